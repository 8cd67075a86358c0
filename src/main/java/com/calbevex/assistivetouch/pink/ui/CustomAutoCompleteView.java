/*
 * The box drives two paths. Every edit is passed to the adapter's filter, so the list narrows as
 * the user types. A submit from the keyboard, or a call to search, trims the keyword and hands it
 * to the listener. Both the adapter and the listener are optional, and each step checks for null.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The search popup's content: a search box over a list of suggestions. Typing filters the
 * suggestions (when their adapter filters); the keyboard's search/enter key, or a suggestion's
 * row (through {@link #search}), submits a keyword to the listener.
 */
public class CustomAutoCompleteView extends LinearLayout {
    private final EditText editText;
    private final ListView suggestionList;
    /**
     * Kept as a field so the text watcher can reach its filter.
     */
    private SuggestionAdapter suggestionAdapter;
    private SearchSubmitCallback suggestionListener;

    public CustomAutoCompleteView(Context context) {
        this(context, null);
    }

    public CustomAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Covers the search and done actions, and also a hardware enter key on its
                // key-down event, so one press submits once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(editText.getText().toString());
                    // Consuming the action stops the keyboard's default handling.
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is filtered until an adapter is set, or when the adapter has no filter.
                if (suggestionAdapter != null) {
                    Filter filter = suggestionAdapter.getFilter();
                    if (filter != null) {
                        filter.filter(s);
                    }
                }
            }
        });
        suggestionList = new ListView(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(suggestionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setSuggestionAdapter(SuggestionAdapter adapter) {
        this.suggestionAdapter = adapter;
        // The same adapter backs the visible list and the filtering.
        suggestionList.setAdapter(adapter);
    }

    public void setSuggestionListener(SearchSubmitCallback listener) {
        this.suggestionListener = listener;
    }

    /** Puts the page's current search text in the box, the cursor after it. */
    public void setInputText(CharSequence text) {
        // setText fires the text watcher, so the suggestions are filtered for the new text too.
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /** Submits a keyword; an empty one is ignored. */
    public void search(String keyword) {
        // Null, empty and whitespace-only keywords are dropped.
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        if (suggestionListener != null) {
            // The listener gets the trimmed keyword: "  cat " is submitted as "cat".
            suggestionListener.onSearchSubmit(keyword.trim());
        }
    }
}
