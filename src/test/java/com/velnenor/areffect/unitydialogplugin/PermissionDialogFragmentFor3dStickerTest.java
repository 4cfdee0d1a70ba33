/*
 * Shows PermissionDialogFragmentFor3dSticker on a bare Activity and presses its buttons: Continue
 * opens this app's settings page, and both buttons finish the activity. The show and click helpers
 * run the fragment transaction and the main looper to completion, so the dialog and the effects of
 * a click are in place before the assertions.
 */
package com.velnenor.areffect.unitydialogplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogFragmentFor3dStickerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs whatever the click posted to the main looper before the caller checks its effects.
        shadowOf(activity.getMainLooper()).idle();
    }

    private AlertDialog show(DialogFragment fragment) {
        fragment.show(activity.getFragmentManager(), "permission");
        // Makes the fragment create its dialog now, so getLatestAlertDialog returns it.
        activity.getFragmentManager().executePendingTransactions();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void continueOpensThisAppsSettingsPageAndFinishes() {
        // Companion is how Java reaches a Kotlin companion object's newInstance; its two strings
        // become the title and the message.
        AlertDialog dialog = show(PermissionDialogFragmentFor3dSticker.Companion.newInstance("Camera", "Allow it"));
        assertEquals("Camera", shadowOf(dialog).getTitle().toString());
        assertEquals("Allow it", shadowOf(dialog).getMessage().toString());
        assertEquals("Continue", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutArgumentsTitleAndBodyAreEmptyAndCancelFinishes() {
        // With no arguments bundle, the title and message fall back to empty strings.
        AlertDialog dialog = show(new PermissionDialogFragmentFor3dSticker());
        assertEquals("", shadowOf(dialog).getTitle().toString());
        assertEquals("", shadowOf(dialog).getMessage().toString());

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
