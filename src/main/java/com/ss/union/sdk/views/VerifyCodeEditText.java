/*
 * Builds a verification-code input from one hidden EditText and a row of CodeView cells drawn over
 * it. applyStyle must be called after construction: it sets the code length, creates the edit text
 * with a length filter and listeners, then creates one cell per character. Typed text goes into
 * the edit text, and VerifyTextWatcher calls syncCodeViews to copy each character into its cell
 * and mark the next cell current. The package-private listener fields are read by the small
 * listener classes in this package, which forward keyboard, start, finish and done events to the
 * callbacks set here.
 */
package com.ss.union.sdk.views;

import android.view.inputmethod.EditorInfo;
import android.text.InputType;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceUtil;

import java.lang.reflect.Field;

/**
 * 验证码输入框
 */
public class VerifyCodeEditText extends RelativeLayout {
    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 4 dp at density 2.75 gives 11.5, which becomes 11.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    private Context context;
    /**
     * Holds one cell per code character; it stays null until applyStyle runs.
     */
    private CodeView[] codeViews;

    /**
     * Holds the actual typed text. It is created in initEditText and read by the listener classes.
     */
    EditText editText;
    private LinearLayout codeLayout;
    /**
     * Number of cells and the maximum input length; applyStyle overwrites it from the style before
     * anything uses it.
     */
    int codeLength = 4;
    KeyboardShowListener keyboardShowListener;
    InputCompleteListener inputCompleteListener;
    TextStartListener textStartListener;
    TextFinishListener textFinishListener;

    /**
     * Returns the trimmed input, or an empty string before applyStyle has created the edit text.
     */
    public String getVerifyCodeText() {
        if (this.editText != null) {
            return this.editText.getText().toString().trim();
        }
        return "";
    }

    /**
     * Fluent settings for the input. Each setter returns the same Style so calls can be chained,
     * and unset fields keep the defaults below, such as four cells and numeric password input.
     */
    public static class Style {
        private boolean cursorVisible;

        public Style setCursorVisible(boolean cursorVisible) {
            this.cursorVisible = cursorVisible;
            return this;
        }

        private boolean showBorder = true;

        public Style setShowBorder(boolean condition) {
            this.showBorder = condition;
            return this;
        }

        private int backgroundColor = 0;

        public Style setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        private int codeCount = 4;

        public Style setCodeCount(int codeCount) {
            this.codeCount = codeCount;
            return this;
        }

        private int primaryColor = Color.rgb(51, 119, 255);

        public Style setPrimaryColor(int color) {
            this.primaryColor = color;
            return this;
        }

        private int errorColor = Color.rgb(255, 91, 76);

        public Style setErrorColor(int color) {
            this.errorColor = color;
            return this;
        }

        private int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

        public Style setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        private int focusColor = Color.rgb(51, 119, 255);

        public Style setFocusColor(int focusColor) {
            this.focusColor = focusColor;
            return this;
        }

        /**
         * Gap between cells in dp, converted to pixels in buildCodeViews; it defaults to 0, so the
         * cells touch.
         */
        private int dividerWidth;

        public Style setDividerWidth(int dividerWidth) {
            this.dividerWidth = dividerWidth;
            return this;
        }

        private int textColor = Color.rgb(20, 31, 51);

        public Style setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        private int textGravity = Gravity.CENTER;

        public Style setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        private int borderColor = Color.rgb(237, 237, 240);

        public Style setBorderColor(int color) {
            this.borderColor = color;
            return this;
        }

        private int textSize = 24;

        public Style setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        private int underlineWidth = 1;

        public Style setUnderlineWidth(int underlineWidth) {
            this.underlineWidth = underlineWidth;
            return this;
        }
    }

    @Override
    public void setOnCreateContextMenuListener(OnCreateContextMenuListener l) {
        super.setOnCreateContextMenuListener(l);
    }

    /**
     * Called from EditorActionListener with the full text when the keyboard's done action fires.
     */
    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    public void setOnInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /**
     * Called when the edit text is tapped or gains focus.
     */
    public interface KeyboardShowListener {
        void onKeyboardWillShow();
    }

    public void setOnKeyboardWillShowListener(KeyboardShowListener listener) {
        this.keyboardShowListener = listener;
    }

    /**
     * Called from VerifyTextWatcher when a change begins while the text is still empty.
     */
    public interface TextStartListener {
        void onStart();
    }

    public void setOnTextEditorStartListener(TextStartListener listener) {
        this.textStartListener = listener;
    }

    /**
     * Called from VerifyTextWatcher with the trimmed text once its length reaches codeLength.
     */
    public interface TextFinishListener {
        void onTextFinish(String text);
    }

    public void setOnTextFinishListener(TextFinishListener listener) {
        this.textFinishListener = listener;
    }

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; no child views exist until applyStyle is called.
     */
    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The order matters. codeLength must be set before initEditText sizes the length filter, and
     * the edit text must exist before buildCodeViews syncs the cells from its text.
     */
    public void applyStyle(Style style) {
        this.codeLength = style.codeCount;
        initEditText(style.backgroundColor, style.inputType);
        buildCodeViews(style);
    }

