/*
 * Holds two plain data types that the SDK moves between the server, local storage and its screens.
 * HqVideo is filled from the server's JSON by parse and written back by toJson with the same keys,
 * and it can cross between Android components as a Parcelable. VideoConfig is read and written the
 * same way. Missing JSON keys become 0 or an empty string, not errors.
 */
package com.ss.union.game.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's video data: a high-quality video to share, and the video config the server sends.
 */
public class GameSdkVideo {
    /**
     * Share type of a high-quality video.
     */
    public static final int TYPE_HIGH_QUALITY = 2;

    public static class HqVideo implements Parcelable {
        public int id;
        public String path;
        public String coverUrl;
        public int playCount;

        public HqVideo() {
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them; changing one order
         * without the other scrambles the fields.
         */
        protected HqVideo(Parcel in) {
            id = in.readInt();
            path = in.readString();
            coverUrl = in.readString();
            playCount = in.readInt();
        }

        /**
         * True only for TYPE_HIGH_QUALITY, which is 2; any other share type gives false.
         */
        public static boolean isHighQualityType(int type) {
            return type == TYPE_HIGH_QUALITY;
        }

        public static HqVideo parse(JSONObject json) {
            HqVideo video = new HqVideo();
            video.id = json.optInt("id");
            video.path = json.optString("path");
            video.coverUrl = json.optString("cover_url");
            video.playCount = json.optInt("play_count");
            return video;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                json.put("path", path);
                json.put("cover_url", coverUrl);
                json.put("play_count", playCount);
            } catch (JSONException ignored) {
            }
            return json;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(path);
            dest.writeString(coverUrl);
            dest.writeInt(playCount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable for unparcelling; it delegates to the Parcel constructor.
         */
        public static final Creator<HqVideo> CREATOR = new Creator<HqVideo>() {
            @Override
            public HqVideo createFromParcel(Parcel source) {
                return new HqVideo(source);
            }

            @Override
            public HqVideo[] newArray(int size) {
                return new HqVideo[size];
            }
        };
    }

    /**
     * The effect and background music the AI edit uses, each with its version.
     */
    public static class VideoConfig {
        public String effectUrl = "";
        public String effectVersion = "";
        public String bgmUrl = "";
        public String bgmVersion = "";

        public void parse(JSONObject json) {
            // A missing key gives "" rather than null, so comparing versions needs no null check.
            effectUrl = json.optString("effect_url", "");
            effectVersion = json.optString("effect_version", "");
            bgmUrl = json.optString("bgm_url", "");
            bgmVersion = json.optString("bgm_version", "");
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("effect_url", effectUrl);
                json.put("effect_version", effectVersion);
                json.put("bgm_url", bgmUrl);
                json.put("bgm_version", bgmVersion);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
