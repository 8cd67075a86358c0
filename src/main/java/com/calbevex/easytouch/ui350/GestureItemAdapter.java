/*
 * Binds TouchAction entries into the gesture selection grid, filling each row's icon, name and
 * optional description according to the entry's actionId. GestureSelectAdapterTask builds it over
 * the activity's actions list and sets it on the grid. The row view comes in through the
 * ArrayListAdapter base, and getItemView only looks up and fills its child views without inflating
 * a new one.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.TouchAction;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.a.ArrayListAdapter;
import com.calbevex.simpletools.common.d.StringUtil;

import java.util.ArrayList;

final class GestureItemAdapter
  extends ArrayListAdapter<TouchAction>
{
  final GestureSelectActivity350 activity;

  public GestureItemAdapter(GestureSelectActivity350 activity, ArrayList list)
  {
    super(list);
    this.activity = activity;
  }
  
  @Override
  public final long getItemId(int position)
  {
    // Returns the same id for every position, so item ids cannot tell rows apart.
    return 2130903150L;
  }
  
  @Override
  public final View getItemView(int position, View view, ViewGroup parent)
  {
    Context context = parent.getContext();
    // The cast requires the list to hold only TouchAction objects, because the constructor accepts
    // a raw ArrayList.
    TouchAction action = (TouchAction)getItem(position);
    TextView nameView = (TextView)view.findViewById(R.id.tv_name);
    ImageView iconView = (ImageView)view.findViewById(R.id.iv_icon);
    TextView descView = (TextView)view.findViewById(R.id.tv_desc);
    // Type -1 rows are placeholders: icon and name are hidden and the row is made
    // unclickable and disabled. Type 0 shows the "none" label.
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
      // For type 0 the icon still comes from the action, but the name is the fixed none string
      // rather than the action's display name.
      iconView.setImageDrawable(action.getIcon(context));
      nameView.setText(R.string.none);
    }
    else
    {
      iconView.setImageDrawable(action.getIcon(context));
      nameView.setText(action.getDisplayName(context));
      // The description line is shown only when its text is non-empty.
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
