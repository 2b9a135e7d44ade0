// Stand-in for com.github.saeedsh92:banner-slider (not served on Maven Central): only the members this app calls.
package ss.com.bannerslider.banners;

/** One page of a BannerSlider. */
public abstract class Banner {
}
