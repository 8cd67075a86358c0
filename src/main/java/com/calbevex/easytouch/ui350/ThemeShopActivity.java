/*
 * Shows the theme shop as swipeable pages, one ThemeShopFragment per tab, with a TitleIndicator
 * strip that follows the selected page. onCreate loads the tab list from ThemeLoader, falls back
 * to six built-in tabs when it is empty, builds the fragments, wires the ViewPager through
 * MyAdapter and registers three broadcast receivers that onDestroy unregisters. AppState.isLocked
 * is cleared on create and on destroy and set only when setTabs applies a new list;
 * AppServiceHolder is acquired in onStart and released in onStop, so the two calls stay paired.
 * Push-theme extras read in onCreate are exposed through getters.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.ui.ThemeShopFragment;
import com.calbevex.assistivetouch.pink.ui.TitleIndicator;
import com.calbevex.assistivetouch.pink.util.AppState;
import com.calbevex.assistivetouch.pink.util.StorageUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.d.AppServiceHolder;
import com.analytics.agent.EventTracker;

import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class ThemeShopActivity extends FragmentActivity implements
        OnPageChangeListener, ViewPager.OnClickListener {
    protected ViewPager viewPager;
    protected TitleIndicator tabIndicator;
    /**
     * Index of the selected page: taken from the tab extra in onCreate, updated by onPageSelected,
     * and passed to the indicator when setTabs rebuilds it.
     */
    protected int currentTab = 0;
    protected ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    protected MyAdapter adapter = null;
    private RelativeLayout bottomBarLayout;
    private TextView myThemeButton;
    /**
     * Filled from the launch intent's pushtheme_flag, pushtheme_name and messageid extras; the two
     * strings are null when those extras are absent.
     */
    private boolean pushThemeFlag;
    private String pushThemeName;
    private String messageId;
    private ImageView navIndicator;
    private ArrayList<ThemeShopFragment> fragments;
    /**
     * Each receiver is built with this activity at construction and never reassigned, so the null
     * checks in onDestroy always pass.
     */
    private BroadcastReceiver purchaseReceiver = new ThemeDownloadReceiver(this);
    private BroadcastReceiver updateReceiver = new ThemeUpdateReceiver(this);
    private BroadcastReceiver actionReceiver = new ThemeRefreshReceiver(this);

    /**
     * Builds one fragment per tab through TabInfo.getFragment, which caches, so repeated calls
     * return the same instances. The first fragment gets sortid -1 and every later one -100, which
     * onPageSelected later replaces with the tab's id; six default tabs give -1, -100, -100, -100,
     * -100, -100.
     */
    private static ArrayList<ThemeShopFragment> createFragments(ArrayList<TabInfo> args) {
        int i = 0;
        ArrayList<ThemeShopFragment> fragments = new ArrayList<ThemeShopFragment>();
        for (i = 0; i < args.size(); i++) {
            TabInfo info = args.get(i);
            ThemeShopFragment fragment = (ThemeShopFragment) info.getFragment();
            Bundle b = new Bundle();
            if (i == 0) {
                b.putInt("sortid", -1);
            } else {
                b.putInt("sortid", -100);
            }
            fragment.setArguments(b);
            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * Shared by the back key and the bottom bar: finishes, then applies the fade in place of the
     * default exit animation.
     */
    private void closeShop() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Applies a new tab list only when it is non-empty; an empty list changes nothing, not even
     * the lock flag. Unlike createFragments, each fragment's sortid is its tab's own id, so tabs
     * with ids 7 and 9 give sortids 7 and 9. tabIndicator is used without a null check, so this
     * must run after onCreate; the adapter is updated only when it exists, and isLocked is set
     * last.
     */
    public final void setTabs(ArrayList<TabInfo> tags) {
        if (tags.size() > 0) {
            tabs = tags;
            // rebuild fragments
            ArrayList<ThemeShopFragment> fragments = new ArrayList<ThemeShopFragment>();
            for (int i = 0; i < tags.size(); i++) {
                TabInfo info = tags.get(i);
                ThemeShopFragment fragment = (ThemeShopFragment) info.getFragment();
                Bundle b = new Bundle();
                b.putInt("sortid", info.getId());
                fragment.setArguments(b);
                fragments.add(fragment);
            }
            this.fragments = fragments;
            // rebuild Indicator
            tabIndicator.rebuildTabsSelecting(tabs, currentTab);
            if (adapter != null) {
                adapter.setFragments(this.fragments);
                adapter.notifyDataSetChanged();
            }
            AppState.isLocked = true;
        }
    }

    public final boolean isPushTheme() {
        return pushThemeFlag;
    }

    public final String getPushThemeName() {
        return pushThemeName;
    }

    public final String getMessageId() {
        return messageId;
    }

    @Override
    public void onAttachFragment(Fragment arg0) {
        super.onAttachFragment(arg0);
    }

    @Override
    public void onBackPressed() {
        closeShop();
    }

    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.bottombar:
                closeShop();
                break;
            case R.id.btn_mytheme:
                startActivity(new Intent(this, MyThemeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Set to this activity in onCreate and used both to register and to unregister the receivers,
     * so both happen on the same context.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, since the framework rejects
        // feature requests once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.theme_shop);
        pushThemeFlag = getIntent().getBooleanExtra("pushtheme_flag", false);
        pushThemeName = getIntent().getStringExtra("pushtheme_name");
        messageId = getIntent().getStringExtra("messageid");
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Cleared on entry; setTabs sets it again once a new tab list is applied.
        AppState.isLocked = false;
        // SetTabs
        // loadThemeShopTags must not return null, because size() is called on the result directly.
        tabs = ThemeLoader.loadThemeShopTags(context);
        // An empty list from ThemeLoader is replaced by six tabs with ids 0 to 5, titles from
        // string resources and order 0.
        if (tabs.size() <= 0) {
            tabs = new ArrayList<TabInfo>();
            tabs.add(new TabInfo(0, getResources().getString(R.string.str_themeshop_tag_all),
                    ThemeShopFragment.class));
            tabs.add(new TabInfo(1, getResources().getString(R.string.str_themeshop_tag_hot),
                    ThemeShopFragment.class));
            tabs.add(new TabInfo(2, getResources().getString(R.string.str_themeshop_tag_cartoon),
                    ThemeShopFragment.class));
            tabs.add(new TabInfo(3, getResources().getString(R.string.str_themeshop_tag_sports),
                    ThemeShopFragment.class));
            tabs.add(new TabInfo(4, getResources().getString(R.string.str_themeshop_tag_movies),
                    ThemeShopFragment.class));
            tabs.add(new TabInfo(5, getResources().getString(R.string.str_themeshop_tag_holidays),
                    ThemeShopFragment.class));
        }
        // Fragments are built before the adapter so MyAdapter starts with one page per tab.
        fragments = createFragments(tabs);
        Intent intent = getIntent();
        if (intent != null) {
            // The tab extra picks the starting index and falls back to the current value 0 when
            // absent.
            currentTab = intent.getIntExtra("tab", currentTab);
        }
        String str = "mTabs.size() == " + tabs.size() + ", cur: " + currentTab;
        // Bind views
        bottomBarLayout = (RelativeLayout) findViewById(R.id.bottombar);
        bottomBarLayout.setOnClickListener(this);
        myThemeButton = (TextView) findViewById(R.id.btn_mytheme);
        myThemeButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new MyAdapter(this, this, getSupportFragmentManager(), this.fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // An offscreen limit equal to the tab count keeps every page's fragment alive while
        // swiping, all six with the default tabs.
        viewPager.setOffscreenPageLimit(this.tabs.size());
        tabIndicator = (TitleIndicator) findViewById(R.id.pagerindicator);
        navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        // The indicator receives the pager and the tab list so it can show one title per tab and
        // follow page changes.
        tabIndicator.setup(navIndicator, viewPager, tabs, this);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin_width));
        viewPager.setPageMarginDrawable(R.color.white);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StorageUtils.ACTION_CONFIG_CHANGED);
        context.registerReceiver(actionReceiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.calbevex.intent.ACTION_THEMEUPDATE_DOWNLOAD_SUCCESS");
        context.registerReceiver(updateReceiver, filter1);
        // purchaseReceiver alone listens for four actions on one filter: purchase success,
        // download success, download failure and download progress.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.calbevex.intent.ACTION_THEME_PURCHASE_SUCCESS");
        filter2.addAction("com.calbevex.intent.ACTION_THEME_DOWNLOAD_SUCC");
        filter2.addAction("com.calbevex.intent.ACTION_THEME_DOWNLOAD_FAIL");
        filter2.addAction("com.calbevex.assistivetouch.pink.ACTION_THEME_DOWNLOAD_PROGRESS");
        context.registerReceiver(purchaseReceiver, filter2);
        ActionLogger.init(this);
    }

    @Override
    protected void onDestroy() {
        // Receivers are unregistered first, on the context that registered them, before the other
        // references are dropped.
        if (purchaseReceiver != null)
            context.unregisterReceiver(purchaseReceiver);
        if (actionReceiver != null)
            context.unregisterReceiver(actionReceiver);
        if (updateReceiver != null)
            context.unregisterReceiver(updateReceiver);
        // Clears the lock so it does not stay set after the shop closes.
        AppState.isLocked = false;
        if (tabs != null) {
            tabs.clear();
            tabs = null;
        }
        adapter = null;
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        tabIndicator = null;
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * getFragment returns the page's existing fragment. Its sort id becomes the tab's id,
     * replacing the -1/-100 set at creation, and then the indicator follows.
     */
    @Override
    public void onPageSelected(int page) {
        currentTab = page;
        adapter.getFragment(viewPager, currentTab).setSortId(tabs.get(currentTab).getId());
        tabIndicator.moveIndicator(currentTab);
        tabIndicator.checkTab(currentTab);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(ThemeShopActivity.this);
        ActionLogger.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(ThemeShopActivity.this);
        ActionLogger.onResume(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return super.onRetainCustomNonConfigurationInstance();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Puts a fixed entry into outState before the superclass saves its own state, so the saved
        // bundle always holds at least this key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Matched by release in onStop, so each start holds one acquisition until the matching
        // stop.
        AppServiceHolder.acquire();

    }

    @Override
    protected void onStop() {
        super.onStop();
        AppServiceHolder.release();
    }

	/**
	 * Describes one shop tab: its id, order, title and the fragment class to create, with the
	 * fragment built lazily and cached. Only id, order, title, flags and selected cross a Parcel;
	 * fragment, fragmentClass and visible do not, so a TabInfo read from a Parcel has no class and
	 * getFragment on it returns null.
	 */
	public static class TabInfo implements Parcelable {
		public boolean visible = false;
		public Fragment fragment = null;
		public boolean selected = false;
		public Class fragmentClass = null;
		private int id;
		private int order;
		private String title = null;
		private int flags;

		public TabInfo(
				int tabId, int TabOrder, String Title, Class cls) {
			id = tabId;
			this.order = TabOrder;
			this.title = Title;
			fragmentClass = cls;
		}

		public TabInfo(int tabId, String Title,
				Class cls) {
			// Order defaults to 0 for tabs built this way, as it does for all six defaults in
			// onCreate.
			this(tabId, 0, Title, cls);
		}

		public TabInfo(Parcel in) {
			this.id = in.readInt();
			this.order = in.readInt();
			this.title = in.readString();
			this.flags = in.readInt();
			this.selected = in.readInt() == 1 ? true : false;
		}

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Creates the fragment through the class's public no-argument constructor on the first
		 * call and caches it; if that fails the exception is printed, null is returned, and the
		 * next call tries again.
		 */
		public Fragment getFragment() {
			if (fragment == null) {
				try {
					fragment = (Fragment) fragmentClass.getConstructor()
							.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return fragment;
		}

		/**
		 * CREATOR is the static field the platform looks up to rebuild a TabInfo from a Parcel.
		 */
		public static final Parcelable.Creator<TabInfo> CREATOR = new TabInfoCreator();

		public int describeContents() {
			return 0;
		}

		/**
		 * Writes fields in the same order the Parcel constructor reads them, so the two must
		 * change together; the flags parameter is the parcel's write flags, while this.flags is
		 * the tab's own field. selected goes out as 1 or 0.
		 */
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(id);
			out.writeInt(order);
			out.writeString(title);
			out.writeInt(this.flags);
			out.writeInt(this.selected ? 1 : 0);
		}
	}

	/**
	 * Serves the prebuilt fragment list to the ViewPager, so the fragment at index i is page i.
	 */
	public static class MyAdapter extends FragmentPagerAdapter {
		final ThemeShopActivity activity;
		Context context = null;
		ArrayList<ThemeShopFragment> fragments = new ArrayList<ThemeShopFragment>();

		public MyAdapter(ThemeShopActivity a, Context ac,
				FragmentManager fm, ArrayList<ThemeShopFragment> frags) {
			super(fm);
			activity = a;
			context = ac;
			fragments = frags;
		}

		/**
		 * Goes through FragmentPagerAdapter.instantiateItem, which reuses the fragment the
		 * FragmentManager already holds for that position and only falls back to getItem when none
		 * exists, so onPageSelected reaches the live page's fragment.
		 */
		public final ThemeShopFragment getFragment(ViewGroup container,
				int position) {
			return (ThemeShopFragment) super.instantiateItem(container, position);
		}

		/**
		 * Only swaps the list; the caller must call notifyDataSetChanged afterwards, as setTabs
		 * does.
		 */
		public final void setFragments(ArrayList<ThemeShopFragment> fragments) {
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero pages.
			int currentCount = 0;
			if (fragments != null && fragments.size() > 0) {
				currentCount = fragments.size();
			}
			return currentCount;
		}

		/**
		 * Returns the Fragment for the given position.
		 * 
		 * @param position
		 *            - The index of the page
		 */
		@Override
		public Fragment getItem(int position) {
			// Asked by the superclass only when no fragment for the position exists yet; a
			// position past the list throws IndexOutOfBoundsException.
			return fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Routes the pager's own page creation through getFragment, so every page comes back
			// as a ThemeShopFragment.
			return getFragment(container, position);
		}

		@Override
		public void startUpdate(View container) {
			super.startUpdate(container);
		}
	}
}
