package org.bravibex.ta.core.tools;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds jars to the class loader that loaded a given class.
 */
public class ClasspathInjector {

	private static final Logger LOGGER = LoggerFactory.getLogger(ClasspathInjector.class);

	/**
	 * @param anchor         a class loaded by the class loader to extend
	 * @param name           what the entries are, for the logs
	 * @param classpathEntries paths of the jars to add
	 * @return true if the entries were added, false if that class loader takes no new entries
	 */
	public boolean classPathInjector(Class<?> anchor, String name, String... classpathEntries) {
		ClassLoader loader = anchor.getClassLoader();
		Method addURL = findAddURL(loader);
		if (addURL == null) {
			LOGGER.warn("The class loader of {} takes no new entries, {} jars not injected", anchor.getName(), name);
			return false;
		}
		try {
			for (String entry : classpathEntries) {
				URL url = new File(entry).toURI().toURL();
				addURL.invoke(loader, url);
				LOGGER.info("{} classpath entry {} injected", name, url);
			}
			return true;
		} catch (MalformedURLException | ReflectiveOperationException e) {
			LOGGER.warn("Failed to inject the " + name + " classpath entries", e);
			return false;
		}
	}

	private Method findAddURL(ClassLoader loader) {
		if (!(loader instanceof URLClassLoader)) {
			return null;
		}
		try {
			return loader.getClass().getMethod("addURL", URL.class);
		} catch (NoSuchMethodException e) {
			try {
				Method addURL = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
				addURL.setAccessible(true);
				return addURL;
			} catch (NoSuchMethodException | RuntimeException inaccessible) {
				return null;
			}
		}
	}
}
