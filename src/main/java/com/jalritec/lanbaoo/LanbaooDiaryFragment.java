/*
 * Shows one baby's diary as a horizontally scrolling list, read from the server in pages of ten
 * and kept in the local cache between visits. onCreate reads the chosen baby and user from mCache,
 * sending the user to login when no baby is cached. It builds the whole layout in code, then
 * either restores the cached list and scroll position or starts LanbaooGetHttp for page one.
 * Scrolling drives the top time strip through setTopTimeData, the bottom reading-progress bar, and
 * LanbaooGetMoreDiary, which appends further pages; the getdata flag keeps scrolling from starting
 * a second page load while one is pending. The menu bar and D-pad keys navigate, refresh or log
 * out, and onDestroy writes the list and position back unless saveData was cleared.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.jalritec.LanbaooView.TopItem;
import com.jalritec.adapter.AdapterDiaryView;
import com.jalritec.adapter.AdapterMenu;
import com.jalritec.adapter.AdapterTop;
import com.jalritec.data.AllBabyView;
import com.jalritec.data.DiaryView;
import com.jalritec.data.UserView;
import com.jalritec.demo.LanbaooBase;
import com.jalritec.rest.Login;
import com.jalritec.widgets.LanbaooGridView;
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

/**
 * Extends LanbaooBase; mCache, requestHeaders, mHttpStatusCode, getBabyTopTime and the message and
 * dialog helpers used below are not declared here and come from that parent.
 */
public class LanbaooDiaryFragment extends LanbaooBase {
	/**
	 * Loaded diary entries in display order. Null until the cache or the first page fills it, then
	 * grown in place by each extra page, so its size decides the next page number.
	 */
	private List<DiaryView> mDiaryViews;
	private HashMap<String, String> FamilyRoleNameHashMap;
	private AdapterTop mAdapterTop;
	private TopItem topItem;
	private int lastVisibleItemCount = 1;
	/**
	 * Gate for LanbaooGetMoreDiary: cleared just before a page request starts and set again only
	 * when a full page arrives, a first page loads, or the request fails.
	 */
	private boolean getdata = true;
	private boolean noMoreDiary = false;
	/**
	 * Entries per page. Also sets the prefetch point: a new page is requested once pageSize / 2 =
	 * 5 or fewer entries remain from the first visible one.
	 */
	private int pageSize = 10;
	private AdapterDiaryView mAdapterDiaryView;
	private SimpleDateFormat dateformat;
	private RelativeLayout mainLayout;
	private LinearLayout topLayout;
	private HListView toplistView;
	private HListView listView;
	private TextView bookLeft;
	private TextView bookRight;
	private LinearLayout bookLeftLayout;
	private LinearLayout bookRightLayout;
	/**
	 * False only when the cached baby's attention status equals "attention" in any letter case; it
	 * chooses the menu items and what each menu position does.
	 */
	private boolean isMyBaby = true;
	/**
	 * True while position 0 is the first visible entry; drives the first-page hint on the left key
	 * or a rightward swipe.
	 */
	private boolean isFirstVisibleItem = true;
	private TextView tv_chooseBaby;
	private BitmapUtils bitmapUtils;
	/**
	 * Set when the first page comes back empty; the next key press then finishes the activity.
	 */
	private boolean noDiary;
	/**
	 * When false, onDestroy skips writing the position and list to the cache; cleared on logout
	 * and when no baby is cached.
	 */
	private boolean saveData = true;
	/**
	 * First visible position from the last scroll that still had entries beyond the screen, or -1
	 * once the last of all records is on screen; -1 triggers the no-more hint.
	 */
	private int lastFirstVisibleItem;
	private RelativeLayout ListLayout;
	private AdapterMenu mAdapterMenu;
	private RelativeLayout.LayoutParams topItemRLP;
	private RelativeLayout bottomLayout;
	private RelativeLayout.LayoutParams bottomLayoutRLP;
	private RelativeLayout.LayoutParams hadReadRLP;
	private TextView hadRead;
	private TextView hadReadPercent;
	private RelativeLayout.LayoutParams hadReadPercentRLP;
	private ProgressBar hadReadProgressBar;
	private RelativeLayout.LayoutParams hadReadProgressBarRLP;
	private SpannableString hadReadSpannableString;
	private ForegroundColorSpan foregroundColorSpan;
	private LanbaooMenu mLanbaooMenu;
	private HListView PuplistView;
	private LanbaooMenuBar mLanbaooMenuBar;
	private AllBabyView mAllBabyView;
	/**
	 * Saved scroll position, read back as strings and parsed into the two int fields below; a
	 * missing key gives index 0 and offset 0.
	 */
	private String mIndex;
	private String mTopPosition;
	private int mListViewIndex;
	private int mListViewTopPosition;
	private UserView userView;
	/**
	 * Selected row of listView whose diary item is shown, or null; the D-pad handlers move focus
	 * inside this row's holder.
	 */
	private View currentSelectView;
	/**
	 * Taken at creation and again at each first-page load (a refresh too), and sent with every
	 * page request, so all pages of one load are asked for against the same time point.
	 */
	private Long timePoint;
	private PopupWindow popupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		timePoint = new Date(System.currentTimeMillis()).getTime();
		// The cached baby decides everything below: its id keys the saved list and position, and
		// its total record count bounds paging and progress.
		mAllBabyView = (AllBabyView) mCache.getAsObject("AllBabyView");
		if (mAllBabyView != null) {
			if (mAllBabyView.getAttentionStatus() != null
					&& mAllBabyView.getAttentionStatus().equalsIgnoreCase(
							"attention")) {
				if (DebugConfig.debug)
					Log.v("QiLog",
							"com.jalritec.lanbaoo.LanbaooDiaryFragment.onCreate ~~~ "
									+ mAllBabyView.getAttentionStatus());
				isMyBaby = false;
			}
		} else {
			// With no cached baby there is nothing to show, so go to login and finish; clearing
			// saveData keeps onDestroy, which reads mAllBabyView, from saving.
			Intent choose = new Intent(LanbaooDiaryFragment.this,
					LanbaooLogin.class);
			startActivity(choose);
			finish();
			saveData = false;
			return;
		}
		// Its user id is sent as uid with every page request.
		userView = (UserView) mCache.getAsObject("UserView");
		if (DebugConfig.debug)
			Log.v("QiLog",
					"com.jalritec.lanbaobao.LanbaooDiaryFragment.onCreate ~~~ "
							+ mAllBabyView.getId());
		if (DebugConfig.debug)
			Log.v("QiLog",
					"com.jalritec.lanbaobao.LanbaooDiaryFragment.onCreate ~~~ "
							+ userView.getUserId());

