/*
 * Marks the Wi-Fi toggle view with the inverse of the parent's enable flag, which is the state
 * ToggleSettingWithContextTask asked for.
 */
package com.calbevex.easytouch;

final class ToggleSettingWithContextDoneTask implements Runnable {
    final ToggleSettingWithContextTask parent;

    ToggleSettingWithContextDoneTask(ToggleSettingWithContextTask task) {
        this.parent = task;
    }

    @Override
    public final void run() {
        this.parent.view.setSelected(!this.parent.enable);
    }
}
