/*
 * Composes a picture inside one FrameLayout: the image named by the uri extra is loaded with
 * Glide, with a quote TextView and a sticker ImageView above it. The quote and sticker buttons
 * start pickers for a result, and onActivityResult copies each answer into its view. Save draws
 * the whole frame into a bitmap, writes it as a JPEG and opens the final screen, also for a
 * result. The three request codes tie each answer back to the picker that gave it.
 */
package com.torlero.quotesHD.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlero.quotesHD.R;
import com.torlero.quotesHD.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Puts a picked quote and a picked sticker on the image from the uri extra, saves the result as a
 * JPEG and opens ImageSaveFinalActivity with it.
 */
public class ImageEditingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult switches on these codes, so each must stay distinct.
     */
    private static final int RE_QUOTES = 1;
    private static final int RE_STICKER = 2;
    private static final int RE_SAVE = 3;
    private FrameLayout flEditing;
    private TextView tvQuote;
    private ImageView ivSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        flEditing = (FrameLayout) findViewById(R.id.fl_editing);
        tvQuote = (TextView) findViewById(R.id.tv_quote);
        ivSticker = (ImageView) findViewById(R.id.iv_sticker);
        Glide.with(this).load(getIntent().getStringExtra("uri"))
                .placeholder(R.drawable.ic_loder)
                .into((ImageView) findViewById(R.id.iv_image));

        findViewById(R.id.btn_quote).setOnClickListener(this);
        findViewById(R.id.btn_sticker).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_quote:
                // Set before the pick so CategoryListActivity returns the tapped quote instead of
                // only showing it; HomeActivity clears it again.
                Utility.From_Editing = true;
                startActivityForResult(new Intent(this, CategoryListActivity.class), RE_QUOTES);
                break;
            case R.id.btn_sticker:
                startActivityForResult(new Intent(this, StickerListActivity.class), RE_STICKER);
                break;
            case R.id.btn_save:
                saveImage();
                break;
        }
    }

    /**
     * Draws the editing area into a new file in Pictures/QuotesHD.
     */
    private void saveImage() {
        // The bitmap takes the frame's current laid-out size, so saving before layout gives a
        // width or height of 0, which Bitmap.createBitmap rejects. Drawing the frame captures the
        // image, quote and sticker together as they appear on screen.
        Bitmap bitmap = Bitmap.createBitmap(flEditing.getWidth(), flEditing.getHeight(), Bitmap.Config.ARGB_8888);
        flEditing.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QuotesHD");
        // The result of mkdirs is not checked. If the folder still does not exist, createTempFile
        // throws IOException and the catch below only logs it.
        dir.mkdirs();
        try {
            // createTempFile puts a unique part between Quote_ and .jpg, so each save makes a new
            // file instead of overwriting the last one.
            File file = File.createTempFile("Quote_", ".jpg", dir);
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                // Quality 90 of 100. Try-with-resources closes the stream before the final screen
                // is started and reads the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            }
            Intent intent = new Intent(this, ImageSaveFinalActivity.class);
            intent.putExtra("_url", "file://" + file.getAbsolutePath());
            startActivityForResult(intent, RE_SAVE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed with back returns RESULT_CANCELED and may give no data, so data is read
        // only after this check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_QUOTES:
                    tvQuote.setText(data.getStringExtra("quotes"));
                    break;
                case RE_STICKER:
                    ivSticker.setImageResource(data.getIntExtra("stickerID", 0));
                    break;
                case RE_SAVE:
                    // Home on the final screen closes the editor and, through ToEdit, the
                    // collection screens, so the user is back on the home screen.
                    if (data.getBooleanExtra("ToHome", false)) {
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