		// Passed unchanged to AdapterDiaryView; null if the starting intent carried no such extra.
		FamilyRoleNameHashMap = (HashMap<String, String>) intent
				.getSerializableExtra("FamilyRoleNameHashMap");
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		bitmapUtils = new BitmapUtils(this);
		tv_chooseBaby = new TextView(this);
		mainLayout = new RelativeLayout(this);
		topLayout = new LinearLayout(this);
		ListLayout = new RelativeLayout(this);
		bottomLayout = new RelativeLayout(this);
		// Fixed ids let RelativeLayout rules name siblings: 12 is the bottom bar the list sits
		// above, 99 the top strip it sits below, 13 and 15 the progress labels, 111 the root,
		// later the container for the no-diary fragment.
		bottomLayout.setId(12);
		tv_chooseBaby.setText("选择宝贝");
		tv_chooseBaby.setTextSize(LanbaooHelper.px2sp(60));
		tv_chooseBaby.setTextColor(Color.parseColor("#333333"));
		LayoutParams RLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RLP.leftMargin = LanbaooHelper.px2dip(40);
		RLP.topMargin = LanbaooHelper.px2dip(40);

		mainLayout.setBackgroundResource(R.drawable.bg_tv);
		topLayout.setBackgroundResource(R.drawable.timeline_tv);
		topLayout.setId(99);
		mainLayout.setId(111);
		LayoutParams topRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LayoutParams layoutParamsLeft = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsLeft.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsLeft.topMargin = LanbaooHelper.px2dip(140);
		LayoutParams layoutParamsRight = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsRight.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainLayout.addView(topLayout, topRLP);
		bookLeftLayout = new LinearLayout(this);
		bookRightLayout = new LinearLayout(this);
		bookLeftLayout.setPadding(LanbaooHelper.px2dip(20), 0,
				LanbaooHelper.px2dip(20), 0);
		bookRightLayout.setPadding(LanbaooHelper.px2dip(20), 0,
				LanbaooHelper.px2dip(20), 0);
		bookLeft = new TextView(this);
		bookLeft.setTextSize(LanbaooHelper.px2dip(100));
		bookLeftLayout.addView(bookLeft, new LinearLayout.LayoutParams(
				LanbaooHelper.px2dip(578), LanbaooHelper.px2dip(700)));
		bookRight = new TextView(this);
		bookRight.setTextSize(LanbaooHelper.px2dip(100));
		bookRightLayout.setOrientation(LinearLayout.VERTICAL);

		setContentView(mainLayout);

		toplistView = new HListView(this);
		// mDiaryViews is still null here, so with position -1 each of the five entries gets the
		// text "demo".
		mAdapterTop = new AdapterTop(this, getTopItemData(-1));
		toplistView.setAdapter(mAdapterTop);

