/*
 * Shows one team's details and photos and lets the user vote for it. onCreate reads the "teamid"
 * extra into Team_Id and passes it to getTeamDetails, which fetches the record, fills the text
 * views and builds a PhotoViewerAdapter over the image URLs for the ViewPager. The vote button
 * routes through onClick to vote, which calls post_vote for the same Team_Id and shows the
 * server's message in a dialog. Both requests run on AsyncTask's background executor and report
 * failures with a toast.
 */
package com.dordenia;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenia.api.ApiConfig;
import com.dordenia.api.ApiConnection;
import com.dordenia.api.ApiConnectionAlternative;
import com.dordenia.api.OnApiResponseAlternativeListener;
import com.dordenia.api.OnApiResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvTeamName, tvLocation, tvTeamClass, tvShowTitle, tvDirector, tvStaff;
    Button ivBack;
    private ViewPager viewPager;
    private PhotoViewerAdapter adapter;
    Button voteBtn;
    String Team_Id;
    private ArrayList<String> images;
    /**
     * PagesCount is set to the number of image URLs in the details response; currentPage starts at
     * 0.
     */
    int currentPage = 0, PagesCount = 0;
    String message;
    JSONObject jsonObject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamdetails);

        tvTeamName = findViewById(R.id.tvTeamName);
        tvLocation = findViewById(R.id.tvLocation);
        tvTeamClass = findViewById(R.id.tvTeamClass);
        tvShowTitle = findViewById(R.id.tvShowTitle);
        tvDirector = findViewById(R.id.tvDirector);
        tvStaff = findViewById(R.id.tvStaff);
        tvStaff.setMovementMethod(new ScrollingMovementMethod());
        voteBtn = findViewById(R.id.btnVote);
        voteBtn.setOnClickListener(this);

        // The id arrives as a string under "teamid", as put by ScheduleActivity and
        // TeamListActivity when a row is tapped.
        Team_Id = getIntent().getExtras().getString("teamid");
        getTeamDetails(Team_Id);

        viewPager = findViewById(R.id.pager);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        images = new ArrayList<>();
    }

    /**
     * The activity is registered as click listener only on the vote button, so every click
     * reaching here means a vote.
     */
    @Override
    public void onClick(View view) {
        vote();
    }

    public void vote() {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {

                    // The team id is passed as a query parameter after the endpoint name.
                    String InfoUrl = ApiConfig.BASE_URL + "post_vote&team_id=" + Team_Id;

                    Log.e("Url", InfoUrl);

                    new ApiConnectionAlternative().connect(new OnApiResponseAlternativeListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                Log.e("RESPONSE11", result);

                                // The response must be a JSON object with a "message" string; that
                                // text becomes the dialog body as-is.
                                jsonObject = new JSONObject(result);
                                message = jsonObject.getString("message");

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(TeamDetailsActivity.this);
                                builder1.setMessage(message);
                                // Cancelable lets back or an outside tap dismiss the dialog, and
                                // the single Cancel button does the same.
                                builder1.setCancelable(true);

                                builder1.setNegativeButton(
                                        "Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert11 = builder1.create();
                                alert11.show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            Toast.makeText(TeamDetailsActivity.this, "Oops something went wrong..", Toast.LENGTH_SHORT).show();
                        }
                    }, null, InfoUrl);
                } catch (Exception e) {

                }
            }
        };
        AsyncTask.execute(run);
    }

    public void getTeamDetails(final String TeamId) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {

                    String TeamUrl = ApiConfig.BASE_URL + "get_team_by_id&team_id=" + TeamId;

                    Log.e("Url", TeamUrl);

                    // Unlike the other requests this uses ApiConnection, whose listener receives
                    // an already parsed JSONObject instead of a raw string.
                    new ApiConnection().connect(new OnApiResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                Log.e("RESPONSE11", jsonObject.toString());
                                // The record sits under a key equal to the team id itself, so for
                                // id 7 the body has the shape {"7": {...}}.
                                JSONObject jsn = jsonObject.getJSONObject(TeamId);

                                tvTeamName.setText(jsn.getString("team_name"));
                                tvDirector.setText("Director : " + jsn.getString("director"));
                                tvLocation.setText(jsn.getString("location"));
                                tvShowTitle.setText("Show Title : " + jsn.getString("show_title"));
                                tvTeamClass.setText("Class : " + jsn.getString("class"));
                                // staff is read with get rather than getString, so a non-string
                                // value such as an array is shown through its toString form.
                                tvStaff.setText("Staff : " + jsn.get("staff"));
                                JSONArray jsonArray = jsn.getJSONArray("images");
                                // jsonArray.get(0) throws JSONException when images is empty,
                                // which jumps to the catch and skips the pager setup below.
                                Log.e("Images", jsonArray.get(0).toString());
                                Log.e("Images Length", jsonArray.length() + "");
                                PagesCount = jsonArray.length();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Log.e("Images", jsonArray.get(i).toString());
                                    // add(i, ...) inserts at position i; since images starts empty
                                    // and i counts up from 0, URLs end up in response order.
                                    images.add(i, jsonArray.get(i).toString());
                                }

                                // The adapter is built once, after the loop has filled images, so
                                // the pager receives every URL at once.
                                adapter = new PhotoViewerAdapter(TeamDetailsActivity.this, images, "0");
                                viewPager.setAdapter(adapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            Toast.makeText(TeamDetailsActivity.this, "Oops something went wrong..", Toast.LENGTH_SHORT).show();
                        }
                    }, null, TeamUrl);
                } catch (Exception e) {

                }
            }
        };
        AsyncTask.execute(run);
    }
}
