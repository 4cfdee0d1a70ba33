/*
 * Drives ActivityProxy under Robolectric through launch, permission answers, picture picking,
 * keyboard locale, toasts and key handling. Each test sets up the activity with the shared
 * controller, acts on it as Unity or the system would, and reads the effect back through shadows:
 * requested permissions, started intents, shown toasts and the UnityPlayer's received list. The
 * proxy admits one live instance at a time, so every test must end by destroying its activity,
 * which freeTheSlot does.
 */
package com.velnenor.areffect.unitydialogplugin;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityProxyTest {
    /**
     * Order matters: assertArrayEquals compares the requested array element by element, so the
     * proxy must ask in this order.
     */
    private static final String[] PERMISSIONS = {CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO};
    private static final String STICKER_CREATOR = "com.velnenor.androidapp.cameraaddon.stickercreator";

    /**
     * JUnit makes a new test instance per test, so each test gets its own unstarted controller.
     */
    private final ActivityController<ActivityProxy> controller = Robolectric.buildActivity(ActivityProxy.class);

    @After
    public void freeTheSlot() {
        // Destroying the activity frees the single-instance slot; without it the next test's
        // launch would find an instance still alive and finish at once.
        controller.destroy();
    }

    @Test
    public void launchAsksOnceForTheThreePermissionsAndKeepsOneInstance() {
        ActivityProxy proxy = controller.setup().get();
        PermissionsRequest request = shadowOf(proxy).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertTrue(proxy.pandingProgress());
        assertTrue((proxy.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // A second launch while the first is alive finishes itself during setup.
        ActivityController<ActivityProxy> second = Robolectric.buildActivity(ActivityProxy.class).setup();
        assertTrue(second.get().isFinishing());
        // The duplicate's teardown leaves the slot with the first.
        second.destroy();
        assertTrue(Robolectric.buildActivity(ActivityProxy.class).setup().get().isFinishing());

        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED; one denial still ends the pending
        // state, since any answer clears pandingProgress.
        proxy.onRequestPermissionsResult(123, request.requestedPermissions, new int[] {0, -1, 0});
        assertFalse(proxy.pandingProgress());
    }

    @Test
    public void permissionStateFollowsTheGrants() {
        // Granted before setup, so the launch finds nothing missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityProxy proxy = controller.setup().get();
        // Nothing to ask, so no system dialog is pending.
        assertNull(shadowOf(proxy).getLastRequestedPermission());
        assertFalse(proxy.pandingProgress());
        assertTrue(proxy.checkAllPermissionGranted());

        // checkAllPermissionGranted reads the live grants rather than a value kept from launch, so
        // a later denial shows up at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(RECORD_AUDIO);
        assertFalse(proxy.checkAllPermissionGranted());
    }

    @Test
    public void pickImageAsksTheStickerCreatorElseAnyPicker() {
        ActivityProxy proxy = controller.setup().get();
        // false picks from the gallery, true captures with the camera; both are first aimed at the
        // sticker creator.
        proxy.pickImage(false);
        Intent picture = shadowOf(proxy).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picture.getAction());
        assertEquals("image/*", picture.getType());
        assertEquals(STICKER_CREATOR, picture.getPackage());

        proxy.pickImage(true);
        Intent shot = shadowOf(proxy).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertEquals(STICKER_CREATOR, shot.getPackage());

        // The sticker creator is absent: only a picker of any package can answer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent anyPicker = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "Picker";
        // The registered picker matches only the untargeted intent, which is why the fallback can
        // start.
        shadowOf(proxy.getPackageManager()).addResolveInfoForIntent(anyPicker, picker);
        // The no-argument pickImage behaves as the gallery pick, as the action and type checked
        // below show.
        proxy.pickImage();
        Intent fallback = shadowOf(proxy).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, fallback.getAction());
        assertEquals("image/*", fallback.getType());
        assertNull(fallback.getPackage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG decoding and pixels
    @Config(shadows = DecodingMedia.class)
    public void pickedPictureIsReadBackFlippedAndKeptUntilCleared() {
        ActivityProxy proxy = controller.setup().get();
        // A 2 by 3 picture, red with its bottom row (y = 2) blue, so a vertical flip is visible in
        // the order the pixels come back.
        Bitmap picture = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        picture.setPixel(0, 2, Color.BLUE);
        picture.setPixel(1, 2, Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://pictures/1");
        // openInputStream on this uri now yields the PNG bytes, which DecodingMedia decodes when
        // the proxy asks MediaStore for the bitmap.
        shadowOf(proxy.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        proxy.pickImage();
        Intent request = shadowOf(proxy).getNextStartedActivity();
        shadowOf(proxy).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(proxy.getResult());
        assertEquals(2, proxy.getPickImageWidth());
        assertEquals(3, proxy.getPickImageHeight());
        // Rows come back bottom first: index 0 is row 0 column 0 of the flipped image, the
        // original (0, 2), blue; index 5 is row 2 column 1, the original (1, 0), red.
        int[] pixels = proxy.getPickImagePixels();
        assertEquals(Color.BLUE, pixels[0]);
        assertEquals(Color.RED, pixels[5]);

        // Neither a cancel nor an OK without data replaces the picture already held.
        shadowOf(proxy).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(proxy).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertTrue(proxy.getResult());
        assertArrayEquals(pixels, proxy.getPickImagePixels());

        proxy.clearPickImageResult();
        assertFalse(proxy.getResult());
        assertNull(proxy.getPickImagePixels());
        assertEquals(0, proxy.getPickImageWidth());
    }

    /** Decodes the picture as Android does; Robolectric's own shadow gives a blank bitmap instead. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Try-with-resources closes the stream; decodeStream returns null for bytes it cannot
            // decode, and that null reaches the proxy as it is.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    public void localeIsUnsupportedOnlyForListedKeyboardLanguages() {
        ActivityProxy proxy = controller.setup().get();
        assertTrue(proxy.isLocaleSupported());
        InputMethodManager imm = proxy.getSystemService(InputMethodManager.class);
        // The check follows the current keyboard subtype's locale: hi_IN is refused, and en_US is
        // accepted again afterwards.
        shadowOf(imm).setCurrentInputMethodSubtype(
                new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale("hi_IN").build());
        assertFalse(proxy.isLocaleSupported());
        shadowOf(imm).setCurrentInputMethodSubtype(
                new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale("en_US").build());
        assertTrue(proxy.isLocaleSupported());
    }

    @Test
    public void toastsShowFromAnyThreadAndTheLatestIsCanceled() throws InterruptedException {
        ActivityProxy proxy = controller.setup().get();
        proxy.showToast("first", Toast.LENGTH_SHORT);
        // Idling the main looper below runs any work posted from this thread before the toasts are
        // read.
        Thread unityThread = new Thread(() -> proxy.showToast("second", Toast.LENGTH_LONG));
        unityThread.start();
        unityThread.join();
        shadowOf(proxy.getMainLooper()).idle();
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // Only the latest toast is canceled; the first, at index 0 of the shown toasts, stays
        // uncanceled.
        proxy.cancelToast();
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        assertFalse(shadowOf(shadowOf(proxy.getApplication()).getShownToasts().get(0)).isCancelled());
    }

    @Test
    public void aKeyClosesTheTermsDialogAndGoesOnToUnity() {
        ActivityProxy proxy = controller.setup().get();
        TermsDialog terms = new TermsDialog(proxy);
        terms.show();
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // The same event object must still reach the player after the dialog closes, so the key is
        // not swallowed.
        proxy.dispatchKeyEvent(key);
        assertNull(TermsDialog.sInstance);
        assertFalse(terms.isShowing());
        UnityPlayer player = (UnityPlayer) ((ViewGroup) proxy.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player.received.contains(key));
    }
}
