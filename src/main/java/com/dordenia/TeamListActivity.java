/*
 * Lists teams matching optional filters from the launching intent and opens a team's details on
 * tap. onCreate sets up the RecyclerView with a TeamAdapter over teamList, then builds a
 * "get_team_list" URL from the "name", "classid" and "scheduleid" extras and hands it to
 * getTeamData. getTeamData fetches the result in the background, turns each value of the response
 * object into a Team, appends it to teamList and notifies the adapter.
 */
package com.dordenia;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dordenia.api.ApiConfig;
import com.dordenia.api.ApiConnectionAlternative;
import com.dordenia.api.OnApiResponseAlternativeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamListActivity extends AppCompatActivity {

    /**
     * Holds the last Team built by the response loop; each row is a new object, so only teamList
     * carries all results.
     */
    Team team;
    private List<Team> teamList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TeamAdapter mAdapter;
    Button Back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamlist);

        Back = findViewById(R.id.ivBack);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.reViewSchoolList);

        mAdapter = new TeamAdapter(teamList, new OnItemClickListener() {
            @Override
            public void onItemClick(Team team) {
                Intent i = new Intent(TeamListActivity.this, TeamDetailsActivity.class);
                // The key "teamid" must match the one TeamDetailsActivity reads.
                i.putExtra("teamid", team.getTeamId());
                startActivity(i);
            }
        });

        // The layout manager gets the application context, while the divider below uses the
        // activity itself.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable horizontalDivider = ContextCompat.getDrawable(this, R.drawable.horizontal_divider);
        horizontalDecoration.setDrawable(horizontalDivider);
        recyclerView.addItemDecoration(horizontalDecoration);

        Bundle bundle = getIntent().getExtras();
        // A missing key makes getString return null, which TextUtils.isEmpty treats like an empty
        // string, so that filter is simply left out.
        String ClassId = bundle.getString("classid");
        String ScheduleId = bundle.getString("scheduleid");
        String Name = bundle.getString("name");

        String URL = ApiConfig.BASE_URL + "get_team_list";

        // Each non-empty filter adds one encoded parameter in the fixed order name, class, time;
        // name "Red Team" and class "3" give get_team_list&team_name=Red%20Team&class=3.
        if(!TextUtils.isEmpty(Name)){
            URL = URL + "&team_name" + "=" + Uri.encode(Name);
        }
        if(!TextUtils.isEmpty(ClassId)){
            URL = URL + "&class" + "=" + Uri.encode(ClassId);
        }
        if(!TextUtils.isEmpty(ScheduleId)){
            URL = URL + "&time" + "=" + Uri.encode(ScheduleId);
        }

        getTeamData(URL);
    }

    public void getTeamData(final String URL) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {


                    Log.e("Url", URL);

                    new ApiConnectionAlternative().connect(new OnApiResponseAlternativeListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                Log.e("RESPONSE11", result);

                                // The response is an object whose values are team records; the
                                // keys are used only for lookup, and rows are added in the order
                                // keys() yields them.
                                JSONObject jsn = new JSONObject(result);

                                // ii is only logged and does not bound the loop.
                                int ii = jsn.length();

                                Log.e("ii", ii + "");

                                Iterator<String> keys = jsn.keys();

                                while (keys.hasNext()) {

                                    String keyValue = keys.next();

                                    // Each value must be an object with all five fields; a missing
                                    // one throws JSONException and ends the loop, leaving teams
                                    // already added in teamList with no notifyDataSetChanged call.
                                    JSONObject json = jsn.getJSONObject(keyValue);
                                    String TeamId = json.getString("team_id");
                                    String TeamName = json.getString("team_name");
                                    String ShowTitle = json.getString("show_title");
                                    String TeamClass = json.getString("class");
                                    String Location = json.getString("location");

                                    team = new Team(TeamId, TeamName, ShowTitle, TeamClass, Location);
                                    teamList.add(team);
                                }

                                mAdapter.notifyDataSetChanged();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            // A failed request only shows a short toast, and the list keeps
                            // whatever it already held.
                            Toast.makeText(TeamListActivity.this, "Oops something went wrong..", Toast.LENGTH_SHORT).show();
                        }
                    }, null, URL);
                } catch (Exception e) {

                }
            }
        };
        // Runs on AsyncTask's shared serial executor, like the requests on the other screens.
        AsyncTask.execute(run);
    }
}
