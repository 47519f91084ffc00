// Stand-in for the hosting platform's annotation marking a service that runs on the server.
package com.ralnoro.framework.annotation.services;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface ServerEnvironment {
}
