package com.calbevex.assistivetouch.pink.setup;

import android.content.Context;

import com.calbevex.assistivetouch.pink.action.DatabaseHelper;
import com.calbevex.assistivetouch.pink.action.FavouriteSettings;
import com.calbevex.assistivetouch.pink.setup.context.ContextHolder;

/**
 * First-run setup of the app's data: creates the database and writes the default items of the
 * main and second panels.
 */
public class ResourceInitializer {

    private final Context context;

    public ResourceInitializer(Context context) {
        this.context = context;
    }

    public void initialize(ContextHolder holder) {
        new DatabaseHelper(holder.getApplication()).getWritableDatabase().close();
        FavouriteSettings.initDefaults();
    }
}
