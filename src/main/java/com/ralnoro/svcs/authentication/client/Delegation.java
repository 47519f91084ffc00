/*
 * Read-only view of one delegation from a delegator to a delegate, with its id and validity
 * window, all set once in the constructor. The fields are final, but the Date objects are stored
 * and returned as given, so changing them changes this object.
 */
package com.ralnoro.svcs.authentication.client;

import java.io.Serializable;
import java.util.Date;

public final class Delegation implements Serializable {

	private final String _id;
	private final String _delegateName;
	private final String _delegatorName;
	private final Date _startDate;
	private final Date _expirationDate;

	public Delegation( String id, String delegateName, String delegatorName,
			Date startDate, Date expirationDate ) {
		_id = id;
		_delegateName = delegateName;
		_delegatorName = delegatorName;
		_startDate = startDate;
		_expirationDate = expirationDate;
	}

	public String getId() { return _id; }

	public String getDelegateName() { return _delegateName; }

	public String getDelegatorName() { return _delegatorName; }

	public Date getStartDate() { return _startDate; }

	public Date getExpirationDate() { return _expirationDate; }
}
