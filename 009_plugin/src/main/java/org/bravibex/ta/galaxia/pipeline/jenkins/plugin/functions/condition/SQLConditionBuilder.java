/*
 * Collects the four constructor arguments of an SQLCondition so that Jackson can deserialize one.
 * targetName, sqlQuery and expectedResult come from the JSON properties of the same names, while
 * projectRoot is supplied by the mapper's injectable values. Every setter returns this, so the
 * setters can also be chained by hand before build is called.
 */
package org.bravibex.ta.galaxia.pipeline.jenkins.plugin.functions.condition;

import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonSetter;

import org.bravibex.ta.galaxia.metaexecution.conditions.InvalidConditionSetupException;
import org.bravibex.ta.galaxia.metaexecution.conditions.SQLCondition;

public class SQLConditionBuilder {

	private String targetName;
	private String projectRoot;
	private String sqlQuery;
	private String expectedResult;
	
	/**
	 * The value is taken from the injectable registered on the mapper under the id projectRoot.
	 */
	@JacksonInject("projectRoot")
	public SQLConditionBuilder withProjectRoot(String projectRoot){
		this.projectRoot = projectRoot;
		return this;
	}
	
	@JsonSetter("targetName")
	public SQLConditionBuilder withTargetName(String targetName) {
		this.targetName = targetName;
		return this;
	}

	@JsonSetter("sqlQuery")
	public SQLConditionBuilder withSqlQuery(String sqlQuery) {
		this.sqlQuery = sqlQuery;
		return this;
	}

	@JsonSetter("expectedResult")
	public SQLConditionBuilder withExpectedResult(String expectedResult) {
		this.expectedResult = expectedResult;
		return this;
	}
	
	/**
	 * Any field left unset is passed as null, and validation is left to the SQLCondition
	 * constructor.
	 */
	public SQLCondition build() throws InvalidConditionSetupException {		
		return new SQLCondition(projectRoot, targetName, sqlQuery, expectedResult);
	}
	
}
