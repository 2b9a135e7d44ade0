/*
 * Shows the URLs from the "image_urls" extra as swipeable pages, with a label giving before/after
 * and the position. The label for each page is worked out from beforeCount and the page index.
 * beforeCount falls back to the list size, so with no "FLAG" extra every photo is labelled as
 * before.
 */
package tech.melsavio.thongtinhaichau.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import tech.melsavio.thongtinhaichau.Adapter.ImageSliderAdapter;
import tech.melsavio.thongtinhaichau.R;

/**
 * Full-screen photos from the "image_urls" extra; the first "FLAG" of them are before photos, the
 * rest after photos.
 */
public class PhotoViewerActivity extends AppCompatActivity {

    private ArrayList<String> imageUrls;
    private int beforeCount;
    private TextView tvPhotoLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        // The default is the list size, e.g. 3 URLs and no "FLAG" gives 3, so every label reads
        // "Trước khi xử lý".
        beforeCount = getIntent().getIntExtra("FLAG", imageUrls.size());
        tvPhotoLabel = findViewById(R.id.tv_photo_label);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImageSliderAdapter(this, imageUrls));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showLabel(position);
            }
        });
        // onPageSelected fires only when the page changes, so the first page's label is set by
        // hand.
        showLabel(0);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showLabel(int position) {
        // With beforeCount 2 and 5 URLs, position 1 reads "Trước khi xử lý 2/5" and position 2
        // reads "Sau khi xử lý 3/5".
        tvPhotoLabel.setText((position < beforeCount ? "Trước khi xử lý " : "Sau khi xử lý ")
                + (position + 1) + "/" + imageUrls.size());
    }
}
