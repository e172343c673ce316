/*
 * Maps server error codes found inside a string to messages for the user.
 */
package com.valtetix.spicejet.model;

public class AllErrors {

	/**
	 * Checks substrings in a fixed order and returns the first match. With no match it returns the
	 * text false, not a boolean, so callers compare strings. A null argument throws
	 * NullPointerException.
	 */
	public String GotError(String strError) {

		if (strError.contains("INVALID_OR_EXPIRED_SESSION")) {
			return "Invalid User ID/ Password";
		} else if (strError.contains("UNKNOWN_ERROR")) {
			return "An error occurred while performing this operation. Please try again after sometime.";
		} else if (strError.contains("INVALID_OR_EXPIRED_TOKEN")) {
			return "Session expired.Please login again.";

		}else if (strError.contains("CLIENT_AUTH_FAILED")) {
			return "Client Authorization Failed";

		} else {
			return "false";
		}

	}
}
