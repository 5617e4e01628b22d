/*
 * Callback pair for an API request: one method gets success data as a plain string, the other a
 * failure response.
 */
package com.dordenia.api;

public interface OnApiResponseAlternativeListener {

    void onSuccess(String Data);
    void onFailed(String response);


}
