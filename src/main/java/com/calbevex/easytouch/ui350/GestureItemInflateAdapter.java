/*
 * Binds TouchAction rows the same way as GestureItemAdapter, but inflates item_gesture_select when
 * no view is passed in and gives actionId 2 a bordered background so that entry stands out. An id
 * of -1 hides and disables the row, and 0 shows the none label. Any other id shows its icon, its
 * display name and, when one exists, its description.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.TouchAction;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.a.ArrayListAdapter;
import com.calbevex.simpletools.common.d.StringUtil;

import java.util.ArrayList;

final class GestureItemInflateAdapter
  extends ArrayListAdapter<TouchAction>
{
  final GestureSelectActivity350 activity;

  public GestureItemInflateAdapter(GestureSelectActivity350 activity, ArrayList list)
  {
    super(list);
    this.activity = activity;
  }
  
  @Override
  public final long getItemId(int position)
  {
    return 2130903150L;
  }
  
  @Override
  public final View getItemView(int position, View view, ViewGroup parent)
  {
    Context context = parent.getContext();
    // A null view means no recycled row is available, so a fresh one is inflated. Later calls
    // reuse the passed view and only rebind its children. Because the parent is null, the layout
    // params of the XML root are not resolved against the grid.
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.item_gesture_select, null);
    }
    TouchAction action = (TouchAction)getItem(position);
    TextView nameView = (TextView)view.findViewById(R.id.tv_name);
    ImageView iconView = (ImageView)view.findViewById(R.id.iv_icon);
    TextView descView = (TextView)view.findViewById(R.id.tv_desc);
    if (action.actionId == -1)
    {
      iconView.setVisibility(View.GONE);
      nameView.setVisibility(View.GONE);
      view.setClickable(false);
      view.setOnClickListener(null);
      view.setEnabled(false);
    }
    else if (action.actionId == 0)
    {
      iconView.setImageDrawable(action.getIcon(context));
      nameView.setText(R.string.none);
    }
    else if (action.actionId == 2)
    {
      iconView.setImageDrawable(action.getIcon(context));
      nameView.setText(action.getDisplayName(context));
      String description = TouchAction.getDescription(context, action.actionId);
      if (!StringUtil.isEmpty(description))
      {
        descView.setText(description);
        descView.setVisibility(View.VISIBLE);
      }
      else
      {
        descView.setVisibility(View.GONE);
      }
      // Only the actionId 2 branch sets a background, and the other branches leave whatever
      // background the view already carries.
      view.setBackgroundResource(R.drawable.item_selector_border);
    }
    else
    {
      iconView.setImageDrawable(action.getIcon(context));
      nameView.setText(action.getDisplayName(context));
      String description = TouchAction.getDescription(context, action.actionId);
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
