package com.calbevex.assistivetouch.pink.ui;

/**
 * Recomputes every listed theme's status against the theme now in use (after a theme was applied)
 * off the main thread, then redraws the list on the handler's thread.
 */
final class ThemeStateThread extends Thread {
    final ThemeShopFragment fragment;
    final String currentTheme;

    ThemeStateThread(ThemeShopFragment fragment, String currentTheme) {
        this.fragment = fragment;
        this.currentTheme = currentTheme;
    }

    @Override
    public final void run() {
        if (fragment.activity == null) {
            return;
        }
        ThemeShopFragment.applyThemeStates(fragment, fragment.themes, currentTheme, true);
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.adapter.notifyDataSetChanged();
            }
        });
    }
}
