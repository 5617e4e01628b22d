/*
 * Acts as a start screen that loads option lists from the server and lets the user pick a class, a
 * schedule and an event before moving on. onCreate shows a loading dialog and getInit fetches
 * get_init in the background. parseResponseJson refills the shared ClassList, ScheduleList and
 * EventList and the Scores link, then dismisses the dialog. Each picker button opens an
 * AlertDialog holding a ListView over one list and stores the picked id; picking an event calls
 * reloadPage, which fetches get_init for that event through the same parse. Submit sends the
 * chosen ids and the typed name to TeamListActivity.
 */
package com.dordenia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenia.api.ApiConfig;
import com.dordenia.api.ApiConnectionAlternative;
import com.dordenia.api.OnApiResponseAlternativeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnDirectorPacket, btnLogisticsSchedule, btnScores,btnSubmit;
    Intent i;
    EditText etName;
    Button etClass;
    Button etSchedule,etChamp;
    /**
     * The picked ids start empty, so a Submit before any pick sends empty strings. reloadPage runs
     * only after an event pick has set sEventId.
     */
    String sClassId = "", sScheduleId = "",sEventId = "";
    /**
     * These are the backing lists for the three pickers. parseResponseJson clears and refills
     * them, and each picker's adapter wraps the list itself when opened.
     */
    ArrayList<ClassOptions> ClassList = new ArrayList<>();
    ArrayList<Schedule> ScheduleList = new ArrayList<>();
    ArrayList<EventOptions> EventList = new ArrayList<>();
    /**
     * Scores is the link read from the init response's scores key.
     */
    String Scores,LogisticsSchedule,DirectorPacket;
    String sName = "";
    Map<String, String> map;
    private ProgressDialog pd;
    ProgressDialog progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        btnScores = findViewById(R.id.btnScores);
        btnScores.setOnClickListener(this);

        btnDirectorPacket = findViewById(R.id.btnDirectory);
        btnDirectorPacket.setOnClickListener(this);

        btnLogisticsSchedule = findViewById(R.id.btnSchedule);
        btnLogisticsSchedule.setOnClickListener(this);

        etName = findViewById(R.id.etName);
        etClass = findViewById(R.id.etClass);
        etSchedule = findViewById(R.id.etSchedule);
        etClass.setOnClickListener(this);
        etSchedule.setOnClickListener(this);

        etChamp = findViewById(R.id.etChamp);
        etChamp.setOnClickListener(this);

        // parseResponseJson, or onFailed when the request fails, dismisses this dialog.
        pd = ProgressDialog.show(this, "", "Loading ...");
        getInit();

    }

    @Override
    public void onClick(View view) {
        // i is started only in the Scores case, where it carries the url extra for
        // WebViewActivity.
        i = new Intent(this, WebViewActivity.class);
        switch (view.getId()) {

            case R.id.btnDirectory:
                Log.e("CLICKED", "btnDirectory");
                Intent intentDirectory = new Intent(this, Directory.class);
                startActivity(intentDirectory);
                break;

            // This button opens FanInfo, not a schedule screen.
            case R.id.btnSchedule:
                Log.e("CLICKED", "btnSchedule");
                Intent intentFan = new Intent(this, FanInfo.class);
                startActivity(intentFan);
                break;

            case R.id.btnScores:
                Log.e("CLICKED", "btnScores");
                // Scores stays null until a parse reads it, so a click before loading finishes
                // passes a null url extra.
                i.putExtra("url", Scores);
                startActivity(i);
                break;

            case R.id.btnSubmit:
                Log.e("CLICKED", "btnSubmit");

                // The name is read when Submit is clicked, not as the user types.
                sName = etName.getText().toString();

                // sEventId is not passed on; the event choice only changes which options
                // reloadPage loads.
                Intent ii = new Intent(this, TeamListActivity.class);
                ii.putExtra("classid", sClassId);
                ii.putExtra("scheduleid", sScheduleId);
                ii.putExtra("name", sName);
                startActivity(ii);


                break;
            case R.id.etChamp:
                Log.e("CLICKED", "etChamp");

                // Each picker inflates item_spinner, whose ListView with id spn is looked up
                // below, and hosts it in a new AlertDialog on every click.
                LayoutInflater li2 = LayoutInflater.from(this);
                View promptsView2 = li2.inflate(R.layout.item_spinner, null);

                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
                alertDialogBuilder2.setView(promptsView2);

                final AlertDialog alertDialog2 = alertDialogBuilder2.create();

                ListView mSpinner2 = promptsView2.findViewById(
                        R.id.spn);

                // The sort runs in place on EventList, the same list the adapter wraps, and
                // compares ids as strings, so ids 2, 10 and 9 come out as 10, 2, 9.
                Collections.sort(EventList, new Comparator<EventOptions>() {
                    public int compare(EventOptions eventOptions, EventOptions t1) {
                        return eventOptions.getId().compareTo(t1.getId());
                    }
                });

                // Rows show EventOptions.toString, which is the date read from each event_list
                // entry.
                ArrayAdapter<EventOptions> adapter2 = new ArrayAdapter<EventOptions>(getApplicationContext(),
                        android.R.layout.simple_spinner_dropdown_item, EventList) {
                    // After the default binding, each row's text is recolored black, whatever
                    // color the dropdown layout gives it under the application context.
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                        return view;
                    }
                };

                mSpinner2.setAdapter(adapter2);

                mSpinner2.performClick();
                alertDialog2.show();

                mSpinner2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        EventOptions s = (EventOptions) adapterView.getItemAtPosition(i);
                        // The picked event's id is what reloadPage sends as current_event.
                        sEventId = s.getId();

                        etChamp.setText(s.getName());

                        alertDialog2.dismiss();

                        // A new loading dialog replaces pd. The parse after reloadPage, or its
                        // onFailed, dismisses it.
                        pd = ProgressDialog.show(InitActivity.this, "", "Loading ...");
                        reloadPage();

                    }
                });

                break;

            case R.id.etClass:

                Log.e("CLICKED", "etClass");

                LayoutInflater li1 = LayoutInflater.from(this);
                View promptsView1 = li1.inflate(R.layout.item_spinner, null);

                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
                alertDialogBuilder1.setView(promptsView1);

                final AlertDialog alertDialog1 = alertDialogBuilder1.create();

                ListView mSpinner1 = promptsView1.findViewById(
                        R.id.spn);
                // Class options keep the server's order; unlike events they are not sorted.
                ArrayAdapter<ClassOptions> adapter1 = new ArrayAdapter<ClassOptions>(getApplicationContext(),
                        android.R.layout.simple_spinner_dropdown_item, ClassList) {
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                        return view;
                    }
                };
                mSpinner1.setAdapter(adapter1);

                alertDialog1.show();

                mSpinner1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ClassOptions c = (ClassOptions) parent.getItemAtPosition(position);
                        // Picking a class sets only its id and label, and no reload follows,
                        // unlike the event picker.
                        sClassId = c.getId();
                        etClass.setText(c.getName());

                        alertDialog1.dismiss();
                    }
                });

                break;

            case R.id.etSchedule:

                Log.e("CLICKED", "etSchedule");

                LayoutInflater li = LayoutInflater.from(this);
                View promptsView = li.inflate(R.layout.item_spinner, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setView(promptsView);

                final AlertDialog alertDialog = alertDialogBuilder.create();

                ListView mSpinner = promptsView.findViewById(
                        R.id.spn);
                // Schedule options likewise keep the server's order.
                ArrayAdapter<Schedule> adapter = new ArrayAdapter<Schedule>(getApplicationContext(),
                        android.R.layout.simple_spinner_dropdown_item, ScheduleList) {
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                        return view;
                    }
                };
                Log.e("ScheduleList", ScheduleList.toString());
                mSpinner.setAdapter(adapter);

                mSpinner.performClick();
                alertDialog.show();

                mSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        Schedule s = (Schedule) adapterView.getItemAtPosition(i);
                        // This is the id Submit sends as scheduleid, while the button shows the
                        // name.
                        sScheduleId =  s.getId();

                        etSchedule.setText(s.getName());

                        alertDialog.dismiss();


                    }
                });

                break;
        }
    }

    /**
     * Repeats getInit's request for the chosen event. The parse replaces all three lists, while
     * sClassId and sScheduleId keep any ids picked from the earlier lists.
     */
    public void reloadPage() {

        Log.e("reloadPage","will this show up");

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    // For example, sEventId "2" gives BASE_URL + "get_init&current_event=2".
                    String InitUrl = ApiConfig.BASE_URL + "get_init&current_event="+sEventId;

                    Log.e("Url", InitUrl);
                    new ApiConnectionAlternative().connect(new OnApiResponseAlternativeListener() {
                        @Override
                        public void onSuccess(String result) {

                            parseResponseJson(result);
                        }

                        @Override
                        public void onFailed(String message) {
                            Toast.makeText(InitActivity.this, "Oops something went wrong..", Toast.LENGTH_SHORT).show();
                            // Dismissing here ends the loading dialog when the request fails,
                            // since parseResponseJson does not run in that case.
                            pd.dismiss();
                        }
                    }, null, InitUrl);


                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Fetches get_init with no event to load the first option lists; onCreate calls it once, after
     * pd is shown.
     */
    public void getInit() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    String InitUrl = ApiConfig.BASE_URL + "get_init";

                    Log.e("Url", InitUrl);
                    new ApiConnectionAlternative().connect(new OnApiResponseAlternativeListener() {
                        @Override
                        public void onSuccess(String result) {

                            parseResponseJson(result);
                        }

                        @Override
                        public void onFailed(String message) {
                            Toast.makeText(InitActivity.this, "Oops something went wrong..", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    }, null, InitUrl);


                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The lists are cleared before parsing, so a failed parse leaves them empty or holding only
     * the entries read before the error.
     */
    private void parseResponseJson(String result) {
        try {
            ClassList.clear();
            ScheduleList.clear();
            EventList.clear();
            JSONObject jsonObject = new JSONObject(result);

            // scores is read first, so if it is missing the JSONException is thrown before any
            // list is filled and all three stay empty.
            Scores = jsonObject.getString("scores");

            JSONArray jsonArray = jsonObject.getJSONArray("class_options");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsn = jsonArray.getJSONObject(i);
                // Each entry needs both id and name; a missing key throws and stops the rest of
                // the parse.
                ClassList.add(new ClassOptions(jsn.getString("id"), jsn.getString("name")));

            }

            JSONArray jsonArrays = jsonObject.getJSONArray("schedule_options");
            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject jsn = jsonArrays.getJSONObject(i);
                ScheduleList.add(new Schedule(jsn.getString("id"), jsn.getString("name")));

            }

            JSONArray jsonEvent = jsonObject.getJSONArray("event_list");
            for (int i = 0; i < jsonEvent.length(); i++) {
                JSONObject jsn = jsonEvent.getJSONObject(i);
                // Event entries use their date as the display name, so the event picker lists
                // dates.
                EventList.add(new EventOptions(jsn.getString("id"), jsn.getString("date")));
            }

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }


        } catch (JSONException e) {
            e.printStackTrace();

            // A malformed response also dismisses the dialog, so loading does not stay on screen
            // after a bad response.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }
}
