/*
 * Covers two screens: the sent issues screen, which pages by following each response's
 * next_page_url, and the search screen with its filter panel and search box. The sent issues tests
 * queue canned pages on a MockWebServer on the app's API port. They count requests to show that a
 * page is asked for once and that nothing is asked after a null next_page_url. The search test
 * runs against the seeded API server. Reaching the end of a list is done by selecting the last row
 * and reporting SCROLL_STATE_IDLE to the list's listener.
 */
package tech.melsavio.thongtinhaichau;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import district.ApiServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tech.melsavio.thongtinhaichau.Activity.IssueDetailActivity;
import tech.melsavio.thongtinhaichau.Activity.SearchIssueActivity;
import tech.melsavio.thongtinhaichau.Activity.SentIssueActivity;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Model.Issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 14 and 15: the sent issues screen and the search issues screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * One issue per page. nextPageUrl is pasted in raw, so it must be a quoted JSON string or the
     * word null; current_page and last_page are the same on every page, so only next_page_url
     * differs.
     */
    private static String page(int id, String nextPageUrl) {
        return "{\"current_page\":1,\"last_page\":2,\"next_page_url\":" + nextPageUrl + ",\"data\":[{\"id\":" + id
                + ",\"ward\":\"20\",\"state\":2,\"address\":\"1, Bạch Đằng\",\"photos\":{\"before_photo\":[],\"after_photo\":[]}}]}";
    }

    private static void scrollToEnd(ListView list) {
        // Selects the last row, then tells the item click listener, cast to a scroll listener,
        // that scrolling stopped; the cast only works if the screen gives the list one object for
        // both.
        list.setSelection(list.getCount() - 1);
        ((AbsListView.OnScrollListener) list.getOnItemClickListener()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void sentIssuesFollowNextPageUrlUntilNull() throws Exception {
        // The token the screen sends as uuid, which the expected paths carry.
        MyApplication.TOKEN = "tok";
        try (MockWebServer mock = new MockWebServer()) {
            // Points back at this mock, so page 2 comes from the same queue.
            String next = "\"http://127.0.0.1:" + Support.apiPort() + "/api/my-issues?uuid=tok&page=2\"";
            // Answers are served in the order queued: page 1 with a next URL, then page 2 with
            // null.
            mock.enqueue(new MockResponse().setBody(page(41, next)));
            mock.enqueue(new MockResponse().setBody(page(42, "null")));
            mock.start(Support.apiPort());
            SentIssueActivity activity = Robolectric.buildActivity(SentIssueActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.lv_issues);
            Support.waitUntil(() -> list.getCount() == 1);
            // The first request carries no page parameter.
            assertEquals("/api/my-issues?uuid=tok", mock.takeRequest().getPath());

            scrollToEnd(list);
            scrollToEnd(list); // a second stop before page 2 arrives asks for nothing more
            Support.waitUntil(() -> list.getCount() == 2);
            assertEquals("/api/my-issues?uuid=tok&page=2", mock.takeRequest().getPath());
            scrollToEnd(list);
            Support.idle(300);
            // After a null next_page_url, reaching the end asks for nothing.
            assertEquals(2, mock.getRequestCount());

            // Position 1 is the row from page 2, id 42; a null view is enough for
            // performItemClick.
            list.performItemClick(null, 1, 1);
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(42, MyApplication.gson.fromJson(detail.getStringExtra("issue"), Issue.class).getId());
        }
    }

    @Test
    public void sentIssuesErrorShowsNoIssue() throws Exception {
        try (MockWebServer mock = new MockWebServer()) {
            // One 500 and nothing else queued.
            mock.enqueue(new MockResponse().setResponseCode(500));
            mock.start(Support.apiPort());
            SentIssueActivity activity = Robolectric.buildActivity(SentIssueActivity.class).setup().get();
            TextView noIssue = activity.findViewById(R.id.tv_no_issue);
            Support.waitUntil(() -> noIssue.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void searchScreenFiltersSearchesAndOpensARow() throws Exception {
        ApiServer server = Support.startServer();
        try {
            SearchIssueActivity activity = Robolectric.buildActivity(SearchIssueActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.lv_issues);
            // The seeded server's first page holds ten issues.
            Support.waitUntil(() -> list.getCount() == 10);

            View filter = activity.findViewById(R.id.layout_filter);
            assertEquals(View.GONE, filter.getVisibility());
            Support.click(activity.findViewById(R.id.tv_filter));
            assertEquals(View.VISIBLE, filter.getVisibility());
            Spinner spCategory = activity.findViewById(R.id.sp_category);
            // Categories arrive from the server; the 6 entries include the placeholder.
            Support.waitUntil(() -> spCategory.getCount() == 6);
            ((Spinner) activity.findViewById(R.id.sp_ward)).setSelection(2);
            ((CheckBox) activity.findViewById(R.id.cb_solved_state)).setChecked(false);
            // Lets the spinner and checkbox changes reach the screen before the search is pressed.
            Support.idle(100);
            Support.click(activity.findViewById(R.id.btn_filter_search));
            assertEquals(View.GONE, filter.getVisibility());
            // Ward position 2 with the solved box cleared leaves one seeded issue, id 6.
            Support.waitUntil(() -> list.getCount() == 1);
            assertEquals(6, ((Issue) list.getItemAtPosition(0)).getId());

            SearchView searchView = activity.findViewById(R.id.svIssue);
            // With submit set to true, setQuery runs the search as if the user pressed enter.
            searchView.setQuery("3", true);
            Support.waitUntil(() -> list.getCount() == 1 && ((Issue) list.getItemAtPosition(0)).getId() == 3);
            searchView.setQuery("999", true);
            TextView noIssue = activity.findViewById(R.id.tv_no_issue);
            Support.waitUntil(() -> noIssue.getVisibility() == View.VISIBLE);
            // No match shows the no-issue text and empties the list.
            assertEquals(0, list.getCount());

            searchView.setQuery("3", true);
            Support.waitUntil(() -> list.getCount() == 1);
            list.performItemClick(null, 0, 0);
            assertEquals(IssueDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            Support.click(activity.findViewById(R.id.btn_back));
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
