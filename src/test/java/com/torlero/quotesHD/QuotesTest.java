/*
 * Robolectric tests that drive the app's activities end to end: launcher to splash, splash to
 * home, the home buttons, the category grid to the quote list, marking, sharing, and handing a
 * picked quote back through activity results. The helpers build activities through setup() and
 * read what the quote list holds through its adapter. Most tests call startSplash first because
 * the splash fills the quote store that DBHelper later reads. Utility.From_Editing is a static
 * flag that changes how the category grid behaves, so each test that depends on it sets it first.
 */
package com.torlero.quotesHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * setup() drives the activity through create, start and resume, so whatever the splash does on
     * launch, including filling the store, has already run when this returns.
     */
    static SplashScreenActivity startSplash() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    static QuotesListActivity openQuotes(Intent intent) {
        return Robolectric.buildActivity(QuotesListActivity.class, intent).setup().get();
    }

    /**
     * The catId extra picks the list: in these tests 4 shows "Love" and 0 shows only the marked
     * quotes under "My Quotes".
     */
    static QuotesListActivity openQuotes(int catId) {
        return openQuotes(new Intent(RuntimeEnvironment.getApplication(), QuotesListActivity.class).putExtra("catId", catId));
    }

    static List<String> texts(List<Quote> quotes) {
        List<String> texts = new ArrayList<>();
        for (Quote quote : quotes) {
            texts.add(quote.getQuote());
        }
        return texts;
    }

    /**
     * Reads every adapter item rather than the laid-out child views, so rows that are not on
     * screen still count.
     */
    static List<String> shown(QuotesListActivity activity) {
        ListView list = activity.findViewById(R.id.lv_quotes);
        List<Quote> quotes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            quotes.add((Quote) list.getAdapter().getItem(i));
        }
        return texts(quotes);
    }

    /** Taps category catId and then the card at position, and hands the pick back to category. */
    static ShadowActivity pickQuote(CategoryListActivity category, int catId, int position) {
        ((GridView) category.findViewById(R.id.gv_category)).performItemClick(null, catId, catId);
        // The intent comes from the shadow's record of started activities, so it carries exactly
        // the catId extra that the grid set.
        ShadowActivity.IntentForResult started = shadowOf(category).getNextStartedActivityForResult();
        QuotesListActivity quotes = openQuotes(started.intent);
        ((ListView) quotes.findViewById(R.id.lv_quotes)).getChildAt(position).findViewById(R.id.cv_item).performClick();
        // Tapping a card must end the list screen with a result. Otherwise there is nothing to
        // hand back.
        assertTrue(quotes.isFinishing());
        // receiveResult finds the request code that was recorded for this intent and delivers the
        // list's result code and intent to the category screen's onActivityResult.
        shadowOf(category).receiveResult(started.intent, shadowOf(quotes).getResultCode(), shadowOf(quotes).getResultIntent());
        return shadowOf(category);
    }

    @Test
    public void launcherOpensSplash() {
        MiviVexActivity activity = Robolectric.buildActivity(MiviVexActivity.class).setup().get();
        // The launcher must start the splash and finish itself, so that back does not return to
        // it.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashFillsStoreOnceAndOpensHome() {
        SplashScreenActivity splash = startSplash();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        DBHelper dbHelper = new DBHelper(splash);
        // The raw JSON holds three "Love" quotes, and the store must list the same texts in the
        // same order.
        List<String> love = Jsonparse.parseJSON(splash, R.raw.quotes, "Love");
        assertEquals(3, love.size());
        assertEquals(love, texts(dbHelper.getQuotes("Love")));

        // A second splash run must not insert the quotes again. The "Love" list stays the same
        // three entries.
        startSplash();
        assertEquals(love, texts(dbHelper.getQuotes("Love")));
        // The store keys this category as "Brakup", and parsing "Breakup" finds nothing. This pins
        // the spelling the data uses.
        assertEquals(3, dbHelper.getQuotes("Brakup").size());
        assertTrue(Jsonparse.parseJSON(splash, R.raw.quotes, "Breakup").isEmpty());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Set to true first so the test can show that the quotes button clears it.
        Utility.From_Editing = true;
        home.findViewById(R.id.btn_quotes).performClick();
        assertEquals(CategoryListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Utility.From_Editing);

        // Both buttons open the same screen and differ only in the "from" extra, "plain" or
        // "quoted".
        int[] buttons = {R.id.btn_images, R.id.btn_quoted_images};
        String[] froms = {"plain", "quoted"};
        for (int i = 0; i < 2; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(CollectionCategoryListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(froms[i], next.getStringExtra("from"));
        }
    }

    @Test
    public void categoryTapOpensItsQuotes() {
        // With editing off, the grid must start the list without expecting a result.
        Utility.From_Editing = false;
        CategoryListActivity category = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        ((GridView) category.findViewById(R.id.gv_category)).performItemClick(null, 4, 4);
        ShadowActivity.IntentForResult started = shadowOf(category).getNextStartedActivityForResult();
        assertEquals(QuotesListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4, started.intent.getIntExtra("catId", -1));
        // A request code of -1 is what Activity.startActivity passes, which marks a plain start
        // rather than a start for a result.
        assertEquals(-1, started.requestCode);
    }

    @Test
    public void quotesListShowsCategoryOrMarked() {
        DBHelper dbHelper = new DBHelper(startSplash());
        QuotesListActivity love = openQuotes(4);
        assertEquals("Love", ((TextView) love.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(texts(dbHelper.getQuotes("Love")), shown(love));

        // Marks the second "Wedding" quote, so the marked list must then hold exactly that one
        // quote.
        Quote wedding = dbHelper.getQuotes("Wedding").get(1);
        dbHelper.updateQuotes(wedding.getId(), 1);
        QuotesListActivity mine = openQuotes(0);
        assertEquals("My Quotes", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(List.of(wedding.getQuote()), shown(mine));
    }

    @Test
    public void heartMarksAndUnmarksQuote() {
        DBHelper dbHelper = new DBHelper(startSplash());
        QuotesListActivity love = openQuotes(4);
        // Child 1 is the second laid-out row of the "Love" list, and its heart icon is what gets
        // tapped.
        ImageView fav = ((ListView) love.findViewById(R.id.lv_quotes)).getChildAt(1).findViewById(R.id.fav);

        fav.performClick();
        // The icon resource shows the state: favorite_fill when marked, favorite when not.
        assertEquals(R.drawable.favorite_fill, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(List.of(shown(love).get(1)), shown(openQuotes(0)));

        // A second tap on the same view must undo the mark and leave no marked quotes.
        fav.performClick();
        assertEquals(R.drawable.favorite, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertTrue(dbHelper.getMarked().isEmpty());
    }

    @Test
    public void shareSendsQuoteText() {
        startSplash();
        QuotesListActivity love = openQuotes(4);
        ((ListView) love.findViewById(R.id.lv_quotes)).getChildAt(2).findViewById(R.id.share).performClick();
        Intent sent = shadowOf(love).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(shown(love).get(2), sent.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing must not mark the quote.
        assertTrue(new DBHelper(love).getMarked().isEmpty());
    }

    @Test
    public void pickedQuoteTravelsBackThroughCategories() {
        DBHelper dbHelper = new DBHelper(startSplash());
        // With editing on, the grid starts the list for a result. A card tap returns the quote,
        // and the category screen passes it on and finishes.
        Utility.From_Editing = true;
        CategoryListActivity category = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // Category 6 is "Thoughts" and position 1 is its second card, so the returned text must
        // equal the second "Thoughts" quote.
        ShadowActivity picked = pickQuote(category, 6, 1);
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        assertEquals(dbHelper.getQuotes("Thoughts").get(1).getQuote(), picked.getResultIntent().getStringExtra("quotes"));
        assertTrue(category.isFinishing());
    }

    @Test
    public void dbHelperRules() {
        // Built on the bare application with no splash run, so the inserts below are the only
        // "Love" rows.
        DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        // "Love" appears twice to show that equal inserts are kept as separate rows, two in all.
        for (String category : new String[]{"Love", "Love", "Wedding"}) {
            Quote quote = new Quote();
            quote.setQuote(category + " quote");
            quote.setCategory(category);
            dbHelper.insertQuotes(quote);
        }
        List<Quote> love = dbHelper.getQuotes("Love");
        assertEquals(2, love.size());
        assertEquals("Love", love.get(1).getCategory());
        assertTrue(dbHelper.getQuotes("Breakup").isEmpty());
        assertTrue(dbHelper.getMarked().isEmpty());

        // The second argument is the marked flag: 1 marks a quote and 0 unmarks it. The other
        // "Love" row must stay at 0.
        dbHelper.updateQuotes(love.get(1).getId(), 1);
        assertEquals(love.get(1).getId(), dbHelper.getMarked().get(0).getId());
        assertEquals(1, dbHelper.getMarked().size());
        assertEquals(0, dbHelper.getQuotes("Love").get(0).is_marked());

        dbHelper.updateQuotes(love.get(1).getId(), 0);
        assertTrue(dbHelper.getMarked().isEmpty());

        // An upgrade from version 1 to 2 must leave no "Love" quotes, so the old rows do not
        // survive it.
        dbHelper.onUpgrade(dbHelper.getWritableDatabase(), 1, 2);
        assertTrue(dbHelper.getQuotes("Love").isEmpty());
    }
}
