/*
 * Checks silent login. The first call logs in a guest with no screen. A second call made after the
 * click guard keeps the same open id. A second test keeps a user whose token the server refuses,
 * and expects the kept account to be cleared and the login screen opened instead of a result.
 */
package com.caldetro.helixdunk.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.GameSdkManager;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import light.game.sdk.core.base.manager.SdkAccountManager;

@RunWith(RobolectricTestRunner.class)
public class SilentLoginTest {

    @Test
    public void silentLoginLogsInAGuestThenLogsInAgainWithItsToken() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        game.login();
        SdkHarness.waitUntil(() -> !game.results.isEmpty());
        assertTrue(game.results.get(0), game.results.get(0).contains("\"login_type\":\"GUEST\""));
        assertTrue(LGSDK.isVisitor());
        String openId = SdkAccountManager.getInstance().getUserId();

        // The SDK ignores a second account call within about a second of the last, so this waits
        // out the 1200 ms since startGame.
        SdkHarness.pastClickGuard();
        game.login();
        // The second login must add exactly one more result and leave the user id unchanged.
        SdkHarness.waitUntil(() -> game.results.size() == 2);
        assertEquals(openId, SdkAccountManager.getInstance().getUserId());
        assertTrue(GameSdkManager.getInstance().isInitialized());
    }

    @Test
    public void aRejectedTokenForgetsTheAccountAndShowsTheLoginScreen() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_NORMAL);
        User kept = new User();
        kept.open_id = "77";
        kept.token = "revoked";
        kept.login_type = "GUEST";
        // The user is saved as kept, so login tries its token first instead of opening the screen.
        SdkAccountManager.getInstance().saveUser(kept, true);
        game.login();
        SdkHarness.waitUntil(() -> SdkAccountManager.getInstance().getCurrentUser() == null);
        SdkHarness.openStarted(game, MobileActivity.class);
        // A refused token delivers nothing to the game; only the login screen is started.
        assertTrue(game.results.isEmpty());
    }
}
