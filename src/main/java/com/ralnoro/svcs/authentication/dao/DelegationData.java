/*
 * Mutable record that the DAO stores for each delegation: the same fields as Delegation plus the
 * delegator's SubjectMatter. The id stays null until DelegationDaoImpl.createDelegation sets it,
 * and updateDelegation replaces the whole stored object under that id.
 */
package com.ralnoro.svcs.authentication.dao;

import com.ralnoro.svcs.authentication.client.SubjectMatter;

import java.util.Date;

public class DelegationData {

	private String _id;
	private String _delegateName;
	private String _delegatorName;
	private Date _startDate;
	private Date _expirationDate;
	private SubjectMatter _delegatorSubject;

	public String getId() { return _id; }

	public void setId( String id ) { _id = id; }

	public String getDelegateName() { return _delegateName; }

	public void setDelegateName( String delegateName ) { _delegateName = delegateName; }

	public String getDelegatorName() { return _delegatorName; }

	public void setDelegatorName( String delegatorName ) { _delegatorName = delegatorName; }

	public Date getStartDate() { return _startDate; }

	public void setStartDate( Date startDate ) { _startDate = startDate; }

	public Date getExpirationDate() { return _expirationDate; }

	public void setExpirationDate( Date expirationDate ) { _expirationDate = expirationDate; }

	public void setDelegatorSubject( SubjectMatter delegatorSubject ) { _delegatorSubject = delegatorSubject; }
}
