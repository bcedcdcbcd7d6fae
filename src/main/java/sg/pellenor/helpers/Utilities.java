package sg.pellenor.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small UI helpers: the soft keyboard, email checks and mails, and letter avatars.
 */
public class Utilities {

    private static final int THUMB_SIZE = 120;

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of the view that has the focus in the activity.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Opens the user's mail apps with a new mail to address.
     */
    public static void sendEmail(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        context.startActivity(Intent.createChooser(intent, "Send email"));
    }

    /**
     * A round avatar placeholder showing the letter, upper-cased, in white on blue.
     */
    public static Bitmap getThumb(String letter) {
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(33, 111, 176));
        canvas.drawCircle(THUMB_SIZE / 2f, THUMB_SIZE / 2f, THUMB_SIZE / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(THUMB_SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = THUMB_SIZE / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(letter == null ? "" : letter.toUpperCase(), THUMB_SIZE / 2f, baseline, paint);
        return bitmap;
    }
}
