/*
 * Runs a delegation round trip from the command line. It starts a Spring context scanned over
 * com.ralnoro, opens a session for an OMIServerPrincipal named by args[0], and puts that session
 * key into this thread's security context before any service call. It then creates a delegation to
 * args[1], moves it to args[2], and reads it back by id, by delegate and by delegator. Last, it
 * deletes it and prints how many delegations remain. Fewer than three arguments ends in an
 * ArrayIndexOutOfBoundsException.
 */
package com.ralnoro.svcs.authentication.example;

import com.ralnoro.services.security.login.OMIServerPrincipal;
import com.ralnoro.services.session.LocalSessionService;
import com.ralnoro.svcs.authentication.client.Delegation;
import com.ralnoro.svcs.authentication.client.DelegationService;
import com.ralnoro.svcs.authentication.client.SecurityContext;
import com.ralnoro.svcs.authentication.client.SecurityContextHolder;

import java.util.Date;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class DelegationExample {

	public static void main( String[] args ) {
		final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext( "com.ralnoro" );
		final String key = context.getBean( LocalSessionService.class ).createSession( new OMIServerPrincipal( args[0] ) );
		SecurityContextHolder.setSecurityContext( new SecurityContext( key ) );
		final DelegationService service = context.getBean( DelegationService.class );
		final Date start = new Date();
		// 86400000 ms is 24 hours, so the delegation expires one day after it starts.
		final Delegation created = service.createDelegation( args[1], start, new Date( start.getTime() + 86400000 ) );
		final String id = created.getId();
		print( created );
		print( service.updateDelegation( id, args[2], created.getStartDate(), created.getExpirationDate() ) );
		print( service.getDelegationById( id ) );
		service.getDelegationsByDelegate( args[2] ).forEach( DelegationExample::print );
		service.getDelegationsByDelegator( created.getDelegatorName() ).forEach( DelegationExample::print );
		service.deleteDelegationById( id );
		System.out.println( service.getAllDelegations().size() + " delegations" );
	}

	private static void print( Delegation delegation ) {
		System.out.println( delegation.getId() + " " + delegation.getDelegatorName() + " -> "
				+ delegation.getDelegateName() + " " + delegation.getStartDate() + " - " + delegation.getExpirationDate() );
	}
}
