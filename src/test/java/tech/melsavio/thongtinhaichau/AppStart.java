/*
 * Starts the local API server on the test port, builds the launcher activity under Robolectric and
 * waits until its issue list holds rows. It then lays out the window at 480 by 800 twice, pausing
 * after each pass so that row photos loaded after the first pass get drawn. It prints the visible
 * text tree with each list row on one line and renders the window into a PNG under target. The
 * server is stopped in a finally block, so a failure at any step still frees the port.
 */
package tech.melsavio.thongtinhaichau;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import district.ApiServer;
import tech.melsavio.thongtinhaichau.Activity.MainTabActivity;

/**
 * The app's start (not a test): runs the API server stand-in on this machine, launches the
 * launcher activity in Robolectric, lets page 1 load, prints what the screen shows and writes
 * target/screenshot-main.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server keeps its files under target/api-server, a path resolved against the working
        // directory of the test run.
        ApiServer server = ApiServer.start(Support.apiPort(), new File("target/api-server"));
        try {
            MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.lv_issues);
            // setup() returns before page 1 has arrived, so nothing is printed or drawn until the
            // adapter holds at least one row.
            Support.waitUntil(() -> list.getAdapter().getCount() > 0);

            // laid out at screen size, then again once the rows' photos have loaded
            View root = activity.getWindow().getDecorView();
            for (int pass = 0; pass < 2; pass++) {
                // EXACTLY specs force the decor view to 480 by 800 whatever the emulated display
                // size is, and the bitmap below uses the same size, so the drawing matches the
                // layout.
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
                // The pause lets pending work, such as photo loads, run before the next pass or
                // the final draw.
                Support.idle(1500);
            }
            List<String> lines = new ArrayList<>();
            print(root, lines);
            for (String line : lines) {
                System.out.println(line);
            }

            // ARGB_8888 keeps full colour under the native graphics mode; PNG is lossless, so the
            // quality of 100 has no effect.
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshot-main.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Visible texts, one line per list row. */
    private static void print(View view, List<String> lines) {
        // A hidden or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text adds no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof ListView) {
            // A list is read through its adapter rather than its child views, so rows scrolled off
            // screen are printed too. Each row is built fresh with a null convertView and its
            // texts are joined with " | " into one line, e.g. "row: #12 | ...".
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                List<String> row = new ArrayList<>();
                print(list.getAdapter().getView(i, null, list), row);
                lines.add("row: " + String.join(" | ", row));
            }
        } else if (view instanceof ViewGroup) {
            // Other containers are walked depth first, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
