/*
 * Holds an offered app update. Both lists start empty rather than null, so a parser can append
 * lines at once.
 */
package com.calbevex.assistivetouch.pink.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A newer version of the app offered by the update check: the apk to download and the lines the
 * update dialog shows.
 */
public class VersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int versionCode;
    public String versionName;
    public String url;
    public List<String> titles = new ArrayList<String>();
    public List<String> descriptions = new ArrayList<String>();
}
