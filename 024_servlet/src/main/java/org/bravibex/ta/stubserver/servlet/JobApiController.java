/*
 * Stubs the per-job JSON endpoints under /job/{jobName}. The three GET handlers match only when
 * the tree parameter equals their exact query string, and they write nothing back. postStartSuite
 * parses a JSON parameter list, checks it against the values a suite run must carry, and logs the
 * uploaded suite file. Request matching, parameter binding and the multipart upload are left to
 * Spring MVC.
 */
package org.bravibex.ta.stubserver.servlet;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/job/{jobName}")
public class JobApiController {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(JobApiController.class);
	
	
	@RequestMapping(value="/api/json", method = RequestMethod.GET, params="tree=builds[building,number,actions[parameters[name,value]]]")
	@ResponseBody
	public void getExistingBuilds(){}
	
	@RequestMapping(value="/{buildId}/api/json", method = RequestMethod.GET, params="tree=building,number,actions[parameters[name,value]]")
	@ResponseBody
	public void getBuild(@PathVariable String jobName, @PathVariable String buildId){
		
	}
		
	@RequestMapping(value="/{buildId}/testReport/api/json", method = RequestMethod.GET, params="tree=suites[name,cases[name,status]]")
	@ResponseBody
	public void getBuildResults(@PathVariable String jobName, @PathVariable String buildId){
		
	}

	/**
	 * No method is set, so any HTTP method reaches this handler, but only when a json request
	 * parameter is present. file0 must arrive as a multipart part, which relies on the multipart
	 * resolver bean.
	 */
	@RequestMapping(value="build", params="json")
	@ResponseBody
	public void postStartSuite(
		@PathVariable("jobName") String jobName,
		@RequestParam("json") String json,
		@RequestParam("file0") MultipartFile suite ) throws IOException{
		ObjectMapper mapper = new ObjectMapper();
		Map body = mapper.readValue(json, HashMap.class);
		// The json text must hold a parameter array of name/value objects; without it params is
		// null and the loop throws. A repeated name keeps its last value, so
		// [{name:operation,value:run}] gives values {operation=run}.
		Collection<Map> params=(Collection<Map>) body.get("parameter");
		Map values=new HashMap();
		for (Map param:params){
			values.put(param.get("name"), param.get("value"));
		}
		LOGGER.info("postStartSuite notificationURL : {}",values.get("notificationURL"));
		LOGGER.info("postStartSuite externalJobId : {}",values.get("externalJobId"));
		LOGGER.info("postStartSuite operation : {}",values.get("operation"));
		LOGGER.info("postStartSuite executor : {}",values.get("executor"));
		LOGGER.info("postStartSuite testList : {}",values.get("testList"));
		
		// Each failed check throws IllegalArgumentException, and a missing operation throws
		// NullPointerException first. testList must be exactly the literal {file:testsuite.json}.
		Assert.isTrue(values.get("operation").equals("run"));
		Assert.isTrue(!StringUtils.isEmpty(values.get("testList")));
		Assert.isTrue(!StringUtils.isEmpty(values.get("notificationURL")));
		Assert.isTrue(!StringUtils.isEmpty(values.get("externalJobId")));		
		String testList=(String) values.get("testList");
		Assert.isTrue(testList.equals("{file:testsuite.json}"));	
		
		StringBuilder content=new StringBuilder();
		// Decodes with the platform default charset, one char per read, until -1 marks the end of
		// the stream, which is then closed with the reader.
		try (InputStreamReader reader=new InputStreamReader(suite.getInputStream())) {
			for (int i=reader.read(); i>=0;i=reader.read()){
				content.append((char)i);
			}
		}
		LOGGER.info("postStartSuite  file: {}",content);
		
	}

}
