/*
 * Displays the feedback screen by inflating activity_feed_back; it keeps no state and registers no
 * handlers.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tech.melsavio.thongtinhaichau.R;

public class FeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }
}
