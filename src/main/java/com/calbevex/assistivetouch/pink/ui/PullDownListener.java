/*
 * Marker type for pull-down callbacks, which declares no methods.
 */
package com.calbevex.assistivetouch.pink.ui;

public interface PullDownListener {}
