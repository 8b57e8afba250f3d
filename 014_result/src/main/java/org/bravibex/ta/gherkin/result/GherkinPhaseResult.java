/*
 * Collects Gherkin scenario results on top of a DefaultPhaseResult. It holds a set of scenarios
 * and an insertion-ordered map from each scenario data set to that data set's own phase result.
 * Adding a data-set result also copies that result's instructions into the inherited instruction
 * list, so this phase result lists the steps of every data set added. The getters return the live
 * collections, except the data-set list, which is a new snapshot.
 */
package org.bravibex.ta.gherkin.result;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bravibex.ta.backbone.test.DefaultPhaseResult;
import org.bravibex.ta.framework.test.result.ExecutionDetails;
import org.bravibex.ta.framework.test.result.PhaseResult;
import org.bravibex.ta.gherkin.objects.Scenario;
import org.bravibex.ta.gherkin.objects.ScenarioDataSet;

public class GherkinPhaseResult extends DefaultPhaseResult {
	
	/** Fixed at <code>true</code>. */
	private static final boolean GHERKIN_INSTANCE = true;
	
	/**
	 * A HashSet, so a scenario added twice is kept once and iteration order is not defined.
	 */
	private final Set<Scenario> scenariList;
    /**
     * A LinkedHashMap keeps data sets in the order they were first added; adding the same key
     * again replaces its result but keeps its position.
     */
    private final Map<ScenarioDataSet, PhaseResult> dataSetResultList;
	
	/**
	 * Constructs a phase result object.
	 */
	public GherkinPhaseResult() {
		super();
	
        scenariList = new HashSet<Scenario>();
        dataSetResultList = new LinkedHashMap<ScenarioDataSet, PhaseResult>();
     }

	/**
	 * Marks this result as a Gherkin phase result.
	 */
	public boolean isGherkinInstance() {
		return GHERKIN_INSTANCE ;
	}


    public void addScenario(Scenario scenario) {
        scenariList.add(scenario);
    }

    public void addDataSetResult(ScenarioDataSet scenarioDataSet, PhaseResult gherkinPhaseResult) {
        dataSetResultList.put(scenarioDataSet, gherkinPhaseResult);
        // The sub-result's instructions are appended here in the sub-result's own order, after any
        // instructions already held.
        List<ExecutionDetails> instructions = gherkinPhaseResult.getAllInstructions();
        for (ExecutionDetails instruction : instructions) {
            super.addInstruction(instruction, false);//Do not check for double inscription
        }
        
    }

    /**
     * Returns the live set, so changes made by the caller change this result.
     */
    public Set<Scenario> getScenariList() {
        return scenariList;
    }

    public Map<ScenarioDataSet, PhaseResult> getDataSetResultList() {
        return dataSetResultList;
    }

    /**
     * A new list each call, ordered as the map's keys, so changing it does not touch the map.
     */
    public List<ScenarioDataSet> getScenarioDataSetList() {
        return new ArrayList<ScenarioDataSet>(dataSetResultList.keySet());
    }

    public PhaseResult getPhaseResultForScenarioDataSet(ScenarioDataSet scenarioDataSet) {
        // Null when the data set was never added.
        return dataSetResultList.get(scenarioDataSet);
    }
}
