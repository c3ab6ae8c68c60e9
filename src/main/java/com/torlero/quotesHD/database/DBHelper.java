/*
 * Owns the SQLite database Quotesdb, which holds one Quotes table with a quote text, a category
 * and a favorite flag per row, and implements the DBQuotesTable operations on it. Rows are
 * inserted by AddQuotes, category and favorite queries feed the quote lists, and QuotesAdapter
 * flips the flag through updateQuotes. Each method opens the database itself through
 * getWritableDatabase or getReadableDatabase.
 */
package com.torlero.quotesHD.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlero.quotesHD.model.Quote;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper implements DBQuotesTable {

    // Database Name
    public static final String DATABASE_NAME = "Quotesdb";

    // Table name
    public static final String TABLE_NAME = "Quotes";

    // Table column names
    public static final String COLUMN_QUOTE = "quotes";
    public static final String COLUMN_QUOTE_CAT = "category";
    public static final String COLUMN_IS_MARK_QUOTE = "is_mark";
    public static final String COLUMN_ID = "id";

    public DBHelper(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which discards all stored quotes and
        // favorites.
        super(context, DATABASE_NAME, null, 1);
    }

    // Creating Table
    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so a row inserted without an id is
        // given a new unique one.
        String createTable = "Create table " + TABLE_NAME
                + " ( " +
                COLUMN_ID + " INTEGER PRIMARY KEY ," +
                COLUMN_QUOTE + " text ," +
                COLUMN_QUOTE_CAT + " text ," +
                COLUMN_IS_MARK_QUOTE + " INTEGER)";
        db.execSQL(createTable);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop table if exist and create it again
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    @Override
    public void insertQuotes(Quote _model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_QUOTE, _model.getQuote());
        contentValues.put(COLUMN_QUOTE_CAT, _model.getCategory());
        contentValues.put(COLUMN_IS_MARK_QUOTE, _model.is_marked());

        // The id is left unset so that SQLite assigns it.
        db.insert(TABLE_NAME, null, contentValues);
    }

    @Override
    public ArrayList<Quote> getQuotes(String category) {
        ArrayList<Quote> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The category is bound as a query parameter. String.valueOf turns a null category into
        // the text "null".
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_QUOTE_CAT + "=?",
                new String[]{String.valueOf(category)});
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            Quote _model = new Quote();
            // Integer columns are read as strings and then parsed, which works for the whole
            // numbers this table stores.
            _model.setId(Integer.parseInt(res.getString(res.getColumnIndex(COLUMN_ID))));
            _model.setQuote(res.getString(res.getColumnIndex(COLUMN_QUOTE)));
            _model.setCategory(res.getString(res.getColumnIndex(COLUMN_QUOTE_CAT)));
            _model.setIs_marked(Integer.parseInt(res.getString(res.getColumnIndex(COLUMN_IS_MARK_QUOTE))));
            array_list.add(_model);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    @Override
    public void updateQuotes(int id, int is_mark) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_IS_MARK_QUOTE, is_mark);
        // Matches the row by id; an id with no matching row updates nothing.
        db.update(TABLE_NAME, contentValues, COLUMN_ID + "=" + id, null);
    }

    @Override
    public ArrayList<Quote> getMarked() {
        ArrayList<Quote> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns favorites from every category. Only the value 1 counts, which is the value
        // QuotesAdapter writes for a favorite.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_IS_MARK_QUOTE + " = 1",
                null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            Quote _model = new Quote();
            _model.setId(Integer.parseInt(res.getString(res.getColumnIndex(COLUMN_ID))));
            _model.setQuote(res.getString(res.getColumnIndex(COLUMN_QUOTE)));
            _model.setCategory(res.getString(res.getColumnIndex(COLUMN_QUOTE_CAT)));
            _model.setIs_marked(Integer.parseInt(res.getString(res.getColumnIndex(COLUMN_IS_MARK_QUOTE))));
            array_list.add(_model);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }
}
