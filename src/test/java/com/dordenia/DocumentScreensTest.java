/*
 * Checks the two info screens and the splash ads against FakeBackend: each test sets a canned
 * get_show_info or get_ads body, waits for the screen to fill, then asserts the label texts, the
 * URLs that buttons open and the request sent.
 */
package com.dordenia;

import static com.dordenia.FakeBackend.answers;
import static com.dordenia.FakeBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentScreensTest {

    @Before
    public void setUp() {
        FakeBackend.reset();
    }

    /** Taps the button and returns what it started, or null. */
    private static Intent tap(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // Null when the tap started nothing, which is how an inert button shows.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void judgesScreenShowsLabelsAndOpensLinks() {
        answers.put("get_show_info", "{\"pdf_logistics\":\"http://d/log\",\"pdf_arena\":\"http://d/arena\","
                + "\"pdf_facility\":\"http://d/fac\",\"pdf_info\":\"http://d/info\",\"pdf_info_packet\":\"http://d/packet\","
                + "\"text_timeline\":\"9 to 5\",\"text_comp_size\":\"40 ft\"}");
        Directory directory = Robolectric.buildActivity(Directory.class).setup().get();
        // Done once the timeline label is filled, meaning the answer was applied.
        waitFor(() -> directory.comp.getText().length() > 0);

        assertEquals("Timeline: 9 to 5", directory.comp.getText().toString());
        assertEquals("Competition Area Size: 40 ft", directory.size.getText().toString());
        assertEquals("http://d/log", tap(directory, R.id.btnLogistics).getDataString());
        assertEquals("http://d/arena", tap(directory, R.id.btnArena).getDataString());
        assertEquals("http://d/fac", tap(directory, R.id.btnFacility).getDataString());
        assertEquals("http://d/info", tap(directory, R.id.btnAdditional).getDataString());
        Intent packet = tap(directory, R.id.btnInformationPacket);
        // Only the packet button is checked for ACTION_VIEW; the other link buttons are checked by
        // data alone.
        assertEquals(Intent.ACTION_VIEW, packet.getAction());
        assertEquals("http://d/packet", packet.getDataString());
        assertEquals(ScheduleActivity.class.getName(), tap(directory, R.id.btnSchedule).getComponent().getClassName());
        // Strips everything up to and including the token parameter, so the check covers only the
        // parameters after it and their order.
        assertEquals("call=get_show_info&type=judge", FakeBackend.requests.get(0).replaceFirst(".*token=[^&]*&", ""));
    }

    @Test
    public void fansScreenOpensLinksAndMissingKeyLeavesButtonInert() {
        // No pdf_info key, so the Additional button below should start nothing.
        answers.put("get_show_info", "{\"pdf_facility\":\"http://d/fac\",\"pdf_menu\":\"http://d/menu\"}");
        FanInfo fans = Robolectric.buildActivity(FanInfo.class).setup().get();
        // Waits on the concession field being set before tapping any button.
        waitFor(() -> fans.concession != null);

        assertEquals("http://d/menu", tap(fans, R.id.btnConcession).getDataString());
        assertEquals("http://d/fac", tap(fans, R.id.btnFacility).getDataString());
        assertNull(tap(fans, R.id.btnAdditional));
        assertEquals(ScheduleActivity.class.getName(), tap(fans, R.id.btnSchedule).getComponent().getClassName());
        assertEquals("call=get_show_info&type=fan", FakeBackend.requests.get(0).replaceFirst(".*token=[^&]*&", ""));
    }

    @Test
    public void splashAdsShowBarAndLoadFirstImage() {
        // Image URLs point at FakeBackend itself, so the image fetch shows up in requests.
        answers.put("get_ads", "[{\"image\":\"" + FakeBackend.root + "/first.png\",\"link\":\"l1\"},"
                + "{\"image\":\"" + FakeBackend.root + "/second.png\",\"link\":\"l2\"}]");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Called directly to request the ads after setup.
        splash.getAds();
        waitFor(() -> splash.relTopBar.getVisibility() == View.VISIBLE);
        waitFor(() -> FakeBackend.requested("/first.png"));
        // Expects the ad index at 1 once the first image has been requested.
        assertEquals(1, splash.CurrentAd);
    }
}
