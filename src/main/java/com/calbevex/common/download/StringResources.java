/*
 * Holds two int resource ids that the toast runnables pass to getString.
 */
package com.calbevex.common.download;

public final class StringResources {
    public static final int fileNotFoundMessage = 2131492904;
    public static final int socketTimeoutMessage = 2131492903;

}
