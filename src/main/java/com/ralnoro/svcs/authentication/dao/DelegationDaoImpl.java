/*
 * Keeps delegations in memory in a concurrent map from id to DelegationData, registered with
 * Spring as a repository bean. The stored objects themselves are handed in and back, so changing a
 * returned DelegationData changes what is stored.
 */
package com.ralnoro.svcs.authentication.dao;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

@Repository
public class DelegationDaoImpl implements DelegationDao {

	private final Map<String, DelegationData> _delegations = new ConcurrentHashMap<>();

	@Override
	public DelegationData createDelegation( DelegationData delegationData ) {
		// Any id already on the object is overwritten, so callers cannot choose ids.
		delegationData.setId( UUID.randomUUID().toString() );
		_delegations.put( delegationData.getId(), delegationData );
		return delegationData;
	}

	@Override
	public void deleteDelegationById( String id ) {
		_delegations.remove( id );
	}

	@Override
	public Set<DelegationData> getAllDelegations() {
		// Set.copyOf gives an unmodifiable snapshot, so later puts or removes do not show in it.
		return Set.copyOf( _delegations.values() );
	}

	@Override
	public DelegationData getDelegationById( String id ) {
		final DelegationData delegationData = _delegations.get( id );
		if ( delegationData == null ) {
			throw new IllegalArgumentException( "No delegation has the id " + id + "." );
		}
		return delegationData;
	}

	@Override
	public Set<DelegationData> getDelegationsByDelegate( String delegateName ) {
		return select( DelegationData::getDelegateName, delegateName );
	}

	@Override
	public Set<DelegationData> getDelegationsByDelegator( String delegatorName ) {
		return select( DelegationData::getDelegatorName, delegatorName );
	}

	@Override
	public void updateDelegation( DelegationData delegationData ) {
		final String id = delegationData.getId();
		// Only checks that the id exists: replace skips absent keys, so without this line an
		// unknown id would be ignored rather than rejected.
		getDelegationById( id );
		_delegations.replace( id, delegationData );
	}

	private Set<DelegationData> select( Function<DelegationData, String> name, String value ) {
		// A null value throws NullPointerException, and entries whose name is null never match.
		return _delegations.values().stream()
				.filter( delegationData -> value.equals( name.apply( delegationData ) ) )
				.collect( Collectors.toSet() );
	}
}
