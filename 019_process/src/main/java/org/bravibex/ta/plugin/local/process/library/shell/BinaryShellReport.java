package org.bravibex.ta.plugin.local.process.library.shell;

import java.util.List;

import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.test.result.ResourceAndContext;

/**
 * This class is a simple POJO meant to ensure a transmission of data and context of an expected and an actual
 * shell result.
 */
public class BinaryShellReport implements ShellReport{
	/** The result context */
	private List<ResourceAndContext> context;
	/** The expected result resource */
	private Resource<?> expectedReport;
	/** The actual result resource */
	private Resource<?> actualReport;


	/**
	 * Pojo's getter
	 * @return The {@link ResourceAndContext} list of this shell result
	 */
	@Override
	public List<ResourceAndContext> getContext(){
		// Returns the stored list itself, not a copy, so caller changes are visible in the report.
		return context;
	}


	/**
	 * Pojo's setter
	 * @param context A {@link ResourceAndContext} list associated to this shell result
	 */
	@Override
	public void setContext(List<ResourceAndContext> context){
		this.context = context;
	}


	/**
	 * Simple POJO field getter
	 * @return The expected result resource
	 */
	public Resource<?> getExpectedReport(){
		// Null until setExpectedReport is called.
		return expectedReport;
	}


	/**
	 * Simple POJO field setter
	 * @param expectedReport An expected result resource
	 */
	public void setExpectedReport(Resource<?> expectedReport){
		// Stores the reference as given; null is accepted.
		this.expectedReport = expectedReport;
	}


	/**
	 * Simple POJO field getter
	 * @return The actual result resource
	 */
	public Resource<?> getActualReport(){
		// Null until setActualReport is called.
		return actualReport;
	}


	/**
	 * Simple POJO field setter
	 * @param actualReport An actual result resource
	 */
	public void setActualReport(Resource<?> actualReport){
		// Stores the reference as given; null is accepted.
		this.actualReport = actualReport;
	}
}
