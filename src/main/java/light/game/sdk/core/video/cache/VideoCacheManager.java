/*
 * Stores video data in a private SharedPreferences file through one process-wide instance. Each
 * announcement's last show time is kept under its own key, "announce_show_" plus its id. The
 * single high-quality video is stored as JSON under one key and is parsed again on every read. To
 * change its play count, the code reads the stored video, edits it and writes it back, and only
 * does so when the ids match.
 */
package light.game.sdk.core.video.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.GameSdkVideo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps when each announcement was last shown, and the high-quality video with its play count.
 */
public class VideoCacheManager {
    private static final String KEY_HQ_VIDEO = "hq_video";
    /**
     * Volatile, so the double-checked getInstance below never hands another thread a half-built
     * instance.
     */
    private static volatile VideoCacheManager instance;
    private final SharedPreferences preferences;

    private VideoCacheManager(Context context) {
        preferences = context.getSharedPreferences("lg_video_cache", Context.MODE_PRIVATE);
    }

    public static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    // Uses the application context, so the singleton never keeps a caller's
                    // activity alive.
                    instance = new VideoCacheManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 for an announcement that has never been marked as shown.
     */
    public long getShowTime(String announceId) {
        return preferences.getLong("announce_show_" + announceId, 0L);
    }

    public void setShowTime(String announceId, long time) {
        preferences.edit().putLong("announce_show_" + announceId, time).apply();
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON.
     */
    public GameSdkVideo.HqVideo getHqVideo() {
        String json = preferences.getString(KEY_HQ_VIDEO, null);
        if (json == null) {
            return null;
        }
        try {
            return GameSdkVideo.HqVideo.parse(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Passing null removes the stored video instead of writing it.
     */
    public void setHqVideo(GameSdkVideo.HqVideo video) {
        if (video == null) {
            preferences.edit().remove(KEY_HQ_VIDEO).apply();
        } else {
            preferences.edit().putString(KEY_HQ_VIDEO, video.toJson().toString()).apply();
        }
    }

    /**
     * Does nothing when no video is stored or the stored one has another id, so a stale id cannot
     * overwrite the current video's count.
     */
    public void updatePlayCount(int videoId, int playCount) {
        GameSdkVideo.HqVideo video = getHqVideo();
        if (video != null && video.id == videoId) {
            video.playCount = playCount;
            setHqVideo(video);
        }
    }
}
