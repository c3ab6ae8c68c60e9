/*
 * Lists the quotes of one category, read through DBHelper. The catId extra, which
 * CategoryListActivity sends as a grid position, picks both the query and the title. An id of 0,
 * or any id outside 1 to 7, shows the marked quotes under My Quotes.
 */
package com.torlero.quotesHD.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.torlero.quotesHD.R;
import com.torlero.quotesHD.adapter.QuotesAdapter;
import com.torlero.quotesHD.database.DBHelper;
import com.torlero.quotesHD.model.Quote;

import java.util.ArrayList;

public class QuotesListActivity extends BaseActivity {

    int categoryId;
    private Bundle bundle;
    private ListView lvQuotes;
    QuotesAdapter quotesAdapter;
    ArrayList<Quote> quotes;
    DBHelper dbHelper;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created before bindView, which queries it.
        dbHelper = new DBHelper(this);
        setContentView(R.layout.activity_quotes_list);
        tv_title = (TextView) findViewById(R.id.tv_title);

        bundle = getIntent().getExtras();
        // getInt returns 0 when catId is missing, which falls into the marked-quotes case.
        categoryId = bundle.getInt("catId");
        bindView();
    }

    private void bindView() {

        lvQuotes = (ListView) findViewById(R.id.lv_quotes);

        switch (categoryId) {
            case 0:
                quotes = dbHelper.getMarked();
                tv_title.setText("My Quotes");
                break;
            case 1:
                // The query key and the title are separate strings in each case; the key is passed
                // to getQuotes as written and need not match the title.
                quotes = dbHelper.getQuotes("Brakup");
                tv_title.setText("Breakup");
                break;
            case 2:
                quotes = dbHelper.getQuotes("Engagement");
                tv_title.setText("Engagement");
                break;
            case 3:
                quotes = dbHelper.getQuotes("Honeymoon");
                tv_title.setText("Honeymoon");
                break;
            case 4:
                quotes = dbHelper.getQuotes("Love");
                tv_title.setText("Love");
                break;
            case 5:
                quotes = dbHelper.getQuotes("Romantic");
                tv_title.setText("Romantic");
                break;
            case 6:
                quotes = dbHelper.getQuotes("Thoughts");
                tv_title.setText("Thoughts");
                break;
            case 7:
                quotes = dbHelper.getQuotes("Wedding");
                tv_title.setText("Wedding");
                break;
            default:
                quotes = dbHelper.getMarked();
                tv_title.setText("My Quotes");
                break;

        }
        // The adapter is built once from the list fetched above, and this activity does not reload
        // database changes made after this point.
        quotesAdapter = new QuotesAdapter(this, quotes);
        lvQuotes.setAdapter(quotesAdapter);
    }
}
