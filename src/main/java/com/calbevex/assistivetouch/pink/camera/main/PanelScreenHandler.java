package com.calbevex.assistivetouch.pink.camera.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;

/**
 * Message handler of {@link PanelScreenCameraActivity}.
 */

// 1. Handles incoming messages inside the activity
final class PanelScreenHandler extends Handler {
    final PanelScreenCameraActivity activity;

    PanelScreenHandler(PanelScreenCameraActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        // Unlisted message codes are ignored; codes 102 and 103 only forward to cameraHelper.
        switch (message.what) {
            case 2:
                // 2. Clear the keep-screen-on flag
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                return;

            // Case 3 has no return and must stay directly above case 101: it broadcasts the hide
            // action and then also releases the camera. Reordering the cases breaks this.
            case 3:
                // 3. Broadcast the hide float button action, then fall through to release
                Intent hideIntent = new Intent();
                hideIntent.setAction(EasyTouchService.ACTION_HIDE_FLOATBUTTON);
                activity.sendBroadcast(hideIntent);

            // Reached both by message 101 and by falling through from case 3.
            case 101:
                // 5. Release
                activity.cameraHelper.release();
                return;

            case 100:
                // 4. Finish the activity and broadcast the open float dialog action
                activity.finish();
                // overridePendingTransition must follow finish() directly to replace the default
                // exit animation.
                activity.overridePendingTransition(R.anim.zoom_enter,
                        R.anim.zoom_exit);
                Intent openIntent = new Intent();
                openIntent.setAction(EasyTouchService.ACTION_OPEN_FLOAT_DIALOG);
                activity.sendBroadcast(openIntent);
                return;

            case 102:
                // 6. Start the preview
                activity.cameraHelper.startPreview();
                return;

            case 103:
                // 7. Stop the preview
                activity.cameraHelper.stopPreview();
                return;
        }
    }
}
