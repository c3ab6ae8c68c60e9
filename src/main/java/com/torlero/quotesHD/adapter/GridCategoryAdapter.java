/*
 * Backs a GridView with a list of drawable resource ids, one ImageView cell per id, inflated from
 * grid_item. A cell the grid hands back for reuse keeps its view and only gets a new image.
 * getItem returns the id itself, and getItemId is simply the position.
 */
package com.torlero.quotesHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlero.quotesHD.R;

import java.util.ArrayList;

/**
 * Grid adapter that shows each drawable id of the list as one tile; the item is the drawable id.
 */
public class GridCategoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    ArrayList<Integer> drawables;

    public GridCategoryAdapter(Context context, ArrayList<Integer> drawables) {
        this.drawables = drawables;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return drawables.size();
    }

    @Override
    public Integer getItem(int position) {
        return drawables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a null view is inflated; a recycled cell is reused as is. The root of grid_item
        // must be an ImageView, or the cast below fails.
        if (view == null) {
            view = inflater.inflate(R.layout.grid_item, parent, false);
        }
        ((ImageView) view).setImageResource(drawables.get(position));
        return view;
    }
}
