/*
 * Queues a download with the system DownloadManager into the app's external Downloads folder as an
 * .apk file and returns the id the manager assigns to it.
 */
package lgsdk.base.module.impl.account.core.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.ss.union.gamecommon.util.StringUtil;

/**
 * Downloads an app through Android's DownloadManager.
 */
public class DownloadHelper {

    /**
     * @return the download's id, or -1 when nothing was started
     */
    public static long download(String url, String appName, Context context, boolean showNotification) {
        // A null context, an empty url or a missing download service gives -1, and nothing is
        // queued.
        if (context == null || StringUtil.isEmpty(url)) {
            return -1L;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1L;
        }
        // Without an app name, the URL's last path segment names both the title and the file: a
        // URL ending in /files/game saves game.apk.
        String name = StringUtil.isEmpty(appName) ? Uri.parse(url).getLastPathSegment() : appName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setNotificationVisibility(showNotification
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : DownloadManager.Request.VISIBILITY_HIDDEN)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        return manager.enqueue(request);
    }
}
