/*
 * Storage contract for DelegationData, keyed by an id that createDelegation assigns; the in-memory
 * implementation throws IllegalArgumentException for unknown ids on lookup and update.
 */
package com.ralnoro.svcs.authentication.dao;

import java.util.Set;

public interface DelegationDao {

	DelegationData createDelegation( DelegationData delegationData );

	void deleteDelegationById( String id );

	Set<DelegationData> getAllDelegations();

	DelegationData getDelegationById( String id );

	Set<DelegationData> getDelegationsByDelegate( String delegateName );

	Set<DelegationData> getDelegationsByDelegator( String delegatorName );

	void updateDelegation( DelegationData delegationData );
}
