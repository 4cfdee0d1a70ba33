/*
 * Runs the plugin end to end as a Unity game would, and prints each observed result rather than
 * asserting it. It launches the manifest's launcher activity and answers its permission request
 * with all grants. It then drives the keyboard dialog, a toast, the locale check and a TermsDialog
 * closed by a key, and finally starts CustomUnityPlayerActivity. Application-wide grants from the
 * permission step still hold for that last activity, so its player exists right after setup.
 */
package com.velnenor.areffect.unitydialogplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity scripts' part against the plugin, with Robolectric as Android:
 * mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the merged manifest, and the cast below throws
        // ClassCastException unless it is ActivityProxy or a subclass of it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityProxy proxy = (ActivityProxy) Robolectric.buildActivity(launcher, launch).setup().get();
        PermissionsRequest request = shadowOf(proxy).getLastRequestedPermission();
        System.out.println("launched " + launcher.getSimpleName() + ", asked for permissions: " + request.requestCode
                + ", pandingProgress: " + proxy.pandingProgress());
        // The shadow grant is what checkAllPermissionGranted sees; the result call alone only ends
        // the pending state.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        proxy.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0, 0});
        System.out.println("all granted, checkAllPermissionGranted: " + proxy.checkAllPermissionGranted()
                + ", pandingProgress: " + proxy.pandingProgress());

        NativeAlertDialog input = new NativeAlertDialog();
        System.out.println("ShowKeyboard: " + input.ShowKeyboard(proxy, "Your name", "", 1, 20));
        EditText box = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        box.append("Ada");
        // Enter confirms the dialog, so Done is true and GetEditText gives Ada.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        System.out.println("after Enter, Done: " + input.Done() + ", WasCanceled: " + input.WasCanceled()
                + ", IsShowing: " + input.IsShowing() + ", GetEditText: " + input.GetEditText());

        proxy.showToast("Hello from Unity", Toast.LENGTH_SHORT);
        System.out.println("showToast shows: " + ShadowToast.getTextOfLatestToast());
        System.out.println("isLocaleSupported: " + proxy.isLocaleSupported());

        new TermsDialog(proxy).show();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // The shown TermsDialog is in sInstance, so this key closes it and still reaches the
        // player.
        proxy.dispatchKeyEvent(key);
        UnityPlayer player = (UnityPlayer) ((ViewGroup) proxy.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("TermsDialog closed by a key: " + (TermsDialog.sInstance == null)
                + ", key passed on to Unity: " + player.received.contains(key));

        CustomUnityPlayerActivity unity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        // A non-null parent shows that the player was added to the view tree, not only created.
        System.out.println("CustomUnityPlayerActivity shows its UnityPlayer: "
                + (unity.mUnityPlayer != null && unity.mUnityPlayer.getParent() != null));
    }
}
