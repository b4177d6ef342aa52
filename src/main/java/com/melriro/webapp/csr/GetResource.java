/*
 * Serves an HTML page for a dataset path ending in ".msv". It resolves the requested file under
 * the datasets location and builds a properties set holding the relative path and, when the file
 * exists, the path of its JSON rendering. It then fills the placeholders of the bundled
 * MelriRo.html template and returns the result. A file that does not exist still yields the page,
 * with a null dataset property. File system failures and template read failures become a 404.
 * depth counts slash characters in a path.
 */
package com.melriro.webapp.csr;

import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.SimpleProperties;
import com.melriro.webapp.ssr.MelriRoUI;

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

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;

/**
 * GetResource portion of the REST API.  This resource exposes the Client Side Rendering.
 */
@Path("/{file:.*}.msv")
public class GetResource {

    @GET
    @Produces(MediaType.TEXT_HTML)
    public Response getMelriRoAsResponse(@PathParam("file") String file) {
        InputStream in = null;

        try {
            FileSystemManager fsManager = VFS.getManager();
            FileObject directory = fsManager.resolveFile(MelriRoUI.getDatasetsLocation());

            // NameScope.DESCENDENT makes resolution throw FileSystemException for a name that
            // lands outside the datasets directory, which the handler below turns into a 404.
            FileObject fileObject = directory.resolveFile(file+".msv", NameScope.DESCENDENT);

            String relativePath = MelriRoServerApplication.getRelativePath(file);

            MutableProperties<String> properties = new SimpleProperties();
            properties.createProperty("relativePath", relativePath);

            if (fileObject != null && fileObject.exists()) {
                // For file "a/b" this is relativePath + "rest/json/a/b.msv".
                String dataset = relativePath + "rest/json/" + file+".msv";
                properties.createProperty("dataset", dataset);
            } else {
                // The dataset property is still created, with a null value, rather than left
                // absent.
                properties.createProperty("dataset", null);
            }

            String template;
            try (InputStream resource = getClass().getResourceAsStream("MelriRo.html")) {
                // Decoded with the platform default charset; getBytes below encodes with the same
                // default.
                template = new String(resource.readAllBytes());
            }
            // replaceAll parses its first argument as a regex, hence the escaped braces, and also
            // parses the replacement, so a '$' or '\' in the inserted text has special meaning.
            template = template.replaceAll("\\{\\{relativePath\\}\\}", relativePath);
            template = template.replaceAll("\\{\\{document.cookie\\}\\}", MelriRoServerApplication.toCookie(properties));
            // The locale is the server JVM's default, not one taken from the request.
            template = template.replaceAll("\\{\\{locale\\}\\}", Locale.getDefault().toString());

            in = new ByteArrayInputStream(template.getBytes());

        } catch (FileSystemException e) {
            e.printStackTrace();
            // Both file system and I/O failures are reported as 404.
            throw new WebApplicationException(404);
        } catch (IOException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        }

        return Response.ok(in).build();
    }

    /**
     * Counts '/' characters, so "a/b/c" gives 2 and an empty string gives 0; a null argument
     * throws NullPointerException.
     */
    public static int depth(String file) {
        int count = 0;
        for (int i = 0; i < file.length(); i++) {
            if (file.charAt(i) == '/') {
                count++;
            }
        }

        return count;
    }

}
