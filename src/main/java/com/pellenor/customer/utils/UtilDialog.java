/*
 * Keeps one loading dialog and one booking-action dialog in fields of a lazily created shared
 * instance, and adds static helpers for one- and two-button alerts. The show methods post their
 * work to the UI thread of the AppCompatActivity passed as context. hideLoading moves to the main
 * looper by itself, so a hide from any thread dismisses whatever loading dialog the field holds at
 * that moment. The loading dialog is reused or rebuilt per activity, while the booking dialog is
 * rebuilt on every call. Most alerts go through BBDialog and turn view clicks into DialogInterface
 * callbacks.
 */
package com.pellenor.customer.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.customer.R;
import com.pellenor.customer.components.BBDialog;

/**
 * Singleton
 * Display loading, booking action and alert dialogs.
 *
 */
public class UtilDialog {
	/**
	 * Created on the first getInstance call, with no synchronization.
	 */
	private static UtilDialog instance = null;
	
	/**
	 * The single loading dialog, read and written by showLoading and hideLoading. It can still
	 * belong to an earlier activity.
	 */
	private Dialog dlg = null;
	/**
	 * Set on each showLoading run and stopped by hideLoading. It is assigned in the same UI-thread
	 * step as dlg, so it is non-null whenever dlg is.
	 */
	private AnimationDrawable carAnimation;
	private AnimationDrawable mountAnimation;
	private AnimationDrawable mountAnimation2;


    /**
     * Holds only the most recently built booking dialog.
     */
    private Dialog bookingActionDialog;
	
	public static UtilDialog getInstance() {
		if (instance == null) {
			instance = new UtilDialog();
		}
		
		return instance;
	}
	
	/**
	 * Protected, so other code normally goes through getInstance, but subclasses can still
	 * construct instances.
	 */
	protected UtilDialog() {

	}
	
	public void showLoading(final Context ctx) {
		showLoading(ctx, true);
	}

