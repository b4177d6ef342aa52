package com.melriro.webapp.ssr;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

/**
 * The web application's settings, read from system properties at each call.
 */
public final class MelriRoUI {
    private MelriRoUI() {
    }

    /**
     * @return the folder of the datasets (system property melriro.datasets, a path or a VFS address); by default
     * the absolute path of the folder datasets under the working directory.
     */
    public static String getDatasetsLocation() {
        String location = System.getProperty("melriro.datasets");
        if (location == null || location.isBlank()) {
            location = "datasets";
        }
        // A plain path (no scheme) is made absolute so that the VFS manager accepts it.
        return location.contains(":") ? location : new File(location).getAbsolutePath();
    }

    /**
     * @return whether datasets may be uploaded (system property melriro.upload, default false).
     */
    public static boolean isUploadEnabled() {
        return Boolean.parseBoolean(System.getProperty("melriro.upload", "false"));
    }

    /**
     * @return the administrator's name for uploads (system property melriro.admin), or null.
     */
    public static String getAdmin() {
        return System.getProperty("melriro.admin");
    }

    /**
     * @return the MD5 hex of the administrator's password (system property melriro.password), or null.
     */
    public static String getPassword() {
        return System.getProperty("melriro.password");
    }

    /**
     * @return the children of the folder, sorted by base name.
     */
    public static FileObject[] getFiles(FileObject directory) throws FileSystemException {
        FileObject[] children = directory.getChildren();
        Arrays.sort(children, new Comparator<FileObject>() {
            public int compare(FileObject file1, FileObject file2) {
                return file1.getName().getBaseName().compareTo(file2.getName().getBaseName());
            }
        });
        return children;
    }
}
