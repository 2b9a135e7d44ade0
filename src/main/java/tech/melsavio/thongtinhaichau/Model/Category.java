package tech.melsavio.thongtinhaichau.Model;

/**
 * Issue category from the API. choose_street "1" means the category has a street list per ward.
 */
public class Category {
    private int id;
    private String name;
    private String icon;
    private String choose_street;

    public Category(int id, String name, String icon, String choose_street) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.choose_street = choose_street;
    }

    /**
     * Without choose_street, "0" is used, meaning no street list.
     */
    public Category(int id, String name, String icon) {
        this(id, name, icon, "0");
    }

    public int getId() {
        return id;
    }

    public String getChoose_street() {
        return choose_street;
    }

    /**
     * Spinners show a category by its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
