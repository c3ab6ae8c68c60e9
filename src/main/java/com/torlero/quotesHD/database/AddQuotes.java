/*
 * Takes the quote strings Jsonparse returns for a raw resource and category, and inserts each one
 * as an unmarked Quote in that category. Nothing checks for existing rows, so repeated calls
 * insert duplicates.
 */
package com.torlero.quotesHD.database;

import android.content.Context;

import com.torlero.quotesHD.model.Quote;
import com.torlero.quotesHD.parse.Jsonparse;

import java.util.ArrayList;

public class AddQuotes {

    static DBHelper dbHelper;

    public void addQuotes(Context context, int raw, String cat) {
        dbHelper = new DBHelper(context);

        ArrayList<String> quotes = Jsonparse.parseJSON(context, raw,cat);

        for (String quote : quotes) {
            Quote _model = new Quote();
            _model.setQuote(quote);
            _model.setCategory(cat);
            _model.setIs_marked(0);
            dbHelper.insertQuotes(_model);
        }
    }

}
