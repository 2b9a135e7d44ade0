// Stand-in for com.github.chrisbanes:PhotoView (not served on Maven Central): only the members this app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** A plain image view; the pinch/double-tap zoom gestures of the real PhotoView are not rebuilt. */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
