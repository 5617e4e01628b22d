/*
 * Each step drives a real screen, lets the main looper run until the backend answer shows up,
 * prints it, and builds the next activity from the intent the screen started. Steps are chained,
 * so a screen that starts nothing leaves next with a null intent and stops the walk there.
 */
package com.dordenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric from its launcher against the backend that -Dapi.url names
 * (see README), walks start screen, team list, details and vote, and prints what each shows. Not
 * part of the test suite: run it with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    /**
     * Runs the looper in 10 ms slices, at most 500 of them, and returns quietly on timeout so the
     * walk goes on with whatever loaded.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the given activity queued and builds the target from it, so its extras
        // reach onCreate.
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("\n== " + type.getSimpleName() + " " + intent.getExtras());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() {
        System.out.println("Backend: " + com.dordenia.api.ApiConfig.BASE_URL);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        InitActivity init = next(splash, InitActivity.class);
        // Lists are printed only once the latest dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        System.out.println("Events: " + init.EventList + "\nClasses: " + init.ClassList
                + "\nSchedule: " + init.ScheduleList + "\nScores: " + init.Scores);

        init.etClass.performClick();
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.spn);
        // Picks the second row of the class dialog; position and id are both 1.
        classes.performItemClick(null, 1, 1);
        System.out.println("Picked class: " + init.etClass.getText());
        init.btnSubmit.performClick();

        TeamListActivity teams = next(init, TeamListActivity.class);
        RecyclerView list = teams.findViewById(R.id.reViewSchoolList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Robolectric does not lay out views here by itself, so the list is measured and laid out
        // by hand; without this no row holder exists and the lookup below returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        System.out.println("Rows: " + list.getAdapter().getItemCount() + ", first: "
                + ((TextView) row.itemView.findViewById(R.id.tvTeamName)).getText());
        row.itemView.performClick();

        TeamDetailsActivity details = next(teams, TeamDetailsActivity.class);
        waitFor(() -> details.tvTeamName.getText().length() > 0);
        System.out.println(details.tvTeamName.getText() + "\n" + details.tvShowTitle.getText() + "\n"
                + details.tvTeamClass.getText() + "\n" + details.tvDirector.getText() + "\n"
                + details.tvStaff.getText() + "\nPhotos: " + ((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount());

        // Kept so the wait below can tell the vote answer's dialog from any earlier one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        details.voteBtn.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        System.out.println("Vote: " + ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }
}