    /**
     * Reports only the loading dialog. It is false before any dialog is built and after a dismiss.
     */
    public boolean isShowingOnMain() {
        if (dlg != null && dlg.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * ctx must be an AppCompatActivity, and the work is posted to its UI thread. With createNew
     * false, an existing dialog of the same activity is shown again and otherwise one is built.
     * A dialog still showing in the same activity is dismissed before a new one replaces it. The
     * car animation is reset and restarted on every call.
     */
    public void showLoading(final Context ctx, final boolean createNew) {
		((AppCompatActivity)ctx).runOnUiThread(new Runnable() {
    		 public void run() {
                 // A dialog is built when none exists, when the caller forces it, or when the
                 // current one belongs to another activity. For example, with dlg owned by
                 // activity A and a call from B, a new dialog is built for B, and A's dialog is
                 // not dismissed here.
                 if (dlg == null || createNew || dlg.getOwnerActivity() != ctx) {
                     if (dlg != null && dlg.isShowing() && dlg.getOwnerActivity() == ctx) {
                         dlg.dismiss();
                     }
                     dlg = new Dialog(ctx);
                     dlg.setOwnerActivity((AppCompatActivity) ctx);
                     dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                     dlg.setContentView(R.layout.activity_wait);
                     dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                     // The back key cancels the dialog, but a touch outside it does not.
                     dlg.setCancelable(true);
                     dlg.setCanceledOnTouchOutside(false);
                 }
                 // Runs for reused dialogs too, so the animation restarts from its first frame on
                 // every call.
                 ImageView carImage = (ImageView) dlg.findViewById(R.id.car_image);
                 carImage.setBackgroundResource(R.drawable.car_anim);
                 // The cast works only while car_anim is an animation-list drawable.
                 carAnimation = (AnimationDrawable) carImage.getBackground();
                 carAnimation.start();

                 dlg.show();
             }
		});		
	}
	
	/**
	 * On the UI thread this runs at once. From another thread it is posted to the UI thread, so it
	 * runs after any showLoading already queued there.
	 */
	public void hideLoading() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					hideLoading();
				}
			});
			return;
		}
		if (dlg != null) {
			carAnimation.stop();
			dlg.dismiss();
		}
	}

    /**
     * Each call builds a fresh dialog and overwrites the field without dismissing any earlier one.
     * A null listener hides its button and the divider beside it. The request button has no
     * divider. The dialog cannot be cancelled, so only a button closes it.
     */
    public void showActionDialogBooking (final Context ctx,
                                          final View.OnClickListener addBookingListener,
                                          final View.OnClickListener applyForBookingistener,
                                          final View.OnClickListener saveAsDraftListener,
                                          final View.OnClickListener requestForQuoteListener) {
        ((AppCompatActivity)ctx).runOnUiThread(new Runnable() {
            public void run() {
                bookingActionDialog = new Dialog(ctx);
                bookingActionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                bookingActionDialog.setContentView(R.layout.dialog_booking);
                bookingActionDialog.setCancelable(false);
                bookingActionDialog.setCanceledOnTouchOutside(false);

                TextView title = (TextView) bookingActionDialog.findViewById(R.id.dialog_booking_title);
                Button btnAdd = (Button) bookingActionDialog.findViewById(R.id.dialog_booking_btn_add);
                ImageView imvDividerAdd = (ImageView) bookingActionDialog.findViewById(R.id.dialog_booking_imv_add_divider);
                Button btnApply = (Button) bookingActionDialog.findViewById(R.id.dialog_booking_btn_apply);
                ImageView imvDividerApply = (ImageView) bookingActionDialog.findViewById(R.id.dialog_booking_imv_apply_divider);
                Button btnSave = (Button) bookingActionDialog.findViewById(R.id.dialog_booking_btn_save);
                ImageView imvDividerSave = (ImageView) bookingActionDialog.findViewById(R.id.dialog_booking_imv_save_as_draft_divider);
                Button btnRequest = (Button) bookingActionDialog.findViewById(R.id.dialog_booking_btn_request);
                Button cancel = (Button) bookingActionDialog.findViewById(R.id.dialog_booking_btn_cancel);

                // Fonts are loaded from assets again on every call.
                Typeface semibold_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/SFUIDisplay-Semibold.ttf");
                Typeface regular_font = Typeface.createFromAsset(ctx.getAssets(), "fonts/SFUIDisplay-Regular.ttf");

                title.setTypeface(regular_font);
                btnAdd.setTypeface(regular_font);
                btnApply.setTypeface(regular_font);
                btnSave.setTypeface(regular_font);
                btnRequest.setTypeface(regular_font);
                cancel.setTypeface(regular_font);

                if (addBookingListener != null) {
                    btnAdd.setOnClickListener(addBookingListener);
                    btnAdd.setVisibility(View.VISIBLE);
                    imvDividerAdd.setVisibility(View.VISIBLE);
                } else {
                    btnAdd.setOnClickListener(null);
                    btnAdd.setVisibility(View.GONE);
                    imvDividerAdd.setVisibility(View.GONE);
                }
                if (applyForBookingistener != null) {
                    btnApply.setOnClickListener(applyForBookingistener);
                    btnApply.setVisibility(View.VISIBLE);
                    imvDividerApply.setVisibility(View.VISIBLE);
                } else {
                    btnApply.setOnClickListener(null);
                    btnApply.setVisibility(View.GONE);
                    imvDividerApply.setVisibility(View.GONE);
                }
                if (saveAsDraftListener != null) {
                    btnSave.setOnClickListener(saveAsDraftListener);
                    btnSave.setVisibility(View.VISIBLE);
                    imvDividerSave.setVisibility(View.VISIBLE);
                } else {
                    btnSave.setOnClickListener(null);
                    btnSave.setVisibility(View.GONE);
                    imvDividerSave.setVisibility(View.GONE);
                }
                if (requestForQuoteListener != null) {
                    btnRequest.setOnClickListener(requestForQuoteListener);
                    btnRequest.setVisibility(View.VISIBLE);
                } else {
                    btnRequest.setOnClickListener(null);
                    btnRequest.setVisibility(View.GONE);
                }
                // Only Cancel dismisses the dialog by itself. The other listeners are attached as
                // given, so they must call hideActionDialogBooking to close it.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookingActionDialog.dismiss();
                    }
                });

                bookingActionDialog.show();
            }
        });
    }

    /**
     * Closes only the booking dialog most recently built.
     */
    public void hideActionDialogBooking() {
        if (bookingActionDialog != null) {
            bookingActionDialog.dismiss();
        }
    }

    /**
     * An empty title is passed as null, and an empty button text keeps BBDialog's own OK label.
     * The OK click calls the listener with a null dialog and which = -1, the value of
     * DialogInterface.BUTTON_POSITIVE.
     */
    public static void showAlertWith1Button(Context context, String title, String message, final String positiveButtonText, final DialogInterface.OnClickListener positiveButtonlistener) {
        BBDialog bbDialog = new BBDialog(context);
        if (TextUtils.isEmpty(title)) {
            bbDialog.setTitle(null);
        } else {
            bbDialog.setTitle(title);
        }

        bbDialog.setMessage(message);
        if (!TextUtils.isEmpty(positiveButtonText)) {
            bbDialog.setTextOK(positiveButtonText);
        }

        bbDialog.setGravity(Gravity.CENTER);
        bbDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveButtonlistener != null) {
                    positiveButtonlistener.onClick(null, -1);
                }
            }
        });
        bbDialog.show();
    }

	/**
	 * Uses a themed AlertDialog instead of BBDialog. setCancelable is called with false and then
	 * true, and the later call sets the final value. The key listener consumes the back key, so
	 * back does not close the alert. Any exception, including one from show or a missing message
	 * view, is printed and swallowed, and the caller gets no signal.
	 */
	public static void showAlertWith1Button(Context context, String title, String message, final String positiveButtonText, final DialogInterface.OnClickListener positiveButtonlistener, Typeface font) {
		try {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.CustomThemeAlert));
			alertbox.setTitle(title);
			alertbox.setMessage(message);
			alertbox.setCancelable(false);
			alertbox.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					return false;
				}
			});
			alertbox.setPositiveButton(positiveButtonText, positiveButtonlistener);
			alertbox.setCancelable(true);

			AlertDialog dialog = alertbox.show();
			// The message view exists only after show, which is why styling follows it.
			TextView textView = (TextView) dialog.findViewById(android.R.id.message);
			textView.setTextSize(13);
			textView.setTypeface(font);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
    /**
     * Button texts and listeners are set unconditionally, unlike the one-button variant. Both
     * adapters pass a null dialog and -1 as which, so a listener shared by both buttons cannot
     * tell them apart.
     */
    public static AlertDialog.Builder showAlertWith2Buttons(final Context context, String title, String message, final String positiveButtonText, final String negativeButtonText, final DialogInterface.OnClickListener positiveButtonlistener, final DialogInterface.OnClickListener negativeButtonlistener) {
        BBDialog bbDialog = new BBDialog(context);
        bbDialog.setMode(BBDialog.MODE.TWO_BUTTON);
        if (TextUtils.isEmpty(title)) {
            bbDialog.setTitle(null);
        } else {
            bbDialog.setTitle(title);
        }
        bbDialog.setMessage(message);


        bbDialog.setTextOK(positiveButtonText);
        bbDialog.setTextCancel(negativeButtonText);

        bbDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveButtonlistener != null) {
                    positiveButtonlistener.onClick(null, -1);
                }
            }
        });

        bbDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeButtonlistener != null) {
                    negativeButtonlistener.onClick(null, -1);
                }
            }
        });

        bbDialog.show();
        // The returned builder is always null, so callers get nothing usable back.
        return null;
	}
}
