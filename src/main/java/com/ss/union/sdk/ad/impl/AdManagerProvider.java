/*
 * Gives the game its LGAdManager: each call returns AdManagerImpl.getInstance().
 */
package com.ss.union.sdk.ad.impl;

import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.bridge.AdManagerImpl;

public class AdManagerProvider {

    public static LGAdManager getAdManager() {
        return AdManagerImpl.getInstance();
    }
}
