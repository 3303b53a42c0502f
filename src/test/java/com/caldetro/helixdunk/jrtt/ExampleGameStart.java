package com.caldetro.helixdunk.jrtt;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the example game under Robolectric against the server stand-in, logs in
 * silently, binds nothing, and prints what the SDK returned. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameStart {

    @Test
    public void start() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        System.out.println("SDK version: " + LGSDK.getSDKVersion());
        game.login();
        SdkHarness.waitUntil(() -> !game.results.isEmpty());
        System.out.println("SDK returned: " + game.results.get(0));
        System.out.println("is visitor: " + LGSDK.isVisitor());
    }
}
