/*
 * Holds one announcement entry parsed from a server JSON reply and lets it pass between Android
 * components as a Parcelable. parseAnnounceInfo turns each element of a "notice_list" array into
 * an instance and fills absent keys with the org.json defaults. The Parcel constructor and
 * writeToParcel move the same seventeen fields in one shared order, and CREATOR hands parcel
 * rebuilding to AnnounceInfoCreator. getDemoJson returns a fixed sample reply with the same shape
 * as the server's.
 */
package com.ss.union.login.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnounceInfo implements Parcelable {

    public long announceId;
    public String title;
    public String content;
    public String clickName;
    public String clickUrl;
    public int rate;
    public int type;
    public String gamePkg;
    public String gameName;
    public long gameId;
    public String noticeCommonUrl;
    public String image;
    public String dealName;
    public String updateGameVersion;
    public String imageLink;
    public String imageLastLink;
    public String contentLastLink;

    /**
     * Each constant carries its number in code; nothing in this file turns the int type field into
     * one of these constants, so any comparison has to go through code.
     */
    public enum AnnounceType{
        //系统公告
        ANNOUNCE(0),

        //用户协议
        USER_AGGREMENT(1),

        //版本更新
        UPDATE_VERSION(2);

        public int code;

        AnnounceType(int code){
            this.code = code;
        }
    }

    /**
     * Expects the object that directly holds "notice_list", which in the getDemoJson sample is the
     * value under "data", not the outer object. It throws JSONException if the array is absent or
     * an element is not an object, and the entries parsed so far are lost. An empty array gives an
     * empty list.
     */
    public static ArrayList<AnnounceInfo> parseAnnounceInfo(JSONObject jsonObject) throws JSONException {
        ArrayList<AnnounceInfo> announces = new ArrayList<>();
        JSONArray jsonAnnounces = jsonObject.getJSONArray("notice_list");
        int count = jsonAnnounces.length();
        for (int i = 0; i < count; i++){
            JSONObject jsonAnnounce = jsonAnnounces.getJSONObject(i);

            AnnounceInfo announceInfo = new AnnounceInfo();

            // The opt getters do not throw: a missing or unconvertible number becomes 0 and a
            // missing string becomes "", so a returned entry can have an id of 0.
            announceInfo.announceId = jsonAnnounce.optLong("id");
            announceInfo.type = jsonAnnounce.optInt("type");
            announceInfo.title = jsonAnnounce.optString("title");

            announceInfo.image = jsonAnnounce.optString("image");
            announceInfo.content = jsonAnnounce.optString("content");
            announceInfo.clickName = jsonAnnounce.optString("click_name");
            announceInfo.clickUrl = jsonAnnounce.optString("click_url");
            announceInfo.rate = jsonAnnounce.optInt("rate");
            announceInfo.gamePkg = jsonAnnounce.optString("game_pkg");
            announceInfo.gameName = jsonAnnounce.optString("game_name");
            announceInfo.gameId = jsonAnnounce.optLong("game_id");
            announceInfo.noticeCommonUrl = jsonAnnounce.optString("notice_common_url");
            announceInfo.dealName = jsonAnnounce.optString("deal_name");
            // Unlike the other strings, a missing version falls back to "100.0.0" rather than "".
            announceInfo.updateGameVersion = jsonAnnounce.optString("update_game_version", "100.0.0");
            announceInfo.imageLink = jsonAnnounce.optString("image_link");
            announceInfo.imageLastLink = jsonAnnounce.optString("image_last_link");
            announceInfo.contentLastLink = jsonAnnounce.optString("content_last_link");
            // Keys the loop does not name, such as valid_begin_date and valid_end_date in the
            // sample, are dropped.
            announces.add(announceInfo);
        }
        return announces;
    }


    public AnnounceInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data has no field names,
     * so adding, removing or reordering a field in only one of the two methods shifts every later
     * value.
     */
    protected AnnounceInfo(Parcel in) {
        announceId = in.readLong();
        title = in.readString();
        content = in.readString();
        clickName = in.readString();
        clickUrl = in.readString();
        rate = in.readInt();
        type = in.readInt();
        gamePkg = in.readString();
        gameName = in.readString();
        gameId = in.readLong();
        noticeCommonUrl = in.readString();
        image = in.readString();
        dealName = in.readString();
        updateGameVersion = in.readString();
        imageLink = in.readString();
        imageLastLink = in.readString();
        contentLastLink = in.readString();
    }

    /**
     * flags is ignored. Longs and ints are written as primitives, in the same order the Parcel
     * constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(announceId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(clickName);
        dest.writeString(clickUrl);
        dest.writeInt(rate);
        dest.writeInt(type);
        dest.writeString(gamePkg);
        dest.writeString(gameName);
        dest.writeLong(gameId);
        dest.writeString(noticeCommonUrl);
        dest.writeString(image);
        dest.writeString(dealName);
        dest.writeString(updateGameVersion);
        dest.writeString(imageLink);
        dest.writeString(imageLastLink);
        dest.writeString(contentLastLink);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<AnnounceInfo> CREATOR = new AnnounceInfoCreator();

    /**
     * Sample reply with two identical entries wrapped in message and data; pass its "data" object,
     * not the whole reply, to parseAnnounceInfo.
     */
    public static String getDemoJson(){
        String json = "{\n" +
                "    \"message\": \"success\",\n" +
                "    \"data\": {\n" +
                "        \"notice_list\": [\n" +
                "            {\n" +
                "                \"id\": 1,\n" +
                "                \"title\": \"测试公告1\",\n" +
                "                \"image\": \"http://sf3-ttcdn-tos.pstatp.com/img/game-files/a16091ebd3983a0fe10769c7e8633a0a.png\",\n" +
                "                \"content\": \"即日起到圣诞前，公告通知。。。\",\n" +
                "                \"click_name\": \"点我查看详情\",\n" +
                "                \"click_url\": \"http://www.baidu.com\",\n" +
                "                \"valid_begin_date\": 1545235200,\n" +
                "                \"valid_end_date\": 1545753600\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 1,\n" +
                "                \"title\": \"测试公告1\",\n" +
                "                \"image\": \"http://sf3-ttcdn-tos.pstatp.com/img/game-files/a16091ebd3983a0fe10769c7e8633a0a.png\",\n" +
                "                \"content\": \"即日起到圣诞前，公告通知。。。\",\n" +
                "                \"click_name\": \"点我查看详情\",\n" +
                "                \"click_url\": \"http://www.baidu.com\",\n" +
                "                \"valid_begin_date\": 1545235200,\n" +
                "                \"valid_end_date\": 1545753600\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "}";
        return json;
    }

}
