/*
 * Shows show information for fans. Once its buttons are wired, onCreate starts a background
 * request for get_show_info with type=fan and stores up to three returned document links in
 * fields. The facility, concession and additional buttons open their link through an ACTION_VIEW
 * intent only when its field is non-null, so before the response arrives, or when a key is absent,
 * those clicks do nothing. The schedule button opens ScheduleActivity and the back arrow finishes
 * the activity.
 */
package com.dordenia;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dordenia.api.ApiConfig;
import com.dordenia.api.ApiConnectionAlternative;
import com.dordenia.api.OnApiResponseAlternativeListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FanInfo extends AppCompatActivity implements View.OnClickListener {

    Button Back, btnFacility, btnConcession, btnAdditonal, btnSchedule;
    /**
     * These are the link strings getInfo fills from pdf_facility, pdf_menu and pdf_info in that
     * order; each is null until then.
     */
    String facility, concession, additional;
    JSONObject jsonObject;
    Intent i;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.fan_info);


        Back = findViewById(R.id.ivBack);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnFacility = findViewById(R.id.btnFacility);
        btnFacility.setOnClickListener(this);

        btnConcession = findViewById(R.id.btnConcession);
        btnConcession.setOnClickListener(this);

        btnAdditonal = findViewById(R.id.btnAdditional);
        btnAdditonal.setOnClickListener(this);

        btnSchedule = findViewById(R.id.btnSchedule);
        btnSchedule.setOnClickListener(this);

        getInfo();

    }

    @Override
    public void onClick(View view) {

        i = new Intent(this, WebViewActivity.class);
        switch (view.getId()) {
            case R.id.btnAdditional:

                if (additional != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(additional));
                    startActivity(browserIntent);
                }
                break;

            case R.id.btnConcession:

                // concession holds the link read from the pdf_menu key.
                if (concession != null) {

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(concession));

                    startActivity(browserIntent);
                }
                break;

            case R.id.btnFacility:

                if (facility != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facility));
                    startActivity(browserIntent);
                }
                break;

            case R.id.btnSchedule:

                // The schedule screen needs no fetched data, so this case works before getInfo
                // finishes.
                Intent sched = new Intent(this, ScheduleActivity.class);
                startActivity(sched);
                break;
        }
    }



    public void getInfo() {
        // AsyncTask.execute runs the runnable on AsyncTask's shared serial executor, so onCreate
        // returns without waiting for the response.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    // This is the same endpoint Directory uses, with type=fan in place of
                    // type=judge.
                    String InfoUrl = ApiConfig.BASE_URL + "get_show_info&type=fan";

                    Log.e("Url", InfoUrl);
                    new ApiConnectionAlternative().connect(new OnApiResponseAlternativeListener() {
                        @Override
                        public void onSuccess(String result) {

                            try {
                                Log.e("RESPONSE11", result);
                                jsonObject = new JSONObject(result);

                                // All three keys are optional and checked with has, so a response
                                // that lacks one leaves that field null instead of failing the
                                // parse.
                                if (jsonObject.has("pdf_facility")) {

                                    facility = jsonObject.getString("pdf_facility");
                                }

                                if (jsonObject.has("pdf_menu")) {

                                    concession = jsonObject.getString("pdf_menu");
                                }

                                if (jsonObject.has("pdf_info")) {

                                    additional = jsonObject.getString("pdf_info");
                                }

                            } catch (JSONException e) {
                                // A response that is not valid JSON fails in the JSONObject
                                // constructor and ends here with no field set.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            // Only a failed request shows a toast; parse errors are only printed,
                            // and exceptions thrown while starting the request are dropped by the
                            // outer catch.
                            Toast.makeText(FanInfo.this, "Oops something went wrong..", Toast.LENGTH_SHORT).show();
                        }
                    }, null, InfoUrl);


                } catch (Exception e) {
                }
            }
        });
    }
}
