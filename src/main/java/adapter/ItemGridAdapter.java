package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import base.BaseActivity;
import model.ItemModel;

/**
 * Shows each item of the list as an image cell. setImageResource shows colour and drawable
 * resources alike.
 */
public class ItemGridAdapter extends BaseAdapter {
    private static final int CELL_DP = 64;
    private final ArrayList<ItemModel> items;
    private final BaseActivity activity;

    /**
     * The callers pass 2 for colours, 3 for clock faces and 8 for background images as kind; the
     * cells do not depend on it.
     */
    public ItemGridAdapter(ArrayList<ItemModel> items, int kind, BaseActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity.asContext());
            int size = (int) (CELL_DP * activity.asContext().getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        imageView.setImageResource(items.get(position).getImage());
        return imageView;
    }
}
