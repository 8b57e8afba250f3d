package org.bravibex.ta.plugin.local.process.command;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.core.tools.io.SimpleLinesData;
import org.bravibex.ta.framework.annotations.TACommand;
import org.bravibex.ta.framework.components.Command;
import org.bravibex.ta.framework.components.FileResource;
import org.bravibex.ta.framework.components.PropertiesResource;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.components.VoidResource;
import org.bravibex.ta.framework.exception.IllegalConfigurationException;
import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.bravibex.ta.framework.tools.ComponentRepresentation;
import org.bravibex.ta.plugin.local.process.targets.LocalStorageDirectoryTarget;

/**
 * Saves the resource as a file on disk.
 */
@TACommand("dump")
public class DumpToDisk implements Command<FileResource, LocalStorageDirectoryTarget> {

	/**
	 * Each implementation reads one kind of configuration resource and writes the file name and
	 * creation strategy straight into the owning command's fields.
	 */
	private interface ConfigurationExtractor{
		void extract(Resource<?> confRes);
	}

	/**
	 * DEFAULT calls the two-argument write, so whether missing directories get created is left to
	 * the target's own default.
	 */
	private enum CreateMissingDirectoryStrategy{
		/** Use the default strategy provided by the listed resource API */
		DEFAULT,
		/** Always create the missing parent directory (and the directory structure) */
		TRUE,
		/** Never create the missing parent directory (and the directory structure) */
		FALSE;

		public void writeToDirectory(LocalStorageDirectoryTarget directory, File source, File relativePath) {
			switch (this) {
			case TRUE:
				directory.write(source, relativePath, true);
				break;
			case FALSE:
				directory.write(source, relativePath, false);
				break;
			case DEFAULT:
			default:
				directory.write(source, relativePath);
			}
		}
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(DumpToDisk.class);

    private static final String OUTPUT_PATH_KEY = "output.relative.path";
    private static final String CREATE_MISSING_DIR_KEY = "create.missing.dir";

	private String fileName;
	private FileResource resourceToDump;
	private LocalStorageDirectoryTarget outputDirectory;
	/**
	 * Only one configuration resource (file or properties) is accepted per command; a second one
	 * throws.
	 */
	private boolean isAlreadyConfigured = false;
	private CreateMissingDirectoryStrategy creationStrategy = CreateMissingDirectoryStrategy.DEFAULT;

	private final ConfigurationExtractor propertiesResourceConfExtractor = new PropertiesResourceConfExtractor(this);
	private final ConfigurationExtractor fileResourceConfExtractor = new FileResourceConfExtractor(this);

	@Override
    public void addConfiguration(Collection<Resource<?>> configuration) {
        // The first FileResource or PropertiesResource configures the command and any later one
        // throws. Other resource types are only logged and don't count.
        for (Resource<?> confRes : configuration) {
            treatConfigurationResource(confRes);
        }
    }

	@Override
	public void setTarget(LocalStorageDirectoryTarget target) {
		outputDirectory = target;
	}

	@Override
	public void setResource(FileResource resource) {
		resourceToDump = resource;
	}

	@Override
	public VoidResource apply() {
		// A configuration resource must have set fileName before apply. The name is resolved
		// against the target directory, so absolute names are rejected before anything is written.
		File relativePath = new File(fileName);
		if (relativePath.isAbsolute()) {
			throw new IllegalConfigurationException("File name " + fileName
					+ " should be relative to the base path, but is absolute");
		}
		// Logging runs after validation, so a rejected file name is never logged as the
		// configuration in use.
		logConfiguration();

		File source = resourceToDump.getFile();
		creationStrategy.writeToDirectory(outputDirectory, source, relativePath);

		return new VoidResource();
	}

	@Override
	public void cleanUp() {
		// noop, no cleanup required.
	}

    /**
     * This method will analyze the given {@link Resource} to assert that it is a valid configuration element.
     * It will use a specific configuration extractor depending on its type.
     *
     * @param confRes The configuration {@link Resource} to be analyzed.
     */
    private void treatConfigurationResource(Resource<?> confRes) {
		if (confRes instanceof FileResource) {
			treatSpecificConfigurationResource(confRes, fileResourceConfExtractor);
		} else if (confRes instanceof PropertiesResource) {
			treatSpecificConfigurationResource(confRes, propertiesResourceConfExtractor);
		} else {
			LOGGER.warn("Ignoring unexpected configuration resource {}.", new ComponentRepresentation(confRes));
		}
	}

