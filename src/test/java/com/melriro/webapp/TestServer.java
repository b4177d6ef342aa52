package com.melriro.webapp;

import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of src/main/webapp on embedded Jetty, on a free local port, serving a datasets folder.
 */
public final class TestServer {
    private final Server server = new Server();
    /** The address of the server, ending with a slash. */
    public final String base;

    public TestServer(Path datasets) throws Exception {
        // Set before start() so the folder is already set when the web application starts. stop()
        // clears it.
        System.setProperty("melriro.datasets", datasets.toAbsolutePath().toString());
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port. getLocalPort() gives it only after start().
        connector.setPort(0);
        server.addConnector(connector);
        WebAppContext context = new WebAppContext();
        context.setContextPath("/");
        // These paths are relative to the working directory, so tests must run from the project
        // root.
        context.setDescriptor("src/main/webapp/WEB-INF/web.xml");
        context.setResourceBase("src/main/webapp");
        // Parent-first loading makes the web application use the test classpath's classes.
        context.setParentLoaderPriority(true);
        server.setHandler(context);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/";
    }

    public void stop() throws Exception {
        server.stop();
        System.clearProperty("melriro.datasets");
    }
}
