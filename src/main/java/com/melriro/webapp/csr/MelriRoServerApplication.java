package com.melriro.webapp.csr;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.StringJoiner;

import javax.ws.rs.core.Application;

/**
 * The client side rendering application: serves the page that lists the datasets and the page that shows one.
 */
public class MelriRoServerApplication extends Application {

    @Override
    public Set<Class<?>> getClasses() {
        return Set.of(GetResource.class, ListResource.class);
    }

    /**
     * @return the path back to the application's root from a page at the given path: "../" for each '/'.
     */
    public static String getRelativePath(String path) {
        return "../".repeat(GetResource.depth(path));
    }

    /**
     * @return the properties as "key=value" pairs joined with "; ", values URL-encoded (UTF-8), null as empty.
     */
    public static String toCookie(MutableProperties<String> properties) {
        StringJoiner cookie = new StringJoiner("; ");
        for (String key : properties.getKeys()) {
            MutableProperty<Object> property = properties.getProperty(key);
            Object value = property == null ? null : property.getValue();
            cookie.add(key + "=" + (value == null ? "" : URLEncoder.encode(value.toString(), StandardCharsets.UTF_8)));
        }
        return cookie.toString();
    }
}
