/*
 * Fetches lists of image URLs for a category from two endpoints and hands them to a caller's
 * Result. Each public method starts a new Thread that builds the same three POST parameters,
 * passes them to CallAPI.callPost with an endpoint name, and parses the JSON text it gets back in
 * onSuccess. Result.setResult is reached only when the response parses and its "success" field
 * reads "1".
 */
package com.torlero.quotesHD.utility;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetImages {
    /**
     * Tag passed to Log.i so that response bodies printed by both methods share one log label.
     */
    private static final String TAG = "GetImages";

    /**
     * Callback that receives the parsed URL list, in the same order as the response array.
     */
    public interface Result {
        void setResult(ArrayList<String> urls);
    }

    /**
     * Uses the "plain_image" endpoint and reads the "plain_images" array.
     */
    public static void getCollections(final int categoryId, final Result result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Limit and offset are fixed strings, so every call sends the same "20" and "0"
                // whatever the category.
                BasicNameValuePair limit = new BasicNameValuePair("limit", "20");
                BasicNameValuePair offset = new BasicNameValuePair("offset", "0");
                // Concatenating with an empty string turns the int into decimal text, e.g. 7
                // becomes "7".
                BasicNameValuePair category = new BasicNameValuePair("cat_id", categoryId+"");
                List<NameValuePair> nameValuePairList = new ArrayList<>();
                nameValuePairList.add(limit);
                nameValuePairList.add(offset);
                nameValuePairList.add(category);
                CallAPI.callPost("plain_image", nameValuePairList, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int responseCode, String strResponse) {
                        Log.i(TAG, "onSuccess: " + strResponse);
                        try {
                            ArrayList<String> urls = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(strResponse);
                            // The flag is compared as text, ignoring case; a missing "success" key
                            // throws JSONException and lands in the catch below.
                            if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("plain_images");
                                // Each element must be an object with an "image" string; for an
                                // array of three such objects, urls ends with three entries.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    urls.add(jsonArray.getJSONObject(i).getString("image"));
                                }
                                // Called only on this path; a non-"1" flag ends the method with no
                                // callback at all.
                                result.setResult(urls);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, so the caller's Result is never
                            // invoked for that request.
                            e.printStackTrace();
                        }
                    }

                    // Failure and cancellation return without touching result, so the caller is
                    // not told about them.
                    @Override
                    public void onFailure(int responseCode, String strResponse) {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
            }
        }).start();
    }

    /**
     * Same request flow as getCollections, but uses the "quoted_image" endpoint and reads the
     * "quoted_images" array.
     */
    public static void getQuotedPicture(final int categoryId, final Result result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BasicNameValuePair limit = new BasicNameValuePair("limit", "20");
                BasicNameValuePair offset = new BasicNameValuePair("offset", "0");
                BasicNameValuePair category = new BasicNameValuePair("cat_id", categoryId+"");
                List<NameValuePair> nameValuePairList = new ArrayList<>();
                nameValuePairList.add(limit);
                nameValuePairList.add(offset);
                nameValuePairList.add(category);
                CallAPI.callPost("quoted_image", nameValuePairList, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int responseCode, String strResponse) {
                        Log.i(TAG, "onSuccess: " + strResponse);
                        try {
                            ArrayList<String> urls = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(strResponse);
                            if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                                // Array key differs from getCollections; each entry still supplies
                                // its URL under "image".
                                JSONArray jsonArray = jsonObject.getJSONArray("quoted_images");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    urls.add(jsonArray.getJSONObject(i).getString("image"));
                                }
                                result.setResult(urls);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String strResponse) {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
            }
        }).start();
    }
}
