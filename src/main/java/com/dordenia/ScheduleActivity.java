/*
 * Shows the performance schedule as a vertical list. onCreate wires the back button, starts
 * getInfo and builds a RecyclerView with a ScheduleAdapter over teamList. getInfo requests
 * "get_schedule" in the background, turns each array element into a Team with id, name,
 * performance time and class, appends it to teamList and notifies the adapter. Tapping a row opens
 * TeamDetailsActivity with that team's id, which the details screen uses to load the team.
 */
package com.dordenia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dordenia.api.ApiConfig;
import com.dordenia.api.ApiConnectionAlternative;
import com.dordenia.api.OnApiResponseAlternativeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleActivity extends Activity {

    /**
     * Filled by getInfo's response handler, which then calls notifyDataSetChanged on mAdapter;
     * this same list object is the one handed to ScheduleAdapter in onCreate.
     */
    private List<Team> teamList = new ArrayList<>();
    JSONArray jsonArray;
    Map<String, String> map;
    Team t;
    Button Back;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule);

        Back = findViewById(R.id.ivBack);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getInfo();
        recyclerView = findViewById(R.id.my_recycler_view);
        mAdapter = new ScheduleAdapter(teamList, new OnItemClickListener() {
            @Override
            public void onItemClick(Team team) {
                Intent i = new Intent(ScheduleActivity.this, TeamDetailsActivity.class);
                // The key "teamid" must match the one TeamDetailsActivity reads in its onCreate,
                // and the id stays a string end to end.
                i.putExtra("teamid", team.getTeamId());
                startActivity(i);
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Replaces the default divider drawable with horizontal_divider, drawn between rows of the
        // vertical list.
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable horizontalDivider = ContextCompat.getDrawable(this, R.drawable.horizontal_divider);
        horizontalDecoration.setDrawable(horizontalDivider);
        recyclerView.addItemDecoration(horizontalDecoration);
    }

    public void getInfo() {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {

                    // The endpoint name is appended straight to BASE_URL, with no query
                    // parameters.
                    String InfoUrl = ApiConfig.BASE_URL + "get_schedule";

                    Log.e("Url", InfoUrl);

                    new ApiConnectionAlternative().connect(new OnApiResponseAlternativeListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                Log.e("RESPONSE11", result);
                                // Expects a top-level JSON array; a body of another shape throws
                                // JSONException, which is only printed, so the list stays empty.
                                jsonArray = new JSONArray(result);

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsn = jsonArray.getJSONObject(i);
                                    // The three-argument constructor sets id, name and showTime,
                                    // and class is set separately, so show title and location stay
                                    // null for schedule entries.
                                    Team team = new Team(jsn.getString("team_id"), jsn.getString("team_name"),
                                            jsn.getString("performance_time"));
                                    team.setTeamClass(jsn.getString("class"));
                                    teamList.add(team);
                                }
                                mAdapter.notifyDataSetChanged();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            // A failed request only shows a short toast; nothing is retried.
                            Toast.makeText(ScheduleActivity.this, "Oops something went wrong..", Toast.LENGTH_SHORT).show();
                        }
                    }, null, InfoUrl);
                } catch (Exception e) {

                }
            }
        };
        // AsyncTask.execute runs the Runnable on AsyncTask's shared serial executor, keeping the
        // network call off the main thread.
        AsyncTask.execute(run);
    }
}
