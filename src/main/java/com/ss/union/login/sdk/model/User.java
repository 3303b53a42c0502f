/*
 * Describes a logged-in account and converts it between JSON, Android Parcels and the SDK
 * preferences. parseUser reads the KEY_ constants from an object and, as a side effect, may save
 * that whole object to preferences. toJson writes the same keys plus is_login, which parseUser
 * does not read back. The Parcel constructor and writeToParcel share one field order.
 */
package com.ss.union.login.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.login.sdk.result.BaseResult.LoginType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import light.game.sdk.core.log.LoginStatistics;

public class User implements Parcelable{

    /**
     * Key names shared by parseUser and toJson; the token travels under auto_login_token, not
     * under a key named token.
     */
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_NICK_NAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_THIRD_PARTY_SCOPE = "third_party_scope";
    public static final String KEY_LOGIN_TOKEN = "auto_login_token";


    public String token;
    public String open_id;
    public String login_type;
    public String nick_name;
    public String avatar;
    public String mobile;

    /**
     * Set only through the Parcel constructor or directly; parseUser leaves it false, though
     * toJson writes it.
     */
    public boolean mIsLogin;

    public User(){
    }

    /**
     * jsonObject must not be null. Every string field becomes "" when its key is absent.
     */
    public static User parseUser(JSONObject jsonObject){
        User user = new User();
        user.token = jsonObject.optString(KEY_LOGIN_TOKEN, "");
        user.open_id = jsonObject.optString(KEY_OPEN_ID);
        user.login_type = jsonObject.optString(KEY_LOGIN_TYPE);
        user.nick_name = jsonObject.optString(KEY_NICK_NAME,"");
        user.avatar = jsonObject.optString(KEY_AVATAR,"");
        user.mobile = jsonObject.optString(KEY_MOBILE,"");

        //抖音登录且带有三方授权结果时，保存整份用户数据
        JSONArray jsonArray = jsonObject.optJSONArray(KEY_THIRD_PARTY_SCOPE);
        // The whole input object, not just the scope array, is stored under third_party_scope.
        // This happens only when the login type equals LOGIN_TYPE_DY's value and the array has at
        // least one element. apply writes asynchronously, and a later matching parse overwrites
        // the stored value.
        if (LoginType.LOGIN_TYPE_DY.getValue().equals(user.login_type) && jsonArray!= null && jsonArray.length() > 0){
            GameSdkManager.getInstance().getPreferences().edit().putString(KEY_THIRD_PARTY_SCOPE,jsonObject.toString()).apply();
        }
        return user;
    }

    /**
     * JSONObject.put removes a key whose value is null, so null fields are left out of the result
     * rather than written as null; the JSONException branch only logs.
     */
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_IS_LOGIN, mIsLogin);
            jsonObject.put(KEY_OPEN_ID, open_id);
            jsonObject.put(KEY_LOGIN_TOKEN,token);
            jsonObject.put(KEY_LOGIN_TYPE,login_type);
            jsonObject.put(KEY_NICK_NAME,nick_name);
            jsonObject.put(KEY_AVATAR, avatar);
            jsonObject.put(KEY_MOBILE, mobile);
        } catch (JSONException e) {
            LoginStatistics.log("LightGameLog", "toJson JSONException:" + Log.getStackTraceString(e));
        }
        return jsonObject;
    }

    /**
     * Reads in writeToParcel's order; mIsLogin travels as one byte between avatar and mobile, and
     * any nonzero byte means true.
     */
    protected User(Parcel in) {
        token = in.readString();
        open_id = in.readString();
        login_type = in.readString();
        nick_name = in.readString();
        avatar = in.readString();
        mIsLogin = in.readByte() != 0;
        mobile = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(open_id);
        dest.writeString(login_type);
        dest.writeString(nick_name);
        dest.writeString(avatar);
        dest.writeByte((byte) (mIsLogin ? 1 : 0));
        dest.writeString(mobile);
    }

    /**
     * Android rebuilds Users and typed arrays from Parcels through this instance.
     */
    public static final Creator<User> CREATOR = new UserCreator();
}
