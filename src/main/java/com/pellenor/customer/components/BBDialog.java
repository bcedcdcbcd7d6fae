/*
 * Reusable dialog with an optional title, message, text input and one or two buttons, whose layout
 * is chosen by a MODE. Each setter stores its value in a field and touches the view only if the
 * view already exists. onCreate binds the views and then replays every stored value, so callers
 * may configure the dialog before or after show. Either button runs its optional listener and then
 * dismisses the dialog, and in INPUT mode the dismiss is delayed.
 */
package com.pellenor.customer.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellenor.customer.R;

import sg.pellenor.helpers.Utilities;

public class BBDialog extends Dialog implements View.OnClickListener {

    public static enum MODE {
        INPUT,
        TWO_BUTTON,
        NONE
    }

    private TextView tvTitle, tvMessage, btOk, btCancel;
    private EdittextPlus etInput;
    private boolean canCancelable;
    private String mTitle, mMessage, mTextInput, textOk, textCancel;
    private Context mContext;
    private View.OnClickListener okListener, cancelListener;
    private View vDivider;

    /**
     * This handler is bound to the looper of the thread that constructs the dialog and is used
     * only for the delayed dismiss.
     */
    private Handler mHandler = new Handler();

    private int mInputType = InputType.TYPE_CLASS_TEXT;
    private int mGravity = Gravity.LEFT;

    private boolean likeOk;

    private MODE mMode = MODE.NONE;

    public BBDialog(@NonNull Context context) {
        // Sets the default theme and button labels; the MODE stays NONE, so only the OK button
        // shows unless setMode changes it.
        super(context, R.style.ThemeDialogAnimation);
        this.mContext = context;
        textOk = "OK";
        textCancel = "Cancel";
    }

    public BBDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        textOk = "OK";
        textCancel = "Cancel";
    }

    public BBDialog(@NonNull Context context, @NonNull MODE mode) {
        super(context,  R.style.ThemeDialogAnimation);
        this.mMode = mode;
        this.mContext = context;
        textOk = "OK";
        textCancel = "Cancel";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        tvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        tvMessage = (TextView) findViewById(R.id.dialog_tv_message);
        btOk = (TextView) findViewById(R.id.dialog_bt_ok);
        btCancel = (TextView) findViewById(R.id.dialog_bt_cancel);
        vDivider = (View) findViewById(R.id.dialog_view_bt_divider);
        etInput = (EdittextPlus) findViewById(R.id.dialog_edt_input);


        setTextOK(textOk);
        setTextCancel(textCancel);
        setBackgroundCancel(likeOk);
        // The input text is set before setMode, so in INPUT mode the caret lands after the preset
        // text.
        setTextInput(mTextInput);
        setGravity(mGravity);
        setInputType(mInputType);
        setTitle(mTitle);
        setMessage(mMessage);
        setMode(mMode);

        // canCancelable starts false, so the back key does not close the dialog unless
        // setCancelAble(true) was called before it is created.
        setCancelable(canCancelable);


        btCancel.setOnClickListener(this);
        btOk.setOnClickListener(this);
    }

    public void setMode(MODE mMode) {
        this.mMode = mMode;
        // Before onCreate the mode is only stored; onCreate applies it once the views exist.
        if(etInput == null || btCancel == null || vDivider == null) return;
        switch (mMode) {
            case INPUT:
                // INPUT asks for the keyboard to stay shown, focuses the field and moves the caret
                // to the end of its text.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                etInput.setVisibility(View.VISIBLE);
                etInput.requestFocus();
                etInput.setSelection(etInput.getText().length());
                btCancel.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
                break;
            case TWO_BUTTON:
                etInput.setVisibility(View.GONE);
                btCancel.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
                break;
            case NONE:
                etInput.setVisibility(View.GONE);
                btCancel.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bt_ok:
                // Listeners run before the dismiss below, so they can still read getTextInput.
                if(okListener != null) okListener.onClick(v);
                break;
            case R.id.dialog_bt_cancel:
                if(cancelListener != null) cancelListener.onClick(v);
                break;
        }
        if(mMode == MODE.INPUT) {
            // Give the keyboard time to close before dismissing
            Utilities.hideKeyboard(mContext, etInput);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        } else {
            dismiss();
        }
    }

    public void setGravity(int mGravity) {
        this.mGravity = mGravity;
        if(tvMessage != null) tvMessage.setGravity(mGravity);
    }

    public void setInputType(int mInputType) {
        this.mInputType = mInputType;
        if(etInput != null) etInput.setInputType(mInputType);
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * This value is only stored and takes effect when onCreate calls setCancelable, so a call
     * after creation changes nothing.
     */
    public void setCancelAble(boolean cancelable) {
        this.canCancelable = cancelable;
    }

    public void setTitle(@Nullable String mTitle) {
        this.mTitle = mTitle;
        if(tvTitle == null) return;
        // A null title hides the view; a non-null title sets the text but leaves the view's
        // visibility as it is.
        if(mTitle == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
        }

    }

    public void setMessage(@Nullable String mMessage) {
        this.mMessage = mMessage;
        if(tvMessage == null) return;
        if(mMessage == null) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(mMessage);
        }
    }

    public void setTextInput(String mTextInput) {
        this.mTextInput = mTextInput;
        if(etInput != null) {
            etInput.setText(mTextInput);
            etInput.setTextColor(Color.BLACK);
        }
    }

    public String getTextInput() {
        // Returns an empty string until the views exist, and afterwards the field's text with
        // surrounding spaces trimmed.
        return etInput == null ? "" : etInput.getText().toString().trim();
    }

    public void setTextOK(String textOk) {
        this.textOk = textOk;
        if(btOk != null) {
            btOk.setText(textOk);
        }
    }

    public void setTextCancel(String textCancel) {
        this.textCancel = textCancel;

        if(btCancel != null) {
            btCancel.setText(textCancel);
        }
    }


    public void setBackgroundCancel(boolean likeOk) {

        this.likeOk = likeOk;

        // Passing false leaves the current background unchanged.
        if(btCancel != null && likeOk) {
            btCancel.setBackgroundResource(R.drawable.selector_dialog_ok);
        }
    }

}
