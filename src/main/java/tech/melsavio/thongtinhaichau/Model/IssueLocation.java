package tech.melsavio.thongtinhaichau.Model;

/**
 * The place of an issue, as the API sends it.
 */
public class IssueLocation {
    /**
     * Degrees, read from the JSON by field name; a key the JSON leaves out stays 0.0.
     */
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
