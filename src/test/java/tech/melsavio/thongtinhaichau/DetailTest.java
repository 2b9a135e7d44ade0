/*
 * Drives the issue detail screen, and the screens it opens, against the local API server. The
 * tests cover field display, the map marker, reply and state colour per state, rating by the owner
 * of a resolved issue, full-screen photos and videos, and what happens with no network. Helpers
 * build the detail intent the way the launcher does, by clicking the matching list row, then start
 * IssueDetailActivity with a chosen MyApplication.TOKEN, since the token decides whether rating is
 * offered. Other helpers read texts and visibility, open the next started screen and fake gallery
 * picks. Some tests edit the issue JSON or serve altered data from a MockWebServer.
 */
package tech.melsavio.thongtinhaichau;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import district.ApiServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tech.melsavio.thongtinhaichau.Activity.FullscreenActivity;
import tech.melsavio.thongtinhaichau.Activity.FullscreenVideoActivity;
import tech.melsavio.thongtinhaichau.Activity.IssueDetailActivity;
import tech.melsavio.thongtinhaichau.Activity.MainTabActivity;
import tech.melsavio.thongtinhaichau.Activity.PhotoViewerActivity;
import tech.melsavio.thongtinhaichau.Activity.RatingActivity;
import tech.melsavio.thongtinhaichau.Activity.SendIssueActivity;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Helper.APIHelper;
import tech.melsavio.thongtinhaichau.Model.Issue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-9: issue detail, rating, photos and videos full screen, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Base of the media URLs the server returns for issue 3's photos and videos; before and after
     * files sit in matching subfolders.
     */
    private static final String MEDIA = "http://127.0.0.1:18080/storage/3/";
    /**
     * The toast the detail screen shows when a video or rating needs the network and there is
     * none.
     */
    private static final String NO_NETWORK = "Vui lòng bật kết nối mạng để sử dụng";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so ratings stored by one test do not leak into the next.
        server = Support.startServer();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce reset
        server.stop();
    }

    /** The intent the launcher's list row of issue id starts. */
    static Intent row(int id) throws Exception {
        // A whole launcher is built so that the detail screen receives exactly the extra a real
        // row click produces.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView list = main.findViewById(R.id.lv_issues);
        Support.waitUntil(() -> list.getAdapter().getCount() > 0);
        int i = 0;
        while (((Issue) list.getAdapter().getItem(i)).getId() != id) i++;
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Any activity started for a result is taken off its queue first; the row's detail intent
        // is then read from the plain started-activity queue.
        shadowOf(main).getNextStartedActivityForResult();
        return shadowOf(main).getNextStartedActivity();
    }

    static IssueDetailActivity open(Intent intent, String token) {
        // TOKEN is static, so it must be set before the activity is built, and it stays in force
        // for later screens in the same test until it is set again.
        MyApplication.TOKEN = token;
        return Robolectric.buildActivity(IssueDetailActivity.class, intent).setup().get();
    }

    static IssueDetailActivity open(int id, String token) throws Exception {
        return open(row(id), token);
    }

    static void shown(Activity a, boolean expected, int... ids) {
        // A failure names the view by its resource entry. isShown is false if any ancestor is
        // hidden, not just the view itself.
        for (int id : ids) assertEquals(a.getResources().getResourceEntryName(id), expected, a.findViewById(id).isShown());
    }

    static String text(Activity a, int... ids) {
        StringBuilder texts = new StringBuilder();
        // Texts are joined with "|", e.g. two ids give "title|address". An empty text still adds
        // its separator, so "x|" means the second view was empty.
        for (int id : ids) texts.append(texts.length() > 0 ? "|" : "").append(((TextView) a.findViewById(id)).getText());
        return texts.toString();
    }

    static void tab(Activity a, int position) {
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(position).select();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails on the class name if another screen was started, then builds the expected screen
        // from that exact intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int stateColor(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_state)).getCurrentTextColor();
    }

    static String playing(Activity player) {
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoFullScreen));
        // Label text, then whichever source the player was given, path or URI, e.g. "Video sau khi
        // xử lý " followed by the clip URL.
        return text(player, R.id.txtVideo) + " " + (video.getVideoPath() != null ? video.getVideoPath() : video.getVideoURIString());
    }

    /** Taps the first star; a read-only bar keeps its rating. */
    static float touched(RatingBar bar) {
        // A down then up event at (2, 2), inside the first star. An editable bar would drop to one
        // star, so a bar that still reads 4 afterwards ignores touches.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, 2, 0));
        }
        return bar.getRating();
    }

    static String label(Activity viewer, int page) {
        ((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(page);
        return text(viewer, R.id.tv_photo_label);
    }

    /** Taps the picker dialog's gallery button; the picker intent it starts. */
    static Intent pick(Activity send) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(send).getNextStartedActivityForResult().intent;
    }

    @Test
    public void rowOpensDetailWithEveryFieldMapPhotosAndReply() throws Exception {
        // With this token issue 3 offers no rating. The reply form loads after the activity
        // starts, hence the wait before the texts are read.
        IssueDetailActivity a = open(3, "seed-citizen-2");
        Support.waitUntil(() -> a.findViewById(R.id.formNoiDungTraLoi).isShown());
        assertEquals("Chi tiết phản ánh số #3|150, Hùng Vương|Phường Hải Châu I|2026-11-08 16:40:00|Giao thông|"
                + "Ổ gà lớn giữa đường, xe máy dễ bị ngã khi trời mưa.|Đã xử lý|2026-11-12 10:00:00", text(a,
                R.id.toolbar_title, R.id.tv_address, R.id.tv_ward, R.id.tv_time, R.id.tv_category, R.id.tv_description,
                R.id.tv_state, R.id.tv_time_finish));
        // The resolved state has its own green text colour.
        assertEquals(Color.parseColor("#2c9f05"), stateColor(a));
        assertEquals(true, text(a, R.id.tvNoiDungTraLoi).startsWith("UBND quận đã chỉ đạo vá ổ gà"));
        // Issue 3 is resolved and has before and after photos, so the before/after slider and
        // thumbnail strips show and the plain slider is hidden.
        shown(a, true, R.id.formTimeFinish, R.id.before_after_view, R.id.formImageThumb);
        shown(a, false, R.id.image_slider, R.id.ll_danhgia_1, R.id.ll_danhgia_2);

        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Support.waitUntil(() -> map[0] != null);
        // The map class used in these tests offers no public getter for its markers, so the list
        // is read by reflection.
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        LatLng marker = ((List<Marker>) markers.get(map[0])).get(0).getPosition();
        // Latitude and longitude are joined as text, so one equals checks both.
        assertEquals("16.0678,108.2159", marker.latitude + "," + marker.longitude);
    }

    @Test
    public void ownerRatesResolvedIssueAndSeesRatingReadOnly() throws Exception {
        // For this token, issue 3 is resolved and unrated, so the rating input shows.
        IssueDetailActivity a = open(3, "seed-citizen-1");
        shown(a, true, R.id.ll_danhgia_1);
        ((RatingBar) a.findViewById(R.id.rating)).setRating(4);
        // Setting the rating starts RatingActivity for a result, and the chosen value of 4 arrives
        // there as its initial rating.
        Intent toRating = shadowOf(a).getNextStartedActivityForResult().intent;
        RatingActivity r = Robolectric.buildActivity(RatingActivity.class, toRating).setup().get();
        assertEquals(4f, ((RatingBar) r.findViewById(R.id.rating_bar)).getRating(), 0);
        ((EditText) r.findViewById(R.id.edt_comment)).setText("Đã vá xong, cảm ơn");
        r.findViewById(R.id.btn_send_rating).performClick();
        // Sending posts the rating and the screen finishes once the server answers. Its result is
        // then handed back to the detail screen by hand, because these two screens were built
        // separately.
        Support.waitUntil(r::isFinishing);
        shadowOf(a).receiveResult(toRating, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());

        shown(a, false, R.id.ll_danhgia_1);
        shown(a, true, R.id.ll_danhgia_2);
        // After the result, the input is replaced by a read-only bar that ignores the tap and
        // keeps 4.
        assertEquals(4f, touched(a.findViewById(R.id.ratingBar)), 0);
        assertEquals("Đã vá xong, cảm ơn", text(a, R.id.tv_content));
        // Checks what the server stored, through the app's own service, not just what the screen
        // shows.
        Issue stored = APIHelper.getIssueService().getIssueDetail(3).execute().body();
        assertEquals("4 Đã vá xong, cảm ơn", stored.getRating() + " " + stored.getRatingComment());
    }

    @Test
    public void photosOpenFullScreenFromBeforeAfterViewPlainSliderAndSendGrid() throws Exception {
        // An empty token, so no rating row gets in the way of the photo views.
        IssueDetailActivity a = open(3, "");
        a.findViewById(R.id.before_after_view).performClick();
        PhotoViewerActivity v = next(a, PhotoViewerActivity.class);
        // Before photos come first, then after photos, four in all.
        assertEquals(Arrays.asList(MEDIA + "before/o-ga.png", MEDIA + "before/via-he.png",
                MEDIA + "after/da-xu-ly-1.png", MEDIA + "after/da-xu-ly-2.png"),
                v.getIntent().getStringArrayListExtra("image_urls"));
        // The label names the side a photo belongs to: page 1 is still a before photo and page 2
        // is the first after photo.
        assertEquals("Trước khi xử lý 2/4", label(v, 1));
        assertEquals("Sau khi xử lý 3/4", label(v, 2));

        // Issue 12 is still in progress with a single before photo, so it shows the plain slider,
        // whose first page opens the viewer.
        IssueDetailActivity beforeOnly = open(12, "");
        ((ViewPager) beforeOnly.findViewById(R.id.image_slider)).getChildAt(0).performClick();
        assertEquals("Trước khi xử lý 1/1", label(next(beforeOnly, PhotoViewerActivity.class), 0));

        SendIssueActivity send = Robolectric.buildActivity(SendIssueActivity.class).setup().get();
        // With the read permission already granted, the button opens the picker dialog straight
        // away.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        send.findViewById(R.id.btn_load_images).performClick();
        Intent gallery = pick(send), picked = new Intent();
        // Two files are picked through ClipData, the multi-select form; the first item has an
        // empty label.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(new File("stubs/server/seed/o-ga.png"))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(new File("stubs/server/seed/cay-do.png"))));
        shadowOf(send).receiveResult(gallery, Activity.RESULT_OK, picked);
        GridView grid = send.findViewById(R.id.gridview);
        // The zoom button on grid item 1 opens the viewer on the second picked image, labelled as
        // a before photo, 2 of 2.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imb_zoom_out).performClick();
        assertEquals("Trước khi xử lý 2/2", label(next(send, PhotoViewerActivity.class), 1));
    }

    @Test
    public void detailPlayButtonOpensFullScreenPlayer() throws Exception {
        IssueDetailActivity a = open(3, "");
        // Tab 1 holds the videos; issue 3 has both a before and an after clip.
        tab(a, 1);
        shown(a, true, R.id.btnPlayVideoBefore1, R.id.btnPlayVideoAfter1);
        shown(a, false, R.id.before_after_view, R.id.tv_no_video_before);
        a.findViewById(R.id.btnPlayVideoAfter1).performClick();
        assertEquals("Video sau khi xử lý " + MEDIA + "after/clip.mp4", playing(next(a, FullscreenActivity.class)));
    }

    @Test
    public void sendPreviewPlayButtonOpensFullScreenVideo() throws Exception {
        SendIssueActivity send = Robolectric.buildActivity(SendIssueActivity.class).setup().get();
        String clip = new File("stubs/server/seed/clip.mp4").getAbsolutePath();
        Uri picked = Uri.parse("content://gallery.example/video/7");
        // The picked content URI resolves through a fake cursor: every column name maps to index
        // 0, and that column holds the clip's absolute path.
        shadowOf(send.getContentResolver()).setCursor(picked, new BaseCursor() {
            public int getColumnIndexOrThrow(String column) { return 0; }
            public boolean moveToFirst() { return true; }
            public String getString(int column) { return clip; }
            public void close() { }
        });
        send.findViewById(R.id.btn_load_video).performClick();
        shadowOf(send).receiveResult(pick(send), Activity.RESULT_OK, new Intent().setData(picked));
        // The shadow player needs media info for the path, here 20000 ms long, before prepare()
        // can succeed. The prepared player is then handed to the VideoView's listener, which
        // brings up the play button.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(20000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip);
        player.prepare();
        shadowOf((VideoView) send.findViewById(R.id.vv)).getOnPreparedListener().onPrepared(player);
        shown(send, true, R.id.btnPlayVideoBefore);
        send.findViewById(R.id.btnPlayVideoBefore).performClick();
        assertEquals("Video trước khi xử lý " + clip, playing(next(send, FullscreenVideoActivity.class)));
    }

    @Test
    public void slidersFollowStateAndPhotoCounts() throws Exception {
        // Which photo view shows depends on the state and the photo counts: an in-progress issue
        // with one before photo gets the plain slider only.
        IssueDetailActivity beforeOnly = open(12, "");
        shown(beforeOnly, true, R.id.image_slider);
        shown(beforeOnly, false, R.id.before_after_view, R.id.formImageThumb);
        // Issue 7 is resolved with one before and one after photo, so the slider shows without the
        // thumbnail strips.
        IssueDetailActivity onePair = open(7, "");
        shown(onePair, true, R.id.before_after_view);
        shown(onePair, false, R.id.image_slider, R.id.formImageThumb);

        IssueDetailActivity a = open(3, "");
        RecyclerView left = a.findViewById(R.id.leftImageList), right = a.findViewById(R.id.rightImageList);
        // Two thumbnails on each side of issue 3.
        assertEquals("2 2", left.getAdapter().getItemCount() + " " + right.getAdapter().getItemCount());
        // the slider's left half shows the before side, as the before strip is on the left
        ViewGroup slider = a.findViewById(R.id.before_after_view), leftHalf = (ViewGroup) slider.getChildAt(1);
        // Child 1 is the half anchored at x 0, half the slider's width, and holds the before
        // image; child 0 holds the after image.
        assertEquals(0, leftHalf.getLeft());
        assertEquals(slider.getWidth() / 2, leftHalf.getWidth());
        ImageView before = (ImageView) leftHalf.getChildAt(0), after = (ImageView) slider.getChildAt(0);
        // A tap on the left strip changes the before image and a tap on the right strip changes
        // the after image.
        tapThumb(left, before, after);
        tapThumb(right, after, before);
    }

    /** Taps a strip's second thumbnail: its side's image changes to another photo, the other side's stays. */
    static void tapThumb(RecyclerView strip, ImageView side, ImageView other) throws Exception {
        // Both sides must hold loaded bitmaps before the tap, or the comparison below would mean
        // nothing.
        Support.waitUntil(() -> side.getDrawable() instanceof BitmapDrawable && other.getDrawable() instanceof BitmapDrawable);
        Drawable was = side.getDrawable(), otherWas = other.getDrawable();
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgThumb).performClick();
        // Waits for a new bitmap drawable, then requires a different bitmap, so reloading the same
        // photo would fail.
        Support.waitUntil(() -> side.getDrawable() != was && side.getDrawable() instanceof BitmapDrawable);
        assertNotSame(((BitmapDrawable) was).getBitmap(), ((BitmapDrawable) side.getDrawable()).getBitmap());
        // The other side keeps the very same drawable instance.
        assertSame(otherWas, other.getDrawable());
        // The highlight moves from thumbnail 0 to thumbnail 1.
        assertEquals(false, strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hightlight).isShown());
        assertEquals(true, strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.hightlight).isShown());
    }

    @Test
    public void replyAndStateFollowTheIssuesState() throws Exception {
        // Issue 5 is marked as spam, which still shows a reply and a finish time.
        IssueDetailActivity spam = open(5, "");
        Support.waitUntil(() -> spam.findViewById(R.id.formNoiDungTraLoi).isShown());
        assertEquals(true, text(spam, R.id.tvNoiDungTraLoi).startsWith("Đã kiểm tra thực tế"));
        assertEquals("Phản ánh ảo|2026-11-14 15:00:00", text(spam, R.id.tv_state, R.id.tv_time_finish));
        assertEquals(Color.GRAY, stateColor(spam));

        // Issue 12 is in progress, so it shows no reply and no finish time. The pause gives a
        // reply time to appear before its absence is checked.
        IssueDetailActivity inProgress = open(12, "");
        Support.idle(300);
        shown(inProgress, false, R.id.formNoiDungTraLoi, R.id.formTimeFinish);
        assertEquals("Đang xử lý", text(inProgress, R.id.tv_state));
        assertEquals(Color.parseColor("#4286f4"), stateColor(inProgress));

        // issue 3 listed as resolved, then reopened (state 2) on the server: its reply is hidden
        Intent resolved = row(3);
        // Issue 3's JSON is fetched before the server stops and is then served once with state 0
        // replaced by 2. The intent was built while the state was 0, so only the detail request
        // sees the change.
        String reopened = MyApplication.gson.toJson(APIHelper.getIssueService().getIssueDetail(3).execute().body());
        server.stop();
        MockWebServer mock = new MockWebServer();
        mock.enqueue(new MockResponse().setBody(reopened.replace("\"state\":0,", "\"state\":2,")));
        mock.start(InetAddress.getByName("127.0.0.1"), Support.apiPort());
        try {
            IssueDetailActivity a = open(resolved, "");
            Support.waitUntil(() -> mock.getRequestCount() > 0);
            // The pause lets the altered answer be handled before the reply form is checked.
            Support.idle(300);
            shown(a, false, R.id.formNoiDungTraLoi);
        } finally {
            mock.shutdown();
        }
    }

    @Test
    public void ratingOfferedOnlyToOwnerOfResolvedUnratedIssue() throws Exception {
        // No rating rows for issue 3 under another token, nor for issue 12, still in progress,
        // even under the token that may rate issue 3.
        shown(open(3, "seed-citizen-2"), false, R.id.ll_danhgia_1, R.id.ll_danhgia_2);
        shown(open(12, "seed-citizen-1"), false, R.id.ll_danhgia_1, R.id.ll_danhgia_2);
        // Issue 7 is already rated 4, so only the read-only rating shows, with the stored comment.
        IssueDetailActivity rated = open(7, "seed-citizen-2");
        shown(rated, false, R.id.ll_danhgia_1);
        shown(rated, true, R.id.ll_danhgia_2);
        assertEquals(4f, touched(rated.findViewById(R.id.ratingBar)), 0);
        assertEquals("Xử lý nhanh, cảm ơn phường.", text(rated, R.id.tv_content));

        // leaving the rating screen sends nothing ("0"): the input is offered again
        IssueDetailActivity a = open(3, "seed-citizen-1");
        ((RatingBar) a.findViewById(R.id.rating)).setRating(3);
        Intent toRating = shadowOf(a).getNextStartedActivityForResult().intent;
        RatingActivity back = Robolectric.buildActivity(RatingActivity.class, toRating).setup().get();
        // The back button returns a result that sends no rating, so the input is offered again.
        back.findViewById(R.id.btn_back).performClick();
        shadowOf(a).receiveResult(toRating, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        shown(a, true, R.id.ll_danhgia_1);
        shown(a, false, R.id.ll_danhgia_2);

        // the server refuses a rating from another token: a toast, the screen stays, nothing stored
        MyApplication.TOKEN = "seed-citizen-2";
        RatingActivity refused = Robolectric.buildActivity(RatingActivity.class, toRating).setup().get();
        refused.findViewById(R.id.btn_send_rating).performClick();
        Support.waitUntil(() -> "Gửi đánh giá không thành công".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, APIHelper.getIssueService().getIssueDetail(3).execute().body().getRating());
    }

    @Test
    public void emptyIssueExtraClosesTheScreenAndAnUnknownWardIsLeftOut() throws Exception {
        // An empty "issue" extra makes the screen finish itself.
        IssueDetailActivity empty = open(new Intent().putExtra("issue", ""), "");
        Support.idle(100);
        assertTrue(empty.isFinishing());

        Intent intent = row(12);
        // Ward 31 is swapped for 99, which the app does not know. The ward text is then empty and
        // text() ends with a bare separator.
        intent.putExtra("issue", intent.getStringExtra("issue").replace("\"ward\":\"31\"", "\"ward\":\"99\""));
        assertEquals("Chi tiết phản ánh số #12|", text(open(intent, ""), R.id.toolbar_title, R.id.tv_ward));
    }

    @Test
    public void videosTabShowsWhatTheIssueHasAndAfterVideoOnlyWhenResolved() throws Exception {
        Intent noAfterList = row(12);
        // The after list is null here rather than empty, and the tab still shows "no video" on
        // both sides.
        noAfterList.putExtra("issue", noAfterList.getStringExtra("issue").replace("\"after_photo\":[]", "\"after_photo\":null"));
        IssueDetailActivity none = open(noAfterList, "");
        tab(none, 1);
        shown(none, true, R.id.tv_no_video_before, R.id.tv_no_video_after);
        shown(none, false, R.id.btnPlayVideoBefore1, R.id.btnPlayVideoAfter1, R.id.image_slider);
        tab(none, 0);
        shown(none, true, R.id.image_slider);

        Intent intent = row(3);
        // Issue 3 is marked state 1, not resolved, so its before video plays but the after video
        // is replaced by the "no video" text.
        intent.putExtra("issue", intent.getStringExtra("issue").replace("\"state\":0,", "\"state\":1,"));
        IssueDetailActivity notResolved = open(intent, "");
        tab(notResolved, 1);
        shown(notResolved, true, R.id.btnPlayVideoBefore1, R.id.tv_no_video_after);
        shown(notResolved, false, R.id.btnPlayVideoAfter1, R.id.tv_no_video_before);
        notResolved.findViewById(R.id.btnPlayVideoBefore1).performClick();
        assertEquals("Video trước khi xử lý " + MEDIA + "before/clip.mp4",
                playing(next(notResolved, FullscreenActivity.class)));
        // back on the photos tab, an unresolved issue's after photos stay out of sight as at first
        tab(notResolved, 0);
        shown(notResolved, true, R.id.image_slider);
        shown(notResolved, false, R.id.before_after_view);
    }

    @Test
    public void withoutNetworkToastInsteadOfPlayerOrRating() throws Exception {
        IssueDetailActivity a = open(3, "seed-citizen-1");
        tab(a, 1);
        // From here on no network is active, so the next actions only show a toast.
        shadowOf(a.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        a.findViewById(R.id.btnPlayVideoBefore1).performClick();
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Reset so that the second check sees only the toast raised by the rating.
        ShadowToast.reset();
        ((RatingBar) a.findViewById(R.id.rating)).setRating(5);
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        // Neither the player nor the rating screen was started.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
