/*
 * Maps action ids to ButtonAction entries in a table that is built lazily, so a stored gesture
 * setting resolves to the branch the service runs.
 */
package com.calbevex.assistivetouch.pink.action;

import android.util.SparseArray;

/**
 * The actions a gesture of the float button can run, by the action id stored under
 * "click_action_<n>" (see TouchAction.ACTION_IDS). Each action's type selects the branch the
 * service runs for it.
 */
public final class ButtonActionConfig {

    /** One configured action. */
    public static final class ButtonAction {
        public final int id;
        public final int type;

        ButtonAction(int id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    /**
     * init fills this once, and every lookup goes through getAction, which calls init first.
     */
    private static final SparseArray<ButtonAction> ACTIONS = new SparseArray<ButtonAction>();

    private ButtonActionConfig() {
    }

    /**
     * Builds the table once: each action id runs the branch of the same number, as the picker's
     * ids and the service's branches run in the same order (5 lock screen, 6 app list, 7 home,
     * 12 camera).
     */
    public static synchronized void init() {
        // An empty table marks it as not yet built, so repeated calls leave a filled table alone.
        if (ACTIONS.size() == 0) {
            for (int id : com.calbevex.assistivetouch.pink.bean.TouchAction.ACTION_IDS) {
                ACTIONS.put(id, new ButtonAction(id, id));
            }
        }
    }

    /** The action for an id; an unknown id gives the "nothing" action 0. */
    public static ButtonAction getAction(int id) {
        init();
        ButtonAction action = ACTIONS.get(id);
        // The fallback is the entry for id 0, so it relies on ACTION_IDS containing 0; without
        // that entry the result is null.
        return action != null ? action : ACTIONS.get(0);
    }
}
