/*
 * Client contract for managing delegations by id, delegate and delegator. createDelegation takes
 * no delegator; the tests expect that name to come from the session in SecurityContextHolder, and
 * expect unknown ids to raise IllegalArgumentException.
 */
package com.ralnoro.svcs.authentication.client;

import java.util.Date;
import java.util.Set;

public interface DelegationService {

	Delegation createDelegation( String delegateName, Date startDate, Date expirationDate );

	void deleteDelegationById( String id );

	Set<Delegation> getAllDelegations();

	Delegation getDelegationById( String id );

	Set<Delegation> getDelegationsByDelegate( String delegateName );

	Set<Delegation> getDelegationsByDelegator( String delegatorName );

	Delegation updateDelegation( String id, String delegateName, Date startDate, Date expirationDate );
}
