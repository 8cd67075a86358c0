/*
 * Loads a theme's colours, images, strings and icons for the app's UI, and keeps track of
 * downloaded, paid and failed themes. The active theme is the package name stored in SettingsStore
 * under theme_package_name. When that name equals the app's own package, built-in resources are
 * used. Otherwise files come from a folder named after that package: first under the app's files
 * directory, and if that folder is absent, under the root that getThemeDirectory picks. Pull
 * parsers read selector XML to find the colour or image for each pressed or selected state. Images
 * are decoded from .jj or .png files, kept in the instance's imageCache, and posted to views
 * through a main-looper handler. The rest stores theme lists and flags in preferences, queries the
 * theme and statistics servers, and starts worker threads for applying, switching, listing and
 * deleting themes.
 */
package com.calbevex.assistivetouch.pink.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.api.ThemeApi;
import com.calbevex.assistivetouch.pink.bean.AppEntry;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.assistivetouch.pink.ui.AppSelectDialog;
import com.calbevex.assistivetouch.pink.ui.ThemeShopFragment;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.BitmapCache;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.assistivetouch.pink.util.HttpRequester;
import com.calbevex.assistivetouch.pink.util.IconFileUtils;
import com.calbevex.assistivetouch.pink.util.KeyHelper;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.d.StringUtil;
import com.calbevex.easytouch.Application;
import com.calbevex.easytouch.ui350.MyThemeActivity;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.async.http.client.HttpParams.RequestParams;
import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.device.identity.core.DeviceIdentifier.DeviceIdHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Only imageCache and the handler are per-instance state; every other method is static or uses
 * those two, and reads the active theme name again on each call, so changing it takes effect on
 * the next lookup.
 */
public class ThemeLoader {

	private static final String TAG = ThemeLoader.class.getSimpleName();

	/**
	 * Primary theme root on external storage, computed once when the class loads;
	 * getThemeDirectory returns it whenever it exists or can be created.
	 */
	public static String THEME_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/easytouch_theme/";
	/**
	 * Secondary root built from the first segment of the external storage path: for
	 * "/storage/emulated/0", split("/") gives ["", "storage", "emulated", "0"], so index 1
	 * produces "/storage/sdcard1/easytouch_theme/".
	 */
	public static String SD_THEME_DIR = "/"
			+ Environment.getExternalStorageDirectory().getAbsolutePath().split("/")[1]
			+ "/sdcard1" + "/easytouch_theme/";

	/**
	 * Last-resort root inside the app's private files directory; it is built from
	 * Application.getInstance() during static initialization, so the application object must exist
	 * before this class is first used.
	 */
	private static String INTERNAL_DIR = "/data/data/" + Application.getInstance().getPackageName()
			+ "/files/";
	/**
	 * Set to whichever root getThemeDirectory returned on its latest call.
	 */
	private static String currentThemeDir = "";

	/**
	 * Created lazily by getInstance and cleared by releaseInstance.
	 */
	private static ThemeLoader instance;
	/**
	 * Decoded bitmaps, keyed either by file path without extension or by a
	 * "<package>/drawable-xhdpi/<name or id>" key for built-in resources; emptied by
	 * clearImageCache so that replaced theme files are read again.
	 */
	BitmapCache imageCache = null;
	/**
	 * Bound to the main looper so that the task objects posted from worker threads apply drawables
	 * on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the same preference file names that the static methods below use as literals.
	 */
	public final String paidThemePrefsName = "config_paid_theme";
	public final String themeBakPrefsName = "theme_bak";

