/*
 * Checks TEStringUtils' filename, suffix-less name and folder helpers on a path with a folder, on
 * a bare name and on a dotted folder, and that empty or null input gives null.
 */
package com.ss.android.ttve.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TEStringUtilsTest {

    @Test
    public void splitsPathsAsTheCommentsSay() {
        assertEquals("xx.jpeg", TEStringUtils.getFilename("xx/xx.jpeg"));
        assertEquals("xx", TEStringUtils.getFilenameWithoutSuffix("xx/xx.jpeg"));
        assertEquals("xx/", TEStringUtils.getFolderPath("xx/xx.jpeg"));
        assertEquals("plain", TEStringUtils.getFilename("plain"));
        assertEquals("plain", TEStringUtils.getFilenameWithoutSuffix("plain"));
        // The only dot is in the folder part, so removing the suffix must leave b whole.
        assertEquals("b", TEStringUtils.getFilenameWithoutSuffix("a.d/b"));
        assertNull(TEStringUtils.getFilename(""));
        assertNull(TEStringUtils.getFolderPath(null));
    }
}
