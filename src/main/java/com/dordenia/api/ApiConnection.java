/*
 * Wraps the string-based request so callers receive a JSONObject; transport failures and parse
 * errors both end in onFailed, and each request yields one callback.
 */
package com.dordenia.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * ApiConnectionAlternative whose listener gets the body parsed as a JSONObject; a body that is not
 * one calls onFailed.
 */
public class ApiConnection {

    public void connect(final OnApiResponseListener listener, Map<String, String> map, String url) {
        new ApiConnectionAlternative().connect(new OnApiResponseAlternativeListener() {
            @Override
            public void onSuccess(String Data) {
                JSONObject json;
                // A JSON array or plain text body throws here; the exception's message, not the
                // body, goes to onFailed.
                try {
                    json = new JSONObject(Data);
                } catch (JSONException e) {
                    listener.onFailed(e.getMessage());
                    // Returning keeps onSuccess from running after a failed parse.
                    return;
                }
                listener.onSuccess(json);
            }

            @Override
            public void onFailed(String response) {
                listener.onFailed(response);
            }
        }, map, url);
    }
}
