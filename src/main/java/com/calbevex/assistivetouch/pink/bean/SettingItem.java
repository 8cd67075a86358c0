/*
 * Stores one settings-panel button as a Serializable pair of position and toggle type.
 */
package com.calbevex.assistivetouch.pink.bean;

import java.io.Serializable;

/**
 * One button of the settings (toggle) panel: its position (1 to 8) and the toggle type it shows
 * (1 to 11, 0 when nothing is stored).
 */
public class SettingItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public int position;
    public int type;
}
