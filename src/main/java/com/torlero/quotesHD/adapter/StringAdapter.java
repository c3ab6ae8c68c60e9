package com.torlero.quotesHD.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows each string as one plain list row.
 */
public class StringAdapter extends ArrayAdapter<String> {

    public StringAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
