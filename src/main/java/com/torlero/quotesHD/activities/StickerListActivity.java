/*
 * Shows a fixed grid of thirty sticker drawables under a banner ad and hands the chosen sticker
 * back to the calling activity as a result. onCreate inflates the layout, then bindView wires the
 * views, builds the sticker list and attaches it to the grid through StickerAdapter. Tapping a
 * cell sets RESULT_OK with that drawable's resource id under "stickerID" and closes the activity.
 * The back icon closes it without setting a result, so the caller gets the default canceled
 * result.
 */
package com.torlero.quotesHD.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torlero.quotesHD.R;
import com.torlero.quotesHD.adapter.StickerAdapter;

import java.util.ArrayList;

public class StickerListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private GridView gridStickers;
    private StickerAdapter stickerAdapter;

    /**
     * Drawable resource ids in grid order. It is both the adapter's data and the lookup
     * onItemClick uses to find the selected sticker.
     */
    ArrayList<Integer> stickerList;

    private TextView tvTitle;
    private ImageView ivBack;
    private AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stickerlist);
        bindView();
    }

    private void bindView() {
        // A new banner ad request is made each time the activity is created.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tvTitle = (TextView) findViewById(R.id.tv_title);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        // Must run before the adapter is built, because the adapter is given this list.
        setArraylist();

        gridStickers = (GridView) findViewById(R.id.grid_sticker);
        stickerAdapter = new StickerAdapter(this, stickerList);
        gridStickers.setAdapter(stickerAdapter);
        gridStickers.setOnItemClickListener(this);
    }

    private void setArraylist() {
        // Builds a fresh list on each call, and the order of these adds is the order shown in the
        // grid.
        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.text_sticker_1);
        stickerList.add(R.drawable.text_sticker_2);
        stickerList.add(R.drawable.text_sticker_3);
        stickerList.add(R.drawable.text_sticker_4);
        stickerList.add(R.drawable.text_sticker_5);
        stickerList.add(R.drawable.text_sticker_6);
        stickerList.add(R.drawable.text_sticker_7);
        stickerList.add(R.drawable.text_sticker_8);
        stickerList.add(R.drawable.text_sticker_9);
        stickerList.add(R.drawable.text_sticker_10);
        stickerList.add(R.drawable.text_sticker_11);
        stickerList.add(R.drawable.text_sticker_12);
        stickerList.add(R.drawable.text_sticker_13);
        stickerList.add(R.drawable.text_sticker_14);
        stickerList.add(R.drawable.text_sticker_15);
        stickerList.add(R.drawable.text_sticker_16);
        stickerList.add(R.drawable.text_sticker_17);
        stickerList.add(R.drawable.text_sticker_18);
        stickerList.add(R.drawable.text_sticker_19);
        stickerList.add(R.drawable.text_sticker_20);
        stickerList.add(R.drawable.text_sticker_21);
        stickerList.add(R.drawable.text_sticker_22);
        stickerList.add(R.drawable.text_sticker_23);
        stickerList.add(R.drawable.text_sticker_24);
        stickerList.add(R.drawable.text_sticker_25);
        stickerList.add(R.drawable.text_sticker_26);
        stickerList.add(R.drawable.text_sticker_27);
        stickerList.add(R.drawable.text_sticker_28);
        stickerList.add(R.drawable.text_sticker_29);
        stickerList.add(R.drawable.text_sticker_30);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // The grid position indexes stickerList directly. For example, the third cell (position 2)
        // returns R.drawable.text_sticker_3, which the caller reads as the int extra "stickerID".
        intent.putExtra("stickerID", stickerList.get(position));
        // The result must be set before finish so that it reaches the caller's onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the back icon registers this listener, so any other id falls through to the no-op
        // default.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
