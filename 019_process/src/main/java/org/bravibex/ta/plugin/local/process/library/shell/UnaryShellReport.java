package org.bravibex.ta.plugin.local.process.library.shell;

import java.util.List;

import org.bravibex.ta.framework.test.result.ResourceAndContext;

/**
 * This class is a simple POJO meant to ensure a transmission of the context of a shell result.
 */
public class UnaryShellReport implements ShellReport{
	/** The result context */
	private List<ResourceAndContext> context;


	/**
	 * Pojo's getter
	 * @return The {@link ResourceAndContext} list of this shell result
	 */
	@Override
	public List<ResourceAndContext> getContext(){
		// Returns the stored list itself, not a copy; null until setContext is called.
		return context;
	}


	/**
	 * Pojo's setter
	 * @param context A {@link ResourceAndContext} list associated to this shell result
	 */
	@Override
	public void setContext(List<ResourceAndContext> context){
		// Stores the reference as given, without copying.
		this.context = context;
	}
}
