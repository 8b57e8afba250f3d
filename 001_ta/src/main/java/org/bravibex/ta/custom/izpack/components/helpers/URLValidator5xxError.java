/*
 * Rejects response codes from 500 to 599 and accepts every other code.
 */
package org.bravibex.ta.custom.izpack.components.helpers;

public class URLValidator5xxError extends URLValidator4xx5xxError {

	@Override
	protected boolean validateResponseCode(int responseCode) {
		// Integer division keeps the hundreds digit, so 503/100 gives 5 and fails.
		if((responseCode/100)!=5){
			return true;
		}
		return false;
	}

}
