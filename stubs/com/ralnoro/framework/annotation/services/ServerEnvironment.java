// Stand-in for the platform's marker of a server-side service.
package com.ralnoro.framework.annotation.services;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface ServerEnvironment {
}
