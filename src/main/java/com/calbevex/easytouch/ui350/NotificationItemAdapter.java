/*
 * Adapter that fills each row of CustomNotificationItemSelectActivity350's list with the name and
 * icon of a SwitchItem. Type -1 items become blank, disabled placeholders. Type 0 items get the
 * fixed ic_n_bg drawable, and all other types use the item's own icon.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.ui.ETMarqueeTextView;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.a.ArrayListAdapter;

import java.util.ArrayList;

final class NotificationItemAdapter extends ArrayListAdapter<SwitchItem> {
    final CustomNotificationItemSelectActivity350 activity;

    public NotificationItemAdapter(CustomNotificationItemSelectActivity350 context, ArrayList list) {
        super(list);
        activity = context;
    }

    @Override
    public final View getItemView(int i, View view, ViewGroup viewgroup) {
        // The list arrives as a raw ArrayList, so it must hold SwitchItem objects or this cast
        // fails.
        SwitchItem previewitem = (SwitchItem) getItem(i);
        // view must already contain tv_name and iv_icon; it is used without a null check.
        ETMarqueeTextView etmarqueetextview = (ETMarqueeTextView) view.findViewById(R.id.tv_name);
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_icon);
        // Visibility and enabled state are reset first, so a view last bound to a placeholder
        // shows again when bound to a normal item.
        etmarqueetextview.setVisibility(View.VISIBLE);
        imageview.setVisibility(View.VISIBLE);
        view.setEnabled(true);
        if (previewitem.type == -1) {
            etmarqueetextview.setVisibility(View.GONE);
            imageview.setVisibility(View.GONE);
            view.setClickable(false);
            view.setOnClickListener(null);
            view.setEnabled(false);
        } else if (previewitem.type == 0) {
            etmarqueetextview.setText(previewitem.getName(activity.getApplicationContext()));
            imageview.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_n_bg));
        } else {
            etmarqueetextview.setText(previewitem.getName(activity.getApplicationContext()));
            imageview.setImageDrawable(previewitem.getIcon(activity.getApplicationContext()));
        }
		return view;
    }

    public final long getItemId(int i) {
        // Every position reports this same id, so item ids cannot tell rows apart.
        return 0x7f03006d;
    }
}
