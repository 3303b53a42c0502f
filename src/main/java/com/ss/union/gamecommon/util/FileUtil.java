/*
 * File helpers: recursive clearing of a folder's contents, existence checks, and writing a stream
 * to a new file named with a timestamp.
 */
package com.ss.union.gamecommon.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Deletes what the folder holds and keeps the folder.
     */
    public static void clearDir(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles returns null when the path is not a folder or cannot be read, so nothing is
        // done then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are emptied first because delete fails on a non-empty folder.
                clearDir(file.getPath());
            }
            file.delete();
        }
    }

    public static boolean isFileExists(String path) {
        return !StringUtil.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isValidPath(String path) {
        // Like isFileExists, but it also rejects a zero-length file.
        return isFileExists(path) && new File(path).length() > 0;
    }

    /**
     * Writes the stream to a new file, named with the prefix and the time, in the folder.
     */
    public static File saveStream(InputStream in, String dir, String prefix) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, prefix + System.currentTimeMillis());
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The input is closed even when writing fails, so callers must not reuse it.
            in.close();
        }
        return file;
    }
}
