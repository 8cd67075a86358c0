/*
 * Shows activity_root_detail under the what-is-root title. The bottom bar's back button or the bar
 * itself closes the screen, and other clicks do nothing.
 */
package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.view.View;

import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * Explains root: why the key buttons of the panel need it and what is used without it.
 */
public class RootDetailActivity extends BaseActivity
  implements View.OnClickListener
{
  private SuiCustomBottomBar bottomBar;

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.BTN_bottom_back:
    case R.id.Bottom_bar:
      finish();
      break;
    default:
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_root_detail);
    this.bottomBar = ((SuiCustomBottomBar)findViewById(R.id.bottom_bar));
    this.bottomBar.setTitle(R.string.str_what_is_root);
    this.bottomBar.setOnBarClickListener(this);
  }
}
