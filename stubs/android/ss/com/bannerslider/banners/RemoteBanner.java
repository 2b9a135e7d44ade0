// Stand-in for com.github.saeedsh92:banner-slider (not served on Maven Central): only the members this app calls.
package ss.com.bannerslider.banners;

/** A banner showing an image loaded from a URL. */
public class RemoteBanner extends Banner {

    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
