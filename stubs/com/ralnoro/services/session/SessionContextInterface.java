// Stand-in for the platform's session context.
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

public interface SessionContextInterface {

	UserContextInterface getUserContext() throws RemoteException;
}