		// Five-slot time strip at the top, filled by setTopTimeData as the list scrolls.
		topItem = new TopItem(this);
		topItemRLP = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LanbaooHelper.px2dip(100));
		topLayout.addView(topItem, topItemRLP);
		listView = new HListView(this);
		// The list passed here is still null; the adapter gets real data later through fresh(),
		// from the cache branch below or from LanbaooGetHttp.
		mAdapterDiaryView = new AdapterDiaryView(this, mDiaryViews,
				mAllBabyView, FamilyRoleNameHashMap);

		listView.setAdapter(mAdapterDiaryView);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setPadding(0, 0, 0, 0);
		listView.setId(11);
		LayoutParams ListRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The list fills the space between the top strip and the bottom bar, which is why both ids
		// are set before this rule.
		ListRLP.addRule(RelativeLayout.BELOW, topLayout.getId());
		ListRLP.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
		ListRLP.topMargin = LanbaooHelper.px2dip(30);
		mainLayout.addView(listView, ListRLP);

		hadRead = new TextView(this);
		hadRead.setTextColor(Color.parseColor("#000000"));
		hadRead.setTextSize(LanbaooHelper.px2sp(40));
		hadReadPercent = new TextView(this);
		hadReadPercent.setTextColor(Color.parseColor("#0099FF"));
		hadReadPercent.setTextSize(LanbaooHelper.px2sp(60));
		hadReadPercent.setText("36%");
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
		hadReadPercentRLP.addRule(RelativeLayout.RIGHT_OF, hadRead.getId());
		hadReadPercentRLP.addRule(RelativeLayout.CENTER_VERTICAL);
		hadReadPercentRLP.leftMargin = LanbaooHelper.px2dip(10);
		bottomLayout.addView(hadReadPercent, hadReadPercentRLP);

		hadReadProgressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		// The maximum is the baby's total record count, so progress values set in onScroll are
		// item positions, not percentages.
		hadReadProgressBar.setMax(mAllBabyView.getTotalRecords().intValue());
		hadReadProgressBar.setMinimumHeight(LanbaooHelper.px2dip(50));
		hadReadProgressBar.setProgressDrawable(this.getResources().getDrawable(
				R.drawable.progress_horizontal));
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
		// Cache keys gain an "Attention" infix whenever the attention status is non-null;
		// onDestroy chooses keys with the same test, so the two must stay in step.
		if (mAllBabyView.getAttentionStatus() == null) {
			mIndex = mCache.getAsString("DiaryIndex" + mAllBabyView.getId());
			mTopPosition = mCache.getAsString("DiaryTop" + mAllBabyView.getId());
			mListViewIndex = mIndex == null ? 0 : Integer.valueOf(mIndex);
			mListViewTopPosition = mTopPosition == null ? 0 : Integer
					.valueOf(mTopPosition);
			mDiaryViews = (ArrayList<DiaryView>) mCache
					.getAsObject("DiaryView" + mAllBabyView.getId());// 直接获取该对象

		} else {
			mIndex = mCache.getAsString("DiaryIndexAttention"
					+ mAllBabyView.getId());
			mTopPosition = mCache.getAsString("DiaryTopAttention"
					+ mAllBabyView.getId());
			mListViewIndex = mIndex == null ? 0 : Integer.valueOf(mIndex);
			mListViewTopPosition = mTopPosition == null ? 0 : Integer
					.valueOf(mTopPosition);
			mDiaryViews = (ArrayList<DiaryView>) mCache
					.getAsObject("DiaryViewAttention" + mAllBabyView.getId());// 直接获取该对象
		}

		// No cached list means fetch page one; otherwise show the cached list and jump back to the
		// saved first visible item and its pixel offset.
		if (mDiaryViews == null)
			new LanbaooGetHttp().execute();
		else {
			mAdapterDiaryView.fresh(this, mDiaryViews, mAllBabyView);
			listView.setSelectionFromLeft(mListViewIndex, mListViewTopPosition);
			// Delayed one second and shown only when the saved index is not 0, that is, when a
			// later position was saved.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (mListViewIndex != 0)
						showLanbaooToastLast("上次看到这里哦~");
				}
			}, 1000);

		}
		// Lets views inside a row take focus, which the D-pad handlers in onKeyDown rely on.
		listView.setItemsCanFocus(true);
		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View childView, int position, long id) {
				// 当前选择的childView
				if (childView.getTag() != null) {
					// Only a row whose diary item exists and is shown becomes the focus target for
					// D-pad up and down; any other selection clears it.
					AdapterDiaryView.ViewHolder holder = (AdapterDiaryView.ViewHolder) childView
							.getTag();
					if (holder.mLanbaooDiaryItem != null
							&& holder.mLanbaooDiaryItem.isShown()) {
						currentSelectView = childView;
					} else {
						currentSelectView = null;
					}
				} else {
					currentSelectView = null;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});
		listView.setOnScrollListener(new AbsHListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsHListView view, int scrollState) {
				if (DebugConfig.debug)
					Log.v("QiLog",
							"com.jalritec.lanbaobao.LanbaooDiaryFragment.onScrollStateChanged ~~~ "
									+ scrollState);
			}

			@Override
			public void onScroll(AbsHListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if (DebugConfig.debug)
					Log.v("QiLog",
							"com.jalritec.lanbaobao.LanbaooDiaryFragment.onScroll ~~~ "
									+ firstVisibleItem + "$" + visibleItemCount
									+ "$" + totalItemCount);
				if (firstVisibleItem == 0)
					isFirstVisibleItem = true;
				else
					isFirstVisibleItem = false;

				// show is true while at least one entry lies past the last visible one, showlast
				// while at least two do; e.g. first 3, 4 visible, 10 total gives 7 < 10 and 8 <
				// 10, so both are true.
				setTopTimeData(
						firstVisibleItem,
						firstVisibleItem + visibleItemCount < totalItemCount,
						firstVisibleItem + visibleItemCount + 1 < totalItemCount);
				hadReadProgressBar.setProgress(firstVisibleItem);
				hadReadPercent.setText(firstVisibleItem + "%");
				if (DebugConfig.debug)
					Log.v("QiLog",
							"com.jalritec.lanbaobao.LanbaooDiaryFragment.onScroll totalItemCount-firstVisibleItem= ~~~ "
									+ (totalItemCount - firstVisibleItem));
				// The next page is requested only when a full page is loaded, five or fewer
				// entries remain from the first visible one, not all records are loaded and no
				// load is pending; e.g. 20 loaded, first visible 15: 20 - 15 = 5, so page 3 is
				// requested.
				if (mDiaryViews != null
						&& mDiaryViews.size() >= pageSize
						&& (totalItemCount - firstVisibleItem) <= pageSize / 2
						&& totalItemCount != mAllBabyView.getTotalRecords()
								.intValue() && getdata) {
					// Cleared before execute so the scroll events that keep arriving meanwhile do
					// not start duplicates.
					getdata = false;
					new LanbaooGetMoreDiary().execute();
					if (DebugConfig.debug)
						Log.v("QiLog",
								"com.jalritec.lanbaobao.LanbaooDiaryFragment.onScroll ~~~ LanbaooGetMoreDiary().execute ()");
				}
				// The end counts as reached only when the last loaded entry is on screen, three or
				// fewer entries remain from the first visible one, and the loaded count equals the
				// total record count.
				if (mDiaryViews != null
						&& totalItemCount - firstVisibleItem <= 3
						&& totalItemCount == firstVisibleItem
								+ visibleItemCount
						&& totalItemCount == mAllBabyView.getTotalRecords()
								.longValue()) {
					lastFirstVisibleItem = -1;

				} else {
					// Otherwise the position is kept only while entries remain past the screen, so
					// the previous value stays when the last loaded entry is visible but more
					// records are still to come.
					if (firstVisibleItem + visibleItemCount < totalItemCount)
						lastFirstVisibleItem = firstVisibleItem;
				}
				// Progress is the position of the last visible entry.
				hadReadProgressBar.setProgress(firstVisibleItem
						+ visibleItemCount - 1);
				if (mDiaryViews != null && mDiaryViews.size() > 0) {
					if (lastFirstVisibleItem == -1) {

						hadReadPercent.setText("100%");
						if (mAllBabyView.getTotalRecords() != null)
							hadReadProgressBar.setProgress(mAllBabyView
									.getTotalRecords().intValue());
						else
							hadReadProgressBar.setProgress(mDiaryViews.size());
					} else {

						// With a total record count it is the denominator and the result is capped
						// at 100%; without one the loaded list size is used and the result is not
						// capped.
						if (mAllBabyView.getTotalRecords() != null) {
							// Last visible position over the total count: first 4, 3 visible, 40
							// records gives 6 / 40 * 100 = 15, shown as "15%".
							int per = Math
									.round(((float) (firstVisibleItem
											+ visibleItemCount - 1) / (float) (mAllBabyView
											.getTotalRecords()
											.longValue()) * 100));
							if (per < 100)
								hadReadPercent.setText(per + "%");
							else
								hadReadPercent.setText("100%");

						} else
							hadReadPercent
									.setText(Math
											.round(((float) (firstVisibleItem
													+ visibleItemCount - 1) / (float) (mDiaryViews
													.size()) * 100)) + "%");
					}
				} else {
					hadReadPercent.setText("0%");
				}
				// At the front the display always reads 0%, overriding every value set above.
				if (firstVisibleItem == 0) {
					hadReadProgressBar.setProgress(0);
					hadReadPercent.setText("0%");
				}

			}

		});

		// The own-baby bar lists five items and the other bar three; positions in the listener
		// below are read against whichever list was chosen here.
		if (isMyBaby) {
			mLanbaooMenuBar = new LanbaooMenuBar(this,
					getMyBabyMenuItemData(this));
		} else {
			mLanbaooMenuBar = new LanbaooMenuBar(this,
					getOtherMenuItemData(this));
		}

		mLanbaooMenuBar
				.setOnItemChangedListener(new LanbaooMenuBar.OnItemChangedListener() {
					@Override
					public void onItemChanged(int position) {
						Intent intent = new Intent();
						// Meaning depends on isMyBaby: own baby 0 album, 1 LanbaooEventFragment, 2
						// baby chooser, 3 refresh, 4 logout; other baby 0 baby chooser, 1 refresh,
						// 2 logout. Cases 3 and 4 are reached only with the five-item bar.
						switch (position) {
						case 0:
							if (isMyBaby) {
								intent.setClass(LanbaooDiaryFragment.this,
										LanbaooAlbumFragment.class);

							} else {
								intent.setClass(LanbaooDiaryFragment.this,
										LanbaooBabyChoose.class);
							}
							startActivity(intent);
							mLanbaooMenu.dismiss();
							break;
						case 1:
							if (isMyBaby) {
								intent.setClass(LanbaooDiaryFragment.this,
										LanbaooEventFragment.class);
								startActivity(intent);
							} else {
								// Ends with stacking from the left; flipping to true first makes
								// the final false always a change of value. Page one is then
								// fetched again under a new time point.
								if (!listView.isStackFromRight())
									listView.setStackFromRight(true);
								listView.setStackFromRight(false);
								new LanbaooGetHttp().execute();
							}
							mLanbaooMenu.dismiss();
							break;
						case 2:
							if (isMyBaby) {
								intent.setClass(LanbaooDiaryFragment.this,
										LanbaooBabyChoose.class);
								startActivity(intent);

							} else {
								// Logout keeps only the Login record with its password blanked,
								// clears saveData so onDestroy writes nothing back into the
								// emptied cache, and broadcasts EXIT_ACTION before finishing.
								saveData = false;
								Login login = (Login) mCache
										.getAsObject("Login");
								login.setPassword("");
								mCache.clear();
								mCache.put("Login", login);
								mCache.remove("AllBabyViews");
								intent.setClass(LanbaooDiaryFragment.this,
										LanbaooLogin.class);
								startActivity(intent);
								sendBroadcast(new Intent().setAction("EXIT_ACTION"));
								finish();

							}
							mLanbaooMenu.dismiss();
							break;
						case 3:
							if (!listView.isStackFromRight())
								listView.setStackFromRight(true);
							listView.setStackFromRight(false);
							new LanbaooGetHttp().execute();
							mLanbaooMenu.dismiss();
							break;
						case 4:
							// Same logout steps as the other-baby case 2.
							saveData = false;
							Login login = (Login) mCache.getAsObject("Login");
							login.setPassword("");
							mCache.clear();
							mCache.put("Login", login);
							mCache.remove("AllBabyViews");
							intent.setClass(LanbaooDiaryFragment.this,
									LanbaooLogin.class);
							startActivity(intent);
							sendBroadcast(new Intent().setAction("EXIT_ACTION"));
							finish();

							mLanbaooMenu.dismiss();
							break;
						default:
							break;
						}

					}
				});

		PuplistView = new HListView(this);
		// The menu wraps the menu bar; the MENU key shows it and each handled choice dismisses it.
		mLanbaooMenu = new LanbaooMenu(this, mLanbaooMenuBar);

		PuplistView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						switch (position) {
						case 0:
							intent.setClass(LanbaooDiaryFragment.this,
									LanbaooAlbumFragment.class);
							startActivity(intent);
							mLanbaooMenu.dismiss();
							break;
						case 1:
							intent.setClass(LanbaooDiaryFragment.this,
									LanbaooEventFragment.class);
							startActivity(intent);
							mLanbaooMenu.dismiss();
							break;
						case 2:
							intent.setClass(LanbaooDiaryFragment.this,
									LanbaooBabyChoose.class);
							startActivity(intent);
							mLanbaooMenu.dismiss();
							break;
						case 3:

							mLanbaooMenu.dismiss();
							break;
						case 4:
							finish();
							mLanbaooMenu.dismiss();
							break;

						default:
							break;
						}

					}
				});
	}

	/**
	 * Fills the strip's five slots from the entry at postion alone: each slot passes that entry's
	 * created date and birth date to getBabyTopTime, with offsets -2, -1, 0, 1 and 2 from far left
	 * to far right.
	 */
	private void setTopTimeData(int postion, Boolean show, Boolean showlast) {
		if (mDiaryViews != null) {
			// The left slots stay blank near the front: far left needs postion > 1, the next needs
			// postion > 0, and both need postion inside the list.
			if (postion > 1 && postion <= mDiaryViews.size() - 1)
				topItem.getmLLeftText().setText(
						getBabyTopTime(
								mDiaryViews.get(postion).getCreatedDate(),
								mDiaryViews.get(postion).getBirthdate(), -2));
			else
				topItem.getmLLeftText().setText("");
			if (postion > 0 && postion <= mDiaryViews.size() - 1)
				topItem.getmLeftText().setText(
						getBabyTopTime(
								mDiaryViews.get(postion).getCreatedDate(),
								mDiaryViews.get(postion).getBirthdate(), -1));
			else
				topItem.getmLeftText().setText("");
			// The main slot is filled whenever the list exists.
			if (mDiaryViews != null)
				topItem.getmMainText().setText(
						getBabyTopTime(
								mDiaryViews.get(postion).getCreatedDate(),
								mDiaryViews.get(postion).getBirthdate(), 0));
			else
				topItem.getmMainText().setText("");
			// The right slots follow only the caller's flags; LanbaooGetHttp passes true and
			// false, so after page one loads only the main and first right slots show text.
			if (show)
				topItem.getmRightText().setText(
						getBabyTopTime(
								mDiaryViews.get(postion).getCreatedDate(),
								mDiaryViews.get(postion).getBirthdate(), 1));
			else
				topItem.getmRightText().setText("");
			if (showlast)
				topItem.getmRRightText().setText(
						getBabyTopTime(
								mDiaryViews.get(postion).getCreatedDate(),
								mDiaryViews.get(postion).getBirthdate(), 2));
			else
				topItem.getmRRightText().setText("");
		}
	}

	/**
	 * Builds five maps keyed "Text" for the top adapter, one per slot from two before Postion to
	 * two after, taking neighbours' user ids where the index tests pass and "demo" otherwise.
	 */
	private List<Map<String, Object>> getTopItemData(int Postion) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		if (DebugConfig.debug)
			Log.v("QiLog",
					"com.jalritec.lanbaobao.LanbaooDiaryFragment.getTopItemData ~~~ "
							+ Postion);
		if (DebugConfig.debug)
			if (mDiaryViews != null)
				Log.v("QiLog",
						"com.jalritec.lanbaobao.LanbaooDiaryFragment.getTopItemData ~~~ "
								+ mDiaryViews.get(Postion).getNickname());
		map = new HashMap<String, Object>();
		// Postion > 2 makes Postion - 2 at least 1, and Postion > 1 below makes Postion - 1 at
		// least 1.
		if (Postion > 2) {
			map.put("Text", mDiaryViews.get(Postion - 2).getUserId());
		} else {
			map.put("Text", "demo");
		}

		list.add(map);
		map = new HashMap<String, Object>();
		if (Postion > 1) {
			map.put("Text", mDiaryViews.get(Postion - 1).getUserId());
		} else {
			map.put("Text", "demo");
		}
		list.add(map);
		map = new HashMap<String, Object>();
		if (mDiaryViews != null) {
			map.put("Text", "mDiaryViews.get (Postion).getUserId ()");
		} else {
			map.put("Text", "demo");
		}
		list.add(map);
		map = new HashMap<String, Object>();
		// size - Postion > 1 means index Postion + 1 exists; e.g. size 10, Postion 8: 2 > 1, so
		// index 9 is read.
		if (mDiaryViews != null && mDiaryViews.size() - Postion > 1) {
			map.put("Text", mDiaryViews.get(Postion + 1).getUserId());
		} else {
			map.put("Text", "demo");
		}
		list.add(map);
		map = new HashMap<String, Object>();
		if (mDiaryViews != null && mDiaryViews.size() - Postion > 2) {
			map.put("Text", mDiaryViews.get(Postion + 2).getUserId());
		} else {
			map.put("Text", "demo");
		}
		list.add(map);
		return list;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// After an empty first page any key closes the activity; handling still continues below.
		if (noDiary)
			finish();

		if (DebugConfig.debug)
			Log.v("QiLog", "com.jalritec.lanbaobao.LanbaooDiaryFragment.onKeyDown ~~~ ");
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_UP:
			// Up and down move focus from the list into the selected row's diary view, made
			// focusable first, and consume the key.
			if(currentSelectView!=null){
				AdapterDiaryView.ViewHolder holder = (AdapterDiaryView.ViewHolder) currentSelectView
						.getTag();
				listView.clearFocus();
				holder.mDiary.setFocusable(true);
				holder.mDiary.requestFocus();
				holder.mLanbaooStartItem.clearFocus();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (isFirstVisibleItem)
				showMsg("这里是第一页哦～", 3);
			// When the diary view holds focus, left and right return focus to the list and make
			// the diary view non-focusable again, consuming the key; otherwise the key goes on to
			// the default handling.
			if(currentSelectView!=null){
				AdapterDiaryView.ViewHolder holder = (AdapterDiaryView.ViewHolder) currentSelectView
						.getTag();
				if(holder.mDiary.hasFocus()){
					holder.mDiary.clearFocus();
					holder.mDiary.setFocusable(false);
					listView.requestFocus();
					return true;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (lastFirstVisibleItem == -1)
				showMsg("没有更多了哦～");
			if(currentSelectView!=null){
				AdapterDiaryView.ViewHolder holder = (AdapterDiaryView.ViewHolder) currentSelectView
						.getTag();
				if(holder.mDiary.hasFocus()){
					holder.mDiary.clearFocus();
					holder.mDiary.setFocusable(false);
					listView.requestFocus();
					return true;
				}
			}
			break;
		default:
			break;
		}
		// Only MENU returns true here; every other key, including D-pad keys not consumed above,
		// reaches super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mLanbaooMenu.show();
		} else {
			if (DebugConfig.debug)
				Log.v("QiLog",
						"com.jalritec.lanbaoo.LanbaooDiaryFragment.onKeyDown listView.isFocused () ~~~ "
								+ listView.isFocused());
			// BACK opens the baby chooser, then the default handling still runs.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(LanbaooDiaryFragment.this,
						LanbaooBabyChoose.class);
				startActivity(intent);

			}

			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if (DebugConfig.debug)
			Log.v("QiLog", "com.jalritec.lanbaoo.LanbaooDiaryFragment.onFling ~~~ ");

		// Horizontal swipes longer than 120 pixels are consumed: right to left gives the no-more
		// hint once the end is reached, left to right the first-page hint at the front; shorter
		// swipes return false.
		if (e1.getX() - e2.getX() > 120) {
			if (lastFirstVisibleItem == -1)
				showMsg("没有更多了哦～");
		} else if (e1.getX() - e2.getX() < -120) {
			if (isFirstVisibleItem)
				showMsg("这里是第一页哦～", 3);
		} else {
			return false;
		}
		return true;
	}

	// 获取分页全部的日记
	class LanbaooGetMoreDiary extends AsyncTask<Void, Void, List<DiaryView>> {
		/**
		 * Page to fetch, worked out from the loaded count inside doInBackground.
		 */
		private int pageNo;
		long tid;
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected List<DiaryView> doInBackground(Void... params) {
			try {
				HttpEntity<?> requestEntity = new HttpEntity<Object>(
						requestHeaders);
				RestTemplate restTemplate = new RestTemplate();
				restTemplate.getMessageConverters().add(
						new StringHttpMessageConverter());
				restTemplate.getMessageConverters().add(
						new MappingJackson2HttpMessageConverter());
				if (mDiaryViews == null) {
					pageNo = 1;
				} else {
					// Integer division gives the next page: 20 loaded gives 20 / 10 + 1 = 3, and
					// 25 loaded also gives 3, the page already partly loaded.
					pageNo = mDiaryViews.size() / pageSize + 1;
				}
				tid = mAllBabyView.getId();
				// Same endpoint as LanbaooGetHttp and the same timePoint, so later pages are read
				// against the time of the latest first-page load.
				ResponseEntity<DiaryView[]> response = restTemplate.exchange(
						"https://www.babydiary.example/mobile/timeline/diary?uid={uid}"
								+ "&tid={tid}&pageNo={pageNo}&pageSize={pageSize}&timePoint={timePoint}",
						HttpMethod.GET, requestEntity, DiaryView[].class,
						userView.getUserId(), tid, pageNo, pageSize,
						timePoint);
				if (DebugConfig.debug)
					Log.v("QiLog",
							"com.jalritec.lanbaoo.LanbaooDiaryFragment.LanbaooGetMoreDiary.doInBackground ~~~ "
									+ pageNo + "@" + pageSize);
				// The status goes into the shared mHttpStatusCode, read back in onPostExecute; -1
				// marks a RestClientException.
				mHttpStatusCode = response.getStatusCode().value();
				if (DebugConfig.debug)
					Log.v("QiLog",
							"com.jalritec.lanbaobao.LanbaooBabyChoose.LanbaooGetHttp.doInBackground response.getStatusCode () ~~~ "
									+ response.getStatusCode());

				return Arrays.asList(response.getBody());

			} catch (RestClientException e) {
				mHttpStatusCode = -1;
				if (DebugConfig.debug)
					Log.v("QiLog",
							"LoginActivity$LanbaooPost.doInBackground e ~~~ "
									+ e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<DiaryView> mDiaryView) {

			// A network failure reopens the gate so the next scroll retries the same page.
			if (mHttpStatusCode == -1) {
				showMsg("网络异常，请检查网络");
				getdata = true;
			} else if (mHttpStatusCode == 200 && mDiaryView != null
					&& mDiaryView.size() > 0) {
				if (DebugConfig.debug)
					Log.v("QiLog",
							"com.jalritec.lanbaoo.LanbaooDiaryFragment.LanbaooGetMoreDiary.onPostExecute mDiaryView ~~~ "
									+ mDiaryView.size());
				// Appended to the end of mDiaryViews, then the adapter is refreshed with the grown
				// list.
				mDiaryViews.addAll(new ArrayList<DiaryView>(mDiaryView));
				if (DebugConfig.debug)
					Log.v("QiLog",
							"com.jalritec.lanbaoo.LanbaooDiaryFragment.LanbaooGetMoreDiary.onPostExecute mDiaryViews.size () ~~~ "
									+ mDiaryViews.size());
				mAdapterDiaryView.fresh(LanbaooDiaryFragment.this,
						mDiaryViews, mAllBabyView);
				getdata = true;
				noMoreDiary = false;
				// 如果个数不等于每页默认个数
				if (mDiaryView.size() != pageSize) {
					// A short page means no more entries, so getdata stays false and onScroll
					// never asks again.
					noMoreDiary = true;
					getdata = false;
				}
			} else if (mHttpStatusCode == 200) {
				noMoreDiary = true;
			}
		}
	}

	// 获取第一页日记
	@SuppressWarnings("rawtypes")
	class LanbaooGetHttp extends AsyncTask<Void, Void, List<DiaryView>> {
		@Override
		protected void onPreExecute() {
			// A fresh time point for every first-page load, refresh included, taken on the UI
			// thread before the request starts.
			timePoint = new Date(System.currentTimeMillis()).getTime();
			showLoadingProgressDialog();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected List<DiaryView> doInBackground(Void... params) {
			try {
				HttpEntity<?> requestEntity = new HttpEntity<Object>(
						requestHeaders);
				RestTemplate restTemplate = new RestTemplate();
				restTemplate.getMessageConverters().add(
						new StringHttpMessageConverter());
				restTemplate.getMessageConverters().add(
						new MappingJackson2HttpMessageConverter());
				long tid = mAllBabyView.getId();
				// Always asks for page 1.
				ResponseEntity<DiaryView[]> response = restTemplate
						.exchange(
								"https://www.babydiary.example/mobile/timeline/diary?uid={uid}"
										+ "&tid={tid}&pageNo={pageNo}&pageSize={pageSize}&timePoint={timePoint}",
								HttpMethod.GET, requestEntity,
								DiaryView[].class, userView.getUserId(), tid,
								1, pageSize,timePoint);
				mHttpStatusCode = response.getStatusCode().value();
				if (DebugConfig.debug)
					Log.v("QiLog",
							"com.jalritec.lanbaobao.LanbaooBabyChoose.LanbaooGetHttp.doInBackground response.getStatusCode () ~~~ "
									+ response.getStatusCode());
				return Arrays.asList(response.getBody());
			} catch (RestClientException e) {
				if (DebugConfig.debug)
					Log.v("QiLog",
							"LoginActivity$LanbaooPost.doInBackground e ~~~ "
									+ e.getMessage());
				mHttpStatusCode = -1;
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<DiaryView> mDiaryView) {

			dismissProgressDialog();
			if (mHttpStatusCode == -1) {
				showMsg("网络异常，请检查网络");
			} else if (mHttpStatusCode == 200 && mDiaryView != null
					&& mDiaryView.size() > 0) {
				
				// Replaces the whole list, so a refresh drops all appended pages; getdata reopens
				// paging.
				mDiaryViews = new ArrayList<DiaryView>(mDiaryView);
				getdata = true;
				
				mAdapterDiaryView.fresh(LanbaooDiaryFragment.this,
						mDiaryViews, mAllBabyView);
				
				// The menu hint shows while the cached "hint" counter is absent or at most 3, and
				// the counter rises on each successful load: absent to 1, 1 to 2, 2 to 3 and 3 to
				// 4 all show, from 4 on it stops. Clearing the cache on logout resets it.
				String mHintTime = mCache.getAsString("hint");
				if (mHintTime != null) {
					if (Integer.valueOf(mHintTime) <= 3) {
						if (isMyBaby) {
							showMsg("按菜单键可以看相册和大事件哦～", 5);
						} else {
							showMsg("按菜单键可以切换宝贝哦～", 5);
						}
					}
					mCache.put("hint", "" + (Integer.valueOf(mHintTime) + 1));
				} else {
					if (isMyBaby) {
						showMsg("按菜单键可以看相册和大事件哦～", 5);
					} else {
						showMsg("按菜单键可以切换宝贝哦～", 5);
					}
					mCache.put("hint", "1");
				}
				// Fills the top strip for the first entry: only the main and first right slots get
				// text.
				setTopTimeData(0, true, false);				
				if (mDiaryView.size() != pageSize) {
					noMoreDiary = true;
				}
			} else if (mHttpStatusCode == 200) {
				// No diaries: the root's content is replaced by LanbaooNoDiaryFragment through id
				// 111, the progress views are hidden, and noDiary makes the next key press finish.
				// commitAllowingStateLoss does not throw if the state was already saved.
				dismissProgressDialog();
				LanbaooNoDiaryFragment noDiaryFragment = new LanbaooNoDiaryFragment();
				getSupportFragmentManager().beginTransaction()
						.replace(mainLayout.getId(), noDiaryFragment)
						.commitAllowingStateLoss();
				hadRead.setVisibility(View.GONE);
				hadReadProgressBar.setVisibility(View.GONE);
				hadReadPercent.setVisibility(View.GONE);
				noDiary = true;
			}
		}
	}

	/**
	 * Shows a four-column grid menu in a popup centred over the whole window; it is focusable so
	 * it takes key input, and with a background set a touch outside closes it.
	 */
	public void showPopupWindow(int x, int y) {
		LanbaooGridView menuGrid = new LanbaooGridView(this);
		menuGrid.setNumColumns(4);
		menuGrid.setColumnWidth(160);
		menuGrid.setGravity(Gravity.CENTER);
		menuGrid.setHorizontalSpacing(0);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		menuGrid.setLayoutParams(layoutParams);
		menuGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		menuGrid.setAdapter(mAdapterMenu);

		popupWindow = new PopupWindow(this);
		popupWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.sign_bg_tv));
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.setContentView(menuGrid);
		View parent = getWindow().getDecorView();
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		menuGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				Intent intent = new Intent();
				// Position 0 opens LanbaooAlbumFragment; 1, 2 and 3 all open LanbaooEventFragment;
				// any other position does nothing.
				switch (position) {
				case 0:
					intent.setClass(LanbaooDiaryFragment.this,
							LanbaooAlbumFragment.class);
					startActivity(intent);
					popupWindow.dismiss();
					break;
				case 1:
					intent.setClass(LanbaooDiaryFragment.this,
							LanbaooEventFragment.class);
					startActivity(intent);
					popupWindow.dismiss();
					break;
				case 2:
					intent.setClass(LanbaooDiaryFragment.this,
							LanbaooEventFragment.class);
					startActivity(intent);
					popupWindow.dismiss();
					break;
				case 3:
					intent.setClass(LanbaooDiaryFragment.this,
							LanbaooEventFragment.class);
					startActivity(intent);
					popupWindow.dismiss();
					break;
				default:
					break;
				}

			}
		});
	}

	/**
	 * Five entries for the own-baby bar, each a map of background, text resource and top icon;
	 * their order fixes the positions handled in onItemChanged.
	 */
	private List<Map<String, Object>> getMyBabyMenuItemData(Context context) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_album);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_photo2_tv, R.drawable.menu_photo_tv));
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_staggerer);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_staggerer2_tv, R.drawable.menu_staggerer_tv));
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_choose);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_choose2_tv, R.drawable.menu_choose_tv));
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_refresh);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_refresh2_tv, R.drawable.menu_refresh_tv));
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_exit);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_logout2_tv, R.drawable.menu_logout_tv));
		list.add(map);
		return list;
	}

	/**
	 * Three entries for a followed baby's bar, in the order choose, refresh, exit that
	 * onItemChanged expects for positions 0 to 2.
	 */
	private List<Map<String, Object>> getOtherMenuItemData(Context context) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_choose);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_choose2_tv, R.drawable.menu_choose_tv));
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_refresh);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_refresh2_tv, R.drawable.menu_refresh_tv));
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		map.put("text", R.string.baby_exit);
		map.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_logout2_tv, R.drawable.menu_logout_tv));
		list.add(map);
		return list;
	}

	@Override
	public void onDestroy() {
		// Skipped when saveData is false, after logout or with no cached baby. The values written
		// here are what onCreate feeds to setSelectionFromLeft and the adapter next time.
		if (saveData) {
			int index = listView.getFirstVisiblePosition(); // 获取第一行的位置
			View v = listView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();// 获取当前第一行的Y坐标，判断第一行是否是一个完整的Item，不完整的话top应该等于负数
			if (DebugConfig.debug)
				Log.v("QiLog",
						"com.jalritec.lanbaoo.LanbaooDiaryFragment.onDestroy ~~~ onDestroy");
			// 保存当前位置，下次进入时恢复
			if (mAllBabyView.getAttentionStatus() == null) {
				mCache.put("DiaryIndex" + mAllBabyView.getId(), "" + index);
				mCache.put("DiaryTop" + mAllBabyView.getId(), "" + top);
				// The whole loaded list is stored, appended pages included, so the next visit
				// starts with all of it and paging resumes from its size.
				mCache.put("DiaryView" + mAllBabyView.getId(), mDiaryViews);
			} else {
				mCache.put("DiaryIndexAttention" + mAllBabyView.getId(), ""
						+ index);
				mCache.put("DiaryTopAttention" + mAllBabyView.getId(), "" + top);
				mCache.put("DiaryViewAttention" + mAllBabyView.getId(),
						mDiaryViews);
			}
		}
		
		super.onDestroy();
	}
}
