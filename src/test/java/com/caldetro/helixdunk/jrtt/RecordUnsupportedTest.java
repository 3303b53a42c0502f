/*
 * Checks that checkSupScreenRecord reports no support, and that screenRecordOperate START and
 * aiEditorVideoShare each fail through onFail with their own error number and message. Both
 * callbacks append to one list, so the final string fixes the order and count: one record failure,
 * then one AI-edit failure, and no success.
 */
package com.caldetro.helixdunk.jrtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.sdk.videoshare.callback.LGAIVideoEditorShareCallback;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.LGAIVideoEditorShareDTO;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGAIVideoEditorShareResult;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's config leaves recording off here.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordUnsupportedTest {

    @Test
    public void recordingAndAiEditFailWithTheStoredCodeWhenTheConfigTurnsThemOff() {
        ExampleGameActivity game = SdkHarness.startGame(LGConfig.LoginMode.LOGIN_SILENT);
        // share_count in the preferences marks that init has stored the server config, so the
        // support check below runs only after that.
        SdkHarness.waitUntil(() -> com.ss.union.game.sdk.GameSdkManager.getInstance().getPreferences().contains("share_count"));
        // CopyOnWriteArrayList tolerates additions from any thread while the list is read or
        // printed.
        List<String> results = new CopyOnWriteArrayList<>();
        LGScreenRecordResult check = LGSDK.checkSupScreenRecord();
        assertFalse(check.isSupport);
        LGSDK.screenRecordOperate(game, LGScreenRecordOperate.START, new LGScreenRecordCallback() {
            @Override
            public void onSuc(LGScreenRecordResult result) {
                results.add("suc");
            }

            @Override
            public void onFail(LGScreenRecordResult result) {
                results.add("fail " + result.getErrNo() + " " + result.getErrMsg());
            }
        });
        LGAIVideoEditorShareDTO dto = new LGAIVideoEditorShareDTO();
        dto.activity = game;
        dto.inputVideoPath = "/in.mp4";
        LGSDK.aiEditorVideoShare(dto, new LGAIVideoEditorShareCallback() {
            @Override
            public void onSuc(LGAIVideoEditorShareResult result) {
                results.add("suc");
            }

            @Override
            public void onFail(LGAIVideoEditorShareResult result) {
                results.add("fail " + result.getErrNo() + " " + result.getErrMsg());
            }

            @Override
            public void onEditingProgress(int progress) {
            }
        });
        // Nothing waits or idles between the calls and this assertion, so both onFail calls must
        // already have run inside the two SDK calls.
        assertEquals("[fail -202 您好，您的系统暂不支持录屏服务, fail -3006 您好，您的系统暂不支持智能视频编辑]", results.toString());
    }
}
