/*
 * Builds a GET URL by appending encoded query pairs, reads the whole response into a UTF-8 string,
 * then posts exactly one callback to the main looper. The request itself blocks the calling
 * thread; only delivery changes threads, so body and error are settled before the post.
 */
package com.dordenia.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Requests a backend URL on the calling (background) thread and hands the body to the listener on
 * the main thread, since every listener touches views, toasts or dialogs.
 */
public class ApiConnectionAlternative {

    /**
     * Each pair of map, when it is not null, is added to url as "&key=value". No answer or an error
     * status calls onFailed.
     */
    public void connect(final OnApiResponseAlternativeListener listener, Map<String, String> map, String url) {
        String body = null;
        String error = null;
        try {
            if (map != null) {
                for (Map.Entry<String, String> pair : map.entrySet()) {
                    // Pairs are joined with & and never ?, so url must already carry a query; e.g.
                    // base?call=x plus key a, value "b c" gives base?call=x&a=b%20c.
                    url = url + "&" + Uri.encode(pair.getKey()) + "=" + Uri.encode(pair.getValue());
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int status = connection.getResponseCode();
                // Any status of 400 or above becomes the message "HTTP <status>" and the body is
                // not read.
                if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    error = "HTTP " + status;
                } else {
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toString("UTF-8");
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Covers bad URLs, connect failures and read errors; the exception's toString becomes
            // the message.
            error = String.valueOf(e);
        }

        final String result = body, message = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only a null body picks onFailed; an empty 200 response still succeeds with an
                // empty string.
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailed(message);
                }
            }
        });
    }
}
