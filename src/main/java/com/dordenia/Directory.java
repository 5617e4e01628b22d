/*
 * Shows show information for judges. On creation it starts a background request for get_show_info
 * with type=judge, stores the returned document links in fields and fills two labels with the
 * timeline and the competition area size. Each document button reads its field and opens the link
 * through an ACTION_VIEW intent only when that field is non-null. A click before the response
 * arrives, or for a key the response lacks, does nothing. The schedule button opens
 * ScheduleActivity and the back arrow finishes the activity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dordenia.api.ApiConfig;
import com.dordenia.api.ApiConnectionAlternative;
import com.dordenia.api.OnApiResponseAlternativeListener;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Directory extends AppCompatActivity implements View.OnClickListener {

    Button Back, btnLogistics, btnArena,btnFacility,btnAdditonal, btnInformationPacket,btnSchedule;

    Intent i;

    TextView comp, size;

    URL log;

    /**
     * The first five are document links filled by getInfo, and each stays null until a response
     * holds its key; timeline and competition hold the label text.
     */
    String logistics, arena, facility, additional, information, timeline, competition;

    JSONObject jsonObject;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e("onCreate", "Something has to work");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory);


        getInfo();

        comp = findViewById(R.id.txtLbl1);

        size = findViewById(R.id.txtLbl2);

        Back = findViewById(R.id.ivBack);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSchedule = findViewById(R.id.btnSchedule);
        btnSchedule.setOnClickListener(this);

        btnLogistics = findViewById(R.id.btnLogistics);
        btnLogistics.setOnClickListener(this);

        btnArena = findViewById(R.id.btnArena);
        btnArena.setOnClickListener(this);

        btnFacility = findViewById(R.id.btnFacility);
        btnFacility.setOnClickListener(this);

        btnAdditonal = findViewById(R.id.btnAdditional);
        btnAdditonal.setOnClickListener(this);

        btnInformationPacket = findViewById(R.id.btnInformationPacket);
        btnInformationPacket.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        Log.e("CLICKED", "Please tell me this worked");
        i = new Intent(this, WebViewActivity.class);
        // Each document button reads its own field: btnAdditional opens the pdf_info link and
        // btnInformationPacket the pdf_info_packet link, as getInfo maps them.
        switch (view.getId()) {
            case R.id.btnAdditional:

                if (additional != null) {
                    // Uri.parse takes the server string as it is, so the URI it yields decides
                    // what the view intent resolves to.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(additional));
                    startActivity(browserIntent);
                }
                break;
            case R.id.btnInformationPacket:

                if(information!= null){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(information));
                    startActivity(browserIntent);
                }
                break;

            case R.id.btnArena:

                if(arena!= null){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arena));
                    startActivity(browserIntent);
                }
                break;

            case R.id.btnFacility:

                if(facility!= null){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facility));
                    startActivity(browserIntent);
                }
                break;

            case R.id.btnLogistics:

                if(logistics!= null){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(logistics));
                    startActivity(browserIntent);
                }

                break;

            case R.id.btnSchedule:

                // Unlike the document buttons, the schedule needs no fetched data and works before
                // getInfo finishes.
                Intent sched = new Intent(this, ScheduleActivity.class);
                startActivity(sched);
                break;

        }


    }

    public void getInfo() {
        // AsyncTask.execute runs the runnable on AsyncTask's shared serial executor, so onCreate
        // returns without waiting for the request.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    // This is the same endpoint FanInfo uses, with type=judge in place of
                    // type=fan.
                    String InfoUrl = ApiConfig.BASE_URL + "get_show_info&type=judge";

                    Log.e("Url", InfoUrl);
                    new ApiConnectionAlternative().connect(new OnApiResponseAlternativeListener() {
                        @Override
                        public void onSuccess(String result) {

                            try {
                                Log.e("RESPONSE11", result);
                                jsonObject = new JSONObject(result);

                                // The five pdf_ keys are optional and checked with has, so a
                                // missing one leaves its field null and its button's click does
                                // nothing.
                                if (jsonObject.has("pdf_logistics")) {

                                    logistics = jsonObject.getString("pdf_logistics");
                                }
                                if (jsonObject.has("pdf_arena")) {

                                    arena = jsonObject.getString("pdf_arena");
                                }
                                if (jsonObject.has("pdf_facility")) {

                                    facility = jsonObject.getString("pdf_facility");
                                }
                                if (jsonObject.has("pdf_info")) {

                                    additional = jsonObject.getString("pdf_info");
                                }
                                if (jsonObject.has("pdf_info_packet")) {

                                    information = jsonObject.getString("pdf_info_packet");
                                }

                                // Unlike the links, these two keys are read without a has check.
                                // getString throws JSONException when either is missing, which
                                // skips both setText calls. Any links read above stay set.
                                timeline = jsonObject.getString("text_timeline");
                                competition = jsonObject.getString("text_comp_size");

                                comp.setText("Timeline: "+timeline);
                                size.setText("Competition Area Size: "+competition);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            // Only a failed request reaches the user as a toast; a malformed
                            // response is only printed by the catch above, and anything thrown
                            // while starting the request is discarded by the outer catch.
                            Toast.makeText(Directory.this, "Oops something went wrong..", Toast.LENGTH_SHORT).show();
                        }
                    }, null, InfoUrl);


                } catch (Exception e) {
                }
            }
        });
    }

}
