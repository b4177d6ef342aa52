/*
 * Registers the four REST resource classes with the JAX-RS runtime. On construction it sets up
 * log4j with a console configuration whose root logger reports only ERROR and above.
 */
package com.melriro.webapp.rest;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The RESTful application.
 */
public class MelriRoRestApplication extends Application {
    public MelriRoRestApplication() {
        initLogging();
    }

    @Override
    public Set<Class<?>> getClasses() {
        // A new set is built on each call, and only these classes are exposed by this application.
        final Set<Class<?>> s = new HashSet<Class<?>>();
        s.add(ListResource.class);
        s.add(GetResource.class);
        s.add(JSONResource.class);
        s.add(PutResource.class);
        return s;
    }

    private static void initLogging() {
        // configure adds a console appender to the root logger each time it runs, and it runs once
        // per application instance.
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.ERROR);
    }
}
