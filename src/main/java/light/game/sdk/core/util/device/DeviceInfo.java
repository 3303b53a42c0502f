package light.game.sdk.core.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bytedance.applog.AppLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * What the SDK reads of the device: CPU, memory, the device id and a video file's metadata.
 */
public class DeviceInfo {

    public static class VideoInfo {
        public long duration;
        public Bitmap thumbnail;
    }

    /**
     * The highest CPU frequency in kHz, 0 when the system does not tell.
     */
    public static int getCpuFreq() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Total memory in bytes.
     */
    public static long getTotalRam(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info.totalMem;
    }

    public static String getDeviceId() {
        return AppLog.getDid();
    }

    /**
     * The video's duration in milliseconds and its first frame.
     */
    public static VideoInfo getVideoInfo(String path) {
        VideoInfo info = new VideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.duration = duration == null ? 0L : Long.parseLong(duration);
            info.thumbnail = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            info.duration = 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }
}
