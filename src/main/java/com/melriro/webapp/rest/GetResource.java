/*
 * Streams the raw bytes of a ".msv" file from the datasets location under the "get/" path, with
 * content type application/x-melriro. The file is resolved as a descendant of the datasets
 * directory. A missing file, a name that resolves outside that directory, or any I/O failure on
 * opening is reported as 404.
 */
package com.melriro.webapp.rest;

import com.melriro.webapp.ssr.MelriRoUI;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;

/**
 * GetResource portion of the REST API.
 */
@Path("/get/{file:.*}.msv")
public class GetResource {

    @GET
    @Produces("application/x-melriro")
    public Response getMelriRoAsResponse(@PathParam("file") String file) {
        InputStream in = null;

        try {
            FileSystemManager fsManager = VFS.getManager();
            FileObject directory = fsManager.resolveFile(MelriRoUI.getDatasetsLocation());
            FileObject fileObject = directory.resolveFile(file+".msv", NameScope.DESCENDENT);
            in = new BufferedInputStream(fileObject.getURL().openStream());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        } catch (FileSystemException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        } catch (IOException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        }

        return Response.ok(in).build();
    }
}
