/*
 * Lists seven collection categories in a grid and shows a full-screen ad as soon as one loads. A
 * tap opens CollectionActivity with an id derived from the grid position, together with the from
 * extra this activity received. A ToEdit result coming back is passed on to this activity's own
 * caller, and this activity then finishes.
 */
package com.torlero.quotesHD.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torlero.quotesHD.R;
import com.torlero.quotesHD.adapter.GridCollectionCategoryAdapter;

import java.util.ArrayList;

public class CollectionCategoryListActivity extends BaseActivity {


    private GridView gvCategory;
    ArrayList<Integer> category;
    private GridCollectionCategoryAdapter gridCategoryAdapter;
    String strFrom;
    private Bundle bundle;
    private int EDIT_SCREEN = 512;
    private static final int RE_QUOTES = 1;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_category_list);
        // The from extra is only carried forward to CollectionActivity, which uses it to pick its
        // image source.
        bundle = getIntent().getExtras();
        strFrom = bundle.getString("from");
        ShowFullAds();
        bindView();
    }

    public void ShowFullAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id_photo_view));

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        // The listener shows the ad the moment it finishes loading, so the interstitial appears
        // over this grid without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // show runs only for an ad that has loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

        private void bindView() {
        gvCategory = (GridView) findViewById(R.id.gv_category);
        category = new ArrayList<>();
        // Unlike the quote category grid, this one has no my-quote entry. Position 0 is therefore
        // Breakup and becomes id 17 after the offset added below.
        category.add(R.drawable.btn_home_brakeup);
        category.add(R.drawable.btn_home_engagement);
        category.add(R.drawable.btn_home_honeymoon);
        category.add(R.drawable.btn_home_love);
        category.add(R.drawable.btn_home_romentic);
        category.add(R.drawable.btn_home_thought);
        category.add(R.drawable.btn_home_wedding);

        gridCategoryAdapter = new GridCollectionCategoryAdapter(this, category);
        gvCategory.setAdapter(gridCategoryAdapter);
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectionCategoryListActivity.this, CollectionActivity.class);
                // Collection category ids start at 17
                intent.putExtra("catId", position + 17);
                intent.putExtra("from", strFrom);
                startActivityForResult(intent, EDIT_SCREEN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Only a true ToEdit flag from CollectionActivity closes this screen and passes the
            // flag upward; other results leave the grid showing.
            if (requestCode == EDIT_SCREEN) {
                boolean toedit = data.getExtras().getBoolean("ToEdit");
                if (toedit) {
                    Intent intent = new Intent();
                    intent.putExtra("ToEdit", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

    }
}
