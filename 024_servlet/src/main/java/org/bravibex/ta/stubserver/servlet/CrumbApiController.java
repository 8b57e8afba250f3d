/*
 * Answers GET /crumbIssuer/api/json by streaming the classpath file crumb.json back as the
 * response body, labelled application/json, through Utils.returnJson, which also sets the
 * character encoding.
 */
package org.bravibex.ta.stubserver.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/crumbIssuer/api/json")
public class CrumbApiController {
	
	
	@RequestMapping(method = RequestMethod.GET)
	public void getCrumb(HttpServletResponse response) throws IOException {
		response.setContentType("application/json");
		Utils.returnJson("crumb.json",response);
	}
	
}
