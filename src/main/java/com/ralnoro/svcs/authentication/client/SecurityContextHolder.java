/*
 * Keeps one SecurityContext per thread in a static ThreadLocal; a thread that never called
 * setSecurityContext gets null.
 */
package com.ralnoro.svcs.authentication.client;

public final class SecurityContextHolder {

	private static final ThreadLocal<SecurityContext> _context = new ThreadLocal<>();

	public static SecurityContext getSecurityContext() {
		return _context.get();
	}

	public static void setSecurityContext( SecurityContext securityContext ) {
		_context.set( securityContext );
	}
}
