/*
 * An Android screen that shows the selected baby's photos as a horizontal timeline, building its
 * whole view tree in code: a date strip on top, the photo list in the middle and a bar at the
 * bottom showing how far the user has browsed. The list either comes back from the shared cache,
 * together with the saved scroll position and photo count, or is loaded in two stages.
 * LanbaooGetAlbumInfo fetches the monthly summaries, then starts one LanbaooGetAlbumMonth per
 * month, and each of those appends its photos to mAlbumViews and refreshes the adapter. The scroll
 * listener keeps the date strip and progress bar in step with the list. onDestroy writes the
 * position and list back to the cache unless saveData was cleared. A menu bar offers navigation,
 * refresh and logout.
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
import com.jalritec.adapter.AdapterAlbumView;
import com.jalritec.adapter.AdapterTop;
import com.jalritec.data.AlbumView;
import com.jalritec.data.AllBabyView;
import com.jalritec.demo.LanbaooBase;
import com.jalritec.rest.Login;
import com.jalritec.widgets.LanbaooMenu;
import com.jalritec.widgets.LanbaooMenuBar;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AbsHListView.OnScrollListener;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.AdapterView.OnItemSelectedListener;
import it.sephiroth.android.library.widget.HListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

public class LanbaooAlbumFragment extends LanbaooBase {

	/**
	 * Main photo list with id 11; its layout rules place it between topLayout (id 99) and
	 * bottomLayout (id 12).
	 */
	private HListView listView;
	private BitmapUtils bitmapUtils;
	/**
	 * Selected baby, read from cache key "AllBabyView". A null attention status selects the
	 * id-based cache keys; any other value selects the timelineId-based ones.
	 */
	private AllBabyView mAllBabyView;
	private RelativeLayout mainLayout, bottomLayout;
	private LinearLayout topLayout;
	private RelativeLayout ListLayout;
	private HListView toplistView;
	private LanbaooMenuBar mLanbaooMenuBar; // 下部菜单栏
	private LanbaooMenu mLanbaooMenu; // 导航菜单

	/**
	 * Sum of every month's photo count, used as the progress bar maximum and as the divisor for
	 * the percent text; it is also restored from and saved to the cache.
	 */
	private int photoNum; // 照片数
	/**
	 * Photos shown by the adapter, in the order their month requests completed. It stays null
	 * until data is restored or the first month result arrives. onScroll, setTopTimeData and
	 * onDestroy all read it.
	 */
	private List<AlbumView> mAlbumViews;
	/**
	 * Example: months of 5 and 3 photos give [5, 8], and each entry is also a key into
	 * photoDateNumOfMon.
	 */
	private List<Integer> photoNumOfMon; // 各月末的累计照片数
	/**
	 * Maps a running total to its month label, for example 8 to "year年month月 共3张" for the second
	 * month in the example above.
	 */
	private Map<Integer, String> photoDateNumOfMon;
	private int lastVisibleItemCount = 1;
	/**
	 * Index into photoNumOfMon whose entry onScroll compares with the first visible position; the
	 * month loader resets it to 0.
	 */
	private int photoNumIndex = 0;
	private AdapterAlbumView mAdapterAlbumView;
	private AdapterTop mAdapterTop;
	private SimpleDateFormat dateformat;
	private boolean isMyBaby = true;
	/**
	 * Set once every month request has been started. The first month result appended after that
	 * consumes it to reset the date strip and show hints, then clears it.
	 */
	private boolean getAllDataOK = false;
	private int lastFirstPhotoPosition;
	/**
	 * Holds -1 once the end of a fully requested album is in view. That value makes the percent
	 * read 100% and lets the right key say there is nothing more. Otherwise it holds the last
	 * first-visible index seen while the final item was still off screen.
	 */
	private int lastFirstVisibleItem;
	/**
	 * Set when the last month request has been started, not when its result arrives.
	 */
	private boolean noMorePhoto = false;
	/**
	 * True while position 0 is the first visible item; the left key uses it to say this is the
	 * first page.
	 */
	private boolean isFirstVisibleItem = true;
	/**
	 * Set by onScroll when the first visible item lands on the tracked month boundary.
	 */
	private boolean showPhotoDateNumHint = false;
	/**
	 * Cleared when no baby is cached and on logout, so onDestroy does not write position and list
	 * back into a cache that was just wiped.
	 */
	private boolean saveData = true;

	/**
	 * Raw cached strings, parsed with Integer.valueOf. Null gives 0, and a non-numeric value would
	 * throw NumberFormatException.
	 */
	private String mPhotoNum;
	private String mIndex;
	private String mTopPosition;
	/**
	 * Restored scroll position, passed to setSelectionFromLeft once a cached list is shown.
	 */
	private int mListViewIndex;
	private int mListViewTopPosition;
	/**
	 * Date strip with five text slots, filled by setTopTimeData with offsets -2 to 2 around the
	 * first visible photo.
	 */
	private TopItem topItem;

	private RelativeLayout.LayoutParams topItemRLP; // 顶部日期的参数
	private RelativeLayout.LayoutParams bottomLayoutRLP;

	private ForegroundColorSpan foregroundColorSpan;

	// 底部播放数字、进度条控件和参数
	private TextView hadRead, hadReadPercent; // 已看数
	private TextView bookLeft, bookRight; // 书
	private ProgressBar hadReadProgressBar; // 进度条
	private RelativeLayout.LayoutParams hadReadRLP, hadReadPercentRLP,
			hadReadProgressBarRLP;
	/**
	 * Fixed prefix text of the bottom bar; the percent value sits in hadReadPercent to its right.
	 */
	private SpannableString hadReadSpannableString;

	/**
	 * The adapter is built while mAlbumViews is still null, because the cache is read further
	 * down, so it receives data later through fresh. The scroll listener, the menu bar and
	 * mLanbaooMenu are set up after the data is restored or requested.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The rest of onCreate reads the selected baby from here; without it the screen goes to
		// sign-in and saves nothing.
		mAllBabyView = (AllBabyView) mCache
				.getAsObject("AllBabyView");
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		photoDateNumOfMon = new HashMap<Integer, String>();
		photoNumOfMon = new ArrayList<Integer>();
		// 主布局
		mainLayout = new RelativeLayout(this);
		topLayout = new LinearLayout(this);
		ListLayout = new RelativeLayout(this);
		bottomLayout = new RelativeLayout(this);
		// The id must be set before ListRLP refers to it with ABOVE, because RelativeLayout rules
		// match children by id.
		bottomLayout.setId(12);
		RelativeLayout.LayoutParams tvRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 tvRLP.leftMargin = LanbaooHelper.px2dip(40);
		 tvRLP.topMargin = LanbaooHelper.px2dip(40);
		/**
		 * 背景
		 */
		mainLayout.setBackgroundResource(R.drawable.bg_tv);
		topLayout.setBackgroundResource(R.drawable.timeline_tv);
		// ListRLP refers to this id with BELOW, so it must be set before the list's rules are
		// added.
		topLayout.setId(99);
		RelativeLayout.LayoutParams topRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams bookRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bookRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bookRLP.topMargin = LanbaooHelper.px2dip(140);
		RelativeLayout.LayoutParams ListLayoutRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ListLayoutRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mainLayout.addView(topLayout, topRLP);
		bookLeft = new TextView(this);
		bookLeft.setTextSize(LanbaooHelper.px2dip(100));
		bookRight = new TextView(this);
		bookRight.setTextSize(LanbaooHelper.px2dip(100));
		// The children added after this call still appear, because mainLayout itself is the
		// content view.
		setContentView(mainLayout);
		// 顶部日期布局
		toplistView = new HListView(this);
		topItem = new TopItem(this);
		topItemRLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LanbaooHelper.px2dip(100));
		topLayout.addView(topItem, topItemRLP);

		listView = new HListView(this);
		mAdapterAlbumView = new AdapterAlbumView(this, mAlbumViews);
		listView.setAdapter(mAdapterAlbumView);
		// A transparent cache color hint keeps the list from painting a solid colour behind items
		// while it scrolls.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setPadding(0, 0, 0, 0);
		listView.setSelector(R.drawable.alpha_bg);
		listView.setId(11);
		RelativeLayout.LayoutParams ListRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Together with MATCH_PARENT height, these two rules stretch the list over the space
		// between the date strip and the bottom bar.
		ListRLP.addRule(RelativeLayout.BELOW, topLayout.getId());
		ListRLP.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
		ListRLP.topMargin = LanbaooHelper.px2dip(30);
		mainLayout.addView(listView, ListRLP);

		// 底部布局
		hadRead = new TextView(this);
		hadRead.setTextColor(Color.parseColor("#000000"));
		hadRead.setTextSize(LanbaooHelper.px2sp(40));
		hadReadPercent = new TextView(this);
		hadReadPercent.setTextColor(Color.parseColor("#0099FF"));
		hadReadPercent.setTextSize(LanbaooHelper.px2sp(60));
		hadReadPercent.setId(15);
		// Bottom bar, left to right: prefix label (id 13), percent text (id 15) placed right of
		// it, then the progress bar filling the remaining width.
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
		hadReadPercentRLP.addRule(RelativeLayout.RIGHT_OF, hadRead.getId());
		hadReadPercentRLP.addRule(RelativeLayout.CENTER_VERTICAL);
		hadReadPercentRLP.leftMargin = LanbaooHelper.px2dip(10);
		bottomLayout.addView(hadReadPercent, hadReadPercentRLP);
		// Horizontal style gives a determinate bar. Its maximum is set from photoNum after a
		// restore or a load.
		hadReadProgressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		hadReadProgressBar.setMinimumHeight(LanbaooHelper.px2dip(50));
		hadReadProgressBar.setProgressDrawable(this.getResources()
				.getDrawable(R.drawable.progress_horizontal));
		hadReadProgressBarRLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hadReadProgressBarRLP.addRule(RelativeLayout.RIGHT_OF,
				hadReadPercent.getId());
		hadReadProgressBarRLP.addRule(RelativeLayout.CENTER_VERTICAL);
		hadReadProgressBarRLP.leftMargin = LanbaooHelper.px2dip(50);
		hadReadProgressBarRLP.rightMargin = LanbaooHelper.px2dip(20);
		bottomLayout.addView(hadReadProgressBar, hadReadProgressBarRLP);

		bottomLayoutRLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomLayoutRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomLayoutRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayoutRLP.topMargin = LanbaooHelper.px2dip(5);
		mainLayout.addView(bottomLayout, bottomLayoutRLP);

		// Cache keys depend on whose baby it is. An own baby (null attention status) uses the id
		// with "AlbumIndex", "AlbumTop", "AlbumView" and "photoNum". Any other baby uses the
		// timelineId with the "Attention" variants, except that "photoNum" keeps the plain prefix.
		// These keys match the ones onDestroy writes.
		if (mAllBabyView == null) {
			saveData = false;
		} else if (mAllBabyView.getAttentionStatus() == null) {
			mPhotoNum = mCache.getAsString("photoNum"
					+ mAllBabyView.getId());
			mIndex = mCache.getAsString("AlbumIndex"
					+ mAllBabyView.getId());
			mTopPosition = mCache.getAsString("AlbumTop"
					+ mAllBabyView.getId());
			photoNum = mPhotoNum == null ? 0 : Integer.valueOf(mPhotoNum);
			mListViewIndex = mIndex == null ? 0 : Integer.valueOf(mIndex);
			mListViewTopPosition = mTopPosition == null ? 0 : Integer
					.valueOf(mTopPosition);
			mAlbumViews = (ArrayList<AlbumView>) mCache
					.getAsObject("AlbumView"
							+ mAllBabyView.getId());
		} else {
			mPhotoNum = mCache.getAsString("photoNum"
					+ mAllBabyView.getTimelineId());
			mIndex = mCache.getAsString("AlbumIndexAttention"
					+ mAllBabyView.getTimelineId());
			mTopPosition = mCache.getAsString("AlbumTopAttention"
					+ mAllBabyView.getTimelineId());
			photoNum = mPhotoNum == null ? 0 : Integer.valueOf(mPhotoNum);
			mListViewIndex = mIndex == null ? 0 : Integer.valueOf(mIndex);
			mListViewTopPosition = mTopPosition == null ? 0 : Integer
					.valueOf(mTopPosition);
			mAlbumViews = (ArrayList<AlbumView>) mCache
					.getAsObject("AlbumViewAttention"
							+ mAllBabyView.getTimelineId());

		}
		// Nothing cached: the album is fetched by baby id in both branches. Cached: the list is
		// shown at once and scrolled back to the saved position.
		if (mAlbumViews == null && mAllBabyView != null) {
			new LanbaooGetAlbumInfo().execute(mAllBabyView.getId().toString());
		} else if (mAlbumViews != null) {
			mAdapterAlbumView.fresh(this, mAlbumViews);
			listView.setSelectionFromLeft(mListViewIndex, mListViewTopPosition);
			// One second later, a toast saying "you stopped here last time" appears, but only if
			// the restored index is not the start.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (mListViewIndex != 0) {
						showLanbaooToastLast("上次看到这里哦~");
					}
				}
			}, 1000);
			hadReadProgressBar.setMax(photoNum);
		}
		listView.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsHListView view, int scrollState) {
				if (DebugConfig.debug) {
					Log.v("QiLog", "com.jalritec.lanbaobao" + ".LanbaooDiaryFragment.onScrollStateChanged ~~~ " + scrollState);
				}
			}

			@Override
			public void onScroll(AbsHListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (DebugConfig.debug) {
					Log.v("QiLog", "com.jalritec.lanbaobao" + ".LanbaooDiaryFragment.onScroll ~~~ "
							+ firstVisibleItem + "$" + visibleItemCount + "$" + totalItemCount);
				}
				// Example: with photoNumOfMon [5, 8] and photoNumIndex 0, the flag is set when
				// position 5, the first photo of the second month, becomes the first visible item.
				if (photoNumOfMon != null && photoNumOfMon.size() > 0
						&& firstVisibleItem == photoNumOfMon.get(photoNumIndex)) {
					showPhotoDateNumHint = true;
				}
				lastFirstPhotoPosition = firstVisibleItem;
				if (DebugConfig.debug) {
					Log.v("QiLog", "com.jalritec.lanbaoo" + ".LanbaooAlbumFragment.onScroll firstVisibleItem ~~~ "
							+ (totalItemCount - firstVisibleItem) + "@" + firstVisibleItem);
				}
				// The end of the album counts as reached only when the last item is visible, at
				// most three items remain from the first visible one, and every month request has
				// been started.
				if (mAlbumViews != null && (totalItemCount - firstVisibleItem) <= 3
						&& totalItemCount == (firstVisibleItem + visibleItemCount)
						&& noMorePhoto) {
					lastFirstVisibleItem = -1;
				} else {
					if (DebugConfig.debug) {
						Log.v("QiLog", "com.jalritec.lanbaoo"
								+ ".LanbaooAlbumFragment.onScroll firstVisibleItem+visibleItemCount ~~~ "
								+ (firstVisibleItem + visibleItemCount) + "@" + totalItemCount);
					}
					// Recorded only while the last item is still off screen; at the end of a
					// still-loading album the previous value is kept.
					if (firstVisibleItem + visibleItemCount < totalItemCount) {
						lastFirstVisibleItem = firstVisibleItem;
					}
				}
				// show is true when at least one item lies past the visible range, and showLast
				// when at least two do; they decide whether the strip's right slots get text.
				setTopTimeData(firstVisibleItem, firstVisibleItem
						+ visibleItemCount < totalItemCount,
						firstVisibleItem + visibleItemCount + 1 < totalItemCount);
				// Progress is the index of the last visible item. For example, first visible 4
				// with 3 visible gives 6. When the last item is in view, the bar is set to the
				// full photoNum instead.
				hadReadProgressBar.setProgress(firstVisibleItem + visibleItemCount
						- 1);
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					hadReadProgressBar.setProgress(photoNum);
				}
				if (photoNum != 0) {
						if (lastFirstVisibleItem == -1) {
							hadReadPercent.setText("100%");
						} else {
							// Example: (4 + 3 - 1) / 20 = 0.3, rounded to "30%". The float cast
							// prevents integer division from giving 0.
							hadReadPercent.setText(Math
									.round(((float) (firstVisibleItem
											+ visibleItemCount - 1) / photoNum) * 100)
									+ "%");
						}
				} else {
					hadReadPercent.setText("0%");
				}
				// Position 0 overrides everything above, so the bar and percent always show zero
				// at the start.
				if (firstVisibleItem == 0) {
					hadReadProgressBar.setProgress(0);
					hadReadPercent.setText("0%");
					isFirstVisibleItem = true;
				} else {
					isFirstVisibleItem = false;
				}
			}
		});

		// The baby is read again to decide ownership: only an attention status equal to
		// "attention", ignoring case, marks another user's baby. Without a baby the screen opens
		// sign-in and finishes, but the rest of onCreate still runs.
		mAllBabyView = (AllBabyView) mCache
				.getAsObject("AllBabyView");
		if (mAllBabyView != null) {
			if (mAllBabyView.getAttentionStatus() != null
					&& mAllBabyView.getAttentionStatus()
							.equalsIgnoreCase("attention")) {
				if (DebugConfig.debug) {
				    Log.v("QiLog", "com.jalritec.lanbaoo" + ".LanbaooDiaryFragment.onCreate ~~~ "
							+ mAllBabyView.getAttentionStatus());
				}
				// 有关注标签 他人宝贝
				isMyBaby = false;
			}
		} else {
			// 没有数据 打开登录界面
			Intent choose = new Intent(this, LanbaooLogin.class);
			startActivity(choose);
			finish();
		}
		if (DebugConfig.debug) {
			Log.v("QiLog", "com.jalritec.lanbaoo"
					+ ".LanbaooEventFragment.onCreate isMyBaby ~~~ " + isMyBaby);
		}
		// Own babies get five menu entries (log, staggerer, choose, refresh, exit); other babies
		// get three (choose, refresh, exit). The switch below maps positions to these lists in
		// that order.
		if (isMyBaby) {
			mLanbaooMenuBar = new LanbaooMenuBar(this, getMyBabyMenuItemData(this));
		} else {
			mLanbaooMenuBar = new LanbaooMenuBar(this, getOtherMenuItemData(this));
		}
		mLanbaooMenuBar
				.setOnItemChangedListener(new LanbaooMenuBar.OnItemChangedListener() {

					@Override
					public void onItemChanged(int position) {
						Intent intent = new Intent();
						switch (position) {
						case 0:
							if (isMyBaby) {
								intent.setClass(LanbaooAlbumFragment.this,
										LanbaooDiaryFragment.class);
							} else {
								intent.setClass(LanbaooAlbumFragment.this,
										LanbaooBabyChoose.class);
							}
							startActivity(intent);
							mLanbaooMenu.dismiss();
							break;
						case 1:
							if (isMyBaby) {
								intent.setClass(LanbaooAlbumFragment.this,
										LanbaooEventFragment.class);
								startActivity(intent);
							} else {
								// Whatever its previous value, the list ends with stack-from-right
								// off before the album reloads.
								if (!listView.isStackFromRight()) {
									listView.setStackFromRight(true);
								}
								listView.setStackFromRight(false);
								// Reloading goes through LanbaooGetAlbumInfo, which resets the
								// counts and sets mAlbumViews to null, so the month results
								// rebuild the list from scratch.
								new LanbaooGetAlbumInfo().execute(mAllBabyView
										.getId().toString());
							}
							mLanbaooMenu.dismiss();
							break;
						case 2:
							if (isMyBaby) {
								intent.setClass(LanbaooAlbumFragment.this,
										LanbaooBabyChoose.class);
								startActivity(intent);
							} else {
								saveData = false;
								intent.setClass(LanbaooAlbumFragment.this,
										LanbaooLogin.class);
								startActivity(intent);
								// Logout keeps only the stored Login, with its password blanked,
								// then wipes the rest of the cache. It broadcasts EXIT_ACTION and
								// finishes; saveData is cleared first so onDestroy writes nothing
								// back.
								Login mLogin = (Login) mCache
										.getAsObject("Login");
								mLogin.setPassword("");
								mCache.clear();
								mCache.put("Login",
										mLogin);
								mCache.remove("AllBabyViews");
								sendBroadcast(new Intent()
										.setAction("EXIT_ACTION"));
								finish();
							}
							mLanbaooMenu.dismiss();
							break;
						case 3: // 刷新
							if (!listView.isStackFromRight()) {
								listView.setStackFromRight(true);
							}
							listView.setStackFromRight(false);
							// Refresh is reached at position 3, which only the own-baby menu has;
							// it fetches by baby id.
							new LanbaooGetAlbumInfo().execute(mAllBabyView
									.getId().toString());
							mLanbaooMenu.dismiss();
							break;
						case 4: // 登出
							saveData = false;
							intent.setClass(LanbaooAlbumFragment.this,
									LanbaooLogin.class);
							startActivity(intent);
							Login mLogin = (Login) mCache
									.getAsObject("Login");
							mLogin.setPassword("");
							mCache.clear();
							mCache.put("Login", mLogin);
							mCache.remove("AllBabyViews");
							sendBroadcast(new Intent()
									.setAction("EXIT_ACTION"));
							finish();
							mLanbaooMenu.dismiss();
							break;
						}
					}
				});

		// Created last, after the menu bar has its listener. The listener and onKeyDown both use
		// this field, so neither works before onCreate ends.
		mLanbaooMenu = new LanbaooMenu(this, mLanbaooMenuBar);

	}
	
	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * Back opens the baby chooser before the default handling runs. Menu shows the navigation
	 * menu. Right says there is nothing more only when the end was reached after every month was
	 * requested, and left gives a hint at the first item. Every key is then passed on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, LanbaooBabyChoose.class);
			startActivity(intent);
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mLanbaooMenu.show();
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (DebugConfig.debug) {
				Log.v("QiLog", "com.jalritec.lanbaoo" + ".LanbaooAlbumFragment.onKeyDown ~~~ "
					+ noMorePhoto + "@" + lastFirstVisibleItem);
			}
			if (noMorePhoto && lastFirstVisibleItem == -1) {
				showMsg("没有更多了哦～");
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (isFirstVisibleItem) {
				showMsg("这里是第一页哦～", 3);
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds one map per entry, each with "Bg" (normal and highlighted background pair), "text"
	 * (string resource id) and "drawableTop" (icon pair). List order fixes the positions the menu
	 * listener switches on.
	 */
	private List<Map<String, Object>> getMyBabyMenuItemData(
			Context context) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Bg",
				LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv,
						R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_log);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(
				context, R.drawable.menu_log2_tv, R.drawable.menu_log_tv));
		items.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg",
				LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv,
						R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_staggerer);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(
				context, R.drawable.menu_staggerer2_tv,
				R.drawable.menu_staggerer_tv));
		items.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg",
				LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv,
						R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_choose);
		map.put("drawableTop",
				LanbaooHelper.LanbaooDrawableList(context,
						R.drawable.menu_choose2_tv,
						R.drawable.menu_choose_tv));
		items.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg",
				LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv,
						R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_refresh);
		map.put("drawableTop",
				LanbaooHelper.LanbaooDrawableList(context,
						R.drawable.menu_refresh2_tv,
						R.drawable.menu_refresh_tv));
		items.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg",
				LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv,
						R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_exit);
		map.put("drawableTop",
				LanbaooHelper.LanbaooDrawableList(context,
						R.drawable.menu_logout2_tv,
						R.drawable.menu_logout_tv));
		items.add(map);
		return items;
	}

	/**
	 * Same entry format as the own-baby list, with only the choose, refresh and exit entries, so
	 * positions 0 to 2 mean choose, refresh and logout.
	 */
	private List<Map<String, Object>> getOtherMenuItemData(Context context) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Bg",
				LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv,
						R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_choose);
		map.put("drawableTop",
				LanbaooHelper.LanbaooDrawableList(context,
						R.drawable.menu_choose2_tv,
						R.drawable.menu_choose_tv));
		items.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg",
				LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv,
						R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_refresh);
		map.put("drawableTop",
				LanbaooHelper.LanbaooDrawableList(context,
						R.drawable.menu_refresh2_tv,
						R.drawable.menu_refresh_tv));
		items.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg",
				LanbaooHelper.LanbaooDrawableList(context, R.drawable.menu_white_tv,
						R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_exit);
		map.put("drawableTop",
				LanbaooHelper.LanbaooDrawableList(context,
						R.drawable.menu_logout2_tv,
						R.drawable.menu_logout_tv));
		items.add(map);
		return items;
	}
	
	/**
	 * Every slot formats the first visible photo's date against the birthdate through
	 * getBabyTopTime, and the last argument gives the slot's offset. Example: with
	 * firstVisibleItem 1 the far-left slot is blank, because it needs an index above 1, and the
	 * left slot uses -1. The main slot calls get(firstVisibleItem) without a range check.
	 */
	private void setTopTimeData(int firstVisibleItem, Boolean show,
			Boolean showLast) {
		if (mAlbumViews != null) {
			if (firstVisibleItem > 1
					&& firstVisibleItem <= mAlbumViews.size() - 1) {
				topItem.getmLLeftText().setText(
						getBabyTopTime(mAlbumViews.get(firstVisibleItem)
								.getPhotoDate(), mAllBabyView.getBirthdate(), -2));
			} else {
				topItem.getmLLeftText().setText("");
			}
			if (firstVisibleItem > 0
					&& firstVisibleItem <= mAlbumViews.size() - 1) {
				topItem.getmLeftText().setText(
						getBabyTopTime(mAlbumViews.get(firstVisibleItem)
								.getPhotoDate(), mAllBabyView.getBirthdate(), -1));
			} else {
				topItem.getmLeftText().setText("");
			}
			if (mAlbumViews != null) {
				topItem.getmMainText().setText(
						getBabyTopTime(mAlbumViews.get(firstVisibleItem)
								.getPhotoDate(), mAllBabyView.getBirthdate(), 0));
			} else {
				topItem.getmMainText().setText("");
			}
			// The right slots are filled only when the caller reports enough items beyond the
			// visible range; the month loader passes true and false.
			if (show) {
				topItem.getmRightText().setText(
						getBabyTopTime(mAlbumViews.get(firstVisibleItem)
								.getPhotoDate(), mAllBabyView.getBirthdate(), 1));
			} else {
				topItem.getmRightText().setText("");
			}
			if (showLast) {
				topItem.getmRRightText().setText(
						getBabyTopTime(mAlbumViews.get(firstVisibleItem)
								.getPhotoDate(), mAllBabyView.getBirthdate(), 2));
			} else {
				topItem.getmRRightText().setText("");
			}
		}
	}

	/**
	 * The saved offset is the first child's getTop value, which onCreate later passes back as the
	 * left offset. Keys follow the same own-baby and other-baby split as onCreate.
	 */
	@Override
	public void onDestroy() {
		if (saveData) {

			int index = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			// 数据“缓存”
			if (mAllBabyView.getAttentionStatus() == null) {
				mCache.put("AlbumIndex" + mAllBabyView.getId(),
						index + "");
				mCache.put("AlbumTop" + mAllBabyView.getId(),
						top + "");
				mCache.put("AlbumView" + mAllBabyView.getId(),
						mAlbumViews);
				mCache.put("photoNum" + mAllBabyView.getId(),
						photoNum + "");
			} else {
				mCache.put("AlbumIndexAttention"
						+ mAllBabyView.getTimelineId(), index
						+ "");
				mCache.put("AlbumTopAttention"
						+ mAllBabyView.getTimelineId(), top
						+ "");
				mCache.put("AlbumViewAttention"
						+ mAllBabyView.getTimelineId(), mAlbumViews);
				mCache.put("photoNum"
						+ mAllBabyView.getTimelineId(), photoNum
						+ "");
			}
		}
		super.onDestroy();
	}
	
	/**
	 * First stage of loading. It fetches one summary per month (year, month, photo count) for the
	 * given tid. The loading dialog it shows is dismissed here on failure or an empty reply,
	 * otherwise by the first successful month result.
	 */
	class LanbaooGetAlbumInfo extends
			AsyncTask<String, Void, List<AlbumView>> {
		String tids;
		int mHttpStatusCode;

		@Override
		protected void onPreExecute() {
			showLoadingProgressDialog();
		}

		@Override
		protected List<AlbumView> doInBackground(String... params) {
			tids = params[0];
			List<AlbumView> mAlbumView = null;
			try {
				HttpEntity<?> requestEntity = new HttpEntity<Object>(
						requestHeaders);
				RestTemplate restTemplate = new RestTemplate();
				restTemplate.getMessageConverters().add(
						new StringHttpMessageConverter());
				restTemplate.getMessageConverters().add(
						new MappingJackson2HttpMessageConverter());
				// RestTemplate expands {tid} from the trailing argument, and requestHeaders comes
				// from the base class.
				ResponseEntity<AlbumView[]> response = restTemplate
						.exchange(
								"https://www.photoapp.example/mobile/album/?tid={tid}",
								HttpMethod.GET,
								requestEntity,
								AlbumView[].class,
								tids);
				// Failures set the status to -1 and return null, which onPostExecute reports as a
				// network error.
				mHttpStatusCode = response.getStatusCode().value();
				mAlbumView = Arrays.asList(response.getBody());
			} catch (RestClientException e) {
				mHttpStatusCode = -1;
				if (DebugConfig.debug) {
					Log.v("QiLog", "LoginActivity$LanbaooPost.doInBackground e ~~~ "
						+ e.getMessage());
				}
			}
			return mAlbumView;
		}

		@Override
		protected void onPostExecute(List<AlbumView> mAlbumView) {
			// Only a RestClientException sets -1. The default RestTemplate error handler raises
			// one for 4xx and 5xx replies, so those are also shown as the network error.
			if (mHttpStatusCode == -1) {
				dismissProgressDialog();
				showMsg("网络异常，请检查网络");
			} else {
				if (mHttpStatusCode == 200 && mAlbumView != null
						&& mAlbumView.size() > 0) {
					// A load (a refresh too) counts and lists the months and their photos anew.
					photoNum = 0;
					photoDateNumOfMon.clear();
					photoNumOfMon.clear();
					mAlbumViews = null;
					// Example: months of 5 and 3 photos give photoNum 5 then 8, the map {5: first
					// label, 8: second label} and the list [5, 8]; the progress maximum becomes 8.
					for (int i = 0; i < mAlbumView.size(); i++) {
						photoNum += mAlbumView.get(i).getMonthlyNum();
						photoDateNumOfMon.put(photoNum, mAlbumView.get(i)
								.getPhotoYear()
								+ "年"
								+ mAlbumView.get(i).getPhotoMonth()
								+ "月"
								+ " 共"
								+ mAlbumView.get(i).getMonthlyNum()
								+ "张"
								);
						photoNumOfMon.add(photoNum);
					}
					hadReadProgressBar.setMax(photoNum);
					// Starts one month request per summary, in summary order. The photos are
					// appended in the order the requests complete, and both flags are set as soon
					// as the last request has started.
					for (int i = 0; i < mAlbumView.size(); i++) {
						new LanbaooGetAlbumMonth()
								.execute(mAlbumView.get(i));
						if (i == mAlbumView.size() - 1) {
							getAllDataOK = true;
							noMorePhoto = true;
						}
					}
				} else if (mHttpStatusCode == 200) {
					dismissProgressDialog();
				} else {
					dismissProgressDialog();
				}
			}
		}

	}

	/**
	 * Second stage of loading. It fetches one month's photos using the baby id and the year and
	 * month taken from a summary.
	 */
	class LanbaooGetAlbumMonth extends
			AsyncTask<AlbumView, Void, List<AlbumView>> {
		AlbumView mAlbumView;
		int mHttpStatusCode;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<AlbumView> doInBackground(AlbumView... params) {
			mAlbumView = params[0];
			List<AlbumView> list = null;
			try {
				HttpEntity<?> requestEntity = new HttpEntity<Object>(
						requestHeaders);
				RestTemplate restTemplate = new RestTemplate();
				restTemplate.getMessageConverters().add(
						new StringHttpMessageConverter());
				restTemplate.getMessageConverters().add(
						new MappingJackson2HttpMessageConverter());
				ResponseEntity<AlbumView[]> response = restTemplate
						.exchange(
								"https://www.photoapp.example/mobile/album/month?tid={tid}&photoYear={photoYear}&photoMonth={photoMonth}",
								HttpMethod.GET,
								requestEntity,
								AlbumView[].class,
								mAllBabyView.getId(),
								mAlbumView.getPhotoYear(),
								mAlbumView.getPhotoMonth());
				mHttpStatusCode = response.getStatusCode().value();
				list = Arrays.asList(response.getBody());
			} catch (RestClientException e) {
				mHttpStatusCode = -1;
				if (DebugConfig.debug) {
					Log.v("QiLog", "LoginActivity$LanbaooPost.doInBackground e ~~~ "
						+ e.getMessage());
				}
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<AlbumView> monthAlbumViews) {
			if (mHttpStatusCode == -1) {
				dismissProgressDialog();
				showMsg("网络异常，请检查网络");
			} else {
				if (mHttpStatusCode == 200 && monthAlbumViews != null
						&& monthAlbumViews.size() > 0) {
					// The first successful month dismisses the loading dialog.
					dismissProgressDialog();
					// The first month to arrive creates the list; later ones append, and the first
					// of those resets the date strip to item 0 once all requests have been started.
					if (LanbaooAlbumFragment.this.mAlbumViews == null) {
						LanbaooAlbumFragment.this.mAlbumViews = new ArrayList<AlbumView>(
								monthAlbumViews);
					} else {
						LanbaooAlbumFragment.this.mAlbumViews
								.addAll(new ArrayList<AlbumView>(monthAlbumViews));
						// The "hint" counter decides whether the menu hint appears. It shows when
						// the counter is absent or at most 3, and the counter goes up every time.
						// Example: absent shows and stores 1, "3" shows and stores 4, "4" stays
						// silent and stores 5.
						if (LanbaooAlbumFragment.this.getAllDataOK) {
							setTopTimeData(0, true, false);
							// photoNumOfMon.get(0) is the first month's running total, so this
							// toasts the first month's label.
							showLanbaooToast(photoDateNumOfMon.get(photoNumOfMon.get(0)));
							photoNumIndex = 0;
							LanbaooAlbumFragment.this.getAllDataOK = false;
							String mHintTime = mCache.getAsString("hint");
							if (mHintTime != null) {
								if (Integer.valueOf(mHintTime) <= 3) {
									if (isMyBaby) {
										showMsg("按菜单键可以看日志和大事件哦～", 5);
									} else {
										showMsg("按菜单键可以切换宝贝哦～", 5);
									}
								}
								mCache.put("hint",
										(Integer.valueOf(mHintTime) + 1 + ""));
							} else {
								if (isMyBaby) {
									showMsg("按菜单键可以看日志和大事件哦～", 5);
								} else {
									showMsg("按菜单键可以切换宝贝哦～", 5);
								}
								mCache.put("hint", "1");
							}
						}
					}
					// The adapter receives the whole accumulated list after each successful month.
					mAdapterAlbumView.fresh(LanbaooAlbumFragment.this, mAlbumViews);
				} else if (mHttpStatusCode == 200) {
					dismissProgressDialog();
				} else {
					dismissProgressDialog();
				}
			}
		}

	}

}
