package com.velnenor.areffect.unitydialogplugin;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class ActivityProxyTest {
    private final ActivityController<ActivityProxy> controller = Robolectric.buildActivity(ActivityProxy.class);

    @After
    public void freeTheSlot() {
        controller.destroy();
    }

    @Test
    public void launchAsksOnceForTheThreePermissionsAndKeepsOneInstance() {
        ActivityProxy proxy = controller.setup().get();
        PermissionsRequest request = shadowOf(proxy).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[] {CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, request.requestedPermissions);
        assertTrue(proxy.pandingProgress());

        ActivityController<ActivityProxy> second = Robolectric.buildActivity(ActivityProxy.class).setup();
        assertTrue(second.get().isFinishing());
        // The duplicate's teardown leaves the slot with the first.
        second.destroy();
        assertTrue(Robolectric.buildActivity(ActivityProxy.class).setup().get().isFinishing());

        proxy.onRequestPermissionsResult(123, request.requestedPermissions, new int[] {0, -1, 0});
        assertFalse(proxy.pandingProgress());
    }
}
