/*
 * Handles a tap on the record preview's close button: logs the click event, then ends the host
 * activity through finishWithResult with a failure result carrying the cancel error number and
 * message.
 */
package com.ss.union.sdk.video.preview;

import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import android.view.View;

import com.ss.union.gamecommon.data.ResultInfo;
import com.ss.union.login.sdk.event.EventLogger;

class RecordCancelClickListener implements View.OnClickListener {

    final RecordVideoPreviewFragment fragment;

    RecordCancelClickListener(RecordVideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventLogger.logEvent("Light_GAME", "click_button", "cancel_button_record_preview_window");

        fragment.finishWithResult(false, new ResultInfo(LGDouYinShareResult.ERRNO_CANCEL, LGDouYinShareResult.ERRMSG_CANCEL));
    }
}
