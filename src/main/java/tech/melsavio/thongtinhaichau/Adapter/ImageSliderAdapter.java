/*
 * Pages a list of image URLs in a ViewPager. Each page inflates the image_page layout, has Picasso
 * load the URL at that position into its PhotoView, and is added to the pager container. The
 * inflated view itself is the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package tech.melsavio.thongtinhaichau.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

import tech.melsavio.thongtinhaichau.R;

public class ImageSliderAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> imageList;
    private LayoutInflater inflater;

    public ImageSliderAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.imageList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.imageList.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
        // Inflating without attaching and then calling addView below lets the method return the
        // page view itself, which the pager later hands back to destroyItem and isViewFromObject.
        View view = this.inflater.inflate(R.layout.image_page, viewGroup, false);
        PhotoView imgSingleImage = view.findViewById(R.id.photoViewer);
        Picasso.with(this.mContext).load(imageList.get(position)).into(imgSingleImage);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return v == obj;
    }
    public CharSequence getPageTitle(int position) {
        return "";
    }

}
