/*
 * run stores into the hub's dismissedFlag whether the hub is finishing at the moment it runs.
 */
package com.calbevex.easytouch.ui350;

/**
 * Runs 400 ms after the hub is created: a hub already closed by then skips the version check of
 * step five.
 */
final class WelcomeDelayTask
    implements Runnable
{
    final ClientMainActivity activity;

    WelcomeDelayTask(ClientMainActivity a)
    {
        activity = a;
    }

    public final void run()
    {
        activity.dismissedFlag = activity.isFinishing();
    }
}
