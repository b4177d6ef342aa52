/*
 * Accepts an upload of raw bytes by HTTP PUT and writes them to a file under the datasets
 * location. Three checks run in order before any file access: uploads must be enabled, then the
 * admin and md5 path segments must equal the configured values. The file is then resolved as a
 * descendant of the datasets directory, created if missing, and its content replaced with the
 * request body.
 */
package com.melriro.webapp.rest;

import com.melriro.webapp.ssr.MelriRoUI;

import java.io.IOException;
import java.io.OutputStream;

import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.WebApplicationException;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.VFS;

/**
 * PutResource portion of the REST API.
 */
@Path("/put/{filename}/{admin}/{md5}")
public class PutResource {

    @PUT
    public void put(@PathParam("filename") String filename,
                    @PathParam("admin") String admin,
                    @PathParam("md5") String md5,
                    byte[] in) {
        // If uploading is disabled, the PUT part is not exposed
        if (!MelriRoUI.isUploadEnabled()) {
            // A disabled upload is rejected with 500 before any credential is examined.
            throw new WebApplicationException(500);
        }

        // Check the admin parameter.  If it mismatches, we reject.
        if (admin == null || !admin.equals(MelriRoUI.getAdmin())) {
            // A wrong admin answers 404, the same status as a missing file.
            throw new WebApplicationException(404);
        }

        // Check if the passwords match
        if (md5 == null || !md5.equals(MelriRoUI.getPassword())) {
            // Compared as plain strings with the configured password value; a mismatch also
            // answers 404.
            throw new WebApplicationException(404);
        }

        FileObject file;

        try {
            FileSystemManager fsManager = VFS.getManager();
            FileObject directory = fsManager.resolveFile(MelriRoUI.getDatasetsLocation());
            // The {filename} template variable matches a single path segment, and DESCENDENT
            // rejects any name that would resolve outside the datasets directory.
            file = directory.resolveFile(filename, NameScope.DESCENDENT);

            if (!file.exists()) {
                // Creating the file first lets a new name be uploaded as well as an existing one.
                file.createFile();
            }
        } catch (FileSystemException e) {
            e.printStackTrace();
            // The FileSystemException is kept as the cause of the 404.
            throw new WebApplicationException(e, 404);
        }

        // The output stream is opened without append, so existing content is replaced; closing it
        // through try-with-resources completes the write.
        try (OutputStream os = file.getContent().getOutputStream()) {
            os.write(in);
        } catch (FileSystemException e) {
            e.printStackTrace();
            throw new WebApplicationException(e, 404);
        } catch (IOException e) {
            e.printStackTrace();
            throw new WebApplicationException(e, 404);
        }
    }
}
