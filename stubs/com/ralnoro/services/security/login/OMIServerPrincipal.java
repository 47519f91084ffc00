// Stand-in for the platform's principal of a signed-in server user.
package com.ralnoro.services.security.login;

import java.security.Principal;

public class OMIServerPrincipal implements Principal {

	private final String _name;
	private boolean _processed, _validated;
	private int _port;
	private Object _connection;
	private String _host, _domain, _userId, _protocol, _base, _description, _password, _trustedUser, _trustedPw,
			_userFQID, _userType, _userClass, _userName;

	public OMIServerPrincipal( String name ) {
		_name = name;
	}

	@Override
	public String getName() { return _name; }
	public boolean isProcessed() { return _processed; }
	public void setProcessed( boolean processed ) { _processed = processed; }
	public String getHost() { return _host; }
	public void setHost( String host ) { _host = host; }
	public int getPort() { return _port; }
	public void setPort( int port ) { _port = port; }
	public String getDomain() { return _domain; }
	public void setDomain( String domain ) { _domain = domain; }
	public boolean isValidated() { return _validated; }
	public void setIsValidated( boolean validated ) { _validated = validated; }
	public String getUserId() { return _userId; }
	public void setUserId( String userId ) { _userId = userId; }
	public String getProtocol() { return _protocol; }
	public void setProtocol( String protocol ) { _protocol = protocol; }
	public String getBase() { return _base; }
	public void setBase( String base ) { _base = base; }
	public String getDescription() { return _description; }
	public void setDescription( String description ) { _description = description; }
	public String getPassword() { return _password; }
	public void setPassword( String password ) { _password = password; }
	public Object getIOMI() { return _connection; }
	public void setConnection( Object connection ) { _connection = connection; }
	public String getTrustedUser() { return _trustedUser; }
	public void setTrustedUser( String trustedUser ) { _trustedUser = trustedUser; }
	public String getTrustedPw() { return _trustedPw; }
	public void setTrustedPw( String trustedPw ) { _trustedPw = trustedPw; }
	public String get_userFQID() { return _userFQID; }
	public void setUserFQID( String userFQID ) { _userFQID = userFQID; }
	public String getUserType() { return _userType; }
	public void setUserType( String userType ) { _userType = userType; }
	public String getUserClass() { return _userClass; }
	public void setUserClass( String userClass ) { _userClass = userClass; }
	public String getUserName() { return _userName; }
	public void setUserName( String userName ) { _userName = userName; }
}
