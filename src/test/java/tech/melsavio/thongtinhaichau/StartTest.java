/*
 * Robolectric test of the launcher screen against a local API server that is started, with the
 * category cache emptied, before each test and stopped after it; the test opens the main tab
 * activity, waits for the issue list to fill, then checks the first page's size and first issue.
 */
package tech.melsavio.thongtinhaichau;

import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import district.ApiServer;
import tech.melsavio.thongtinhaichau.Activity.MainTabActivity;
import tech.melsavio.thongtinhaichau.Model.Issue;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherListsPageOneOfTheServersIssues() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_issues);
        // The list fills from network callbacks on the main looper, so the adapter count must be
        // polled while that looper runs.
        Support.waitUntil(() -> list.getAdapter().getCount() > 0);

        assertEquals(10, list.getAdapter().getCount());
        assertEquals(12, ((Issue) list.getAdapter().getItem(0)).getId());
    }
}
