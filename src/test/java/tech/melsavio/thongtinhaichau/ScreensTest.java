/*
 * Smoke tests for the simpler screens and for EmailIntents: the app info dialog opened from the
 * launcher, the intro screen, the category and feedback screens, and how the e-mail intent builder
 * fills its extras. Screens are built with Robolectric's full setup and driven by clicks, and
 * started activities and toasts are read from their shadows.
 */
package tech.melsavio.thongtinhaichau;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.marvinlabs.intents.EmailIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tech.melsavio.thongtinhaichau.Activity.CategoryActivity;
import tech.melsavio.thongtinhaichau.Activity.FeedBackActivity;
import tech.melsavio.thongtinhaichau.Activity.IntroActivity;
import tech.melsavio.thongtinhaichau.Activity.MainTabActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12, 13, 16 and 17: app info dialog, intro, category and feedback screens, the e-mail intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void appInfoDialogShowsTextToastsOpensBrowserAndCloses() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        activity.findViewById(R.id.btn_info).performClick();
        Support.idle(50);
        // The dialog is found by the tag it is shown with, after idling so the fragment
        // transaction has run.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("app_info");
        View view = dialog.getView();
        assertEquals(activity.getText(R.string.app_info).toString(), ((TextView) view.findViewById(R.id.tv_intro)).getText().toString());

        Support.click(view.findViewById(R.id.btnChangeLanguage));
        // The language button answers with this fixed toast.
        assertEquals("Tính năng đang được phát triển, chúng tôi sẽ cập nhật trong thời gian ngắn nhất", ShadowToast.getTextOfLatestToast());
        Support.click(view.findViewById(R.id.btnFooter));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the action and the http scheme are checked, not the address.
        assertEquals("http", browser.getData().getScheme());
        Support.click(view.findViewById(R.id.btnClose));
        // Closing removes the fragment, so it is no longer added to the activity.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void introShowsAppInfoAndBackFinishes() throws Exception {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(activity.getText(R.string.app_info).toString(), ((TextView) activity.findViewById(R.id.tv_intro)).getText().toString());
        Support.click(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryAndFeedbackOpenOnTheirLayouts() {
        // Each screen only has to get a content view and stay open after setup.
        for (Class<? extends Activity> screen : new Class[]{CategoryActivity.class, FeedBackActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertNotNull(shadowOf(activity).getContentView());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void emailIntentPutsOnlyTheGivenExtras() {
        // Recipient, subject and body; the type is message/rfc822, the MIME type for a mail
        // message.
        Intent plain = EmailIntents.newEmailIntent("a@example.org", "Chủ đề", "Nội dung");
        assertEquals(Intent.ACTION_SEND, plain.getAction());
        assertEquals("message/rfc822", plain.getType());
        assertArrayEquals(new String[]{"a@example.org"}, plain.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Chủ đề", plain.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Nội dung", plain.getStringExtra(Intent.EXTRA_TEXT));
        // No attachment is given, so no EXTRA_STREAM is put.
        assertFalse(plain.hasExtra(Intent.EXTRA_STREAM));

        Uri attachment = Uri.parse("content://files/report.png");
        // The cast picks the single-recipient overload. Null fields put no extra, while the
        // attachment still goes in EXTRA_STREAM.
        Intent none = EmailIntents.newEmailIntent((String) null, null, null, attachment);
        assertFalse(none.hasExtra(Intent.EXTRA_EMAIL));
        assertFalse(none.hasExtra(Intent.EXTRA_SUBJECT));
        assertFalse(none.hasExtra(Intent.EXTRA_TEXT));
        assertEquals(attachment, none.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("message/rfc822", none.getType());

        String[] many = {"a@example.org", "b@example.org"};
        // An array of recipients is put as given, and the null body is left out.
        assertArrayEquals(many, EmailIntents.newEmailIntent(many, null, null, null).getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertNull(EmailIntents.newEmailIntent(many, null, null, null).getStringExtra(Intent.EXTRA_TEXT));
    }
}
