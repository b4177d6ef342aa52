/*
 * Serves the same MelriRo.html page for any other path. It puts the relative path, the requested
 * datasetPath and a null dataset into a properties set, then substitutes the template placeholders
 * with them and the server's default locale. Unlike the ".msv" handler it touches no file system,
 * so only a failure to read the bundled template leads to a 404.
 */
package com.melriro.webapp.csr;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.SimpleProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * ListResource portion of the REST API.  This resource exposes the Client Side Rendering.
 */
@Path("/{datasetPath:.*}")
public class ListResource {

    @GET
    @Produces(MediaType.TEXT_HTML)
    public Response getMelriRoAsResponse(@PathParam("datasetPath") String datasetPath) {
        InputStream in = null;

        try {
            String relativePath = MelriRoServerApplication.getRelativePath(datasetPath);

            MutableProperties<String> properties = new SimpleProperties();
            properties.createProperty("relativePath", relativePath);
            // The requested path is passed to the page as received, alongside the relative path
            // derived from it.
            properties.createProperty("datasetPath", datasetPath);
            // No dataset is ever preselected by this handler, so the value is always null.
            properties.createProperty("dataset", null);

            String template;
            try (InputStream resource = getClass().getResourceAsStream("MelriRo.html")) {
                template = new String(resource.readAllBytes());
            }

            template = template.replaceAll("\\{\\{relativePath\\}\\}", relativePath);
            // The cookie text is built from all three properties set above.
            template = template.replaceAll("\\{\\{document.cookie\\}\\}", MelriRoServerApplication.toCookie(properties));
            template = template.replaceAll("\\{\\{locale\\}\\}", Locale.getDefault().toString());

            in = new ByteArrayInputStream(template.getBytes());

        } catch (IOException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        }

        return Response.ok(in).build();
    }
}
