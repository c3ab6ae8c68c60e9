/*
 * Sticker grid of drawable ids, with all behaviour inherited unchanged from GridCategoryAdapter.
 */
package com.torlero.quotesHD.adapter;

import android.content.Context;

import java.util.ArrayList;

public class StickerAdapter extends GridCategoryAdapter {

    public StickerAdapter(Context context, ArrayList<Integer> drawables) {
        super(context, drawables);
    }
}
