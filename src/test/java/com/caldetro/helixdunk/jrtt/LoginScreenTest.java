/*
 * Drives the login screen that game.login opens in normal login mode, finding its views by id
 * name: guest, phone with SMS code, picture captcha and confirm dialog, the agreement pages, and
 * Douyin. Each login flow waits until the screen finishes, then deliverResult hands its result
 * intent to the game, whose results list holds JSON with the login_type. SMS codes and captcha
 * answers are read back from the server per mobile number, so the test never hard-codes them.
 */
package com.caldetro.helixdunk.jrtt;

import static com.caldetro.helixdunk.jrtt.SdkHarness.click;
import static com.caldetro.helixdunk.jrtt.SdkHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.util.ResourceUtil;
import com.ss.union.login.sdk.LoginUrls;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.login.sdk.ui.CaptchaDialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import light.game.sdk.core.base.manager.SdkAccountManager;
import standin.server.SdkServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * login starts MobileActivity for a result; idling lets that start be recorded, and
     * openStarted builds the screen from the recorded intent, failing if it is not a
     * MobileActivity.
     */
    private MobileActivity openLoginScreen(ExampleGameActivity game) {
        game.login();
        SdkHarness.idle();
        return SdkHarness.openStarted(game, MobileActivity.class).get();
    }

    @Test
    public void guestButtonLogsInAGuestAndTheGameGetsTheUser() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_NORMAL);
        MobileActivity screen = openLoginScreen(game);
        click(screen, "visitor_login_btn");
        // The screen finishes only after the server's answer arrives off the main thread, so
        // waitUntil keeps running the main looper for up to ten seconds.
        SdkHarness.waitUntil(screen::isFinishing);
        SdkHarness.deliverResult(game, screen);
        assertEquals(1, game.results.size());
        assertTrue(game.results.get(0).contains("\"login_type\":\"GUEST\""));
    }

    @Test
    public void phoneLoginChecksTheNumberSendsACodeAndLogsInWithIt() {
        SdkServerStandIn server = SdkHarness.server();
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_NORMAL);
        MobileActivity screen = openLoginScreen(game);
        click(screen, "sms_login_btn");

        EditText phone = view(screen, "tt_sms_login_phone_input");
        // Four digits are refused with the phone-format error text before anything is sent.
        phone.setText("1234");
        click(screen, "tt_sms_login_enter_btn");
        assertEquals("手机号格式错误，重新输入", ((TextView) view(screen, "lg_phone_format_error")).getText().toString());

        // The field regroups eleven digits as 3, 4 and 4 with spaces, so 13800138000 reads as "138
        // 0013 8000".
        phone.setText("13800138000");
        assertEquals("138 0013 8000", phone.getText().toString());
        click(screen, "tt_sms_login_enter_btn");
        SdkHarness.waitUntil(() -> codeScreenShown(screen));
        // The server keeps the code it sent for this number. While the countdown runs, the resend
        // label shows a number of seconds no higher than 60 and the button is disabled.
        String code = server.smsOutbox("13800138000");
        TextView resend = view(screen, "lg_sms_code_resend_btn");
        Matcher countdown = Pattern.compile("(\\d+)秒后重新发送").matcher(resend.getText());
        assertTrue(resend.getText().toString(), countdown.matches() && Integer.parseInt(countdown.group(1)) <= 60);
        assertFalse(resend.isEnabled());

        ((EditText) view(screen, "lg_input_verify_code_edit_text")).setText(wrong(code));
        // The code is checked as soon as it is typed, with no button press. A wrong one puts text
        // into sms_code_error_tv, so the test waits for any text there.
        SdkHarness.waitUntil(() -> ((TextView) view(screen, "sms_code_error_tv")).length() > 0);
        assertEquals("验证码错误,请重新输入", ((TextView) view(screen, "sms_code_error_tv")).getText().toString());

        ((EditText) view(screen, "lg_input_verify_code_edit_text")).setText(code);
        SdkHarness.waitUntil(screen::isFinishing);
        SdkHarness.deliverResult(game, screen);
        assertTrue(game.results.get(0), game.results.get(0).contains("\"login_type\":\"MOBILE_PHONE\""));
        // The stored mobile keeps the first three and last four digits and masks the middle four:
        // 13800138000 becomes "138****8000".
        assertEquals("138****8000", SdkAccountManager.getInstance().getCurrentUser().mobile);
    }

    /**
     * Gives a four-digit code that cannot match: "0000", or "1111" when the real code is "0000".
     */
    private static String wrong(String code) {
        return code.equals("0000") ? "1111" : "0000";
    }

    private static void enterPhone(MobileActivity screen, String mobile) {
        click(screen, "sms_login_btn");
        ((EditText) view(screen, "tt_sms_login_phone_input")).setText(mobile);
        click(screen, "tt_sms_login_enter_btn");
    }

    /**
     * The code-entry step counts as shown once a view with id name sms_code_et exists in the
     * screen; before that, findViewById returns null.
     */
    private static boolean codeScreenShown(MobileActivity screen) {
        return screen.findViewById(ResourceUtil.getInstance().getResourceId("id", "sms_code_et")) != null;
    }

    @Test
    public void pictureCaptchaAndSlideCheckAreAskedWhenTheServerWantsThem() {
        SdkServerStandIn server = SdkHarness.server();
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_NORMAL);
        MobileActivity screen = openLoginScreen(game);
        enterPhone(screen, "13900001118");
        // For 13900001118, the test expects a dialog fragment tagged "captcha" to be added instead
        // of the code being sent.
        SdkHarness.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("captcha") != null);
        DialogFragment captcha = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("captcha");
        ImageView picture = captcha.getDialog().findViewById(ResourceUtil.getInstance().getResourceId("id", "captcha"));
        Drawable first = picture.getDrawable();
        captcha.getDialog().findViewById(ResourceUtil.getInstance().getResourceId("id", "change_btn")).performClick();
        // change_btn loads a new picture; the wait compares Drawable references, so any new
        // Drawable object ends it.
        SdkHarness.waitUntil(() -> picture.getDrawable() != first);
        ((EditText) captcha.getDialog().findViewById(ResourceUtil.getInstance().getResourceId("id", "captcha_edit")))
                .setText(server.captchaAnswer("13900001118"));
        captcha.getDialog().findViewById(ResourceUtil.getInstance().getResourceId("id", "ok")).performClick();
        SdkHarness.waitUntil(() -> codeScreenShown(screen));
        assertNotNull(server.smsOutbox("13900001118"));
        // A fresh CaptchaDialogFragment given only the first one's arguments must build its own
        // dialog and still be showing after change_btn is pressed.
        CaptchaDialogFragment restored = new CaptchaDialogFragment();
        restored.setArguments(captcha.getArguments());
        restored.show(screen.getSupportFragmentManager(), "restored");
        SdkHarness.idle();
        restored.getDialog().findViewById(ResourceUtil.getInstance().getResourceId("id", "change_btn")).performClick();
        assertTrue("a dialog rebuilt from its arguments keeps showing", restored.getDialog().isShowing());

        // A second game and screen, using 13900001119, for which the test expects a confirm
        // AlertDialog. ProgressDialog extends AlertDialog, so it is excluded to avoid stopping at
        // a loading dialog.
        MobileActivity second = openLoginScreen(SdkHarness.startGame(LGConfig.LoginMode.LOGIN_NORMAL));
        enterPhone(second, "13900001119");
        SdkHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // Pressing the positive button continues the request, which then sends the code and opens
        // the code-entry step.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkHarness.waitUntil(() -> codeScreenShown(second));
        assertNotNull(server.smsOutbox("13900001119"));
    }

    @Test
    public void agreementAndPrivacyPagesOpenInTheWebPageAndASwipeGoesBack() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_NORMAL);
        MobileActivity screen = openLoginScreen(game);
        click(screen, "btn_user_agreement");
        WebView page = view(screen, "ss_webview");
        assertEquals(LoginUrls.USER_AGREEMENT_URL, shadowOf(page).getLastLoadedUrl());
        // The agreement page must refuse mixed HTTP content inside an HTTPS page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        View overlay = view(screen, "swipe_overlay");
        // A rightward swipe of 400 pixels at the same height, over 50 ms, on the overlay must pop
        // the page: the back stack ends empty and ss_webview is gone, so the service-terms button
        // can open a fresh page.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 410, 200, 0));
        SdkHarness.idle();
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(screen.findViewById(ResourceUtil.getInstance().getResourceId("id", "ss_webview")));
        click(screen, "btn_user_service");
        assertEquals(LoginUrls.SERVICE_TERM_URL, shadowOf((WebView) view(screen, "ss_webview")).getLastLoadedUrl());
    }

    @Test
    public void douyinButtonLogsInWithDouyin() {
        // Installs Douyin and Toutiao at versionCode 900 before the game starts.
        SdkHarness.installThirdPartyApps();
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_NORMAL);
        MobileActivity screen = openLoginScreen(game);
        click(screen, "dy_login_btn");
        SdkHarness.waitUntil(screen::isFinishing);
        SdkHarness.deliverResult(game, screen);
        assertTrue(game.results.get(0), game.results.get(0).contains("\"login_type\":\"DOUYIN_AUTH\""));
    }
}
