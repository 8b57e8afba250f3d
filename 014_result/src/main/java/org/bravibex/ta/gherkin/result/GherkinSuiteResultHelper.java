/*
 * Turns a SuiteResult's tests into Gherkin-aware results by reading each test's cucumber.json
 * report and rebuilding its test phase per scenario. convert checks the ecosystem and test result
 * types, then overrideTestResults restores each test name, finds its JSON under the working
 * directory, replaces the setup phase, parses the features and counts outline datasets. It then
 * takes the dry-run or run path; both build a GherkinPhaseResult holding one dataset result per
 * scenario, with steps mapped by setDataToDetail. The instance fields carry state between calls:
 * the mode flags set by convert, the json file resolved by isExistingAndNotEmptyJson and read by
 * loadFeatureResult and addJSONtoPJ, and the dry-run error map rebuilt by updateMapDryrunError
 * before steps are mapped.
 */
package org.bravibex.ta.gherkin.result;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.backbone.test.DefaultEcosystemResult;
import org.bravibex.ta.backbone.test.DefaultPhaseResult;
import org.bravibex.ta.backbone.test.DefaultTestResult;
import org.bravibex.ta.framework.components.FileResource;
import org.bravibex.ta.framework.exception.AssertionFailedException;
import org.bravibex.ta.framework.exception.BadDataException;
import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.bravibex.ta.framework.test.result.ExecutionDetails;
import org.bravibex.ta.framework.test.result.GeneralStatus;
import org.bravibex.ta.framework.test.result.InstructionType;
import org.bravibex.ta.framework.test.result.Phase;
import org.bravibex.ta.framework.test.result.PhaseResult;
import org.bravibex.ta.framework.test.result.ResourceAndContext;
import org.bravibex.ta.framework.test.result.SuiteResult;
import org.bravibex.ta.framework.test.result.TestResult;
import org.bravibex.ta.gherkin.objects.Scenario;
import org.bravibex.ta.gherkin.objects.ScenarioDataSet;
import org.bravibex.ta.plugin.commons.helpers.ExecutionReportResourceMetadata;
import org.bravibex.ta.plugin.cucumber.assertions.CucumberIsRunable;
import org.bravibex.ta.plugin.cucumber.assertions.CucumberIsSucess;
import org.bravibex.ta.plugin.cucumber.json.CucumberJSONParser;
import org.bravibex.ta.plugin.cucumber.objects.FeatureEntity;
import org.bravibex.ta.plugin.cucumber.objects.ScenarioEntity;
import org.bravibex.ta.plugin.cucumber.objects.StepEntity;
import org.bravibex.ta.plugin.cucumber.resources.DRYRUN_ERROR_TYPE;

