/*
 * Sends each output line of one process stream to SLF4J at debug level, through the
 * commitOutputLine hook of its parent listener, with one logger per instance.
 */
package org.bravibex.ta.local.process.library.process;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.local.process.library.shell.OutputStream;

public class ProcessLogger extends ProcessStreamListener implements Runnable {

	private final Logger logger;
	private static int counter;
	
	
	public ProcessLogger(String processClass, Process process, OutputStream targetStream){
		super(process,targetStream);
		// For processClass "Foo" on err with counter 3, this names the logger "stderr.Foo.3" and
		// moves the counter to 4.
		logger = LoggerFactory.getLogger("std"+targetStream.name()+"."+processClass+"."+counter++);
		if (logger.isDebugEnabled()) {
			logger.info("std"+targetStream.name()+" logger daemon started" );
		} else if (logger.isInfoEnabled()) {
			String name = logger.getName();
			// Drops the trailing counter, so the hint names "stderr.Foo".
			logger.info("std" + targetStream.name() + " logger daemon started (switch the '" + name.substring(0, name.lastIndexOf('.'))
					+ "' logger category to level DEBUG to see more)");
		}
		
	}

	public ProcessLogger(String processClass, Process process) {
		// Defaults to standard output.
		this(processClass,process,OutputStream.out);
	}

	/**
	 * That's all we do here : write the string to SLF4J, in debug level.
	 */
	@Override
	protected void commitOutputLine(String osString) {
		logger.debug(osString);
	}

}
