package com.torlero.quotesHD.activities;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torlero.quotesHD.R;
import com.torlero.quotesHD.utility.CheckInternet;

import java.io.File;
import java.io.IOException;

public class ImageSaveFinalActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivMain;
    private ImageView tvSave, tvShare, tvSet, iv_home;
    private String _url;
    private Bitmap bitmap;
    private TextView tvTitle;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_final);

        _url = getIntent().getStringExtra("_url");
        _url = _url.replace("file://", "");
        bindView();
        ShowFullAds();
    }

    private void requestNewInterstitial() {
        TelephonyManager
                tm = (TelephonyManager) getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId();

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceid)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    private void bindView() {

        mAdView = (AdView) findViewById(R.id.adView);
        if (CheckInternet.isNetworkAvailable(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (ImageView) findViewById(R.id.tv_save);

        tvSave.setOnClickListener(this);
        tvShare = (ImageView) findViewById(R.id.tv_share);
        tvShare.setOnClickListener(this);
        tvSet = (ImageView) findViewById(R.id.tv_set);
        tvSet.setOnClickListener(this);
        ivMain = (ImageView) findViewById(R.id.iv_holder);

        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);


        // SetImageView must run after ivMain is found above, since it ends by drawing the image
        // into that view.
        SetImageView(_url);

    }

    public void ShowFullAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id_photo_view));

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    void SetImageView(String _path) {
        // The field is cleared first so that a failed decode leaves null rather than an earlier
        // image; BitmapFactory returns null for a file it cannot decode.
        bitmap = null;
        try {
            // Decodes at full size first; if that runs out of memory, retries with inSampleSize 2, e.g.
            // 4000x3000 decodes to 2000x1500.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inScaled = true;
            bitmap = BitmapFactory.decodeFile(_path, options);

        } catch (Exception | OutOfMemoryError ex) {
            ex.printStackTrace();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inScaled = true;
            bitmap = BitmapFactory.decodeFile(_path, options);

        }
        try {
            ExifInterface exif = new ExifInterface(_path);
            // ORIENTATION_ROTATE_90 needs a 90 degree turn and ORIENTATION_ROTATE_270 a 270 degree
            // turn to show upright; ORIENTATION_NORMAL, the default when the tag is absent, and
            // other values stay as decoded.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // If decoding gave null, RotateImage throws here and the catch below keeps bitmap as
            // it was.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                bitmap = RotateImage(bitmap, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                bitmap = RotateImage(bitmap, 270);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ivMain.setImageBitmap(bitmap);
    }

    /**
     * Returns a new bitmap drawn through a rotation matrix with filtering on. For 90 or 270
     * degrees the width and height swap; for example, 2000x1500 becomes 1500x2000.
     */
    private Bitmap RotateImage(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                // Home returns RESULT_OK with a ToHome flag to the caller and closes this screen.
                Intent intent = new Intent();
                intent.putExtra("ToHome", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_save:
                // Nothing is written here: the file must already exist at _url, and the broadcast
                // only asks the media scanner to index it so that galleries list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(_url))));
                Snackbar snackbar = Snackbar
                        .make(ivMain, "Image Saved", Snackbar.LENGTH_LONG);
                snackbar.show();
                break;
            case R.id.tv_set:
                WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
                DisplayMetrics metrics = new DisplayMetrics();
                // The size hint passed below is half the display size; for example, a 1080x1920
                // screen suggests 540x960.
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                try {
                    // The wallpaper is the decoded bitmap, so it carries the rotation and any
                    // downsampling from SetImageView. An IOException shows the failure message
                    // instead of the success one.
                    wm.setBitmap(bitmap);
                    wm.suggestDesiredDimensions(width / 2, height / 2);
                    Snackbar snackbar1 = Snackbar
                            .make(ivMain, "Wallpaper Set", Snackbar.LENGTH_LONG);
                    snackbar1.show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Snackbar.make(ivMain, "Wallpaper Not Set", Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_share:
                // Shares the file through a file URI with type image/jpg and lets the user pick
                // the receiving app from a chooser.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url)));
                startActivity(Intent.createChooser(shareIntent, "Share image using.."));
                break;
        }


    }
}