    /**
     * This method will analyze the given {@link Resource} using the given confugration extractor and update the
     * instance properties of this command.
     *
     * @param confRes               The emmited configuration resource to be treated
     * @param configurationHelper   The instance of {@link ConfigurationExtractor} to apply on the configuration
     *                              resource
     */
    private void treatSpecificConfigurationResource(Resource<?> confRes,
                                                    ConfigurationExtractor configurationHelper) {
        // The flag is set only once extract returns, so an extractor that throws does not mark the
        // command as configured.
        if (!isAlreadyConfigured) {
            configurationHelper.extract(confRes);
            isAlreadyConfigured = true;
        } else {
            String message = "Confliciting configuration resource " + confRes + ". "
                    + new ComponentRepresentation(this) + " is already set: Output path " + fileName
                    + ", Directory creation strategy " + creationStrategy + ".";
            throw new IllegalConfigurationException(message);
        }
    }

    private final static class PropertiesResourceConfExtractor implements ConfigurationExtractor{

        private final DumpToDisk commandToSet;

        public PropertiesResourceConfExtractor(DumpToDisk commandToSet) {
             this.commandToSet = commandToSet;
        }

        /**
         * THis method will analyze the emmited configuration {@link PropertiesResource} in order to extract the
         * desired configuration.
         *
         * @param confRes               The emmited configuration resource to be treated
         * @throws IllegalConfigurationException    Throwed if the configurtaion resource contains
         *                                          invalid or incomplete information
         */
        @Override
        public void extract(Resource<?> confRes){
            // treatConfigurationResource routes only PropertiesResource instances here.
            Properties prop = ((PropertiesResource)confRes).getProperties();
            if(prop.containsKey(OUTPUT_PATH_KEY)) {
                commandToSet.fileName = prop.getProperty(OUTPUT_PATH_KEY);
                // An explicitly empty value is rejected; the key alone is not enough.
                if("".equals(commandToSet.fileName)){
                    throw new IllegalConfigurationException("PropertiesResource " + confRes + " : empty output file name");
                }
                if(prop.containsKey(CREATE_MISSING_DIR_KEY)){
                    // parseBoolean gives true only for "true" in any case. Any other value, such
                    // as "yes", "1" or empty, selects FALSE, not DEFAULT.
                    boolean createMissingDir = Boolean.parseBoolean(prop.getProperty(CREATE_MISSING_DIR_KEY));
                    commandToSet.creationStrategy = createMissingDir ? CreateMissingDirectoryStrategy.TRUE : CreateMissingDirectoryStrategy.FALSE;
                } else {
                    // Without the key the choice is left to the target's default.
                    commandToSet.creationStrategy = CreateMissingDirectoryStrategy.DEFAULT;
                }
            } else{
                String message = "Unexpected configuration properties resource " + confRes + ". A valid configuration resource "
                    + "should contain key " + OUTPUT_PATH_KEY + ".";
                throw new IllegalConfigurationException(message);
            }
        }

    }

    private final static class FileResourceConfExtractor implements ConfigurationExtractor {

        private final DumpToDisk commandToSet;

        public FileResourceConfExtractor(DumpToDisk commandToSet) {
            this.commandToSet = commandToSet;
        }

        /**
         * This method will analyze the emmited configuration {@link FileResource} in order to extract the desired
         * configuration.
         *
         * @param confRes               The emmited configuration resource to be treated
         * @throws IllegalConfigurationException    Throwed if the configurtaion resource contains
         *                                          invalid or incomplete information
         * @throws InstructionRuntimeException      Throwed if an {@link IOException} was throwed at the configuration
         *                                          resource reading process
         */
        @Override
        public void extract(Resource<?> confRes){
            FileResource fileResource = (FileResource) confRes;
            try {
                SimpleLinesData lines = new SimpleLinesData(fileResource.getFile().getAbsolutePath());
                // Only the first line is used as the file name. For example, a three-line file
                // uses line one and warns about 2 extraneous lines.
                if (lines.getLines().isEmpty()) {
                    throw new IllegalConfigurationException("Resource " + fileResource.getFile().getAbsolutePath()
                            + " : empty output file name");
                }
                commandToSet.fileName = lines.getLines().get(0);
                LOGGER.debug("File will be dumped to path {} relative to the target local repository",
                        commandToSet.fileName);
                if (lines.getLines().size() > 1) {
                    LOGGER.warn("Ignoring {} extraneous lines in filename.", lines.getLines().size() - 1);
                }
                // A file configuration cannot set the creation strategy; it is always DEFAULT.
                commandToSet.creationStrategy = CreateMissingDirectoryStrategy.DEFAULT;

            } catch (IOException e) {
                throw new InstructionRuntimeException("Error while reading the configuration resource "
                        + (fileResource.getFile() == null ? "{null}" : fileResource.getFile().getAbsolutePath()), e);
            }
        }
    }

	/**
	 * Logs the configuration of this instance (if debug is activated).
	 */
	private void logConfiguration() {
		// The guard skips building the message string when debug is off.
		if (LOGGER.isDebugEnabled()) {
			String message = "Using " + new ComponentRepresentation(this) + " parametrised as :  Output -> '"
					+ fileName + "', Parent directory creation behavior -> '" + creationStrategy + "'.";
			LOGGER.debug(message);
		}
	}
}
