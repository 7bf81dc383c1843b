/*
 * Stand-in for the base class of the two-way grid library, which no package registry serves. It
 * is not that library: it hands the layout of the adapter's cells to android.widget.GridView and
 * reports a tap on a cell to its OnItemClickListener.
 */
package com.mhmtk.twowaygrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class TwoWayAdapterView<T> extends GridView {

    /** Called with the grid, the tapped cell, its position and its id. */
    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(TwoWayAdapterView.this, view, position, id);
            }
        });
    }
}
