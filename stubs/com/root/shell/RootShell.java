/*
 * Stand-in for a root-shell library that no package registry serves. It runs commands through the
 * device's su binary: execute() opens the su shell (true once root access is given), runCommand(cmd)
 * writes a command to it. Where no su binary exists (an unrooted device, or Robolectric) root is
 * unavailable, execute() answers false and the app takes its no-root paths.
 */
package com.root.shell;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class RootShell {

    private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/su/bin/su", "/system/sbin/su", "/vendor/bin/su" };

    private static RootShell instance;

    private Process process;
    private OutputStream input;

    public static synchronized RootShell getInstance() {
        if (instance == null) {
            instance = new RootShell();
        }
        return instance;
    }

    private static String findSu() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    /** Whether the device has a su binary. */
    public boolean isRootAvailable() {
        return findSu() != null;
    }

    /** Whether su grants root to this app (asks through execute()). */
    public boolean isAccessGiven() {
        return execute();
    }

    public boolean hasRootAccess() {
        return isRootAvailable() && isAccessGiven();
    }

    /**
     * Opens the su shell unless it is open, and checks that it runs as root (uid 0). Returns false
     * without su, when access is refused, or when the shell cannot start.
     */
    public synchronized boolean execute() {
        if (process != null) {
            return true;
        }
        String su = findSu();
        if (su == null) {
            return false;
        }
        try {
            Process shell = new ProcessBuilder(su).redirectErrorStream(true).start();
            OutputStream shellInput = shell.getOutputStream();
            shellInput.write("id\n".getBytes("UTF-8"));
            shellInput.flush();
            String line = new BufferedReader(new InputStreamReader(shell.getInputStream(), "UTF-8")).readLine();
            if (line == null || !line.contains("uid=0")) {
                shell.destroy();
                return false;
            }
            process = shell;
            input = shellInput;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs a command in the root shell; false when there is none or it has closed. */
    public synchronized boolean runCommand(String command) {
        if (!execute()) {
            return false;
        }
        try {
            input.write((command + "\n").getBytes("UTF-8"));
            input.flush();
            return true;
        } catch (IOException e) {
            process.destroy();
            process = null;
            input = null;
            return false;
        }
    }
}
