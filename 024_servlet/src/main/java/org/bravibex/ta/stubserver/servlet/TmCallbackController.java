/*
 * Triggers a status callback on demand. A request to /tm-callback/exec-status with execId and
 * status builds a fixed status report and POSTs it to a local automated-executions URL,
 * authenticated with HTTP Basic. createTemplate pairs a client holding the credentials with
 * BasicRequestFactory, whose per-request context makes the client send those credentials on the
 * first request. The template's factory is destroyed after each call, which closes that client.
 */
package org.bravibex.ta.stubserver.servlet;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthCache;
import org.apache.http.client.HttpClient;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicAuthCache;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("tm-callback")
public class TmCallbackController {

	private static class BasicRequestFactory extends
			HttpComponentsClientHttpRequestFactory {

		public BasicRequestFactory(HttpClient httpClient) {
			super(httpClient);
		}

		/**
		 * This runs for each request. Seeding the auth cache with a BasicScheme for the target
		 * host makes the client send Basic credentials up front instead of waiting for a 401
		 * challenge.
		 */
		@Override
		protected HttpContext createHttpContext(HttpMethod httpMethod,
				URI uri) {
			// Create AuthCache instance
			HttpHost targetHost = new HttpHost(uri.getHost(),
					uri.getPort(), uri.getScheme());
			AuthCache authCache = new BasicAuthCache();
			BasicScheme basicAuth = new BasicScheme();
			authCache.put(targetHost, basicAuth);

			// Add AuthCache to the execution context
			BasicHttpContext localContext = new BasicHttpContext();
			localContext.setAttribute(HttpClientContext.AUTH_CACHE, authCache);
			return localContext;
		}

	}

	private static final Logger LOGGER = LoggerFactory
			.getLogger(TmCallbackController.class);

	@RequestMapping("exec-status")
	@ResponseBody
	public void sentExecStatusCallback(@RequestParam("execId") long execId, @RequestParam("status") String status) throws Exception {
		
		// The id entry fills the {id} placeholder in callbackUrl, so execId 42 posts to
		// .../automated-executions/42/test-status.
		Map<String, Object> urlParams = new HashMap<String, Object>();
		urlParams.put("id", execId);
		
		Map<String, Object> postParams = new HashMap<>();
		postParams.put("status", status);
		postParams.put("statusMessage", "callback by stub-ta-server");
		// Start and end times are both set to the moment of this request.
		postParams.put("startTime", new Date());
		postParams.put("endTime", new Date());
		postParams.put("testName", "stub test");
		postParams.put("testGroupName", "stub group");
		postParams.put("resultUrl", "http://sqa.stackexchange.com/");
		
		RestTemplate template = createTemplate("taserver", "<password>");
		String callbackUrl="http://localhost:8080/squash/automated-executions/{id}/test-status";
		try {
			// postForLocation returns the Location header of the reply as a URI, or null when
			// there is none. An error status throws from here, and the finally block still runs.
			Object res=template.postForLocation(callbackUrl,postParams,urlParams);
			LOGGER.info("Called back {} with result {}",callbackUrl,res);
		} finally {
			// the factory closes the HttpClient built for this call
			((DisposableBean) template.getRequestFactory()).destroy();
		}
	}

	private static HttpClient createSecureClient(String username,
			String password) {

		BasicCredentialsProvider credentialsProvider = new BasicCredentialsProvider();
		// AuthScope.ANY offers these credentials to any host, port and realm the client talks to.
		credentialsProvider.setCredentials(AuthScope.ANY,
				new UsernamePasswordCredentials(username, password));

		return HttpClientBuilder.create()
				.setDefaultCredentialsProvider(credentialsProvider)
				.build();
	}

	/**
	 * Each call builds a new HttpClient and request factory; destroying the factory closes the client.
	 */
	public static RestTemplate createTemplate(String login, String pwd) {
		return new RestTemplate(new BasicRequestFactory(createSecureClient(
				login, pwd)));
	}
	 

}
