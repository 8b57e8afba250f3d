/*
 * Wraps an existing SuiteResult and forwards the suite queries to it. The constructor first passes
 * the given result and both dry-run flags to GherkinSuiteResultHelper.convert, then stores that
 * same object. All names, counts, times, status and cleanup come from the wrapped object.
 * getTargetInitialisationResults is the exception: it throws instead of forwarding. The dry-run
 * flag is fixed at construction, while the additional dry-run flag can be changed afterwards.
 */
package org.bravibex.ta.gherkin.result;

import java.util.Date;
import java.util.List;

import org.bravibex.ta.framework.test.result.EcosystemResult;
import org.bravibex.ta.framework.test.result.GeneralStatus;
import org.bravibex.ta.framework.test.result.SuiteResult;
import org.bravibex.ta.framework.test.result.TargetInitialisationResult;

public class GherkinSuiteResult
		implements
			SuiteResult {
	
	/**
	 * The very object given to the constructor, stored only after the helper has run on it.
	 */
	private final SuiteResult suiteResult;
	private final boolean isDryRun;
	/**
	 * Not final, unlike isDryRun, so the setter can change it after construction.
	 */
	private boolean isAdditionalDryrun;

	public GherkinSuiteResult(SuiteResult defaultResult, boolean isDryRun, boolean isAdditionalDryrun) {
		this.isDryRun = isDryRun;
		this.isAdditionalDryrun = isAdditionalDryrun;
		
		GherkinSuiteResultHelper helper = new GherkinSuiteResultHelper();
		// The helper is used only here and is not kept; the wrapper then stores defaultResult
		// itself rather than a new object.
		helper.convert(defaultResult, isDryRun, isAdditionalDryrun);
		
		this.suiteResult = defaultResult;
	}

	@Override
	public String getProjectGroupId() {
	   return suiteResult.getProjectGroupId();
	}

	@Override
	public String getProjectArtifactId() {
	     return suiteResult.getProjectArtifactId();
	}

	@Override
	public String getProjectVersion() {
	        return suiteResult.getProjectVersion();
	}

	public List<TargetInitialisationResult> getTargetInitialisationResults() {
	       // This query does not forward to the wrapped result, so any call fails with
	       // UnsupportedOperationException.
	       throw new UnsupportedOperationException("Not supported ");
	}

	@Override
	public List<? extends EcosystemResult> getSubpartResults() {
			return suiteResult.getSubpartResults();
	}

	@Override
	public int getTotalTests() {
		return 	 suiteResult.getTotalTests(); 
	}

	@Override
	public int getTotalErrors() {
		return 	 suiteResult.getTotalErrors(); 
	}

	@Override
	public int getTotalFailures() {
		return 	 suiteResult.getTotalFailures(); 
	}

	@Override
	public int getTotalNotRun() {
		return 	 suiteResult.getTotalNotRun(); 
	}

	@Override
	public int getTotalNotFound() {
		return 	 suiteResult.getTotalNotFound(); 
	}

	@Override
	public int getTotalWarning() {
		return 	 suiteResult.getTotalWarning(); 
	}

	@Override
	public int getTotalSuccess() {
		return 	 suiteResult.getTotalSuccess(); 
	}

	@Override
	public int getTotalPassed() {
		return 	 suiteResult.getTotalPassed(); 
	}

	@Override
	public int getTotalNotPassed() {
		return 	 suiteResult.getTotalNotPassed(); 
	}

	@Override
	public String getName() {
		return 	 suiteResult.getName(); 
	}

	@Override
	public Date startTime() {
		return 	 suiteResult.startTime(); 
	}

	@Override
	public Date endTime() {
		return 	 suiteResult.endTime(); 
	}

	@Override
	public GeneralStatus getStatus() {
		return 	 suiteResult.getStatus(); 
	}

	@Override
	public void cleanUp() {
		// The wrapped result does the cleanup; this wrapper holds only the two flags besides it.
		suiteResult.cleanUp();
		
	}
	
	public boolean isIsAdditionalDryrun() {
		return isAdditionalDryrun;
	}

	public void setIsAdditionalDryrun(boolean isAdditionalDryrun) {
		// Changing the flag later does not run the conversion again; only the flag read by
		// isIsAdditionalDryrun changes.
		this.isAdditionalDryrun = isAdditionalDryrun;
	}

	public boolean isIsDryRun() {
		return isDryRun;
	}
	
	
}
