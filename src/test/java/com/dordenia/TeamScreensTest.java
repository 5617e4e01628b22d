/*
 * Covers the schedule, team list and team details screens against FakeBackend: each test seeds the
 * matching call's body, starts the screen with the extras it reads, and waits on the main looper
 * for the data. It then checks row texts, the filters sent, the team id handed onward, the details
 * labels and the vote reply.
 */
package com.dordenia;

import static com.dordenia.FakeBackend.answers;
import static com.dordenia.FakeBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest {

    @Before
    public void setUp() {
        FakeBackend.reset();
    }

    private static Intent withExtra(String key, String value) {
        // A fresh intent carrying one string extra, for building activities with Robolectric.
        return new Intent().putExtra(key, value);
    }

    /** Lays the list out, checks its row's texts, taps it and returns the team id that the details screen gets. */
    private static String tapRow(Activity activity, RecyclerView list, int row, String shown) {
        // Without a measure and layout pass no holders exist and the lookup below returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ViewGroup item = (ViewGroup) list.findViewHolderForAdapterPosition(row).itemView;
        StringBuilder texts = new StringBuilder();
        // Joins every direct child's text in layout order with a trailing |, so the second
        // schedule row reads 09:40|Pulse|Senior|; every child must be a TextView.
        for (int i = 0; i < item.getChildCount(); i++) {
            texts.append(((TextView) item.getChildAt(i)).getText()).append('|');
        }
        assertEquals(shown, texts.toString());
        item.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The id comes from the tapped row's Team, so this checks that the listener got the right
        // row.
        return next.getStringExtra("teamid");
    }

    @Test
    public void scheduleListsRowsAndOpensTeam() {
        answers.put("get_schedule", "[{\"team_id\":\"7\",\"team_name\":\"Stars\",\"performance_time\":\"09:00\",\"class\":\"Junior\"},"
                + "{\"team_id\":\"8\",\"team_name\":\"Pulse\",\"performance_time\":\"09:40\",\"class\":\"Senior\"}]");
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        RecyclerView list = schedule.findViewById(R.id.my_recycler_view);
        // Waits for both rows before laying out, else the tap could land on an empty list.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the second entry, team 8, so the schedule screen keeps the server's order.
        assertEquals("8", tapRow(schedule, list, 1, "09:40|Pulse|Senior|"));
    }

    @Test
    public void teamListSendsFiltersAndOpensTeam() {
        answers.put("get_team_list", "{\"7\":{\"team_id\":\"7\",\"team_name\":\"Stars\",\"show_title\":\"Aurora\","
                + "\"class\":\"Junior\",\"location\":\"Springfield\"}}");
        Intent filters = withExtra("name", "A B").putExtra("classid", "").putExtra("scheduleid", "21");
        TeamListActivity teams = Robolectric.buildActivity(TeamListActivity.class, filters).setup().get();
        RecyclerView list = teams.findViewById(R.id.reViewSchoolList);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The expected tail shows the name encoded as A%20B, the empty classid left out, and
        // scheduleid sent as time.
        assertTrue(FakeBackend.requests.get(0).endsWith("call=get_team_list&team_name=A%20B&time=21"));
        assertEquals("7", tapRow(teams, list, 0, "Stars|Aurora|Junior|Springfield|"));
    }

    @Test
    public void teamEntryLackingKeyKeepsEarlierTeams() {
        // Team 8 has only team_id, so parsing stops there: team 7 is kept and team 9 after it is
        // never added.
        answers.put("get_team_list", "{\"7\":{\"team_id\":\"7\",\"team_name\":\"Stars\",\"show_title\":\"Aurora\","
                + "\"class\":\"Junior\",\"location\":\"Springfield\"},\"8\":{\"team_id\":\"8\"},\"9\":"
                + "{\"team_id\":\"9\",\"team_name\":\"Late\",\"show_title\":\"-\",\"class\":\"-\",\"location\":\"-\"}}");
        TeamListActivity teams = Robolectric.buildActivity(TeamListActivity.class, withExtra("name", "")).setup().get();
        // The team field being set marks that the answer was handled.
        waitFor(() -> teams.team != null);
        assertEquals(1, ((RecyclerView) teams.findViewById(R.id.reViewSchoolList)).getAdapter().getItemCount());
    }

    @Test
    public void detailsShowTeamAndPhotosAndVoteShowsMessage() {
        // Details arrive keyed by team id, matching the teamid extra 7; the two image URLs feed
        // the photo pager.
        answers.put("get_team_by_id", "{\"7\":{\"team_name\":\"Stars\",\"director\":\"Ana\",\"location\":\"Springfield\","
                + "\"show_title\":\"Aurora\",\"class\":\"Junior\",\"staff\":\"Ana, Tom\",\"images\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]}}");
        answers.put("post_vote", "{\"message\":\"Vote counted\"}");
        TeamDetailsActivity details = Robolectric.buildActivity(TeamDetailsActivity.class, withExtra("teamid", "7")).setup().get();
        waitFor(() -> details.tvTeamName.getText().length() > 0);

        assertEquals("Stars", details.tvTeamName.getText().toString());
        // Most fields get a label prefix; name and location are shown bare.
        assertEquals("Director : Ana", details.tvDirector.getText().toString());
        assertEquals("Springfield", details.tvLocation.getText().toString());
        assertEquals("Show Title : Aurora", details.tvShowTitle.getText().toString());
        assertEquals("Class : Junior", details.tvTeamClass.getText().toString());
        assertEquals("Staff : Ana, Tom", details.tvStaff.getText().toString());
        assertEquals(2, ((ViewPager) details.findViewById(R.id.pager)).getAdapter().getCount());

        details.voteBtn.performClick();
        // Waits for any dialog, here the one built from post_vote's message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Vote counted", message.getText().toString());
        // The vote request must carry the same team id the screen was started with.
        assertTrue(FakeBackend.requested("call=post_vote&team_id=7"));
    }

    @Test
    public void detailsBodyNotJsonObjectShowsToastAndBackCloses() {
        // An array is not a JSON object, so the screen reports failure with the toast.
        answers.put("get_team_by_id", "[]");
        TeamDetailsActivity details = Robolectric.buildActivity(TeamDetailsActivity.class, withExtra("teamid", "7")).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Oops something went wrong..", ShadowToast.getTextOfLatestToast());
        // The back button finishes the activity even after a failed load.
        details.ivBack.performClick();
        assertTrue(details.isFinishing());
    }
}
