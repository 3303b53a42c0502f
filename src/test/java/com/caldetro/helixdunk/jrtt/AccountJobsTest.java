/*
 * Robolectric tests of binding a guest account and switching accounts, run through the example
 * host activity. Each test opens the SDK's account screen, clicks its views by resource name and
 * sends the screen's result back to the game. It then checks the text the host recorded and the
 * current user id.
 */
package com.caldetro.helixdunk.jrtt;

import static com.caldetro.helixdunk.jrtt.SdkHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.activity.MobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import light.game.sdk.core.base.manager.SdkAccountManager;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Logs in as a guest in silent mode and waits for the first result. It then clears the results
     * so each test reads its own outcome at index 0, and waits out the click guard before the next
     * action.
     */
    private static ExampleGameActivity guestGame() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        game.login();
        SdkHarness.waitUntil(() -> !game.results.isEmpty());
        game.results.clear();
        SdkHarness.pastClickGuard();
        return game;
    }

    @Test
    public void bindAsksForALoggedInGuestAndBindsItToDouyin() {
        SdkHarness.installThirdPartyApps();
        // A fresh game that never logged in must refuse to bind, with -4001.
        ExampleGameActivity fresh = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        fresh.bindVisitor();
        assertEquals("bind failed -4001", fresh.results.get(0));

        ExampleGameActivity game = guestGame();
        String guestId = SdkAccountManager.getInstance().getUserId();
        game.bindVisitor();
        // The bind screen is a MobileActivity that the game started; the test drives it directly.
        MobileActivity screen = SdkHarness.openStarted(game, MobileActivity.class).get();
        click(screen, "dy_bind_btn");
        SdkHarness.waitUntil(screen::isFinishing);
        SdkHarness.deliverResult(game, screen);
        assertTrue(game.results.get(0), game.results.get(0).startsWith("bind ")
                && game.results.get(0).contains("\"login_type\":\"DOUYIN_AUTH\""));
        // Binding keeps the guest's user id and only changes the login type.
        assertEquals(guestId, SdkAccountManager.getInstance().getUserId());
        // After binding, the user no longer counts as a visitor.
        assertFalse(LGSDK.isVisitor());

        SdkHarness.pastClickGuard();
        game.bindVisitor();
        // A second bind lands at index 1 and fails with -4002, because the account is already
        // bound.
        assertEquals("bind failed -4002", game.results.get(1));
    }

    @Test
    public void closingTheBindScreenFailsTheBindWithCancel() {
        ExampleGameActivity game = guestGame();
        game.bindVisitor();
        MobileActivity screen = SdkHarness.openStarted(game, MobileActivity.class).get();
        // Closing the screen without binding must still produce a result, here -1004.
        click(screen, "btn_close");
        SdkHarness.deliverResult(game, screen);
        assertEquals("bind failed -1004", game.results.get(0));
    }

    @Test
    public void guestSwitchWarnsFirstThenSwitchesToToutiao() {
        SdkHarness.installThirdPartyApps();
        ExampleGameActivity fresh = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        fresh.switchAccount();
        assertEquals("switch failed -4001", fresh.results.get(0));

        ExampleGameActivity game = guestGame();
        String guestId = SdkAccountManager.getInstance().getUserId();
        game.switchAccount();
        MobileActivity screen = SdkHarness.openStarted(game, MobileActivity.class).get();
        // A guest first sees a warning, which "ok" dismisses, before the login buttons can be
        // used.
        click(screen, "ok");
        click(screen, "tt_login_btn");
        SdkHarness.waitUntil(screen::isFinishing);
        SdkHarness.deliverResult(game, screen);
        assertTrue(game.results.get(0), game.results.get(0).contains("\"login_type\":\"TOUTIAO_AUTH\""));
        // Unlike binding, switching to Toutiao gives a new user id.
        assertNotEquals(guestId, SdkAccountManager.getInstance().getUserId());
    }

    @Test
    public void aRememberedMobileSwitchesWithOneTap() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_NORMAL);
        // A phone login leaves its own result at index 0, which is why the switch result is read
        // at index 1.
        SdkHarness.phoneLogin(game, "13700137000");
        String phoneUser = SdkAccountManager.getInstance().getUserId();
        SdkHarness.pastClickGuard();
        game.switchAccount();
        MobileActivity screen = SdkHarness.openStarted(game, MobileActivity.class).get();
        click(screen, "sms_login_btn");
        // The remembered number keeps its first three and last four digits, so 13700137000 shows
        // as 137****7000.
        assertEquals("137****7000", SdkHarness.<android.widget.TextView>view(screen, "phone").getText().toString());
        click(screen, "btn_login");
        SdkHarness.waitUntil(screen::isFinishing);
        SdkHarness.deliverResult(game, screen);
        assertTrue(game.results.get(1), game.results.get(1).startsWith("switch "));
        // One-tap login with the remembered number returns the same user.
        assertEquals(phoneUser, SdkAccountManager.getInstance().getUserId());
    }
}
