/*
 * Keeps in sInstance the dialog last shown, until closeThis dismisses it and clears the field; a
 * plain dismiss or cancel leaves sInstance set.
 */
package com.velnenor.areffect.unitydialogplugin;

import android.app.Dialog;
import android.content.Context;

/**
 * Terms dialog. sInstance is the one on screen, so that ActivityProxy can close it on any key.
 */
public class TermsDialog extends Dialog {
    public static TermsDialog sInstance;

    public TermsDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        sInstance = this;
    }

    public void closeThis() {
        dismiss();
        sInstance = null;
    }
}