    private void initEditText(int bgColor, int inputType) {
        this.editText = new EditText(this.context);
        this.editText.setId(ResourceUtil.getInstance().getResourceId("id", "lg_input_verify_code_edit_text"));

        // Replace the cursor drawable through reflection since there is no public setter for it
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this.editText, ResourceUtil.getInstance().getResourceId("drawable", "lg_verify_code_cursor_bg"));
        } catch (NoSuchFieldException e) {
            // A failed lookup is only logged, and the edit text keeps its default cursor.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        this.editText.setCursorVisible(false);
        this.editText.setBackgroundColor(bgColor);
        // A text size of zero keeps the typed characters invisible, because the cells show them
        // instead.
        this.editText.setTextSize(0.0F);
        this.editText.setInputType(inputType);
        // Capping the length at codeLength keeps the text no longer than the cell array, which
        // syncCodeViews relies on when it indexes characters.
        this.editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(this.codeLength)});
        // Stops the keyboard from opening a full-screen editor, as it may in landscape.
        this.editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        this.editText.addTextChangedListener(new VerifyTextWatcher(this));
        this.editText.setOnEditorActionListener(new EditorActionListener(this));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        // The edit text is added before the cell row, so the row is drawn on top of it.
        addView(this.editText, params);
        this.editText.setOnLongClickListener(new CursorLongClickListener(this));
        this.editText.setOnClickListener(new CursorClickListener(this));
        this.editText.setOnFocusChangeListener(new FocusChangeListener(this));
    }

    /**
     * Lays out codeLength cells in a horizontal row with a transparent divider of dividerWidth dp
     * between neighbours, so four cells get three dividers.
     */
    private void buildCodeViews(Style style) {
        this.codeLayout = new LinearLayout(this.context);
        this.codeLayout.setBackgroundColor(style.backgroundColor);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.codeLayout.setLayoutParams(layoutParams);
        this.codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.codeLayout);

        this.codeViews = new CodeView[this.codeLength];

        CodeView.CodeViewBuilder codeViewBuilder =
                new CodeView.CodeViewBuilder()
                        .setPrimaryColor(style.primaryColor)
                        .setCursorVisible(style.cursorVisible)
                        .setFocusColor(style.focusColor)
                        .setBorderColor(style.borderColor)
                        .setShowBorder(style.showBorder)
                        .setTextGravity(style.textGravity)
                        .setTextColor(style.textColor)
                        .setInputType(style.inputType)
                        .setErrorColor(style.errorColor)
                        .setTextSize(style.textSize)
                        .setUnderlineWidth(style.underlineWidth);

        LinearLayout.LayoutParams linearLayoutCodeParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 makes every cell take an equal share of the row's width.
        linearLayoutCodeParams.weight = 1.0F;
        linearLayoutCodeParams.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams dividerParams =
                new LinearLayout.LayoutParams(
                        dpToPx(this.context, style.dividerWidth), LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < this.codeViews.length; i++) {
            this.codeViews[i] = new CodeView(this.context);
            this.codeViews[i].applyStyle(codeViewBuilder);
            this.codeLayout.addView(this.codeViews[i], linearLayoutCodeParams);
            if (i < this.codeViews.length - 1) {
                View divider = new View(this.context);
                divider.setBackgroundColor(Color.TRANSPARENT);
                this.codeLayout.addView(divider, dividerParams);
            }
        }

        // Brings the new cells in line with whatever the edit text already holds; for empty text
        // this marks the first cell current.
        syncCodeViews(this.editText.getText());
    }

    /**
     * Empties the edit text and every cell, then marks the first cell current. Setting the text
     * also fires VerifyTextWatcher, which syncs the cells and may call the start listener.
     */
    public void clear() {
        this.editText.setText("");
        for (int i = 0; i < this.codeLength; i++) {
            this.codeViews[i].clearCode();
            if (i == 0) {
                this.codeViews[i].markCurrent();
            }
        }
    }

    /**
     * Mirrors the text into the cells. Cells before the text length show their character, the cell
     * at the text length is marked current, and later cells are cleared. For example, with four
     * cells and "12", cells 0 and 1 show 1 and 2, cell 2 is current and cell 3 is empty. With
     * "1234", all four cells show characters and none is marked current.
     */
    public void syncCodeViews(Editable s) {
        if (s.length() > 0) {
            int inputLength = s.length();

            for (int i = 0; i < this.codeLength; i++) {
                if (i < inputLength) {
                    char codeChar = s.charAt(i);
                    this.codeViews[i].setText(String.valueOf(codeChar));
                } else if (i == inputLength) {
                    this.codeViews[i].markCurrent();
                } else {
                    this.codeViews[i].clearCode();
                }
            }
        } else {
            // Empty text clears every cell and marks only the first one as current.
            for (int i = 0; i < this.codeLength; i++) {
                this.codeViews[i].clearCode();
                if (i == 0) {
                    this.codeViews[i].markCurrent();
                }
            }
        }
    }

    /**
     * Resets each cell's state and refocuses the cell at the current input position. It does
     * nothing before applyStyle has built the cells.
     */
    public void resetCodeViews() {
        if (this.codeViews != null) {
            for (CodeView codeView : this.codeViews) {
                codeView.resetState();
                updateCodeCursor();
            }
        }
    }

    /**
     * Focuses the cell where the next character will go. For example, with four cells, two typed
     * characters focus cell 2 and four focus cell 3.
     */
    private void updateCodeCursor() {
        int inputLength = this.editText.getText().length();
        // When the input is full, the last cell is used so the index stays inside the array.
        if (inputLength >= this.codeLength) {
            this.codeViews[this.codeLength - 1].focusCell();
        } else {
            this.codeViews[inputLength].focusCell();
        }
    }

    /**
     * Focuses the edit text and, unless the keyboard already appears to be showing, toggles it on
     * after 500 ms. Because of the cast, the host context must be an Activity.
     */
    public void requestInputFocus() {
        if (this.editText == null) {
            return;
        }
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();

        // Returning here matters, because the toggle would hide a keyboard that is already up.
        if (KeyboardUtils.isKeyboardShowing((Activity)getContext())) {
            return;
        }

        postDelayed(new ShowKeyboardRunnable(this), 500L);
    }
}
