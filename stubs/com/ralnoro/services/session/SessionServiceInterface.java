// Stand-in for the platform's session service.
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

public interface SessionServiceInterface {

	SessionContextInterface getSessionContext( UserContextInterface securedUser, String key )
			throws RemoteException;
}
