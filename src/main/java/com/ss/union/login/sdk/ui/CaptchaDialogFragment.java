/*
 * Dialog that shows a captcha image and collects the user's answer. newInstance puts the Base64
 * image data and the scenario into the arguments and keeps the callback in a plain field. onCreate
 * reads the arguments back, onCreateDialog inflates the layout and draws the image, and onStart
 * wires the confirm and cancel buttons. Listeners in this package read callback, captchaEdit and
 * scenario directly. The callback is not stored in the arguments, so a dialog the system recreates
 * has none until setCallback is called again.
 */
package com.ss.union.login.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import com.ss.union.gamecommon.util.ResourceUtil;

public class CaptchaDialogFragment extends DialogFragment {
    private String captchaData;
    /**
     * Verification scenario that onSubmit passes back; setCaptcha overwrites it on each call.
     */
    int scenario;
    private ImageView captchaImage;
    private View changeButton;
    EditText captchaEdit;
    private View confirmButton;
    private View cancelButton;
    /**
     * Null when setCallback was never called; every listener checks for that before using it.
     */
    CaptchaCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        captchaData = arguments.getString("captcha_data");
        scenario = arguments.getInt("captcha_scenario");
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view  = inflater.inflate(ResourceUtil.getInstance().getResourceId("layout", "lg_input_captcha_dialog"), null);
        captchaImage = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "captcha"));
        changeButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "change_btn"));
        captchaEdit = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "captcha_edit"));
        confirmButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "ok"));
        confirmButton.setSelected(true);
        cancelButton = view.findViewById(ResourceUtil.getInstance().getResourceId("id", "cancel"));
        // captchaImage was assigned just above, so this call draws the image instead of returning
        // early.
        setCaptcha(captchaData, "", scenario);

        changeButton.setOnClickListener(new CaptchaRefreshClickListener(this));

        builder.setView(view);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        cancelButton.setOnClickListener(new CaptchaCancelClickListener(this));
        confirmButton.setOnClickListener(new CaptchaConfirmClickListener(this));
    }

    public static CaptchaDialogFragment newInstance(String captchaData, int scenario, CaptchaCallback callback) {
        CaptchaDialogFragment fragment = new CaptchaDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("captcha_data", captchaData);
        arguments.putInt("captcha_scenario", scenario);
        fragment.setArguments(arguments);
        fragment.setCallback(callback);
        return fragment;
    }

    public void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the current scenario and only swaps the image, typically after the callback's
     * onRefresh has fetched a new one.
     */
    public void refreshCaptcha(String data, String message) {
        setCaptcha(data, message, scenario);
    }

    /**
     * Stores the data and scenario before the null check, so a call made while the image view does
     * not exist yet still records them and draws nothing.
     */
    public void setCaptcha(String data, String message, int scenario) {
        this.scenario = scenario;
        captchaData = data;
        if (captchaImage == null) return;
        ViewGroup.LayoutParams layoutParams = captchaImage.getLayoutParams();
        try {
            // A malformed Base64 string throws here and falls into the catch block below, which
            // collapses the image.
            byte[] bytes = Base64.decode(captchaData, Base64.NO_PADDING);
            // For bytes that are not an image, decodeByteArray returns null, the size check then
            // throws, and control lands in the same catch.
            Bitmap imageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            captchaImage.setImageBitmap(imageBitmap);
            if (imageBitmap.getWidth() > 0 && imageBitmap.getHeight() > 0) {
                layoutParams.width = getResources().getDimensionPixelSize(ResourceUtil.getInstance().getResourceId("dimen", "capture_image_width"));
                // Keeps the aspect ratio at the fixed width. For example, a width of 300px with a
                // 120x48 bitmap gives 300*48/120 = 120px; integer division drops any remainder.
                layoutParams.height = layoutParams.width * imageBitmap.getHeight() / imageBitmap.getWidth();
            } else {
                // A bitmap with a zero size is hidden by giving it no height.
                layoutParams.height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            layoutParams.height = 0;
        }
    }

    /**
     * Implemented by whoever opens the dialog. The change button triggers onRefresh, and confirm
     * triggers onSubmit only when the code is not empty.
     */
    public interface CaptchaCallback {
        /**
         * 刷新验证码的时候回调
         */
        public void onRefresh();

        /**
         * 当发送验证码时回调
         * @param code    用户输入的验证码
         * @param scenario    验证场景
         */
        public void onSubmit(String code, int scenario);
    }
}
