/*
 * Thin static wrappers: one over RootShell for the root check, one that assembles the text of
 * service-call commands.
 */
package com.calbevex.assistivetouch.pink.action;

import com.root.shell.RootShell;

/**
 * Root access for the panel actions that need it (keys, recent-task removal, toggles).
 */
public final class RootChecker {

    private RootChecker() {
    }

    /** Whether the su shell grants root. */
    public static boolean hasRootAccess() {
        return RootShell.getInstance().hasRootAccess();
    }

    /** The "service call" command for a package: the command text followed by the package. */
    public static String runServiceCall(String command, String packageName) {
        // Plain concatenation with no separator, so command must already end with any space the
        // package needs.
        return command + packageName;
    }
}
