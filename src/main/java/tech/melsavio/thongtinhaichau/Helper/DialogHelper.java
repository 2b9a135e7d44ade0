/*
 * Shows an alert with a title, a message and one "Đóng" button that just closes it.
 */
package tech.melsavio.thongtinhaichau.Helper;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Plain message dialogs.
 */
public class DialogHelper {
    public static void showErrorDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Đóng", null)
                .show();
    }
}
