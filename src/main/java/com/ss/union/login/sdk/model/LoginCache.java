/*
 * Pairs a User with a flag that says whether its token is still valid. Both are converted to and
 * from one flat JSON object, where token_valid sits beside the user's own keys.
 */
package com.ss.union.login.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCache {

    public User user;
    public boolean tokenValid;

    public LoginCache(User user, boolean tokenValid){
        this.user = user;
        this.tokenValid = tokenValid;
    }

    /**
     * Null input gives null. parseUser may save the input to preferences, and it does not read
     * is_login, so the rebuilt user has mIsLogin false.
     */
    public static LoginCache fromJson(JSONObject jsonObject){
        if (jsonObject == null){
            return null;
        }
        return new LoginCache(User.parseUser(jsonObject), jsonObject.optBoolean("token_valid"));
    }

    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            // With no user, only token_valid is written.
            if (user != null) {
                jsonObject = user.toJson();
            }
            jsonObject.put("token_valid", tokenValid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }



}
