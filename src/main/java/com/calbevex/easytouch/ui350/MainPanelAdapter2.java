/*
 * Binds ItemTag entries into the main panel selection list. Type 0 shows the none label with no
 * icon, type -1 becomes a hidden and disabled placeholder, and other types show an icon, a label
 * and an optional description. MainPanelAdapterTask sets this adapter on the activity's list view
 * over its items.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.os.Build;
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

final class MainPanelAdapter2
  extends ArrayListAdapter<ItemTag>
{
  final GuideMainPanelSelectActivity activity;

  public MainPanelAdapter2(GuideMainPanelSelectActivity activity, ArrayList list)
  {
    super(list);
    this.activity = activity;
  }
  
  @Override
  public final long getItemId(int position)
  {
    return 2130903156L;
  }
  
  @Override
  public final View getItemView(int position, View view, ViewGroup parent)
  {
    // Below API 21 a recycled row gets ripple_colorbg_rectangle set explicitly, while on 21 and
    // later the view keeps its own background.
    if ((view != null) && (Build.VERSION.SDK_INT < 21)) {
      view.setBackgroundResource(R.drawable.ripple_colorbg_rectangle);
    }
    Context context = parent.getContext();
    ItemTag item = (ItemTag)getItem(position);
    ETMarqueeTextView nameView = (ETMarqueeTextView)view.findViewById(R.id.tv_name);
    ImageView iconView = (ImageView)view.findViewById(R.id.iv_icon);
    TextView descView = (TextView)view.findViewById(R.id.tv_desc);
    // Visibility and the enabled state are reset before branching, because a recycled row may have
    // been a -1 placeholder that hid these views and disabled itself.
    iconView.setVisibility(View.VISIBLE);
    nameView.setVisibility(View.VISIBLE);
    view.setEnabled(true);
    if (item.type == 0)
    {
      iconView.setImageDrawable(null);
      nameView.setText(R.string.none);
    }
    else
    {
      if (item.type == -1)
      {
        iconView.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        view.setClickable(false);
        view.setOnClickListener(null);
        view.setEnabled(false);
        // Returns early so the shared description handling at the end is skipped, since this
        // branch has already hidden the description.
        return view;
      }
      iconView.setImageDrawable(ItemTag.getIcon(context, item.type));
      nameView.setText(ItemTag.getLabel(context, item.type));
      String description = ItemTag.getDescription(context, item.type);
      if (!StringUtil.isEmpty(description))
      {
        descView.setText(description);
        descView.setVisibility(View.VISIBLE);
        return view;
      }
    }
    // Reached both for type 0 and for typed rows with an empty description, and both cases hide
    // the description line.
    descView.setVisibility(View.GONE);
    return view;
  }
}
