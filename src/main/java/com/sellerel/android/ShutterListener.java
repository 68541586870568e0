/*
 * Supplies a shutter callback that does nothing when the shutter fires.
 */
package com.sellerel.android;

import android.hardware.Camera;

final class ShutterListener implements android.hardware.Camera.ShutterCallback {
    
    final FocusCallback focusCallback;

    ShutterListener(FocusCallback obj) {
        super();
        focusCallback = obj;
    }

    public final void onShutter() {
    }
}
