/*
 * Stubs GET /queue/api/json. The handler matches only when the tree parameter has exactly the
 * shown value, and as a void @ResponseBody method it writes no body.
 */
package org.bravibex.ta.stubserver.servlet;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/queue/api/json")
public class QueueApiController{
	
	
	@RequestMapping(method= RequestMethod.GET, params ="tree=items[id,actions[parameters[name,value]],task[name]]")
	@ResponseBody
	public void getQueuedBuilds(){}
	
}
