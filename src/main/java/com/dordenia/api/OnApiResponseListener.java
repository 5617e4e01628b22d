/*
 * Callback pair for an API request: one method gets success data as a JSONObject, the other a
 * failure response string.
 */
package com.dordenia.api;

import org.json.JSONObject;

public interface OnApiResponseListener {

    void onSuccess(JSONObject Data);
    void onFailed(String response);


}
