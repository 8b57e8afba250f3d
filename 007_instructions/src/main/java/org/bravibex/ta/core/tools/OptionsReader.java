package org.bravibex.ta.core.tools;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bravibex.ta.core.tools.io.SimpleLinesData;
import org.bravibex.ta.framework.components.Resource;
import org.slf4j.Logger;

/**
 * Reads options files: one <code>key:value</code> (or <code>key=value</code>) pair a line, blank lines and
 * lines starting with <code>#</code> ignored. Subclasses say which keys they support.
 */
public abstract class OptionsReader {

	/**
	 * @return the keys of the source that this reader supports
	 */
	protected abstract Set<String> supportedKeys(Map<String, String> source);

	protected abstract Logger getLogger();

	public abstract void addConfiguration(Collection<Resource<?>> configuration);

	/**
	 * @return true if the file is a readable file whose first option line is a key / value pair
	 */
	protected boolean isOptions(File file) throws IOException {
		if (file == null || !file.isFile()) {
			return false;
		}
		for (String line : optionLines(file)) {
			return separatorIndex(line) > 0;
		}
		return false;
	}

	/**
	 * @return the supported options of the file
	 * @throws IllegalArgumentException if a line is no key / value pair
	 */
	protected Map<String, String> getFilteredOptions(File file) throws IOException {
		Map<String, String> options = new HashMap<String, String>();
		for (String line : optionLines(file)) {
			int separator = separatorIndex(line);
			if (separator <= 0) {
				throw new IllegalArgumentException("Malformed option '" + line + "' in " + file
						+ ": key:value or key=value expected");
			}
			options.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
		}
		Set<String> supported = supportedKeys(options);
		for (String key : options.keySet()) {
			if (!supported.contains(key)) {
				getLogger().warn("Ignoring unsupported option {} in {}", key, file);
			}
		}
		options.keySet().retainAll(supported);
		return options;
	}

	private List<String> optionLines(File file) throws IOException {
		List<String> lines = new SimpleLinesData(file.getAbsolutePath()).getLines();
		lines.removeIf(line -> line.trim().isEmpty() || line.trim().startsWith("#"));
		return lines;
	}

	private int separatorIndex(String line) {
		int colon = line.indexOf(':');
		int equals = line.indexOf('=');
		if (colon < 0 || (equals >= 0 && equals < colon)) {
			return equals;
		}
		return colon;
	}
}
