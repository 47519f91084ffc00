/*
 * Checks the delegation service against the Spring context built over com.ralnoro. Each create
 * first signs in through the session service and puts the key in SecurityContextHolder. JUnit
 * makes a new test instance per method, so each test gets its own context and an empty in-memory
 * store, which is why listsAllByDelegateAndByDelegator can expect exactly two delegations. The
 * security context is thread-local and outlives a test, so a test that needs it absent sets it to
 * null itself.
 */
package com.ralnoro.svcs.authentication.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.services.security.login.OMIServerPrincipal;
import com.ralnoro.services.session.LocalSessionService;
import com.ralnoro.svcs.authentication.client.*;

import java.security.Principal;
import java.util.Date;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class DelegationServiceImplTest {

	/**
	 * The two dates are one second apart and fixed, so the date assertions compare exact values.
	 */
	private final Date _start = new Date( 1000 );
	private final Date _end = new Date( 2000 );
	private final AnnotationConfigApplicationContext _context = new AnnotationConfigApplicationContext( "com.ralnoro" );
	private final DelegationService _service = _context.getBean( DelegationService.class );

	private String signInAndCreate( Principal principal, String delegateName ) {
		final String key = _context.getBean( LocalSessionService.class ).createSession( principal );
		SecurityContextHolder.setSecurityContext( new SecurityContext( key ) );
		return _service.createDelegation( delegateName, _start, _end ).getId();
	}

	/**
	 * Compares by id because Delegation defines no equals, so separately built instances would
	 * never match.
	 */
	private static Set<String> ids( Set<Delegation> delegations ) {
		return Set.copyOf( delegations.stream().map( Delegation::getId ).toList() );
	}

	@Test
	void createsAsSignedInUser() {
		final Delegation found = _service.getDelegationById(
				signInAndCreate( new OMIServerPrincipal( "sas.security.alice" ), "bob" ) );
		assertEquals( "alice", found.getDelegatorName() );
		assertEquals( "bob", found.getDelegateName() );
		assertEquals( _start, found.getStartDate() );
		assertEquals( _end, found.getExpirationDate() );
	}

	@Test
	void updatesAndDeletes() {
		final String id = signInAndCreate( new OMIServerPrincipal( "alice" ), "bob" );
		// Start and end are both set to _end, so the start-date check below proves that the update
		// took effect.
		_service.updateDelegation( id, "carol", _end, _end );
		final Delegation found = _service.getDelegationById( id );
		assertEquals( "carol", found.getDelegateName() );
		assertEquals( _end, found.getStartDate() );
		_service.deleteDelegationById( id );
		assertFalse( ids( _service.getAllDelegations() ).contains( id ) );
	}

	@Test
	void listsAllByDelegateAndByDelegator() {
		final String first = signInAndCreate( new OMIServerPrincipal( "alice" ), "bob" );
		final String second = signInAndCreate( new OMIServerPrincipal( "dave" ), "carol" );
		assertEquals( Set.of( first, second ), ids( _service.getAllDelegations() ) );
		assertEquals( Set.of( first ), ids( _service.getDelegationsByDelegate( "bob" ) ) );
		assertEquals( Set.of( second ), ids( _service.getDelegationsByDelegator( "dave" ) ) );
	}

	@Test
	void refusesWhatTheJobsCannotDo() {
		// Expected failures, in order: no security context, a key with no session, an unknown id
		// on read and on update, and a principal that is not an OMIServerPrincipal.
		final Executable create = () -> _service.createDelegation( "bob", _start, _end );
		SecurityContextHolder.setSecurityContext( null );
		assertThrows( SecurityException.class, create );
		SecurityContextHolder.setSecurityContext( new SecurityContext( "none" ) );
		assertThrows( IllegalStateException.class, create );
		signInAndCreate( new OMIServerPrincipal( "alice" ), "bob" );
		assertThrows( IllegalArgumentException.class, () -> _service.getDelegationById( "none" ) );
		assertThrows( IllegalArgumentException.class, () -> _service.updateDelegation( "none", "bob", _start, _end ) );
		assertThrows( IllegalArgumentException.class, () -> signInAndCreate( () -> "alice", "bob" ) );
	}
}
