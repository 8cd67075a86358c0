/*
 * Declares an empty final class with no fields or methods.
 */
package com.calbevex.common.download;

public final class DownloadHelper {
}
