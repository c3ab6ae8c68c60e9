/*
 * Supplies grid cells that show images from a list of path or URL strings, loading each one with
 * Glide. Views are recycled through a ViewHolder kept in the row's tag, so a layout is inflated
 * and sized only when no recycled view is passed in. Each cell's image is a square whose side is
 * half the screen width.
 */
package com.torlero.quotesHD.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.torlero.quotesHD.R;

import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter {

    private Activity dactivity;
    private LayoutInflater inflater = null;
    private int imageSize;
    SparseBooleanArray mSparseBooleanArray;
    /**
     * The constructor replaces this with the caller's list, so later changes to that list show up
     * once the adapter is notified.
     */
    ArrayList<String> imagegallary = new ArrayList<>();
    View vi;
    MediaMetadataRetriever metaRetriever;

    static class ViewHolder {
        ImageView image;
    }

    public CollectionAdapter(Activity dAct, ArrayList<String> dUrl) {
        dactivity = dAct;
        imagegallary = dUrl;
        inflater = (LayoutInflater) dactivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mSparseBooleanArray = new SparseBooleanArray(imagegallary.size());
    }

    @Override
    public int getCount() {
        return imagegallary.size();
    }

    @Override
    public String getItem(int position) {
        return imagegallary.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        LinearLayout.LayoutParams layoutParams;

        DisplayMetrics dm = dactivity.getResources().getDisplayMetrics();
        // The display size is read on every bind, but it is used only when a new row is built.
        final int width = dm.widthPixels;
        int height = dm.heightPixels;

        ViewHolder holder;
        if (convertView == null) {
            rowView = LayoutInflater.from(dactivity).inflate(R.layout.list_gallary, parent, false);
            holder = new ViewHolder();
            rowView.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));

            rowView.setPadding(1, 1, 1, 5);
            holder.image = (ImageView) rowView.findViewById(R.id.imgSaved);
            // The image side is half the screen width. For example, a screen 1080 px wide gives a
            // 540 x 540 image.
            layoutParams = new LinearLayout.LayoutParams(width / 2, width / 2);
            holder.image.setLayoutParams(layoutParams);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // This runs for new and recycled rows alike. A recycled cell shows the loader placeholder
        // until the image for its new position arrives.
        Glide.with(dactivity).load(imagegallary.get(position))
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.ic_loder)
                .into(holder.image);
        System.gc();

        return rowView;
    }
}
