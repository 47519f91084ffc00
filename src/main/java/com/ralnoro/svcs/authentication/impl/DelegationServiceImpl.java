/*
 * Manages delegation records by passing calls to a DAO and converting each DelegationData it
 * returns into a client-side Delegation. Create and update never take the delegator from the
 * caller's arguments; they resolve it from the current security context: its key looks up a
 * session through the remote session service, the session's user context becomes a read-only
 * Subject, and the first OMIServerPrincipal in it supplies the name. Read and delete calls go
 * straight to the DAO. All three setters must have run before any service method, because every
 * path uses the injected fields.
 */
package com.ralnoro.svcs.authentication.impl;

import com.ralnoro.framework.annotation.services.Publishable;
import com.ralnoro.framework.annotation.services.ServerEnvironment;
import com.ralnoro.services.security.login.OMIServerPrincipal;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.client.Delegation;
import com.ralnoro.svcs.authentication.client.DelegationService;
import com.ralnoro.svcs.authentication.client.SecurityContext;
import com.ralnoro.svcs.authentication.client.SecurityContextHolder;
import com.ralnoro.svcs.authentication.client.SubjectMatter;
import com.ralnoro.svcs.authentication.dao.DelegationDao;
import com.ralnoro.svcs.authentication.dao.DelegationData;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Publishable
@Service
@ServerEnvironment
public final class DelegationServiceImpl implements DelegationService {

	/**
	 * Injected through setDelegationDao; every public service method depends on it.
	 */
	private DelegationDao _delegationDao;
	/**
	 * Session service bean selected by the "remote" qualifier; its lookups can throw
	 * RemoteException, which is rethrown as IllegalStateException.
	 */
	private SessionServiceInterface _sessionService;
	/**
	 * User context bean selected by the "securedUser" qualifier and passed along with the key on
	 * every session lookup.
	 */
	private UserContextInterface _securedUser;

	@Override
	public Delegation createDelegation(String delegateName, Date startDate,
			Date expirationDate) {
		// Resolving the caller first means a missing context, session or server principal throws
		// before anything reaches the DAO.
		SecurityContext sc = getSecurityContext();
		SubjectMatter delegatorSubject = securityContextToSubject (
				sc, _sessionService, _securedUser );
		String delegatorName = subjectToName ( delegatorSubject );
		
		DelegationData delegationData = new DelegationData();
		delegationData.setDelegateName ( delegateName );
		delegationData.setDelegatorName ( delegatorName );
		delegationData.setStartDate ( startDate );
		delegationData.setExpirationDate ( expirationDate );
		delegationData.setDelegatorSubject ( delegatorSubject );
		
		// The DAO's returned object replaces the request object, so the returned Delegation
		// carries whatever the DAO filled in, such as the id.
		delegationData = _delegationDao.createDelegation ( delegationData );
		
		return delegationDataToDelegation ( delegationData );
	}

	@Override
	public void deleteDelegationById( String id ) {
		_delegationDao.deleteDelegationById(id);
	}

	@Override
	public Set<Delegation> getAllDelegations() {
		Set<DelegationData> delegationDataSet = _delegationDao.getAllDelegations();
		return delegationDataSetToDelegationSet( delegationDataSet );
	}

	@Override
	public Delegation getDelegationById(String id) {
		DelegationData delegationData = _delegationDao.getDelegationById(id);
		return delegationDataToDelegation( delegationData );
	}

	@Override
	public Set<Delegation> getDelegationsByDelegate(String delegateName) {
		Set<DelegationData> delegationDataSet = _delegationDao
				.getDelegationsByDelegate( delegateName );
		return delegationDataSetToDelegationSet ( delegationDataSet );
	}

	@Override
	public Set<Delegation> getDelegationsByDelegator(String delegatorName) {
		Set<DelegationData> delegationDataSet = _delegationDao
				.getDelegationsByDelegator( delegatorName );
		return delegationDataSetToDelegationSet ( delegationDataSet );
	}

