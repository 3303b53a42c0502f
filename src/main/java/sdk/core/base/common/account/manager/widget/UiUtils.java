/*
 * Builds non-cancelable progress dialogs in the device's dark or light dialog theme. It also maps
 * an error code to a string resource, looked up by name at run time.
 */
package sdk.core.base.common.account.manager.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ss.union.gamecommon.util.ResourceUtil;

public class UiUtils {

    public static ProgressDialog createProgressDialog(Activity activity, boolean darkMode) {
        ProgressDialog dialog = new ProgressDialog(activity,
                darkMode ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_DeviceDefault_Light_Dialog);
        // Back and outside taps cannot dismiss the dialog, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The message of an error code that came without one.
     */
    public static int getErrorStringRes(int errorCode) {
        String name;
        // Only -12, -13 and -15 have their own text. For example, -13 picks
        // ss_error_network_timeout, while 0 or any other code picks ss_error_unknown.
        switch (errorCode) {
            case -12:
                name = "ss_error_network_error";
                break;
            case -13:
                name = "ss_error_network_timeout";
                break;
            case -15:
                name = "ss_error_server_error";
                break;
            default:
                name = "ss_error_unknown";
                break;
        }
        // The id is resolved from the name at run time, so this returns whatever ResourceUtil
        // finds for that string name.
        return ResourceUtil.getInstance().getResourceId("string", name);
    }
}
