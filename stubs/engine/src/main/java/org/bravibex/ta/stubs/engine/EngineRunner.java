/*
 * Stand-in for the test engine, which no file of the project holds. It runs one component: it finds the
 * class annotated with the given kind and name among the component jars or class folders it is given
 * (or on its own classpath), creates it, sets its configuration, resource and target (a FileResource and
 * a target built on the given file or directory), applies it and prints what comes back.
 */
package org.bravibex.ta.stubs.engine;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.bravibex.ta.framework.annotations.TACommand;
import org.bravibex.ta.framework.annotations.TAResourceConverter;
import org.bravibex.ta.framework.annotations.TATarget;
import org.bravibex.ta.framework.annotations.TAUnaryAssertion;
import org.bravibex.ta.framework.components.Command;
import org.bravibex.ta.framework.components.FileResource;
import org.bravibex.ta.framework.components.PropertiesResource;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.components.ResourceConverter;
import org.bravibex.ta.framework.components.Target;
import org.bravibex.ta.framework.components.UnaryAssertion;

public final class EngineRunner {

	static final String USAGE = "usage: EngineRunner command|assertion|target|converter NAME [--components JARS_OR_DIRS]"
			+ " [--resource FILE] [--target FILE_OR_DIR] [--conf FILE]... [--prop KEY=VALUE]...";

	/**
	 * The loader of the components: a child of the runner's own, whose addURL is public, so that a component
	 * can add jars to it at run time (see org.bravibex.ta.core.tools.ClasspathInjector).
	 */
	public static class ComponentLoader extends URLClassLoader {
		public ComponentLoader(URL[] urls, ClassLoader parent) {
			super(urls, parent);
		}

		@Override
		public void addURL(URL url) {
			super.addURL(url);
		}
	}

	private static final Map<String, Class<? extends Annotation>> KINDS = new HashMap<>();
	static {
		KINDS.put("command", TACommand.class);
		KINDS.put("assertion", TAUnaryAssertion.class);
		KINDS.put("target", TATarget.class);
		KINDS.put("converter", TAResourceConverter.class);
	}

	private EngineRunner() {
	}

	public static void main(String[] args) throws Exception {
		System.out.println(run(args));
	}

	static String run(String... args) throws Exception {
		if (args.length < 2 || !KINDS.containsKey(args[0]) || args.length % 2 != 0) {
			throw new IllegalArgumentException(USAGE);
		}
		List<File> entries = new ArrayList<>();
		File resource = null;
		File target = null;
		List<Resource<?>> configuration = new ArrayList<>();
		Properties properties = new Properties();
		for (int i = 2; i < args.length; i += 2) {
			String value = args[i + 1];
			switch (args[i]) {
			case "--components":
				for (String entry : value.split(File.pathSeparator)) {
					entries.add(new File(entry));
				}
				break;
			case "--resource":
				resource = new File(value);
				break;
			case "--target":
				target = new File(value);
				break;
			case "--conf":
				configuration.add(new FileResource(new File(value)));
				break;
			case "--prop":
				String[] keyValue = value.split("=", 2);
				properties.setProperty(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
				break;
			default:
				throw new IllegalArgumentException(USAGE);
			}
		}
		if (!properties.isEmpty()) {
			configuration.add(new PropertiesResource(properties));
		}
		if (entries.isEmpty()) {
			for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
				entries.add(new File(entry));
			}
		}
		URL[] urls = new URL[entries.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = entries.get(i).toURI().toURL();
		}
		ComponentLoader loader = new ComponentLoader(urls, EngineRunner.class.getClassLoader());
		Thread.currentThread().setContextClassLoader(loader);
		Class<?> type = find(loader, entries, KINDS.get(args[0]), args[1]);
		return apply(type.getConstructor().newInstance(), resource, target, configuration);
	}

