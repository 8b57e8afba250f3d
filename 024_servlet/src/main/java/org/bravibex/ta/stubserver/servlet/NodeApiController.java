/*
 * Stubs the node endpoints by returning fixed JSON text, which the String converter set up in
 * StubTaServerWebConfig writes unchanged in UTF-8. The list reply wraps exactly one node, whose
 * object is the same text getNode returns, and it reports 4 executors in total with 2 busy.
 */
package org.bravibex.ta.stubserver.servlet;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/computer")
public class NodeApiController {
	

	/**
	 * No HTTP method is set, so any method matches; the full path is /computer/api/json.
	 */
	@RequestMapping("/api/json")
	@ResponseBody
	public String getNodesList(){
		// The node holds four empty executor objects, matching numExecutors 4, and the non-ASCII
		// displayName relies on the UTF-8 string converter.
		return "{\"busyExecutors\":2,\"computer\":[{\"actions\":[],\"displayName\":\"maître\",\"executors\":[{},{},{},{}],\"icon\":\"computer.png\",\"idle\":false,\"jnlpAgent\":false,\"launchSupported\":true,\"loadStatistics\":{},\"manualLaunchAllowed\":true,\"monitorData\":{\"hudson.node_monitors.SwapSpaceMonitor\":{\"availablePhysicalMemory\":186892288,\"availableSwapSpace\":652845056,\"totalPhysicalMemory\":8383991808,\"totalSwapSpace\":3221213184},\"hudson.node_monitors.ArchitectureMonitor\":\"Linux (i386)\",\"hudson.node_monitors.TemporarySpaceMonitor\":{\"path\":\"/tmp\",\"size\":663266406400},\"hudson.node_monitors.ResponseTimeMonitor\":{\"average\":0},\"hudson.node_monitors.DiskSpaceMonitor\":{\"path\":\"/var/lib/jenkins\",\"size\":663266406400},\"hudson.node_monitors.ClockMonitor\":{\"diff\":0}},\"numExecutors\":4,\"offline\":false,\"offlineCause\":null,\"offlineCauseReason\":\"\",\"oneOffExecutors\":[],\"temporarilyOffline\":false}],\"displayName\":\"nodes\",\"totalExecutors\":4}";
	}
	
	/**
	 * The parentheses are literal path characters, so the request path must be
	 * /computer/(master)/api/json.
	 */
	@RequestMapping("/(master)/api/json")
	@ResponseBody
	public String getNode(){
		// A change to a node field here must be made in getNodesList as well, because the two
		// strings are kept separately.
		return  "{\"actions\":[],\"displayName\":\"maître\",\"executors\":[{},{},{},{}],\"icon\":\"computer.png\",\"idle\":false,\"jnlpAgent\":false,\"launchSupported\":true,\"loadStatistics\":{},\"manualLaunchAllowed\":true,\"monitorData\":{\"hudson.node_monitors.SwapSpaceMonitor\":{\"availablePhysicalMemory\":186892288,\"availableSwapSpace\":652845056,\"totalPhysicalMemory\":8383991808,\"totalSwapSpace\":3221213184},\"hudson.node_monitors.ArchitectureMonitor\":\"Linux (i386)\",\"hudson.node_monitors.TemporarySpaceMonitor\":{\"path\":\"/tmp\",\"size\":663266406400},\"hudson.node_monitors.ResponseTimeMonitor\":{\"average\":0},\"hudson.node_monitors.DiskSpaceMonitor\":{\"path\":\"/var/lib/jenkins\",\"size\":663266406400},\"hudson.node_monitors.ClockMonitor\":{\"diff\":0}},\"numExecutors\":4,\"offline\":false,\"offlineCause\":null,\"offlineCauseReason\":\"\",\"oneOffExecutors\":[],\"temporarilyOffline\":false}";
	}
	
}
