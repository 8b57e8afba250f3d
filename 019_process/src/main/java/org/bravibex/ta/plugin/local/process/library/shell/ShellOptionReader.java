/*
 * Collects the timeout and stream length settings for a shell call from file configuration
 * resources, using the option file helpers inherited from OptionsReader. addConfiguration sends
 * each FileResource to addFileResource and only logs a warning for any other resource type. Each
 * parsed value replaces the field, so when several files set the same key the last one read wins.
 * A key that no file sets leaves its getter returning null.
 */
package org.bravibex.ta.plugin.local.process.library.shell;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.core.tools.OptionsReader;
import org.bravibex.ta.framework.components.FileResource;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.exception.IllegalConfigurationException;
import org.bravibex.ta.framework.exception.InstructionRuntimeException;

/**
 * Reads the shell options (timeout and stream length) from configuration files.
 */
public class ShellOptionReader extends OptionsReader {
    
    
    /**
     * Configuration key for the informative reports stream length.
     */
    private static final String STREAMLENGTH_KEY = "streamlength";
    
    /**
     * Configuration key for the time allocated to the process execution.
     */
    private static final String TIMEOUT_KEY = "timeout";
    
    
    /**
     * The only two keys this reader accepts, built once in the static block below.
     */
    private static final Set<String> SUPPORTED_OPTIONS;        
    
    
    /**
     * Named per caller so that warnings show which command they came from.
     */
    private final Logger logger;
    
    
    /**
     * Null until a file sets it; -1 stands for FULL, and any other value set here is positive.
     */
    private Integer streamlength;
    
    /**
     * Null until a file sets it; any value set here is positive.
     */
    private Integer timeout;
    

    static{
        Set<String> supported = new HashSet<String>();
        String[] options = new String[]{TIMEOUT_KEY, STREAMLENGTH_KEY};
        supported.addAll(Arrays.asList(options));  
        SUPPORTED_OPTIONS = supported;
    }
    
    public ShellOptionReader(String callerName) {
        super();
        // For example, caller "exec" gives the logger name
        // "org.bravibex.ta.plugin.local.process.library.shell.ShellOptionReader.exec".
        logger = LoggerFactory.getLogger(ShellOptionReader.class.getName()+"."+callerName);
    }

    
    @Override
    protected Set<String> supportedKeys(Map<String, String> source) {
        // Works on a copy so SUPPORTED_OPTIONS is not changed; retainAll keeps the intersection,
        // so source keys {timeout, foo} give {timeout}.
        Set<String> options = new HashSet<String>(SUPPORTED_OPTIONS);
        options.retainAll(source.keySet());        
        return options;
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    @Override
    public void addConfiguration(Collection<Resource<?>> configuration) {
        for(Resource<?> element : configuration){
            if(element instanceof FileResource){
                addFileResource(element);
            }else {
                logger.warn("Ignoring unsupported non FileResource configuration element.");
            }
        }
    }

    /**
     * Digs @param element to extract the parameters from it
     * @param element the configuration {@link Resource}.
     */
    private void addFileResource(Resource<?> element) {
        FileResource conf = (FileResource) element;
        File confFile = conf.getFile();
        try {
            if (isOptions(confFile)) {
                Map<String, String> options = getFilteredOptions(confFile);
                String timeoutString = options.get(TIMEOUT_KEY);
                if (timeoutString != null) {
                    timeout = Integer.parseInt(timeoutString);
                    // Zero is rejected along with negative values, so "0" throws.
                    if (timeout.compareTo(0) <= 0) {
                        throw new IllegalConfigurationException("Negative or null value, " + timeoutString
                                + ", is not a valid timeout specification");
                    }
                }
                String streamlengthString = options.get(STREAMLENGTH_KEY);
                if (streamlengthString != null) {
                    // "FULL" in any letter case means no length limit and is stored as -1.
                    if ("FULL".equalsIgnoreCase(streamlengthString)) {
                    	streamlength = -1;
                    }else{
                    	streamlength = Integer.parseInt(streamlengthString);
                    	if (streamlength.compareTo(0) <= 0) {
                        	throw new IllegalConfigurationException("Negative or null value, " + streamlengthString
                                    + ", is not a valid stream length specification");
                    	}
                    }
                }
            } else {
                // A file that isSupported does not accept as an options file is skipped, not
                // treated as an error.
                logger.warn("Ignoring unsupported configuration file "+(confFile==null ? "null" : confFile.getAbsolutePath()));
            }
        } catch (IllegalArgumentException e) {
            throw new IllegalConfigurationException("Illegal file->query.shell converter configuration element " + confFile,
                    e);
        } catch (IOException e) {
            // Read failures are turned into a runtime exception that carries the file path.
            throw new InstructionRuntimeException("Failed to access file->query.shell converter configuration element "
                    + confFile, e);
        }
    }

    /**
     * @return the timeout
     */
    public Integer getTimeout() {
        return timeout;
    }

    /**
     * @return the streamlength
     */
    public Integer getStreamlength() {
        return streamlength;
    }
}
