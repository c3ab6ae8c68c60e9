/*
 * Sends form-encoded POST requests to the image API and reports the outcome through a three-method
 * callback. callPost builds the body, opens a connection to BASE_URL plus the method name, writes
 * the body and reads the answer with read. It then calls onSuccess or onFailure. BASE_URL is a
 * mutable static, so every later call uses whatever value it was last set to.
 */
package com.torlero.quotesHD.utility;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class CallAPI {

    /**
     * The image API's address; each call posts to it + method.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";

    public interface ResultCallBack {
        void onSuccess(int responseCode, String strResponse);

        void onFailure(int responseCode, String strResponse);

        void onCancelled();
    }

    /**
     * Posts params form-encoded to BASE_URL + method on the calling thread. A 2xx answer goes to
     * onSuccess, any other code to onFailure with the body, and an IOException to onFailure with
     * code -1.
     */
    public static void callPost(String method, List<NameValuePair> params, ResultCallBack callBack) {
        StringBuilder body = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            for (NameValuePair pair : params) {
                // Pairs are joined with & and each name and value is URL-encoded. For example, q=a
                // b and id=5 give q=a+b&id=5.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(BASE_URL + method).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream outputStream = connection.getOutputStream()) {
                outputStream.write(body.toString().getBytes("UTF-8"));
            }
            int responseCode = connection.getResponseCode();
            // Only codes 200 to 299 count as success. For any other code, HttpURLConnection gives
            // the body through getErrorStream, which may be null.
            boolean success = responseCode >= 200 && responseCode < 300;
            String strResponse = read(success ? connection.getInputStream() : connection.getErrorStream());
            if (success) {
                callBack.onSuccess(responseCode, strResponse);
            } else {
                callBack.onFailure(responseCode, strResponse);
            }
        } catch (IOException e) {
            callBack.onFailure(-1, e.toString());
        } finally {
            // Runs on every path once the connection was opened, including the IOException path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the whole stream into memory in 4 KB chunks and decodes it as UTF-8. A null stream,
     * which getErrorStream can give, becomes an empty string.
     */
    private static String read(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
        inputStream.close();
        return outputStream.toString("UTF-8");
    }
}
