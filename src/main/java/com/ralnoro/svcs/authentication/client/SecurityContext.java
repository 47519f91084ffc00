/*
 * Wraps the session key that SecurityContextHolder keeps for the calling thread.
 */
package com.ralnoro.svcs.authentication.client;

public class SecurityContext {

	private final String _key;

	public SecurityContext( String key ) {
		_key = key;
	}

	public String getKey() {
		return _key;
	}
}
