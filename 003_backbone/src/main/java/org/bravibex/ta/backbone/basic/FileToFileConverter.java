/*
 * Declares a converter tagged "copy" that turns a file resource into its own copy, with a fixed
 * low relevance score and no configuration or cleanup.
 */
package org.bravibex.ta.backbone.basic;

import java.util.Collection;

import org.bravibex.ta.framework.annotations.TAResourceConverter;
import org.bravibex.ta.framework.components.FileResource;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.components.ResourceConverter;

@TAResourceConverter("copy")
public class FileToFileConverter implements ResourceConverter<FileResource,FileResource>{

	@Override
	public float rateRelevance(FileResource input) {
		// The same score for every input; the input is never inspected.
		return 0.1f;
	}

	@Override
	public void addConfiguration(Collection<Resource<?>> configuration) {
		// no conf needed
		
	}

	@Override
	public FileResource convert(FileResource original) {
		// Returns whatever the resource's own copy() yields, adding no logic here.
		return original.copy();
	}
	
	@Override
	public void cleanUp() {
		//nothing
	}

}
