/*
 * Returns, as a JSON array, the base names of regular files in the datasets directory or in a
 * subfolder of it. Two GET handlers share one implementation: the bare "list/" path calls the
 * parameterized one with null, which lists the datasets root itself. Hidden and unreadable
 * entries, and entries that are not files (such as folders), are skipped. File system failures,
 * including a path outside the datasets directory, give 404.
 */
package com.melriro.webapp.rest;

import com.melriro.webapp.ssr.MelriRoUI;

import java.net.URI;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;
import org.codehaus.jettison.json.JSONArray;

/**
 * ListResource portion of the REST API.
 */
@Path("/list/")
public class ListResource {
    /**
     * Injected by the JAX-RS runtime to supply the request's absolute path.
     */
    @Context
    UriInfo uriInfo;

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public JSONArray getDatasetsAsJsonArray() {
        return getDatasetsAsJsonArray(null);
    }

    @GET
    @Path("{datasetPath:.*}")
    @Produces(MediaType.APPLICATION_JSON)
    public JSONArray getDatasetsAsJsonArray(@PathParam("datasetPath") String datasetPath) {
        JSONArray datasetArray = new JSONArray();

        try {
            FileSystemManager fsManager = VFS.getManager();
            FileObject directory = fsManager.resolveFile(MelriRoUI.getDatasetsLocation());
            if (datasetPath != null) {
                // DESCENDENT_OR_SELF lets the path name the datasets directory itself as well as
                // anything inside it.
                directory = directory.resolveFile(datasetPath, NameScope.DESCENDENT_OR_SELF);
            }

            FileObject[] files = MelriRoUI.getFiles(directory);
            for (FileObject file : files) {
                // There is no check on the extension, so any visible, readable regular file is
                // listed.
                if (!file.isHidden() && file.isReadable() && file.getType() == FileType.FILE) {
                    UriBuilder ub = uriInfo.getAbsolutePathBuilder();
                    String filename = file.getName().getBaseName();
                    URI datasetUri = ub.path(filename).build();
                    datasetUri.toASCIIString();
                    // Only the bare file name goes into the array, for example "survey.msv", not a
                    // path or URI.
                    datasetArray.put(filename);
                }
            }
        } catch (FileSystemException e) {
            e.printStackTrace();
            throw new WebApplicationException(404);
        }

        return datasetArray;
    }
}
