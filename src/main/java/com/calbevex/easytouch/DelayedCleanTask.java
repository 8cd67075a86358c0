/*
 * When run, schedules CleanResultDialogTask on the service handler 170 milliseconds later.
 */
package com.calbevex.easytouch;

final class DelayedCleanTask implements Runnable {
    final EasyTouchService service;

    DelayedCleanTask(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.handler.postDelayed(new CleanResultDialogTask(this), 170L);
    }
}
