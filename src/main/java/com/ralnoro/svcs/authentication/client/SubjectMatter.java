/*
 * Wraps a Subject; getPrincipals copies its principals into a new list on each call, so editing
 * that list leaves the Subject unchanged.
 */
package com.ralnoro.svcs.authentication.client;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.Subject;

public class SubjectMatter {

	private final Subject _subject;

	public SubjectMatter( Subject subject ) {
		_subject = subject;
	}

	public List<Principal> getPrincipals() {
		return new ArrayList<>( _subject.getPrincipals() );
	}
}
