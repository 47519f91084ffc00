// Stand-in for the platform's user context.
package com.ralnoro.services.user;

import java.rmi.RemoteException;
import java.util.Set;

public interface UserContextInterface {

	Set getPrincipals() throws RemoteException;

	Set getPublicCredentials() throws RemoteException;

	Set getPrivateCredentials() throws RemoteException;
}
