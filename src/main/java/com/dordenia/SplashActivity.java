/*
 * Splash screen that binds the ad image, skip label and top bar, then launches InitActivity
 * straight from onCreate. getAds fetches an ad list from "get_ads" in the background and stores
 * each entry's image and link at the same index in imageurl and adsurl. It records the count, and
 * when at least one ad exists it reveals the top bar and loads the first image into ivAd with
 * Picasso. CurrentAd then points at the next ad index.
 */
package com.dordenia;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenia.api.ApiConfig;
import com.dordenia.api.ApiConnectionAlternative;
import com.dordenia.api.OnApiResponseAlternativeListener;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    ImageView ivAd;
    TextView tvSkip;
    RelativeLayout relTopBar;
    String[] imageurl;
    String[] adsurl;
    /**
     * AdsCount holds the number of ads in the last response; CurrentAd is the index of the next ad
     * to show, becoming 1 once the first image is requested.
     */
    int AdsCount = 0, CurrentAd = 0, AdUrl = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ivAd = findViewById(R.id.ivAd);
        relTopBar = findViewById(R.id.relTopBar);
        tvSkip = findViewById(R.id.tvSkip);

        // InitActivity is started right after the views are bound, without waiting for any ad
        // data.
        Intent goToInit = new Intent(this, InitActivity.class);
        startActivity(goToInit);
    }

    /**
     * Requests "get_ads" in the background, keeps image and link URLs in parallel arrays, then
     * shows the top bar and the first image, when there is one.
     */
    public void getAds() {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {

                    String AdsUrl = ApiConfig.BASE_URL + "get_ads";

                    Log.e("Url", AdsUrl);

                    new ApiConnectionAlternative().connect(new OnApiResponseAlternativeListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                Log.e("RESPONSE11", result);


                                JSONArray json = new JSONArray(result);
                                // Both arrays are sized from the same response, so index i pairs
                                // an image with its link; three ads give two arrays of length 3
                                // and AdsCount 3.
                                imageurl = new String[json.length()];
                                adsurl = new String[json.length()];
                                AdsCount = json.length();
                                for (int i = 0; i < json.length(); i++) {

                                    JSONObject jsn = json.getJSONObject(i);
                                    imageurl[i] = jsn.getString("image");
                                    adsurl[i] = jsn.getString("link");
                                }
                                // With zero ads the method returns before touching any view, so
                                // imageurl[0] is never read on an empty array.
                                if (AdsCount == 0) return;

                                relTopBar.setVisibility(View.VISIBLE);
                                // fit() scales the downloaded image to ivAd's measured size.
                                Picasso.with(SplashActivity.this).load(imageurl[0]).fit().into(ivAd);
                                CurrentAd++;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            Toast.makeText(SplashActivity.this, "Oops something went wrong..", Toast.LENGTH_SHORT).show();
                        }
                    }, null, AdsUrl);
                } catch (Exception e) {

                }
            }
        };
        AsyncTask.execute(run);
    }
}
