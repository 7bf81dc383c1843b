/*
 * Stand-in for the base class of the two-way grid library, which no package registry serves. It
 * is not that library: it hands the layout of the adapter's cells to android.widget.GridView and
 * reports a tap on a cell to a d_2 listener.
 */
package com.mhmtk.twowaygrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class b_2<T> extends GridView {

    /** Called with the grid, the tapped cell, its position and its id. */
    public interface d_2 {
        void a(b_2<?> parent, View view, int position, long id);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final d_2 listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.a(b_2.this, view, position, id);
            }
        });
    }
}
