/*
 * Checks result classes without the server: how RetryResult sorts error codes, and how share and
 * bind results take their message from the error number unless a message was set.
 */
package com.caldetro.helixdunk.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.login.sdk.result.RetryResult;
import com.ss.union.login.sdk.result.LGAccountBindResult;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {

    @Test
    public void serverErrorsSortIntoCaptchaSlideCheckAndCodeErrors() {
        // 1101 counts as needing verification only once a token is present; 1105 is a user error
        // that is blocked; 1202 is a third-party error and not a user error.
        RetryResult captcha = new RetryResult(null, null, 24);
        captcha.errorCode = 1101;
        assertFalse("a captcha needs its picture", captcha.needsVerification());
        captcha.token = "png";
        assertTrue(captcha.isUserError() && captcha.needsVerification() && !captcha.isBlocked());
        RetryResult blocked = new RetryResult(null, null, 24);
        blocked.errorCode = 1105;
        assertTrue(blocked.isUserError() && blocked.isBlocked());
        RetryResult wrongCode = new RetryResult(null, null, 24);
        wrongCode.errorCode = 1202;
        assertTrue(wrongCode.isThirdPartyError() && !wrongCode.isUserError());
    }

    @Test
    public void resultMessagesComeFromTheCodeUnlessOneWasSet() {
        LGDouYinShareResult share = new LGDouYinShareResult();
        // Errno -2 maps to a fixed share message until setErrMsg overrides it; for bind, -4001
        // maps to a message, while an unmapped number like 12345 gives null.
        share.setErrno(-2);
        assertEquals("您已取消分享", share.getErrMsg());
        share.setErrMsg("own");
        assertEquals("own", share.getErrMsg());
        LGAccountBindResult bind = new LGAccountBindResult();
        bind.setErrno(-4001);
        assertEquals("当前未登录，无须切换账号", bind.getErrMsg());
        bind.setErrno(12345);
        assertEquals(null, bind.getErrMsg());
    }
}