	/**
	 * Private, so the only instance comes from getInstance and gets a fresh, empty cache.
	 */
	private ThemeLoader() {
		this.imageCache = new BitmapCache();
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.0, 24 dp gives
	 * 48.5, which becomes 48; at density 1.5, 15 dp gives 23.0, which becomes 23.
	 */
	public static int dpToPx(final Context ctx, final float dp) {
		final Resources r = ctx.getResources();
		final int px = (int) (r.getDisplayMetrics().density * dp + 0.5f);
		return px;
	}

	/**
	 * Returns one named colour for the active theme. The built-in theme resolves the defaultColor
	 * resource. Other themes read <root>/<theme>/<folderName>/<fileName>.xml, where root is the
	 * files directory if it holds a folder for the theme, and the shared theme root otherwise. The
	 * colour text is converted to an int from its last six hex digits. A missing value, a short
	 * value or any exception gives defaultColor.
	 */
	public static int getThemeColor(Context context, String folderName, String fileName,
			String colorName, int defaultColor) {
		int myColor;
		if (context.getPackageName().equals(getThemePackageName(context))) {
			myColor = context.getResources().getColor(defaultColor);
		} else {
			try {
				String myColorName = colorName;
				String myFileName = fileName + ".xml";

				// A folder named after the theme inside the app's files directory takes priority;
				// only when it is missing or not a directory are the shared-root files read. The
				// same test chooses the location in every theme-file loader below.
				File myThemeFile = new File(context.getFilesDir() + File.separator
						+ getThemePackageName(context));
				if (!myThemeFile.exists() || !myThemeFile.isDirectory()) {
					String colorValue = parseColorValue(getThemeDirectory()
							+ getThemePackageName(context) + "/" + folderName + "/"
							+ myFileName, myColorName);
					// parseColorValue yields "" for a missing file, a missing colour name or bad
					// XML, so all of these end in defaultColor.
					if (colorValue == null || colorValue == "") {
						myColor = context.getResources().getColor(defaultColor);
					} else {
						// A value shorter than six characters, such as "#FFF", also falls back to
						// defaultColor.
						if (colorValue.length() >= 6) {
							// keep the last six hex digits and add opaque black to get an ARGB value
							int colorFlagLength = colorValue.length() - 6;
							String oldColorValueFlag = colorValue.substring(0, colorFlagLength);
							// Worked example: "#80FF3366" has the prefix "#80", which is replaced
							// by "0x" to give "0xFF3366"; the part after "0x" is "FF3366", parsed
							// as 0xFF3366, so the two alpha digits of the file are discarded.
							colorValue = colorValue.replace(oldColorValueFlag, "0x");
							int black = context.getResources().getColor(R.color.black);
							String colorValue2 = colorValue.substring(2);
							int colorValue3 = Integer.parseInt(colorValue2, 16);
							// Adding the black colour int supplies the alpha byte: with an opaque
							// black of 0xFF000000, 0xFF3366 becomes 0xFFFF3366.
							colorValue3 += black;
							myColor = colorValue3;
						} else {
							myColor = context.getResources().getColor(defaultColor);
						}
					}
				} else {
					// Same conversion, reading the values file from the theme's copy under the
					// files directory.
					String colorValue = parseColorValue(context.getFilesDir() + File.separator
							+ getThemePackageName(context) + File.separator
							+ folderName + File.separator + myFileName, myColorName);
					if (colorValue == null || colorValue == "") {
						myColor = context.getResources().getColor(defaultColor);
					} else {
						if (colorValue.length() >= 6) {
							int colorFlagLength = colorValue.length() - 6;
							String oldColorValueFlag = colorValue.substring(0, colorFlagLength);
							colorValue = colorValue.replace(oldColorValueFlag, "0x");
							int black = context.getResources().getColor(R.color.black);
							String colorValue2 = colorValue.substring(2);
							int colorValue3 = Integer.parseInt(colorValue2, 16);
							colorValue3 += black;
							myColor = colorValue3;
						} else {
							myColor = context.getResources().getColor(defaultColor);
						}
					}
				}

			} catch (Exception e) {
				// Any failure is sent to both the analytics and the action logs before falling
				// back, including Integer.parseInt rejecting non-hex digits.
				EventTracker.reportError(context, e);
				ActionLogger.logError(context, e.getMessage());
				myColor = context.getResources().getColor(defaultColor);
			}
		}
		return myColor;
	}

	/**
	 * Resolves one state colour from a theme colour selector. The selector file in
	 * selectedFolderName names a colour, and its value is looked up in values file
	 * selectedFileName1 of notSelectedFolderName, or in selectedFileName2 if the first gives
	 * nothing. parseStateColorValue matches selector 0 (pressed), 2 (selected, not pressed) and 3
	 * (not selected, not pressed). Any other selector, or no value, gives white. Parse errors are
	 * thrown to the caller.
	 */
	private static int getPressedThemeColorFromFiles(Context context,
			String selectedFolderName, String selectedFileName,
			String notSelectedFolderName, String selectedFileName1,
			String selectedFileName2, int selector) throws Exception {
		String selectedColor;
		int myColor;

		File myThemeFile = new File(context.getFilesDir() + File.separator
				+ getThemePackageName(context));
		if (!myThemeFile.exists() || !myThemeFile.isDirectory()) {
			selectedColor = parseStateColorValue(getThemeDirectory()
					+ getThemePackageName(context) + "/" + selectedFolderName + "/"
					+ selectedFileName, getThemeDirectory()
					+ getThemePackageName(context) + "/" + notSelectedFolderName
					+ "/" + selectedFileName1, selector);
			// The second values file is consulted only when the first returned no value; the
			// selector file is the same in both calls.
			if (selectedColor == null || selectedColor == "") {
				selectedColor = parseStateColorValue(getThemeDirectory()
						+ getThemePackageName(context) + "/" + selectedFolderName
						+ "/" + selectedFileName, getThemeDirectory()
						+ getThemePackageName(context) + "/"
						+ notSelectedFolderName + "/" + selectedFileName2, selector);
			}
			// With no value in either file the result is white, not a caller-supplied default.
			if (selectedColor == null || selectedColor == "") {
				myColor = context.getResources().getColor(R.color.white);
			} else {
				// Same six-hex-digit conversion as getThemeColor: "#FF3366" gives 0xFF3366 plus
				// the black colour int.
				if (selectedColor.length() >= 6) {
					int colorFlagLength = selectedColor.length() - 6;
					String oldColorValueFlag = selectedColor.substring(0,
							colorFlagLength);
					selectedColor = selectedColor.replace(oldColorValueFlag,
							"0x");
					int black = context.getResources().getColor(R.color.black);
					selectedColor = selectedColor.substring(2);
					int colorValue = Integer.parseInt(selectedColor, 16);
					colorValue += black;
					myColor = colorValue;
				} else {
					myColor = context.getResources().getColor(R.color.white);
				}
			}
		} else {
			// Internal-copy branch: the same two-file lookup, with every path under the files
			// directory.
			selectedColor = parseStateColorValue(context.getFilesDir()
					+ File.separator + getThemePackageName(context)
					+ File.separator + selectedFolderName + File.separator
					+ selectedFileName, context.getFilesDir() + File.separator
					+ getThemePackageName(context) + File.separator
					+ notSelectedFolderName + File.separator + selectedFileName1, selector);
			if (selectedColor == null || selectedColor == "") {
				selectedColor = parseStateColorValue(context.getFilesDir()
						+ File.separator + getThemePackageName(context)
						+ File.separator + selectedFolderName + File.separator
						+ selectedFileName, context.getFilesDir() + File.separator
						+ getThemePackageName(context) + File.separator
						+ notSelectedFolderName + File.separator + selectedFileName2,
						selector);
			}
			if (selectedColor == null || selectedColor == "") {
				myColor = context.getResources().getColor(R.color.white);
			} else {
				if (selectedColor.length() >= 6) {
					int colorFlagLength = selectedColor.length() - 6;
					String oldColorValueFlag = selectedColor.substring(0,
							colorFlagLength);
					selectedColor = selectedColor.replace(oldColorValueFlag,
							"0x");
					int black = context.getResources().getColor(R.color.black);
					selectedColor = selectedColor.substring(2);
					int colorValue = Integer.parseInt(selectedColor, 16);
					colorValue += black;
					myColor = colorValue;
				} else {
					myColor = context.getResources().getColor(R.color.white);
				}
			}
		}
		return myColor;
	}

	/**
	 * Builds a pressed/not-pressed ColorStateList. For the built-in theme it returns the colour
	 * state list resource named selectedFileName. Otherwise both colours come from
	 * getSelectedThemeColorFromFiles: id 0 takes the item whose state_pressed is true, and id 1
	 * takes the item whose state_pressed is false. Any failure is logged and returns the same
	 * built-in resource.
	 */
	public static ColorStateList getPressedColorStateList(Context context,
			String selectedFolderName, String selectedFileName,
			String notSelectedFolderName, String selectedFileName1,
			String selectedFileName2) {
		if (context.getPackageName().equals(getThemePackageName(context))) {
			Resources r = context.getResources();
			return r.getColorStateList(r.getIdentifier(selectedFileName, "color", context.getPackageName()));
		} else {
			try {
				// The negated attribute matches any state set without pressed; ColorStateList
				// checks the rows in order, so the pressed row must come first.
				int colors[] = { android.R.attr.state_pressed,
						-android.R.attr.state_pressed };

				// ".xml" is appended here because the helpers expect full file names.
				int pressedColor = getSelectedThemeColorFromFiles(context,
						selectedFolderName, selectedFileName + ".xml",
						notSelectedFolderName, selectedFileName1 + ".xml",
						selectedFileName2 + ".xml", 0);
				int notPressedColor = getSelectedThemeColorFromFiles(context,
						selectedFolderName, selectedFileName + ".xml",
						notSelectedFolderName, selectedFileName1 + ".xml",
						selectedFileName2 + ".xml", 1);
				int[] stateColors = { pressedColor, notPressedColor };
				return (new ColorStateList(new int[][] { { colors[0] }, { colors[1] } },
						stateColors));

			} catch (Exception e) {
				EventTracker.reportError(context, e);
				ActionLogger.logError(context, e.getMessage());
				Resources r = context.getResources();
				return r.getColorStateList(r.getIdentifier(selectedFileName, "color", context.getPackageName()));
			}
		}
	}

	/**
	 * Gets an icon from the package manager: the application icon when className is empty,
	 * otherwise the icon of activity packageName/className. It writes the icon with
	 * IconFileUtils.saveDrawable under filePath and returns what loadMailPanelIcon reads back from
	 * files/mailpanelapp/<filePath>.png. An uninstalled package or activity returns null before
	 * anything is written.
	 */
	private static Bitmap loadThemeAppIcon(Context context, String packageName,
			String className, String filePath) {
		Bitmap result;

		PackageManager pm = context.getApplicationContext().getPackageManager();

		PackageItemInfo info = null;
		Drawable mDrawableIcon = null;
		if (className.isEmpty()) {
			try {
				info = pm.getApplicationInfo(packageName, 0);
				info.loadIcon(pm);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			mDrawableIcon = info.loadIcon(pm);
		} else {
			try {
				ComponentName cmpName = new ComponentName(packageName,
						className);
				info = pm.getActivityInfo(cmpName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			mDrawableIcon = info.loadIcon(pm);
		}
		// The result comes from the file read back, so it is null unless that .png can be read and
		// decoded.
		IconFileUtils.saveDrawable(context, mDrawableIcon, filePath);
		result = loadMailPanelIcon(context, filePath);

		return result;
	}

	/**
	 * Decodes with a 16 KB temporary buffer; BitmapFactory returns null when the stream holds no
	 * decodable image.
	 */
	private static Bitmap decodeStreamToBitmap(InputStream is) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTempStorage = new byte[16 * 1024];
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		return bitmap;
	}

	/**
	 * Built-in counterpart of getPressedDrawableByPath. It finds the selector drawable resource
	 * named fileName, and getPressedStateDrawableName returns the id of the image for state 0
	 * (pressed) or 1 (not pressed). That resource is then decoded to a bitmap. The result is null
	 * when there is no resource of that name or no matching item.
	 */
	private Drawable getPressedDrawableByName(Context context,
			String fileName, int selector) throws Exception {
		Resources r = context.getResources();
		BitmapDrawable bmpDrawable = null;
		int drawable_id = r.getIdentifier(fileName, "drawable", context.getPackageName());

		if (drawable_id != 0) {
			String fileSrc = getPressedStateDrawableName(context,
					drawable_id, selector);
			if (fileSrc != null && !fileSrc.equals("")) {
				// The cache key uses the resource id as text, so entries never collide with the
				// theme-file keys, which are full paths.
				String fileNameInCache = context.getPackageName()
						+ File.separator + "drawable-xhdpi" + File.separator
						+ fileSrc;

				// fileSrc holds a decimal resource id; getResourceName throws
				// Resources.NotFoundException for an unknown id, which ends the method before
				// decoding.
				r.getResourceName(Integer.valueOf(fileSrc));
				Bitmap bmp = getCachedBitmap(fileNameInCache);
				if (bmp == null) {

					bmp = BitmapFactory.decodeResource(r,
							Integer.valueOf(fileSrc));

					imageCache.put(fileNameInCache, bmp);
				}

				bmpDrawable = new BitmapDrawable(bmp);
			}
		}
		return bmpDrawable;
	}

	/**
	 * Loads one state image for the active theme from its selector file
	 * <folderName>/<fileName>.xml: state 0 is pressed and 1 is not pressed. It looks in the
	 * files-directory copy or the shared root, as in getThemeColor. Without a selector file it
	 * returns the built-in drawable of the same name. Failures to find the image are thrown to the
	 * caller's fallback.
	 */
	private Drawable getPressedDrawableByPath(Context context,
			String folderName, String fileName, int selector) throws Exception {
		Drawable myBitmap;

		File myThemeFile = new File(context.getFilesDir() + File.separator
				+ getThemePackageName(context));
		// The theme is not copied into the files directory, so both the selector XML and the
		// images come from the shared root.
		if (!myThemeFile.exists() || !myThemeFile.isDirectory()) {
			String myFileSrcPath = getThemeDirectory()
					+ getThemePackageName(context)
					+ "/"
					+ folderName
					+ "/"
					+ fileName
					+ ".xml";
			File myFileSrcPathFile = new File(myFileSrcPath);
			// getDefaultDrawable throws Resources.NotFoundException when the app itself has no
			// drawable of this name.
			if (!myFileSrcPathFile.exists()) {
				myBitmap = getDefaultDrawable(context, fileName);
			} else {
				// Returns the bare image name, e.g. "btn_pressed" for
				// android:drawable="@drawable/btn_pressed"; the extension is added by
				// loadIconFile.
				String fileSrc = parsePressedStateName(myFileSrcPath,
						selector);

				// Images are always taken from drawable-hdpi, whatever folderName was.
				String myFileSrcPathPng = getThemeDirectory()
						+ getThemePackageName(context)
						+ "/drawable-hdpi/"
						+ fileSrc;

				Bitmap bmp = getCachedBitmap(myFileSrcPathPng);
				if (bmp == null) {
					// loadIconFile throws FileNotFoundException when neither .jj nor .png exists,
					// for example when no item matched and fileSrc is empty; callers catch this
					// and use the built-in drawable.
					bmp = loadIconFile(myFileSrcPathPng);

					imageCache.put(myFileSrcPathPng, bmp);
				}

				myBitmap = new BitmapDrawable(bmp);
			}
		} else {
			String myFileSrcPath = context.getFilesDir() + File.separator
					+ getThemePackageName(context) + File.separator + folderName
					+ File.separator + fileName + ".xml";
			File myFileSrcPathfile = new File(myFileSrcPath);
			if (!myFileSrcPathfile.exists()) {
				myBitmap = getDefaultDrawable(context, fileName);
			} else {

				String fileSrc = parsePressedStateName(myFileSrcPath,
						selector);

				// For the internal copy the internal path doubles as the cache key, and the
				// shared-root path is kept as the last source to try.
				String fileNameInCache = context.getFilesDir()
						+ File.separator + getThemePackageName(context)
						+ File.separator + "drawable-hdpi" + File.separator
						+ fileSrc;
				String fileSrcPath = getThemeDirectory()
						+ getThemePackageName(context)
						+ "/drawable-hdpi/"
						+ fileSrc;
				Bitmap bmp = getCachedBitmap(fileNameInCache);
				if (bmp == null) {

					// Tries <internal>.jj, then <internal>.png, then the .jj or .png under the
					// shared root.
					bmp = loadBitmapWithFallback(fileNameInCache, fileSrcPath);

					imageCache.put(fileNameInCache, bmp);
				}

				myBitmap = new BitmapDrawable(bmp);
			}
		}
		return myBitmap;
	}

	/**
	 * Returns the single instance, creating it on first use; after releaseInstance the next call
	 * builds a new instance with an empty cache.
	 */
	public static ThemeLoader getInstance() {
		if (instance == null) {
			instance = new ThemeLoader();
		}
		return instance;
	}

	/**
	 * Maps category 0, 1 and 2 to words that serve both as SettingsStore keys for the app the user
	 * picked and as the substring searched for in package names. Any other value gives "".
	 */
	private static String getAppTypeName(int appCategory) {
		String categoryName = "";
		switch (appCategory) {
		case 0:
			categoryName = "calculator";
			break;
		case 1:
			categoryName = "calendar";
			break;
		case 2:
			categoryName = "clock";
			break;
		default:
			break;
		}
		return categoryName;
	}

	/**
	 * Walks a compiled selector XML resource and returns the drawable reference of the first
	 * <item> whose state_pressed is true (selector 0) or explicitly false (selector 1). Compiled
	 * resources report attribute names without the android: prefix and reference values as
	 * "@<id>", so substring(1) leaves the decimal resource id. Items without a state_pressed
	 * attribute never match. The result is "" when nothing matches or parsing fails.
	 */
	private static String getPressedStateDrawableName(Context context,
			int resourceId, int selector) throws Exception {
		String drawableName = "";
		try {
			XmlResourceParser parser = context.getResources().getXml(resourceId);
			int eventType = parser.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				final String name = parser.getName();
				try {
					switch (eventType) {
					case XmlResourceParser.START_TAG:
						final String tag = name;
						if ("item".equals(tag)) {
							int attributeCount = parser.getAttributeCount();
							for (int j = 0; j < attributeCount; ++j) {
								switch (selector) {
								case 0:
									if (parser.getAttributeName(j).equals(
											"state_pressed")) {
										if (Boolean.parseBoolean(parser
												.getAttributeValue(j))) {
											// Once the state matches, all attributes of the same
											// item are searched for drawable, so attribute order
											// inside the item does not matter.
											for (int t = 0; t < parser
													.getAttributeCount(); ++t) {
												if (parser.getAttributeName(t)
														.equals("drawable")) {
													drawableName = parser
															.getAttributeValue(t)
															.substring(1);
													return drawableName;
												}
											}
										}
									}
									break;
								case 1:
									if (parser.getAttributeName(j).equals(
											"state_pressed")) {
										if (!Boolean.parseBoolean(parser
												.getAttributeValue(j))) {
											for (int t = 0; t < parser
													.getAttributeCount(); ++t) {
												if (parser.getAttributeName(t)
														.equals("drawable")) {
													drawableName = parser
															.getAttributeValue(t)
															.substring(1);
													return drawableName;
												}
											}
										}
									}
									break;

								default:
									break;
								}
							}
						}
						break;
					default:
						break;
					}
					// An IOException while advancing ends the walk, returning whatever was found
					// so far, i.e. "".
					eventType = parser.next();
				} catch (IOException e) {
					e.printStackTrace();
					return drawableName;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return drawableName;
	}

	/**
	 * Same search as getPressedStateDrawableName, but over a plain XML file. Here attribute names
	 * keep the android: prefix and references stay as text, so the image name is the part after
	 * "/". A missing file throws FileNotFoundException to the caller, and so does a reference with
	 * no "/" (as ArrayIndexOutOfBoundsException). No match gives "".
	 */
	private static String parsePressedStateName(String fileSrc, int selector)
			throws Exception {
		String files = "";
		InputStream is = null;
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser pullParser = pullFactory.newPullParser();
			is = new FileInputStream(fileSrc);
			pullParser.setInput(is, "UTF-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				try {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("item".equals(nodeName)) {
							int attributeCount = pullParser.getAttributeCount();
							for (int j = 0; j < attributeCount; ++j) {
								switch (selector) {
								case 0:
									if (pullParser.getAttributeName(j).equals(
											"android:state_pressed")) {
										if (Boolean.parseBoolean(pullParser
												.getAttributeValue(j))) {
											for (int t = 0; t < pullParser
													.getAttributeCount(); ++t) {
												if (pullParser
														.getAttributeName(t)
														.equals("android:drawable")) {
													// "@drawable/btn_normal".split("/") gives
													// ["@drawable", "btn_normal"], so index 1 is the
													// file name without extension.
													files = pullParser
															.getAttributeValue(t)
															.split("/")[1];
													return files;
												}
											}
										}
									}
									break;

								case 1:
									if (pullParser.getAttributeName(j).equals(
											"android:state_pressed")) {
										if (!Boolean.parseBoolean(pullParser
												.getAttributeValue(j))) {
											for (int t = 0; t < pullParser
													.getAttributeCount(); ++t) {
												if (pullParser
														.getAttributeName(t)
														.equals("android:drawable")) {
													files = pullParser
															.getAttributeValue(t)
															.split("/")[1];
													return files;
												}
											}
										}
									}
									break;
								default:
									break;
								}
							}
						}
						break;
					default:
						break;
					}
					eventType = pullParser.next();
				} catch (IOException e) {
					e.printStackTrace();
					return files;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the stream on every path, including the early returns from
			// inside the loop.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return files;
	}

	/**
	 * Launches the stock calculator (0), calendar (1) or clock (2). A package is first chosen from
	 * a per-brand table; if launching it fails, a generic package for the category is tried. After
	 * that comes the app the user picked earlier, stored in SettingsStore under the category word.
	 * When none is stored or it no longer launches, the app selection dialog is shown.
	 */
	public static void openSystemApp(Context context, int appCategory) {
		String appName = "";
		// Holds Build.BRAND, the device brand string, which each branch below compares
		// case-insensitively.
		String packageName = Build.BRAND;
		switch (appCategory) {
		case 0:

			if (packageName.equalsIgnoreCase("MOTO")) {
				appName = "com.android.calculator2";
			} else if (packageName.equalsIgnoreCase("samsung")) {
				appName = "com.sec.android.app.popupcalculator";
			} else if (packageName.equalsIgnoreCase("Huawei")) {
				appName = "com.android.calculator2";
			} else if (packageName.equalsIgnoreCase("Lenovo")) {
				appName = "com.android.calculator2";
			} else if (packageName.equalsIgnoreCase("Meizu")) {
				appName = "com.meizu.flyme.calculator";
			} else if (packageName.equalsIgnoreCase("Xiaomi")) {
				appName = "com.android.calculator2";
			} else if (packageName.equalsIgnoreCase("Coolpad")) {
				appName = "com.android.calculator2";
			} else if (packageName.equalsIgnoreCase("ZTE")) {
				appName = "cn.nubia.calculator2.preset";
			} else if (packageName.equalsIgnoreCase("nubia")) {
				appName = "cn.nubia.calculator2.preset";
			} else if (packageName.equalsIgnoreCase("OPPO")) {
				appName = "com.android.calculator2";
			} else if (packageName.equalsIgnoreCase("VIVO")) {
				appName = "com.android.bbkcalculator";
			} else if (packageName.equalsIgnoreCase("HTC")) {
				appName = "com.htc.calculator";
			} else if (packageName.equalsIgnoreCase("HISENSE")) {
				appName = "com.android.calculator2";
			} else if (packageName.equalsIgnoreCase("google")) {
				appName = "com.android.calculator2";
			} else {
				// Unlisted brands get the generic package, which for every category equals
				// appDefaultName below, so the second attempt repeats the first.
				appName = "com.android.calculator2";
			}
			break;
		case 1:
			if (packageName.equalsIgnoreCase("MOTO")) {
				appName = "com.motorola.calendar";
			} else if (packageName.equalsIgnoreCase("samsung")) {
				appName = "com.android.calendar";
			} else if (packageName.equalsIgnoreCase("Huawei")) {
				appName = "com.android.calendar";
			} else if (packageName.equalsIgnoreCase("Lenovo")) {
				appName = "com.lenovo.app.Calendar";
			} else if (packageName.equalsIgnoreCase("Meizu")) {
				appName = "com.android.calendar";
			} else if (packageName.equalsIgnoreCase("Xiaomi")) {
				appName = "com.android.calendar";
			} else if (packageName.equalsIgnoreCase("Coolpad")) {
				appName = "com.google.android.calendar";
			} else if (packageName.equalsIgnoreCase("ZTE")) {
				appName = "cn.nubia.calendar.preset";
			} else if (packageName.equalsIgnoreCase("nubia")) {
				appName = "com.android.calendar2";
			} else if (packageName.equalsIgnoreCase("OPPO")) {
				appName = "ccom.android.calendar";
			} else if (packageName.equalsIgnoreCase("VIVO")) {
				appName = "com.bbk.calendar";
			} else if (packageName.equalsIgnoreCase("HTC")) {
				appName = "com.htc.calendar";
			} else if (packageName.equalsIgnoreCase("HISENSE")) {
				appName = "com.android.calendar";
			} else if (packageName.equalsIgnoreCase("google")) {
				appName = "com.google.android.calendar";
			} else {
				appName = "com.android.calendar";
			}
			break;
		case 2:
			if (packageName.equalsIgnoreCase("MOTO")) {
				appName = "com.android.deskclock";
			} else if (packageName.equalsIgnoreCase("samsung")) {
				appName = "com.sec.android.app.clockpackage";
			} else if (packageName.equalsIgnoreCase("Huawei")) {
				appName = "com.leadcore.clock";
			} else if (packageName.equalsIgnoreCase("Lenovo")) {
				appName = "com.lenovo.deskclock";
			} else if (packageName.equalsIgnoreCase("Meizu")) {
				appName = "com.android.alarmclock";
			} else if (packageName.equalsIgnoreCase("Xiaomi")) {
				appName = "com.android.deskclock";
			} else if (packageName.equalsIgnoreCase("Coolpad")) {
				appName = "com.yulong.android.xtime";
			} else if (packageName.equalsIgnoreCase("ZTE")) {
				appName = "zte.com.cn.alarmclock";
			} else if (packageName.equalsIgnoreCase("nubia")) {
				appName = "com.android.timemanager";
			} else if (packageName.equalsIgnoreCase("OPPO")) {
				appName = "com.oppo.alarmclock";
			} else if (packageName.equalsIgnoreCase("VIVO")) {
				appName = "com.android.BBKClock";
			} else if (packageName.equalsIgnoreCase("HTC")) {
				appName = "com.htc.android.worldclock";
			} else if (packageName.equalsIgnoreCase("HISENSE")) {
				appName = "com.android.deskclock";
			} else if (packageName.equalsIgnoreCase("google")) {
				appName = "com.google.android.deskclock";
			} else {
				appName = "com.android.deskclock";
			}
			break;
		default:
			break;
		}
		// The generic package for each category, tried when the brand-specific launch fails.
		String appDefaultName = "";
		switch (appCategory) {
		case 0:
			appDefaultName = "com.android.calculator2";
			break;
		case 1:
			appDefaultName = "com.android.calendar";
			break;
		case 2:
			appDefaultName = "com.android.deskclock";
			break;
		default:
			break;
		}
		try {
			Intent intent = null;
			PackageManager packageManager = context.getPackageManager();
			// getLaunchIntentForPackage returns null for an app that is not installed; setFlags
			// then throws NullPointerException, which the catch turns into the next fallback.
			intent = packageManager.getLaunchIntentForPackage(appName);
			// NEW_TASK is required because context may be a service or the application rather than
			// an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			try {
				Intent intent = null;
				PackageManager packageManager = context.getPackageManager();
				intent = packageManager
						.getLaunchIntentForPackage(appDefaultName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e1) {
				// fall back to the app the user picked earlier, or ask for one
				String mobileApp = getAppTypeName(appCategory);
				getInstance();
				// "no" is the marker for nothing chosen yet.
				String appPackageName = SettingsStore.getString(mobileApp, "no");
				if (appPackageName.equals("no")) {
					showAppSelectDialog(context, appCategory);
				} else {
					Intent intent = null;
					PackageManager packageManager = context.getPackageManager();
					intent = packageManager
							.getLaunchIntentForPackage(appPackageName);
					// An app stored earlier that has since been uninstalled also reopens the
					// dialog.
					if (intent == null) {
						showAppSelectDialog(context, appCategory);
					} else {
						try {
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} catch (Exception ex) {
						}
					}
				}
			}

		}
	}

	/**
	 * Wraps the view, drawable and context in a ViewDrawableTask and posts it to the main looper,
	 * so a worker thread never touches the view directly.
	 */
	private void setDrawableOnView(Context context, View view,
			Drawable bitmapDrawable) {
		final ViewDrawableTask command = new ViewDrawableTask(this, view,
				bitmapDrawable, context);
		handler.post(command);
	}

	/**
	 * With AppConfig.FLAG_ENABLED set, this only opens the config_paid_theme preferences and
	 * stores nothing. Otherwise it appends "," plus the package name to paid_themes in the config
	 * preferences, giving strings such as ",a,b". The presence check is a substring test on the
	 * whole string, so a stored name that contains this one also counts as already present.
	 */
	public static void savePaidThemeFlag(Context context, PanelItem pi) {
		if (AppConfig.FLAG_ENABLED) {
			context.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE);
		} else {
			SharedPreferences prefs = context.getSharedPreferences(
					"config", Context.MODE_PRIVATE);
			String packageName = pi.packageName;
			String themes = prefs.getString("paid_themes", "");
			if (!themes.contains(packageName)) {
				themes = themes + "," + packageName;
				prefs.edit().putString("paid_themes", themes).commit();
			}
		}
	}

	/**
	 * Posts the push registration id together with device and app details, as one form field named
	 * content that holds a JSON object, and blocks the calling thread until the server answers.
	 * Country and language are the lowercase default-locale codes. Every failure is printed and
	 * swallowed, so callers get no signal of success.
	 */
	public static void uploadRegistrationId(Context ctx, String registrationId) {
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"http://push-service.example:8899/user/gcm/upload");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			String uuid = DeviceIdHelper.getDeviceId(ctx);
			String packageName = ctx.getPackageName();
			String versionName = ctx.getPackageManager().getPackageInfo(
					packageName, 0).versionName;
			int versionCode = ctx.getPackageManager().getPackageInfo(
					packageName, 0).versionCode;
			String countryCode = getCountryCode();
			String languageCode = getLanguageCode();
			json.put("uuid", uuid);
			json.put("regid", registrationId);
			json.put("packagename", packageName);
			json.put("versionname", versionName);
			json.put("versioncode", versionCode);
			json.put("countrycode", countryCode);
			json.put("nativelang", languageCode);
			nameValuePairs.add(new BasicNameValuePair("content", json
					.toString()));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				// The body of a 200 response is read and then dropped.
				EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a statistic through HttpRequester, blocking the caller; exceptions are printed and
	 * ignored.
	 */
	public static void sendThemeStatistic(Context ctx, String messageId,
			String type) {
		try {
			HttpRequester requester = new HttpRequester();
			requester.init();
			RequestParams params = new RequestParams();
			params.put("msgid", messageId);
			String packageName = ctx.getPackageName();
			// The key named version carries the app's package name.
			params.put("version", packageName);
			String countryCode = getCountryCode();
			params.put("country", countryCode);
			params.put("type", type);
			String baseUrl = "http://stats-service.example:8091/api/messagepush/statistic";
			requester.request(baseUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one text colour to all the given views. The built-in theme uses the colour resource
	 * color_icon_text. Other themes use getSelectedThemeColorFromFiles with id 1, the colour of
	 * the item whose state_pressed is false. Any failure falls back to color_icon_text.
	 */
	public static void setThemeTextColor(Context context, String selectedFolderName,
                                         String selectedFileName, String notSelectedFolderName,
                                         String selectedFileName1, String selectedFileName2, TextView... views) {
		if (context.getPackageName().equals(getThemePackageName(context))) {
			Resources r = context.getResources();
			for (int i = 0; i < views.length; i++) {
				views[i].setTextColor(r.getColor(r.getIdentifier("color_icon_text", "color", context.getPackageName())));
			}

		} else {
			try {
				int colors[] = { android.R.attr.state_pressed,
						-android.R.attr.state_pressed };

				int selectedColor = getSelectedThemeColorFromFiles(context,
						selectedFolderName, selectedFileName + ".xml",
						notSelectedFolderName, selectedFileName1 + ".xml",
						selectedFileName2 + ".xml", 1);
				// The same colour fills both rows, so the text keeps its colour while pressed.
				int notSelectedColor = selectedColor;
				int[] stateColors = { selectedColor, notSelectedColor };
				ColorStateList mColorStateList = new ColorStateList(
						new int[][] { { colors[0] }, { colors[1] } }, stateColors);
				for (int i = 0; i < views.length; i++) {
					views[i].setTextColor(mColorStateList);
				}

			} catch (Exception e) {
				EventTracker.reportError(context, e);
				ActionLogger.logError(context, e.getMessage());
				Resources r = context.getResources();
				for (int i = 0; i < views.length; i++) {
					views[i].setTextColor(r.getColor(r.getIdentifier("color_icon_text", "color", context.getPackageName())));
				}
			}

		}
	}

	/**
	 * clear=true overwrites paid_themes in config_paid_theme with theme as given, which may
	 * already be a comma-joined list, as backupPaidThemes passes. clear=false appends "," plus
	 * theme unless the stored string already contains it.
	 */
	public static void savePaidTheme(Context context, String theme, boolean clear) {
		SharedPreferences prefs = context.getSharedPreferences(
				"config_paid_theme", Context.MODE_PRIVATE);
		String packageName = theme;
		if (clear) {
			prefs.edit().putString("paid_themes", packageName).commit();
		} else {
			String themes = prefs.getString("paid_themes", "");
			if (!themes.contains(packageName)) {
				themes = themes + "," + packageName;
				prefs.edit().putString("paid_themes", themes).commit();
			}
		}
	}

	/**
	 * Serializes the whole list with Java serialization into themebeans-bae.obj inside the private
	 * directory returned by getDir, replacing any earlier file. If PanelItem or any field it holds
	 * is not Serializable, the IOException is printed and the file stays incomplete.
	 */
	public static void saveThemeBeans(Context context,
			ArrayList<PanelItem> layouts) {
		try {
			File dir = context.getDir("allthemebeans", Context.MODE_PRIVATE);
			String path = dir.getAbsolutePath() + "/themebeans-bae.obj";
			FileOutputStream fos = new FileOutputStream(path);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(layouts);
			oos.flush();
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored under is_newtheme_exist in theme_config; isNewThemeExist reads it with a default of
	 * true.
	 */
	public static void saveNewThemeFlag(Context ctx, boolean isNewtheme) {
		SharedPreferences prefs = ctx.getSharedPreferences("theme_config",
				Context.MODE_PRIVATE);
		prefs.edit().putBoolean("is_newtheme_exist", isNewtheme).commit();
	}

	/**
	 * Posts a ViewImageTask at the next turn of the main looper, with no delay. drawableInt is 0
	 * from the background setters and 2 from the fallback in setThemeTextBackground.
	 */
	private void setViewDrawableDelayed(View mView,
			int drawableInt, Drawable drawable) {
		final ViewImageTask command = new ViewImageTask(this, drawableInt,
				mView, drawable);
		handler.post(command);
	}

	/**
	 * Same hand-off as setViewDrawableDelayed, but the posted task also receives the caller's
	 * ViewCallback.
	 */
	private void postViewDrawable(View mView, Drawable drawable,
			final ViewCallback callback) {
		final ViewDrawableCallbackTask command = new ViewDrawableCallbackTask(
				this, mView, drawable, callback);
		handler.post(command);
	}

	/**
	 * Posts an ImageViewDrawableTask; drawableInt is 1 from setThemeImage and the caller's
	 * visibility value from setThemeImageWithState.
	 */
	private void setImageDrawableOnView(ImageView imageView,
			int drawableInt, Drawable drawable) {
		final ImageViewDrawableTask command = new ImageViewDrawableTask(this,
				drawableInt, imageView, drawable);
		handler.post(command);
	}

	/**
	 * Posts a TextViewDrawableTask carrying the context as well as the drawable.
	 */
	private void setTextViewBackground(TextView mTextView,
			Drawable bitmapDrawable, Context context) {
		final TextViewDrawableTask command = new TextViewDrawableTask(this,
				mTextView, bitmapDrawable, context);
		handler.post(command);
	}

	/**
	 * Deletes a file, or a directory after renaming it to its path plus
	 * System.currentTimeMillis(), e.g. /x/theme becomes /x/theme<millis>. Children are deleted
	 * first because File.delete removes only empty directories. If the rename fails, afterPath
	 * does not exist and the directory is left in place.
	 */
	public static void deleteRecursively(File targetFile) {
		if (targetFile.isFile()) {
			targetFile.delete();
		} else {
			// rename before deleting so the original path is free immediately
			File afterPath = new File(targetFile.getAbsolutePath() + System.currentTimeMillis());
			targetFile.renameTo(afterPath);
			if (afterPath.isDirectory()) {
				File[] subFiles = afterPath.listFiles();
				if (subFiles == null || subFiles.length == 0) {
					afterPath.delete();
				} else {
					for (int i = 0; i < subFiles.length; i++) {
						deleteRecursively(subFiles[i]);
					}
					afterPath.delete();
				}
			}
		}
	}

	/**
	 * Writes to SettingsStore, the same store that getThemePackageName and the update flags read.
	 */
	public static void saveConfigString(String name, String value) {
		SettingsStore.putString(name, value);
	}

	/**
	 * True only when the manifest meta-data APP_CHANNEL is exactly "internal"; missing meta-data
	 * or a failed lookup gives false.
	 */
	public static boolean isInternalChannel(Context context) {
		boolean isInternal = false;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getApplicationInfo().packageName,
							PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			if (bundle != null) {
				String channel = bundle.getString("APP_CHANNEL");
				if (!StringUtil.isEmpty(channel) && channel.equals("internal")) {
					isInternal = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isInternal;
	}

	/**
	 * True when the shared theme root holds a directory named exactly themePackageName that
	 * contains drawable-hdpi/theme_btn_pressed.png or theme_btn_pressed.jj, and also
	 * values-zh/strings.xml. A copy under the app's files directory is not checked.
	 */
	public static boolean hasInstalledTheme(String themePackageName) {
		boolean hasInstalledTheme = false;

		File installThemeDir = new File(getThemeDirectory());

		if (installThemeDir.exists()) {
			File[] myInstalledDirs = installThemeDir.listFiles();
			if (myInstalledDirs != null && myInstalledDirs.length > 0) {
				for (File file : myInstalledDirs) {
					String themeName = file.getName();
					String curretThemeDir = getThemeDirectory();
					if (file.isDirectory() && themeName.equals(themePackageName) &&
							(hasHdpiIcon(curretThemeDir, themeName, "theme_btn_pressed.png")
									|| hasHdpiIconFile(curretThemeDir, themeName, "theme_btn_pressed.jj")) &&
							hasStringsXml(curretThemeDir, themeName, "strings.xml")) {
						hasInstalledTheme = true;
						break;
					}
				}
			}
		}

		return hasInstalledTheme;
	}

	/**
	 * Always looks in values-zh, whatever the device language.
	 */
	private static boolean hasStringsXml(String curretThemeDir, String themePackageName, String hdpiStringXml) {
		File stringsXMLFileFolder = new File(curretThemeDir + themePackageName + "/values-zh/"
				+ hdpiStringXml);
		return stringsXMLFileFolder.exists();
	}

	/**
	 * Same two-file lookup as getPressedThemeColorFromFiles, but through parseStateColorName. That
	 * accepts id 0 for the item whose state_pressed is true and id 1 for the item whose
	 * state_pressed is false; other ids find nothing and give white. Used by
	 * getPressedColorStateList and setThemeTextColor.
	 */
	private static int getSelectedThemeColorFromFiles(Context context, String selectedFolderName,
			String selectedFileName, String notSelectedFolderName, String selectedFileName1,
			String selectedFileName2, int id) throws Exception {
		String selectedColor;
		int myColor;

		File myThemeFile = new File(context.getFilesDir() + File.separator
				+ getThemePackageName(context));
		if (!myThemeFile.exists() || !myThemeFile.isDirectory()) {
			selectedColor = parseStateColorName(getThemeDirectory()
					+ getThemePackageName(context) + "/" + selectedFolderName + "/"
					+ selectedFileName, getThemeDirectory()
					+ getThemePackageName(context) + "/" + notSelectedFolderName
					+ "/" + selectedFileName1, id);
			if (selectedColor == null || selectedColor == "") {
				selectedColor = parseStateColorName(getThemeDirectory()
						+ getThemePackageName(context) + "/" + selectedFolderName
						+ "/" + selectedFileName, getThemeDirectory()
						+ getThemePackageName(context) + "/"
						+ notSelectedFolderName + "/" + selectedFileName2, id);
			}
			if (selectedColor == null || selectedColor == "") {
				myColor = context.getResources().getColor(R.color.white);
			} else {
				if (selectedColor.length() >= 6) {
					int colorFlagLength = selectedColor.length() - 6;
					String oldColorValueFlag = selectedColor.substring(0,
							colorFlagLength);
					selectedColor = selectedColor.replace(oldColorValueFlag,
							"0x");
					int black = context.getResources().getColor(R.color.black);
					selectedColor = selectedColor.substring(2);
					int colorValue = Integer.parseInt(selectedColor, 16);
					colorValue += black;
					myColor = colorValue;
				} else {
					myColor = context.getResources().getColor(R.color.white);
				}
			}
		} else {
			selectedColor = parseStateColorName(context.getFilesDir()
					+ File.separator + getThemePackageName(context)
					+ File.separator + selectedFolderName + File.separator
					+ selectedFileName, context.getFilesDir() + File.separator
					+ getThemePackageName(context) + File.separator
					+ notSelectedFolderName + File.separator + selectedFileName1, id);
			if (selectedColor == null || selectedColor == "") {
				selectedColor = parseStateColorName(context.getFilesDir()
						+ File.separator + getThemePackageName(context)
						+ File.separator + selectedFolderName + File.separator
						+ selectedFileName, context.getFilesDir() + File.separator
						+ getThemePackageName(context) + File.separator
						+ notSelectedFolderName + File.separator + selectedFileName2, id);
			}
			if (selectedColor == null || selectedColor == "") {
				myColor = context.getResources().getColor(R.color.white);
			} else {
				if (selectedColor.length() >= 6) {
					int colorFlagLength = selectedColor.length() - 6;
					String oldColorValueFlag = selectedColor.substring(0,
							colorFlagLength);
					selectedColor = selectedColor.replace(oldColorValueFlag,
							"0x");
					int black = context.getResources().getColor(R.color.black);
					selectedColor = selectedColor.substring(2);
					int colorValue = Integer.parseInt(selectedColor, 16);
					colorValue += black;
					myColor = colorValue;
				} else {
					myColor = context.getResources().getColor(R.color.white);
				}
			}
		}
		return myColor;
	}

	/**
	 * Builds a selected/not-selected ColorStateList. For the built-in theme it returns the colour
	 * state list resource named selectedFileName. Otherwise the colours come from
	 * getPressedThemeColorFromFiles with 2 (state_selected true and not pressed) and 3
	 * (state_selected false and not pressed). Any failure is logged and returns the built-in
	 * resource.
	 */
	public static ColorStateList getSelectedColorStateList(Context context,
			String selectedFolderName, String selectedFileName,
			String notSelectedFolderName, String selectedFileName1,
			String selectedFileName2) {
		if (context.getPackageName().equals(getThemePackageName(context))) {
			Resources r = context.getResources();
			return r.getColorStateList(r.getIdentifier(selectedFileName, "color", context.getPackageName()));
		} else {
			try {
				int colors[] = { android.R.attr.state_selected,
						-android.R.attr.state_selected };

				int selectedColor = getPressedThemeColorFromFiles(context,
						selectedFolderName, selectedFileName + ".xml",
						notSelectedFolderName, selectedFileName1 + ".xml",
						selectedFileName2 + ".xml", 2);
				int notSelectedColor = getPressedThemeColorFromFiles(context,
						selectedFolderName, selectedFileName + ".xml",
						notSelectedFolderName, selectedFileName1 + ".xml",
						selectedFileName2 + ".xml", 3);
				int[] stateColors = { selectedColor, notSelectedColor };
				return (new ColorStateList(new int[][] { { colors[0] }, { colors[1] } },
						stateColors));

			} catch (Exception e) {
				EventTracker.reportError(context, e);
				ActionLogger.logError(context, e.getMessage());
				Resources r = context.getResources();
				return r.getColorStateList(r.getIdentifier(selectedFileName, "color", context.getPackageName()));
			}
		}
	}

	/**
	 * Load order is primarySrc.jj, then primarySrc.png, then loadIconFile(fallbackSrc), which
	 * tries fallbackSrc.jj and .png and throws FileNotFoundException when neither exists.
	 */
	private static Bitmap loadBitmapWithFallback(String primarySrc,
			String fallbackSrc) throws Exception {
		String jjPath = primarySrc + ".jj";
		File jjFile = new File(jjPath);
		Bitmap bitmap;
		// A readable .jj that fails to decode returns null without trying any other source,
		// whereas a .png that fails to decode falls through to the fallback.
		if (jjFile.exists() && jjFile.canRead()) {
			FileInputStream fin = new FileInputStream(jjPath);
			bitmap = decodeStreamToBitmap(fin);
		} else {
			String pngPath = primarySrc + ".png";
			File pngFile = new File(pngPath);
			bitmap = null;
			if (pngFile.exists() && pngFile.canRead()) {
				FileInputStream fin = new FileInputStream(pngPath);
				bitmap = decodeStreamToBitmap(fin);
			}
			if (bitmap == null) {
				bitmap = loadIconFile(fallbackSrc);
			}
		}
		return bitmap;
	}

	/**
	 * Built-in selected-state image: like getPressedDrawableByName, but
	 * getSelectedStateDrawableName chooses the item; getDrawableByType calls it with 2 and 3.
	 */
	private Drawable getSelectedDrawableByName(Context context, String fileName,
			int selector) throws Exception {
		Resources r = context.getResources();
		BitmapDrawable bmpDrawable = null;
		int drawable_id = r.getIdentifier(fileName, "drawable", context.getPackageName());

		if (drawable_id != 0) {
			String fileSrc = getSelectedStateDrawableName(context,
					drawable_id, selector);
			if (fileSrc != null && !fileSrc.equals("")) {
				String fileNameInCache = context.getPackageName()
						+ File.separator + "drawable-xhdpi" + File.separator
						+ fileSrc;

				r.getResourceName(Integer.valueOf(fileSrc));

				Bitmap bmp = getCachedBitmap(fileNameInCache);
				if (bmp == null) {
					bmp = BitmapFactory.decodeResource(r,
							Integer.valueOf(fileSrc));
					imageCache.put(fileNameInCache, bmp);
				}

				bmpDrawable = new BitmapDrawable(bmp);
			}
		}
		return bmpDrawable;
	}

	/**
	 * Theme-file version for selected states, with the same locations, fallbacks and cache keys as
	 * getPressedDrawableByPath; parseSelectedStateName chooses the image, with 2 for selected and
	 * 3 for not selected.
	 */
	private Drawable getSelectedDrawableByPath(Context context,
			String folderName, String fileName, int selector) throws Exception {
		Drawable myBitmap;

		File myThemeFile = new File(context.getFilesDir() + File.separator
				+ getThemePackageName(context));
		if (!myThemeFile.exists() || !myThemeFile.isDirectory()) {
			String myFileSrcPath = getThemeDirectory()
					+ getThemePackageName(context)
					+ "/"
					+ folderName
					+ "/"
					+ fileName
					+ ".xml";
			File myFileSrcPathFile = new File(myFileSrcPath);
			if (!myFileSrcPathFile.exists()) {
				myBitmap = getDefaultDrawable(context, fileName);
			} else {
				String fileSrc = parseSelectedStateName(myFileSrcPath,
						selector);

				String myFileSrcPathPng = getThemeDirectory()
						+ getThemePackageName(context)
						+ "/drawable-hdpi/"
						+ fileSrc;

				Bitmap bmp = getCachedBitmap(myFileSrcPathPng);
				if (bmp == null) {
					bmp = loadIconFile(myFileSrcPathPng);
					imageCache.put(myFileSrcPathPng, bmp);
				}

				myBitmap = new BitmapDrawable(bmp);
			}
		} else {
			String myFileSrcPath = context.getFilesDir() + File.separator
					+ getThemePackageName(context) + File.separator + folderName
					+ File.separator + fileName + ".xml";
			File myFileSrcPathfile = new File(myFileSrcPath);
			if (!myFileSrcPathfile.exists()) {
				myBitmap = getDefaultDrawable(context, fileName);
			} else {
				String fileSrc = parseSelectedStateName(myFileSrcPath,
						selector);

				String fileNameInCache = context.getFilesDir()
						+ File.separator + getThemePackageName(context)
						+ File.separator + "drawable-hdpi" + File.separator
						+ fileSrc;
				String fileSrcPath = getThemeDirectory()
						+ getThemePackageName(context)
						+ "/drawable-hdpi/"
						+ fileSrc;

				Bitmap bmp = getCachedBitmap(fileNameInCache);
				if (bmp == null) {

					bmp = loadBitmapWithFallback(fileNameInCache, fileSrcPath);

					imageCache.put(fileNameInCache, bmp);
				}

				myBitmap = new BitmapDrawable(bmp);
			}
		}
		return myBitmap;
	}

	/**
	 * Queries the theme list endpoint with channel, package name, version code and locale tag,
	 * then returns the entry whose package_name equals packageInfo. The result is null for an
	 * empty or "null" reply, a status other than 200, any missing or mistyped field, or no match.
	 * Blocks the calling thread on the network.
	 */
	public static PanelItem findThemeInfo(Context context, String packageInfo) {
		PanelItem themeItem;
		HttpRequester httpReq = new HttpRequester();
		httpReq.init();
		RequestParams params = new RequestParams();
		String channel = getUmengChannel(context);
		params.put("channel", channel);
		String packageName = context.getPackageName();
		params.put("package_name", packageName);
		int versionCode = getInstance().getVersionCode(context);
		params.put("version_code", versionCode + "");
		String language = getInstance().getLocaleTag();
		params.put("language", language);
		String baseUrl = "http://theme-service.example:8080/data/zip/page/querylanguagethemes";
		String result = httpReq.request(baseUrl, params);
		if (result == null || result.trim().equals("")
				|| result.trim().equals("null")) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(result);
			String urlprefix = root.getString("baseurl");
			String official_author = root.getString("official");
			String official_home = root.getString("offihome");
			int status = root.getInt("status");
			if (status == 200) {
				themeItem = null;
				JSONArray array = root.getJSONArray("data");
				if (array != null) {
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject obj = array.getJSONObject(i);
						int id = obj.getInt("id");
						String myPackageName = obj.getString("package_name");
						String name = obj.getString("name");
						String desp = obj.getString("content");
						int versioncode = obj.getInt("version_code");
						int weight = obj.getInt("weight");
						int star = obj.getInt("star");
						int coin = obj.getInt("coin");
						int zk = obj.getInt("discount");
						String paid = obj.getString("download");
						String urls = obj.getString("cover_url");
						String khao = obj.getString("angle");
						// Derived URLs hang off baseurl: for baseurl P and package a.b, the icon
						// is P + "icon/a.b.png" and the download is P + "zip/a.b.zip"; with
						// cover_url c, the cover is P + "cover/c/a.b.png".
						String iconUrl = urlprefix + "icon/" + myPackageName
								+ ".png";
						String downloadUrl = urlprefix + "zip/" + myPackageName
								+ ".zip";
						String coverUrl = urlprefix + "cover/" + urls + '/'
								+ myPackageName + ".png";
						// An empty angle stays empty; any other value becomes P + "angle/" + angle
						// + ".png".
						if (!khao.equals("")) {
							khao = urlprefix + "angle/" + khao + ".png";
						}
						String diff = obj.getString("diff");
						String authorName = obj.getString("author");
						String authorHome = obj.getString("auhome");
						// Every entry up to the match is fully parsed first, so a malformed
						// earlier entry throws JSONException and the whole call returns null.
						if (packageInfo.equals(myPackageName)) {
							themeItem = new PanelItem(id, myPackageName,
									versioncode, name, desp, iconUrl,
									downloadUrl, coverUrl, weight, star, coin,
									zk, khao, diff, urlprefix, paid, authorName,
									authorHome, official_author, official_home);
							break;
						}
					}
				}
			} else {
				themeItem = null;
			}
		} catch (JSONException e) {
			themeItem = null;

			e.printStackTrace();
		}

		return themeItem;
	}

	/**
	 * Reads paid_themes from the config file only, whatever AppConfig.FLAG_ENABLED is, unlike
	 * isThemePaid.
	 */
	public static String getPaidThemeList(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String paidThemes = prefs.getString("paid_themes", "");
		return paidThemes;
	}

	/**
	 * Compiled-resource parser for selector items. Selector 0 matches state_pressed true. Selector
	 * 2 matches state_selected true with state_pressed absent or false, and selector 3 matches
	 * state_selected false with state_pressed absent or false. For 2 and 3 the state_selected
	 * attribute must be present. Returns the resource id text after "@", or "" when nothing
	 * matches.
	 */
	private static String getSelectedStateDrawableName(Context context,
			int resourceId, int selector) throws Exception {
		String drawableName = "";
		try {
			XmlResourceParser parser = context.getResources().getXml(resourceId);
			int eventType = parser.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT) {

				try {
					String name = parser.getName();
					switch (eventType) {
					case XmlResourceParser.START_TAG:
						if ("item".equals(name)) {
							int attributeCount = parser.getAttributeCount();
							for (int j = 0; j < attributeCount; ++j) {
								switch (selector) {
								case 0:
									if (parser.getAttributeName(j).equals(
											"state_pressed")) {
										if (Boolean.parseBoolean(parser
												.getAttributeValue(j))) {
											for (int t = 0; t < parser
													.getAttributeCount(); ++t) {
												if (parser.getAttributeName(t)
														.equals("drawable")) {
													drawableName = parser
															.getAttributeValue(t)
															.substring(1);
													return drawableName;
												}
											}
										}
									}
									break;

								case 2:
									if (parser.getAttributeName(j).equals(
											"state_selected")) {
										String selected = parser
												.getAttributeValue(j);
										// A missing state_pressed leaves "", which
										// Boolean.parseBoolean reads as false, so such items count
										// as not pressed.
										String pressedName = "";
										for (int k = 0; k < attributeCount; k++) {
											if (parser.getAttributeName(k)
													.equals("state_pressed")) {
												pressedName = parser
														.getAttributeValue(k);
												break;
											}
										}
										if (!Boolean.parseBoolean(pressedName)
												&& Boolean
														.parseBoolean(selected)) {
											for (int t = 0; t < attributeCount; ++t) {
												if (parser.getAttributeName(t)
														.equals("drawable")) {
													drawableName = parser
															.getAttributeValue(t)
															.substring(1);
													return drawableName;
												}
											}
										}
									}
									break;

								case 3:
									if (parser.getAttributeName(j).equals(
											"state_selected")) {
										String selected = parser
												.getAttributeValue(j);
										String pressedName = "";
										for (int k = 0; k < attributeCount; k++) {
											if (parser.getAttributeName(k)
													.equals("state_pressed")) {
												pressedName = parser
														.getAttributeValue(k);
												break;
											}
										}
										if (!Boolean.parseBoolean(pressedName)
												&& !Boolean
														.parseBoolean(selected)) {
											for (int t = 0; t < attributeCount; ++t) {
												if (parser.getAttributeName(t)
														.equals("drawable")) {
													drawableName = parser
															.getAttributeValue(t)
															.substring(1);
													return drawableName;
												}
											}

										}
									}
									break;
								default:
									break;
								}
							}
						}
						break;
					default:
						break;
					}
					eventType = parser.next();
				} catch (IOException e) {
					e.printStackTrace();
					return drawableName;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return drawableName;
	}

	/**
	 * Plain-file counterpart of getSelectedStateDrawableName. Attribute names carry the android:
	 * prefix, and the image name is the part of the reference after "/", as in
	 * parsePressedStateName.
	 */
	private static String parseSelectedStateName(String fileSrc, int selector)
			throws Exception {
		String files = "";
		InputStream is = null;
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser pullParser = pullFactory.newPullParser();
			is = new FileInputStream(fileSrc);
			pullParser.setInput(is, "UTF-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				try {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("item".equals(nodeName)) {
							int attributeCount = pullParser.getAttributeCount();
							for (int j = 0; j < attributeCount; ++j) {
								switch (selector) {
								case 0:
									if (pullParser.getAttributeName(j).equals(
											"android:state_pressed")) {
										if (Boolean.parseBoolean(pullParser
												.getAttributeValue(j))) {
											for (int t = 0; t < pullParser
													.getAttributeCount(); ++t) {
												if (pullParser
														.getAttributeName(t)
														.equals("android:drawable")) {
													files = pullParser
															.getAttributeValue(t)
															.split("/")[1];
													return files;
												}
											}
										}
									}
									break;

								case 2:
									if (pullParser.getAttributeName(j).equals(
											"android:state_selected")) {
										String selected = pullParser
												.getAttributeValue(j);
										String pressedName = "";
										for (int k = 0; k < attributeCount; k++) {
											if (pullParser
													.getAttributeName(k)
													.equals("android:state_pressed")) {
												pressedName = pullParser
														.getAttributeValue(k);
												break;
											}
										}
										if (!Boolean.parseBoolean(pressedName)
												&& Boolean
														.parseBoolean(selected)) {
											for (int t = 0; t < attributeCount; ++t) {
												if (pullParser
														.getAttributeName(t)
														.equals("android:drawable")) {
													files = pullParser
															.getAttributeValue(t)
															.split("/")[1];
													return files;
												}
											}
										}
									}
									break;

								case 3:
									if (pullParser.getAttributeName(j).equals(
											"android:state_selected")) {
										String selected = pullParser
												.getAttributeValue(j);
										String pressedName = "";
										for (int k = 0; k < attributeCount; k++) {
											if (pullParser
													.getAttributeName(k)
													.equals("android:state_pressed")) {
												pressedName = pullParser
														.getAttributeValue(k);
												break;
											}
										}
										if (!Boolean.parseBoolean(pressedName)
												&& !Boolean
														.parseBoolean(selected)) {
											for (int t = 0; t < attributeCount; ++t) {
												if (pullParser
														.getAttributeName(t)
														.equals("android:drawable")) {
													files = pullParser
															.getAttributeValue(t)
															.split("/")[1];
													return files;
												}
											}

										}
									}

									break;
								default:
									break;
								}
							}
						}
						break;
					default:
						break;
					}
					eventType = pullParser.next();
				} catch (IOException e) {
					e.printStackTrace();
					return files;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return files;
	}

	private static String parseStateColorValue(String fileSrc,
			String otherFileSrc, int selector) throws Exception {
		String selectedColor = "";
		InputStream is = null;
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser pullParser = pullFactory.newPullParser();
			// Only opening the selector file is guarded, so a missing selector gives "" rather
			// than an exception; later read errors are thrown to the caller.
			try {
				is = new FileInputStream(fileSrc);
			} catch (Exception e) {
				return selectedColor;
			}
			pullParser.setInput(is, "UTF-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("item".equals(nodeName)) {
						int attributeCount = pullParser.getAttributeCount();
						for (int j = 0; j < attributeCount; ++j) {
							switch (selector) {
							case 0:
								if (pullParser.getAttributeName(j).equals(
										"android:state_pressed")) {
									if (Boolean.parseBoolean(pullParser
											.getAttributeValue(j))) {
										for (int t = 0; t < pullParser
												.getAttributeCount(); ++t) {
											if (pullParser.getAttributeName(t)
													.equals("android:color")) {
												String color = pullParser
														.getAttributeValue(t);
												String fileName = color
														.split("/")[1];
												selectedColor = parseColorValue(
														otherFileSrc, fileName);
												return selectedColor;
											}
										}

									}
								}

								break;
							case 2:
								if (pullParser.getAttributeName(j).equals(
										"android:state_selected")) {
									String selected = pullParser
											.getAttributeValue(j);
									String pressedName = "";
									for (int k = 0; k < attributeCount; k++) {
										if (pullParser.getAttributeName(k)
												.equals("android:state_pressed")) {
											pressedName = pullParser
													.getAttributeValue(k);
											break;
										}
									}
									if (!Boolean.parseBoolean(pressedName)
											&& Boolean.parseBoolean(selected)) {
										for (int t = 0; t < attributeCount; ++t) {
											if (pullParser
													.getAttributeName(t)
													.equals("android:color")) {
												String color = pullParser
														.getAttributeValue(t);
												String fileName = color
														.split("/")[1];
												selectedColor = parseColorValue(
														otherFileSrc, fileName);
												return selectedColor;
											}
										}
									}
								}
								break;

							case 3:
								if (pullParser.getAttributeName(j).equals(
										"android:state_selected")) {
									String selected = pullParser
											.getAttributeValue(j);
									String pressedName = "";
									for (int k = 0; k < attributeCount; k++) {
										if (pullParser.getAttributeName(k)
												.equals("android:state_pressed")) {
											pressedName = pullParser
													.getAttributeValue(k);
											break;
										}
									}
									if (!Boolean.parseBoolean(pressedName)
											&& !Boolean.parseBoolean(selected)) {
										for (int t = 0; t < attributeCount; ++t) {
											if (pullParser
													.getAttributeName(t)
													.equals("android:color")) {
												String color = pullParser
														.getAttributeValue(t);
												String fileName = color
														.split("/")[1];
												selectedColor = parseColorValue(
														otherFileSrc, fileName);
												return selectedColor;
											}
										}

									}
								}

								break;
							default:
								break;
							}
						}
					}
					break;
				default:
					break;
				}
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return selectedColor;
	}

	/**
	 * Same as parseStateColorValue, but with selectors 0 (state_pressed true) and 1 (state_pressed
	 * explicitly false); selected states are not handled here.
	 */
	private static String parseStateColorName(String fileSrc,
			String otherFileSrc, int selector) throws Exception {
		String selectedColor = "";
		InputStream is = null;
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser pullParser = pullFactory.newPullParser();
			try {
				is = new FileInputStream(fileSrc);
			} catch (Exception e) {
				return selectedColor;
			}
			pullParser.setInput(is, "UTF-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("item".equals(nodeName)) {
						int attributeCount = pullParser.getAttributeCount();
						for (int j = 0; j < attributeCount; ++j) {
							switch (selector) {
							case 0:
								if (pullParser.getAttributeName(j).equals(
										"android:state_pressed")) {
									if (Boolean.parseBoolean(pullParser
											.getAttributeValue(j))) {
										for (int t = 0; t < pullParser
												.getAttributeCount(); ++t) {
											if (pullParser.getAttributeName(t)
													.equals("android:color")) {
												String color = pullParser
														.getAttributeValue(t);
												String fileName = color
														.split("/")[1];
												selectedColor = parseColorValue(
														otherFileSrc, fileName);
												return selectedColor;
											}
										}

									}
								}

								break;

							case 1:
								if (pullParser.getAttributeName(j).equals(
										"android:state_pressed")) {
									if (!Boolean.parseBoolean(pullParser
											.getAttributeValue(j))) {
										for (int t = 0; t < pullParser
												.getAttributeCount(); ++t) {
											if (pullParser.getAttributeName(t)
													.equals("android:color")) {
												String color = pullParser
														.getAttributeValue(t);
												String fileName = color
														.split("/")[1];
												selectedColor = parseColorValue(
														otherFileSrc, fileName);
												return selectedColor;
											}
										}
									}
								}
								break;

							default:
								break;
							}
						}
					}
					break;
				default:
					break;
				}
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return selectedColor;
	}

	/**
	 * Shows a picker of installed apps matching the category word, or a short toast when there are
	 * none.
	 */
	private static void showAppSelectDialog(Context context, int appCategory) {
		ArrayList<AppEntry> mAllApps = getAppsForType(context, appCategory);
		String appType = getAppTypeName(appCategory);
		// getAppsForType always returns a list, so an empty list is the case that ends in the
		// toast.
		if (mAllApps == null || mAllApps.size() <= 0) {
			Toast toast = Toast.makeText(context, context.getResources()
					.getString(R.string.mobile_noapp), Toast.LENGTH_SHORT);
			toast.show();
		} else {
			AppSelectDialog mAppSelectDialog = new AppSelectDialog(context,
					appType, mAllApps);
			mAppSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The overlay window type lets the dialog show from a non-Activity context such as a
			// service; both window types need the overlay permission to be granted.
			mAppSelectDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			mAppSelectDialog.show();
		}
	}

	/**
	 * Same append-or-overwrite rules as savePaidTheme, applied to paid_themes_bakup in theme_bak.
	 */
	public static void savePaidThemeBackup(Context context, String theme,
			boolean clear) {
		SharedPreferences prefs = context.getSharedPreferences(
				"theme_bak", Context.MODE_PRIVATE);
		String packageName = theme;
		if (clear) {
			prefs.edit().putString("paid_themes_bakup", packageName).commit();
		} else {
			String themes = prefs.getString("paid_themes_bakup", "");
			if (!themes.contains(packageName)) {
				themes = themes + "," + packageName;
				prefs.edit().putString("paid_themes_bakup", themes).commit();
			}
		}
	}

	/**
	 * Appends each package name followed by "-" to loaded_theme_package_names, e.g. "" plus [a, b]
	 * gives "a-b-"; names are not deduplicated, so repeated calls repeat them.
	 */
	public static void appendLoadedThemePackages(Context context, ArrayList<PanelItem> themes) {
		SharedPreferences prefs = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		String themeStorage = prefs.getString("loaded_theme_package_names", "");
		StringBuilder builder = new StringBuilder(themeStorage);
		for (PanelItem item : themes) {
			builder.append(item.packageName).append("-");
		}

		prefs.edit().putString("loaded_theme_package_names", builder.toString()).commit();
	}

	/**
	 * The key includes the version code, e.g. "showthemeupdateflag120", so a flag saved under one
	 * app version does not carry over to the next.
	 */
	public static void saveThemeUpdateFlag(Context context, boolean isShowThemeUpdate) {
		SettingsStore.putBoolean("showthemeupdateflag" + getVersionCode(context), isShowThemeUpdate);
	}

	/**
	 * Sets the active theme read by getThemePackageName; storing the app's own package selects the
	 * built-in theme.
	 */
	public static void saveThemePackageName(String pkgName) {
		SettingsStore.putString("theme_package_name", pkgName);
	}

	/**
	 * A theme counts as paid when its package name appears in paid_themes, read from
	 * config_paid_theme when AppConfig.FLAG_ENABLED is set and from config otherwise. With the
	 * flag set, the paid_themes_bakup list in theme_bak is also checked.
	 */
	public static boolean isThemePaid(Context context, PanelItem pi) {
		SharedPreferences prefs;
		if (AppConfig.FLAG_ENABLED) {
			prefs = context.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE);
		} else {
			prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		// Splitting ",a,b" gives ["", "a", "b"]; entries are compared for equality, so unlike the
		// substring checks in the append methods, a partial name does not match.
		String[] paidThemes = prefs.getString("paid_themes", "").split("\\,");

		for (String theme : paidThemes) {
			if (pi.packageName.equals(theme)) {
				return true;
			}
		}

		// The backup list is consulted only when the main list had no match.
		if (AppConfig.FLAG_ENABLED) {
			String packageName = pi.packageName;
			SharedPreferences prefs_bakup = context.getSharedPreferences("theme_bak", Context.MODE_PRIVATE);
			boolean paid = false;
			String[] themes = prefs_bakup.getString("paid_themes_bakup", "").split("\\,");
			for (String theme : themes) {
				if (packageName.equals(theme)) {
					paid = true;
					break;
				}
			}
			if (paid) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasHdpiIcon(String curretThemeDir, String themePackageName,
			String hdpiIconName) {
		File iconFileFolder = new File(curretThemeDir + themePackageName
				+ "/drawable-hdpi/" + hdpiIconName);
		return iconFileFolder.exists();
	}

	/**
	 * Reads the installed version of a theme from version.info in its folder under the shared
	 * root.
	 */
	public static int readThemeVersion(String themePackageName) {
		int version = 0;
		String file = new StringBuilder(getThemeDirectory()).append(themePackageName)
				.append(File.separator + "version.info").toString();
		File f = new File(file);
		if (f.exists()) {
			String verStr = IconFileUtils.readFileContent(file);
			if (verStr != null && !verStr.equals("")) {
				version = Integer.parseInt(verStr);
			}
		} else {
			// A theme folder without version.info is reported as version 8; an empty file gives 0,
			// and non-numeric content throws NumberFormatException.
			version = 8;
		}
		return version;
	}

	/** Uses the external theme folder, then the secondary SD card, then internal storage. */
	public static String getThemeDirectory() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File themeDir = new File(THEME_DIR);
			// An existing primary folder wins, then an existing secondary one. Only when both are
			// absent is creation tried, first for the primary and then for the secondary folder,
			// so this call can create directories as a side effect.
			if (!themeDir.exists()) {
				File sdThemeDir = new File(ThemeLoader.SD_THEME_DIR);
				if (!sdThemeDir.exists()) {
					if (themeDir.mkdirs()) {
						currentThemeDir = THEME_DIR;
						return THEME_DIR;
					} else {
						if (sdThemeDir.mkdirs()) {
							currentThemeDir = ThemeLoader.SD_THEME_DIR;
							return ThemeLoader.SD_THEME_DIR;
						} else {
							currentThemeDir = INTERNAL_DIR;
							return INTERNAL_DIR;

						}
					}

				} else {
					currentThemeDir = ThemeLoader.SD_THEME_DIR;
					return currentThemeDir;
				}

			} else {
				currentThemeDir = THEME_DIR;
				return THEME_DIR;
			}
		} else {
			// Without mounted external storage the internal path is returned without checking that
			// it exists.
			currentThemeDir = INTERNAL_DIR;
			return currentThemeDir;
		}
	}

	/**
	 * Returns the text of the first <color> element whose name attribute equals colorName, e.g.
	 * "#FF3366" for <color name="btn_text">#FF3366</color>. A missing file, bad XML or no match
	 * gives "", and no exception escapes.
	 */
	private static String parseColorValue(String fileSrc, String colorName) {
		String result = "";
		InputStream is = null;
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser pullParser = pullFactory.newPullParser();
			is = new FileInputStream(fileSrc);
			pullParser.setInput(is, "UTF-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if ("color".equals(nodeName)) {
						for (int t = 0; t < pullParser.getAttributeCount(); ++t) {
							if (pullParser.getAttributeName(t).equals("name")) {
								if (pullParser.getAttributeValue(t).equals(
										colorName)) {
									// nextText reads the element's text and leaves the parser on
									// its end tag; an element with child tags throws and ends in
									// "".
									result = pullParser.nextText();
									return result;
								}
							}
						}
					}
					break;

				default:
					break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e) {
			result = "";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		return result;
	}

	/**
	 * Same request as findThemeInfo, but every entry becomes a PanelItem. The result is null for
	 * an empty or "null" reply, a failure before the status check, or a status other than 200.
	 */
	public static ArrayList<PanelItem> fetchThemeList(Context context) {

		ArrayList<PanelItem> themeList = null;

		HttpRequester httpReq = new HttpRequester();
		RequestParams params = new RequestParams();
		httpReq.init();
		String channel = getUmengChannel(context);

		params.put("channel", channel);
		String packageName = context.getPackageName();
		params.put("package_name", packageName);
		int versionCode = getInstance().getVersionCode(context);
		params.put("version_code", versionCode + "");
		String language = getInstance().getLocaleTag();
		params.put("language", language);
		String baseUrl = "http://theme-service.example:8080/data/zip/page/querylanguagethemes";
		String result = httpReq.request(baseUrl, params);
		if (result == null || result.trim().equals("") || result.trim().equals("null")) {

			return null;
		}

		try {
			JSONObject root = new JSONObject(result);
			String urlprefix = root.getString("baseurl");
			String official_author = root.getString("official");
			String official_home=root.getString("offihome");
			int status = root.getInt("status");
			// Once the status is 200 the list exists, so a bad entry later on stops parsing and
			// the entries read so far are returned.
			if (status == 200) {
				themeList = new ArrayList<PanelItem>();
				JSONArray array = root.getJSONArray("data");
				if (array != null) {
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject obj = array.getJSONObject(i);
						int id = obj.getInt("id");
						String myPackageName = obj.getString("package_name");
						String name = obj.getString("name");
						String desp = obj.getString("content");
						int versioncode = obj.getInt("version_code");
						int weight = obj.getInt("weight");
						int star = obj.getInt("star");
						int coin = obj.getInt("coin");
						int zk = obj.getInt("discount");
						String paid = obj.getString("download");
						String urls = obj.getString("cover_url");
						String khao = obj.getString("angle");
						String iconUrl = urlprefix + "icon/" + myPackageName
								+ ".png";
						String downloadUrl = urlprefix + "zip/" + myPackageName
								+ ".zip";
						String coverUrl = urlprefix + "cover/" + urls + '/'
								+ myPackageName + ".png";
						if (!khao.equals("")) {
							khao = urlprefix + "angle/" + khao + ".png";
						}
						String diff = obj.getString("diff");
						String au=obj.getString("author");
						String auhome=obj.getString("auhome");
						PanelItem themeItem = new PanelItem(id, myPackageName,
								versioncode, name, desp, iconUrl, downloadUrl,
								coverUrl, weight, star, coin, zk, khao, diff,
								urlprefix, paid,au,auhome,official_author,official_home);
						themeList.add(themeItem);
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return themeList;
	}

	/**
	 * Filters installed apps to those whose package name is longer than 11 characters, contains
	 * the category word and has a launch intent. For example, com.example.myclock (19 characters)
	 * qualifies for category 2. For an unknown category the word is "", so every launchable
	 * package of that length matches.
	 */
	private static ArrayList<AppEntry> getAppsForType(Context context, int appCategory) {
		String appType = getAppTypeName(appCategory);
		ArrayList<AppEntry> finallyList = new ArrayList<AppEntry>();
		ArrayList<AppEntry> mAllApps;
		mAllApps = getInstalledAppInfos(context);
		context.getPackageManager();
		int size = mAllApps.size();
		for (int i = 0; i < size; ++i) {
			// Length and substring tests run on the package name only; labels are not searched.
			if (mAllApps.get(i).packageName.length() > 11) {
				if (mAllApps.get(i).packageName.indexOf(appType) != -1) {
					if (mAllApps.get(i).launchIntent == null)
						continue;
					try {
						finallyList.add(mAllApps.get(i));
					} catch (Exception e) {

					}
				}
			}
		}
		return finallyList;
	}

	/**
	 * Stores tabs as "id|title;" pairs, e.g. tabs (3, Hot) and (5, New) give "3|Hot;5|New;";
	 * loadThemeShopTags splits on ";" and "|", so titles must not contain either character.
	 */
	public static void saveThemeShopTags(Context context, ArrayList<ThemeShopActivity.TabInfo> themeShopTags) {
		SharedPreferences prefs = context.getSharedPreferences("theme_config",
				Context.MODE_PRIVATE);
		StringBuilder builder = new StringBuilder();

		for (ThemeShopActivity.TabInfo t : themeShopTags) {
			builder.append(t.getId()).append("|").append(t.getTitle()).append(";");
		}

		prefs.edit().putString("themeshoptags", builder.toString()).commit();
	}

	private static boolean hasHdpiIconFile(String curretThemeDir,
			String themePackageName, String hdpiIconName) {
		File iconFileFolder = new File(curretThemeDir + themePackageName
				+ "/drawable-hdpi/" + hdpiIconName);
		return iconFileFolder.exists();
	}

	/**
	 * Loads one image named fileName from a theme folder such as drawable-hdpi, caching it under
	 * its path without extension. Whether the theme image is used depends only on whether
	 * fileName.jj exists in the chosen location. Without it, the built-in drawable of that name is
	 * returned, even if a .png exists.
	 */
	private Drawable getDrawableFromFiles(Context context,
			String folderName, String fileName) throws Exception {
		Drawable myBitmap;

		File myThemeFile = new File(context.getFilesDir() + File.separator
				+ getThemePackageName(context));
		if (!myThemeFile.exists() || !myThemeFile.isDirectory()) {
			String fileSrc = getThemeDirectory()
					+ getThemePackageName(context)
					+ "/"
					+ folderName
					+ "/"
					+ fileName;

			// Only the .jj file is tested here, even though loadIconFile can also read a .png.
			File fileSrcJJFile = new File(fileSrc + ".jj");
			if (!fileSrcJJFile.exists()) {
				myBitmap = getDefaultDrawable(context, fileName);
			} else {
				Bitmap bmp = getCachedBitmap(fileSrc);
				if (bmp == null) {
					bmp = loadIconFile(fileSrc);
					imageCache.put(fileSrc, bmp);
				}

				myBitmap = new BitmapDrawable(bmp);
			}
		} else {
			String fileSrc = context.getFilesDir() + File.separator
					+ getThemePackageName(context) + File.separator
					+ folderName + File.separator + fileName;

			File fileSrcJJFile = new File(fileSrc + ".jj");
			if (!fileSrcJJFile.exists()) {
				myBitmap = getDefaultDrawable(context, fileName);
			} else {
				// The shared-root path serves as the last source for the internal copy.
				String myFileSrcPngPath = getThemeDirectory()
						+ getThemePackageName(context) + "/" + folderName
						+ "/" + fileName;

				Bitmap bmp = getCachedBitmap(fileSrc);
				if (bmp == null) {
					bmp = loadBitmapWithFallback(fileSrc, myFileSrcPngPath);

					imageCache.put(fileSrc, bmp);
				}

				myBitmap = new BitmapDrawable(bmp);
			}
		}
		return myBitmap;
	}

	/**
	 * Defaults to false until enableUpdateSwitch stores true.
	 */
	public static Boolean isUpdateSwitchOn() {
		boolean updateState = SettingsStore.getBoolean("updateswitch", false);
		return updateState;
	}

	/**
	 * Returns the first <string> value in the theme's strings.xml, chosen by device language:
	 * values-zh for "zh", values-th for "th", values otherwise. If that file is missing,
	 * values/strings.xml is used; for example, language "th" with no values-th folder reads
	 * values/strings.xml.
	 */
	public static String loadThemeStrings(String name) {
		String dirName = getThemeDirectory() + name + File.separator;
		Locale l = Locale.getDefault();
		String iso639 = l.getLanguage();
		l.getCountry().toLowerCase();
		String subFileName = dirName
				+ ("zh".equals(iso639) ? "values-zh" : "th".equals(iso639) ? "values-th"
						: "values") + File.separator + "strings.xml";
		String defaultFileName = getThemeDirectory() + name + File.separator
				+ "values" + File.separator + "strings.xml";
		File fileThemezhXML = new File(subFileName);
		if (fileThemezhXML.exists()) {
			return parseStringResource(subFileName);
		} else {
			return parseStringResource(defaultFileName);
		}

	}

	/**
	 * Lists the app's own package first, always, then each theme directory whose name contains
	 * AppConfig.THEME_PACKAGE and which passes the same file checks as hasInstalledTheme.
	 */
	public static ArrayList<String> listInstalledThemeNames(Context context) {
		ArrayList<String> packageNames = new ArrayList<String>();
		context.getPackageManager();
		packageNames.add(context.getPackageName());
		String curretThemeDir = getThemeDirectory();
		File installThemeDir = new File(curretThemeDir);
		if (installThemeDir.exists()) {
			File[] dirs = installThemeDir.listFiles();
			if (dirs != null && dirs.length > 0) {

				for (File file : dirs) {
					String themeName = file.getName();
					if (file.isDirectory()
							&& themeName.contains(AppConfig.THEME_PACKAGE)
							&& (hasHdpiIcon(curretThemeDir, themeName,
									"theme_btn_pressed.png") || hasHdpiIconFile(
									curretThemeDir, themeName,
									"theme_btn_pressed.jj"))
							&& hasStringsXml(curretThemeDir, themeName, "strings.xml")) {
						packageNames.add(themeName);
					}
				}
			}
		}
		return packageNames;
	}

	/**
	 * Appends "," plus name to theme_fail_name unless the stored string already contains it; null
	 * or empty names are ignored. updateFailedThemeRecords removes entries after a successful
	 * upload.
	 */
	public static void recordFailedTheme(Context ctx, String name) {
		SharedPreferences prefs = ctx.getSharedPreferences("theme_bak",
				Context.MODE_PRIVATE);
		if (name == null || name.equals("")) {
			return;
		}
		String names = prefs.getString("theme_fail_name", "");
		if (!names.contains(name)) {
			names += "," + name;
			prefs.edit().putString("theme_fail_name", names).commit();
		}
	}

	/**
	 * getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
	 * Resources.NotFoundException to the caller.
	 */
	private static Drawable getDefaultDrawable(Context context,
			String fileName) {
		Resources r = context.getResources();
		int dId = r.getIdentifier(fileName, "drawable", context.getPackageName());
		return r.getDrawable(dId);
	}

	/**
	 * Built-in image lookup for ImageViews and text backgrounds. For "drawable" it builds a
	 * selected/not-selected StateListDrawable from compiled selectors 2 and 3. For drawable-hdpi
	 * or drawable-xhdpi it decodes the resource of that name and caches it under
	 * <package>/drawable-xhdpi/<name>. Any other folder gets the plain resource drawable.
	 */
	private Drawable getDrawableByType(Context context,
			String drawableType, String fileName) throws Exception {
		Resources r = context.getResources();
		if (drawableType.equals("drawable")) {
			StateListDrawable bmpDrawable = new StateListDrawable();
			Drawable selectedDrawable = getSelectedDrawableByName(
					context, fileName, 2);
			Drawable notselectedDrawable = getSelectedDrawableByName(
					context, fileName, 3);
			// StateListDrawable uses the first entry whose states match, so the selected entry
			// must be added before the not-selected one.
			bmpDrawable.addState(new int[] { android.R.attr.state_selected },
					selectedDrawable);
			bmpDrawable.addState(new int[] { -android.R.attr.state_selected },
					notselectedDrawable);
			return bmpDrawable;
		} else if (drawableType.equals("drawable-hdpi")
				|| drawableType.equals("drawable-xhdpi")) {
			String fileNameInCache = context.getPackageName()
					+ File.separator + "drawable-xhdpi" + File.separator
					+ fileName;

			int drawable_id = r.getIdentifier(fileName, "drawable", context.getPackageName());
			Bitmap bmp = getCachedBitmap(fileNameInCache);
			if (bmp == null) {

				bmp = BitmapFactory.decodeResource(r, drawable_id);

				imageCache.put(fileNameInCache, bmp);
			}

			return new BitmapDrawable(bmp);
		} else {
			int drawable_id = r.getIdentifier(fileName, "drawable", context.getPackageName());
			return r.getDrawable(drawable_id);
		}
	}

	/**
	 * Rebuilds tabs from "id|title;" pairs, using each pair's position as the tab index:
	 * "3|Hot;5|New;" gives (3, 0, Hot) and (5, 1, New). An empty stored string gives an empty
	 * list, and a non-numeric id throws NumberFormatException.
	 */
	public static ArrayList<ThemeShopActivity.TabInfo> loadThemeShopTags(Context context) {
		ArrayList<ThemeShopActivity.TabInfo> tt = new ArrayList<ThemeShopActivity.TabInfo>();
		SharedPreferences prefs = context.getSharedPreferences("theme_config",
				Context.MODE_PRIVATE);
		String tags = prefs.getString("themeshoptags", "");
		if (tags != "" && !tags.equals("")) {
			String[] temp = tags.split(";");
			for (int index = 0; index < temp.length; index++) {
				String t = temp[index];
				String[] z = t.split("\\|");
				tt.add(new ThemeShopActivity.TabInfo(new Integer(z[0]), index, z[1], ThemeShopFragment.class));
			}
		}
		return tt;
	}

	/**
	 * Stored in SettingsStore under updateswitch, read by isUpdateSwitchOn.
	 */
	public static void enableUpdateSwitch() {
		SettingsStore.putBoolean("updateswitch", true);
	}

	/**
	 * Reads <apps dir>/<appFileName>.png from the folder getAppsDirectory chooses; any failure,
	 * including a missing file, is printed and gives null.
	 */
	private static Bitmap loadCachedIcon(Context context, String appFileName) {
		Bitmap mAppIcon = null;
		try {
			String fullPath = getAppsDirectory(context, appFileName);
			FileInputStream fis = new FileInputStream(fullPath + ".png");
			mAppIcon = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mAppIcon;
	}

	/**
	 * Null when the cache was never created or has no entry for the key.
	 */
	private Bitmap getCachedBitmap(String fileSrc) {
		if (this.imageCache != null) {
			return this.imageCache.get(fileSrc);
		}
		return null;
	}

	/**
	 * Defaults to true when saveNewThemeFlag has never stored a value.
	 */
	public static Boolean isNewThemeExist(Context ctx) {

		SharedPreferences prefs = ctx.getSharedPreferences("theme_config",
				Context.MODE_PRIVATE);
		boolean isNewtheme = prefs.getBoolean("is_newtheme_exist", true);
		return isNewtheme;
	}

	/**
	 * Lowercased country of the default locale, e.g. "US" becomes "us"; "" when the locale has no
	 * country.
	 */
	public static String getCountryCode() {

		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		String code = country.toLowerCase();
		return code;
	}

	/**
	 * Decodes with a 16 KB temporary buffer; null when the file is missing or cannot be decoded.
	 */
	private static Bitmap decodeFileBitmap(String fullPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTempStorage = new byte[16 * 1024];
		Bitmap result = BitmapFactory.decodeFile(fullPath, options);
		return result;
	}

	/**
	 * Lowercased language of the default locale, e.g. "en".
	 */
	public static String getLanguageCode() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String code = language.toLowerCase();
		return code;
	}

	/**
	 * The active theme's package; with nothing stored it is the app's own package, which every
	 * caller treats as the built-in theme.
	 */
	public static String getThemePackageName(Context context) {
		String defaultThemePackageName = context.getPackageName();
		String themePackageName = SettingsStore.getString("theme_package_name",
				defaultThemePackageName);
		return themePackageName;
	}

	/**
	 * Chooses <external storage>/apps when IconFileUtils reports the card available, and <cache
	 * dir>/apps otherwise, creating the folder if needed. Returns that folder plus pkgName, with
	 * no extension. Null only if an exception occurs while building the path.
	 */
	private static String getAppsDirectory(Context context, String pkgName) {
		String fullPath = null;
		try {
			String appsDirPath = "";
			if (IconFileUtils.isSdCardAvailable()) {
				appsDirPath = Environment.getExternalStorageDirectory()
						+ File.separator + "apps";
			} else {
				appsDirPath = context.getCacheDir().getAbsolutePath()
						+ File.separator + "apps";
			}

			File appsDir = new File(appsDirPath);
			if (!appsDir.exists()) {
				appsDir.mkdirs();
			}

			fullPath = appsDirPath + File.separator + pkgName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fullPath;
	}

	/**
	 * Reads the app's own versionCode from the package manager.
	 */
	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionCode;
	}

	/**
	 * Reads files/mailpanelapp/<appFileName>.png; null when it is missing or cannot be decoded.
	 */
	private static Bitmap loadMailPanelIcon(Context context, String appFileName) {
		Bitmap mAppIcon = null;
		try {
			String fullPath = context.getFilesDir() + File.separator
					+ "mailpanelapp" + File.separator + appFileName;
			FileInputStream fis = new FileInputStream(fullPath + ".png");
			mAppIcon = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mAppIcon;
	}

	/**
	 * Prefers <fullPath>.jj over <fullPath>.png. Both are read by BitmapFactory.decodeFile, so the
	 * extension does not change how the bytes are decoded. Throws FileNotFoundException when
	 * neither is readable.
	 */
	private static Bitmap loadIconFile(String fullPath) throws Exception {
		String fileSrcJJ = fullPath + ".jj";
		String fileSrcPng = fullPath + ".png";
		Bitmap bmp;
		File fileSrcJJFile = new File(fileSrcJJ);
		if (fileSrcJJFile.exists() && fileSrcJJFile.canRead()) {

			bmp = decodeFileBitmap(fileSrcJJ);

		} else {
			File fileSrcPngFile = new File(fileSrcPng);
			if (fileSrcPngFile.exists() && fileSrcPngFile.canRead()) {
				bmp = decodeFileBitmap(fileSrcPng);
			} else {
				throw new FileNotFoundException();
			}
		}
		return bmp;
	}

	/**
	 * Returns the lowercase language, except for Chinese locales, which return the lowercase
	 * country: en_US gives "en", while zh_TW gives "tw" and zh_CN gives "cn".
	 */
	public static String getLocaleTag() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String code = language.toLowerCase();
		String country = locale.getCountry();
		String countryCode = country.toLowerCase();
		if (!code.contains("zh")) {
			return code;
		} else {
			return countryCode;
		}
	}

	/**
	 * Channel from the THEME_CHANNEL meta-data; "gp" when it is absent, empty or the lookup fails.
	 */
	public static String getThemeChannel(Context context) {
		try {
			ApplicationInfo appi = context.getPackageManager()
					.getApplicationInfo(context.getApplicationInfo().packageName,
							PackageManager.GET_META_DATA);
			Bundle b = appi.metaData;
			if (b != null) {
				String channel = b.getString("THEME_CHANNEL");
				if (!StringUtil.isEmpty(channel)) {
					return channel;
				} else {
					return "gp";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "gp";
	}

	/**
	 * Returns the text of the first <string> element in the file, whatever its name. A missing
	 * file gives "". An element whose text cannot be read is skipped and the search continues with
	 * the next one.
	 */
	private static String parseStringResource(String fileSrc) {
		String myResult = "";
		InputStream is = null;
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser pullParser = pullFactory.newPullParser();
			try {
				is = new FileInputStream(fileSrc);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "";
			}
			pullParser.setInput(is, "UTF-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = pullParser.getName();
				try {
					switch (eventType) {
					case XmlPullParser.START_TAG:

						if ("string".equals(nodeName)) {
							try {
								// nextText throws on an element with child tags; the catch below
								// lets the loop move on.
								myResult = pullParser.nextText();
								return myResult;
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						break;
					default:
						break;
					}
					eventType = pullParser.next();
				} catch (IOException e) {
					e.printStackTrace();
					return "";
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		return myResult;
	}

	/**
	 * Reads paid_themes from SettingsStore, a different store from the shared-preference lists
	 * written by savePaidTheme and savePaidThemeFlag.
	 */
	public static String getPaidThemesPref() {
		String paidThemes = SettingsStore.getString("paid_themes", "");

		return paidThemes;
	}

	/**
	 * Channel from the manifest meta-data key read below; "gm" when absent, empty or the lookup
	 * fails. It is sent with every theme list request.
	 */
	public static String getUmengChannel(Context ctx) {
		try {
			ApplicationInfo appi = ctx
					.getPackageManager()
					.getApplicationInfo(
							ctx.getApplicationInfo().packageName,
							PackageManager.GET_META_DATA);
			Bundle b = appi.metaData;
			if (b != null) {
				String channel = b.getString("UMENG_CHANNEL");
				if (!StringUtil.isEmpty(channel)) {
					return channel;
				} else {
					return "gm";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "gm";
	}

	/**
	 * Defaults to true, so with each new version code the flag reads true until
	 * saveThemeUpdateFlag stores a value under the new key.
	 */
	public static boolean isShowThemeUpdate(Context context) {

		boolean showthemeupdate = SettingsStore.getBoolean("showthemeupdateflag"
				+ getVersionCode(context), true);
		return showthemeupdate;

	}

	/**
	 * One-time flags in theme_bak and config_paid_theme; each mark method only ever sets its flag
	 * to true.
	 */
	public static void markOldUploadDone(Context ctx) {
		ctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE).edit()
				.putBoolean("upload_old_flag", true)
				.commit();
	}

	public static boolean isOldUploadDone(Context ctx) {
		return ctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE)
				.getBoolean("upload_old_flag", false);
	}

	public static void markOldMyThemeUploadDone(Context ctx) {
		ctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE).edit()
				.putBoolean("upload_old_flag_mytheme", true).commit();
	}

	public static boolean isOldMyThemeUploadDone(Context ctx) {
		return ctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE)
				.getBoolean("upload_old_flag_mytheme", false);
	}

	/**
	 * Kept in config_paid_theme, next to the paid list, rather than in theme_bak.
	 */
	public static void markFirstLoad(Context ctx) {
		ctx.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE).edit()
				.putBoolean("first_load_flag", true)
				.commit();
	}

	public static boolean isFirstLoad(Context ctx) {
		return ctx.getSharedPreferences("config_paid_theme", Context.MODE_PRIVATE)
				.getBoolean("first_load_flag", false);
	}

	/**
	 * Splits the stored list on commas; because entries are saved with a leading comma, the first
	 * element is "" (e.g. ",a,b" gives ["", "a", "b"]), and an empty store gives [""].
	 */
	public static String[] getFailedThemeNames(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("theme_bak",
				Context.MODE_PRIVATE);
		String failedNames = prefs.getString("theme_fail_name", "");
		return failedNames.split("\\,");
	}

	/**
	 * Builds an entry for every installed package with a non-null versionName, loading its label,
	 * icon and launch intent up front; packages without a launcher activity get a null
	 * launchIntent.
	 */
	private static ArrayList<AppEntry> getInstalledAppInfos(Context context) {
		ArrayList<AppEntry> systemApp = new ArrayList<AppEntry>();
		AppEntry appInfo;
		String packageName;
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.versionName != null) {
				appInfo = new AppEntry();
				appInfo.label = packageInfo.applicationInfo.loadLabel(
						context.getPackageManager()).toString();
				appInfo.packageName = packageInfo.packageName;
				packageName = appInfo.packageName;
				appInfo.icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
				appInfo.launchIntent = context.getPackageManager()
						.getLaunchIntentForPackage(packageName);
				systemApp.add(appInfo);
			}
		}
		return systemApp;
	}

	/**
	 * Set once restoreThemeBackups has merged the server list; later calls then only re-merge the
	 * local lists.
	 */
	private static void markThemesBackupDone(Context ctx) {
		ctx.getSharedPreferences("theme_bak", Context.MODE_PRIVATE).edit()
				.putBoolean("themes_bakup_flag", true).commit();
	}

	/**
	 * Starts from paid_themes in config_paid_theme and appends each backup name not already
	 * contained: ",a" with backup ",a,b" splits the backup into ["", "a", "b"]; "" and "a" are
	 * already contained, so the result is ",a,b".
	 */
	private static String mergePaidThemes(Context ctx) {
		SharedPreferences prefs1 = ctx.getSharedPreferences("theme_bak",
				Context.MODE_PRIVATE);
		SharedPreferences prefs2 = ctx.getSharedPreferences(
				"config_paid_theme", Context.MODE_PRIVATE);
		String themes = prefs2.getString("paid_themes", "");
		String[] themes_bakup = prefs1.getString("paid_themes_bakup", "")
				.split("\\,");
		for (String name : themes_bakup) {
			if (!themes.contains(name)) {
				themes += "," + name;
			}
		}
		return themes;
	}

	/**
	 * Writes the merged list over both the backup list and the paid list, so that they end up
	 * identical.
	 */
	private static void backupPaidThemes(Context ctx) {
		String paidThemes = mergePaidThemes(ctx);
		savePaidThemeBackup(ctx, paidThemes, true);
		savePaidTheme(ctx, paidThemes, true);
	}

	/**
	 * Shows a progress dialog on self at once, then hands it to an ApplyThemeThread together with
	 * the handler, both package names and whichButton. The dialog is shown here, so this must be
	 * called on the UI thread.
	 */
	public final void applyThemeAsync(int whichButton, final Handler handler,
			final Activity self, String themePackage, String previewPackage) {
		ProgressDialog progressDialog = ProgressDialog.show(self, "",
				self.getResources().getString(R.string.activity_mythemes_theme_ischanging));
		ApplyThemeThread thread = new ApplyThemeThread(this, previewPackage, self, themePackage,
                progressDialog, handler, whichButton);
		thread.start();
	}

	/**
	 * Starts a ThemeSwitchThread with the caller's dialog and handler; unlike applyThemeAsync, no
	 * dialog is created here.
	 */
	public final void runThemeSwitch(int type, final Handler h, final Activity self,
                                     String from, String to, ProgressDialog progressDialog, int multi) {
		ThemeSwitchThread thread = new ThemeSwitchThread(this, from, to,
                self, progressDialog, h, multi, type);
		thread.start();
	}

	/**
	 * Uploads the names through ThemeApi, synchronized on the instance. On success each name is
	 * removed from theme_fail_name. On failure with failFlag set, each name is recorded there; on
	 * failure without it, nothing changes.
	 */
	public final synchronized void updateFailedThemeRecords(Context context,
			String[] packagenames, boolean failFlag) {
		new ThemeApi();
		boolean success = ThemeApi.uploadThemes(context, packagenames);
		if (success) {
			for (String name : packagenames) {
				SharedPreferences prefs = context.getSharedPreferences(
						"theme_bak", Context.MODE_PRIVATE);
				if (name == null || name.equals("")) {
					continue;
				}
				String names = prefs.getString("theme_fail_name", "");
				if (names.contains(name)) {
					// Entries are stored with a leading comma, so removing "," plus name drops
					// that entry, e.g. ",a,b" without b gives ",a".
					names = names.replace("," + name, "");
					prefs.edit().putString("theme_fail_name", names).commit();
				}
			}
		} else {
			if (!success && failFlag) {
				for (String name : packagenames) {
					recordFailedTheme(context, name);
				}
			}
		}
	}

	/**
	 * Starts a ThemeListThread with the handler and both package names; this method returns
	 * immediately.
	 */
	public final void downloadThemeList(final Handler handler, final Activity self,
			String themePackage, String previewPackage) {
		ThemeListThread thread = new ThemeListThread(this, previewPackage,
				self, themePackage, handler);
		thread.start();
	}

	/**
	 * Sets a view background from the active theme and posts it to the main thread. The built-in
	 * theme uses getThemeDrawable. For other themes, the "drawable" folder gives a
	 * pressed/not-pressed StateListDrawable built from the selector file; any other folder gives a
	 * single image from getDrawableFromFiles.
	 */
	public final void setThemeBackground(View view, Context context, String folder,
			String fileName) {
		try {
			if (context.getPackageName().equals(
					getThemePackageName(context))) {
				setViewDrawableDelayed(view, 0, getThemeDrawable(
						context, folder, fileName));
			} else {
				if (folder.equals("drawable")) {
					StateListDrawable bitmapDrawable = new StateListDrawable();
					int state_pressed = android.R.attr.state_pressed;
					int state_no_pressed = -android.R.attr.state_pressed;
					Drawable pressed = getPressedDrawableByPath(context,
							folder, fileName, 0);
					Drawable noPressed = getPressedDrawableByPath(context,
							folder, fileName, 1);
					// The pressed entry is added first because StateListDrawable uses the first
					// matching entry; the negated attribute matches every state without pressed.
					bitmapDrawable.addState(new int[] { state_pressed }, pressed);
					bitmapDrawable.addState(new int[] { state_no_pressed }, noPressed);
					setViewDrawableDelayed(view, 0, bitmapDrawable);
				} else if (folder.equals("drawable-hdpi")) {
					setViewDrawableDelayed(view, 0, getDrawableFromFiles(
							context, folder, fileName));
				} else {
					setViewDrawableDelayed(view, 0, getDrawableFromFiles(
							context, folder, fileName));
				}

			}
		} catch (Exception e) {
			// Any failure on the theme path falls back to the built-in drawable of the same name;
			// if that also fails, the view is left unchanged.
			try {
				setViewDrawableDelayed(view, 0, getThemeDrawable(
						context, folder, fileName));
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Same selection and fallback as setThemeBackground, but posted with the caller's
	 * ViewCallback.
	 */
	public final void setThemeBackgroundCallback(View view, Context context,
                                                 String folder, String fileName, final ViewCallback callback) {
		try {
			if (context.getPackageName().equals(
					getThemePackageName(context))) {
				postViewDrawable(view, getThemeDrawable(context,
						folder, fileName), callback);
			} else {
				if (folder.equals("drawable")) {
					StateListDrawable bitmapDrawable = new StateListDrawable();
					int state_pressed = android.R.attr.state_pressed;
					int state_no_pressed = -android.R.attr.state_pressed;
					Drawable pressed = getPressedDrawableByPath(context,
							folder, fileName, 0);
					Drawable noPressed = getPressedDrawableByPath(context,
							folder, fileName, 1);
					bitmapDrawable.addState(new int[] { state_pressed }, pressed);
					bitmapDrawable.addState(new int[] { state_no_pressed }, noPressed);
					postViewDrawable(view, bitmapDrawable, callback);
				} else if (folder.equals("drawable-hdpi")) {
					postViewDrawable(view, getDrawableFromFiles(context,
							folder, fileName), callback);
				} else {
					postViewDrawable(view, getDrawableFromFiles(context,
							folder, fileName), callback);
				}
			}
		} catch (Exception e) {
			try {
				postViewDrawable(view, getThemeDrawable(context, folder,
						fileName), callback);
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Sets an ImageView from the active theme using selected/not-selected states for the
	 * "drawable" folder. Built-in images and the fallback come from getDrawableByType rather than
	 * getThemeDrawable.
	 */
	public final void setThemeImage(ImageView imageView, Context context,
                                    String folder, String fileName) {
		try {
			if (context.getPackageName().equals(
					getThemePackageName(context))) {
				setImageDrawableOnView(imageView, 1, getDrawableByType(context, folder,
						fileName));
			} else {
				if (folder.equals("drawable")) {
					StateListDrawable bitmapDrawable = new StateListDrawable();
					int selected = android.R.attr.state_selected;
					int initState = -android.R.attr.state_selected;
					Drawable selectedDrawable = getSelectedDrawableByPath(context,
							folder, fileName, 2);
					Drawable notSelectedDrawable = getSelectedDrawableByPath(context,
							folder, fileName, 3);
					// The selected entry comes first for the same first-match reason as with the
					// pressed states.
					bitmapDrawable.addState(new int[] { selected }, selectedDrawable);
					bitmapDrawable.addState(new int[] { initState },
							notSelectedDrawable);
					setImageDrawableOnView(imageView, 1, bitmapDrawable);
				} else if (folder.equals("drawable-hdpi")) {
					setImageDrawableOnView(imageView, 1, getDrawableFromFiles(context,
							folder, fileName));
				} else {
					setImageDrawableOnView(imageView, 1, getDrawableFromFiles(context,
							folder, fileName));
				}

			}
		} catch (Exception e) {
			try {
				setImageDrawableOnView(imageView, 1, getDrawableByType(context, folder,
						fileName));
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Like setThemeBackground, but for an ImageView, passing the caller's visibility value to the
	 * posted task; built-in images and the fallback come from getThemeDrawable with pressed
	 * states.
	 */
	public final void setThemeImageWithState(ImageView imageView,
                                             Context context, String folderName, String fileName,
                                             int visibility) {
		try {
			if (context.getPackageName().equals(
					getThemePackageName(context))) {
				setImageDrawableOnView(imageView, visibility,
						getThemeDrawable(context, folderName, fileName));
			} else {
				if (folderName.equals("drawable")) {
					StateListDrawable bitmapDrawable = new StateListDrawable();
					int state_pressed = android.R.attr.state_pressed;
					int state_no_pressed = -android.R.attr.state_pressed;
					Drawable pressed = getPressedDrawableByPath(context,
							folderName, fileName, 0);
					Drawable noPressed = getPressedDrawableByPath(context,
							folderName, fileName, 1);
					bitmapDrawable.addState(new int[] { state_pressed }, pressed);
					bitmapDrawable.addState(new int[] { state_no_pressed }, noPressed);
					setImageDrawableOnView(imageView, visibility, bitmapDrawable);
				} else if (folderName.equals("drawable-hdpi")) {
					setImageDrawableOnView(imageView, visibility,
							getDrawableFromFiles(context, folderName, fileName));
				} else {
					setImageDrawableOnView(imageView, visibility,
							getDrawableFromFiles(context, folderName, fileName));
				}
			}
		} catch (Exception e) {
			try {
				setImageDrawableOnView(imageView, visibility,
						getThemeDrawable(context, folderName, fileName));
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Only for downloaded themes: builds a pressed/not-pressed drawable from the selector named by
	 * fileNamePressedTag and posts it in a SeekBarDrawableTask. For the built-in theme it does
	 * nothing, and any failure is printed and leaves the SeekBar unchanged.
	 */
	public final void setThemeSeekBar(SeekBar seekBar, Context context,
                                      String fileNamePressedTag, String pressedDrawableName,
                                      String noPressedDrawableName) {
		if (!context.getPackageName().equals(
				getThemePackageName(context))) {
			try {
				StateListDrawable bitmapDrawable = new StateListDrawable();
				int state_pressed = android.R.attr.state_pressed;
				int state_no_pressed = -android.R.attr.state_pressed;
				Drawable pressed = getPressedDrawableByPath(context,
						"drawable", fileNamePressedTag, 0);
				Drawable noPressed = getPressedDrawableByPath(context,
						"drawable", fileNamePressedTag, 1);
				bitmapDrawable.addState(new int[] { state_pressed }, pressed);
				bitmapDrawable.addState(new int[] { state_no_pressed }, noPressed);
				// These calls decode the two named images into imageCache; the drawables they
				// return are not kept here, and an exception from either aborts the update.
				getDrawableFromFiles(context, "drawable-hdpi", pressedDrawableName);
				getDrawableFromFiles(context, "drawable-hdpi", noPressedDrawableName);

				final SeekBarDrawableTask command = new SeekBarDrawableTask(
						this, seekBar, bitmapDrawable);
				handler.post(command);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets a TextView background using selected/not-selected states for the "drawable" folder;
	 * built-in images and the fallback come from getDrawableByType.
	 */
	public final void setThemeTextViewBackground(TextView textView,
			Context context, String folderName, String fileName) {
		try {
			if (context.getPackageName().equals(
					getThemePackageName(context))) {
				setTextViewBackground(textView, getDrawableByType(
						context, folderName, fileName), context);
			} else {
				if (folderName.equals("drawable")) {
					StateListDrawable bitmapDrawable = new StateListDrawable();
					int selected = android.R.attr.state_selected;
					int initState = -android.R.attr.state_selected;
					Drawable selectedDrawable = getSelectedDrawableByPath(context,
							folderName, fileName, 2);
					Drawable notSelectedDrawable = getSelectedDrawableByPath(context,
							folderName, fileName, 3);
					bitmapDrawable.addState(new int[] { selected }, selectedDrawable);
					bitmapDrawable.addState(new int[] { initState },
							notSelectedDrawable);
					setTextViewBackground(textView, bitmapDrawable, context);
				} else if (folderName.equals("drawable-hdpi")) {
					setTextViewBackground(textView, getDrawableFromFiles(context,
							folderName, fileName), context);
				} else {
					setTextViewBackground(textView, getDrawableFromFiles(context,
							folderName, fileName), context);
				}
			}
		} catch (Exception e) {
			try {
				setTextViewBackground(textView, getDrawableByType(
						context, folderName, fileName), context);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Shows a deleting dialog and starts an InstallThread with the theme folder under the shared
	 * root, the removePaid flag and the dialog. The toast appears as soon as the thread starts,
	 * before the deletion has finished.
	 */
	public final void deleteTheme(final MyThemeActivity activity,
			final String themePackage, final boolean removePaid) {
		final String folderName = getThemeDirectory() + themePackage;
		File afterPath = new File(folderName);
		final String delString = activity.getResources().getString(R.string.activity_mythemes_theme_isdeleteing);
		ProgressDialog progressDialog = ProgressDialog.show(activity, "",
				delString);
		InstallThread thread = new InstallThread(this,
				removePaid, themePackage, activity, afterPath,
                progressDialog);
		thread.start();
		Toast.makeText(activity, R.string.delete_theme_success, Toast.LENGTH_SHORT).show();
		if (AppConfig.FLAG_ENABLED) {
			// With AppConfig.FLAG_ENABLED, the theme is added to the paid backup list, so
			// isThemePaid still reports it as paid after deletion; a ThemeReloadFromServerThread
			// also starts when a network is available.
			ThemeLoader.getInstance().savePaidThemeBackup(activity, themePackage, false);
			if (NetworkChecker.isNetworkAvailable(activity)) {
				ThemeReloadFromServerThread rt1 = new ThemeReloadFromServerThread(this,
						themePackage, activity);
				rt1.start();
			}
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one, normally the UI thread; the ThemeReloadTask runs 3000 ms later.
	 */
	public final void scheduleThemeReload(final String removedPackageName,
			final String previewPackage, final int drawableInt) {
		new Handler().postDelayed(new ThemeReloadTask(this, drawableInt,
						previewPackage, removedPackageName),
				3000);
	}

	/**
	 * Returns an app icon for one of three uses (0, 1, 2), each cached separately. Type 0 first
	 * reads files/mailpanelapp/<appFileName>.png, while types 1 and 2 first read the apps folder
	 * from getAppsDirectory. All three fall back to loadThemeAppIcon, with themePackageName as the
	 * package and previewPackageName as the activity class. Any other type returns null.
	 */
	public final Bitmap loadThemeIcon(Context context, String themePackageName,
			String previewPackageName, String appFileName, int type) {

		Bitmap mAppIcon = null;
		// Cache keys join the two names and pass them through KeyHelper.toCacheKey under a
		// per-type prefix, so the same app cached for different types is stored under different
		// keys.
		String key = themePackageName + previewPackageName;
		if (type == 0) {

			mAppIcon = getCachedBitmap(KeyHelper.toCacheKey(("panelapp:") + key));

			if (mAppIcon == null) {

				mAppIcon = loadMailPanelIcon(context, appFileName);
				if (mAppIcon == null) {
					mAppIcon = loadThemeAppIcon(context, themePackageName,
							previewPackageName, appFileName);
				}

				// A null icon is not cached, so the next call tries the disk and the package
				// manager again.
				if (mAppIcon != null) {
					imageCache.put(KeyHelper.toCacheKey(("panelapp:") + key), mAppIcon);
				}

			}
		} else if (type == 1) {
			mAppIcon = getCachedBitmap(KeyHelper.toCacheKey(("appselect:") + key));

			if (mAppIcon == null) {

				mAppIcon = loadCachedIcon(context, appFileName);

				if (mAppIcon == null) {
					mAppIcon = loadThemeAppIcon(context, themePackageName,
							previewPackageName, appFileName);
				}

				if (mAppIcon != null) {
					imageCache.put(KeyHelper.toCacheKey(("appselect:") + key), mAppIcon);
				}

			}
		} else if (type == 2) {
			mAppIcon = getCachedBitmap(KeyHelper.toCacheKey(("frequent:") + key));
			if (mAppIcon == null) {
				mAppIcon = loadCachedIcon(context, appFileName);
				if (mAppIcon == null) {
					mAppIcon = loadThemeAppIcon(context, themePackageName, previewPackageName,
							appFileName);
				}

				if (mAppIcon != null) {
					imageCache.put(KeyHelper.toCacheKey(("frequent:") + key), mAppIcon);
				}

			}
		}
		return mAppIcon;
	}

	/**
	 * Empties the bitmap cache, then drops the singleton; any reference a caller still holds keeps
	 * working, but with an empty cache.
	 */
	public final void releaseInstance() {
		clearImageCache();
		instance = null;
	}

	/**
	 * Copies every file and subfolder of sPath into dPath recursively, creating dPath if needed
	 * and overwriting files of the same name. Errors are printed and reported, and stop the copy
	 * at the point they occur.
	 */
	public final void copyDirectory(Context context, String sPath, String dPath) {
		try {
			File dFile = new File(dPath);
			if (!dFile.exists()) {
				dFile.mkdirs();
			}
			File sFile = new File(sPath);
			String[] temp = sFile.list();

			File source = null;
			// list() returns null when sPath is not a readable directory; the resulting
			// NullPointerException is caught below and reported.
			for (int i = 0; i < temp.length; i++) {
				if (sPath.endsWith(File.separator)) {
					source = new File(sPath + temp[i]);
				} else {
					source = new File(sPath + File.separator + temp[i]);
				}
				if (source.isFile()) {
					String targetFileName = dPath + File.separator + temp[i];
					FileInputStream input = new FileInputStream(source);
					FileOutputStream output = new FileOutputStream(
							targetFileName);
					// Copied in 5 KB chunks; the last read may be shorter, which is why write
					// takes len.
					byte[] b = new byte[5 * 1024];
					int len;
					while ((len = input.read(b)) != -1) {
						output.write(b, 0, len);
					}
					output.flush();
					output.close();
					input.close();
				}
				if (source.isDirectory()) {
					File file = new File(dPath + File.separator + temp[i]);
					file.mkdirs();
					copyDirectory(context, sPath + File.separator + temp[i], dPath
							+ File.separator + temp[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			EventTracker.reportError(context, e);
			ActionLogger.logError(context, e.getMessage());
		}
	}

	/**
	 * Same selection as setThemeBackground, but posted through setDrawableOnView with the context.
	 * The inner catch falls back to the built-in drawable, and the outer catch only prints a
	 * failure of that fallback.
	 */
	public final void setThemeBackgroundAsync(View view, Context context,
			String folderName, String fileName) {
		try {
			try {
				if (context.getPackageName().equals(
						getThemePackageName(context))) {
					setDrawableOnView(context, view,
							getThemeDrawable(context, folderName, fileName));
				} else {
					if (folderName.equals("drawable")) {
						StateListDrawable bitmapDrawable = new StateListDrawable();
						int state_pressed = android.R.attr.state_pressed;
						int state_no_pressed = -android.R.attr.state_pressed;
						Drawable pressed = getPressedDrawableByPath(context,
								folderName, fileName, 0);
						Drawable noPressed = getPressedDrawableByPath(context,
								folderName, fileName, 1);
						bitmapDrawable.addState(new int[] { state_pressed },
								pressed);
						bitmapDrawable.addState(new int[] { state_no_pressed },
								noPressed);
						setDrawableOnView(context, view, bitmapDrawable);
					} else if (folderName.equals("drawable-hdpi")) {
						setDrawableOnView(context, view, getDrawableFromFiles(
								context, folderName, fileName));
					} else {
						setDrawableOnView(context, view, getDrawableFromFiles(
								context, folderName, fileName));
					}
				}
			} catch (Exception e) {
				// Fallback for any failure on the theme path, including a missing selector image.
				setDrawableOnView(context, view,
						getThemeDrawable(context, folderName, fileName));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets a TextView background using pressed/not-pressed states for the "drawable" folder, with
	 * built-in images from getThemeDrawable.
	 */
	public final void setThemeTextBackground(TextView textView,
			Context context, String folderName, String fileName) {
		try {
			if (context.getPackageName().equals(
					getThemePackageName(context))) {
				setTextViewBackground(textView, getThemeDrawable(
						context, folderName, fileName), context);
			} else {
				if (folderName.equals("drawable")) {
					StateListDrawable bitmapDrawable = new StateListDrawable();
					int state_pressed = android.R.attr.state_pressed;
					int state_no_pressed = -android.R.attr.state_pressed;
					Drawable pressed = getPressedDrawableByPath(context,
							folderName, fileName, 0);
					Drawable noPressed = getPressedDrawableByPath(context,
							folderName, fileName, 1);
					bitmapDrawable.addState(new int[] { state_pressed }, pressed);
					bitmapDrawable.addState(new int[] { state_no_pressed }, noPressed);
					setTextViewBackground(textView, bitmapDrawable, context);
				} else if (folderName.equals("drawable-hdpi")) {
					setTextViewBackground(textView, getDrawableFromFiles(context,
							folderName, fileName), context);
				} else {
					setTextViewBackground(textView, getDrawableFromFiles(context,
							folderName, fileName), context);
				}
			}
		} catch (Exception e) {
			try {
				// The fallback posts through setViewDrawableDelayed with 2 instead of
				// setTextViewBackground.
				setViewDrawableDelayed(textView, 2, getThemeDrawable(
						context, folderName, fileName));
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Built-in image lookup with pressed states. For "drawable" it builds a pressed/not-pressed
	 * StateListDrawable from compiled selectors 0 and 1. For drawable-hdpi or drawable-xhdpi it
	 * decodes and caches the resource of that name. Any other folder gets the plain resource
	 * drawable. Used for the built-in theme and as the fallback of the setters.
	 */
	public final Drawable getThemeDrawable(Context context,
			String drawableType, String fileName) throws Exception {
		Resources r = context.getResources();
		if (drawableType.equals("drawable")) {
			StateListDrawable bmpDrawable = new StateListDrawable();
			Drawable mPressedDrawable = getPressedDrawableByName(
					context, fileName, 0);
			Drawable mNotPressedDrawable = getPressedDrawableByName(
					context, fileName, 1);
			bmpDrawable.addState(
                    new int[]{android.R.attr.state_pressed},
                    mPressedDrawable);
			bmpDrawable.addState(
                    new int[] { -android.R.attr.state_pressed },
                    mNotPressedDrawable);
			return bmpDrawable;

		} else if (drawableType.equals("drawable-hdpi") || drawableType.equals("drawable-xhdpi")) {
			String fileNameInCache = context.getPackageName()
					+ File.separator + "drawable-xhdpi" + File.separator
					+ fileName;
			int drawable_id = r.getIdentifier(fileName, "drawable", context.getPackageName());
			Bitmap bmp = getCachedBitmap(fileNameInCache);
			if (bmp == null) {

				bmp = BitmapFactory.decodeResource(r, drawable_id);

				imageCache.put(fileNameInCache, bmp);
			}

			return new BitmapDrawable(bmp);
		} else {
			int drawable_id = r.getIdentifier(fileName, "drawable", context.getPackageName());
			return r.getDrawable(drawable_id);
		}
	}

	/**
	 * Deletes a file or a directory tree, first trying to rename the directory to its path plus
	 * the current time in milliseconds. Errors are printed and reported and leave whatever was not
	 * yet deleted.
	 */
	public final void deleteFileOrDirectory(Context context, String deleteThemePath) {
		try {
			File targetFile = new File(deleteThemePath);
			if (targetFile.isFile()) {
				targetFile.delete();
			} else {
				File afterPath = new File(targetFile.getAbsolutePath() + System.currentTimeMillis());
				// When the rename fails, the tree is deleted in place: an empty directory is
				// removed and the method returns; otherwise children go first, then the directory.
				if (!targetFile.renameTo(afterPath)) {
					if (targetFile.isDirectory()) {
						File[] subFiles = targetFile.listFiles();
						if (subFiles == null || subFiles.length == 0) {
							targetFile.delete();
							return;
						} else {
							for (int i = 0; i < subFiles.length; i++) {
								deleteFileOrDirectory(context, subFiles[i].getAbsolutePath());
							}
							targetFile.delete();
						}
					}
				}

				// After a successful rename the renamed tree is removed; after a failed one
				// afterPath does not exist and this step does nothing.
				if (afterPath.isDirectory()) {
					File[] subFiles = afterPath.listFiles();
					if (subFiles == null || subFiles.length == 0) {
						afterPath.delete();
					} else {
						for (int i = 0; i < subFiles.length; i++) {
							deleteFileOrDirectory(context, subFiles[i].getAbsolutePath());
						}
						afterPath.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			EventTracker.reportError(context, e);
			ActionLogger.logError(context, e.getMessage());
		}
	}

	/**
	 * Loads drawable-hdpi/ic_launcher (.jj or .png) from the named theme folder under the shared
	 * root, caching it by path without extension; a failed load is printed and returns null.
	 */
	public final Bitmap loadLauncherIcon(String folderName) {
		String myFileSrcPath = getThemeDirectory()
				+ folderName + File.separator + "drawable-hdpi"
				+ File.separator + "ic_launcher";
		Bitmap myBitmap = getCachedBitmap(myFileSrcPath);
		if (myBitmap == null) {
			try {
				myBitmap = loadIconFile(myFileSrcPath);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			imageCache.put(myFileSrcPath, myBitmap);
		}
		return myBitmap;
	}

	/**
	 * Evicts every entry of the cache's memoryCache when it holds any; the cache object itself is
	 * kept for later loads.
	 */
	public final void clearImageCache() {
		if (this.imageCache != null) {
			BitmapCache cache = this.imageCache;
			if (cache.memoryCache != null && cache.memoryCache.size() > 0) {
				cache.memoryCache.evictAll();
			}
		}
	}

	/**
	 * Brings the theme in use up to date from the theme server: every diff zip above the installed
	 * version (version.info) up to the server's version is downloaded and unzipped over the theme's
	 * folder, then the cached images are dropped. With notifyService the service is told to redraw
	 * with the theme. Runs on the calling thread; the built-in theme has nothing to update.
	 */
	public final void checkThemeUpdate(Context context, boolean notifyService) {
		String pkg = getThemePackageName(context);
		// A null name or the app's own package means the built-in theme, which is never updated.
		if (pkg == null || pkg.equals(context.getPackageName())) {
			return;
		}
		PanelItem item = findThemeInfo(context, pkg);
		// A theme folder without version.info counts as version 8 here, so it receives only diffs
		// numbered above 8.
		int installed = readThemeVersion(pkg);
		// No server entry, no diff list, or an installed version at or above the server's
		// versionCode ends the check.
		if (item == null || item.diffVersions == null || installed >= item.versionCode) {
			return;
		}
		boolean updated = false;
		// Diffs are applied in the order listed. With installed 3, server 6 and diff list
		// "2,4,x,6,7": 2 is not above the installed version, x is not a number, and 7 is above the
		// server version, so 4 and then 6 are downloaded and unzipped.
		for (String v : item.diffVersions.split(",")) {
			int version;
			try {
				version = Integer.parseInt(v.trim());
			} catch (NumberFormatException e) {
				continue;
			}
			if (version <= installed || version > item.versionCode) {
				continue;
			}
			// Each diff goes to a temporary zip in the cache directory, which the finally block
			// deletes whether or not the download or unzip succeeded.
			File zip = new File(context.getCacheDir(), pkg + "_" + version + ".zip");
			try {
				InputStream in = new java.net.URL(item.baseUrl + "diff/" + version + "/" + pkg + ".zip").openStream();
				FileOutputStream out = new FileOutputStream(zip);
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				out.close();
				in.close();
				// Unzipped into the theme root itself, not into the package folder, so the zip's
				// entry paths decide where files land.
				com.calbevex.common.download.zip.ZipUtils.unzip(zip, getThemeDirectory());
				updated = true;
			} catch (Exception e) {
				// A failed diff is logged and the loop moves on to the next version; updated
				// becomes true if any diff was unzipped.
				e.printStackTrace();
			} finally {
				zip.delete();
			}
		}
		if (updated) {
			// Cached bitmaps may come from files the diffs replaced, so they are dropped before
			// anything redraws.
			clearImageCache();
			if (notifyService) {
				// The broadcast carries changetype 0 and the theme package name.
				Intent intent = new Intent(com.calbevex.easytouch.EasyTouchService.ACTION_THEME_CHANGED);
				intent.putExtra("changetype", 0);
				intent.putExtra("theme", pkg);
				context.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Syncs paid themes with the server once, synchronized on the instance. Until
	 * themes_bakup_flag is set, it fetches the server's list through ThemeApi and merges it into
	 * the local lists. After that, each call only merges the local backup into the paid list.
	 */
	public final synchronized void restoreThemeBackups(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("theme_bak",
				Context.MODE_PRIVATE);
		boolean flag = prefs.getBoolean("themes_bakup_flag", false);
		if (!flag) {
			new ThemeApi();
			ArrayList<String> themes = ThemeApi.getThemes(context);
			// A null server reply leaves the flag unset, so the next call asks the server again.
			if (themes == null) {
				return;
			}
			// An empty server list adds nothing: the local lists are merged and the flag is set.
			if (themes.size() == 0) {
				backupPaidThemes(context);
				markThemesBackupDone(context);
				return;
			} else {
				for (String theme : themes) {
					// Each server theme is appended to the backup list; the merged list then
					// overwrites the backup list and the paid list.
					savePaidThemeBackup(context, theme, false);
				}

				String paidThemes = mergePaidThemes(context);
				savePaidThemeBackup(context, paidThemes, true);

				String[] themes_bakup = prefs.getString("paid_themes_bakup",
						"").split("\\,");
				if (themes_bakup.length > 0) {
					savePaidTheme(context, paidThemes, true);
				}
				markThemesBackupDone(context);
				return;
			}
		} else {
			// After the first successful sync, each call writes the merge of the paid list and its
			// backup into both lists.
			backupPaidThemes(context);
		}
	}

}
