/*
 * Pairs a boundary string with a boolean location flag, reached through plain getters and setters.
 */
package tech.melsavio.thongtinhaichau.Model;

public class RestrictBound {
    private String restrict_boundary;

    private boolean restrict_location;

    public String getRestrict_boundary() {
        return restrict_boundary;
    }

    public void setRestrict_boundary(String restrict_boundary) {
        this.restrict_boundary = restrict_boundary;
    }

    public boolean isRestrict_location() {
        return restrict_location;
    }

    public void setRestrict_location(boolean restrict_location) {
        this.restrict_location = restrict_location;
    }

    /**
     * Sets both fields at once. The no-argument constructor below leaves the string null and the
     * flag false.
     */
    public RestrictBound(String restrict_boundary, boolean restrict_location) {
        this.restrict_boundary = restrict_boundary;
        this.restrict_location = restrict_location;
    }

    public RestrictBound() {
    }
}
