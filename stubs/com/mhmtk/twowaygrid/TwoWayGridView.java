/*
 * Stand-in for the two-way grid view, which no package registry serves. It is not that library:
 * all its work is done by TwoWayAdapterView, which hands it to android.widget.GridView.
 */
package com.mhmtk.twowaygrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {
    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
