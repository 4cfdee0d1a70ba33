/*
 * Shows a plain black view until the permission step is settled, then creates a UnityPlayer and
 * makes it the content view. If onCreate launches no permission dialog, the player is built at
 * once; otherwise onRequestPermissionsResult builds it. Lifecycle, configuration, focus, key,
 * touch and generic motion events go to the player once it exists. Until then the base Activity
 * handles them.
 */
package com.velnenor.areffect.unitydialogplugin;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

/**
 * UnityPlayer を保持する Activity．
 * パーミッションの要求が済んでから UnityPlayer を生成する．
 */

public class CustomUnityPlayerActivity extends Activity {

    /**
     * Null until initUnityPlayer runs, which is why every forwarding method checks it first.
     */
    protected UnityPlayer mUnityPlayer;

    protected boolean mDoSuspendInitialize=false;

    private PermissionUtils mPerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        setContentView(view);

        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        mPerm = new PermissionUtils(this);
        // When the dialog was launched, player creation waits for the result callback. Below API
        // 23, or when nothing needs asking, it happens here.
        if (mPerm.checkAndRequestPermission()) {
        } else {
            initUnityPlayer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE:
                if (mPerm.isAllGranted(grantResults)) {
                } else {
                }
                break;
            default:
                break;
        }
        // Runs for every result, granted or denied, so the player starts even when permissions are
        // refused.
        initUnityPlayer();
    }

    public boolean checkAllPermissionGranted() {
        return mPerm.isAllGranted();
    }

    protected void initUnityPlayer() {
        mUnityPlayer = new UnityPlayer(this);
        // Replaces the black placeholder view set in onCreate.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Focus changes that arrived while mUnityPlayer was null were not forwarded, so the player
        // is told here that it has focus.
        mUnityPlayer.windowFocusChanged(true);
    }

    @Override
    protected void onDestroy() {
        // The player is quit before the activity's own teardown.
        if (mUnityPlayer != null)
            mUnityPlayer.quit();
        super.onDestroy();
        mDoSuspendInitialize=false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeUnityPlayer();
    }

    protected void resumeUnityPlayer() {
        if (mUnityPlayer != null)
            mUnityPlayer.resume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    //
    // Notes: ACTION_MULTIPLE event handled by mUnityPlayer to send it to Unity
    //
    @Override public boolean dispatchKeyEvent(KeyEvent ev)
    {
        if (mUnityPlayer == null)
            return super.dispatchKeyEvent(ev);

        // Only ACTION_MULTIPLE events are injected here. Other key events follow normal dispatch
        // into onKeyDown and onKeyUp below, which inject them there.
        if (ev.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(ev);
        return super.dispatchKeyEvent(ev);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent ev)
    {
        if (mUnityPlayer == null)
            return super.onKeyUp(keyCode, ev);
        // Once the player exists, key and touch events return the player's answer and never reach
        // the base class handlers.
        return mUnityPlayer.injectEvent(ev);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent ev)
    {
        if (mUnityPlayer == null)
            return super.onKeyDown(keyCode, ev);
        return mUnityPlayer.injectEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent ev)
    {
        if (mUnityPlayer == null)
            return super.onTouchEvent(ev);
        return mUnityPlayer.injectEvent(ev);
    }

    /*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent ev)
    {
        if (mUnityPlayer == null)
            return super.onGenericMotionEvent(ev);
        return mUnityPlayer.injectEvent(ev);
    }

}
