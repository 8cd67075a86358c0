/*
 * Declares an empty final class with no fields or methods.
 */
package com.calbevex.assistivetouch.pink;

public final class Constants {
}
