/*
 * Stubs the root /api/json endpoint. A GET carrying the exact jobs tree parameter gets the
 * classpath file transparency-jobs.json streamed back, and any other GET falls to
 * getCheckCredentials, which writes no body.
 */
package org.bravibex.ta.stubserver.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/json")
public class ServerApiController {
	

	
	private static final String TRANSPARENCY_JOBS = "transparency-jobs.json";
	
	
	/**
	 * Serves the job list stored in a classpath JSON file.
	 * 
	 * @throws IOException 
	 */
	@RequestMapping(params ="tree=jobs[name,color]", method = RequestMethod.GET)
	public void getJobList(HttpServletResponse response) throws IOException {
		response.setContentType("application/json");
		Utils.returnJson(TRANSPARENCY_JOBS,response);
	}
	
	/**
	 * Spring prefers the mapping that has a params condition, so this one takes only GETs without
	 * that tree value.
	 */
	@RequestMapping(method = RequestMethod.GET)
	@ResponseBody
	public void getCheckCredentials(){}
	
	
}
