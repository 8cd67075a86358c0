/*
 * Callback that receives the keyword the user submitted.
 */
package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by CustomAutoCompleteView which keyword the user submitted.
 */
public interface SearchSubmitCallback {
    void onSearchSubmit(String keyword);
}
