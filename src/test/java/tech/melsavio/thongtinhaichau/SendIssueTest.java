/*
 * Drives the issue form, SendIssueActivity, from an empty screen to a sent issue, checking each
 * rule along the way. Spinners, text fields, the map result, and picked photos and videos are fed
 * in through the helpers select, text, locate, pick and pickVideo. These answer the activity's
 * started-for-result intents through its shadow. What was sent is checked in two ways: against the
 * seeded API server, by reading the stored issue back, and against a MockWebServer. The mock's
 * queued answers are used in order, categories, then streets, then each post, and parts decodes
 * each multipart post. Other tests cover the order of validation toasts, the fields each spinner
 * choice enables, the area polygon and the nine-photo limit.
 */
package tech.melsavio.thongtinhaichau;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import district.ApiServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import tech.melsavio.thongtinhaichau.Activity.LocationActivity;
import tech.melsavio.thongtinhaichau.Activity.MainTabActivity;
import tech.melsavio.thongtinhaichau.Activity.PhotoViewerActivity;
import tech.melsavio.thongtinhaichau.Activity.SendIssueActivity;
import tech.melsavio.thongtinhaichau.Adapter.PhotoAdapter;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Helper.LocationHelper;
import tech.melsavio.thongtinhaichau.Model.Photo;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendIssueTest {
    /**
     * The source dialog's positive button picks the gallery and its negative button the camera;
     * pick presses the one given.
     */
    private static final int GALLERY = BUTTON_POSITIVE, CAMERA = BUTTON_NEGATIVE;
    private ApiServer server;
    private MockWebServer mock;
    private SendIssueActivity activity;

    @Before
    public void setUp() {
        // A static list that outlives a test, cleared so each test loads categories from its own
        // server.
        MyApplication.ALL_CATEGORY.clear();
        // Granted before any activity starts, for the gallery and camera pickers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        // JUnit makes a new instance per test, so only the server this test started is non-null.
        if (server != null) server.stop();
        if (mock != null) mock.shutdown();
    }

    @Test
    public void sendsAnIssueWithAStreetFromTheServerPhotosAndAVideo() throws Exception {
        server = Support.startServer();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.btn_add_issue).performClick();
        // The form is opened with the intent the launcher's add button started.
        open(shadowOf(main).getNextStartedActivity());
        // Ward position 1 is ward 20, as the stored issue and the streets request show.
        select(R.id.sp_ward, 1);
        select(R.id.sp_category, 2);
        // Waits for this ward and category's street list: five entries, of which the first two are
        // placeholders and the rest are streets.
        streets(5);
        select(R.id.sp_streets, 2);
        text(R.id.edt_soNha, "12");
        // Done on the house number opens the map with the typed address and the chosen street; the
        // returned point is then set.
        Intent map = locate(16.0712, 108.2190);
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("12 , Bạch Đằng", map.getStringExtra("ADDRESS"));
        assertEquals("Bạch Đằng, Thạch Thang", map.getStringExtra("STREET"));
        pick(R.id.btn_load_images, GALLERY, gallery(1));
        // A camera shot comes back as an 8×8 bitmap in the data extra, so with the gallery photo
        // there are two photos.
        pick(R.id.btn_load_images, CAMERA, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // 20 s is under the limit, so the clip is kept and its play button shows.
        pickVideo(20000);
        assertEquals(View.VISIBLE, v(R.id.btnPlayVideoBefore).getVisibility());
        text(R.id.edt_description, "Lấn chiếm vỉa hè");
        // Null means no toast: the issue id appeared after the confirm dialog was accepted.
        assertNull(confirmSend());

        String id = ((TextView) v(R.id.tv_issue_id)).getText().toString();
        JSONObject issue = get("/api/issues/" + id);
        // The address is stored as "12, Bạch Đằng", without the space the map extra had, and
        // 108.2190 reads back as 108.219. The last two numbers count two photos and one video.
        assertEquals(Arrays.asList(MyApplication.TOKEN, 2, "A1", "12, Bạch Đằng", "20", "Lấn chiếm vỉa hè", 16.0712, 108.219, 2, 1),
                Arrays.asList(issue.get("uuid"), issue.get("category"), issue.get("area"), issue.get("address"), issue.get("ward"),
                        issue.get("description"), issue.getJSONObject("location").get("lat"), issue.getJSONObject("location").get("lng"),
                        issue.getJSONObject("photos").getJSONArray("before_photo").length(), issue.getJSONObject("videos").getJSONArray("before_video").length()));
        // The new issue heads the server's issue list.
        assertEquals(id, get("/api/issues").getJSONArray("data").getJSONObject(0).getString("id"));

        click(R.id.btn_issue_id_confirm);
        // Confirming the shown id goes back to the launcher and closes the form.
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tellsWhatIsMissingInOrderBeforeTheConfirmDialog() throws Exception {
        server = Support.startServer();
        open(null);
        // With nothing filled in, the missing photo is reported first.
        assertAfterSend(R.string.no_review);
        pick(R.id.btn_load_images, GALLERY, new Intent().setData(photo(1)));
        assertAfterSend(R.string.please_choose_ward);
        select(R.id.sp_ward, 1);
        assertAfterSend(R.string.please_choose_street);
        // A street typed into the free-text field passes the street check.
        text(R.id.edt_streets, "Yên Bái");
        // The next check asks for a map point; this toast text is a literal rather than a string
        // resource.
        assertEquals("Vui lòng chọn vị trí ánh toạ độ phản ánh", afterSend());
        text(R.id.edt_soNha, "25");
        // This point lies outside the bound (see boundHoldsHaiChauOnly), so the map result brings
        // up an error dialog at once.
        locate(16.0601098, 108.1768613);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.not_in_legal_area_error_), message.getText().toString());
        // The outside point still counts as chosen, and the category is checked next.
        assertAfterSend(R.string.please_choose_category);
        select(R.id.sp_category, 1);
        // A house number of only a space counts as empty.
        text(R.id.edt_soNha, " ");
        assertAfterSend(R.string.no_address);
        text(R.id.edt_soNha, "25");
        assertAfterSend(R.string.no_issue_description);
        text(R.id.edt_description, "Rác thải");
        // With every field filled, the outside point is reported last, this time as a toast.
        assertAfterSend(R.string.not_in_legal_area_error_);
        locate(16.0705, 108.2231);
        // An inside point passes every check and opens the confirm dialog instead of a toast.
        assertNull(afterSend());
        assertEquals("Đồng ý", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).getText().toString());

        // a street category's list comes with its placeholder picked, which is no street
        select(R.id.sp_category, 3);
        // After a street category is chosen, the street spinner with its placeholder selected
        // counts as no street, even though a street was typed earlier.
        Support.waitUntil(() -> ((Spinner) v(R.id.sp_streets)).getAdapter() != null);
        Support.idle(50);
        assertAfterSend(R.string.please_choose_street);
    }

    @Test
    public void categoriesThenWardUnlocksTheFieldsAndAStreetCategoryListsTheWardsStreetsBehindTwoPlaceholders() throws Exception {
        server = Support.startServer();
        open(null);
        List<String> categories = Arrays.asList("Chọn lĩnh vực", "Vệ sinh môi trường", "Trật tự đô thị", "Giao thông", "Cây xanh", "Điện chiếu sáng");
        // The first entry is the placeholder, and the five after it come from the server.
        assertEquals(categories, names(((Spinner) v(R.id.sp_category)).getAdapter()));
        // A second form is checked straight after setup, with no wait, and already lists the same
        // six.
        Spinner cached = Robolectric.buildActivity(SendIssueActivity.class).setup().get().findViewById(R.id.sp_category);
        assertEquals(categories, names(cached.getAdapter()));
        View category = v(R.id.sp_category), street = v(R.id.edt_streets), house = v(R.id.edt_soNha);
        // With no ward chosen, the category, street and house number fields are all disabled.
        assertFalse(category.isEnabled() || street.isEnabled() || house.isEnabled());
        select(R.id.sp_ward, 2);
        assertTrue(category.isEnabled() && street.isEnabled() && house.isEnabled());
        select(R.id.sp_category, 3);
        // Position 0 is the placeholder and position 1 the free-text choice, so this ward and
        // category have one street.
        assertEquals(Arrays.asList("Chọn đường", "Con đường khác", "Hùng Vương"), names(streets(3)));
        assertEquals(View.VISIBLE, v(R.id.lnStreet).getVisibility());
        assertEquals(View.GONE, v(R.id.lnStreet2).getVisibility());
        // The house number stays disabled while the street placeholder is selected.
        assertFalse(house.isEnabled());
        select(R.id.sp_streets, 1);
        // The free-text choice shows the second street row and enables the house number.
        assertEquals(View.VISIBLE, v(R.id.lnStreet2).getVisibility());
        assertTrue(house.isEnabled());
        select(R.id.sp_streets, 2);
        assertEquals(View.GONE, v(R.id.lnStreet2).getVisibility());
        // Going back to the ward placeholder disables the three fields again.
        select(R.id.sp_ward, 0);
        assertFalse(category.isEnabled() || street.isEnabled() || house.isEnabled());
    }

    @Test
    public void boundHoldsHaiChauOnly() throws Exception {
        // The area polygon is a JSON array kept in a string resource.
        JSONArray bound = new JSONArray(RuntimeEnvironment.getApplication().getString(R.string.bound_retriction));
        assertTrue(LocationHelper.isInsidePolygon(bound, new LatLng(16.0705, 108.2231)));
        assertTrue(LocationHelper.isInsidePolygon(bound, new LatLng(16.0300, 108.2250)));
        // Points just outside on each side; the first is near the map screen's fallback point.
        for (LatLng out : new LatLng[] {new LatLng(16.0601, 108.1769), new LatLng(16.06, 108.24), new LatLng(16.09, 108.215), new LatLng(16.015, 108.22)}) {
            assertFalse(LocationHelper.isInsidePolygon(bound, out));
        }
    }

    @Test
    public void postsTheFormAsMultipartAndTellsEachAnswer() throws Exception {
        mock = new MockWebServer();
        // The mock answers in queue order: this list with one street category, then its streets,
        // then each post enqueued below.
        mock.enqueue(json(200, "[{\"id\":2,\"name\":\"Trật tự đô thị\",\"icon\":\"i\",\"choose_street\":\"1\"}]"));
        mock.enqueue(json(200, "[{\"id\":1,\"name\":\"Bạch Đằng\",\"area\":\"A1\"}]"));
        mock.start(Support.apiPort());
        open(null);
        select(R.id.sp_ward, 1);
        select(R.id.sp_category, 1);
        // Three entries: the two placeholders and the one street, which carries area A1.
        streets(3);
        select(R.id.sp_streets, 2);
        text(R.id.edt_soNha, "12");
        locate(16.0712, 108.2190);
        pick(R.id.btn_load_images, GALLERY, new Intent().setData(photo(1)));
        // 30.4 s is still accepted, while 31 s further down is refused.
        pickVideo(30400);
        text(R.id.edt_description, "Cây đổ");
        mock.enqueue(json(500, "{\"message\":\"Server error\"}"));
        assertEquals(activity.getString(R.string.sent_issue_error), confirmSend());
        // Requests are taken in the order they came: categories, streets, then the post.
        assertEquals("/api/categories", mock.takeRequest().getPath());
        assertEquals("/api/streets?category=2&ward=20", mock.takeRequest().getPath());
        // Parts shared by both posts; the PNG photo is sent as photo.jpeg.
        String common = ", ward=20, description=Cây đổ, os=ANDROID, location={\"lat\":16.0712,\"lng\":108.219}, photos[]=photo.jpeg";
        assertFalse(MyApplication.TOKEN.isEmpty());
        // A street picked from the spinner adds its area part, and a typed street leaves it out,
        // as the next post shows.
        assertEquals("{uuid=" + MyApplication.TOKEN + ", category=2, area=A1, address=12, Bạch Đằng" + common + ", videos[]=video.mp4}",
                parts(mock.takeRequest()).toString());

        select(R.id.sp_streets, 1);
        text(R.id.edt_streets, "Lê Lợi");
        // Over the limit: a toast shows, the video row hides, and the next post has no videos[]
        // part.
        pickVideo(31000);
        assertEquals("Vui lòng quay video dưới 30 giây!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, v(R.id.ll_video).getVisibility());
        mock.enqueue(json(401, "{\"message\":\"Too many reports today from this device.\"}"));
        // A 401 is reported as over_spam.
        assertEquals(activity.getString(R.string.over_spam), confirmSend());
        assertEquals("{uuid=" + MyApplication.TOKEN + ", category=2, address=12, Lê Lợi" + common + "}", parts(mock.takeRequest()).toString());
        mock.enqueue(json(200, "{\"message\":\"saved\"}"));
        // A 200 body without an id still counts as a failed send and leaves the id panel hidden.
        assertEquals(activity.getString(R.string.sent_issue_error), confirmSend());
        assertEquals(View.GONE, v(R.id.layout_issue_id).getVisibility());
        mock.enqueue(json(200, "{\"id\":78}"));
        // Only a body with an id shows the id panel.
        assertNull(confirmSend());
        assertEquals("78", ((TextView) v(R.id.tv_issue_id)).getText().toString());
    }

    @Test
    public void keepsAtMostNinePhotosAndDeletingOneKeepsPhotosAndUrlsAligned() throws Exception {
        server = Support.startServer();
        open(null);
        // Twelve photos picked at once are cut to nine, with a toast.
        pick(R.id.btn_load_images, GALLERY, gallery(12));
        GridView grid = v(R.id.gridview);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("Chỉ được chọn tối đa 9 ảnh!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A camera shot with nine already kept is refused with the same toast.
        pick(R.id.btn_load_images, CAMERA, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("Chỉ được chọn tối đa 9 ảnh!", ShadowToast.getTextOfLatestToast());

        PhotoAdapter photos = (PhotoAdapter) grid.getAdapter();
        // A copy with the fourth photo removed; after position 3's delete button is pressed, the
        // adapter's list must hold the same photos in the same order.
        List<Photo> kept = new ArrayList<>(photos.getPhotoList());
        kept.remove(3);
        photos.getView(3, null, grid).findViewById(R.id.imb_delete).performClick();
        assertEquals(kept, photos.getPhotoList());
        photos.getView(0, null, grid).findViewById(R.id.imb_zoom_out).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), zoom.getComponent().getClassName());
        List<String> urls = new ArrayList<>();
        // Photo 4 is gone, so the viewer gets the other eight URIs in order and FLAG 8, which
        // equals their count here.
        for (int i : new int[] {1, 2, 3, 5, 6, 7, 8, 9}) urls.add(photo(i).toString());
        assertEquals(urls, zoom.getStringArrayListExtra("image_urls"));
        assertEquals(8, zoom.getIntExtra("FLAG", 0));
    }

    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(SendIssueActivity.class, intent).setup().get();
        // The category spinner gets its adapter once categories are loaded, which every test needs
        // before selecting.
        Support.waitUntil(() -> ((Spinner) v(R.id.sp_category)).getAdapter() != null);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        // Unchecked cast to the view type the caller assigns to; a wrong type fails at the caller.
        return (T) activity.findViewById(id);
    }

    /** As on a device, the spinner tells of it at its next layout (Robolectric's setSelection(int) tells at once, and again then). */
    private void select(int spinner, int position) throws Exception {
        ((Spinner) v(spinner)).setSelection(position, false);
        // Lets the pending selection reach its listener before the next step.
        Support.idle(50);
    }

    private SpinnerAdapter streets(int count) throws Exception {
        Spinner streets = v(R.id.sp_streets);
        // Waits for both the adapter and the exact count, since the list comes from the server
        // after the ward and category are picked.
        Support.waitUntil(() -> streets.getAdapter() != null && streets.getAdapter().getCount() == count);
        return streets.getAdapter();
    }

    private void text(int id, String text) {
        ((TextView) v(id)).setText(text);
    }

    private void click(int id) throws Exception {
        Support.click(v(id));
    }

    /** The house number's done key opens the map; the point comes back from it. */
    private Intent locate(double lat, double lng) throws Exception {
        ((TextView) v(R.id.edt_soNha)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The map is started for a result, and the point goes back as a LatLng in the latlng
        // extra.
        IntentForResult map = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("latlng", new LatLng(lat, lng)));
        Support.idle(30);
        return map.intent;
    }

    /** The photo (or video) button, the source in its dialog, and that source's answer. */
    private void pick(int button, int source, Intent result) throws Exception {
        click(button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(source).performClick();
        // Lets the picker intent be started before it is read.
        Support.idle(30);
        // The result goes to the activity most recently started for a result, so the source button
        // must have started one.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        Support.idle(30);
    }

    private void pickVideo(int millis) throws Exception {
        File clip = new File("stubs/server/seed/clip.mp4");
        // The length is part of the URI so each clip gets its own, and the cursor registered for
        // it answers any column with the seeded clip's path.
        Uri video = Uri.parse("content://com.android.providers.media.documents/document/video%3A" + millis);
        shadowOf(activity.getContentResolver()).setCursor(video, new BaseCursor() {
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return clip.getAbsolutePath(); }
            @Override public void close() { }
        });
        pick(R.id.btn_load_video, GALLERY, new Intent().setData(video));
        // The duration check reads the prepared player's duration, so a MediaPlayer that reports
        // millis is passed in directly.
        shadowOf((VideoView) v(R.id.vv)).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override public int getDuration() { return millis; }
        });
    }

    /** Gallery photo number n, a PNG. */
    private static Uri photo(int n) throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/" + n);
        // Every number gets the same PNG bytes; only the URI differs.
        byte[] png = Files.readAllBytes(new File("stubs/server/seed/o-ga.png").toPath());
        // A new stream is given for each open, so the picture can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    /** The gallery's answer when photos 1 to n are picked together. */
    private static Intent gallery(int n) throws Exception {
        Intent several = new Intent();
        // The ClipData is made from the first photo with an empty label, and the others are added
        // to it.
        several.setClipData(ClipData.newRawUri("", photo(1)));
        for (int i = 2; i <= n; i++) several.getClipData().addItem(new ClipData.Item(photo(i)));
        return several;
    }

    /** The toast that the send button shows, or null. */
    private String afterSend() throws Exception {
        // Reset first so a toast from an earlier step is not taken for this one.
        ShadowToast.reset();
        click(R.id.btn_send_issue);
        return ShadowToast.getTextOfLatestToast();
    }

    private void assertAfterSend(int message) throws Exception {
        assertEquals(activity.getString(message), afterSend());
    }

    /** Send, agree, wait for the answer: its toast, or null when the issue id shows. */
    private String confirmSend() throws Exception {
        // A complete form must raise the confirm dialog, not a toast.
        assertNull(afterSend());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        // Either a toast, meaning an error, or the issue id panel ends the wait; the toast text,
        // or null, is returned.
        Support.waitUntil(() -> ShadowToast.shownToastCount() > 0 || v(R.id.layout_issue_id).getVisibility() == View.VISIBLE);
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> names(SpinnerAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i).toString());
        return names;
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The multipart parts in order: name=value, or name=file name for a file. */
    private static Map<String, String> parts(RecordedRequest request) {
        // The boundary is the text after "boundary=" in the Content-Type header; 9 is the length
        // of "boundary=".
        String type = request.getHeader("Content-Type");
        Map<String, String> parts = new LinkedHashMap<>();
        // Read as ISO-8859-1 so each byte maps to one char. Splitting on --boundary also leaves
        // the preamble and the closing piece, which the check below skips.
        for (String part : request.getBody().readString(ISO_8859_1).split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            // The headers end at the first blank line, and the value runs from after it to just
            // before the part's trailing CRLF.
            int gap = part.indexOf("\r\n\r\n");
            if (gap < 0 || !name.find()) continue;
            // File parts are recorded by file name. Text values are turned back into bytes and
            // decoded as UTF-8 to keep the Vietnamese text. Repeated names are joined with commas,
            // so two photos would give photos[]=photo.jpeg,photo.jpeg.
            parts.merge(name.group(1), name.group(3) != null ? name.group(3)
                    : new String(part.substring(gap + 4, part.length() - 2).getBytes(ISO_8859_1), UTF_8), (a, b) -> a + "," + b);
        }
        return parts;
    }

    private static JSONObject get(String path) throws Exception {
        // Reads from the seeded server directly over HTTP on the API port.
        try (InputStream in = new URL("http://127.0.0.1:" + Support.apiPort() + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }
}