	@Override
	public Delegation updateDelegation ( String id, String delegateName,
			Date startDate, Date expirationDate ) {
		SecurityContext sc = getSecurityContext();
		SubjectMatter delegatorSubject = securityContextToSubject (
				sc, _sessionService, _securedUser );
		String delegatorName = subjectToName ( delegatorSubject );
		
		// The delegator is re-derived from the current caller, so an update records whoever makes
		// the call as delegator rather than keeping the stored value.
		DelegationData delegationData = new DelegationData();
		delegationData.setId ( id );
		delegationData.setDelegateName ( delegateName );
		delegationData.setDelegatorName ( delegatorName );
		delegationData.setStartDate ( startDate );
		delegationData.setExpirationDate ( expirationDate );
		delegationData.setDelegatorSubject ( delegatorSubject );
		
		_delegationDao.updateDelegation ( delegationData );
		
		// Converts the object built here rather than anything the DAO returns, so the result
		// echoes the request values plus the resolved delegator name.
		return delegationDataToDelegation ( delegationData );
	}

	@Autowired
	public void setDelegationDao(DelegationDao delegationDao) {
		_delegationDao = delegationDao;
	}
	
	@Autowired
	public void setSessionService(
			@Qualifier("remote") SessionServiceInterface sessionService ) {
		_sessionService = sessionService;
	}

	@Autowired
	public void setSecuredUser( 
			@Qualifier("securedUser") UserContextInterface securedUser ) {
		_securedUser = securedUser;
	}
	
	protected static SecurityContext getSecurityContext() {
		SecurityContext sc = SecurityContextHolder.getSecurityContext();
		if ( sc == null ) {
			// Fails with SecurityException instead of letting a null reach sc.getKey() later.
			throw new SecurityException ( "No security context is available." );
		}
		return sc;
	}
	
	protected static SessionContextInterface securityContextToSessionContext (
			SecurityContext sc, SessionServiceInterface sessionService,
			UserContextInterface securedUser ) {
		try {
			final String key = sc.getKey();
			// Returns null when the key has no session; securityContextToSessionContextNotNull
			// turns that into an IllegalStateException.
			return sessionService.getSessionContext(securedUser, key );
		} catch ( RemoteException re ) {
			throw remoteExceptionToStateException ( re );
		}
	}
	
	protected static SessionContextInterface securityContextToSessionContextNotNull (
			SecurityContext sc, SessionServiceInterface sessionService,
			UserContextInterface securedUser ) {
		final SessionContextInterface session = securityContextToSessionContext ( 
				sc, sessionService, securedUser );
		if ( session == null ) {
			throw new IllegalStateException ( "The security context is not "
					+ "associated with an active session." );
		}
		return session;
	}

	protected static SubjectMatter sessionContextToSubject ( SessionContextInterface session ) {
		try {
			final UserContextInterface user = session.getUserContext ();
			final Set principalSet = refreshPrincipals ( user.getPrincipals () );
			final Set pubCredentialSet = user.getPublicCredentials ();
			final Set privCredentialSet = user.getPrivateCredentials ();
			// The first argument marks the Subject read-only, so its principal and credential sets
			// can't be changed through it afterwards.
			final Subject subject = new Subject ( true, principalSet, pubCredentialSet, privCredentialSet );
			return new SubjectMatter( subject );
		} catch ( RemoteException re ) {
			throw remoteExceptionToStateException ( re );
		}
	}
	
	protected static SubjectMatter securityContextToSubject (
			SecurityContext sc, SessionServiceInterface sessionService,
			UserContextInterface securedUser ) {
		final SessionContextInterface session = securityContextToSessionContextNotNull( 
				sc, sessionService, securedUser );
		return sessionContextToSubject( session );
	}
	
