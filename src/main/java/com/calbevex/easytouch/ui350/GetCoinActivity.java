/*
 * Coin screen whose two rows launch WXEntryActivity with argument 1 and ShopCommentActivity, and
 * whose bottom bar, titled str_get_coin, closes it with a fade transition.
 */
package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.calbevex.assistivetouch.pink.thirdshare.ShopCommentActivity;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.wxapi.WXEntryActivity;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

public class GetCoinActivity extends BaseActivity implements OnClickListener
{
	private static final String TAG = GetCoinActivity.class.getSimpleName();

	private SuiCustomBottomBar bottomBar;
	private Handler handler = new Handler();

	@Override
	public void finish()
	{
		super.finish();
		// The fade pair is applied right after super.finish, so it replaces the default exit
		// animation.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.lay_share_get_coin:

			WXEntryActivity.launch(this, 1);

			break;
		case R.id.lay_comment_get_coin:

			ShopCommentActivity.launch(this);
			break;
		// Three ids close the screen: the back button, the generic bar id and this layout's own
		// bar id.
		case R.id.BTN_bottom_back:
		case R.id.Bottom_bar:
		case R.id.bottom_bar_get_coin:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_coin);

		// The bar uses this layout's own id, bottom_bar_get_coin, and routes its clicks to
		// onClick.
		bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar_get_coin);
		bottomBar.setTitle(R.string.str_get_coin);
		bottomBar.setOnBarClickListener(this);

		findViewById(R.id.lay_share_get_coin).setOnClickListener(this);
		findViewById(R.id.lay_comment_get_coin).setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
