/*
 * Checks the launcher's second tab, which lists the issues sent from this install, first against a
 * seeded API server and then against a scripted MockWebServer. openMyIssues writes the install's
 * instance-id token into the Firebase shared preferences and blanks MyApplication.TOKEN before
 * building MainTabActivity. The uuid the fragment sends therefore comes from that stored token,
 * and the mock's dispatcher picks its answer by that uuid. The paging test calls the fragment's
 * scroll callback directly, then refreshes, rebuilds the fragment's view, removes a view before a
 * slow page arrives, and ends with an empty account and a failing one.
 */
package tech.melsavio.thongtinhaichau;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import district.ApiServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import tech.melsavio.thongtinhaichau.Activity.IssueDetailActivity;
import tech.melsavio.thongtinhaichau.Activity.MainTabActivity;
import tech.melsavio.thongtinhaichau.Application.MyApplication;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.fragment.MyIssueFragment;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: my issues, the launcher's second tab. */
@RunWith(RobolectricTestRunner.class)
public class MyIssuesTest {
    /**
     * Set by each openMyIssues call; list is looked up again whenever the tab's view is rebuilt.
     */
    private MainTabActivity main;
    private MyIssueFragment fragment;
    private ListView list;

    /** My issues on an install whose instance-id token is token, the app's token still empty. */
    private void openMyIssues(String token) {
        // Runs the main-thread work already queued before the token is written and the activity is
        // built.
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("com.google.firebase.iid", 0)
                .edit().putString("token", token).commit();
        // Blanked so the token has to come from the preferences written above, which the
        // dispatcher's uuid checks depend on.
        MyApplication.TOKEN = "";
        // Built, then switched to pager item 1, the second tab, and idled so its fragment and view
        // exist.
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's fragment is found by type among all fragments the activity's manager holds;
        // the last match wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyIssueFragment) fragment = (MyIssueFragment) f;
        }
        list = fragment.getView().findViewById(R.id.lv_issues);
    }

    private String ids() {
        String ids = "";
        // Joins the adapter's issue ids in list order with spaces, e.g. "12 10 8", then trims the
        // leading space.
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids += " " + ((Issue) list.getAdapter().getItem(i)).getId();
        return ids.trim();
    }

    private boolean noIssueShown() {
        return fragment.getView().findViewById(R.id.tv_no_issue).isShown();
    }

    private void scrollToEnd() {
        // Selecting the last row and then reporting SCROLL_STATE_IDLE is what the fragment treats
        // as reaching the end.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        fragment.onScrollStateChanged(list, SCROLL_STATE_IDLE);
    }

    @Test
    public void listsTheIssuesSentWithThisInstallsTokenAndOpensOne() throws Exception {
        ApiServer server = Support.startServer();
        try {
            openMyIssues("seed-citizen-1");
            Support.waitUntil(() -> list.getAdapter().getCount() > 0);
            // The seeded server's issues for this token, newest id first.
            assertEquals("12 10 8 6 3 1", ids());
            assertEquals(false, noIssueShown());
            // Position 4 of "12 10 8 6 3 1" is the issue with id 3, which the detail screen
            // receives as JSON in the "issue" extra.
            list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(IssueDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(3, MyApplication.gson.fromJson(intent.getStringExtra("issue"), Issue.class).getId());
        } finally {
            server.stop();
        }
    }

    /** Page page of last, its issues numbered down from first. */
    private static String page(int page, int last, int first, int count) {
        StringBuilder data = new StringBuilder();
        // Counts down from first: page(1, 2, 112, 10) gives ids 112 to 103, and a count of 0 gives
        // an empty data array.
        for (int id = first; id > first - count; id--) {
            data.append(id == first ? "" : ",").append("{'id':" + id + ",'ward':'20','photos':{'before_photo':[]}}");
        }
        // Written with single quotes for readability and turned into double quotes to make valid
        // JSON.
        return ("{'current_page':" + page + ",'last_page':" + last + ",'data':[" + data + "]}").replace('\'', '"');
    }

    @Test
    public void pagesToTheLastPageRefreshesFromPageOneAndShowsNoneWhenEmptyOrFailed() throws Exception {
        MockWebServer mock = new MockWebServer();
        // Allows one failure: the first page-2 request gets a 500 and later ones succeed.
        AtomicInteger page2Failures = new AtomicInteger(1);
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String uuid = r.getRequestUrl().queryParameter("uuid"), p = r.getRequestUrl().queryParameter("page");
                // && binds tighter than ||, so page 2 fails only while the counter is still
                // positive, while any other path and the broken uuid always get a 500.
                if (!r.getPath().startsWith("/api/my-issues") || "broken".equals(uuid) || "2".equals(p) && page2Failures.getAndDecrement() > 0) {
                    return new MockResponse().setResponseCode(500);
                }
                // Any uuid except tok gets one empty page. tok gets ten ids on page 1 of 2 and the
                // last two on page 2. slow only delays its body by 300 ms.
                return new MockResponse().setBody(!"tok".equals(uuid) ? page(1, 1, 0, 0)
                        : "2".equals(p) ? page(2, 2, 102, 2) : page(1, 2, 112, 10))
                        .setBodyDelay("slow".equals(uuid) ? 300 : 0, TimeUnit.MILLISECONDS);
            }
        });
        // Listens on loopback at Support.apiPort(), where the tab's requests go.
        mock.start(InetAddress.getByName("127.0.0.1"), Support.apiPort());
        try {
            openMyIssues("tok");
            Support.waitUntil(() -> list.getAdapter().getCount() == 10);
            scrollToEnd(); // page 2 fails once: the next stop at the end asks for it again
            // After the failed page the tab shows its no-issue text, even with ten rows loaded.
            Support.waitUntil(this::noIssueShown);
            scrollToEnd();
            Support.waitUntil(() -> list.getAdapter().getCount() == 12);
            assertEquals("112 111 110 109 108 107 106 105 104 103 102 101", ids());
            int requests = mock.getRequestCount();
            scrollToEnd();
            Support.idle(200);
            // On the last page, reaching the end again sends no request.
            assertEquals(requests, mock.getRequestCount());

            fragment.onRefresh();
            Support.waitUntil(() -> mock.getRequestCount() > requests);
            Support.idle(200);
            // Refresh starts again from page 1, so the twelve rows become page 1's ten.
            assertEquals("112 111 110 109 108 107 106 105 104 103", ids());

            // past page 1, the tab's view made again lists from page 1
            scrollToEnd();
            Support.waitUntil(() -> list.getAdapter().getCount() == 12);
            main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            // The old ListView went away with the detached view, so the new one is looked up.
            list = fragment.getView().findViewById(R.id.lv_issues);
            Support.waitUntil(() -> list.getAdapter().getCount() > 0);
            Support.idle(200);
            assertEquals("112 111 110 109 108 107 106 105 104 103", ids());

            // the view gone before its page comes
            int before = mock.getRequestCount();
            openMyIssues("slow");
            main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            Support.waitUntil(() -> mock.getRequestCount() > before);
            // The delayed page arrives after its view is gone, and the test passes if nothing
            // fails when it does.
            Support.idle(500);

            openMyIssues("nobody");
            Support.waitUntil(this::noIssueShown);
            // An empty page leaves the adapter empty and shows the no-issue text.
            assertEquals("", ids());
            openMyIssues("broken");
            Support.waitUntil(this::noIssueShown);
        } finally {
            mock.shutdown();
        }
    }
}
