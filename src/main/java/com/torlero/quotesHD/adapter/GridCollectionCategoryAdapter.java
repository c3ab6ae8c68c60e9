/*
 * Grid of drawable ids that inherits all its behaviour from GridCategoryAdapter unchanged.
 */
package com.torlero.quotesHD.adapter;

import android.content.Context;

import java.util.ArrayList;

public class GridCollectionCategoryAdapter extends GridCategoryAdapter {

    public GridCollectionCategoryAdapter(Context context, ArrayList<Integer> drawables) {
        super(context, drawables);
    }
}
