// Stand-in for com.github.saeedsh92:banner-slider (not served on Maven Central): only the members this app calls.
package ss.com.bannerslider.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;

/** A pager with one image per banner; tapping a page tells the click listener its position. */
public class BannerSlider extends ViewPager {

    private final List<Banner> banners = new ArrayList<>();
    private OnBannerClickListener clickListener;

    /**
     * The library's own slider attributes, such as auto-slide interval, indicators and looping,
     * are not read: attrs only reach ViewPager, so pages never change by themselves.
     */
    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBanners(List<Banner> newBanners) {
        banners.clear();
        banners.addAll(newBanners);
        setAdapter(new BannerAdapter());
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Banner banner = banners.get(position);
            if (banner instanceof RemoteBanner) {
                Picasso.with(container.getContext()).load(((RemoteBanner) banner).getUrl()).into(image);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
