/*
 * Checks the splash screen and the hand-off to the clock list. nextScreen polls the splash for up
 * to 5 s of real time until it starts another activity, so the tests depend on the wall clock. The
 * first test follows the splash into MainActivityList and checks its empty state and date header.
 * The others check that closing the splash early starts nothing, and that the image chosen depends
 * on the screen shape.
 */
package com.valbenia.nock.strickclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LauchActivityTest {

    /** Waits up to 5 s of real time for the splash's timer to open the next screen. */
    static Intent nextScreen(LauchActivity splash) throws InterruptedException {
        // Polls 50 times at 100 ms intervals and returns null if nothing has started by then.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void splashShowsLargeImageThenOpensEmptyListWithDateHeader() throws Exception {
        // The default screen is 320x470, a ratio below 1.6.
        LauchActivity splash = Robolectric.buildActivity(LauchActivity.class).setup().get();
        // The launch image is identified by the resource its drawable was created from.
        assertEquals(R.mipmap.lauch_large, shadowOf(splash.launchImg.getDrawable()).getCreatedFromResId());

        long start = System.currentTimeMillis();
        Intent next = nextScreen(splash);
        // The next screen must not open before 2000 ms have passed.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(MainActivityList.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivityList list = Robolectric.buildActivity(MainActivityList.class, next).setup().get();
        // With no clocks saved, the list shows its empty layout and hides the content layout.
        assertEquals(View.VISIBLE, list.rlEmptyClock.getVisibility());
        assertEquals(View.GONE, list.rlContentClock.getVisibility());
        // The header starts with the date as MM/dd, two spaces, and the weekday from
        // getWeekOfDate.
        String today = new SimpleDateFormat("MM/dd").format(new Date()) + "  " + MainActivityList.getWeekOfDate(new Date());
        assertTrue(list.tvDate.getText().toString().startsWith(today));
    }

    @Test
    public void splashLeftBeforeTheDelayOpensNothing() throws Exception {
        ActivityController<LauchActivity> controller = Robolectric.buildActivity(LauchActivity.class).setup();
        controller.pause().stop().destroy();
        // This waits longer than the splash delay, so a timer that outlived destroy would already
        // have started the list.
        Thread.sleep(3000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void tallScreenShowsSmallImage() {
        LauchActivity splash = Robolectric.buildActivity(LauchActivity.class).setup().get();
        // A 360x640 dp screen has a ratio of 640 / 360 ≈ 1.78, above 1.6, so the small image is
        // shown.
        assertEquals(R.mipmap.lauch_small, shadowOf(splash.launchImg.getDrawable()).getCreatedFromResId());
    }
}
