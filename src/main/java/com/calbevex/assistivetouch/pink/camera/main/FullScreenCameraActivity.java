/*
 * Keeps all of PanelScreenCameraActivity's lifecycle and swaps only the handler, which onCreate
 * obtains through createHandler.
 */
package com.calbevex.assistivetouch.pink.camera.main;

import android.os.Handler;

/**
 * The mini camera on the whole screen: PanelScreenCameraActivity's camera, screen-on time and back key,
 * with its own handler.
 */
public class FullScreenCameraActivity extends PanelScreenCameraActivity {

    @Override
    Handler createHandler() {
        return new FullScreenHandler(this);
    }
}
