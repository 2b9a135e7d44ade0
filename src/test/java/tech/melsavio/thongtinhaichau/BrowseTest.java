/*
 * Exercises the launcher's issue list against the local API server: paging by scrolling,
 * pull-to-refresh, opening a row, row labels and colours, the filter dialog, search by id, and
 * server errors or late answers. Before each test a fresh server and activity start, and setUp
 * waits until page 1 has rows. tearDown stops the server unless a test has swapped it for a
 * MockWebServer. The tests call the SearchIssueFragment directly for scroll and refresh events,
 * reaching it through the list's item click listener.
 */
package tech.melsavio.thongtinhaichau;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import district.ApiServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import tech.melsavio.thongtinhaichau.Activity.IssueDetailActivity;
import tech.melsavio.thongtinhaichau.Activity.MainTabActivity;
import tech.melsavio.thongtinhaichau.Adapter.IssueAdapter;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.fragment.SearchIssueFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2-4 from the launcher: browse, filter, search by id.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Set to null by mockInstead once that method stops it, so tearDown does not stop it a second
     * time.
     */
    private ApiServer server;
    private MainTabActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        list = activity.findViewById(R.id.lv_issues);
        Support.waitUntil(() -> list.getCount() > 0);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Issue ids in list order, read through the ListView's items.
     */
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((Issue) list.getItemAtPosition(i)).getId());
        }
        return ids;
    }

    private SearchIssueFragment fragment() {
        // The list's item click listener is the SearchIssueFragment, which is how the tests reach
        // the fragment; the cast fails if the listener is ever something else.
        return (SearchIssueFragment) list.getOnItemClickListener();
    }

    /** The API stand-in stopped, and a mock in its place answering each request with answer. */
    private MockWebServer mockInstead(Function<RecordedRequest, MockResponse> answer) throws IOException {
        // The server must release the port before the mock can bind the same Support.apiPort(), so
        // the app's requests then reach the mock without any change to its client.
        server.stop();
        server = null;
        MockWebServer mock = new MockWebServer();
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request, whatever its path, is answered by the given function, which also
                // lets the caller record what was asked.
                return answer.apply(request);
            }
        });
        mock.start(Support.apiPort());
        return mock;
    }

    private void scrollToEnd() {
        // Selecting the last row and laying the list out at 480 by 800 makes that row the last
        // visible one. The idle scroll callback is then fired by hand, because no real scroll
        // gesture takes place here.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        fragment().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void browsePagesRefreshesAndOpensARow() throws Exception {
        // Page 1 holds ten issues with the newest id first: 12 down to 3.
        assertEquals(List.of(12, 11, 10, 9, 8, 7, 6, 5, 4, 3), ids());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("45, Hòa Cường Bắc, Thanh Bình", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("#12", ((TextView) row.findViewById(R.id.tv_issue_id)).getText().toString());
        assertEquals("Vệ sinh môi trường", ((TextView) row.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("2026-12-03 08:00:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        scrollToEnd();
        // Page 2 adds only ids 2 and 1, for twelve issues in all.
        Support.waitUntil(() -> list.getCount() == 12);
        assertEquals(List.of(2, 1), ids().subList(10, 12));
        // last page reached: scrolling again asks for nothing more
        scrollToEnd();
        // The pause gives any further page request time to land before the count is checked.
        Support.idle(300);
        assertEquals(12, list.getCount());

        fragment().onRefresh();
        // onRefresh clears the list at once, before the new page 1 arrives, so the count is 0
        // right after the call.
        assertEquals(0, list.getCount());
        Support.waitUntil(() -> list.getCount() > 0);
        assertEquals(10, list.getCount());

        // Row 1 is issue 11. The started intent carries the issue as JSON in the "issue" extra,
        // which is parsed back with the app's Gson.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, MyApplication.gson.fromJson(detail.getStringExtra("issue"), Issue.class).getId());
    }

    @Test
    public void rowsShowStateLabelsColoursAndWardNames() throws Exception {
        // Pairs of list position and state colour. Given page 1's descending order, position 0 is
        // issue 12, position 5 is issue 7 and position 7 is issue 5.
        int[][] expected = {{0, R.color.colorPrimary}, {5, R.color.finishColor}, {7, R.color.spamColor}};
        String[] labels = {"Đang xử lý", "Đã xử lý", "Phản ánh ảo"};
        // Each address line is the street address followed by the ward name, comma separated.
        String[] addresses = {"45, Hòa Cường Bắc, Thanh Bình", "Chợ Hàn, Trần Phú, Hòa Thuận Tây", "88, Nguyễn Chí Thanh, Phước Ninh"};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(expected[i][0], null, list);
            TextView state = row.findViewById(R.id.btn_state);
            assertEquals(labels[i], state.getText().toString());
            assertEquals(ContextCompat.getColor(activity, expected[i][1]), state.getCurrentTextColor());
            assertEquals(addresses[i], ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        }

        // a row with its photo, recycled for an issue with none and a ward the app does not know
        View row = list.getAdapter().getView(0, null, list);
        // The photo must load first, so that the null check at the end shows the recycled row
        // cleared it.
        ImageView photo = row.findViewById(R.id.iv_image_issue);
        Support.waitUntil(() -> photo.getDrawable() != null);
        IssueAdapter adapter = (IssueAdapter) list.getAdapter();
        // Issue 40 has ward "99" and an empty before_photo list. Single quotes become double
        // quotes so the string is valid JSON.
        adapter.add(MyApplication.gson.fromJson("{'id':40,'ward':'99','address':'9, Lê Lợi','photos':{'before_photo':[]}}".replace('\'', '"'), Issue.class));
        // Passing the old row as convertView makes the adapter reuse it. With an unknown ward, the
        // address shows alone, with no ward name appended.
        assertEquals("9, Lê Lợi", ((TextView) adapter.getView(adapter.getCount() - 1, row, list).findViewById(R.id.tv_address)).getText().toString());
        // The pause gives any pending image work time to run before the photo is checked.
        Support.idle(200);
        assertNull(photo.getDrawable());
    }

    @Test
    public void lateAnswersAfterTheFilterOrTheListIsGoneAreDropped() throws Exception {
        // Paths the mock received. The mock records them on its own thread while the test reads
        // them, hence a CopyOnWriteArrayList.
        List<String> asked = new CopyOnWriteArrayList<>();
        try (MockWebServer mock = mockInstead(request -> {
            asked.add(request.getRequestUrl().encodedPath());
            // Categories get 200 with an empty list and every other path gets 500. Each body is
            // held back 300 ms, so the answers arrive after the dialog is closed and the fragment
            // removed.
            return new MockResponse().setResponseCode(request.getPath().startsWith("/api/categories") ? 200 : 500)
                    .setBody("[]").setBodyDelay(300, TimeUnit.MILLISECONDS);
        })) {
            activity.findViewById(R.id.btn_filter).performClick();
            Support.idle(50);
            DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter");
            // The dialog is closed before its category answer, delayed by 300 ms, can arrive.
            Support.click(filter.getView().findViewById(R.id.btn_filter_close));
            assertEquals(false, filter.isAdded());

            SearchIssueFragment issues = fragment();
            // The refresh sends an issues request, and the fragment is removed in the same step,
            // before that request is answered.
            issues.onRefresh();
            activity.getSupportFragmentManager().beginTransaction().remove(issues).commitNow();
            // Both requests must reach the mock. The 600 ms of idling then outlasts the 300 ms
            // delay, so the late answers are delivered to a closed dialog and a removed list; the
            // test passes if nothing throws.
            Support.waitUntil(() -> asked.containsAll(List.of("/api/categories", "/api/issues")));
            Support.idle(600);
        }
    }

    @Test
    public void filterMapsWardPositionAndStateBoxes() throws Exception {
        // The filter dialog is shown under the tag "filter".
        activity.findViewById(R.id.btn_filter).performClick();
        Support.idle(100);
        DialogFragment filter = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter");
        assertNotNull(filter);
        View dialog = filter.getView();
        Spinner spCategory = dialog.findViewById(R.id.sp_category);
        // Nothing in the dialog is touched until the category spinner has filled with six entries.
        Support.waitUntil(() -> spCategory.getAdapter() != null && spCategory.getAdapter().getCount() == 6);
        ((Spinner) dialog.findViewById(R.id.sp_ward)).setSelection(2);
        CheckBox solving = dialog.findViewById(R.id.cb_solving_state);
        CheckBox solved = dialog.findViewById(R.id.cb_solved_state);
        // With both state boxes unchecked, the search must be refused.
        solving.setChecked(false);
        solved.setChecked(false);
        Support.idle(100);

        Support.click(dialog.findViewById(R.id.btn_filter_search));
        // A refused search shows a toast, leaves the dialog open and keeps the ten rows of page 1.
        assertEquals(activity.getString(R.string.no_state_choose_error), ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isAdded());
        assertEquals(10, list.getCount());

        // ward position 2 is id "21"; pressing again keeps that id
        solved.setChecked(true);
        Support.idle(100);
        // Ward 21 with only the solved box checked gives a single issue, id 3.
        Support.click(dialog.findViewById(R.id.btn_filter_search));
        Support.waitUntil(() -> list.getCount() > 0 && list.getCount() < 10);
        assertEquals(List.of(3), ids());

        activity.findViewById(R.id.btn_filter).performClick();
        Support.idle(100);
        View second = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter")).getView();
        ((Spinner) second.findViewById(R.id.sp_ward)).setSelection(2);
        ((CheckBox) second.findViewById(R.id.cb_solved_state)).setChecked(false);
        Support.idle(100);
        Support.click(second.findViewById(R.id.btn_filter_search));
        // In the reopened dialog, unchecking solved alone still lets the search through, and the
        // result is issue 6. The wait checks the id rather than the count because the count is 1
        // both before and after.
        Support.waitUntil(() -> list.getCount() > 0 && ids().get(0) == 6);
        assertEquals(List.of(6), ids());

        activity.findViewById(R.id.btn_filter).performClick();
        Support.idle(100);
        second = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter")).getView();
        ((Spinner) second.findViewById(R.id.sp_ward)).setSelection(2);
        Support.idle(100);
        Support.click(second.findViewById(R.id.btn_filter_search));
        // With only the ward set this time, ward 21 yields issues 6 and 3, newest first.
        Support.waitUntil(() -> list.getCount() == 2);
        assertEquals(List.of(6, 3), ids());
    }

    @Test
    public void searchByIdFindsOneMissesAndClears() throws Exception {
        SearchView searchView = activity.findViewById(R.id.sv_issue);
        TextView noIssue = activity.findViewById(R.id.tv_no_issue);
        // Passing submit as true runs the search; id 7 gives exactly one row.
        searchView.setQuery("7", true);
        Support.waitUntil(() -> list.getCount() == 1);
        assertEquals(List.of(7), ids());

        searchView.setQuery("999", true);
        // An id the server does not have empties the list and shows the no-issue text.
        Support.waitUntil(() -> noIssue.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getCount());

        // Clearing the query without submitting hides the message at once, and the ten rows of
        // page 1 load again.
        searchView.setQuery("", false);
        assertEquals(View.GONE, noIssue.getVisibility());
        Support.waitUntil(() -> list.getCount() == 10);
    }

    @Test
    public void serverErrorShowsToastAndAFailedPageIsAskedForAgain() throws Exception {
        // Page numbers of the issue requests, in the order they arrive.
        List<String> pages = new CopyOnWriteArrayList<>();
        try (MockWebServer mock = mockInstead(request -> {
            // Only /api/issues requests are recorded, by their page query parameter; category
            // requests are ignored.
            if (request.getPath().startsWith("/api/issues")) pages.add(request.getRequestUrl().queryParameter("page"));
            return new MockResponse().setResponseCode(500);
        })) {
            // Page 2 fails with 500 and a toast appears. The next scroll asks for page 2 again, so
            // both recorded requests are for "2".
            scrollToEnd();
            Support.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.no_issue_found_error), ShadowToast.getTextOfLatestToast());
            scrollToEnd();
            Support.waitUntil(() -> pages.size() == 2);
            assertEquals(List.of("2", "2"), pages);

            // The refresh asks for page 1, which also fails, so the third request leaves the
            // cleared list empty.
            fragment().onRefresh();
            Support.waitUntil(() -> pages.size() == 3);
            Support.idle(100);
            assertEquals(0, list.getCount());
        }
    }
}
