/*
 * Fills main-panel selection rows from ItemTag entries, and item.type decides each row's icon,
 * label, description and clickability. The base adapter must supply an already inflated
 * convertView that contains tv_name, iv_icon and tv_desc, because no null check or inflation
 * happens here.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.ui.ETMarqueeTextView;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.d.StringUtil;
import com.calbevex.easytouch.ui350.GuideMainPanelSelectActivity;

import java.util.ArrayList;

final class MainPanelAdapter extends com.calbevex.simpletools.common.a.ArrayListAdapter<ItemTag> {
    final GuideMainPanelSelectActivity activity;
    public MainPanelAdapter(GuideMainPanelSelectActivity activity, ArrayList<ItemTag> items) {
        super(items);
        this.activity = activity;
    }
    @Override
    public long getItemId(int position) {
        // Every position reports the same fixed id.
        return 2130903156L;
    }
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ItemTag item = (ItemTag) getItem(position);
        ETMarqueeTextView tv_name = (ETMarqueeTextView) convertView.findViewById(R.id.tv_name);
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
        // Reset first because rows are recycled; without it, a row last bound as a type -1 spacer
        // would stay disabled and without an icon.
        convertView.setEnabled(true);
        iv_icon.setVisibility(View.VISIBLE);
        // Type 0 is the "none" entry: no icon image, the none string as the label, and no
        // description.
        if (item.type == 0) {
            iv_icon.setImageDrawable(null);
            tv_name.setText(context.getString(R.string.none));
            tv_desc.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
        } else if (item.type == -1) {
            iv_icon.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_desc.setVisibility(View.GONE);
            convertView.setClickable(false);
            convertView.setOnClickListener(null);
            convertView.setEnabled(false);
        } else if (item.type == 3) {
            iv_icon.setImageDrawable(ItemTag.getIcon(context, item.type));
            tv_name.setText(ItemTag.getLabel(context, item.type));
            tv_name.setVisibility(View.VISIBLE);
            String desc = ItemTag.getDescription(context, item.type);
            // The description line is shown only when ItemTag returns a non-empty string;
            // otherwise it is collapsed.
            if (!StringUtil.isEmpty(desc)) {
                tv_desc.setText(desc);
                tv_desc.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setVisibility(View.GONE);
            }
            convertView.setBackgroundResource(R.drawable.item_selector_border);
        } else {
            iv_icon.setImageDrawable(ItemTag.getIcon(context, item.type));
            tv_name.setText(ItemTag.getLabel(context, item.type));
            tv_name.setVisibility(View.VISIBLE);
            String desc = ItemTag.getDescription(context, item.type);
            if (!StringUtil.isEmpty(desc)) {
                tv_desc.setText(desc);
                tv_desc.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
