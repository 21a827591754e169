/*
 * Shows a four-item horizontal menu in a popup when the menu key is pressed. onCreate fills the
 * shared screen metrics in LanbaooHelper, then builds the list view and an empty RelativeLayout
 * that becomes the screen content and later the popup's anchor. getMenuItemData supplies the
 * adapter's rows. On each menu key press, onKeyDown sets offsets of a quarter of the display, and
 * showPopupWindow shows a new popup that holds the same list view.
 */
package com.jalritec.lanbaoo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalritec.adapter.AdapterMenu;

import it.sephiroth.android.library.widget.HorizontalVariableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HScrollListViewChangeItem extends FragmentActivity {
	/**
	 * Built once in onCreate and reused as the content of every popup.
	 */
	private HorizontalVariableListView hListView;
	/**
	 * Replaced by a new instance on each showPopupWindow call.
	 */
	private PopupWindow popupWindow;
	/**
	 * Empty root of the screen; the popup is shown against its window.
	 */
	private RelativeLayout relativeLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu items size their text and padding through LanbaooHelper, which needs this first.
        LanbaooHelper.initAppInfo(this);
        hListView=new HorizontalVariableListView(this);
        relativeLayout=new RelativeLayout(this);
        setContentView(relativeLayout);
        AdapterMenu listAdapter = new AdapterMenu (this,getMenuItemData(this));	
		hListView.setAdapter(listAdapter);
        
    }
	/**
	 * Builds one map per item, in display order. "Bg" is a state drawable showing menu_white_tv
	 * when pressed, focused or selected and menu_blue_tv otherwise. "text" is a string resource id
	 * boxed as an Integer. "drawableTop" is a state drawable built from the item's two icons.
	 */
	private List<Map<String, Object>> getMenuItemData(Context context) {
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	    Map<String, Object> logMap = new HashMap<String, Object>();
	    logMap.put("Bg",LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
	    logMap.put("text", R.string.baby_log);
	    logMap.put("drawableTop",LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_log2_tv, R.drawable.menu_log_tv));
	    list.add(logMap);
	    Map<String, Object> staggererMap = new HashMap<String, Object>();
	    staggererMap.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
	    staggererMap.put("text", R.string.baby_staggerer);
	    staggererMap.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_staggerer2_tv, R.drawable.menu_staggerer_tv));
	    list.add(staggererMap);
	    Map<String, Object> chooseMap = new HashMap<String, Object>();
	    chooseMap.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
	    chooseMap.put("text", R.string.baby_choose);
	    chooseMap.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_choose2_tv, R.drawable.menu_choose_tv));
	    list.add(chooseMap);
	    Map<String, Object> refreshMap= new HashMap<String, Object>();
	    refreshMap.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
	    refreshMap.put("text", R.string.baby_refresh);
	    refreshMap.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_refresh2_tv, R.drawable.menu_refresh_tv));
	    list.add(refreshMap);
		return list;
		
	}
    public void showPopupWindow(int offsetX,int offsetY) {
        popupWindow = new PopupWindow(this);
        // A non-null background lets the popup close on outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(Resources.getSystem()));
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(hListView);
        // With TOP|LEFT gravity, the offsets count from the window's top-left corner.
        popupWindow.showAtLocation(relativeLayout, Gravity.TOP|Gravity.LEFT, offsetX,offsetY);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();			
			// Example: on a 1080 by 1920 display the popup sits 270 px from the left and 480 px
			// from the top.
			int offsetY=(getWindowManager().getDefaultDisplay().getHeight())/4;
			int offsetX=(getWindowManager().getDefaultDisplay().getWidth())/4;			
			showPopupWindow(offsetX,offsetY);
			// Consumes the menu key; every other key falls through to the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
