package org.bravibex.ta.custom.izpack.components.helpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import com.izforge.izpack.panels.userinput.processorclient.ProcessingClient;
import com.izforge.izpack.panels.userinput.validator.Validator;

/**
 * IzPack user-input validator of a URL field: requests the URL typed by the user and hands the HTTP status code
 * to {@link #validateResponseCode(int)}. A malformed, non-HTTP or unreachable URL fails validation.
 */
public abstract class URLValidator4xx5xxError implements Validator {

	@Override
	public boolean validate(ProcessingClient client) {
		try {
			URLConnection connection = new URL(client.getText()).openConnection();
			if (!(connection instanceof HttpURLConnection)) {
				return false;
			}
			return validateResponseCode(((HttpURLConnection) connection).getResponseCode());
		} catch (IOException e) {
			return false;
		}
	}

	protected abstract boolean validateResponseCode(int responseCode);

}
