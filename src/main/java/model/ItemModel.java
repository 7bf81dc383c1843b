package model;

/**
 * One grid entry: the resource id shown for it (a drawable or a colour) and the name that is
 * saved when it is picked.
 */
public class ItemModel {
    private final int image;
    private final String name;

    public ItemModel(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
