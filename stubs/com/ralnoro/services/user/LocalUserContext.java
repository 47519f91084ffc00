// Stand-in for the platform's user context, over a local Subject.
package com.ralnoro.services.user;

import java.util.Set;

import javax.security.auth.Subject;

public class LocalUserContext implements UserContextInterface {

	private final Subject _subject;

	public LocalUserContext( Subject subject ) {
		_subject = subject;
	}

	@Override
	public Set getPrincipals() { return _subject.getPrincipals(); }

	@Override
	public Set getPublicCredentials() { return _subject.getPublicCredentials(); }

	@Override
	public Set getPrivateCredentials() { return _subject.getPrivateCredentials(); }
}
