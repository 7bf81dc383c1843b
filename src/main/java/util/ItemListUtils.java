package util;

import java.util.ArrayList;

import model.ItemModel;

public class ItemListUtils {
    /**
     * Appends one entry, with the resource id shown for it and the name saved for it, to list.
     */
    public static void addItem(int image, String name, ArrayList<ItemModel> list) {
        list.add(new ItemModel(image, name));
    }
}
