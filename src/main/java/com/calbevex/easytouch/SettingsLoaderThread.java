/*
 * Background thread that builds the floating panel's page map. For each page layout it creates a
 * PanelItem per button found in the service's root view, stores the list in service.panelItemsById
 * under the page id, and stores each item in service.buttonsById under its view id. No view is
 * changed on this thread; after each page it posts a Runnable to service.handler that applies
 * themed icons and colours to that page. The service's rootView, iconHelper, handler and both maps
 * are all dereferenced here, so they must exist before the thread is started.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.ArrayList;

final class SettingsLoaderThread extends Thread
{

	@Override
	public final void run()
	{
		// registers the items of each panel page and themes the page's icons on the handler
		ArrayList<PanelItem> arraylist = new ArrayList<PanelItem>();
		// Each create call takes the root view, the item's view id, its page id and two numbers
		// from 0 to 2. Across the eight-item pages these pairs go round the edge of that range and
		// leave out (1,1), the pair given to the sole button of the one-item pages.
		PanelItem panelitem = PanelItem.create(service.rootView, R.id.rl_setting_1, R.id.lay_setting, 0, 0);
		ThemeLoader themeloader = service.iconHelper;
		// setViewColor gives back a PanelItem, which is what the list stores; here the button
		// inside the item gets the selected-state colour list read from the theme.
		arraylist.add(panelitem.setViewColor(R.id.btn_setting_1, ThemeLoader.getSelectedColorStateList(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors")));
		panelitem = PanelItem.create(service.rootView, R.id.rl_setting_2, R.id.lay_setting, 1, 0);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.btn_setting_2, ThemeLoader.getSelectedColorStateList(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors")));
		panelitem = PanelItem.create(service.rootView, R.id.rl_setting_3, R.id.lay_setting, 2, 0);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.btn_setting_3, ThemeLoader.getSelectedColorStateList(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors")));
		panelitem = PanelItem.create(service.rootView, R.id.rl_setting_4, R.id.lay_setting, 2, 1);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.btn_setting_4, ThemeLoader.getSelectedColorStateList(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors")));
		panelitem = PanelItem.create(service.rootView, R.id.rl_setting_5, R.id.lay_setting, 2, 2);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.btn_setting_5, ThemeLoader.getSelectedColorStateList(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors")));
		panelitem = PanelItem.create(service.rootView, R.id.rl_setting_6, R.id.lay_setting, 1, 2);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.btn_setting_6, ThemeLoader.getSelectedColorStateList(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors")));
		panelitem = PanelItem.create(service.rootView, R.id.rl_setting_7, R.id.lay_setting, 0, 2);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.btn_setting_7, ThemeLoader.getSelectedColorStateList(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors")));
		panelitem = PanelItem.create(service.rootView, R.id.rl_setting_8, R.id.lay_setting, 0, 1);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.btn_setting_8, ThemeLoader.getSelectedColorStateList(service.getApplicationContext(), "color", "selector_color_icon_switch", "values", "stylecolors", "colors")));
		// The settings page list is stored before its items are indexed; the other pages index
		// first, and nothing in this method depends on either order.
		service.panelItemsById.put(R.id.lay_setting, arraylist);
		for(PanelItem item : arraylist)
			service.buttonsById.put(item.viewId, item);

		// The back button icon is set by a posted task rather than here, so the image change runs
		// on the handler's thread instead of this background thread.
		service.handler.post(new BackSettingIconTask(this));
		// A fresh list is made per page, so each page id maps to its own list.
		arraylist = new ArrayList<PanelItem>();
		// The lightness and volume pages register only their back button, at (1,1).
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_back_screen_lightness, R.id.lay_screen_lightness, 1, 1));
		for(PanelItem item : arraylist)
			service.buttonsById.put(item.viewId, item);

		service.panelItemsById.put(R.id.lay_screen_lightness, arraylist);
		// LightnessIconTask also themes this page's lightness and timeout icons and labels, not
		// just the back button.
		service.handler.post(new LightnessIconTask(this));
		arraylist = new ArrayList<PanelItem>();
		// Volume page: VolumeIconTask themes its back button and its four stream labels.
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_back_volumn, R.id.lay_volumn, 1, 1));
		for(PanelItem item : arraylist)
			service.buttonsById.put(item.viewId, item);

		service.panelItemsById.put(R.id.lay_volumn, arraylist);
		service.handler.post(new VolumeIconTask(this));
		arraylist = new ArrayList<PanelItem>();
		// Favourite app slots use the same eight number pairs as the settings page, but colour the
		// app name text view with the pressed-state colour list instead of the selected one.
		panelitem = PanelItem.create(service.rootView, R.id.favor_app_1, R.id.lay_favor, 0, 0);
		themeloader = service.iconHelper;
		// This call lists colors before stylecolors, the reverse of the order in the settings page
		// call.
		arraylist.add(panelitem.setViewColor(R.id.tv_app_name_1, ThemeLoader.getPressedColorStateList(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors")));
		panelitem = PanelItem.create(service.rootView, R.id.favor_app_2, R.id.lay_favor, 1, 0);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.tv_app_name_2, ThemeLoader.getPressedColorStateList(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors")));
		panelitem = PanelItem.create(service.rootView, R.id.favor_app_3, R.id.lay_favor, 2, 0);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.tv_app_name_3, ThemeLoader.getPressedColorStateList(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors")));
		panelitem = PanelItem.create(service.rootView, R.id.favor_app_4, R.id.lay_favor, 2, 1);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.tv_app_name_4, ThemeLoader.getPressedColorStateList(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors")));
		panelitem = PanelItem.create(service.rootView, R.id.favor_app_5, R.id.lay_favor, 2, 2);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.tv_app_name_5, ThemeLoader.getPressedColorStateList(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors")));
		panelitem = PanelItem.create(service.rootView, R.id.favor_app_6, R.id.lay_favor, 1, 2);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.tv_app_name_6, ThemeLoader.getPressedColorStateList(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors")));
		panelitem = PanelItem.create(service.rootView, R.id.favor_app_7, R.id.lay_favor, 0, 2);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.tv_app_name_7, ThemeLoader.getPressedColorStateList(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors")));
		panelitem = PanelItem.create(service.rootView, R.id.favor_app_8, R.id.lay_favor, 0, 1);
		themeloader = service.iconHelper;
		arraylist.add(panelitem.setViewColor(R.id.tv_app_name_8, ThemeLoader.getPressedColorStateList(service.getApplicationContext(), "color", "selector_color_icon", "values", "colors", "stylecolors")));
		for(PanelItem item : arraylist)
			service.buttonsById.put(item.viewId, item);

		service.panelItemsById.put(R.id.lay_favor, arraylist);
		service.handler.post(new FavorBackIconTask(this));
		arraylist = new ArrayList<PanelItem>();
		// The telephone, toolbox, root and camera pages have four items each, at (1,0), (2,1),
		// (1,2) and (0,1), and set no colour on them.
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_telephone_contacts, R.id.lay_telephone, 1, 0));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_telephone_sms, R.id.lay_telephone, 2, 1));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_telephone_calls, R.id.lay_telephone, 1, 2));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_telephone_dial, R.id.lay_telephone, 0, 1));
		for(PanelItem item : arraylist)
			service.buttonsById.put(item.viewId, item);

		service.panelItemsById.put(R.id.lay_telephone, arraylist);
		service.handler.post(new TelephoneBackIconTask(this));
		arraylist = new ArrayList<PanelItem>();
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_toolbox_alarmclock, R.id.lay_toolbox, 1, 0));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_toolbox_flashlight, R.id.lay_toolbox, 2, 1));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_toolbox_calendar, R.id.lay_toolbox, 1, 2));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_toolbox_calculator, R.id.lay_toolbox, 0, 1));
		for(PanelItem item : arraylist)
			service.buttonsById.put(item.viewId, item);

		service.panelItemsById.put(R.id.lay_toolbox, arraylist);
		service.handler.post(new ToolboxBackIconTask(this));
		arraylist = new ArrayList<PanelItem>();
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_root_power, R.id.lay_root, 1, 0));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_root_menu, R.id.lay_root, 2, 1));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_root_screenshot, R.id.lay_root, 1, 2));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_root_back, R.id.lay_root, 0, 1));
		for(PanelItem item : arraylist)
			service.buttonsById.put(item.viewId, item);

		service.panelItemsById.put(R.id.lay_root, arraylist);
		service.handler.post(new RootBackIconTask(this));
		arraylist = new ArrayList<PanelItem>();
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_camera_selfie, R.id.lay_camera_group, 1, 0));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_camera_video, R.id.lay_camera_group, 2, 1));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_camera_photograph, R.id.lay_camera_group, 1, 2));
		arraylist.add(PanelItem.create(service.rootView, R.id.btn_camera_album, R.id.lay_camera_group, 0, 1));
		for(PanelItem item : arraylist)
			service.buttonsById.put(item.viewId, item);

		service.panelItemsById.put(R.id.lay_camera_group, arraylist);
		// CameraGroupIconTask and ShowRootIconTask are posted the same way, each after its page is
		// stored.
		service.handler.post(new CameraGroupIconTask(this));
		arraylist = new ArrayList<PanelItem>();
		// The close button is the lone item of the lay_show_root page, at (1,1), and is registered
		// last.
		arraylist.add(PanelItem.create(service.rootView, R.id.bt_main_panel_close, R.id.lay_show_root, 1, 1));
		for(PanelItem item : arraylist)
			service.buttonsById.put(item.viewId, item);

		service.panelItemsById.put(R.id.lay_show_root, arraylist);
		service.handler.post(new ShowRootIconTask(this));
	}

	/**
	 * Only stores the service; nothing is read until run().
	 */
	SettingsLoaderThread(EasyTouchService easytouchservice)
	{
		service = easytouchservice;
	}

	/**
	 * The service whose root view, maps, handler and icon helper this thread and its posted tasks
	 * use.
	 */
	final EasyTouchService service;

}
