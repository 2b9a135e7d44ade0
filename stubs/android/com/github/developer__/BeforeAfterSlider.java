// Stand-in for com.github.developer--:beforeafterslider (not served on Maven Central): only the members this app calls.
package com.github.developer__;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * The "before" image fills the view; the "after" image lies over it, showing only its left
 * half; the thumb sits on the divide. The divide stays in the middle (no dragging).
 */
public class BeforeAfterSlider extends FrameLayout {

    private final ImageView beforeImage;
    private final FrameLayout afterClip;
    private final ImageView afterImage;
    private final ImageView thumb;

    public BeforeAfterSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        beforeImage = new ImageView(context);
        beforeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(beforeImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The clip covers the left half (the library clips the after image from the left); the
        // after image inside it is as wide as this view, so the clip shows exactly its left half.
        afterClip = new FrameLayout(context);
        afterImage = new ImageView(context);
        afterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        afterClip.addView(afterImage,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(afterClip,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START));

        thumb = new ImageView(context);
        addView(thumb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        afterClip.getLayoutParams().width = width / 2;
        afterImage.getLayoutParams().width = width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSliderThumb(Drawable drawable) {
        thumb.setImageDrawable(drawable);
    }

    public void setBeforeImage(String url) {
        Picasso.with(getContext()).load(url).into(beforeImage);
    }

    public void setAfterImage(String url) {
        Picasso.with(getContext()).load(url).into(afterImage);
    }
}
