/*
 * Pairs one installed theme's package with its version-to-URL map of diff zips. The package also
 * fills the inherited name. getUrlMap hands out the map itself, so changes made by a caller show
 * up here.
 */
package com.calbevex.assistivetouch.pink.bean;

import com.calbevex.assistivetouch.pink.model.PanelItem;

import java.util.HashMap;

/**
 * The diff zips that bring one installed theme up to date: version to download URL. It is the
 * theme to install once they are unzipped.
 */
public class ThemeUpdateInfo extends PanelItem {

    private static final long serialVersionUID = 1L;

    private final HashMap<Integer, String> urlMap;

    public ThemeUpdateInfo(String packageName, HashMap<Integer, String> urlMap) {
        this.packageName = packageName;
        this.name = packageName;
        this.urlMap = urlMap;
    }

    public String getPackageName() {
        return packageName;
    }

    public HashMap<Integer, String> getUrlMap() {
        return urlMap;
    }
}
