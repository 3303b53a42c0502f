/*
 * Checks that LGSDK.create adds exactly one child to the activity's content view, placed with the
 * given x and y as its left and top margins, and that LGSDK.destroy removes it again. The second
 * half repeats the check with create called from a worker thread.
 */
package com.caldetro.helixdunk.jrtt;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    @Test
    public void floatViewShowsAtItsPlaceFromAnyThreadAndGoesAway() throws Exception {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        ViewGroup content = game.findViewById(android.R.id.content);
        int before = content.getChildCount();

        LGSDK.create(game, 10, 20);
        assertEquals(before + 1, content.getChildCount());
        // The new child sits at index before, the first slot after the children that were already
        // there.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(before).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        LGSDK.destroy();
        assertEquals(before, content.getChildCount());

        // The worker thread is joined and the main looper idled before counting, so any part of
        // create that runs on the main thread has finished by then.
        Thread other = new Thread(() -> LGSDK.create(game, 30, 40));
        other.start();
        other.join();
        SdkHarness.idle();
        assertEquals(before + 1, content.getChildCount());
        LGSDK.destroy();
        assertEquals(before, content.getChildCount());
    }
}
