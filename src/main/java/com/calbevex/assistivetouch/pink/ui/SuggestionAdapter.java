package com.calbevex.assistivetouch.pink.ui;

import android.widget.Filterable;
import android.widget.ListAdapter;

/**
 * The rows that CustomAutoCompleteView offers under its search box, filtered by the typed text.
 */
public interface SuggestionAdapter extends ListAdapter, Filterable {
}
