/*
 * Drives NativeAlertDialog's text-entry dialog as Unity would, through ShowKeyboard, SetEditText
 * and the Done, WasCanceled, IsShowing and GetEditText polls, and reads the real AlertDialog back
 * through ShadowAlertDialog.
 */
package com.velnenor.areffect.unitydialogplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeAlertDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final NativeAlertDialog input = new NativeAlertDialog();

    @Test
    public void showKeyboardCutsTheTextAndRefusesASecondDialog() {
        // The last argument, 4, cuts abcdef to its first four characters, abcd.
        assertTrue(input.ShowKeyboard(activity, "Name", "abcdef", 1, 4));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(input.IsShowing());
        assertEquals("Name", shadowOf(dialog).getTitle().toString());
        assertEquals("abcd", input.GetEditText());

        // While a dialog is showing, another call returns false, opens nothing and leaves the text
        // and Done as they were.
        assertFalse(input.ShowKeyboard(activity, "Other", "xyz", 1, 10));
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("abcd", input.GetEditText());
        assertFalse(input.Done());
    }

    @Test
    public void enterClosesTheDialogWithTheTypedText() {
        input.ShowKeyboard(activity, "Name", "", 1, 20);
        // SetEditText writes into the box itself, so the typed a is appended to Ad.
        input.SetEditText("Ad");
        EditText box = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        box.append("a");
        // Enter is consumed and closes the dialog as a confirm, not a cancel.
        assertTrue(box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));

        assertTrue(input.Done());
        assertFalse(input.WasCanceled());
        assertFalse(input.IsShowing());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Ada", input.GetEditText());
    }
}