public class GherkinSuiteResultHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(GherkinSuiteResultHelper.class);

    /**
     * Set by convert; chooses the dry-run or run override in overrideTestResults and the metadata
     * class addJSONtoPJ attaches.
     */
    private boolean isDryRun;
    /**
     * Starts true until convert overwrites it; when false, setStatusAndFailureIfCase never turns a
     * dry-run step into a failure from mapDryrunError.
     */
    private boolean isAdditionalDryrun = true;
    /**
     * Used with "\tat" in isRuntimeException to find where the first stack frame starts in a
     * Cucumber error message.
     */
    private final String lineSeparator = System.getProperty("line.separator");
    private final String workingDir = System.getProperty("user.dir");
    /**
     * The report file last resolved by isExistingAndNotEmptyJson; it stays null until that method
     * runs and is reassigned for every converted test.
     */
    private File json = null;
    /**
     * Keyed by step line number, as StepEntity.getLine returns it; cleared and refilled for each
     * dry-run phase.
     */
    private final Map<Long, DRYRUN_ERROR_TYPE> mapDryrunError = new HashMap<>();

    /**
     * Matched case-sensitively in the switch of setRunStatusAndExcepToDetail but
     * case-insensitively in reformatDryrunStatus.
     */
    private static final String CUC_PASSED = "passed";
    private static final String CUC_SKIPPED = "skipped";
    private static final String CUC_UNDEFINED = "undefined";
    private static final String CUC_FAILED = "failed";
    private static final String CUC_PENDING = "pending";
    private static final String CUC_OUTLINE = "Scenario Outline";

    /**
     * With TF_FILE the report path is
     * workingDir/target/squashTF/reportCucumber/<testName>/cucumber.json.
     */
    private static final String TF_STORE = "target/squashTF/reportCucumber";
    private static final String TF_FILE = "/cucumber.json";


    /**
     * @param defaultResult
     * @param runIsDryRun
     * @param isAdditionalDryRun
     *
     *                      build GherkinSuiteResult from a SuiteResult:
     *                      the TestResult.getTestPhaseResult() is overrided  for the Gherkin transaction:
     *                      add new DataSetResult by a 'Scenario' or a 'Scenario Outline)
     *                      For each new DataSetResult, each instruction is instanced as a GherkinExecutionDetails
     *                      including the method related and the step Cucumber regex. But the set of resource/context
     *                      are given at only the first instruction because the JSON file is the same for all instructions list
     */

    public void convert(SuiteResult defaultResult, boolean runIsDryRun, boolean isAdditionalDryRun) {
        // The flags live on the instance so the helpers called during this conversion read them
        // instead of taking them as parameters.
        isDryRun = runIsDryRun;
        isAdditionalDryrun = isAdditionalDryRun;

        // Only the first subpart's class is checked, by exact name, so subclasses are rejected
        // too; an empty list makes get(0) throw IndexOutOfBoundsException before anything is
        // converted.
        if (!DefaultEcosystemResult.class.getName().equals(defaultResult.getSubpartResults().get(0).getClass().getName())) {
            throw new BadDataException(defaultResult.getSubpartResults().get(0).getClass().getSimpleName()
                    + " unsupported, 'DefaultEcosystemResult' expected ");
        }

        LOGGER.debug("Converting SuiteResult into GherkinSuiteResult .... ");
        List<DefaultEcosystemResult> ecosysResults = defaultResult.getSubpartResults();

        for (DefaultEcosystemResult ecosys : ecosysResults) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("ecosystem name Gherkin Suite Result in process: " + ecosys.getName()
                        + " with '" + ecosys.getSetupResult().getName()
                        + "' status: " + ecosys.getSetupResult().getStatus().toString());
            }

            // Same exact-name check on the first test result of each ecosystem; the other elements
            // are cast later in overrideTestResults.
            if (!DefaultTestResult.class.getName().equals(ecosys.getSubpartResults().get(0).getClass().getName())) {
                throw new BadDataException(ecosys.getSubpartResults().get(0).getClass().getSimpleName()
                        + " unsupported, 'DefaultTestResult' expected");
            }
            List<TestResult> testResults = ecosys.getSubpartResults();

            // The tests are changed in place; convert returns nothing, so callers read the
            // converted results from the SuiteResult they passed in.
            overrideTestResults(testResults);
        }

        LOGGER.debug("... Done: SuiteResult converted in GherkinSuiteResult");
    }

    /**
     * Builds the dry-run test phase: the original instructions kept, plus one dataset result per
     * scenario whose step statuses come from the dry-run error map.
     */
    private GherkinPhaseResult overridePhaseTestGoalDryRun(DefaultPhaseResult oldTestResult, FeatureEntity feature) {
        // Must run before setDataToDetail so the map reflects this phase's single failure when
        // steps are checked by line.
        updateMapDryrunError(oldTestResult);

        GherkinPhaseResult newTestPhaseResult = new GherkinPhaseResult();
        newTestPhaseResult.setPhaseStatus(oldTestResult.getStatus());
        // init instructions
        final List<ExecutionDetails> failedInstructions = oldTestResult.getFailedInstructions();
        if (failedInstructions.size() > 1) {
            throw new UnsupportedOperationException("override SuiteResult ...Unexpected result"
                    + "..more than one failed instrcution");
        }

        // The original DSL instructions stay at phase level; the scenarios are added next to them
        // as dataset results.
        oldTestResult.getAllInstructions().forEach(detail -> {
            newTestPhaseResult.addInstruction(detail, false); // copying old instructions list to new one
        });

        final List<ScenarioEntity> scenari = feature.getScenari();
        scenari.forEach((scenario) -> {
            boolean isOutline = scenario.getKeyword().contentEquals(CUC_OUTLINE);// or = "Scenario Outline"

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Analysing result for '" + scenario.getName() + "' isOutline: " + isOutline);
            }
            // The last index is 1 because a dry run reports each scenario entry as a single
            // dataset.
            Scenario scenarioObj = new Scenario(scenario.getName(), isOutline, 1);// last always = 1 because only one dataset ran

            // For nominal case (not additionalDryrun). Don't treat the "scenario outline" in the while loop of "dataSet"
            // but only first empty dataSet
            if (!isOutline || scenario.getDataSetNumber() <= 2) {
                int currentIndex = 1;

                ScenarioDataSet scenarioDataSet = new ScenarioDataSet(scenarioObj, currentIndex);
                newTestPhaseResult.addScenario(scenarioObj);

                DefaultPhaseResult dataSetresult = new DefaultPhaseResult();
                final List<StepEntity> steps = scenario.getSteps();
                // The loop index is the step's zero-based position in the scenario and becomes its
                // instruction number within the phase.
                for (int i = 0; i < steps.size(); i++) {
                    StepEntity step = steps.get(i);
                    GherkinExecutionDetails detail = setDataToDetail(step, i, true);
                    dataSetresult.addInstruction(detail, false);// additional instructions for 'scenario'
                }
                // The dataset status is derived from the mapped steps and is set before the result
                // is attached.
                updateStatus(dataSetresult);

                newTestPhaseResult.addDataSetResult(scenarioDataSet, dataSetresult);
            }
        });

        return newTestPhaseResult;
    }

    /**
     * @param scenari get the list of ids of scenario with @Scenario Outline@
     */

    public List<String> getIdsScenariOutline(List<ScenarioEntity> scenari) {

        // Keeps the ids of outline entries only, matched exactly on the keyword, in the order the
        // scenarios are listed.
        return scenari.stream().filter(x -> x.getKeyword().equals(CUC_OUTLINE))
                .map(ScenarioEntity::getId).collect(Collectors.toList());
    }

    /**
     * @param idScenarioOutlines strips the last ';;'-separated segment of each id (in place)
     *                           and returns the distinct remaining roots
     */

    private List<String> getDistinctCommonStartID(List<String> idScenarioOutlines) {

        // Rewrites the caller's list in place, replacing each id by its root; updateNbRanDataSet
        // relies on this when it counts roots in ids afterwards.
        ListIterator<String> itr = idScenarioOutlines.listIterator();
        while (itr.hasNext()) {
            String currentString = itr.next();
            itr.set(commonStartId(currentString));
        }

        return idScenarioOutlines.stream().distinct().collect(Collectors.toList());
    }

    private static String commonStartId(String id) {
        // The greedy group keeps everything before the last ";;", so "f;o;;ex;;2" becomes
        // "f;o;;ex"; an id without ";;" does not match and is returned unchanged.
        return id.replaceAll("(.*);;.*$", "$1");
    }

    /**
     * @param scenari
     *                <p>
     *                update the numbers of datasets ran for Scenario Outline
     */
    public void updateNbRanDataSet(List<ScenarioEntity> scenari) {
        // first, for each "Scenario Outline", get the number of datasets
        List<String> ids = getIdsScenariOutline(scenari);
        // second, for each "common Examples block", update the number of datasets
        List<String> distinctCommonIds = getDistinctCommonStartID(ids);

        ListIterator<String> itr = distinctCommonIds.listIterator();
        while (itr.hasNext()) {
            String current = itr.next();
            // nb is how many outline entries have this very Examples root (ids now holds the roots),
            // and every scenario whose id has that root gets that total.
            int nb = (int) ids.stream().filter(s -> s.equals(current)).count();

            // Every scenario whose id reduces to this root is updated, whatever its keyword, since
            // the filter runs over the whole list.
            List<ScenarioEntity> scenariToUpdate = scenari.stream()
                    .filter(s -> commonStartId(s.getId()).equals(current))
                    .collect(Collectors.toList());
            ListIterator<ScenarioEntity> itrScenarioList = scenariToUpdate.listIterator();
            while (itrScenarioList.hasNext()) {
                ScenarioEntity scenario = itrScenarioList.next();
                // This total becomes the Scenario last index in overridePhaseTestGoalRun, so
                // updateNbRanDataSet has to run before it.
                scenario.setTotalDatasetOfScenarioOutline(nb);
            }
        }

    }

    private void setStatusAndFailureIfCase(GherkinExecutionDetails detail, StepEntity step) {

        //if no additionalDryrun or DryrunError nothing to do except stating the status
        GeneralStatus status = GeneralStatus.SUCCESS;
        //if lists non empty and contains an error message
        if (isAdditionalDryrun && mapDryrunError.containsKey(step.getLine())) {
            status = GeneralStatus.FAIL;
            AssertionFailedException except = new AssertionFailedException(mapDryrunError.get(step.getLine()).toString(), null, null);
            detail.setCaughtException(except);
        }
        detail.setStatus(status);
    }

    public boolean isExecutionError(String errorMessage) {
        return isRuntimeException(errorMessage);
    }

    /**
     * @param messageComplet
     * @return true if the exception class named at the start of the message is a RuntimeException
     *         or a cucumber PendingException
     */
    public boolean isRuntimeException(String messageComplet) {
        boolean returned = false;
        // Keeps the text before the first stack frame, which this code expects to be just the
        // exception's fully qualified class name.
        String message = messageComplet.substring(0, messageComplet.indexOf(lineSeparator + "\tat"));
        Class<?> clazz = null;

        try {
            // A name that can't be loaded is logged at SEVERE through java.util.logging and not
            // rethrown, leaving clazz null.
            clazz = Class.forName(message);
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(GherkinSuiteResult.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (clazz == null) {
            // alternative pattern if cucumber exception in path to test
            message = messageComplet.substring(0, messageComplet.indexOf(":"));
            try {
                clazz = Class.forName(message);
            } catch (ClassNotFoundException ex) {
                java.util.logging.Logger.getLogger(GherkinSuiteResult.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Walks up the superclass chain to Object. IllegalStateException reaches RuntimeException
        // and gives true; AssertionError goes through Error and Throwable and gives false; a class
        // that can't be loaded gives false.
        while (clazz != null) {
            if ("java.lang.RuntimeException".equals(clazz.getName())) {
                returned = true;
            }
            if ("cucumber.api.PendingException".equals(clazz.getName())) {
                returned = true;
            }
            clazz = clazz.getSuperclass();
        }
        return returned;
    }

    /**
     * Returns the throwable's full printed stack trace, or the fixed text "No StackTrace" when it
     * is null.
     */
    public StringBuilder printTraceToContentInternal(Throwable failure) {
        if (failure != null) {
            StringWriter stackTrace = new StringWriter();
            failure.printStackTrace(new PrintWriter(stackTrace));
            return new StringBuilder(stackTrace.getBuffer());
        } else {
            return new StringBuilder("No StackTrace");

        }
    }

    private void updateMapDryrunError(DefaultPhaseResult oldTestResult) {
        // Cleared first so line errors from an earlier test can't mark steps of this one.
        mapDryrunError.clear();

        List<ExecutionDetails> failedInstructions = oldTestResult.getFailedInstructions();
        if (failedInstructions.size() > 1) {
            throw new UnsupportedOperationException("Not supported "
                    + " GherkinSUiteResult::updateMapDryrunError plus d'une instruction Failed !!!! ");
        } else {
            if (failedInstructions.size() == 1) {
                ExecutionDetails failedInstruction = failedInstructions.get(0);
                // The parser fills the map from the failure message, one error type per reported
                // step line.
                CucumberIsRunable.parseMessageErrorDryrun(failedInstruction.caughtException().getMessage(), mapDryrunError);
            }
        }
    }

    /**
     * Precedence is ERROR, then FAIL, then SUCCESS; NOT_RUN steps don't lower it. Steps SUCCESS,
     * NOT_RUN, FAIL give FAIL, and a dataset with no steps gives SUCCESS.
     */
    private void updateStatus(PhaseResult dataSetresult) {
        GeneralStatus phaseStatus = GeneralStatus.SUCCESS;
        Long counter = dataSetresult.getAllInstructions().stream().filter(s -> s.getStatus() == GeneralStatus.ERROR).count();
        if (counter > 0) {
            phaseStatus = GeneralStatus.ERROR;
        } else {
            counter = dataSetresult.getAllInstructions().stream().filter(s -> s.getStatus() == GeneralStatus.FAIL).count();
            if (counter > 0) {
                phaseStatus = GeneralStatus.FAIL;
            }
        }
        dataSetresult.setPhaseStatus(phaseStatus);
    }

    /**
     * Builds the run test phase: the original instructions kept, plus one dataset result for each
     * scenario entry, so each example row of an outline gets its own.
     */
    private GherkinPhaseResult overridePhaseTestGoalRun(PhaseResult oldTestResult, FeatureEntity feature) {
        final GherkinPhaseResult newTestPhaseResult = new GherkinPhaseResult();
        newTestPhaseResult.setPhaseStatus(oldTestResult.getStatus());
        // init instructions
        final List<ExecutionDetails> failedInstructions = oldTestResult.getFailedInstructions();
        if (failedInstructions.size() > 1) {
            throw new UnsupportedOperationException("override SuiteResult ... unexpected: more than one failed instruction");
        }

        oldTestResult.getAllInstructions().forEach(detail -> {
            newTestPhaseResult.addInstruction(detail, false); // copying old instructions list to new one
        });

        final List<ScenarioEntity> scenari = feature.getScenari();
        scenari.forEach((scenario) -> {
            boolean isOutline = scenario.getKeyword().contentEquals(CUC_OUTLINE);// or = "Scenario Outline"
            // For outlines the last index is the total that updateNbRanDataSet stored; plain
            // scenarios have a single dataset.
            int lastIndex = isOutline ? scenario.getTotalDatasetOfScenarioOutline() : 1;
            Scenario scenarioObj = new Scenario(scenario.getName(), isOutline, lastIndex);
            newTestPhaseResult.addScenario(scenarioObj);

            int currentIndex = 1;
            if (isOutline) {
                // The dataset number is shifted down by one, so an outline entry numbered 2
                // becomes dataset 1 and one numbered 4 becomes dataset 3.
                currentIndex = scenario.getDataSetNumber() - 1;
            }

            ScenarioDataSet scenarioDataSet = new ScenarioDataSet(scenarioObj, currentIndex);
            DefaultPhaseResult dataSetresult = new DefaultPhaseResult();
            final List<StepEntity> steps = scenario.getSteps();
            for (int i = 0; i < steps.size(); i++) {
                StepEntity step = steps.get(i);
                GherkinExecutionDetails detail = setDataToDetail(step, i, false);
                dataSetresult.addInstruction(detail, false);// additional instructions for 'scenario'
            }
            updateStatus(dataSetresult);
            newTestPhaseResult.addDataSetResult(scenarioDataSet, dataSetresult);
        });

        return newTestPhaseResult;
    }

    /**
     * return flatFeatureName == the No flat name if it exist else the name
     */
    public String retrieveNoFlatName(String oldName, String define) {
        // Takes the text between "1: DEFINE $(" (12 characters) and the first ")". With define "1:
        // DEFINE $(dir/test)" and oldName "DIR.test", the part "dir/test" becomes "dir.test",
        // matches case-insensitively and is returned; otherwise oldName comes back unchanged.
        int pos = define.indexOf(")");
        String returned = "";
        if (pos > 0 && define.startsWith("1: DEFINE $(")) {
            returned = define.substring(12, pos);
            if (oldName.equalsIgnoreCase(returned.replaceAll("/", "."))) {
                return returned;
            }
        }
        return oldName;
    }

    /**
     * load and parse Cucmber cucumber.json file for Feature
     */
    public List<FeatureEntity> loadFeatureResult(File cucumberJSON) {
        // The parser is given the absolute path of the file.
        return CucumberJSONParser.parse(cucumberJSON.getAbsolutePath());
    }

    /**
     * return noFlatName or flatName
     */
    public String restoreNoFlatName(PhaseResult oldSetupResult, String flatTestName) {
        List<ExecutionDetails> dslSteps = oldSetupResult.getAllInstructions();
        String testName = flatTestName;
        // Only the first setup instruction's text is examined; with no setup instructions the flat
        // name is kept.
        if (!dslSteps.isEmpty()) {
            testName = retrieveNoFlatName(flatTestName, dslSteps.get(0).instructionAsText());
        }
        return testName;
    }

    /**
     * Check if the json file is existing and not empty
     */
    public boolean isExistingAndNotEmptyJson(String testName) {
        boolean existAndNotEmpty = false;
        // Side effect: the json field is set to the resolved file even when the method returns
        // false.
        File racineJson = new File(workingDir, TF_STORE);
        json = new File(racineJson, testName + TF_FILE);
        if (json.exists() && json.length() > 0) {
            existAndNotEmpty = true;
        }
        return existAndNotEmpty;
    }

    private void overrideTestResults(List<TestResult> testResults) {

        for (TestResult iTest : testResults) {
            // Cast without a check; convert verified only the first test's class.
            DefaultTestResult test = (DefaultTestResult) iTest;
            String testName = "";

            // NOT_FOUND and NOT_RUN tests are left as they are, name included.
            if (test.getStatus() == GeneralStatus.NOT_FOUND || test.getStatus() == GeneralStatus.NOT_RUN) {
                LOGGER.debug("'" + test.getName() + "' status = " + test.getStatus().toString() + " => no conversion");
            } else {
                testName = restoreNoFlatName(test.getSetupPhaseResult(), test.getName());
                // The name is replaced before the JSON lookup because the report directory is
                // named after the restored name.
                test.setName(testName);
                if (!isExistingAndNotEmptyJson(testName)) {
                    LOGGER.debug("'" + test.getName() + "' no cucumberJSON  => no conversion");
                } else {
                    // The setup phase is swapped for an empty SUCCESS phase; its original
                    // instructions served only to restore the name.
                    DefaultPhaseResult phaseResult = new DefaultPhaseResult(Phase.SETUP);
                    phaseResult.setPhaseStatus(GeneralStatus.SUCCESS);
                    test.setPhaseResult(Phase.SETUP, phaseResult);

                    // Throws unless the test phase is exactly a DefaultPhaseResult, which guards
                    // the cast that follows.
                    checkDefaultPhaseResult(test);
                    List<FeatureEntity> features = loadFeatureResult(json);

                    if (features.isEmpty()) {
                        LOGGER.debug("'" + test.getName() + "' existing cucumberJSON "
                                + " file but without feature => no conversion");
                    } else {
                        // Only the first feature in the report is used, both for dataset counts
                        // and for the phase rebuild.
                        updateNbRanDataSet(features.get(0).getScenari());

                        DefaultPhaseResult defaultPhaseResult = (DefaultPhaseResult) test.getTestPhaseResult();
                        // retrieve ExecutionDetail for additional pieceJointe by listJointes(ResourceAndContext)
                        List<ExecutionDetails> liste = defaultPhaseResult.getAllInstructions();

                        if (isDryRun) {
                            // A dry-run test in ERROR keeps its original test phase and gets no
                            // JSON attachment.
                            if (test.getStatus() != GeneralStatus.ERROR) {
                                GherkinPhaseResult newPhaseResult = overridePhaseTestGoalDryRun(defaultPhaseResult, features.get(0));
                                test.setPhaseResult(Phase.TEST, newPhaseResult);
                                addJSONtoPJ(liste);
                            } else {
                                test.setPhaseResult(Phase.TEST, test.getTestPhaseResult());
                            }

                        } else {
                            GherkinPhaseResult newGherkinPhaseResult = overridePhaseTestGoalRun(test.getTestPhaseResult(), features.get(0));
                            test.setPhaseResult(Phase.TEST, newGherkinPhaseResult);
                            // In run mode the report is attached only for ERROR or SUCCESS tests;
                            // other statuses such as FAIL get none.
                            if (test.getStatus() == GeneralStatus.ERROR || test.getStatus() == GeneralStatus.SUCCESS) {
                                addJSONtoPJ(liste);
                            }
                        }
                    }

                }//du else du not Existing And  Not EmptyJson
            }
        }
    }

    private void addJSONtoPJ(List<ExecutionDetails> liste) {
        // Nothing is attached when there are no instructions or no report file has been resolved.
        if (!liste.isEmpty() && json != null) {
            ResourceAndContext contextResource = new ResourceAndContext();
            contextResource.setResource(new FileResource(json));
            // The metadata class tells whether the report came from a dry run or a real run; the
            // resource name is "cucumber.json" in both cases.
            if (isDryRun) {
                contextResource.setMetadata(new ExecutionReportResourceMetadata(CucumberIsRunable.class,
                        new Properties(), FileResource.class, "cucumber.json"));
            } else {
                contextResource.setMetadata(new ExecutionReportResourceMetadata(CucumberIsSucess.class,
                        new Properties(), FileResource.class, "cucumber.json"));
            }
            liste.get(0).addResourceAndContext(contextResource);
        }
    }

    /**
     * Skipped steps with a location become SUCCESS unless the error map marks their line,
     * undefined steps become FAIL, and any other status, including skipped without a location,
     * throws BadDataException.
     */
    private void reformatDryrunStatus(StepEntity step, GherkinExecutionDetails detail) {
        final String cucumberStatus = step.getResult().getStatus();

        if (cucumberStatus.equalsIgnoreCase(CUC_SKIPPED) && step.getMatch().isLocationExist()) {
            setStatusAndFailureIfCase(detail, step);
        } else if (cucumberStatus.equalsIgnoreCase(CUC_UNDEFINED)) {
            detail.setStatus(GeneralStatus.FAIL);
        } else {
            throw new BadDataException("error in analysing SuiteResult versus CucumberResult");
        }
    }

    private void setMatchingMethodToDetail(StepEntity step, GherkinExecutionDetails detail) {
        // A step with no location is flagged unmatched with the text "No match!"; otherwise the
        // location becomes the match text.
        if (!step.getMatch().isLocationExist()) {
            detail.setIsMatch(false);
            detail.setMatch("No match!");
        } else {
            detail.setMatch(step.getMatch().getLocation());
            detail.setIsMatch(true);
        }
    }

    private void setInstructionToDetail(StepEntity step, int i, GherkinExecutionDetails detail) {
        // The instruction number is the step's line in the feature file, narrowed from Long to
        // int.
        detail.setInstructionNumber(step.getLine().intValue());
        detail.setInstructionNumberInPhase(i);
        detail.setInstructionType(InstructionType.ASSERTION);
    }

    /*
     Set detail from setpEntity
     */
    public GherkinExecutionDetails setDataToDetail(StepEntity step, int i, boolean isDryrun) {

        GherkinExecutionDetails detail = new GherkinExecutionDetails();
        detail.setInstructionAsText(step.getName());
        detail.setKeyword(step.getKeyword());
        setMatchingMethodToDetail(step, detail);

        // Chooses by the parameter, not the isDryRun field; both override paths pass their mode
        // explicitly.
        if (isDryrun) {
            reformatDryrunStatus(step, detail);
        } else {
            final String cucumberStatus = step.getResult().getStatus();
            setRunStatusAndExcepToDetail(cucumberStatus, step, detail);
        }
        setInstructionToDetail(step, i, detail);

        return detail;
    }

    /*
    Map a Cucumber run status onto the detail status (and exception when failed or pending)
     */
    public void setRunStatusAndExcepToDetail(String cucumberStatus, StepEntity step, GherkinExecutionDetails detail) {
        // Cucumber statuses map as passed to SUCCESS, skipped to NOT_RUN and undefined to ERROR;
        // any status outside these five throws BadDataException.
        switch (cucumberStatus) {
            case CUC_PASSED:
                detail.setStatus(GeneralStatus.SUCCESS);
                break;
            case CUC_SKIPPED:
                detail.setStatus(GeneralStatus.NOT_RUN);
                break;
            case CUC_UNDEFINED:
                detail.setStatus(GeneralStatus.ERROR);
                break;
            case CUC_PENDING:
            case CUC_FAILED:
                // Pending and failed steps share setException, which decides between FAIL and
                // ERROR from the error message.
                setException(step, detail);
                break;
            default:
                throw new BadDataException("Unexpected Cucumber status : '" + cucumberStatus + "'");
        }
    }

    /*
    Check if class of test.getTestPhaseResult() is a DefaultPhaseResult 
     */
    public void checkDefaultPhaseResult(DefaultTestResult test) {

        // An exact class-name comparison, so a subclass of DefaultPhaseResult is rejected as well.
        if (!DefaultPhaseResult.class.getName().equals(test.getTestPhaseResult().getClass().getName())) {
            throw new BadDataException("Error. Class not instance of 'DefaultPhaseResult' as expected");
        }

    }

    public void setException(StepEntity step, GherkinExecutionDetails detail) {
        String errorMsg = step.getResult().getErrorMessage();
        // The byte sequence is replaced with "*" only in the text stored on the exception; the
        // classification below uses the raw message.
        errorMsg = errorMsg.replaceAll("\u00e2\u0153\u00bd", "*");

        // Messages naming a non-runtime exception become FAIL with an assertion failure; runtime
        // or pending exceptions become ERROR with an instruction runtime exception.
        if (!isExecutionError(step.getResult().getErrorMessage())) {
            detail.setStatus(GeneralStatus.FAIL);
            AssertionFailedException except = new AssertionFailedException(errorMsg, null, null);
            detail.setCaughtException(except);
        } else {
            detail.setStatus(GeneralStatus.ERROR);
            InstructionRuntimeException except = new InstructionRuntimeException(errorMsg);
            detail.setCaughtException(except);
        }
    }


}
