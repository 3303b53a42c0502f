/*
 * Holds the parameters of a Douyin share: the files, the share type, the return activity and the
 * app info. addFile prefixes each file name with a ttgame folder under DCIM on external storage.
 */
package com.ss.union.sdk.videoshare.dto;

import android.app.Activity;
import android.os.Environment;

import com.bytedance.sdk.open.aweme.base.TikTokMicroAppInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 分享参数
 */
public class LGDouYinShareDTO {
    /**
     * 前台Activity，用于跳转
     */
    public Activity activity;
    /**
     * 文件路径列表，绝对路径
     */
    public ArrayList<String> pathList = new ArrayList<>();
    /**
     * 分享结束后返回的activity的类名，比如com.xx.xxActivity
     */
    public String backClassName;
    /**
     * 分享的类型，图片还是视频
     */
    public Type type = Type.VIDEO;

    /**
     * 抖音标识，这里需要要抖音申请。
     */
    public TikTokMicroAppInfo dyMicroAppInfo;

    public enum Type {
        PICTURE("ww"), VIDEO("ss");

        String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * 添加文件，文件名拼接在分享文件目录之后
     *
     * @param filePath
     */
    public void addFile(String filePath) {
        // The prefix already ends with a separator, so "a.mp4" becomes <external
        // root>/DCIM/ttgame/a.mp4.
        pathList.add(getShareFilePath() + filePath);
    }

    /**
     * 获取分享文件地址
     * @return
     */
    public static String getShareFilePath(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator
                    + Environment.DIRECTORY_DCIM
                    + File.separator + "ttgame" + File.separator;
        }
        // When external storage is not mounted the prefix is empty, so addFile stores the bare
        // name, e.g. "a.mp4".
        return "";
    }

}
