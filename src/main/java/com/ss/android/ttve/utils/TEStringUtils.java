/*
 * Static helpers that cut a slash-separated path string at its last '/' and last '.' to get the
 * file name, the name without extension or the folder part; each returns null for a null or empty
 * path, as checked by isEmpty.
 */
package com.ss.android.ttve.utils;

import android.text.TextUtils;

public class TEStringUtils {

    // 获取带后缀的文件名，比如xx/xx.jpeg ---> xx.jpeg
    public static String getFilename(String filePath) {
        if (isEmpty(filePath)) {
            return null;
        }
        int idx = filePath.lastIndexOf("/");
        // With no slash the input is returned unchanged; a trailing slash, as in "a/b/", gives "".
        if (idx != -1) {
            filePath = filePath.substring(idx + 1);
        }
        return filePath;
    }

    // 获取不带后缀的文件名，比如xx/xx.jpeg ---> xx
    public static String getFilenameWithoutSuffix(String filePath) {
        if (isEmpty(filePath)) {
            return null;
        }

        int startIdx = filePath.lastIndexOf("/") + 1;
        int endIdx = filePath.lastIndexOf(".");
        // For "dir.v2/file", startIdx is 7 and endIdx is 3, so the dot is in the folder and "file"
        // is kept whole.
        if (endIdx < startIdx) {
            filePath = filePath.substring(startIdx);
        } else if (startIdx < endIdx) {
            filePath = filePath.substring(startIdx, endIdx);
        }
        return filePath;
    }

    // 获取文件夹路径，比如xx/xx.jpeg --> xx/
    public static String getFolderPath(String filePath) {
        if (isEmpty(filePath)) {
            return null;
        }

        int idx = filePath.lastIndexOf("/");
        if (idx != -1) {
            filePath = filePath.substring(0, idx + 1);
        }
        return filePath;
    }

    public static boolean isEmpty(String filePath) {
        // Only null or "" count as empty, so a whitespace-only path is processed like any other.
        return filePath == null || TextUtils.equals(filePath, "");
    }

}
