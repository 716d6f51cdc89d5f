// Stand-in for the old ad SDK's AdRequest, which no registry serves: a request for an ad, and why
// one can fail.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
