package org.bravibex.ta.plugin.local.process.library.shell;

import java.util.List;

import org.bravibex.ta.framework.test.result.ResourceAndContext;

/**
 * This interface is meant to simplify the handling of context dump between different report objects.
 */
public interface ShellReport {
	/**
	 * Pojo's getter
	 * @return A {@link ResourceAndContext} list of the report
	 */
	public List<ResourceAndContext> getContext();


	/**
	 * Pojo's setter
	 * @param context A {@link ResourceAndContext} list meant for this report
	 */
	public void setContext(List<ResourceAndContext> context);
}
