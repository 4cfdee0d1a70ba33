/*
 * Checks that CustomUnityPlayerActivity creates its UnityPlayer only once the permission question
 * is settled, either at launch when all three are already granted or when the request is answered,
 * and that it then forwards lifecycle, focus, configuration and input to it. The player's received
 * list records each forwarded call in order, so one list comparison checks both what arrived and
 * when.
 */
package com.velnenor.areffect.unitydialogplugin;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest {
    private final ActivityController<CustomUnityPlayerActivity> controller =
            Robolectric.buildActivity(CustomUnityPlayerActivity.class);

    @Test
    public void playerWaitsForTheAnswerToThePermissionRequest() {
        CustomUnityPlayerActivity activity = controller.setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNull(activity.mUnityPlayer);
        // Until the player exists, a black placeholder fills the content view.
        assertEquals(Color.BLACK, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Before the player exists, the Activity's own handling applies.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // Lifecycle calls must pass while mUnityPlayer is still null.
        controller.pause().resume();

        // All three are denied, yet the answer alone creates the player, which replaces the
        // placeholder and is told first that it has focus.
        activity.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[] {-1, -1, -1});
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertEquals("focus true", activity.mUnityPlayer.received.get(0));
    }

    @Test
    public void grantedPlayerGetsLifecycleFocusConfigurationAndInput() {
        // Granting before setup lets the player exist as soon as setup ends.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        CustomUnityPlayerActivity activity = controller.setup().get();
        assertNotNull(activity.mUnityPlayer);
        // Drops what setup delivered, so the list holds only the calls below.
        activity.mUnityPlayer.received.clear();

        controller.pause().resume();
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(configuration);
        controller.windowFocusChanged(false);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        // This constructor builds an ACTION_MULTIPLE event carrying the characters, which goes
        // through dispatchKeyEvent rather than onKeyDown.
        KeyEvent multiple = new KeyEvent(0, "text", 0, 0);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent motion = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
        assertTrue(activity.onKeyDown(down.getKeyCode(), down));
        assertTrue(activity.onKeyUp(up.getKeyCode(), up));
        assertTrue(activity.dispatchKeyEvent(multiple));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(motion));
        // pause adds "pause", stop adds nothing, and destroy adds "quit".
        controller.pause().stop().destroy();

        // Slot 2 is taken from the list itself and checked on its own below, where its orientation
        // must be landscape.
        assertEquals(Arrays.asList("pause", "resume", activity.mUnityPlayer.received.get(2), "focus false",
                down, up, multiple, touch, motion, "pause", "quit"), activity.mUnityPlayer.received);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE,
                ((Configuration) activity.mUnityPlayer.received.get(2)).orientation);
    }
}
