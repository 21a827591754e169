/*
 * Shows a horizontally scrolling list of a baby's timeline events, with every view built in code.
 * onCreate reads the selected baby from the cache. It then either restores that baby's cached
 * event list and scroll position, or starts LanbaooGetHttp to fetch the first page. Scrolling near
 * the end starts LanbaooGetMoreEvent for the next page. The two tasks share getdata, noMoreEvent,
 * timePoint and mActivityViews with the scroll listener, which also fills the five-slot date strip
 * at the top and the read-percent bar at the bottom. onDestroy writes the list and position back
 * under the same cache keys unless saveData was cleared.
 */
package com.jalritec.lanbaoo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.jalritec.LanbaooView.TopItem;
import com.jalritec.adapter.AdapterEventView;
import com.jalritec.adapter.AdapterTop;
import com.jalritec.data.ActivityView;
import com.jalritec.data.AllBabyView;
import com.jalritec.data.TimelineView;
import com.jalritec.data.UserView;
import com.jalritec.demo.LanbaooBase;
import com.jalritec.rest.Login;
import com.jalritec.widgets.LanbaooMenu;
import com.jalritec.widgets.LanbaooMenuBar;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class LanbaooEventFragment extends LanbaooBase {

	private RelativeLayout mainLayout;

	private RelativeLayout ListLayout;

	private LinearLayout topLayout;

	private RelativeLayout bottomLayout;

	private RelativeLayout.LayoutParams bottomLayoutRLP;

	private RelativeLayout.LayoutParams topItemRLP;

	private RelativeLayout.LayoutParams hadReadProgressBarRLP;

	private RelativeLayout.LayoutParams hadReadPercentRLP;

	private TextView tv_chooseBaby;

	private HListView listView;

	private TopItem topItem;

	private HListView toplistView;

	private AdapterEventView mAdapterEventView;

	private AdapterTop mAdapterTop;

	/**
	 * Index of the item to restore at startup, read from the cache; 0 when nothing was saved.
	 */
	private int mListViewIndex;

	/**
	 * Pixel offset for that item, passed to setSelectionFromLeft together with mListViewIndex.
	 */
	private int mListViewTopPosition;

	private BitmapUtils bitmapUtils;

	private RelativeLayout.LayoutParams hadReadRLP;

	/**
	 * First visible position from the last scroll that still had items past the window, or -1 once
	 * the end is reached with noMoreEvent set; -1 makes the bar read 100% and lets DPAD_RIGHT show
	 * the end message.
	 */
	private int lastFirstVisibleItem;

	private int lastVisibleItemCount = 1;

	/**
	 * True while another page may be requested; cleared just before LanbaooGetMoreEvent starts and
	 * after a short or empty page.
	 */
	private boolean getdata = true;

	/**
	 * Items per request; also the minimum list size before paging starts and, halved, how near the
	 * end a scroll must come to trigger it.
	 */
	private int pageSize = 30;

	private SimpleDateFormat dateformat;

	private AllBabyView mAllBabyView;

	private UserView userView;

	/**
	 * False only when the baby's attention status equals "attention" ignoring case; selects the
	 * menu item list and what each menu position does.
	 */
	private boolean isMyBaby = true;

	private LanbaooMenu mLanbaooMenu;

	private LanbaooMenuBar mLanbaooMenuBar;

	/**
	 * Set when a page returns fewer than pageSize items, or none, so no further page exists.
	 */
	private boolean noMoreEvent = false;

	private List<ActivityView> mActivityViews;

	private TimelineView mTimelineView;

	/**
	 * True when position 0 is the first visible item; DPAD_LEFT uses it for the first-page
	 * message.
	 */
	private boolean isFirstVisibleItem = true;

	private String mIndex;

	private String mTopPosition;
	
	/**
	 * Gates the write-back in onDestroy; cleared when no baby is cached and on logout, so nothing
	 * is stored after the cache is cleared.
	 */
	private Boolean saveData = true;
	
	/**
	 * Milliseconds since the epoch, sent as the timePoint query parameter of every page request.
	 */
	private long timePoint;
	
	private LinearLayout bookLeftLayout;
	
	private LinearLayout bookRightLayout;
	
	private TextView bookLeft;
	
	private TextView bookRight;
	
	private TextView hadRead;
	
	private TextView hadReadPercent;
	
	private ProgressBar hadReadProgressBar;
	
	private SpannableString hadReadSpannableString;
	
	private ForegroundColorSpan foregroundColorSpan;
	
	/**
	 * Builds the whole view tree first, then restores or fetches data, then wires the list and
	 * menu listeners and creates the menu. The views must exist before the cache is read, because
	 * restoring calls into the adapter and listView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set again at each first-page load (a refresh too); the follow-up pages send the same
		// timePoint, so all pages are asked for against one moment.
		timePoint = new Date(System.currentTimeMillis()).getTime();
		// Both objects come from the shared cache; AllBabyView is the selected baby, and every
		// cache key and request URL below is built from it.
		mAllBabyView = (AllBabyView) mCache.getAsObject("AllBabyView");
		userView = (UserView) mCache.getAsObject("UserView");
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		bitmapUtils = new BitmapUtils(this);
		tv_chooseBaby = new TextView(this);
		mainLayout = new RelativeLayout(this);
		topLayout = new LinearLayout(this);
		ListLayout = new RelativeLayout(this);
		bottomLayout = new RelativeLayout(this);
		// Numeric ids let RelativeLayout rules refer to siblings: 12 for the bottom bar and 99 for
		// the top strip, used by the list's ABOVE and BELOW rules.
		bottomLayout.setId(12);
		/**
		 * 选择宝贝
		 */
		tv_chooseBaby.setText("选择宝贝");
		tv_chooseBaby.setTextSize(LanbaooHelper.px2sp(60));
		tv_chooseBaby.setTextColor(Color.parseColor("#333333"));
		RelativeLayout.LayoutParams tvRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvRLP.leftMargin = LanbaooHelper.px2dip(40);
		tvRLP.topMargin = LanbaooHelper.px2dip(40);
		mainLayout.setBackgroundResource(R.drawable.bg_tv);
		topLayout.setBackgroundResource(R.drawable.timeline_tv);
		topLayout.setId(99);
		RelativeLayout.LayoutParams topRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams bookRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bookRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bookRLP.topMargin = LanbaooHelper.px2dip(140);
		
		RelativeLayout.LayoutParams bookRRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bookRRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mainLayout.addView(topLayout,topRLP);
		
		bookLeftLayout = new LinearLayout(this);
		bookRightLayout = new LinearLayout(this);
		
		bookLeftLayout.setPadding(LanbaooHelper.px2dip(20),  0, LanbaooHelper.px2dip(20),0);		
		bookRightLayout.setPadding(LanbaooHelper.px2dip(20),  0, LanbaooHelper.px2dip(20),0);	
		bookLeft = new TextView(this);
		bookLeft.setTextSize(LanbaooHelper.px2dip(100));
		bookLeftLayout.addView(bookLeft, new LinearLayout.LayoutParams(LanbaooHelper.px2dip(578), LanbaooHelper.px2dip(700)));
		bookRight = new TextView(this);
		bookRight.setTextSize(LanbaooHelper.px2dip(100));
		bookRightLayout.setOrientation(LinearLayout.VERTICAL);

		setContentView(mainLayout);
		
		toplistView = new HListView(this);
		topItem = new TopItem(this);
		topItemRLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LanbaooHelper.px2dip(100));
		// TopItem holds the five date labels that setTopTimeData fills on every scroll.
		topLayout.addView(topItem, topItemRLP);

		/**
		 * 列表
		 */

		listView = new HListView(this);
		// mActivityViews is still null here because the cache is read further down; rows reach the
		// adapter through fresh() after restoring or fetching.
		mAdapterEventView = new AdapterEventView(this, mActivityViews);
		listView.setAdapter(mAdapterEventView);

		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setPadding(0, 0, 0, 0);
		listView.setSelector(R.drawable.alpha_bg);
		listView.setId(11);
		RelativeLayout.LayoutParams ListRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// The list sits between the top strip and the bottom bar and fills the height left
			// between them.
			ListRLP.addRule(RelativeLayout.BELOW, topLayout.getId());
			ListRLP.addRule(RelativeLayout.ABOVE, bottomLayout.getId());

		ListRLP.topMargin = LanbaooHelper.px2dip(30);
		mainLayout.addView(listView, ListRLP);

		/**
		 * 您已浏览前百分比
		 */
		hadRead = new TextView(this);
		hadRead.setTextColor(Color.parseColor("#000000"));
		hadRead.setTextSize(LanbaooHelper.px2sp(40));
		hadReadPercent = new TextView(this);
		hadReadPercent.setTextColor(Color.parseColor("#0099FF"));
		hadReadPercent.setTextSize(LanbaooHelper.px2sp(60));
		hadReadPercent.setId(15);
		hadReadSpannableString = new SpannableString("您已经浏览 ");
		hadRead.setText(hadReadSpannableString);
		hadRead.setId(13);
		hadReadRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hadReadRLP.addRule(RelativeLayout.CENTER_VERTICAL);
		hadReadRLP.leftMargin = LanbaooHelper.px2dip(10);

		bottomLayout.addView(hadRead, hadReadRLP);
		
		hadReadPercentRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF needs ids 13 and 15, so hadRead and hadReadPercent carry their ids before these
		// rules are resolved; the bar reads label, percent, then progress bar filling the
		// remaining width.
		hadReadPercentRLP.addRule(RelativeLayout.RIGHT_OF, hadRead.getId());
		hadReadPercentRLP.addRule(RelativeLayout.CENTER_VERTICAL);
		hadReadPercentRLP.leftMargin = LanbaooHelper.px2dip(10);
		
		bottomLayout.addView(hadReadPercent, hadReadPercentRLP);
		
		hadReadProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		// Once items are loaded, progress is the same percent as the text.
		hadReadProgressBar.setMax(100);
		hadReadProgressBar.setMinimumHeight(LanbaooHelper.px2dip(50));
			hadReadProgressBar.setProgressDrawable(getResources().getDrawable(
			R.drawable.progress_horizontal));
		hadReadProgressBarRLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hadReadProgressBarRLP.addRule(RelativeLayout.CENTER_VERTICAL);
		hadReadProgressBarRLP.addRule(RelativeLayout.RIGHT_OF, hadReadPercent.getId());
		hadReadProgressBarRLP.leftMargin = LanbaooHelper.px2dip(50);
		hadReadProgressBarRLP.rightMargin = LanbaooHelper.px2dip(20);
		
		bottomLayout.addView(hadReadProgressBar, hadReadProgressBarRLP);
		
		bottomLayoutRLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomLayoutRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomLayoutRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayoutRLP.topMargin = LanbaooHelper.px2dip(5);

		mainLayout.addView(bottomLayout, bottomLayoutRLP);

		// 恢复上次的浏览位置和列表数据; with no baby cached the screen goes to sign-in below and
		// saves nothing.
		if (mAllBabyView == null) {
			saveData = false;
		} else if (mAllBabyView.getAttentionStatus() == null) {
			// Own babies are keyed by getId(), followed babies by getTimelineId() with an
			// "Attention" infix; onDestroy writes the same keys.
			mIndex = mCache.getAsString("ActivityIndex" + mAllBabyView.getId());
			mTopPosition = mCache.getAsString("ActivityTop"
					+ mAllBabyView.getId());
			// Integer.valueOf parses the strings saved by onDestroy; a missing key gives position
			// 0.
			mListViewIndex = mIndex == null ? 0 : Integer.valueOf(mIndex);
			mListViewTopPosition = mTopPosition == null ? 0 : Integer
					.valueOf(mTopPosition);
			mActivityViews = (ArrayList<ActivityView>) mCache
					.getAsObject("ActivityView" + mAllBabyView.getId());
		} else {
			mIndex = mCache.getAsString("ActivityIndexAttention"
					+ mAllBabyView.getTimelineId());
			mTopPosition = mCache.getAsString("ActivityTopAttention"
					+ mAllBabyView.getTimelineId());
			mListViewIndex = mIndex == null ? 0 : Integer.valueOf(mIndex);
			mListViewTopPosition = mTopPosition == null ? 0 : Integer
					.valueOf(mTopPosition);
			mActivityViews = (ArrayList<ActivityView>) mCache
					.getAsObject("ActivityViewAttention"
							+ mAllBabyView.getTimelineId());
		}

		// Three outcomes: a baby but no cached list fetches page one; a cached list is shown and
		// scrolled back to the saved spot; no baby does nothing here, and the sign-in redirect
		// further down runs.
		if (mActivityViews == null && mAllBabyView != null) {
			new LanbaooGetHttp().execute();
		} else if (mActivityViews != null) {
			mAdapterEventView.fresh(this, mActivityViews, mAllBabyView);
			listView.setSelectionFromLeft(mListViewIndex, mListViewTopPosition);
			// The toast waits one second so the restored list is on screen first, and appears only
			// when the saved position is past the first item.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mListViewIndex != 0) {
						showLanbaooToastLast("上次看到这里哦~");
					}
				}
			}, 1000);
		}

		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		listView.setOnScrollListener(new AbsHListView.OnScrollListener() {
			// 滑动到底部的时候的获取历史日志
			@Override
			public void onScrollStateChanged(AbsHListView view, int scrollState) {
				if (DebugConfig.debug) {
					Log.v("QiLog",
							"com.jalritec.lanbaobao.LanbaooDiaryFragment.onScrollStateChanged ~~~ "
									+ scrollState);

				}
			}

			@Override
			public void onScroll(AbsHListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (DebugConfig.debug) {
					Log.v("QiLog",
							"com.jalritec.lanbaobao.LanbaooDiaryFragment.onScroll ~~~ "
									+ firstVisibleItem + "$" + visibleItemCount
									+ "$" + totalItemCount);

				}

				if (firstVisibleItem == 0) {
					isFirstVisibleItem = true;
				} else {
					isFirstVisibleItem = false;
				}
				// Right label needs at least one item after the visible window, the far-right
				// label at least two.
				setTopTimeData(firstVisibleItem, (firstVisibleItem + visibleItemCount < totalItemCount), ((firstVisibleItem + visibleItemCount+1 < totalItemCount)));

				 // Paging starts only once at least pageSize items are loaded and the window is
				 // within pageSize/2 items of the end: with 30 loaded, first visible 15 gives 30 -
				 // 15 = 15 ≤ 15 and requests page 2.
				 if ((mActivityViews != null) && mActivityViews.size() >= pageSize
						 && ((totalItemCount - firstVisibleItem) <= pageSize / 2)) {
					 // getdata lets only one request run at a time; it turns true again only after
					 // a full page arrives.
					 if (getdata) {
						 getdata = false;
						 new LanbaooGetMoreEvent().execute();
					 }
				 }
				 
				 // With no more pages, at most three items left and all of them visible, the end
				 // counts as reached and lastFirstVisibleItem becomes -1; while items remain
				 // beyond the window it tracks the first visible item, and otherwise it keeps its
				 // previous value.
				 if( (mActivityViews != null) && (totalItemCount-firstVisibleItem)<=3 && (totalItemCount == (firstVisibleItem+visibleItemCount)) && (noMoreEvent)){
					 lastFirstVisibleItem = -1;
				 }else if((firstVisibleItem+visibleItemCount) < totalItemCount) {
					 lastFirstVisibleItem = firstVisibleItem;
				 }
				 
				 setTopTimeData(firstVisibleItem, ( (firstVisibleItem + visibleItemCount < totalItemCount) ), ( (firstVisibleItem + visibleItemCount+1 < totalItemCount)));

				 // Raw position as a first value; replaced below by a percent whenever items are
				 // loaded, otherwise kept.
				 hadReadProgressBar.setProgress(firstVisibleItem + visibleItemCount-1);
				 if( (mActivityViews != null) && mActivityViews.size()>0 ){
					 if(lastFirstVisibleItem == -1){
						 hadReadPercent.setText("100%");
						 hadReadProgressBar.setProgress(100);
					 }else{
						 // Percent of loaded items up to the last visible one: first 10, 5
						 // visible, 30 loaded gives round(14 / 30 × 100) = round(46.7) = 47;
						 // values of 100 or more print as 100%.
						 int per = Math.round(((float)(firstVisibleItem + visibleItemCount-1)/(float)mActivityViews.size())*100);
						 hadReadProgressBar.setProgress(per);
						 if(per<100){
							 hadReadPercent.setText(per+"%"); 
						 }else{
							 hadReadPercent.setText("100%"); 
						 }
					 }
				 }else{
					 hadReadPercent.setText("0%"); 
				 }
				 
				 
				 
				 // At the first item the bar and text read zero whatever was computed above.
				 if(firstVisibleItem == 0){
					 hadReadProgressBar.setProgress(0);
					 hadReadPercent.setText("0%"); 
				 }
			}

		});

		// Without a cached baby the screen starts sign-in and finishes, yet the rest of onCreate
		// still runs and builds the menu.
		if (mAllBabyView != null) {
			// 他人宝贝
			if (mAllBabyView.getAttentionStatus() != null) {
				if (mAllBabyView.getAttentionStatus()
						.equalsIgnoreCase("attention")) {
					isMyBaby = false;
				}
			}
		} else {
			Intent choose = new Intent(this, LanbaooLogin.class);
			startActivity(choose);
			finish();
		}

		if (DebugConfig.debug) {
			Log.v("QiLog",
					"com.jalritec.lanbaoo.LanbaooEventFragment.onCreate isMyBaby ~~~ "
							+ isMyBaby);
		}

		// 菜单栏
		if (isMyBaby) {
			mLanbaooMenuBar = new LanbaooMenuBar(this, getMyBabyMenuItemData(this));
		} else {
			mLanbaooMenuBar = new LanbaooMenuBar(this, getOtherMenuItemData(this));
		}
		// Positions follow the list chosen above. For one's own baby, 0–4 are album, log, switch
		// baby, refresh and exit. For a followed baby, 0–2 are switch baby, refresh and exit. So
		// cases 0–2 branch on isMyBaby, and cases 3 and 4 match only the own-baby list.
		mLanbaooMenuBar.setOnItemChangedListener(new LanbaooMenuBar.OnItemChangedListener() {
			
			@Override
			public void onItemChanged(int position) {
				
				Intent intent = new Intent();
				switch (position) {
				case 0:
					// 相册
					if (isMyBaby) {
						intent.setClass(LanbaooEventFragment.this,LanbaooAlbumFragment.class);
					}else{
						intent.setClass(LanbaooEventFragment.this, LanbaooBabyChoose.class);
					}
					
					LanbaooEventFragment.this.startActivity(intent);
					mLanbaooMenu.dismiss();
					break;
				case 1:
					// 日志
					if (isMyBaby) {
						intent.setClass(LanbaooEventFragment.this,LanbaooDiaryFragment.class);
						LanbaooEventFragment.this.startActivity(intent);
					}else{
						// 刷新
						if(!LanbaooEventFragment.this.listView.isStackFromRight()){
							// Stacking is switched on and back off, leaving the list stacked from
							// the left, before page one is fetched again.
							LanbaooEventFragment.this.listView.setStackFromRight(true);
						}

						LanbaooEventFragment.this.listView.setStackFromRight(false);
						new LanbaooGetHttp().execute();
					}
					
					mLanbaooMenu.dismiss();					
					break;
				case 2:
					// 切换宝贝
					if(isMyBaby){
						intent.setClass(LanbaooEventFragment.this, LanbaooBabyChoose.class);
						LanbaooEventFragment.this.startActivity(intent);
					}else{
						// Logout keeps only the Login object, with its password blanked; saveData
						// is cleared first so onDestroy does not write the list back into the
						// emptied cache.
						saveData = false;
						Login mLogin = (Login) mCache.getAsObject("Login");
						mLogin.setPassword("");
						mCache.clear();
						mCache.put("Login", mLogin);
						mCache.remove("AllBabyViews");
						intent.setClass(LanbaooEventFragment.this, LanbaooLogin.class);
						LanbaooEventFragment.this.startActivity(intent);
						LanbaooEventFragment.this.sendBroadcast(new Intent().setAction("EXIT_ACTION"));
						finish();
					}					
					mLanbaooMenu.dismiss();
					break;
				case 3:
					// 刷新
					if(!LanbaooEventFragment.this.listView.isStackFromRight()){
						LanbaooEventFragment.this.listView.setStackFromRight(true);
					}

					LanbaooEventFragment.this.listView.setStackFromRight(false);					
					new LanbaooGetHttp().execute();
					mLanbaooMenu.dismiss();
					break;
				case 4:
					// 退出
					saveData = false;
					Login mLogin = (Login) mCache.getAsObject("Login");
					mLogin.setPassword("");
					mCache.clear();
					mCache.put("Login", mLogin);
					mCache.remove("AllBabyViews"); 
					intent.setClass(LanbaooEventFragment.this, LanbaooLogin.class);
					LanbaooEventFragment.this.startActivity(intent);
					LanbaooEventFragment.this.sendBroadcast(new Intent().setAction("EXIT_ACTION"));
					finish();
					mLanbaooMenu.dismiss();
					break;
				default:
					break;
				}
			
			}
		});
		// Every menu case dismisses mLanbaooMenu, and onKeyDown shows it on the Menu key.
		mLanbaooMenu = new LanbaooMenu(this, mLanbaooMenuBar);
	}

	/**
	 * Five entries, each a map with "Bg" (background drawable pair), "text" (string resource) and
	 * "drawableTop" (icon pair); their order fixes the positions handled in onItemChanged.
	 */
	private List<Map<String, Object>> getMyBabyMenuItemData(Context context) {
		List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
		Map<String, Object> menutItem = new HashMap<String, Object>();
		menutItem.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		menutItem.put("text", R.string.baby_album);
		menutItem.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_photo2_tv,R.drawable.menu_photo_tv));
		menuList.add(menutItem);
		menutItem = new HashMap<String, Object>();
		menutItem.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		menutItem.put("text", R.string.baby_log);
		menutItem.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_log2_tv,R.drawable.menu_log_tv));
		menuList.add(menutItem);
		menutItem = new HashMap<String, Object>();
		menutItem.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		menutItem.put("text", R.string.baby_choose);
		menutItem.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_choose2_tv,R.drawable.menu_choose_tv));
		menuList.add(menutItem);
		menutItem = new HashMap<String, Object>();
		menutItem.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		menutItem.put("text", R.string.baby_refresh);
		menutItem.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_refresh2_tv,R.drawable.menu_refresh_tv));
		menuList.add(menutItem);
		menutItem = new HashMap<String, Object>();
		menutItem.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		menutItem.put("text", R.string.baby_exit);
		menutItem.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_logout2_tv,R.drawable.menu_logout_tv));
		menuList.add(menutItem);
		return menuList;
	}
	/**
	 * Three entries in the same format as getMyBabyMenuItemData; position 0 here is switching
	 * baby, so onItemChanged reads 0–2 differently when isMyBaby is false.
	 */
	private List<Map<String, Object>> getOtherMenuItemData(Context context) {
		List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();
		Map<String, Object> menutItem = new HashMap<String, Object>();
		menutItem.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		menutItem.put("text", R.string.baby_choose);
		menutItem.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_choose2_tv,R.drawable.menu_choose_tv));
		menuList.add(menutItem);
		menutItem = new HashMap<String, Object>();
		menutItem.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		menutItem.put("text", R.string.baby_refresh);
		menutItem.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_refresh2_tv,R.drawable.menu_refresh_tv));
		menuList.add(menutItem);
		menutItem = new HashMap<String, Object>();
		menutItem.put("Bg", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		menutItem.put("text", R.string.baby_exit);
		menutItem.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_logout2_tv,R.drawable.menu_logout_tv));
		menuList.add(menutItem);
		return menuList;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Back also opens the baby chooser. Left and right only show hints at the ends of the list,
	 * and Menu opens the menu. Every key is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, LanbaooBabyChoose.class);
			startActivity(intent);
		}
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Shown only while position 0 is the first visible item, as tracked by the scroll
				// listener.
				if (isFirstVisibleItem) {
					showMsg("这里是第一页哦～", 3);
				}
			break;
	
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (DebugConfig.debug) {
					Log.v("QiLog",
							"com.jalritec.lanbaoo.LanbaooEventFragment.onKeyDown ~~~ "
									+ noMoreEvent + "@" + lastFirstVisibleItem);
	
				}
				// The end message needs both no further pages and the scroll listener having
				// marked the end with -1.
				if (noMoreEvent && lastFirstVisibleItem == -1) {
					showMsg("没有更多了哦～");
				}
			break;
	
			default:
			break;
		}
		
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mLanbaooMenu.show();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fills the five TopItem labels from the first visible item's activity date and the baby's
	 * birth date, passing offsets -2 to 2 to getBabyTopTime. The two left labels stay blank until
	 * the first visible position passes 1 and 0 respectively. The two right labels follow the show
	 * and showLast flags.
	 */
	private void setTopTimeData(int firstVisibleItem, Boolean show,Boolean showLast) {
		if( mActivityViews != null){
			if (firstVisibleItem > 1 && firstVisibleItem <= mActivityViews.size() - 1) {
				 topItem.getmLLeftText().setText(
						 getBabyTopTime(mActivityViews.get(firstVisibleItem).getActivityDate(),mAllBabyView.getBirthdate(), -2));
			 } else {
				 topItem.getmLLeftText().setText("");
			 }
			 
			 if (firstVisibleItem > 0 && firstVisibleItem <= mActivityViews.size() - 1) {
				 topItem.getmLeftText().setText(
						 getBabyTopTime(mActivityViews.get(firstVisibleItem).getActivityDate(),mAllBabyView.getBirthdate(), -1));
			 } else {
				 topItem.getmLeftText().setText("");
			 }
			 
			 if((mActivityViews != null)){
				 // Relies on firstVisibleItem being a valid index; LanbaooGetHttp calls with 0
				 // only after a non-empty page.
				 topItem.getmMainText().setText(
						 getBabyTopTime(mActivityViews.get(firstVisibleItem).getActivityDate(),mAllBabyView.getBirthdate(), 0));
			 }else{
				 topItem.getmMainText().setText("");
			 }
			
			 if (show) {
				 topItem.getmRightText().setText(
						 getBabyTopTime(mActivityViews.get(firstVisibleItem).getActivityDate(),mAllBabyView.getBirthdate(), 1));
			 } else {
				 topItem.getmRightText().setText("");
			 }
			 
			 if (showLast) {
				 topItem.getmRRightText().setText(
						 getBabyTopTime(mActivityViews.get(firstVisibleItem).getActivityDate(),mAllBabyView.getBirthdate(), 2));
			 } else {
				 topItem.getmRRightText().setText("");
			 }
		}
	}

	/**
	 * Saves the first visible position, the first child's top offset and the whole list under the
	 * keys onCreate reads back. mAllBabyView is non-null whenever saveData is true, because
	 * saveData is cleared when no baby was cached.
	 */
	@Override
	public void onDestroy() {
		if ( this.saveData ) {
			// save index and top position
					int index = listView.getFirstVisiblePosition();
				    View v = listView.getChildAt(0);	
				    // With no child views, as with an empty list, the offset falls back to 0.
				    int top = (v == null) ? 0 : v.getTop();
				    if(mAllBabyView.getAttentionStatus() == null){
				    	mCache.put("ActivityIndex" + mAllBabyView.getId(),index + "");
				    	mCache.put("ActivityTop" + mAllBabyView.getId(), top + "");
				    	mCache.put("ActivityView" + mAllBabyView.getId(), mActivityViews);
				    }else{
				    	mCache.put("ActivityIndexAttention" + mAllBabyView.getTimelineId(),index + "");
				    	mCache.put("ActivityTopAttention" + mAllBabyView.getTimelineId(), top + "");
				    	mCache.put("ActivityViewAttention" + mAllBabyView.getTimelineId(), mActivityViews);
				    }
		}
		super.onDestroy();
	}

	/**
	 * 得到动态列表数据
	 * 
	 */
	class LanbaooGetHttp extends AsyncTask<Void, Void, List<ActivityView>> {

		/**
		 * Loads page one and replaces the list, both at start and on refresh; resetting timePoint
		 * here pins later pages to the moment of this load.
		 */
		@Override
		protected void onPreExecute() {
			timePoint = new Date(System.currentTimeMillis()).getTime();
			showLoadingProgressDialog();
		}

		@Override
		protected List<ActivityView> doInBackground(Void... params) {
			// On a RestClientException the shared mHttpStatusCode becomes -1 and null is returned,
			// which onPostExecute reports as a network error.
			try {
				HttpEntity<?> requestEntity = new HttpEntity<Object>(
						requestHeaders);
				RestTemplate restTemplate = new RestTemplate();
				restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
				restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
				// 可能出现空指针
				
				ResponseEntity<ActivityView[]> response = restTemplate.exchange(
								"https://www.babytimeline.example/mobile/activity?tid={tid}&activityType=event&pageNo={pageNo}&pageSize={pageSize}&timePoint={timePoint}",
								HttpMethod.GET, requestEntity,ActivityView[].class,
								mAllBabyView.getId(), 1, pageSize, timePoint);

				mHttpStatusCode = response.getStatusCode().value();
				if (DebugConfig.debug) {
					Log.v("QiLog","com.jalritec.lanbaobao.LanbaooBabyChoose.LanbaooGetHttp.doInBackground response.getStatusCode () ~~~ "
									+ response.getStatusCode());
				}

				// Arrays.asList gives a fixed-size view, so onPostExecute copies it into an
				// ArrayList that LanbaooGetMoreEvent can later addAll to.
				return Arrays.asList(response.getBody());
			} catch (RestClientException e) {
				mHttpStatusCode = -1;
				if (DebugConfig.debug) {
					Log.v("QiLog","LoginActivity$LanbaooPost.doInBackground e ~~~ "+ e.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final List<ActivityView> mActivityView) {
			dismissProgressDialog();
			// Success needs status 200 and at least one item. getdata and noMoreEvent are reset,
			// so a refresh re-enables paging, and a page shorter than pageSize marks the end.
			if (mHttpStatusCode == -1) {
				showMsg("网络异常，请检查网络");
			} else if (mHttpStatusCode == 200 && mActivityView != null && mActivityView.size() > 0) {
					mActivityViews = new ArrayList<ActivityView>(mActivityView);
					mAdapterEventView.fresh(LanbaooEventFragment.this,mActivityViews, mAllBabyView);
					getdata = true;
					noMoreEvent = false;
					if (mActivityView.size() != pageSize) {
						noMoreEvent = true;
					}
					// 进来时第一次进相应的提示
					String mHintTime = mCache.getAsString("hint");
					// The "hint" counter: missing shows the hint and stores "1"; "1" to "3" show
					// it and add one; from "4" on no hint is shown though the count keeps rising,
					// so the hint appears on the first four successful loads.
					if (mHintTime != null) {
						if (Integer.valueOf(mHintTime) <= 3) {
							if (isMyBaby) {
								showMsg("按菜单键可以查看相册和日志哦～", 5);
							} else {
								showMsg("按菜单键可以切换宝贝哦～", 5);
							}
						}
						mCache.put("hint", (Integer.valueOf(mHintTime) + 1) + "");
					} else {
						// 进来时第一次进相应的提示
						if (isMyBaby) {
							showMsg("按菜单键可以查看相册和日志哦～", 5);
						} else {
							showMsg("按菜单键可以切换宝贝哦～", 5);
						}
						mCache.put("hint", "1");
					}
					// The strip starts at item 0 with both right labels blank until the first
					// scroll callback fills them.
					setTopTimeData(0, false, false);
			} else if (mHttpStatusCode == 200) {
				Intent intent = new Intent();
				intent.setClass(LanbaooEventFragment.this, LanbaooBabyChoose.class);
			}
		}

	}

	/**
	 * 得到动态列表数据
	 * 
	 */
	class LanbaooGetMoreEvent extends
			AsyncTask<Void, Void, List<ActivityView>> {
		/**
		 * Page to request, computed in doInBackground from the current list size.
		 */
		private int pageNo;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<ActivityView> doInBackground(Void... params) {
			if (mActivityViews == null) {
				pageNo = 1;
			} else {
				// With full pages so far, size / pageSize + 1 is the next page by integer
				// division: 30 items gives page 2, 60 gives page 3.
				pageNo = (mActivityViews.size() / pageSize) + 1;
			}
			try {
				HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
				RestTemplate restTemplate = new RestTemplate();
				restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
				restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
				// 可能出现空指针
				ResponseEntity<ActivityView[]> response = restTemplate.exchange(
								"https://www.babytimeline.example/mobile/activity?tid={tid}&activityType=event&pageNo={pageNo}&pageSize={pageSize}&timePoint={timePoint}",
								HttpMethod.GET, requestEntity,ActivityView[].class,
								mAllBabyView.getId(), pageNo, pageSize, timePoint);

				mHttpStatusCode = response.getStatusCode().value();
				return Arrays.asList(response.getBody());
			} catch (RestClientException e) {
				mHttpStatusCode = -1;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final List<ActivityView> mActivityView) {
			if (mHttpStatusCode == -1) {
				showMsg("网络异常，请检查网络");
				// Re-enables paging so a later scroll retries the same page.
				getdata = true;
			} else if (mHttpStatusCode == 200 && mActivityView != null && mActivityView.size() > 0) {
					// New rows are appended to the list the adapter already shows, then fresh()
					// redraws it.
					mActivityViews.addAll(new ArrayList<ActivityView>(mActivityView));
					mAdapterEventView.fresh(LanbaooEventFragment.this,mActivityViews, mAllBabyView);
					getdata = true;
					noMoreEvent = false;
					// A short page ends paging: noMoreEvent is set and getdata stays false, so the
					// scroll listener starts no request until LanbaooGetHttp resets both.
					if (mActivityView.size() != pageSize) {
						noMoreEvent = true;
						getdata = false;
					}
			} else if (mHttpStatusCode == 200) {
				// An empty 200 response also ends paging.
				getdata = false;
				noMoreEvent = true;
			}
		}

	}
}
