/*
 * Tests PermissionUtils in two ways: whether a new instance asks for the three permissions again,
 * which depends on the flags it keeps in preferences and on the rationale flag, and how it reads a
 * grant result array.
 */
package com.velnenor.areffect.unitydialogplugin;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shadow package manager through which the test sets the rationale flag.
     */
    private final ShadowPackageManager packages = shadowOf(activity.getPackageManager());

    @Test
    public void asksAgainAfterARestartOnlyWhenARationaleIsDueForAMissingOne() {
        // The first instance finds nothing granted and asks.
        assertTrue(new PermissionUtils(activity).checkAndRequestPermission());
        // Denied without a rationale: the flags kept in the preferences stop a new instance asking.
        assertFalse(new PermissionUtils(activity).checkAndRequestPermission());
        // Camera and storage granted, the microphone denied once: it is asked for again.
        shadowOf(activity).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        packages.setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        assertTrue(new PermissionUtils(activity).checkAndRequestPermission());
    }

    @Test
    public void grantResultsCountOnlyWhenAllThreeAreGranted() {
        PermissionUtils permissions = new PermissionUtils(activity);
        // 0 is PERMISSION_GRANTED; an empty array fails, so a cancelled request counts as not
        // granted.
        assertTrue(permissions.isAllGranted(new int[] {0, 0, 0}));
        assertFalse(permissions.isAllGranted(new int[0]));
        assertFalse(permissions.isAllGranted(new int[] {0, -1, 0}));
    }
}
