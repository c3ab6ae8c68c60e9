package com.torlero.quotesHD.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.torlero.quotesHD.R;
import com.torlero.quotesHD.database.AddQuotes;

/**
 * Fills the quote store from res/raw/quotes.json on the first start, then opens the home screen.
 */
public class SplashScreenActivity extends BaseActivity {

    private static final String PREFERENCES = "QuotesHD";
    private static final String QUOTES_ADDED = "quotes_added";

    // The category names that QuotesListActivity queries.
    private static final String[] CATEGORIES = {"Brakup", "Engagement", "Honeymoon", "Love", "Romantic",
            "Thoughts", "Wedding"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // AddQuotes has no duplicate check, so the store is filled only once.
        SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        if (!preferences.getBoolean(QUOTES_ADDED, false)) {
            AddQuotes addQuotes = new AddQuotes();
            for (String cat : CATEGORIES) {
                addQuotes.addQuotes(this, R.raw.quotes, cat);
            }
            preferences.edit().putBoolean(QUOTES_ADDED, true).apply();
        }
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
