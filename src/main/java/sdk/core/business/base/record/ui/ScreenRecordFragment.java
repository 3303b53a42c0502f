/*
 * Shows the system's screen-capture consent dialog once, when the fragment is first created. It
 * passes the user's answer to VideoShareManager and then finishes the host activity. Denial, a
 * missing service and a cancelled dialog all end in onProjectionDenied.
 */
package sdk.core.business.base.record.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import lgsdk.base.module.impl.share.VideoShareManager;

/**
 * Asks the user to let the screen be captured, hands the answer to the recorder and closes.
 */
public class ScreenRecordFragment extends Fragment {
    /**
     * Lets onActivityResult ignore results meant for other requests.
     */
    private static final int REQUEST_CAPTURE = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With saved state the consent request was already started before the fragment was
        // recreated, so it is not launched a second time.
        if (savedInstanceState != null) {
            return;
        }
        MediaProjectionManager manager =
                (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Without the projection service, no consent can be asked, so the recorder is told it was
        // denied and the screen closes.
        if (manager == null) {
            VideoShareManager.getInstance().onProjectionDenied();
            finish();
            return;
        }
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Both RESULT_OK and a non-null intent are needed, because the recorder needs the intent
        // to start capturing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            VideoShareManager.getInstance().onProjectionGranted(getActivity(), resultCode, data);
        } else {
            VideoShareManager.getInstance().onProjectionDenied();
        }
        // Runs after either answer, so the host activity closes whether capture was granted or
        // not.
        finish();
    }

    private void finish() {
        Activity activity = getActivity();
        // The activity can be null once the fragment is detached, and finishing it twice is
        // skipped.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
