/*
 * List adapter for the theme shop: each row shows a theme's name, icon, badge, download count and
 * a button whose look depends on the theme's status code. Row taps open a preview and button taps
 * go to performAction. performAction dispatches on status to buy, download, update or apply a
 * theme, and refuses while AppState.recentAdapter holds a different theme. downloadTheme checks
 * storage and network, marks the theme as downloading (status 6) and hands finish, failure and
 * progress broadcast intents to DownloadService. Status and AppState are read only while a row
 * binds, so a change shows only after the list rebinds.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.assistivetouch.pink.ui.PreviewtThemeDialog;
import com.calbevex.assistivetouch.pink.util.AppState;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.assistivetouch.pink.util.IconFileUtils;
import com.calbevex.assistivetouch.pink.util.ImageLoaderHelper;
import com.calbevex.assistivetouch.pink.util.StorageUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.common.download.DownloadService;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class ThemeShopAdapter extends BaseAdapter {
	/**
	 * Shared with ThemeItemClickListener2, which creates and stores the dialog and checks
	 * isShowing() so previews do not stack.
	 */
	protected PreviewtThemeDialog previewDialog;
	private ImageLoadingListener imageListener = new ImageDisplayListener();
	/**
	 * Together with themeId, decides whether downloadTheme also starts ThemeDownloadThread; both
	 * come from the constructor.
	 */
	private boolean autoDownload = false;
	Context context;
	private LayoutInflater inflater;
	private ArrayList<PanelItem> themes;
	private ThemeLoader themeManager;
	private Handler handler;
	private String themeId;
	/**
	 * Package-visible so that ThemeDownloadThread can report it.
	 */
	String themeKey;
	private DisplayImageOptions displayOptions;
	/**
	 * Holds the last intent sent to DownloadService; each zip download replaces it.
	 */
	private Intent serviceIntent;

	public ThemeShopAdapter(Context context,
			ArrayList<PanelItem> themes, boolean autoDownload,
			String themeId, String themeKey, Handler handler) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.themes = themes;
		Context ctx = this.context;
		this.themeManager = com.calbevex.assistivetouch.pink.app.ThemeLoader
				.getInstance();
		this.handler = handler;
		this.autoDownload = autoDownload;
		this.themeId = themeId;
		this.themeKey = themeKey;
		// Icons are cached in memory and on disk and decoded as RGB_565, which uses half the pixel
		// memory of ARGB_8888. A failed load shows ic_error, and each view is cleared before
		// loading so a recycled row does not briefly show the previous theme's icon.
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Order: an optional statistic thread, the analytics event, then the SD card, network and
	 * storage checks that toast and return early. The event is logged before the checks, so it is
	 * recorded even when the download is refused. fromPreview only chooses the event name.
	 */
	private void downloadTheme(PanelItem theme, int position,
			boolean isPurchase, boolean fromPreview) {
		String channel = ThemeLoader.getThemeChannel(context);
		HashMap<String, String> categoryAction = new HashMap<String, String>();
		categoryAction.put(channel, theme.id);
		categoryAction.put("name", theme.name);

		// The statistic thread starts only when the network is up, auto-download was requested and
		// this theme is the one whose id the adapter was given.
		if ((NetworkChecker.isNetworkAvailable(this.context))
				&& (this.autoDownload) && (theme.id.equals(this.themeId))) {
			new ThemeDownloadThread(this).start();
		}
		if (fromPreview) {
			EventTracker.onEvent(
					this.context, "preview_theme_download",
					categoryAction);
			ActionLogger.onEvent(this.context, "preview_theme_download", theme.id);
		} else {
			EventTracker.onEvent(this.context, "theme_download", categoryAction);
			ActionLogger.onEvent(this.context, "theme_download", theme.id);
		}
		String themeDirectory = ThemeLoader.getThemeDirectory();
		// Checks run in the order SD card, network, free space; the first failure shows its toast
		// and returns with the theme untouched. Less than 3 MB free refuses the download, so 2 MB
		// is refused and 3 MB goes ahead.
		if (IconFileUtils.isSdCardAvailable()) {
			if (NetworkChecker.isNetworkAvailable(this.context)) {
				if (StorageUtils.getAvailableStorageMb() < 3L) {
					Toast.makeText(this.context,
							R.string.toast_storage_space_not_enought, Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				Toast.makeText(this.context,
						R.string.error_network_not_available, Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			Toast.makeText(this.context, R.string.error_sdcard_not_available, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Kept so the status can be restored if the URL is not a zip.
		int previousStatus = theme.status;
		// getView shows selectedTab as the progress of status-6 rows, so resetting it here starts
		// a new download's bar at zero.
		AppState.selectedTab = 0;
		// Setting recentAdapter before the service starts makes isDownloading refuse every other
		// theme from this point.
		AppState.recentAdapter = theme;
		Intent downloadFinishIntent = null;
		// Both branches set status 6 and attach the theme and position. They differ only in the
		// finish broadcast action: purchase success or download success.
		if (isPurchase) {
			Intent purchaseIntent = new Intent(
					"com.calbevex.intent.ACTION_THEME_PURCHASE_SUCCESS");
			downloadFinishIntent = purchaseIntent;
			theme.status = 6;
			AppState.recentAdapter = theme;
			downloadFinishIntent.putExtra("theme", theme);
			downloadFinishIntent.putExtra("position", position);
		} else {
			Intent successIntent = new Intent(
					"com.calbevex.intent.ACTION_THEME_DOWNLOAD_SUCC");
			downloadFinishIntent = successIntent;
			theme.status = 6;
			AppState.recentAdapter = theme;
			downloadFinishIntent.putExtra("theme", theme);
			downloadFinishIntent.putExtra("position", position);
		}

		Intent progressIntent = new Intent(
                "com.calbevex.assistivetouch.pink.ACTION_THEME_DOWNLOAD_PROGRESS");
		progressIntent.putExtra("theme", theme);
        progressIntent.putExtra("position", position);

		// Only the failure broadcast carries the is_purchase flag.
		Intent downloadFailIntent = new Intent(
				"com.calbevex.intent.ACTION_THEME_DOWNLOAD_FAIL");
		downloadFailIntent.putExtra("theme", theme);
		downloadFailIntent.putExtra("position", position);
		downloadFailIntent.putExtra("is_purchase", isPurchase);

		// Only a URL ending in .zip goes to DownloadService, with the target directory, theme id
		// and the three intents. Any other URL restores the saved status, clears recentAdapter so
		// other themes can download again, and toasts a failure.
		if (theme.downloadUrl.endsWith(".zip")) {
			serviceIntent = DownloadService.buildIntent(context, theme.downloadUrl, themeDirectory,
                    theme.id, downloadFinishIntent, downloadFailIntent, progressIntent);
            context.startService(serviceIntent);
            Toast.makeText(context, context.getString(R.string.toast_theme_download_begin,
                    theme.getDisplayName()), Toast.LENGTH_SHORT).show();
		} else {
			theme.status = previousStatus;
			AppState.recentAdapter = null;
			Toast.makeText(context, context.getString(R.string.toast_theme_download_fail,
          		theme.getDisplayName()), Toast.LENGTH_SHORT).show();
		}
	}

	// true while a different theme is being downloaded
	private static boolean isDownloading(PanelItem theme) {
		// A null recentAdapter means nothing is downloading. A matching id returns false, so the
		// theme already downloading can still be acted on.
		return (AppState.recentAdapter != null)
				&& (!AppState.recentAdapter.id
						.equals(theme.id));
	}

	public final ArrayList<PanelItem> getThemes() {
		return this.themes;
	}

	/**
	 * Dispatches on theme.status: 1 downloads as a purchase and logs theme_buy, 2 and 4 download,
	 * 3 applies an installed theme, and 5, 6 or any other value do nothing. Every active branch
	 * instead toasts and stops while another theme is downloading. The third argument is passed on
	 * as downloadTheme's fromPreview flag, which picks the preview_ or plain event names.
	 */
	public final void performAction(PanelItem theme, int position,
			boolean isPurchase) {
		switch (theme.status) {
			case 1:
				if (!isDownloading(theme)) {
					// isPurchase is always true here, so the finish broadcast uses the
					// purchase-success action.
					downloadTheme(theme, position, true, isPurchase);
					Context ctx = this.context;
					ThemeLoader.getInstance();
					String channel = ThemeLoader
							.getThemeChannel(this.context);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put(channel, theme.id);
					EventTracker.onEvent(this.context, "theme_buy",
							params);
					ActionLogger.onEvent(this.context, "theme_buy", theme.id);
					return;
				} else {
					Toast.makeText(this.context,
							context.getString(R.string.toast_othertheme_downloading),
                            Toast.LENGTH_SHORT).show();
					return;
				}
			case 2:
				if (!isDownloading(theme)) {
					downloadTheme(theme, position, false, isPurchase);
					return;
				} else {
					Toast.makeText(this.context,
							context.getString(R.string.toast_othertheme_downloading),
                            Toast.LENGTH_SHORT).show();
					return;
				}
			case 3:
				if (!isDownloading(theme)) {
					ThemeLoader manager = this.themeManager;
					Context ctx = this.context;
					manager.clearImageCache();
					String selectedId = theme.id;
					ThemeLoader themeManager = this.themeManager;
					String packageName = ThemeLoader
							.getThemePackageName(this.context);
					// context must be a ThemeShopActivity or this cast throws ClassCastException.
					// The constructor's handler and the row position go to the asynchronous apply.
					this.themeManager.applyThemeAsync(
							position, this.handler,
							(ThemeShopActivity) this.context,
							packageName, selectedId);
					// change_theme is logged with the theme package name, not the theme id.
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("type", packageName);
					EventTracker.onEvent(this.context,
							"change_theme", params);
					ActionLogger.onEvent(this.context, "change_theme", packageName);

					return;
				} else {
					Toast.makeText(this.context,
							context.getString(R.string.toast_othertheme_downloading),
                            Toast.LENGTH_SHORT).show();
					return;
				}
			case 4:
				if (!isDownloading(theme)) {
					downloadTheme(theme, position, false, isPurchase);
					return;
				} else {
					Toast.makeText(this.context,
							this.context.getString(R.string.toast_othertheme_downloading),
                            Toast.LENGTH_SHORT).show();
					return;
				}
			default:
				return;
		}
	}

	public final void setThemes(ArrayList<PanelItem> themes) {
		this.themes = themes;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		if (this.themes != null)
			return this.themes.size();
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for a null list or a position past the end instead of throwing.
		if ((this.themes == null) || (position >= this.themes.size()))
			return null;
		return this.themes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they change whenever the list is reordered or replaced.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Reads the list directly, so themes must be non-null and the position in range here.
		PanelItem theme = this.themes.get(position);
		ThemeViewHolder holder;
		// A new row is inflated and its subviews cached in a ThemeViewHolder stored as the row's
		// tag. Recycled rows reuse the holder and skip findViewById.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.activity_item_theme_shop,
                    null);
			holder = new ThemeViewHolder();
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.tv_name));
			holder.iconImage = ((ImageView) convertView
					.findViewById(R.id.iv_icon));
			holder.superscriptImage = ((ImageView) convertView
					.findViewById(R.id.iv_superscript));
			holder.priceFlagImage = ((ImageView) convertView
					.findViewById(R.id.iv_price_flag));
			holder.priceText = ((TextView) convertView
					.findViewById(R.id.tv_price));
			holder.unitText = ((TextView) convertView
					.findViewById(R.id.tv_unit));
			holder.downloadLayout = ((RelativeLayout) convertView
					.findViewById(R.id.theme_download));
			holder.goldText = ((TextView) convertView
					.findViewById(R.id.txt_gold));
            holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.pb_theme));
			holder.buttonText = ((TextView) convertView
					.findViewById(R.id.btn_txt));
			holder.downloadCountText = ((TextView) convertView
					.findViewById(R.id.download_count_text));
			convertView.setTag(holder);
		} else {
			holder = (ThemeViewHolder) convertView.getTag();
		}

		// Listeners are rebuilt on every bind because a recycled row may now show another theme at
		// another position.
		convertView.setOnClickListener(new ThemeItemClickListener2(
				this, theme, position));
		// Even positions get the highlight color, so rows 0 and 2 are highlighted and row 1 is
		// plain.
		if (position % 2 == 0)
			convertView
					.setBackgroundColor(this.context
                            .getResources()
							.getColor(
									R.color.bg_item_theme_shop_highlight));
		else {
			convertView.setBackgroundColor(this.context
                    .getResources().getColor(
							R.color.bg_item_theme_shop));
		}

		// ThemeButtonClickListener reads the theme from this tag when the button is clicked.
		holder.downloadLayout.setTag(theme);
		holder.downloadLayout
				.setOnClickListener(new ThemeButtonClickListener(
						this, position));
		// position + 1 is added before the string is joined, so position 3 shows as "4." followed
		// by the name.
		holder.nameText.setText(position + 1 + "."
                + theme.getDisplayName());
		holder.downloadCountText.setText(theme.downloadCount);

		ImageLoaderHelper.getInstance(this.context).displayImage(
				theme.iconUrl, holder.iconImage,
                this.displayOptions, this.imageListener);
		// A null or empty badge URL hides the badge with INVISIBLE, which keeps its space.
		// Otherwise the badge loads with the helper's default options and without the fade
		// listener.
		if ((theme.superscriptUrl == null)
				|| (theme.superscriptUrl.equals(""))) {
			holder.superscriptImage.setVisibility(View.INVISIBLE);
		} else {
            holder.superscriptImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance(this.context).displayImage(
                    theme.superscriptUrl,
                    holder.superscriptImage,
                    ImageLoaderHelper.getDefaultOptions());
		}

		Context ctx = this.context;
		ThemeLoader.getInstance();
		ThemeLoader.isInternalChannel(this.context);

        // Each status resets the button views it uses so that a recycled row carries nothing over:
        // 1 free, 2 bought, 3 installed, 4 update, 5 in use, 6 progress bar. Any other value
        // leaves the button as the recycled row last set it.
        switch (theme.status) {
			case 1:
				holder.priceText.setText(String
						.valueOf(theme.price));
				holder.downloadLayout.setBackgroundResource(R.drawable.selector_themeshop_count);
				holder.goldText.setVisibility(View.GONE);
				holder.buttonText.setText(this.context.getString(R.string.free));
				holder.buttonText.setVisibility(View.VISIBLE);
				// Clearing the background removes a used badge left over from a status-5 row.
				holder.buttonText.setBackgroundResource(0);
                holder.progressBar.setVisibility(View.GONE);
				break;
			case 2:
				holder.priceText.setText(String
						.valueOf(theme.price));
				holder.downloadLayout
						.setBackgroundResource(R.drawable.selector_themeshop_downloadanduse);
				holder.goldText.setVisibility(View.GONE);
				holder.buttonText
						.setText(R.string.activity_theme_market_status_bought);
				holder.buttonText.setBackgroundResource(0);
				holder.buttonText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
				break;
			case 3:
				holder.priceText.setText(String
						.valueOf(theme.price));
				holder.downloadLayout
						.setBackgroundResource(R.drawable.selector_themeshop_downloadanduse);
				holder.goldText.setVisibility(View.GONE);
				holder.buttonText
						.setText(R.string.activity_theme_market_status_Installed);
				holder.buttonText.setBackgroundResource(0);
				holder.buttonText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
				break;
			case 4:
				holder.priceText.setText(String
						.valueOf(theme.price));
				holder.downloadLayout
						.setBackgroundResource(R.drawable.selector_themeshop_update);
				holder.goldText.setVisibility(View.GONE);
				holder.buttonText
						.setText(R.string.activity_theme_market_status_update);
                holder.buttonText.setBackgroundResource(0);
				holder.buttonText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
				break;
            case 5:
				holder.priceText.setText(String
						.valueOf(theme.price));
				// Statuses 5 and 6 replace the button's selector drawable with a transparent
				// color.
				holder.downloadLayout.setBackgroundColor(Color.TRANSPARENT);
				holder.goldText.setVisibility(View.GONE);
                holder.buttonText.setText("");
				holder.buttonText.setBackgroundResource(R.drawable.themeshop_used_bg);
				holder.buttonText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
				break;
			case 6:
				holder.priceText.setText(String
						.valueOf(theme.price));
				holder.downloadLayout.setBackgroundColor(Color.TRANSPARENT);
				holder.goldText.setVisibility(View.GONE);
                holder.buttonText.setText("");
				holder.buttonText.setBackgroundResource(0);
				holder.buttonText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                // The bar shows AppState.selectedTab, which downloadTheme sets to 0 when a
                // download starts.
                holder.progressBar.setProgress(AppState.selectedTab);
				break;
        }
		return convertView;
	}
}
