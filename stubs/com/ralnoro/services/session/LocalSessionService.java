// Stand-in for the platform's session service, keeping signed-in users in memory.
package com.ralnoro.services.session;

import com.ralnoro.services.security.login.OMIServerPrincipal;
import com.ralnoro.services.user.LocalUserContext;
import com.ralnoro.services.user.UserContextInterface;

import java.security.Principal;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.Subject;

import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component( "remote" )
public class LocalSessionService implements SessionServiceInterface {

	private final Map<String, SessionContextInterface> _sessions = new ConcurrentHashMap<>();

	public String createSession( Principal principal ) {
		if ( principal instanceof OMIServerPrincipal ) {
			( (OMIServerPrincipal) principal ).setProcessed( true );
		}
		final Subject subject = new Subject();
		subject.getPrincipals().add( principal );
		final UserContextInterface user = new LocalUserContext( subject );
		final String key = UUID.randomUUID().toString();
		_sessions.put( key, () -> user );
		return key;
	}

	@Override
	public SessionContextInterface getSessionContext( UserContextInterface securedUser, String key ) {
		return _sessions.get( key );
	}

	@Bean( "securedUser" )
	public UserContextInterface securedUser() {
		return new LocalUserContext( new Subject() );
	}
}
