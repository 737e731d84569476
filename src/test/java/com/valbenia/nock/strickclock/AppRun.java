/*
 * Walks the app's screens under Robolectric, starting from the launch intent. Each screen is built
 * and given up to about 4 s to start another, and the next screen is built from the intent it
 * starts. After each screen, the visible texts and images of its view tree are printed, followed
 * by those of the latest dialog if it is still showing. The walk ends when a screen starts
 * nothing.
 */
package com.valbenia.nock.strickclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric as the launcher does, follows each screen that opens the next,
 * and prints what every screen shows. Not part of the test suite: run it with
 * mvn test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (next != null) {
            // The component class named by the intent is loaded and checked to be an Activity
            // before it is built.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Cleared so that a screen which starts nothing ends the loop.
            next = null;
            // The main looper is idled every 100 ms, up to 40 times (about 4 s of real time), so
            // timers and posted work can start the next screen.
            for (int i = 0; i < 40 && next == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            // Robolectric's latest dialog may belong to an earlier screen, so it is printed only
            // while it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            // A created-from id of 0 means the drawable did not come from a resource, so its class
            // name is printed instead.
            int id = shadowOf(image).getCreatedFromResId();
            System.out.println(indent + "image: " + (id > 0 ? view.getResources().getResourceEntryName(id) : image.getClass().getSimpleName()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are printed at the same indent, so the output is flat and in tree
                // order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
