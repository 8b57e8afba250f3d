package org.bravibex.ta.galaxia.pipeline.jenkins.plugin.functions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This bean takes a callback URL and some content, and posts the content to the
 * callback.
 *
 */
public class HookPoster {
	
	/**
	 * Throws IOException on a malformed URL, a failed write or an HTTP error status.
	 */
	public void postToHook(String callbackUrl, String jsonContent) throws IOException{
		URL urlObject = new URL(callbackUrl);
		HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.connect();
		try(OutputStream output = connection.getOutputStream()){
			// The body is sent as UTF-8 bytes whatever the platform default charset.
			output.write(jsonContent.getBytes("UTF-8"));
			// opening the response stream sends the request with the written body
			try(InputStream input = connection.getInputStream()){
			}
			}
		finally{
			// Runs even when writing or reading fails, so the connection is always released.
			connection.disconnect();
		}
	}
}
