/*
 * Test host for the SDK. Its onCreate starts the SDK with the login mode taken from the intent.
 * Each account method turns the SDK's callback into one text line, either a verb with the user
 * JSON or "failed" with the error code. Tests read those lines in the order they arrive. Results
 * of the SDK's screens come back only through onActivityResult, which hands them to the listener
 * registered with ActivityCallbacks.
 */
package com.caldetro.helixdunk.jrtt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.lifecycle.ActivityCallbacks;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGAccountBindCallback;
import com.ss.union.login.sdk.callback.LGLoginCallback;
import com.ss.union.login.sdk.callback.LGSwitchAccountCallback;
import com.ss.union.login.sdk.model.User;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's part, as an example host: it configures and starts the SDK, calls its account jobs
 * and forwards the results of the SDK's screens to it. What the SDK answers is kept in results.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Tests start the activity with this extra to pick the login mode; without it the mode is
     * LOGIN_SILENT.
     */
    public static final String EXTRA_LOGIN_MODE = "login_mode";
    /**
     * Thread-safe, because SDK callbacks may add lines while a test thread polls the list.
     */
    public final List<String> results = new CopyOnWriteArrayList<>();

    /**
     * Only the login mode changes between tests; the app id, channel and name are the same every
     * time.
     */
    public static LGConfig buildConfig(int loginMode) {
        return new LGConfig.Builder()
                .appID("164952")
                .mChannel("example")
                .appName("HelixDunk")
                .loginMode(loginMode)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(EXTRA_LOGIN_MODE, LGConfig.LoginMode.LOGIN_SILENT);
        // Runs on every creation, so a recreated activity initializes the SDK again with the same
        // mode.
        LGSDK.init(this, buildConfig(mode));
    }

    public void login() {
        LGSDK.loginNormal(this, new LGLoginCallback() {
            @Override
            public void onSuccess(User user) {
                // Success writes "login " plus the user JSON; failure writes "login failed " plus
                // the error code.
                results.add("login " + user.toJson());
            }

            @Override
            public void onFail(LGException e) {
                results.add("login failed " + e.getError_code());
            }
        });
    }

    public void bindVisitor() {
        LGSDK.visitorBindAccount(this, new LGAccountBindCallback() {
            @Override
            public void onSuccess(User user) {
                // The tests look for the login_type field in this JSON to tell which account was
                // bound.
                results.add("bind " + user.toJson());
            }

            @Override
            public void onFail(LGException e) {
                results.add("bind failed " + e.getError_code());
            }
        });
    }

    public void switchAccount() {
        LGSDK.switchAccount(this, new LGSwitchAccountCallback() {
            @Override
            public void onSuccess(User user) {
                results.add("switch " + user.toJson());
            }

            @Override
            public void onFail(LGException e) {
                // A switch requested before any login arrives here, for example as "switch failed
                // -4001".
                results.add("switch failed " + e.getError_code());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no listener registered, the result is dropped and the SDK's pending callback gets
        // no answer.
        ActivityCallbacks.ActivityResultListener listener = ActivityCallbacks.getResultListener();
        if (listener != null) {
            listener.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
