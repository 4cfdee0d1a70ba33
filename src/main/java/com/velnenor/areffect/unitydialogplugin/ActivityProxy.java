/*
 * A UnityPlayerActivity that allows only one live instance at a time, asks for the camera, storage
 * and microphone permissions on creation, and turns an image chosen in another app into a pixel
 * array for callers to poll. pickImage starts the chooser, and onActivityResult decodes the
 * returned image into mPixels, mWidth and mHeight and then sets mResult. Callers check getResult
 * before reading the pixel getters, and call clearPickImageResult when done. The static sDestroyed
 * flag makes a second launch finish itself while the first instance is alive. The locale check and
 * the toast helpers stand apart from that flow.
 */
package com.velnenor.areffect.unitydialogplugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ActivityProxy extends UnityPlayerActivity {
    /**
     * Set to this activity in onCreate and used as the context for toasts built on the UI thread.
     */
    private Context mCtx;
    /**
     * True from the moment a permission dialog is launched in onCreate until
     * onRequestPermissionsResult handles REQUEST_CODE, whatever the user chose. It is read through
     * pandingProgress.
     */
    private boolean mPending;
    private PermissionUtils mPerm;

    private boolean mDuplicateLaunch;
    /**
     * Shared by all instances and guarded by the class lock. It is false while a primary instance
     * is alive, so any other onCreate in that window marks itself as a duplicate.
     */
    private static boolean sDestroyed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The test and the set happen under one lock, so two creations cannot both see true and
        // both become primary.
        synchronized (ActivityProxy.class) {
            if (!sDestroyed) {
                mDuplicateLaunch = true;
                // Activity requires super.onCreate to be called even when the activity finishes at
                // once.
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            sDestroyed = false;
        }
        // The theme is set before super.onCreate so it applies before the window content is built.
        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        mCtx = this;
        super.onCreate(savedInstanceState);

        mPerm = new PermissionUtils(this);
        // checkAndRequestPermission returns true only when it launched the dialog, so mPending
        // stays false when nothing was asked.
        if (mPerm.checkAndRequestPermission()) {
            mPending = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case PermissionUtils.REQUEST_CODE:
            if (mPerm.isAllGranted(grantResults)) {
            } else {
            }
            mPending = false;
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A duplicate must not reset sDestroyed, because the primary instance still holds the
        // slot. Only the primary frees it.
        if (mDuplicateLaunch) {
            super.onDestroy();
        } else {
            super.onDestroy();
            synchronized (ActivityProxy.class) {
                sDestroyed = true;
            }
        }
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // closeThis is called on every key down while TermsDialog.sInstance is set, and the key
        // still goes on to the base class.
        if(TermsDialog.sInstance != null) {
            TermsDialog.sInstance.closeThis();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result of the last pick. mPixels, mWidth and mHeight are meaningful only while mResult is
     * true.
     */
    private boolean mResult=false;
    private int[] mPixels = null;
    private int mWidth=0;
    private int mHeight=0;

    /**
     * pickImage, its camera variant and gotToPlayApp all send GALLERY_KITKAT_INTENT_CALLED.
     */
    private static final int GALLERY_INTENT_CALLED = 0;
    private static final int GALLERY_KITKAT_INTENT_CALLED = 1;

    // ギャラリーアプリからのイベントを受け取るメソッド
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or a result with no Uri, leaves the previous result untouched.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Clearing before decoding means a decode that throws leaves mResult false with null
            // pixels, not stale data.
            clearPickImageResult();
            // 選択した画像のContent UriをoriginalUriに受け取る
            Uri originalUri = data.getData();
            if(requestCode == GALLERY_KITKAT_INTENT_CALLED) {
                final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            try {
                // Content Uriからファイルストリームを生成してビットマップに変換
                Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri);
                mWidth = bmp.getWidth();
                mHeight = bmp.getHeight();
                Matrix mtx = new Matrix();
                // The vertical mirror puts the image's bottom row first. For a 2x3 image,
                // mPixels[0..1] holds the original last row.
                mtx.preScale(1.0f, -1.0f);
                bmp = Bitmap.createBitmap(bmp, 0, 0, mWidth, mHeight, mtx, true);
                // ビットマップからピクセルを取得
                mPixels = new int[mWidth*mHeight];
                // A stride of mWidth packs the rows back to back, so pixel (x, y) of the flipped
                // bitmap is at y*mWidth+x as an ARGB int.
                bmp.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
                mResult = true;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    public boolean getResult() {
        return mResult;
    }
    public int[] getPickImagePixels() {
        return mPixels;
    }
    public int getPickImageWidth() {
        return mWidth;
    }
    public int getPickImageHeight() {
        return mHeight;
    }

    public boolean checkAllPermissionGranted() {
        return mPerm.isAllGranted();
    }

    public boolean pandingProgress() {
        return mPending;
    }

    public void clearPickImageResult() {
        mResult = false;
        mPixels = null;
        mWidth = 0;
        mHeight = 0;
    }

    @SuppressLint("InlinedApi")
    public void pickImage() {
        // ギャラリーへのインテントを生成
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // 画像を選択
        intent.setType("image/*");
        intent.setPackage("com.velnenor.androidapp.cameraaddon.stickercreator");
        // If no activity in that package can take the intent, startActivityForResult throws and
        // gotToPlayApp sends the same request to any image picker instead.
        try {
            startActivityForResult(intent, GALLERY_KITKAT_INTENT_CALLED);
        } catch (Exception e) {
            gotToPlayApp();
        }
    }
    @SuppressLint("InlinedApi")
    public void pickImage(boolean newFlag) { // true:new
        // When false, this behaves exactly like pickImage(). When true, it asks the same package
        // for an image capture, with the same fallback.
        if(!newFlag) { // old
            pickImage();
        } else {
            // カメラへのインテントを生成
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setPackage("com.velnenor.androidapp.cameraaddon.stickercreator");
            try {
                startActivityForResult(intent, GALLERY_KITKAT_INTENT_CALLED);
            } catch (Exception e) {
                gotToPlayApp();
            }

        }
    }


    @SuppressLint("InlinedApi")
    public void gotToPlayApp() {
        // ギャラリーへのインテントを生成
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            // When no picker exists at all, only the stack trace is printed and no result ever
            // arrives.
            startActivityForResult(intent, GALLERY_KITKAT_INTENT_CALLED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLocaleSupported() {
        // Returns false only when the current input method subtype's locale starts with one of
        // these prefixes, for example "hi_IN" matches "hi". With no input method manager or no
        // subtype, it returns true.
        String[] UNSUPPORTED_LOCALE_LIST = {"ar", "bn", "fa", "hi", "hy", "iw", "ka", "kn", "ml", "mr", "ta", "te", "th" };
        boolean result = true;
        InputMethodManager imm = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null && imm.getCurrentInputMethodSubtype() != null) {
            String locale = imm.getCurrentInputMethodSubtype().getLocale();
            result = true;
            for (String unsLoc : UNSUPPORTED_LOCALE_LIST) {
                if(locale.startsWith(unsLoc)) {
                    result = false;
                }
            }
        }
        return result;
    }

    // トースト
    private Toast mToast = null;
    public void showToast(final String text, final int duration) {
        // The work is posted to the UI thread, so this can be called from any thread. mToast keeps
        // only the latest toast, so cancelToast cancels just that one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast = Toast.makeText(mCtx, text, duration);
                mToast.show();
            }
        });
    }
    public void cancelToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mToast != null) {
                    mToast.cancel();
                }
            }
        });
    }
}
