/*
 * Starts a daemon thread as soon as it is built, and getComponentRegistry blocks until that
 * thread's FutureTask ends. The job runs Maven to get the project's classpath and opens a
 * URLClassLoader on it whose parent is the system loader's parent, so the caller's own classes
 * stay out of sight. It then walks every file of each directory or jar on that classpath. Class
 * files are loaded only when their bytes contain the annotation descriptor and are then filed by
 * annotation, while macro files give their title line. Only strings reach the registry, so it
 * outlives the class loader, which is closed once the scan ends.
 */
package org.bravibex.ta.galaxia.metaexecution.enginelink.probe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bravibex.ta.galaxia.enginelink.components.SquashDSLAssertion;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLCommand;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLComponentRegistry;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLConverter;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacro;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroFixedPart;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroParam;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroSignature;
import org.bravibex.ta.galaxia.metaexecution.enginelink.EngineLinkException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds, in the background, the component registry of a Maven project: the components annotated
 * on its classpath (as Maven resolves it, plus its own target/classes) and the built-in macro files
 * (*.macro) found there. A failure goes to the {@link ErrorReporter} and leaves the registry empty.
 */
public class BackgroundFrameworkConnector {

	/**
	 * Told of every failure of the background job.
	 */
	public interface ErrorReporter {
		/**
		 * Called on the worker thread with any Exception or LinkageError that buildRegistry
		 * catches.
		 */
		void report(Throwable t);
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(BackgroundFrameworkConnector.class);

	/**
	 * Package prefix of the annotation names that addComponent compares in full, such as this
	 * prefix plus TACommand.
	 */
	private static final String ANNOTATIONS = "org.bravibex.ta.framework.annotations.";
	/** How the annotations are named inside a class file, to load only the classes that carry one. */
	private static final byte[] ANNOTATION_DESCRIPTOR = ("L" + ANNOTATIONS.replace('.', '/') + "TA").getBytes(StandardCharsets.UTF_8);
	private static final String CONVERTER_INTERFACE = "org.bravibex.ta.framework.components.ResourceConverter";
	/**
	 * Group 1 is the text between a pair of braces, so "{file}" gives "file"; a brace cannot nest
	 * inside a parameter.
	 */
	private static final Pattern MACRO_PARAM = Pattern.compile("\\{([^}]*)\\}");

	private final File pom;
	private final ErrorReporter reporter;
	/**
	 * Runs buildRegistry once; every later get returns the same registry object.
	 */
	private final FutureTask<SquashDSLComponentRegistry> job;

	public BackgroundFrameworkConnector(File pom, ErrorReporter reporter) {
		this.pom = pom;
		this.reporter = reporter;
		// The job is started in the constructor, so Maven is already running before anyone asks
		// for the registry.
		this.job = new FutureTask<>(this::buildRegistry);
		Thread worker = new Thread(job, "component registry of " + pom);
		// A daemon thread does not keep the JVM alive if the caller exits while Maven is still
		// running.
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * Waits for the background job; the registry is empty when the job failed.
	 */
	public SquashDSLComponentRegistry getComponentRegistry() {
		try {
			// Blocks until buildRegistry returns; since that method catches Exception and
			// LinkageError itself, an ExecutionException comes only from other errors.
			return job.get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that get cleared, so the caller can still see it.
			Thread.currentThread().interrupt();
			return new SquashDSLComponentRegistry();
		} catch (ExecutionException e) {
			// Gives a fresh empty registry; this failure is not passed to the reporter.
			return new SquashDSLComponentRegistry();
		}
	}

	private SquashDSLComponentRegistry buildRegistry() {
		SquashDSLComponentRegistry registry = new SquashDSLComponentRegistry();
		try {
			List<File> classpath = resolveClasspath();
			URL[] urls = new URL[classpath.size()];
			for (int i = 0; i < urls.length; i++) {
				urls[i] = classpath.get(i).toURI().toURL();
			}
			// The loader is closed after the scan, which is safe because the registry holds only
			// strings and no Class objects.
			try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent())) {
				for (File entry : classpath) {
					scan(entry, loader, registry);
				}
			}
			LOGGER.info("Component registry of {}: {} converters, {} commands, {} assertions, {} macros", pom,
					registry.getConverters().size(), registry.getCommands().size(), registry.getAssertions().size(),
					registry.getMacros().size());
		} catch (Exception | LinkageError e) {
			// Failures are reported, not thrown, so the FutureTask still completes normally with
			// this registry.
			reporter.report(e);
		}
		return registry;
	}

