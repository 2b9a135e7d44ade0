/*
 * Keeps at most one ProgressDialog, in a static field. show closes any current one before opening
 * a new, non-cancellable one. Because the user cannot close it, every show needs a matching
 * dismiss on each outcome.
 */
package tech.melsavio.thongtinhaichau.Helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide progress dialog: show replaces the one showing, dismiss closes it.
 */
public class MyProgressDialog {
    private static ProgressDialog progressDialog;

    public static void show(Context context, String message) {
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismiss() {
        // The field is cleared even when the dialog was already closed, so a later show starts
        // fresh.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
