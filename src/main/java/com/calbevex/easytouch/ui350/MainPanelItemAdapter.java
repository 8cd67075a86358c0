/*
 * Binds ItemTag entries for the main panel list in the same way as MainPanelAdapter2, but gives
 * type 3 a bordered background and sets visibility inside each branch. Type 0 shows the none label
 * with no icon or description, and type -1 becomes a hidden, disabled placeholder. Other types
 * show an icon, a label and, when one exists, a description.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.ui.ETMarqueeTextView;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.a.ArrayListAdapter;
import com.calbevex.simpletools.common.d.StringUtil;

import java.util.ArrayList;

final class MainPanelItemAdapter
  extends ArrayListAdapter<ItemTag>
{
  final GuideMainPanelSelectActivity activity;

  public MainPanelItemAdapter(GuideMainPanelSelectActivity activity, ArrayList list)
  {
    super(list);
    this.activity = activity;
  }
  
  @Override
  public final long getItemId(int position)
  {
    // Returns the same id for every position, the same value MainPanelAdapter2 uses.
    return 2130903156L;
  }
  
  @Override
  public final View getItemView(int position, View view, ViewGroup parent)
  {
    Context context = parent.getContext();
    ItemTag item = (ItemTag)getItem(position);
    // The cast needs tv_name in the row layout to be an ETMarqueeTextView, otherwise it throws
    // ClassCastException.
    ETMarqueeTextView nameView = (ETMarqueeTextView)view.findViewById(R.id.tv_name);
    ImageView iconView = (ImageView)view.findViewById(R.id.iv_icon);
    TextView descView = (TextView)view.findViewById(R.id.tv_desc);
    // A recycled row may have been disabled as a type -1 placeholder, so every bind enables it
    // and shows its icon again first.
    view.setEnabled(true);
    iconView.setVisibility(View.VISIBLE);
    if (item.type == 0)
    {
      // Clearing the drawable removes any icon left over from a recycled row of another type.
      iconView.setImageDrawable(null);
      nameView.setText(context.getString(R.string.none));
      descView.setVisibility(View.GONE);
      nameView.setVisibility(View.VISIBLE);
    }
    else if (item.type == -1)
    {
      // The icon was made visible above, and is hidden again here so a placeholder row shows
      // nothing and takes no clicks.
      iconView.setVisibility(View.GONE);
      nameView.setVisibility(View.GONE);
      descView.setVisibility(View.GONE);
      view.setClickable(false);
      view.setOnClickListener(null);
      view.setEnabled(false);
    }
    else if (item.type == 3)
    {
      iconView.setImageDrawable(ItemTag.getIcon(context, item.type));
      nameView.setText(ItemTag.getLabel(context, item.type));
      nameView.setVisibility(View.VISIBLE);
      String description = ItemTag.getDescription(context, item.type);
      if (!StringUtil.isEmpty(description))
      {
        descView.setText(description);
        descView.setVisibility(View.VISIBLE);
      }
      else
      {
        descView.setVisibility(View.GONE);
      }
      // Only type 3 sets this border, and the other branches leave the view's current background
      // unchanged.
      view.setBackgroundResource(R.drawable.item_selector_border);
    }
    else
    {
      iconView.setImageDrawable(ItemTag.getIcon(context, item.type));
      nameView.setText(ItemTag.getLabel(context, item.type));
      nameView.setVisibility(View.VISIBLE);
      String description = ItemTag.getDescription(context, item.type);
      if (!StringUtil.isEmpty(description))
      {
        descView.setText(description);
        descView.setVisibility(View.VISIBLE);
      }
      else
      {
        descView.setVisibility(View.GONE);
      }
    }
    return view;
  }
}
