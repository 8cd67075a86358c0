/*
 * One listener can serve every delete button, because the item is found from the clicked view
 * rather than stored. The walk climbs parents until it reaches a tagged view, or a parent that is
 * not a View, such as the view root. In that case nothing is cleared.
 */
package com.calbevex.easytouch;

import android.view.View;

import com.calbevex.assistivetouch.pink.bean.ItemTag;

/**
 * The delete button of a main panel item in edit mode: clears the item that holds the button,
 * the nearest parent view tagged with an ItemTag.
 */
final class DeleteClickListener implements View.OnClickListener {
    final EasyTouchService service;

    DeleteClickListener(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        Object parent = view.getParent();
        while (parent instanceof View) {
            View item = (View) parent;
            if (item.getTag() instanceof ItemTag) {
                service.clearPanelItem(item);
                return;
            }
            parent = item.getParent();
        }
    }
}
