/*
 * Stand-in for the obfuscated main class of analytics SDK B, which no package registry serves: the
 * callers name it fully qualified about a hundred times, so it stays under this name and is the
 * stand-in com.analytics.action.ActionLogger (a, b, c, e, f live there). Sends nothing.
 */
package com.f.a;

public class a_2 extends com.analytics.action.ActionLogger {
}
