package com.dordenia.api;

public class ApiConfig {


    public static  String Token="YOUR_API_TOKEN";
    public static final String BASE_URL = "http://backend.example/api/index.php?token="+Token+"&call=";




}
