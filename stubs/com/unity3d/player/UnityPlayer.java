// Stand-in for Unity's player view. Unity is an engine and is not rebuilt here: this view only
// keeps, in order, what the plugin hands it, so that a host can see where calls and input went.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public final List<Object> received = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public void quit() {
        received.add("quit");
    }

    public void pause() {
        received.add("pause");
    }

    public void resume() {
        received.add("resume");
    }

    public void configurationChanged(Configuration newConfig) {
        received.add(newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        received.add("focus " + hasFocus);
    }

    /** Key and motion events alike; the engine takes every event it is given. */
    public boolean injectEvent(InputEvent event) {
        received.add(event);
        // Always true in this stub; Unity's injectEvent reports whether the engine handled the
        // event.
        return true;
    }
}
