/*
 * Stand-in for the help-desk SDK (cn.jj.helpdesk), which no package registry serves; its volley
 * package is a renamed, obfuscated Volley (not on Maven Central either). s: the request queue. a()
 * adds a request, which one worker thread sends; its listener is answered on the main thread. b()
 * stops the queue: requests not yet sent are dropped and no listener is answered any more.
 */
package cn.jj.helpdesk.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jj.helpdesk.volley.toolbox.y;

public class s {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public synchronized void a(final y request) {
        if (stopped) {
            return;
        }
        worker.execute(new Runnable() {
            public void run() {
                Object result;
                v target;
                try {
                    result = request.perform();
                    target = request.listener;
                } catch (IOException e) {
                    result = e;
                    target = request.errorListener;
                }
                deliver(target, result);
            }
        });
    }

    private void deliver(final v target, final Object result) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (!stopped && target != null) {
                    target.a(result);
                }
            }
        });
    }

    public synchronized void b() {
        stopped = true;
        worker.shutdownNow();
    }
}
