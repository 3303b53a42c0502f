package com.caldetro.helixdunk.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.gamecommon.PriorityTask;
import com.ss.union.login.sdk.result.RetryResult;
import com.ss.union.login.sdk.result2.LGAccountBindResult;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {

    @Test
    public void serverErrorsSortIntoCaptchaSlideCheckAndCodeErrors() {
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

    @Test
    public void tasksRunByPriorityThenInQueueOrder() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(5);
        List<String> order = new CopyOnWriteArrayList<>();
        new Task("blocker", PriorityTask.Priority.IMMEDIATE, order, done) {
            @Override
            public void run() {
                try {
                    gate.await();
                } catch (InterruptedException ignored) {
                }
                super.run();
            }
        }.enqueue();
        Thread.sleep(100);
        new Task("low", PriorityTask.Priority.LOW, order, done).enqueue();
        new Task("normal-1", PriorityTask.Priority.NORMAL, order, done).enqueue();
        new Task("normal-2", PriorityTask.Priority.NORMAL, order, done).enqueue();
        new Task("high", PriorityTask.Priority.HIGH, order, done).enqueue();
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[blocker, high, normal-1, normal-2, low]", order.toString());
    }

    private static class Task extends PriorityTask {
        private final List<String> order;
        private final CountDownLatch done;

        Task(String name, Priority priority, List<String> order, CountDownLatch done) {
            super(name, priority);
            this.order = order;
            this.done = done;
        }

        @Override
        public void run() {
            order.add(getName());
            done.countDown();
        }
    }
}
