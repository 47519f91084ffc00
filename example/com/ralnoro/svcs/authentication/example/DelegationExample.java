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
		final String key = context.getBean( LocalSessionService.class )
				.createSession( new OMIServerPrincipal( args[0] ) );
		SecurityContextHolder.setSecurityContext( new SecurityContext( key ) );
		final DelegationService service = context.getBean( DelegationService.class );

		final Date start = new Date();
		final Date expiration = new Date( start.getTime() + 24 * 60 * 60 * 1000 );
		final Delegation created = service.createDelegation( args[1], start, expiration );
		print( "created", created );
		print( "updated", service.updateDelegation( created.getId(), args[2], start, expiration ) );
		print( "by id", service.getDelegationById( created.getId() ) );
		service.getDelegationsByDelegate( args[2] ).forEach( delegation -> print( "by delegate", delegation ) );
		service.getDelegationsByDelegator( created.getDelegatorName() )
				.forEach( delegation -> print( "by delegator", delegation ) );
		service.deleteDelegationById( created.getId() );
		System.out.println( "after delete: " + service.getAllDelegations().size() + " delegations" );
		context.close();
	}

	private static void print( String label, Delegation delegation ) {
		System.out.println( label + ": " + delegation.getId() + " " + delegation.getDelegatorName()
				+ " -> " + delegation.getDelegateName() + " from " + delegation.getStartDate()
				+ " to " + delegation.getExpirationDate() );
	}
}
