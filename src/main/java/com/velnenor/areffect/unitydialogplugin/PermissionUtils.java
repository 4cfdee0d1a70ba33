/*
 * Manages three runtime permissions, camera, external storage write and audio recording, which are
 * always requested together under REQUEST_CODE. Whether they were ever asked is kept in the
 * default SharedPreferences: the flags are read into mRequested by the constructor, and all three
 * are written as true just before each request. checkAndRequestPermission combines those flags
 * with the grant and rationale state to decide whether to ask. The owning activity receives the
 * answer in onRequestPermissionsResult and can test it with isAllGranted(int[]).
 */
package com.velnenor.areffect.unitydialogplugin;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

public class PermissionUtils {
    private static final String TAG = "AR_effect";

    public static final int REQUEST_CODE = 123;

    public static final String CAMERA_PERMISSION_REQUESTED = "camera_permission_requested";
    public static final String STORAGE_PERMISSION_REQUESTED = "storage_permission_requested";
    public static final String MICROPHONE_PERMISSION_REQUESTED = "microphone_permission_requested";

    /**
     * These indexes into mRequested follow the order of mPermissions.
     */
    private static final int CAMERA_INDEX = 0;
    private static final int STORAGE_INDEX = 1;
    private static final int MICROPHONE_INDEX = 2;

    private final Activity mCtx;
    private SharedPreferences mPrefs;
    /**
     * Loaded once by the constructor and never updated by saveRequested. Within one instance,
     * isRequestFirstTime therefore keeps the answer it had at construction.
     */
    private final boolean[] mRequested = new boolean[3];
    private String[] mPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    public PermissionUtils(Activity context) {
        mCtx = context;
        loadRequested();
    }

    private void loadRequested() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mCtx);
        mRequested[CAMERA_INDEX] = mPrefs.getBoolean(CAMERA_PERMISSION_REQUESTED, false);
        mRequested[STORAGE_INDEX] = mPrefs.getBoolean(STORAGE_PERMISSION_REQUESTED, false);
        mRequested[MICROPHONE_INDEX] = mPrefs.getBoolean(MICROPHONE_PERMISSION_REQUESTED, false);
    }
    private void saveRequested() {
        // All three keys are set at once because the permissions are only ever requested as a
        // batch. apply writes them asynchronously.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(CAMERA_PERMISSION_REQUESTED, true);
        editor.putBoolean(STORAGE_PERMISSION_REQUESTED, true);
        editor.putBoolean(MICROPHONE_PERMISSION_REQUESTED, true);
        editor.apply();
    }

    /**
     * True when at least one of the three has never been requested.
     */
    private boolean isRequestFirstTime() {
        return isRequestFirstTimeImpl(mPermissions[0]) || isRequestFirstTimeImpl(mPermissions[1]) ||
                isRequestFirstTimeImpl(mPermissions[2]);
    }

    private boolean isShouldShowRequestPermissionRationale() {
        // True when the system wants a rationale for any of the three; a granted one never does.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (mCtx.shouldShowRequestPermissionRationale(mPermissions[0]) ||
                mCtx.shouldShowRequestPermissionRationale(mPermissions[1]) ||
                mCtx.shouldShowRequestPermissionRationale(mPermissions[2]));
    }

    private boolean isRequestFirstTimeImpl(String permission) {
        boolean ret;
        if (Manifest.permission.CAMERA.equals(permission)) {
            ret = !mRequested[CAMERA_INDEX];
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            ret = !mRequested[STORAGE_INDEX];
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            ret = !mRequested[MICROPHONE_INDEX];
        } else {
            // Any other permission counts as never requested.
            ret = true;
        }
        return ret;
    }

    public boolean checkAndRequestPermission() {
        boolean ret = false;
        // Asks only on API 23+, when something is missing and either a permission was never asked
        // or a rationale is due for any of them. Returns true only when the dialog was launched.
        // Below API 23 it always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (!isAllGranted() && (isRequestFirstTime() || isShouldShowRequestPermissionRationale()))) {
            // Trace: on first launch nothing is granted and every flag is false, so the dialog
            // opens. On a later launch after a plain denial, the flags are true but a rationale is
            // due, so it asks again. After "don't ask again", no rationale is due, so nothing is
            // asked and false is returned.
            saveRequested();
            mCtx.requestPermissions(mPermissions, REQUEST_CODE);
            ret = true;
        }
        return ret;
    }

    public boolean isAllGranted() {
        boolean ret = true;
        // Below API 23, permissions are granted at install time, so the answer is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ret = (mCtx.checkSelfPermission(mPermissions[0]) == PackageManager.PERMISSION_GRANTED) &&
                    (mCtx.checkSelfPermission(mPermissions[1]) == PackageManager.PERMISSION_GRANTED) &&
                    (mCtx.checkSelfPermission(mPermissions[2]) == PackageManager.PERMISSION_GRANTED);
        }
        return ret;
    }

    public boolean isAllGranted(int[] grantResults) {
        // Expects exactly three results in mPermissions order. An empty array, given when the
        // request is interrupted, yields false.
        return grantResults.length == 3 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                grantResults[2] == PackageManager.PERMISSION_GRANTED;
    }
}
