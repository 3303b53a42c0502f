package com.ss.union.sdk.videoshare.service;

import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;

import java.io.File;

/**
 * Where a video is copied before it is shared.
 */
public class ShareFileManager {

    public static String getSharePath() {
        File dir = new File(LGDouYinShareDTO.getShareFilePath());
        dir.mkdirs();
        return new File(dir, "share_" + System.currentTimeMillis() + ".mp4").getPath();
    }
}
