package com.calbevex.assistivetouch.pink.setup.context;

import android.app.Application;

/**
 * The application whose data the first-run setup writes.
 */
public final class ContextHolder {

    private final Application application;

    private ContextHolder(Application application) {
        this.application = application;
    }

    public static ContextHolder of(Application application) {
        return new ContextHolder(application);
    }

    public Application getApplication() {
        return application;
    }
}
