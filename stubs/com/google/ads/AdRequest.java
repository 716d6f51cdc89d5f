// Stand-in for the old ad SDK's AdRequest, which no registry serves: a request for an ad, and why
// one can fail.
package com.google.ads;

/**
 * Lacks addTestDevice and the SDK AdRequest's other setters.
 */
public class AdRequest {
	// no constants: the stand-in never fails to receive an ad
	public enum ErrorCode {
	}
}
