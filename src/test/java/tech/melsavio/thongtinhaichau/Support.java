package tech.melsavio.thongtinhaichau;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import district.ApiServer;
import tech.melsavio.thongtinhaichau.Application.MyApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the API port from the app's own setting, and waiting for network callbacks on
 * the main looper.
 */
public final class Support {
    private Support() {
    }

    /**
     * The API server stand-in on the app's address, seeded afresh; the category cache emptied.
     */
    public static ApiServer startServer() throws IOException {
        // The categories sit in a static list that outlives a test, so they are emptied before
        // each test.
        MyApplication.ALL_CATEGORY.clear();
        return ApiServer.start(apiPort(), new File("target/test-api-server"));
    }

    public static int apiPort() {
        // The server's port comes from the app's api_url string, so it listens where the app sends
        // its requests.
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
    }

    /**
     * Runs the main looper (its clock moving 10 ms a step) until the condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock limit of 15 s makes a condition that never holds fail the test instead of
        // hanging it.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Also sleeps in real time, since network threads run on the wall clock and not on the
            // looper's clock.
            Thread.sleep(10);
        }
    }

    /**
     * A click, then the looper runs once so that ButterKnife's debounce takes the next click.
     */
    public static void click(View view) throws InterruptedException {
        view.performClick();
        idle(20);
    }

    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
