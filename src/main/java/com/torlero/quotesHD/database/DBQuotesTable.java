/*
 * Declares the quote-table operations DBHelper implements: insert, read by category, set a
 * favorite flag and list favorites.
 */
package com.torlero.quotesHD.database;

import com.torlero.quotesHD.model.Quote;

import java.util.ArrayList;

public interface DBQuotesTable {

    void insertQuotes(Quote _model);
    ArrayList<Quote> getQuotes(String category);
    void updateQuotes(int id,int ismarked);
    ArrayList<Quote> getMarked();

}
