/*
 * Wraps getIdentifier scoped to the running package, so a name resolves only among this app's own
 * resources, never another package's.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;

/**
 * Looks up this app's resources by type and name, for the resources the code names at run time.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The id of the resource, or 0 when the app has none of that type and name. */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
