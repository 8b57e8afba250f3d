/*
 * Maven goal that checks whether feature files are runnable: executeImpl sets the inherited
 * dry-run flags, calls initExecute, then passes a suite factory built from testDirectory to
 * generateDSLAndStartEngine and returns its SuiteResult.
 */
package org.bravibex.ta.maven.gherkin;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.framework.test.result.SuiteResult;
import org.bravibex.ta.gherkin.exploitation.factory.GherkinTMModeTestSuiteFactory;

/**
 * 
 * {@link org.apache.maven.plugin.Mojo} able to check if feature files are runable 
 * 
 */
public class SquashTAGherkinTestRunableMojo extends AbstractSquashTaGherkinTestMojo {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SquashTAGherkinTestRunableMojo.class);
	
	/**
	 * Logged at start, then copied into the inherited addDryRunChecks and passed to the factory.
	 */
	private boolean additionnalDryRunChecks;
	
	
	@Override
	protected SuiteResult executeImpl() throws MojoExecutionException, MojoFailureException {
		
		LOGGER.info("SquashTAGherkinTestRunableMojo (Maven Mojo to check if feature files"
				+ "are runable)starting ... "
				+ " with additionnalDryRunChecks to: "+additionnalDryRunChecks);
		
		//Mode feature file exec check runable
		isDryRun=true;
		// Both inherited flags are assigned before initExecute runs.
		addDryRunChecks=additionnalDryRunChecks;

		initExecute();
				
		// The second argument is fixed to true.
		GherkinTMModeTestSuiteFactory factory=new GherkinTMModeTestSuiteFactory(testDirectory,true,additionnalDryRunChecks, isGherkinHTLMExporter);
				
		return generateDSLAndStartEngine(factory);
		
	}

}
