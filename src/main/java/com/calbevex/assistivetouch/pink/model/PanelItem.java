/*
 * Plain serializable record of one theme entry: public fields filled either one by one or by the
 * all-values constructor, plus the status the shop sets afterwards. getDisplayName returns name
 * unchanged.
 */
package com.calbevex.assistivetouch.pink.model;

import java.io.Serializable;

/**
 * A theme of the theme shop, as the theme server lists it (querylanguagethemes), with the row
 * status the shop computes: 1 not owned, 2 bought, 3 installed, 4 update available, 5 in use,
 * 6 downloading.
 */
public class PanelItem implements Serializable {

    /**
     * Fixed, so items serialized earlier still deserialize as long as the fields stay compatible;
     * changing it makes them fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The theme's key in the app: the shop applies, downloads (the zip's name) and matches pushed
     * themes by it, so it is the package name; the server's numeric id is not used.
     */
    public String id;
    public String packageName;
    /** The latest version on the server. */
    public int versionCode;
    public String name;
    public String description;
    public String iconUrl;
    public String downloadUrl;
    public String coverUrl;
    public int weight;
    public int star;
    /** The price in coins. */
    public int price;
    public int discount;
    /** The corner badge image, empty when none. */
    public String superscriptUrl;
    /** The comma list of versions that have a diff zip. */
    public String diffVersions;
    public String baseUrl;
    public String downloadCount;
    public String author;
    public String authorUrl;
    public String officialName;
    public String officialUrl;
    /**
     * One of the codes 1 to 6 listed above; both constructors leave it 0.
     */
    public int status;

    /**
     * For field-by-field filling: every field starts as null or 0.
     */
    public PanelItem() {
    }

    public PanelItem(int id, String packageName, int versionCode, String name, String description,
                     String iconUrl, String downloadUrl, String coverUrl, int weight, int star,
                     int price, int discount, String superscriptUrl, String diffVersions,
                     String baseUrl, String downloadCount, String author, String authorUrl,
                     String officialName, String officialUrl) {
        // E.g. called with id 42, both id and packageName hold the package name and 42 is not
        // kept.
        this.id = packageName;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.coverUrl = coverUrl;
        this.weight = weight;
        this.star = star;
        this.price = price;
        this.discount = discount;
        this.superscriptUrl = superscriptUrl;
        this.diffVersions = diffVersions;
        this.baseUrl = baseUrl;
        this.downloadCount = downloadCount;
        this.author = author;
        this.authorUrl = authorUrl;
        this.officialName = officialName;
        this.officialUrl = officialUrl;
    }

    /** The theme's name as the shop shows it. */
    public String getDisplayName() {
        return name;
    }
}
