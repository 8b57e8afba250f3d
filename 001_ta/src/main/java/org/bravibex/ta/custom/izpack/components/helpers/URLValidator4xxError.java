/*
 * Rejects response codes from 400 to 499 and accepts every other code.
 */
package org.bravibex.ta.custom.izpack.components.helpers;

public class URLValidator4xxError extends URLValidator4xx5xxError {

	@Override
	protected boolean validateResponseCode(int responseCode) {
		// Integer division keeps the hundreds digit, so 404/100 gives 4 and fails.
		if((responseCode/100)!=4){
			return true;
		}
		return false;
	}

}