	protected static String subjectToName ( SubjectMatter subject ) {
        final List<Principal> principalLst = subject.getPrincipals();
		// Only the first OMIServerPrincipal in list order counts; any later ones are ignored.
		for ( Principal principal : principalLst ) {
			if ( principal instanceof OMIServerPrincipal ) {
				String name = principal.getName();
				// Strips the fixed prefix if present: prefix followed by "user1" yields "user1", a
				// name without the prefix is returned as is, and a null name is returned as null.
				if ( name != null && name.startsWith("sas.security.") ) {
					name = name.substring( "sas.security.".length() );
				}
				return name;
			}
		}
    	// User is not a SAS user.
    	throw new IllegalArgumentException ( "User is not a SAS user." );
	}

	protected static IllegalStateException remoteExceptionToStateException ( 
			RemoteException re ) {
		// Keeps the RemoteException as the cause so the remote failure stays visible in the stack
		// trace.
		return new IllegalStateException ( "Unable to access remote resources.", re );
	}
	
	protected static Set refreshPrincipals ( Set principalSet ) {
		// A null or empty set is returned untouched, so the Subject gets exactly what the user
		// context held.
		if ( principalSet == null || principalSet.isEmpty() ) return principalSet;

		// Sized to the source set because every element, copied or not, ends up in it.
		final Set copySet = new HashSet( principalSet.size() );
		final Iterator principalItr = principalSet.iterator();
		
		boolean refreshed = false;
		while ( principalItr.hasNext() ) {
			final Object principal = principalItr.next ();
			// Only principals already marked processed are rebuilt; anything else is added as the
			// same instance.
			if ( principal instanceof OMIServerPrincipal 
					&& ((OMIServerPrincipal)principal).isProcessed() ) {
				final OMIServerPrincipal orig = (OMIServerPrincipal)principal;
				// Each copy is a new instance built from the name plus the fields set below; state
				// of the original not listed here is not carried over.
				final OMIServerPrincipal copy = new OMIServerPrincipal( orig.getName() );
				copy.setHost ( orig.getHost () );
				copy.setPort ( orig.getPort () );
				copy.setDomain ( orig.getDomain () );
				copy.setIsValidated ( orig.isValidated () );
				copy.setUserId ( orig.getUserId() );
				copy.setProtocol ( orig.getProtocol () );
				copy.setBase ( orig.getBase () );
				copy.setDescription ( orig.getDescription () );
				copy.setPassword ( orig.getPassword () );
				copy.setConnection ( orig.getIOMI () );
				copy.setTrustedUser ( orig.getTrustedUser () );
				copy.setTrustedPw ( orig.getTrustedPw () );
				copy.setUserFQID ( orig.get_userFQID () );
				copy.setUserType ( orig.getUserType () );
				copy.setUserClass ( orig.getUserClass () );
				copy.setUserName ( orig.getUserName () );
				copySet.add ( copy );
				refreshed = true;
			} else {
				copySet.add ( principal );
			}
		}
		// If nothing qualified for copying, the caller gets its original set back rather than an
		// equal new one.
		return refreshed ? copySet : principalSet;
	}
	
	private Delegation delegationDataToDelegation ( DelegationData delegationData ) {
		final String id = delegationData.getId();
		final String delegateName = delegationData.getDelegateName();
		final String delegatorName = delegationData.getDelegatorName();
		final Date startDate = delegationData.getStartDate();
		final Date expirationDate = delegationData.getExpirationDate();
		// Only id, names and dates are carried over; the delegator Subject stored in the data is
		// not exposed to clients.
		return new Delegation ( 
				id, delegateName, delegatorName, startDate, expirationDate );
	}
	
	/**
	 * Used by every set-returning query; an empty DAO result yields an empty set.
	 */
	private Set<Delegation> delegationDataSetToDelegationSet ( Set<DelegationData> delegationDataSet ) {
		final Set<Delegation> delegationSet = new HashSet<>( delegationDataSet.size() );
		for ( DelegationData delegationData : delegationDataSet ) {
			delegationSet.add ( delegationDataToDelegation ( delegationData ) );
		}
		return delegationSet;
	}
	
}
