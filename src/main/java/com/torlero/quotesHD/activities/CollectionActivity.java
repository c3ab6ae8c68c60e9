/*
 * Shows a grid of image URLs for one collection category and opens the editor for a tapped image.
 * onCreate reads the catId and from extras, wires the views and calls loadContent. When a network
 * is available, loadContent loads a banner ad, shows a blocking progress dialog and asks GetImages
 * for either plain collection images or quoted pictures; the callback moves to the UI thread to
 * drop the dialog and install a CollectionAdapter. The refresh button retries loading only while
 * no adapter exists, and a ToEdit result from the editor is passed up to this activity's caller.
 */
package com.torlero.quotesHD.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torlero.quotesHD.R;
import com.torlero.quotesHD.adapter.CollectionAdapter;
import com.torlero.quotesHD.utility.CheckInternet;
import com.torlero.quotesHD.utility.GetImages;

import java.util.ArrayList;

public class CollectionActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    GridView gridSavedGallary;
    private int catId;
    private Bundle bundle;
    private static final int EDIT_SCREEN = 212;
    private String strFrom;
    private AdView mAdView;
    CollectionAdapter gAdp;
    private TextView tv_title;
    private ProgressDialog progress;
    private ImageView btnRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        bundle = getIntent().getExtras();
        catId = bundle.getInt("catId");
        strFrom = bundle.getString("from");

        backButton();
        AdShow();
        tv_title = (TextView) findViewById(R.id.tv_title);
        settitle(catId);
        // mAdView must be found before loadContent runs below, since both the online and the
        // offline branch use it.
        mAdView = (AdView) findViewById(R.id.adView);
        gridSavedGallary = (GridView) findViewById(R.id.gridSavedGallary);
        gridSavedGallary.setOnItemClickListener(this);
        btnRefresh = (ImageView) findViewById(R.id.btnRefresh);
        btnRefresh.setOnClickListener(this);
        loadContent();

    }

    /**
     * When offline, nothing is fetched and gAdp stays null, which is what lets the refresh button
     * call this method again later.
     */
    void loadContent() {

        if (CheckInternet.isNetworkAvailable(this)) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            showProgress();
            // The from extra selects the image source and must be present; "plain" and "quoted"
            // are matched ignoring case.
            if (strFrom.equalsIgnoreCase("plain")) {
                GetImages.getCollections(catId, new GetImages.Result() {
                    @Override
                    public void setResult(final ArrayList<String> urls) {
                        // The callback hands its work to runOnUiThread so the dialog and the grid
                        // are touched only on the UI thread. The returned URL list becomes the
                        // adapter's data.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                gAdp = new CollectionAdapter(CollectionActivity.this, urls);
                                gridSavedGallary.setAdapter(gAdp);
                            }
                        });
                    }
                });

            }
            if (strFrom.equalsIgnoreCase("quoted")) {
                GetImages.getQuotedPicture(catId, new GetImages.Result() {
                    @Override
                    public void setResult(final ArrayList<String> urls) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                gAdp = new CollectionAdapter(CollectionActivity.this, urls);
                                gridSavedGallary.setAdapter(gAdp);
                            }
                        });
                    }
                });
            }

        } else {
            mAdView.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(mAdView, "Please Connect to Internet.", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    private void settitle(int catId) {

        // Ids 17 to 23 are the values CollectionCategoryListActivity sends as grid position plus
        // 17; for example, position 3 gives 20 and the title Love. Id 24 leaves the title as the
        // layout set it, and any other id shows Quotes HD.
        switch (catId) {
            case 17:
                tv_title.setText("Breakup");
                break;
            case 18:
                tv_title.setText("Engagement");
                break;
            case 19:
                tv_title.setText("Honeymoon");
                break;
            case 20:
                tv_title.setText("Love");
                break;
            case 21:
                tv_title.setText("Romantic");
                break;
            case 22:
                tv_title.setText("Thoughts");
                break;
            case 23:
                tv_title.setText("Wedding");
                break;
            case 24:
                break;
            default:
                tv_title.setText("Quotes HD");
                break;
        }
    }

    void showProgress() {
        // A new dialog is created on every call, and the field keeps only the latest one.
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait..");
        progress.setCancelable(false);
        progress.show();
    }

    void dismissProgress() {
        // The null check covers a dismiss that comes before any dialog was shown, and isShowing
        // avoids dismissing a dialog twice.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void AdShow() {
        LinearLayout llAds = (LinearLayout) findViewById(R.id.llAds);

        if (CheckInternet.isNetworkAvailable(this)) {
            llAds.setVisibility(View.VISIBLE);

        } else {
            llAds.setVisibility(View.GONE);
        }
    }

    public void backButton() {

        ImageView back = (ImageView) findViewById(R.id.btnBack);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, ImageEditingActivity.class);
        // gAdp is set only after a load finishes, so taps reach here only once the grid has an
        // adapter. The URL at the tapped position is passed as the uri extra.
        i.putExtra("uri", gAdp.getItem(position));
        startActivityForResult(i, EDIT_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case EDIT_SCREEN: {
                    // Only a ToEdit value of true is relayed, and this screen then closes so the
                    // flag reaches the caller; a false or missing flag keeps the grid open.
                    boolean toedit = data.getExtras().getBoolean("ToEdit");
                    if (toedit) {
                        Intent intent = new Intent();
                        intent.putExtra("ToEdit", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Once a load has produced an adapter, further taps on refresh do nothing.
        if (gAdp == null) {
            loadContent();
        }
    }
}
