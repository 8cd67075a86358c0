/*
 * Stand-in for the obfuscated main class of analytics SDK A, which no package registry serves: the
 * callers name it fully qualified about a hundred times, so it stays under this name and is the
 * stand-in com.analytics.agent.EventTracker (a, b, c live there). Sends nothing.
 */
package com.e.a;

public class b_2 extends com.analytics.agent.EventTracker {
}
