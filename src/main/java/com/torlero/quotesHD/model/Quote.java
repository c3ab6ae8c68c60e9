/*
 * Plain holder for one quote row: id, text, category name and favourite flag, each read and
 * written only through its getter and setter.
 */
package com.torlero.quotesHD.model;

/**
 * One row of the quotes table; is_marked is 1 for a favourite and 0 otherwise.
 */
public class Quote {

    private int id;
    private String quote;
    private String category;
    /**
     * Kept as an int, not a boolean, so it matches the 1 or 0 of the row.
     */
    private int is_marked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int is_marked() {
        return is_marked;
    }

    public void setIs_marked(int is_marked) {
        this.is_marked = is_marked;
    }
}
