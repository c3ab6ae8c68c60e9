package com.torlero.quotesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.MiviVex.MiviVexActivity;
import com.torlero.quotesHD.activities.CategoryListActivity;
import com.torlero.quotesHD.activities.CollectionCategoryListActivity;
import com.torlero.quotesHD.activities.HomeActivity;
import com.torlero.quotesHD.activities.QuotesListActivity;
import com.torlero.quotesHD.activities.SplashScreenActivity;
import com.torlero.quotesHD.database.DBHelper;
import com.torlero.quotesHD.model.Quote;
import com.torlero.quotesHD.parse.Jsonparse;
import com.torlero.quotesHD.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuoteJobsTest {

    static SplashScreenActivity startSplash() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    static QuotesListActivity openQuotes(Intent intent) {
        return Robolectric.buildActivity(QuotesListActivity.class, intent).setup().get();
    }

    static Intent quotesIntent(int catId) {
        return new Intent(RuntimeEnvironment.getApplication(), QuotesListActivity.class).putExtra("catId", catId);
    }

    static ArrayList<String> texts(ArrayList<Quote> quotes) {
        ArrayList<String> texts = new ArrayList<>();
        for (Quote quote : quotes) {
            texts.add(quote.getQuote());
        }
        return texts;
    }

    static ArrayList<String> shown(QuotesListActivity activity) {
        ListView list = activity.findViewById(R.id.lv_quotes);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((Quote) list.getAdapter().getItem(i)).getQuote());
        }
        return texts;
    }

    /** Picks the quote at the given position through CategoryListActivity and QuotesListActivity. */
    static ShadowActivity pickQuote(CategoryListActivity category, int catId, int position) {
        GridView grid = category.findViewById(R.id.gv_category);
        grid.performItemClick(null, catId, catId);
        ShadowActivity.IntentForResult started = shadowOf(category).getNextStartedActivityForResult();
        assertEquals(catId, started.intent.getIntExtra("catId", -1));
        QuotesListActivity quotes = openQuotes(started.intent);
        ((ListView) quotes.findViewById(R.id.lv_quotes)).getChildAt(position).findViewById(R.id.cv_item).performClick();
        assertTrue(quotes.isFinishing());
        ShadowActivity shadowQuotes = shadowOf(quotes);
        shadowOf(category).receiveResult(started.intent, shadowQuotes.getResultCode(), shadowQuotes.getResultIntent());
        return shadowOf(category);
    }

    @Test
    public void launcherOpensSplash() {
        MiviVexActivity activity = Robolectric.buildActivity(MiviVexActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashFillsStoreOnceAndOpensHome() {
        SplashScreenActivity splash = startSplash();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        DBHelper dbHelper = new DBHelper(splash);
        ArrayList<String> love = Jsonparse.parseJSON(splash, R.raw.quotes, "Love");
        assertEquals(3, love.size());
        assertEquals(love, texts(dbHelper.getQuotes("Love")));
        assertEquals(3, dbHelper.getQuotes("Brakup").size());

        startSplash();
        assertEquals(love, texts(dbHelper.getQuotes("Love")));
        assertEquals(3, dbHelper.getQuotes("Brakup").size());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Utility.From_Editing = true;
        home.findViewById(R.id.btn_quotes).performClick();
        assertEquals(CategoryListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, Utility.From_Editing);

        String[] froms = {"plain", "quoted"};
        int[] buttons = {R.id.btn_images, R.id.btn_quoted_images};
        for (int i = 0; i < 2; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(CollectionCategoryListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(froms[i], next.getStringExtra("from"));
        }
    }

    @Test
    public void categoryTapOpensItsQuotes() {
        Utility.From_Editing = false;
        CategoryListActivity category = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        GridView grid = category.findViewById(R.id.gv_category);
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 4);
        ShadowActivity.IntentForResult started = shadowOf(category).getNextStartedActivityForResult();
        assertEquals(QuotesListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4, started.intent.getIntExtra("catId", -1));
        assertEquals(-1, started.requestCode);
    }

    @Test
    public void quotesListShowsCategoryOrMarked() {
        SplashScreenActivity splash = startSplash();
        DBHelper dbHelper = new DBHelper(splash);
        QuotesListActivity love = openQuotes(quotesIntent(4));
        assertEquals("Love", ((TextView) love.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Jsonparse.parseJSON(splash, R.raw.quotes, "Love"), shown(love));

        Quote wedding = dbHelper.getQuotes("Wedding").get(1);
        dbHelper.updateQuotes(wedding.getId(), 1);
        QuotesListActivity mine = openQuotes(quotesIntent(0));
        assertEquals("My Quotes", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(texts(dbHelper.getMarked()), shown(mine));
        assertEquals(1, shown(mine).size());
        assertEquals(wedding.getQuote(), shown(mine).get(0));
    }

    @Test
    public void heartMarksAndUnmarksQuote() {
        startSplash();
        QuotesListActivity love = openQuotes(quotesIntent(4));
        ImageView fav = ((ListView) love.findViewById(R.id.lv_quotes)).getChildAt(1).findViewById(R.id.fav);
        String text = shown(love).get(1);
        DBHelper dbHelper = new DBHelper(love);

        fav.performClick();
        assertEquals(R.drawable.favorite_fill, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(1, dbHelper.getMarked().size());
        assertEquals(text, shown(openQuotes(quotesIntent(0))).get(0));

        fav.performClick();
        assertEquals(R.drawable.favorite, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(0, dbHelper.getMarked().size());
    }

    @Test
    public void shareSendsQuoteText() {
        startSplash();
        QuotesListActivity love = openQuotes(quotesIntent(4));
        View row = ((ListView) love.findViewById(R.id.lv_quotes)).getChildAt(2);
        row.findViewById(R.id.share).performClick();
        Intent sent = shadowOf(love).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(shown(love).get(2), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pickedQuoteTravelsBackThroughCategories() {
        startSplash();
        Utility.From_Editing = true;
        CategoryListActivity category = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        ShadowActivity shadowCategory = pickQuote(category, 6, 1);
        assertEquals(Activity.RESULT_OK, shadowCategory.getResultCode());
        assertEquals(new DBHelper(category).getQuotes("Thoughts").get(1).getQuote(),
                shadowCategory.getResultIntent().getStringExtra("quotes"));
        assertTrue(category.isFinishing());
    }

    @Test
    public void dbHelperRules() {
        DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        String[][] rows = {{"a", "Love"}, {"b", "Love"}, {"c", "Wedding"}};
        for (String[] row : rows) {
            Quote quote = new Quote();
            quote.setQuote(row[0]);
            quote.setCategory(row[1]);
            dbHelper.insertQuotes(quote);
        }
        ArrayList<Quote> love = dbHelper.getQuotes("Love");
        assertEquals(2, love.size());
        assertEquals("a", love.get(0).getQuote());
        assertEquals("Love", love.get(1).getCategory());
        assertEquals(0, love.get(1).is_marked());
        assertTrue(dbHelper.getQuotes("Breakup").isEmpty());
        assertTrue(dbHelper.getMarked().isEmpty());

        dbHelper.updateQuotes(love.get(1).getId(), 1);
        ArrayList<Quote> marked = dbHelper.getMarked();
        assertEquals(1, marked.size());
        assertEquals("b", marked.get(0).getQuote());
        assertEquals(1, dbHelper.getQuotes("Love").get(1).is_marked());
        assertEquals(0, dbHelper.getQuotes("Love").get(0).is_marked());

        dbHelper.updateQuotes(love.get(1).getId(), 0);
        assertTrue(dbHelper.getMarked().isEmpty());
    }
}
