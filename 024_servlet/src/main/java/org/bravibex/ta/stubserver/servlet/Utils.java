/*
 * Holds static helpers. returnJson streams the raw bytes of a classpath resource to a servlet
 * response, closing the input but leaving the output open; a missing file throws IOException.
 */
package org.bravibex.ta.stubserver.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.servlet.ServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.ClassPathResource;

public class Utils {
	
	private Utils(){
		
	}
	public static void returnJson(String filename, ServletResponse response) throws IOException {
		response.setCharacterEncoding(Charset.defaultCharset().toString());
		ClassPathResource resource = new ClassPathResource(filename);
		InputStream in = resource.getInputStream();
		try{
			
			IOUtils.copy(in, response.getOutputStream());
			
		} finally {
			in.close();
		}	
	
	}
}
