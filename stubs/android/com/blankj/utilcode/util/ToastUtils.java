// Stand-in for com.blankj:utilcode (not served on Maven Central): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toast helpers; toasts are shown on the main thread. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showLong(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
