/*
 * Sorts ShareAppInfo entries by label with a Collator for the default locale at the time the
 * comparator is created.
 */
package com.calbevex.assistivetouch.pink.thirdshare;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the sheet's apps by label, as the user's language sorts them.
 */
public class ShareAppComparator implements Comparator<ShareAppInfo> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(ShareAppInfo first, ShareAppInfo second) {
        // A null label counts as the empty string, so an unlabelled app sorts ahead of labelled
        // ones instead of failing.
        String a = first.getLabel() == null ? "" : first.getLabel();
        String b = second.getLabel() == null ? "" : second.getLabel();
        return collator.compare(a, b);
    }
}
