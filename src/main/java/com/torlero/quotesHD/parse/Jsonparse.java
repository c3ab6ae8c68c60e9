package com.torlero.quotesHD.parse;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class Jsonparse {

    /**
     * Reads the raw JSON resource, one object whose keys are category names, and returns the
     * quotes listed under cat; an unknown cat gives an empty list.
     */
    public static ArrayList<String> parseJSON(Context context, int raw, String cat) {
        ArrayList<String> quotes = new ArrayList<>();
        try (InputStream inputStream = context.getResources().openRawResource(raw)) {
            String json = new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next();
            JSONArray jsonArray = new JSONObject(json).optJSONArray(cat);
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                quotes.add(jsonArray.getString(i));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return quotes;
    }
}
