/*
 * Exercises the splash-to-init flow against FakeBackend: each test seeds get_init with INIT or a
 * variant, builds InitActivity, waits for the latest dialog to close and checks the parsed lists,
 * the picker dialogs and the extras handed to the next screen.
 */
package com.dordenia;

import static com.dordenia.FakeBackend.answers;
import static com.dordenia.FakeBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Two classes, one schedule and three events whose ids are out of order, so the event sort can
     * be observed.
     */
    static final String INIT = "{\"scores\":\"http://127.0.0.1/scores\","
            + "\"class_options\":[{\"id\":\"11\",\"name\":\"Junior\"},{\"id\":\"12\",\"name\":\"Senior\"}],"
            + "\"schedule_options\":[{\"id\":\"21\",\"name\":\"Morning\"}],"
            + "\"event_list\":[{\"id\":\"2\",\"date\":\"April\"},{\"id\":\"10\",\"date\":\"May\"},{\"id\":\"1\",\"date\":\"March\"}]}";

    @Before
    public void setUp() {
        FakeBackend.reset();
        answers.put("get_init", INIT);
    }

    private InitActivity loaded() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Setup alone is not enough; the answer is delivered through the main looper, so the
        // dialog stays up until the looper is idled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** Taps a picker button and picks the given row of its list dialog. */
    private static void pick(InitActivity activity, int button, int row) {
        activity.findViewById(button).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.spn);
        // Position and id get the same value; row indexes the list as shown in the dialog.
        list.performItemClick(null, row, row);
    }

    @Test
    public void splashOpensInitScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void initLoadsOptionsAndClosesLoadingDialog() {
        InitActivity activity = loaded();
        assertEquals("http://127.0.0.1/scores", activity.Scores);
        assertEquals("[Junior, Senior]", activity.ClassList.toString());
        assertEquals("[Morning]", activity.ScheduleList.toString());
        assertEquals(3, activity.EventList.size());
        // Only membership is checked here, since the order is set by the sort tested below.
        assertTrue(activity.EventList.contains(new EventOptions("10", "May")));
    }

    @Test
    public void missingInitKeyKeepsEarlierListsAndClosesDialog() {
        // Renaming the key makes parsing stop partway: classes parsed before it stay, while
        // schedule and events stay empty.
        answers.put("get_init", INIT.replace("schedule_options", "other"));
        InitActivity activity = loaded();
        assertEquals(2, activity.ClassList.size());
        assertTrue(activity.ScheduleList.isEmpty());
        assertTrue(activity.EventList.isEmpty());
    }

    @Test
    public void failedInitShowsToast() {
        // No answers at all makes FakeBackend reply 500, which reaches InitActivity as a failure.
        answers.clear();
        Robolectric.buildActivity(InitActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Oops something went wrong..", ShadowToast.getTextOfLatestToast());
        // The dialog must close on failure too, not only on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickedClassScheduleAndNameGoToTeamList() {
        InitActivity activity = loaded();
        // Row 1 of the class list is Senior with id 12 and row 0 of the schedule list is Morning
        // with id 21, matching the extras checked below.
        pick(activity, R.id.etClass, 1);
        pick(activity, R.id.etSchedule, 0);
        assertEquals("Senior", activity.etClass.getText().toString());
        assertEquals("Morning", activity.etSchedule.getText().toString());
        activity.etName.setText("Star");
        activity.btnSubmit.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("classid"));
        assertEquals("21", next.getStringExtra("scheduleid"));
        assertEquals("Star", next.getStringExtra("name"));
    }

    @Test
    public void eventPickSortsByIdAndReloadsWithItsId() {
        InitActivity activity = loaded();
        // Changes the next get_init answer so the reload can be told apart from the first load.
        answers.put("get_init", INIT.replace("Junior", "Finals"));
        pick(activity, R.id.etChamp, 1);
        // Sorted as strings: 1, 10, 2; row 1 is the May event.
        assertEquals("May", activity.etChamp.getText().toString());
        waitFor(() -> activity.ClassList.toString().contains("Finals"));
        // The reload must send the picked event's id, 10, as current_event.
        assertTrue(FakeBackend.requested("call=get_init&current_event=10"));
    }

    @Test
    public void scoresOpenInWebView() {
        InitActivity activity = loaded();
        activity.btnScores.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The scores URL from INIT passes unchanged through the intent to WebViewActivity.
        assertEquals("http://127.0.0.1/scores", next.getStringExtra("url"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("http://127.0.0.1/scores", shadowOf(page.webView).getLastLoadedUrl());
    }
}
