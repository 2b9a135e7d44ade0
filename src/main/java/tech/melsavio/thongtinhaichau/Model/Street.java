package tech.melsavio.thongtinhaichau.Model;

/**
 * A street of a category in a ward; area is the code sent with an issue on that street.
 */
public class Street {
    private int id;
    private String name;
    /**
     * This code, not the name, is what goes to the server with an issue on this street.
     */
    private String area;

    public Street(int id, String name, String area) {
        this.id = id;
        this.name = name;
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    /**
     * Spinners show a street by its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
