/*
 * Drives the ring-recording screen under Robolectric. start builds the activity, checks which
 * permissions it asked for, then answers that request with a grant or a refusal. The first test
 * holds the ripple for 3 s, releases it and cancels, then holds it past the 60 s limit and
 * confirms. The second test checks that a refusal keeps the ripple from reacting. Idling the main
 * looper by a set time moves the clock that the activity's delayed work runs on, so the holds take
 * no real time.
 */
package com.valbenia.nock.strickclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.valbenia.nock.strickclock.view.RippleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Recording a ring in RecordMusicActivity. */
@RunWith(RobolectricTestRunner.class)
public class RecordMusicTest {
    /**
     * assertArrayEquals also compares order, so the activity must ask for storage first and audio
     * second.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * grant is either PERMISSION_GRANTED or PERMISSION_DENIED. It is applied to both permissions,
     * and the shadow application is granted them only on success, so the activity's own permission
     * checks agree with the result it is handed.
     */
    private static RecordMusicActivity start(int grant) {
        RecordMusicActivity activity = Robolectric.buildActivity(RecordMusicActivity.class).setup().get();
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        // The request code must be VOICE_REQUEST_CODE for the activity to treat this as the answer
        // to its own request.
        activity.onRequestPermissionsResult(RecordMusicActivity.VOICE_REQUEST_CODE, PERMISSIONS, new int[]{grant, grant});
        return activity;
    }

    /**
     * Builds an event at x=10, y=10 with zero down time, event time and meta state, and sends it
     * through the view's normal touch dispatch so the view's touch handling sees it.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void heldRippleRecordsThenCancelDeletesAndConfirmReturns() throws Exception {
        RecordMusicActivity activity = start(PackageManager.PERMISSION_GRANTED);
        RippleLayout ripple = activity.findViewById(R.id.ripple_layout);
        View menu = activity.findViewById(R.id.ll_record_menu);

        touch(ripple, MotionEvent.ACTION_DOWN);
        assertTrue(ripple.isRippleAnimationRunning());
        // Three seconds is well under the 60 s limit, so here the release is what ends the
        // recording and brings up the menu.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        touch(ripple, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The shadowed recorder writes nothing, so the file stands in for what it wrote.
        File recording = new File(activity.thefilePath);
        // Recordings go into that folder directly under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "zhaxinrecord"), recording.getParentFile());
        // createNewFile returns true only if nothing was at the path yet.
        assertTrue(recording.createNewFile());
        activity.findViewById(R.id.img_cancle).performClick();
        // Cancel must delete the file that the recording produced.
        assertFalse(recording.exists());

        // Held past 60 s, the recording stops by itself; the later release changes nothing.
        touch(ripple, MotionEvent.ACTION_DOWN);
        // 61 s is one second past the limit, so the recording has already stopped and the menu is
        // up before the release arrives.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertFalse(ripple.isRippleAnimationRunning());
        touch(ripple, MotionEvent.ACTION_UP);
        activity.findViewById(R.id.img_confirm).performClick();
        // Lets ButterKnife's debouncing enable clicks again, for the tests after this one.
        ShadowLooper.idleMainLooper();
        Intent result = shadowOf(activity).getResultIntent();
        // 200 is the result code the activity itself sets, not RESULT_OK.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals(activity.thefilePath, result.getStringExtra("songurl"));
        // The ring list shows a recording as its file name less ".mp3": the same name as here.
        assertEquals(new File(activity.thefilePath).getName(), result.getStringExtra("songname") + ".mp3");
    }

    @Test
    public void refusedPermissionLeavesTheRippleIdle() {
        RecordMusicActivity activity = start(PackageManager.PERMISSION_DENIED);
        // The refusal is reported by this toast text.
        assertEquals("已拒绝权限！", ShadowToast.getTextOfLatestToast());
        RippleLayout ripple = activity.findViewById(R.id.ripple_layout);
        touch(ripple, MotionEvent.ACTION_DOWN);
        // Without the permissions, a press does not start the ripple animation.
        assertFalse(ripple.isRippleAnimationRunning());
    }
}
