/*
 * Turns each message code into one action on a FullScreenCameraActivity. It can clear a window
 * flag, or finish the activity with a zoom transition and broadcast an open-float-dialog action.
 * It can also forward release, start-preview or stop-preview to the activity's camera helper.
 */
package com.calbevex.assistivetouch.pink.camera.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;

/**
 * Message handler of {@link FullScreenCameraActivity}.
 */


final class FullScreenHandler extends Handler {
    final FullScreenCameraActivity activity;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the handler
     * must be built on a thread that has one.
     */
    FullScreenHandler(FullScreenCameraActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        // Codes other than these five fall out of the switch and are ignored.
        switch (message.what) {
            case 2:
                // 2. Clear the keep-screen-on flag
                activity.getWindow().clearFlags(128);
                return;

            case 100:
                // 3. Finish the activity and broadcast the open float dialog action
                activity.finish();
                // Called right after finish() so the zoom animations apply to this activity's
                // exit.
                activity.overridePendingTransition(R.anim.zoom_enter,
                        R.anim.zoom_exit);
                Intent intent = new Intent();
                intent.setAction(EasyTouchService.ACTION_OPEN_FLOAT_DIALOG);
                activity.sendBroadcast(intent);
                return;

            case 101:
                // 4. Release
                activity.cameraHelper.release();
                return;

            case 102:
                // 5. Start the preview
                activity.cameraHelper.startPreview();
                return;

            case 103:
                // 6. Stop the preview
                activity.cameraHelper.stopPreview();
                return;
        }
    }
}