	/**
	 * Asks Maven for the project's classpath; the project's own classes come first.
	 */
	private List<File> resolveClasspath() throws IOException, InterruptedException, EngineLinkException {
		// Maven writes the classpath to this file; the finally block deletes it on every path out.
		File output = File.createTempFile("classpath", ".txt");
		try {
			// Batch mode, quiet output and no snapshot updates; the build-classpath goal writes
			// entries joined by the platform path separator into the temp file, and mvn must be on
			// the PATH.
			Process maven = new ProcessBuilder("mvn", "-B", "-q", "-nsu", "-f", pom.getAbsolutePath(),
					"org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath",
					"-Dmdep.outputFile=" + output.getAbsolutePath()).redirectErrorStream(true).start();
			// The merged output is read to its end before waitFor, so a full pipe cannot stall
			// Maven while this thread waits.
			String log = read(maven.getInputStream());
			if (maven.waitFor() != 0) {
				// The Maven log goes into the message, since there is no Java cause to chain.
				throw new EngineLinkException("The classpath of " + pom + " could not be resolved:\n" + log, null);
			}
			List<File> classpath = new ArrayList<>();
			// The project's compiled classes come first and are added even if the folder does not
			// exist yet; scan skips an entry that is neither a directory nor a file.
			classpath.add(new File(pom.getAbsoluteFile().getParentFile(), "target/classes"));
			// trim drops the trailing newline; an empty output file gives one empty string, which
			// the check below skips.
			for (String entry : new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8).trim().split(File.pathSeparator)) {
				if (!entry.isEmpty()) {
					classpath.add(new File(entry));
				}
			}
			return classpath;
		} finally {
			Files.deleteIfExists(output.toPath());
		}
	}

	private void scan(File entry, ClassLoader loader, SquashDSLComponentRegistry registry) throws IOException {
		// Directories are walked recursively, jars are read entry by entry, and anything else adds
		// nothing.
		if (entry.isDirectory()) {
			try (Stream<Path> files = Files.walk(entry.toPath())) {
				// Collected into a list first, so that scanFile's IOException can be thrown from a
				// plain loop rather than a lambda.
				for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
					// A path relative to the root with '/' separators matches the form of jar
					// entry names; for example, org\x\A.class on Windows becomes org/x/A.class.
					String name = entry.toPath().relativize(file).toString().replace(File.separatorChar, '/');
					try (InputStream in = Files.newInputStream(file)) {
						scanFile(name, in, loader, registry);
					}
				}
			}
		} else if (entry.isFile()) {
			try (JarFile jar = new JarFile(entry)) {
				Enumeration<JarEntry> entries = jar.entries();
				while (entries.hasMoreElements()) {
					JarEntry jarEntry = entries.nextElement();
					try (InputStream in = jar.getInputStream(jarEntry)) {
						scanFile(jarEntry.getName(), in, loader, registry);
					}
				}
			}
		}
	}

	private void scanFile(String name, InputStream in, ClassLoader loader, SquashDSLComponentRegistry registry) throws IOException {
		// A macro file with no line starting with '#' adds nothing.
		if (name.endsWith(".macro")) {
			SquashDSLMacro macro = parseMacroTitle(read(in));
			if (macro != null) {
				registry.getMacros().add(macro);
			}
		} else if (name.endsWith(".class") && contains(readBytes(in), ANNOTATION_DESCRIPTOR)) {
			// For example, org/x/Dump.class gives the name org.x.Dump.
			String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
			try {
				// initialize is false, so static initializers of the project's classes do not run.
				addComponent(Class.forName(className, false, loader), registry);
			} catch (ClassNotFoundException | LinkageError e) {
				// a class whose own dependencies are not on the classpath is no usable component
				LOGGER.debug("Skipped " + className, e);
			}
		}
	}

	private void addComponent(Class<?> type, SquashDSLComponentRegistry registry) {
		// One class can add several entries, one for each known annotation it carries.
		for (Annotation annotation : type.getAnnotations()) {
			String kind = annotation.annotationType().getName();
			String nature;
			try {
				// value() is looked up on every annotation; those without it are skipped before
				// the kind is checked.
				nature = String.valueOf(annotation.annotationType().getMethod("value").invoke(annotation));
			} catch (ReflectiveOperationException e) {
				continue;
			}
			if (kind.equals(ANNOTATIONS + "TACommand")) {
				registry.getCommands().add(new SquashDSLCommand(nature));
			} else if (kind.equals(ANNOTATIONS + "TAUnaryAssertion")) {
				registry.getAssertions().add(new SquashDSLAssertion(nature));
			} else if (kind.equals(ANNOTATIONS + "TAResourceConverter")) {
				// The output type is null when no ResourceConverter type arguments are found.
				registry.getConverters().add(new SquashDSLConverter(nature, outputResourceType(type)));
			}
		}
	}

	/**
	 * The second type argument of ResourceConverter, as a test line names it: FileResource gives
	 * "file".
	 */
	private static String outputResourceType(Class<?> converter) {
		// Walks the superclass chain, but checks only the interfaces each class declares directly.
		for (Class<?> type = converter; type != null; type = type.getSuperclass()) {
			for (Type implemented : type.getGenericInterfaces()) {
				if (implemented instanceof ParameterizedType
						&& ((ParameterizedType) implemented).getRawType().getTypeName().equals(CONVERTER_INTERFACE)) {
					// Index 1 is the second type argument, the resource the converter produces.
					Type output = ((ParameterizedType) implemented).getActualTypeArguments()[1];
					if (output instanceof ParameterizedType) {
						// A generic output such as Foo<Bar> is reduced to Foo.
						output = ((ParameterizedType) output).getRawType();
					}
					// A type variable has no simple name, so its type name (for example "T") is
					// used.
					String name = output instanceof Class ? ((Class<?>) output).getSimpleName() : output.getTypeName();
					name = name.endsWith("Resource") ? name.substring(0, name.length() - "Resource".length()) : name;
					// FileResource becomes File and then file; a type named exactly Resource gives
					// an empty string, which is returned as is.
					return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
				}
			}
		}
		return null;
	}

	/**
	 * The title is the first line that starts with '#': fixed words and {param} parts, in order.
	 */
	private static SquashDSLMacro parseMacroTitle(String content) {
		// Only the first trimmed line that starts with '#' is used, so comment lines above it are
		// skipped.
		for (String line : content.split("\r?\n")) {
			String title = line.trim();
			if (title.startsWith("#")) {
				List<SquashDSLMacroSignature> signatures = new ArrayList<>();
				Matcher param = MACRO_PARAM.matcher(title);
				// Starts after the '#'; for "# LOAD {file}  AS {name}" this gives LOAD, {file},
				// AS, {name}, and the empty tail after the last brace is dropped.
				int from = 1;
				while (param.find()) {
					addFixedPart(signatures, title.substring(from, param.start()));
					signatures.add(new SquashDSLMacroParam(param.group(1).trim()));
					from = param.end();
				}
				addFixedPart(signatures, title.substring(from));
				return new SquashDSLMacro(signatures);
			}
		}
		return null;
	}

	private static void addFixedPart(List<SquashDSLMacroSignature> signatures, String text) {
		// Collapses runs of blanks, so "  AS " becomes "AS"; the empty text between two adjacent
		// parameters adds no part.
		String words = text.trim().replaceAll("\\s+", " ");
		if (!words.isEmpty()) {
			signatures.add(new SquashDSLMacroFixedPart(words));
		}
	}

	private static boolean contains(byte[] bytes, byte[] part) {
		outer:
		for (int i = 0; i <= bytes.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (bytes[i + j] != part[j]) {
					continue outer;
				}
			}
			return true;
		}
		return false;
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Reads in 8 KiB chunks until the end of the stream.
		for (int n; (n = in.read(buffer)) != -1; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static String read(InputStream in) throws IOException {
		// Decodes as UTF-8, both for macro files and for the Maven log.
		return new String(readBytes(in), StandardCharsets.UTF_8);
	}
}
