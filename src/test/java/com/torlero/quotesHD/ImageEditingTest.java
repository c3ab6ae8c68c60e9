/*
 * Tests the editor flow in Robolectric: picking a quote and a sticker into ImageEditingActivity,
 * saving to a JPEG, the final screen's save, share, wallpaper and home actions, and the ToEdit
 * result that closes the editor. Each picker is built from the intent the editor started. Its
 * result code and intent are fed back with receiveResult, so the chain runs without a real
 * activity stack. The editor opens on a local PNG, so no server is needed.
 */
package com.torlero.quotesHD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlero.quotesHD.activities.CategoryListActivity;
import com.torlero.quotesHD.activities.ImageEditingActivity;
import com.torlero.quotesHD.activities.ImageSaveFinalActivity;
import com.torlero.quotesHD.activities.StickerListActivity;
import com.torlero.quotesHD.database.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageEditingTest {

    static ImageEditingActivity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditingActivity.class)
                .putExtra("uri", "file://" + new File("stubs/server/images/plain/17/image_1.png").getAbsolutePath());
        return Robolectric.buildActivity(ImageEditingActivity.class, intent).setup().get();
    }

    static StickerListActivity openStickers(Intent intent) {
        return Robolectric.buildActivity(StickerListActivity.class, intent).setup().get();
    }

    /** Saves from the editor and returns the intent that opens the final screen. */
    static Intent save(ImageEditingActivity editor) {
        // The click runs saveImage synchronously, so the started intent is there right away.
        editor.findViewById(R.id.btn_save).performClick();
        Intent toFinal = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageSaveFinalActivity.class.getName(), toFinal.getComponent().getClassName());
        return toFinal;
    }

    static File savedFile(Intent toFinal) {
        return new File(toFinal.getStringExtra("_url").replace("file://", ""));
    }

    @Test
    public void editorPutsQuoteAndStickerAndSaves() throws Exception {
        QuotesTest.startSplash();
        ImageEditingActivity editor = openEditor();
        ShadowActivity shadowEditor = shadowOf(editor);

        editor.findViewById(R.id.btn_quote).performClick();
        Intent toCategories = shadowEditor.getNextStartedActivity();
        CategoryListActivity category = Robolectric.buildActivity(CategoryListActivity.class, toCategories).setup().get();
        // Category position 4, quote 0. The expected text is the first Love quote in DBHelper, so
        // position 4 must be the Love category.
        ShadowActivity picked = QuotesTest.pickQuote(category, 4, 0);
        shadowEditor.receiveResult(toCategories, picked.getResultCode(), picked.getResultIntent());
        assertEquals(new DBHelper(editor).getQuotes("Love").get(0).getQuote(),
                ((TextView) editor.findViewById(R.id.tv_quote)).getText().toString());

        editor.findViewById(R.id.btn_sticker).performClick();
        Intent toStickers = shadowEditor.getNextStartedActivity();
        StickerListActivity stickers = openStickers(toStickers);
        ((GridView) stickers.findViewById(R.id.grid_sticker)).performItemClick(null, 2, 2);
        // Position 2 must give text_sticker_3, so position p maps to text_sticker_(p+1). The next
        // test checks that 29 gives text_sticker_30.
        shadowEditor.receiveResult(toStickers, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        ImageView sticker = editor.findViewById(R.id.iv_sticker);
        assertEquals(R.drawable.text_sticker_3, shadowOf(sticker.getDrawable()).getCreatedFromResId());

        Intent toFinal = save(editor);
        File file = savedFile(toFinal);
        assertEquals("file://" + file.getPath(), toFinal.getStringExtra("_url"));
        byte[] start = new byte[2];
        try (FileInputStream inputStream = new FileInputStream(file)) {
            inputStream.read(start);
        }
        // 0xFF 0xD8 opens every JPEG, so the file was written as JPEG and not copied from the PNG
        // source.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, start);
    }

    @Test
    public void stickerPickReturnsDrawableOrNothing() {
        StickerListActivity stickers = openStickers(null);
        GridView grid = stickers.findViewById(R.id.grid_sticker);
        assertEquals(30, grid.getAdapter().getCount());
        grid.performItemClick(null, 29, 29);
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        assertEquals(R.drawable.text_sticker_30, shadowOf(stickers).getResultIntent().getIntExtra("stickerID", 0));
        assertTrue(stickers.isFinishing());

        StickerListActivity back = openStickers(null);
        // Back must close with RESULT_CANCELED and no intent; the editor's RESULT_OK check ignores
        // such a result.
        back.findViewById(R.id.iv_back).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNull(shadowOf(back).getResultIntent());
    }

    @Test
    public void finalScreenSavesSharesSetsAndGoesHome() {
        // A fresh save with no quote or sticker, since only the saved file matters here.
        Intent toFinal = save(openEditor());
        Uri file = Uri.fromFile(savedFile(toFinal));
        ImageSaveFinalActivity finalScreen = Robolectric.buildActivity(ImageSaveFinalActivity.class, toFinal).setup().get();
        // The saved file must decode into a bitmap shown in iv_holder. The wallpaper check below
        // reuses this bitmap.
        Bitmap shown = ((BitmapDrawable) ((ImageView) finalScreen.findViewById(R.id.iv_holder)).getDrawable()).getBitmap();
        assertNotNull(shown);

        finalScreen.findViewById(R.id.tv_save).performClick();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(file, scan.getData());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());

        finalScreen.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(finalScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpg", share.getType());
        assertEquals(file, share.getParcelableExtra(Intent.EXTRA_STREAM));

        finalScreen.findViewById(R.id.tv_set).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(finalScreen);
        // sameAs compares pixels, so the wallpaper must be exactly the image the screen shows.
        assertTrue(shown.sameAs(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

        finalScreen.findViewById(R.id.iv_home).performClick();
        // The next test feeds exactly this ToHome result into the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(finalScreen).getResultCode());
        assertTrue(shadowOf(finalScreen).getResultIntent().getBooleanExtra("ToHome", false));
        assertTrue(finalScreen.isFinishing());
    }

    @Test
    public void homeFromFinalScreenClosesEditor() {
        ImageEditingActivity editor = openEditor();
        Intent toFinal = save(editor);
        ImageSaveFinalActivity finalScreen = Robolectric.buildActivity(ImageSaveFinalActivity.class, toFinal).setup().get();
        finalScreen.findViewById(R.id.iv_home).performClick();
        // The final screen's real result goes into the editor, which must answer with ToEdit and
        // finish.
        shadowOf(editor).receiveResult(toFinal, shadowOf(finalScreen).getResultCode(), shadowOf(finalScreen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("ToEdit", false));
        assertTrue(editor.isFinishing());
    }
}