	/**
	 * @return the class of the entries annotated with the given kind and name, loaded through the loader
	 */
	static Class<?> find(ClassLoader loader, List<File> entries, Class<? extends Annotation> kind, String name)
			throws Exception {
		Method value = kind.getMethod("value");
		for (File entry : entries) {
			for (String className : classNames(entry)) {
				try {
					Class<?> candidate = Class.forName(className, false, loader);
					Annotation annotation = candidate.getAnnotation(kind);
					if (annotation != null && name.equals(value.invoke(annotation))) {
						return candidate;
					}
				} catch (LinkageError e) {
					// a class whose dependencies were not given is no component of this run
				}
			}
		}
		throw new IllegalArgumentException("No @" + kind.getSimpleName() + "(\"" + name + "\") in " + entries);
	}

	private static List<String> classNames(File entry) throws IOException {
		List<String> names = new ArrayList<>();
		if (entry.isDirectory()) {
			try (Stream<Path> paths = Files.walk(entry.toPath())) {
				paths.map(path -> entry.toPath().relativize(path).toString().replace(File.separatorChar, '/'))
						.forEach(names::add);
			}
		} else if (entry.isFile()) {
			try (JarFile jar = new JarFile(entry)) {
				for (JarEntry jarEntry : Collections.list(jar.entries())) {
					names.add(jarEntry.getName());
				}
			}
		}
		names.removeIf(name -> !name.endsWith(".class") || name.endsWith("module-info.class"));
		names.replaceAll(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.'));
		return names;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static String apply(Object component, File resource, File target, List<Resource<?>> configuration)
			throws Exception {
		Class<?> type = component.getClass();
		if (component instanceof Target) {
			Target created = (Target) component;
			return "init: " + created.init() + ", configuration: " + created.getConfiguration();
		}
		if (component instanceof ResourceConverter) {
			ResourceConverter converter = (ResourceConverter) component;
			converter.addConfiguration(configuration);
			return describe(converter.convert((Resource) create(parameterOf(type, "convert"), resource)));
		}
		if (component instanceof UnaryAssertion) {
			UnaryAssertion assertion = (UnaryAssertion) component;
			assertion.addConfiguration(configuration);
			assertion.setActualResult((Resource) create(parameterOf(type, "setActualResult"), resource));
			assertion.test();
			return "assertion passed";
		}
		Command command = (Command) component;
		command.addConfiguration(configuration);
		Target created = (Target) create(parameterOf(type, "setTarget"), target);
		if (!created.init()) {
			throw new IllegalStateException("The target " + target + " did not init");
		}
		command.setTarget(created);
		command.setResource((Resource) create(parameterOf(type, "setResource"), resource));
		Map<Path, Long> before = files(target);
		StringBuilder out = new StringBuilder(describe(command.apply()));
		for (Map.Entry<Path, Long> file : files(target).entrySet()) {
			if (!file.getValue().equals(before.get(file.getKey()))) {
				out.append("\nwritten: ").append(file.getKey());
			}
		}
		return out.toString();
	}

	private static String describe(Resource<?> result) {
		if (result instanceof FileResource) {
			return "result: " + ((FileResource) result).getFile();
		}
		String text = String.valueOf(result);
		// a resource without a description of its own is named by its class
		return "result: " + (text.startsWith(result.getClass().getName() + "@") ? result.getClass().getName() : text);
	}

	/** @return the parameter type of the component's own (not bridge) one-argument method */
	private static Class<?> parameterOf(Class<?> type, String method) {
		for (Method candidate : type.getMethods()) {
			if (candidate.getName().equals(method) && !candidate.isBridge() && candidate.getParameterCount() == 1) {
				return candidate.getParameterTypes()[0];
			}
		}
		throw new IllegalArgumentException(type.getName() + " has no " + method + " method");
	}

	/** @return an instance built on the file if the type has a File constructor, else with no argument */
	private static Object create(Class<?> type, File file) throws Exception {
		if (file != null) {
			try {
				return type.getConstructor(File.class).newInstance(file);
			} catch (NoSuchMethodException e) {
				// built with no argument below
			}
		}
		return type.getConstructor().newInstance();
	}

	/** @return the last modification time of each file under the directory */
	private static Map<Path, Long> files(File directory) throws IOException {
		Map<Path, Long> files = new HashMap<>();
		if (directory != null && directory.isDirectory()) {
			try (Stream<Path> paths = Files.walk(directory.toPath())) {
				paths.filter(Files::isRegularFile).forEach(path -> files.put(path, path.toFile().lastModified()));
			}
		}
		return files;
	}
}
