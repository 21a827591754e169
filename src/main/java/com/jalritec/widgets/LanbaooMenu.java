/*
 * Menu dialog as wide as the screen that shows one of three contents, chosen by the constructor
 * used. These are a four-column LanbaooGridView over a list of maps, an HListView the caller
 * supplies, or a LanbaooMenuBar the caller supplies. Each constructor stores its inputs and sets
 * CustomBtnType, which onCreate reads to build and set the matching content view. Both list modes
 * put an AdapterMenu over the same map list.
 */
package com.jalritec.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.jalritec.adapter.AdapterMenu;
import com.jalritec.lanbaoo.DebugConfig;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;
import java.util.Map;

public class LanbaooMenu extends ProgressDialog {
	Context mContext;
	/**
	 * 0 selects the grid, 1 the caller's HListView and 2 the caller's menu bar.
	 */
	private int CustomBtnType = 0;
	LanbaooGridView menuGrid;
	HListView mMenuListView;
	private AdapterMenu mAdapterMenu;
	private RelativeLayout menuBg = null;
	private LanbaooMenuBar mLanbaooMenuBar;
	private RelativeLayout.LayoutParams mMenuListRLP;
	/**
	 * Stays null in menu-bar mode, because the third constructor does not set it.
	 */
	List<Map<String, Object>> mMenuListData;

	public LanbaooMenu(Context context,List<Map<String, Object>> MenuList) {
		super(context);
		mContext = context;
		mMenuListData = MenuList;
		CustomBtnType = 0;
	}

	/**
	 * MenuListView must be non-null, because onCreate sets it as the content and gives it the
	 * adapter.
	 */
	public LanbaooMenu(Context context,List<Map<String, Object>> MenuListData,HListView MenuListView) {
		super(context);
		mContext = context;
		mMenuListData = MenuListData;
		mMenuListView = MenuListView;
		CustomBtnType = 1;
	}
	public LanbaooMenu(Context context,LanbaooMenuBar LanbaooMenuBar) {
		super(context);
		mContext = context;
		mLanbaooMenuBar = LanbaooMenuBar;
		CustomBtnType = 2;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window spans the screen width, and its height follows the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
		// The window's size and margins are logged only when DebugConfig.debug is on.
		if(DebugConfig.debug)
			Log.v("QiLog", "com.jalritec.widgets.LanbaooMenu.onCreate ~~~ "+p.width+"@"+p.height);
		if(DebugConfig.debug)
			Log.v("QiLog", "com.jalritec.widgets.LanbaooMenu.onCreate ~~~ "+p.horizontalMargin+"@"+p.verticalMargin);
		menuBg = new RelativeLayout(mContext);
		menuBg.setPadding(LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(50f), LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(50f));
		menuBg.setBackgroundColor(Color.parseColor("#3399FE"));
		RelativeLayout.LayoutParams mMenuGridRLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LanbaooHelper.px2dip(400f));
		
		mMenuGridRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		
        switch(CustomBtnType){
        case 2:
    		// In bar mode, the caller's menu bar is centred, padded and coloured blue, and it
    		// becomes the whole content.
    		mLanbaooMenuBar.setGravity(Gravity.CENTER);
    		mLanbaooMenuBar.setPadding(LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(50f), LanbaooHelper.px2dip(30f), LanbaooHelper.px2dip(50f));
    		mLanbaooMenuBar.setBackgroundColor(Color.parseColor("#0099FF"));
    		RelativeLayout.LayoutParams mMenuBarRLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		mMenuBarRLP.leftMargin = LanbaooHelper.px2dip(50f);
    		mMenuBarRLP.leftMargin = LanbaooHelper.px2dip(50f);
    		mMenuBarRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
    		setContentView(mLanbaooMenuBar);
            break;
        case 1:
    		mAdapterMenu=new AdapterMenu(mContext, mMenuListData);
    		setContentView(mMenuListView);
    		mMenuListView.setAdapter(mAdapterMenu);
    		break;
        case 0:
        	mAdapterMenu=new AdapterMenu(mContext, mMenuListData);
    		menuGrid = new LanbaooGridView(mContext);
    		// The columns start at 160 px and stretch to fill the width under
    		// STRETCH_COLUMN_WIDTH.
    		menuGrid.setNumColumns(4);
    		menuGrid.setColumnWidth(160);
    		menuGrid.setGravity(Gravity.CENTER);
    		menuGrid.setHorizontalSpacing(0);
    		menuGrid.setCacheColorHint(Color.parseColor("#00000000"));
    		menuGrid.setSelector(R.drawable.alpha_bg);
    		// WRAP_CONTENT in both directions makes LanbaooGridView's onMeasure expand its specs
    		// to the grid's full content size.
    		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		menuGrid.setLayoutParams(layoutParams);
    		menuGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    		menuGrid.setAdapter(mAdapterMenu);
    		menuGrid.requestFocus(); 
    		setContentView(menuGrid);
            break;
        default:
        }

	}
}
