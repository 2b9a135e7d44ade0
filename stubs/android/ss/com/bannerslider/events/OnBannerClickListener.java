// Stand-in for com.github.saeedsh92:banner-slider (not served on Maven Central): only the members this app calls.
package ss.com.bannerslider.events;

/** Told which banner was tapped. */
public interface OnBannerClickListener {

    void onClick(int position);
}
