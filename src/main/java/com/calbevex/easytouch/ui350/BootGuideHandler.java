/*
 * Runs the boot guide's steps on this handler's looper thread: each message's what code calls one
 * step method on the held BootGuideView, so the order and timing in which messages are sent set
 * the order in which steps appear.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.os.Message;

final class BootGuideHandler extends Handler {
    final BootGuideView view;

    BootGuideHandler(BootGuideView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // A static flag on BootGuideView gates every message, so once it is false, queued steps
        // that arrive later are dropped instead of shown.
        if (!BootGuideView.enabled) {
            return;
        }
        switch (msg.what) {
            case 1:
                view.showFirstStep();
                break;
            case 2:
                view.showSecondStep();
                break;
            case 3:
                view.showThirdStep();
                break;
            case 4:
                view.showFourthStep();
                break;
            case 6:
                view.showSixthStep();
                break;
            case 7:
                view.showSeventhStep();
                break;
            case 8:
                view.showEighthStep();
                break;
            case 9:
                view.showNinthStep();
                break;
            case 11:
                view.showEleventhStep();
                break;
            case 12:
                view.showTwelfthStep();
                break;
            case 13:
                view.showThirteenthStep();
                break;
            case 14:
                view.showFourteenthStep();
                break;
            case 19:
                view.showNineteenthStep();
                break;
            // Codes with no case, such as 5, 10 or 15 through 18, are ignored.
            default:
                break;
        }
    }
}
