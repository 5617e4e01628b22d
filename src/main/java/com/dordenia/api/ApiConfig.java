/*
 * Supplies the API token and the base request URL that callers append a call name to.
 */
package com.dordenia.api;

public class ApiConfig {


    public static  String Token="YOUR_API_TOKEN";
    /**
     * Built once when the class loads, so assigning Token afterwards does not change this URL.
     */
    public static final String BASE_URL = System.getProperty("api.url", "http://backend.example/api/index.php") + "?token="+Token+"&call=";




}
