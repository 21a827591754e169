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

/**
 * Menu-key activity that shows a horizontal list of menu items in a popup anchored to an empty
 * RelativeLayout.
 */
public class HScrollListViewChangeItem extends FragmentActivity {
	private HorizontalVariableListView hListView;
	private PopupWindow popupWindow;
	private RelativeLayout relativeLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu items size their text and padding through LanbaooHelper, which needs this first.
        LanbaooHelper.initAppInfo(this);
        // The list is never added to the layout; it only becomes visible as the popup's content in
        // showPopupWindow.
        hListView=new HorizontalVariableListView(this);
        relativeLayout=new RelativeLayout(this);
        setContentView(relativeLayout);
        AdapterMenu listAdapter = new AdapterMenu (this,getMenuItemData(this));	
		hListView.setAdapter(listAdapter);
        
    }
	/**
	 * Each entry uses the keys "Bg", "text" and "drawableTop". "text" holds a string resource id,
	 * not the string itself. The two drawables switch images when the item is pressed, focused or
	 * selected.
	 */
	private List<Map<String, Object>> getMenuItemData(Context context) {
		
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	    Map<String, Object> map = new HashMap<String, Object>();
	    map.put("Bg",LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
	    map.put("text", R.string.baby_log);
	    map.put("drawableTop",LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_log2_tv, R.drawable.menu_log_tv));
	    list.add(map);
	    Map<String, Object> map4 = new HashMap<String, Object>();
	    map4.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
	    map4.put("text", R.string.baby_staggerer);
	    map4.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_staggerer2_tv, R.drawable.menu_staggerer_tv));
	    list.add(map4);
	    Map<String, Object> map5 = new HashMap<String, Object>();
	    map5.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
	    map5.put("text", R.string.baby_choose);
	    map5.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_choose2_tv, R.drawable.menu_choose_tv));
	    list.add(map5);
	    Map<String, Object> map6= new HashMap<String, Object>();
	    map6.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
	    map6.put("text", R.string.baby_refresh);
	    map6.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_refresh2_tv, R.drawable.menu_refresh_tv));
	    list.add(map6);
		return list;
		
	}
    public void showPopupWindow(int screenWidth,int screenHeight) {
        popupWindow = new PopupWindow(this);
        // The popup is given a background so that outside touches and the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(Resources.getSystem()));
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(hListView);
        // These values are offsets from the top-left of the window, not sizes.
        popupWindow.showAtLocation(relativeLayout, Gravity.TOP|Gravity.LEFT, screenWidth,screenHeight);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();			
			// The popup is offset by a quarter of the display in each direction. For example, a
			// 1920x1080 display gives an offset of (480, 270).
			int screenHeight=(getWindowManager().getDefaultDisplay().getHeight())/4;
			int screenWidth=(getWindowManager().getDefaultDisplay().getWidth())/4;			
			showPopupWindow(screenWidth,screenHeight);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
