/*
 * Builds ACTION_SEND intents for composing an email. The two convenience overloads funnel into the
 * array version. That version adds the recipients, body, subject and attachment only when each is
 * non-null, and always sets the message/rfc822 type so that email apps are the ones offered.
 */
package com.marvinlabs.intents;

import android.content.Intent;
import android.net.Uri;

public class EmailIntents {

    private static final String MIME_TYPE_EMAIL = "message/rfc822";

    public static Intent newEmailIntent(String emailAddressTo, String subject, String text) {
        return newEmailIntent(emailAddressTo, subject, text, null);
    }

    public static Intent newEmailIntent(String emailAddressTo, String subject, String text, Uri attach) {
        // A null single address becomes a null array, so no EXTRA_EMAIL is added instead of an
        // array holding null.
        return newEmailIntent(emailAddressTo == null ? null : new String[]{emailAddressTo}, subject, text, attach);
    }

    public static Intent newEmailIntent(String[] emailAddressesTo, String subject, String text, Uri attach) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        if (emailAddressesTo != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, emailAddressesTo);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (attach != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attach);
        }

        intent.setType(EmailIntents.MIME_TYPE_EMAIL);
        return intent;
    }
}
