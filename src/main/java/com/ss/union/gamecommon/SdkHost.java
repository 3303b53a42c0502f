/*
 * Supplies the app id, name, version name and code, an Android Context, and a way to upload lists
 * of Event objects, with or without immediacy.
 */
package com.ss.union.gamecommon;

import android.content.Context;

import com.ss.union.gamecommon.network.Event;

import java.util.List;

public interface SdkHost {
    String getAppId();

    String getAppName();

    String getVersion();

    int getVersionCode();

    Context getContext();

    void upload(List<Event> events, boolean immediate);

}
