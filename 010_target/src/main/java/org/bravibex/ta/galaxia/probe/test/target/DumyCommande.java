/*
 * Declares a command registered under the name "testcommand" through the TACommand annotation. It
 * is typed by the Command interface to take a FileResource as its resource and a VoidTarget as its
 * target, and apply is declared to return a VoidResource. It also declares addConfiguration for
 * configuration resources and a cleanUp step.
 */
package org.bravibex.ta.galaxia.probe.test.target;

import java.util.Collection;

import org.bravibex.ta.framework.annotations.TACommand;
import org.bravibex.ta.framework.components.Command;
import org.bravibex.ta.framework.components.FileResource;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.components.VoidResource;
import org.bravibex.ta.framework.components.VoidTarget;

@TACommand("testcommand")
public class DumyCommande implements Command<FileResource, VoidTarget>{

	public void addConfiguration(Collection<Resource<?>> confResources) {
		throw new UnsupportedOperationException("Not supported yet.");
		
	}

	@Override
	public void setTarget(VoidTarget target) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void setResource(FileResource resource) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public VoidResource apply() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void cleanUp() {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
}
