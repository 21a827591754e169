/*
 * Shows a screen for choosing a baby. A book-style panel holds the highlighted baby's photo, stats
 * and family strip, and a horizontal strip below lists the babies to pick from. The own-baby,
 * followed-baby and family-member requests run in parallel. The own and followed lists each feed a
 * detail task that appends to the shared mAllBabyViews, and the HttpNum counter lets the strip
 * refresh and the progress dialog close only once two detail tasks have reported. When a cached
 * list exists for the user and no "option" extra is given, the screen is filled from the cache
 * instead; onDestroy writes the lists back unless the user logged out. Tapping a baby opens the
 * diary screen, and the menu offers refresh and logout.
 */
package com.jalritec.lanbaoo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lidroid.xutils.BitmapUtils;
import com.jalritec.adapter.AdapterAllBabyInfo;
import com.jalritec.adapter.AdapterFamilyMembers;
import com.jalritec.data.AllBabyView;
import com.jalritec.data.FamilyView;
import com.jalritec.data.UserView;
import com.jalritec.demo.LanbaooBase;
import com.jalritec.rest.Login;
import com.jalritec.temp.AttentionBabyView;
import com.jalritec.widgets.LanbaooMenu;
import com.jalritec.widgets.LanbaooMenuBar;
import com.mobclick.android.MobclickAgent;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * mCache, requestHeaders, the progress-dialog and showMsg helpers, and the timer fields used by
 * startTimer are not declared here, so they come from LanbaooBase.
 */
public class LanbaooBabyChoose extends LanbaooBase{
   
	//选择宝贝
	private List<AttentionBabyView> AttentionBabyViews;
	private AdapterView.OnItemClickListener listener;
	private BitmapUtils bitmapUtils;
	private SimpleDateFormat dateformat;
	/**
	 * Right-page detail lines for the highlighted baby; bookLeft is the left page that receives
	 * the baby's photo.
	 */
	private TextView babyName,babyBirthday,babyRecordDay,babyRecordNum,
	                 babyParents,bookLeft,bookRight;
	private UserView userView;
	private String tids="";
	private TextView chooseLast;
	private TextView chooseNext;
	private HListView listView;
	private RelativeLayout ListLayout;
	private LinearLayout bookLeftLayout;
	private RelativeLayout bookRightLayout,bottomLayout;
	private HListView mFamilyMembersList;
	private TextView tv_chooseBaby;
	/**
	 * Holds the strip index of the last selected baby, and each finished detail task also adds one
	 * to it.
	 */
	private int positions=0;
	/**
	 * Maps family member user name to role name and is handed to the diary screen on tap; it stays
	 * null until family data arrives from the cache or the network.
	 */
	private HashMap<String, String>mFamilyRoleName;
	//选择宝贝
	private AdapterAllBabyInfo babyAdapter;
	
	/**
	 * Combined own and followed babies in strip order; the strip's click and selection listeners
	 * index straight into it, so it must match what the adapter was last given.
	 */
	private List<AllBabyView> mAllBabyViews;
	private List<FamilyView> mFamilyViews;
	private AdapterFamilyMembers mAdapterFamilyMembers;
	/**
	 * Set once the family request returns 200 with no members; from then on the selection handlers
	 * leave babyParents and the family strip untouched, so the parents label keeps its initial
	 * GONE state.
	 */
	private boolean NoBabyParents=false;
	/**
	 * Counts detail tasks that finished without a network error; the adapter refresh and dialog
	 * close happen only when it equals exactly two, and menu refresh resets it to zero.
	 */
	private int HttpNum=0;
	private LinearLayout bookLayout;
	private RelativeLayout mainLayout;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cached user must be present: its id keys the cached lists, and its user id is the
		// parameter for all three requests.
		userView=(UserView) mCache.getAsObject("UserView");
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		bitmapUtils=new BitmapUtils(this);
		// Shown on the left page when a baby photo cannot be loaded.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.book_header);
		
		tv_chooseBaby=new TextView(this);
		mainLayout= new RelativeLayout(this);
		bookLayout= new LinearLayout(this);
		//选择宝贝	
		
	
		ListLayout=new RelativeLayout(this);
		bottomLayout= new RelativeLayout(this);
		
		tv_chooseBaby.setText("选择宝贝");
		tv_chooseBaby.setTextSize(LanbaooHelper.px2sp(60));
		tv_chooseBaby.setTextColor(Color.parseColor("#333333"));
		LayoutParams tvRLP= new LayoutParams(
				 LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tvRLP.leftMargin=LanbaooHelper.px2dip(40);
		tvRLP.topMargin=LanbaooHelper.px2dip(40);
		
		mainLayout.setBackgroundResource(R.drawable.bg_tv);
		// Fixed id so the no-baby fragment can later replace the contents of this container by id.
		mainLayout.setId(111);
		bookLayout.setBackgroundResource(R.drawable.choose_bookbg_tv);
		bookLayout.setPadding(LanbaooHelper.px2dip(15),LanbaooHelper.px2dip(25),LanbaooHelper.px2dip(15),LanbaooHelper.px2dip(45));
		// Fixed id so the bottom strip can be placed below the book with a BELOW rule.
		bookLayout.setId(99);
		mainLayout.addView(tv_chooseBaby,tvRLP);
		
		LayoutParams bookRLP=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		bookRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
	
		bookRLP.topMargin=LanbaooHelper.px2dip(140);
		
		
		LayoutParams babyListRLP= new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		babyListRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		
		LayoutParams ListRLP2= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		ListRLP2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		mainLayout.addView(bookLayout,bookRLP);
		
		listView= new HListView(this);
		bookLeftLayout= new LinearLayout(this);
		bookRightLayout= new RelativeLayout(this);
		bookLeftLayout.setPadding(LanbaooHelper.px2dip(20),0,LanbaooHelper.px2dip(20), 0);
		bookRightLayout.setPadding(LanbaooHelper.px2dip(20),0, LanbaooHelper.px2dip(20), 0);
		
		bookLeft=new TextView(this);
		bookLeft.setTextSize(LanbaooHelper.px2dip(100));
	
	
		bookLeftLayout.addView(bookLeft, new LinearLayout.LayoutParams(LanbaooHelper.px2dip(578), LanbaooHelper.px2dip(700)));
		bookRight= new TextView(this);
		bookRight.setTextSize(LanbaooHelper.px2dip(100));
		
		babyName= initTextView(this);
		// Ids 90 to 94 let each detail line be placed below the previous one inside
		// bookRightLayout.
		babyName.setId(90);
		babyBirthday=initTextView(this);
		babyBirthday.setId(91);
		babyRecordDay= initTextView(this);
		babyRecordDay.setId(92);
		babyRecordNum= initTextView(this);
		babyRecordNum.setId(93);
		babyParents= initTextView(this);
		babyParents.setId(94);
		babyParents.setText("家长：");
		//默认没数据
		babyParents.setVisibility(View.GONE);
		LayoutParams bookRightDataRLP= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		bookRightDataRLP.topMargin=LanbaooHelper.px2dip(20);
		bookRightLayout.addView(babyName,bookRightDataRLP);
		
		LayoutParams bookRightDataRLP1= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		bookRightDataRLP1.topMargin=LanbaooHelper.px2dip(40);
		bookRightDataRLP1.addRule(RelativeLayout.BELOW, babyName.getId());
		bookRightLayout.addView(babyBirthday,bookRightDataRLP1);
		
		LayoutParams bookRightDataRLP2= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		bookRightDataRLP2.topMargin=LanbaooHelper.px2dip(40);
		bookRightDataRLP2.addRule(RelativeLayout.BELOW, babyBirthday.getId());
		bookRightLayout.addView(babyRecordDay,bookRightDataRLP2);
		
		LayoutParams bookRightDataRLP3= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		bookRightDataRLP3.topMargin=LanbaooHelper.px2dip(40);
		bookRightDataRLP3.addRule(RelativeLayout.BELOW, babyRecordDay.getId());
		bookRightLayout.addView(babyRecordNum,bookRightDataRLP3);
		
		LayoutParams bookRightDataRLP4= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		bookRightDataRLP4.topMargin=LanbaooHelper.px2dip(40);
		bookRightDataRLP4.addRule(RelativeLayout.BELOW, babyRecordNum.getId());
		bookRightLayout.addView(babyParents,bookRightDataRLP4);
		
		
		LayoutParams bookRightDataRLP5= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		bookRightDataRLP5.addRule(RelativeLayout.BELOW, babyRecordNum.getId());
		bookRightDataRLP5.topMargin=LanbaooHelper.px2dip(40);
		// The family strip sits on the parents label's row, below the record count and to the
		// right of the label.
		bookRightDataRLP5.addRule(RelativeLayout.RIGHT_OF, babyParents.getId());
		
		
		mFamilyMembersList= new HListView(this);
		mFamilyMembersList.setSelector(R.drawable.alpha_bg);
		mFamilyMembersList.setFocusable(false);
		// mFamilyViews is still null here; the strip gets its data later through fresh().
		mAdapterFamilyMembers= new AdapterFamilyMembers(this, mFamilyViews);
		mFamilyMembersList.setAdapter(mAdapterFamilyMembers);
		
		//家長
		bookRightLayout.addView(mFamilyMembersList,bookRightDataRLP5);
		// Both pages share these params with weight 0.5, so the book is split evenly between photo
		// and details.
		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
				LanbaooHelper.px2dip(600), LanbaooHelper.px2dip(600),0.5f);
		bookLayout.addView(bookLeftLayout,layoutParams);
		bookLayout.addView(bookRightLayout,layoutParams);
		
		 chooseNext= new TextView(this);
		chooseNext.setId(11);
		chooseNext.setGravity(Gravity.CENTER_VERTICAL);
		
		chooseNext.setBackgroundResource(R.drawable.choose_next_tv);
		
		 chooseLast= new TextView(this);
		chooseLast.setId(12);
		chooseLast.setGravity(Gravity.CENTER_VERTICAL);
		chooseLast.setBackgroundResource(R.drawable.choose_last_tv);
		
		setContentView(mainLayout);
		
		
		// Also built while the list is null; data arrives later through babyAdapter.fresh.
		babyAdapter= new AdapterAllBabyInfo(this, mAllBabyViews);
		listView.setAdapter(babyAdapter);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setPadding(0, 0, 0, 0);
        listView.setSelector(R.drawable.alpha_bg);
        LayoutParams ListRLP= new LayoutParams(LayoutParams.WRAP_CONTENT,
				LanbaooHelper.px2dip(180));
        ListRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        
		ListLayout.addView(listView,ListRLP);
		LayoutParams bottomRLP= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		bottomRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The list sits between the previous and next arrows; the arrows are added to bottomLayout
		// further down with their own params, and these rules find them by their ids 12 and 11.
		bottomRLP.addRule(RelativeLayout.RIGHT_OF,chooseLast.getId());
		bottomRLP.addRule(RelativeLayout.LEFT_OF,chooseNext.getId());
		bottomRLP.leftMargin=LanbaooHelper.px2dip(50);
		bottomRLP.rightMargin=LanbaooHelper.px2dip(50);
		bottomLayout.addView(ListLayout,bottomRLP);
		babyListRLP.addRule(RelativeLayout.BELOW, bookLayout.getId());
		babyListRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		babyListRLP.topMargin=LanbaooHelper.px2dip(40);
		
		mainLayout.addView(bottomLayout,babyListRLP);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// Caches the tapped baby and passes it plus the role map to the diary screen; the
				// role map can still be null if no family data has arrived.
				mCache.put("AllBabyView", mAllBabyViews.get(position));
				Intent intent= new Intent();
				intent.putExtra("AllBabyView", mAllBabyViews.get(position));
				intent.putExtra("FamilyRoleNameHashMap", mFamilyRoleName);

				intent.setClass(LanbaooBabyChoose.this, LanbaooDiaryFragment.class);
				LanbaooBabyChoose.this.startActivity(intent);
			}
    	    
    	});
		 listView.setOnItemSelectedListener(new it.sephiroth.android.library.widget
                 .AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(
					it.sephiroth.android.library.widget.AdapterView<?> parent,View view, int position, long id) {
            	// Fills the book panel from the highlighted entry; the photo URL is built from its
            	// attachment id.
            	bitmapUtils.display(bookLeft,"http://www.babynotes.example/commons/attachment/download/"+mAllBabyViews.get(position).getAttachmentId()+"/500x500");
            	babyName.setText("宝贝："+mAllBabyViews.get(position).getName());
            	babyBirthday.setText("生日："+dateformat.format(mAllBabyViews.get(position).getBirthdate()));
            	babyRecordDay.setText("已有记录："+mAllBabyViews.get(position).getDaysOfRecord()+"天");
            	babyRecordNum.setText("今日记录："+mAllBabyViews.get(position).getTodayRecords()+"条");
            	
            	// A null attention status marks one of the user's own babies, which shows the
            	// parents line and family strip; followed babies set them INVISIBLE so the panel
            	// keeps its space. Both branches do nothing once NoBabyParents is set.
            	if(mAllBabyViews.get(position).getAttentionStatus()==null){
            		if(!LanbaooBabyChoose.this.NoBabyParents){
            			
            		babyParents.setVisibility(View.VISIBLE);
            		}
            		if(!LanbaooBabyChoose.this.NoBabyParents){
            			
                		 mFamilyMembersList.setVisibility(View.VISIBLE);
                		}
            	}else{
            		if(!LanbaooBabyChoose.this.NoBabyParents){
            			
                		babyParents.setVisibility(View.INVISIBLE);
                		}
            		if(!LanbaooBabyChoose.this.NoBabyParents){
            			
                		 mFamilyMembersList.setVisibility(View.INVISIBLE);
                		}
            	}
            	 // Remembers the selection so positions matches the highlighted entry until a
            	 // detail task bumps it.
            	 LanbaooBabyChoose.this.positions=position;
            }

			@Override
			public void onNothingSelected(
					it.sephiroth.android.library.widget.AdapterView<?> parent) {
				
				
			}
        });
		 
		 
		 LayoutParams NextRLP= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		 NextRLP.addRule(RelativeLayout.CENTER_VERTICAL);
		 NextRLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 NextRLP.rightMargin=LanbaooHelper.px2dip(100);
		
		 LayoutParams LastRLP= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		 LastRLP.addRule(RelativeLayout.CENTER_VERTICAL);
		 LastRLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		 LastRLP.leftMargin=LanbaooHelper.px2dip(100);
		 
		 // Arrows are pinned to the left and right edges, 100 units in, and vertically centred in
		 // the bottom row.
		 bottomLayout.addView(chooseLast,LastRLP);
		 bottomLayout.addView(chooseNext,NextRLP);
		
		//选择宝贝
		
		 
		 	mAllBabyViews=(ArrayList<AllBabyView>) mCache.getAsObject("AllBabyViews"+userView.getId());
		 	
		 	// An "option" extra in the launch intent forces a network reload even when a cached
		 	// list for this user was just found.
		 	String option =null;
		 	Intent launchIntent =getIntent();
		 	if(getIntent().getExtras()!=null){
		 		option =launchIntent.getExtras().getString("option");
		 		
		 	}
		 	
		 	// Cache path: family data and the role map also come from the cache, and the panel is
		 	// filled from index 0, so the cached list must be non-empty here.
		 	if(mAllBabyViews!=null&&option==null){
		 		mFamilyViews=(ArrayList<FamilyView>) mCache.getAsObject("FamilyView"+userView.getId());
		 		if(mFamilyViews!=null)
		 			mFamilyRoleName=getRoleNameData(mFamilyViews);
				// Called even when no family list was cached, in which case the adapter is given
				// null.
				mAdapterFamilyMembers.fresh(this, mFamilyViews);
		 	babyAdapter.fresh(this, mAllBabyViews);
		 	
		 	bitmapUtils.display(bookLeft,"http://www.babynotes.example/commons/attachment/download/"+mAllBabyViews.get(0).getAttachmentId()+"/500x500");
        	babyName.setText("宝贝："+mAllBabyViews.get(0).getName());
        	babyBirthday.setText("生日："+dateformat.format(mAllBabyViews.get(0).getBirthdate()));
        	babyRecordDay.setText("已有记录："+mAllBabyViews.get(0).getDaysOfRecord()+"天");
        	babyRecordNum.setText("今日记录："+mAllBabyViews.get(0).getTodayRecords()+"条");
        	babyRecordDay.setVisibility(View.VISIBLE);
        	babyRecordNum.setVisibility(View.VISIBLE);
        	if(mAllBabyViews.get(0).getAttentionStatus()==null){
        		if(!NoBabyParents){
        			
        		babyParents.setVisibility(View.VISIBLE);
        		}
        		if(!NoBabyParents){
        			
            		 mFamilyMembersList.setVisibility(View.VISIBLE);
            		}
        	}else{
        		if(!NoBabyParents){
        			
            		babyParents.setVisibility(View.INVISIBLE);
            		}
        		if(!NoBabyParents){
        			
            		 mFamilyMembersList.setVisibility(View.INVISIBLE);
            		}
        	}
		 	}else{
		 		 
		 		// Network path: the three requests run on the thread-pool executor, so their
		 		// callbacks can arrive in any order on the UI thread.
		 		LanbaooGetHttp mHttp= new LanbaooGetHttp();
				 mHttp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userView.getUserId().toString());
				  //查询关注信息
				 LanbaooGetAttentionBabyInfo mAttentionBabyInfo= new LanbaooGetAttentionBabyInfo();
				 mAttentionBabyInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userView.getUserId().toString());
				 LanbaooGetFamilyMemberInfo mFamilyInfo= new LanbaooGetFamilyMemberInfo();
				 mFamilyInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userView.getUserId().toString());
		 	}
		
		 	// The menu listener's positions follow the item order built by getMenuItemData: 0 is
		 	// refresh, 1 is exit.
		 	mLanbaooMenuBar= new LanbaooMenuBar(this, getMenuItemData(this));
			mLanbaooMenu= new LanbaooMenu(this, mLanbaooMenuBar);
			mLanbaooMenuBar.setOnItemChangedListener(new LanbaooMenuBar.OnItemChangedListener() {
				
				@Override
				public void onItemChanged(int position) {
					Intent intent = new Intent();
					switch (position) {
					case 0:
						// Resets the counter so the two new detail tasks can again trigger the
						// adapter refresh when it reaches two.
						HttpNum=0;
						LanbaooGetHttp mHttp= new LanbaooGetHttp();
						 mHttp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userView.getUserId().toString());
						  //查询关注信息
						 LanbaooGetAttentionBabyInfo mAttentionBabyInfo= new LanbaooGetAttentionBabyInfo();
						 mAttentionBabyInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userView.getUserId().toString());
						 LanbaooGetFamilyMemberInfo mFamilyInfo= new LanbaooGetFamilyMemberInfo();
						 mFamilyInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userView.getUserId().toString());
						 mLanbaooMenu.dismiss();
						break;
					case 1:
						// Clearing saveData stops onDestroy from writing the lists back; the saved
						// Login survives the cache wipe with an empty password, and a Login entry
						// must exist in the cache.
						saveData=false;
						Login login= (Login) mCache.getAsObject("Login");
						login.setPassword("");
						mCache.clear();
						mCache.put("Login", login);
						mCache.remove("AllBabyViews");
						intent.setClass(LanbaooBabyChoose.this, LanbaooLogin.class);
						
						startActivity(intent);	
						finish();
						mLanbaooMenu.dismiss();
						break;
                    case 2:
                    	mLanbaooMenu.dismiss();
						break;
					default:
						break;
					}
				}
			});
			
	}
	
	
	
	
    /**
     * Serialises any object with a new Jackson mapper and returns the JSON, or null if
     * serialisation fails; the exception is logged only in debug builds.
     */
    public static String getJson(Object value){
	    	ObjectMapper mJsonMapper= new ObjectMapper();
	    	String json = null;
			try {
				json = mJsonMapper.writeValueAsString(value);
			} catch (JsonProcessingException e) {
				if(DebugConfig.debug)
					Log.v("DevLog", "com.lanbaoo.main.LanbaooBase.getJson ~~~ "+e.toString());
			}
	    	return json;
	    }
    /**
	 * 獲取 userName 到 roleName 的對應表
	 */
	private HashMap<String, String> getRoleNameData(List<FamilyView> mFamilyViews){
		// Later members with the same user name overwrite earlier ones, and an empty list gives an
		// empty map.
		HashMap<String, String> mHashMap= new HashMap<String, String>();
		int sizeFamilyView=mFamilyViews.size();
		if(sizeFamilyView>0){
		for(int i=0; i<sizeFamilyView; i++){
			mHashMap.put(mFamilyViews.get(i).getUserName(), mFamilyViews.get(i).getRoleName());
		}
		}
		return mHashMap;
	}
	
	
	
	
	//選擇寶貝
	private TextView initTextView(Context context){
		// Common size and dark grey colour for the detail lines on the right page.
		TextView tv= new TextView(context);
		tv.setTextSize(LanbaooHelper.px2dip(48));
		tv.setTextColor(Color.parseColor("#333333"));
		return tv;
	}
	
	//选择宝贝
    private boolean noBaby;
    private LanbaooMenuBar mLanbaooMenuBar;
    private LanbaooMenu mLanbaooMenu;
    /**
     * Only logout clears this, so a normal close saves the lists for the next start.
     */
    private boolean saveData=true;
	/**
	 * Creates the timer and task only when absent, then schedules them with the inherited delay
	 * and period. On its first run the task finishes the activity, cancels both and nulls both
	 * fields, so a later call builds fresh ones.
	 */
	public void startTimer(){
		if(mTimer==null){
			mTimer= new Timer();
		}
		if(mTimerTask==null){
			mTimerTask= new TimerTask() {
				
				@Override
				public void run() {
					LanbaooBabyChoose.this.finish();
					mTimer.cancel();
					mTimer=null;
					mTimerTask.cancel();
					mTimerTask=null;
				}
			};
		}
		if(mTimer!=null&&mTimerTask!=null )
		mTimer.schedule(mTimerTask, delay,period);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(DebugConfig.debug)
			Log.v("DevLog", "com.jalritec.lanbaobao.LanbaooDiaryFragment.onKeyDown ~~~ ");
		// With the no-baby screen showing, any key finishes the activity, and the key is still
		// handled below.
		if(noBaby){
		finish();
		}
		// Menu opens the popup and back records an analytics event before finishing; both report
		// the key as consumed, and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			   mLanbaooMenu.show();
		    	   } else if(keyCode ==KeyEvent.KEYCODE_BACK){
		    		    MobclickAgent.onEvent(this, "APP Close");
		    		    finish();
		    	   		
		    	   }else{
		    		   
		    	  return super.onKeyDown(keyCode, event);
		       }
		      
		return true;
	}
	/**
	 * 獲取menu item數據
	 */
    private List<Map<String, Object>>  getMenuItemData(Context context){
		
		// Each item passes two drawables for its background and another two for its top icon, plus
		// a string resource for its text.
		List<Map<String, Object>> mItemDatas= new ArrayList<Map<String,Object>>();
		// item data
		Map<String, Object>  mRefreshMap= new HashMap<String, Object>();
		mRefreshMap.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		mRefreshMap.put("text", R.string.refresh);
		mRefreshMap.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
				R.drawable.menu_refresh2_tv, R.drawable.menu_refresh_tv));
		mItemDatas.add(mRefreshMap);
		
		 Map<String, Object>  mExitMap= new HashMap<String, Object>();
		 mExitMap.put("Bg", LanbaooHelper.LanbaooDrawableList(context,
					R.drawable.menu_white_tv, R.drawable.menu_blue_tv));
		 mExitMap.put("text", R.string.baby_exit);
		 mExitMap.put("drawableTop", LanbaooHelper.LanbaooDrawableList(context,
					R.drawable.menu_logout2_tv, R.drawable.menu_logout_tv));
		 mItemDatas.add(mExitMap);
		
		return mItemDatas;
	}
    
    @Override
	public void onDestroy() {
    	// Saves both lists under keys that include the user id; after logout it instead removes
    	// the plain "AllBabyViews" key.
    	if(saveData){
    		
		mCache.put("AllBabyViews"+userView.getId(),mAllBabyViews);
		mCache.put("FamilyView"+userView.getId(), mFamilyViews);
		}else{
			mCache.remove("AllBabyViews");
		}
		// Pairs with the registration in onResume.
		unregisterReceiver(mExitBroadcast);
		super.onDestroy();
	};
	/**
	 * Finishes this screen when an EXIT_ACTION broadcast arrives while it is registered.
	 */
	private  BroadcastReceiver mExitBroadcast=new BroadcastReceiver() {
	      
	      @Override
	      public void onReceive(Context context, Intent intent) {
	         finish();
	      }
	    };
	
	    @Override
		public void onResume() {
			super.onResume();
			// Registers on every resume, so the screen listens for EXIT_ACTION broadcasts while it
			// is in the foreground.
			IntentFilter filter= new IntentFilter();
			filter.addAction("EXIT_ACTION");
			registerReceiver(mExitBroadcast, filter);
		}
	
	
    //查询宝贝列表
	class LanbaooGetHttp extends AsyncTask<String, Void, List<AllBabyView>>{
		 /**
		  * Own-baby list request; it opens the progress dialog, which the detail tasks or its own
		  * failure and empty branches close.
		  */
		 String uid;
		 int mHttpStatusCode;
		@Override
		protected void onPreExecute() {
			showLoadingProgressDialog();
			
		}
		@Override
		protected List<AllBabyView> doInBackground(String... urls ) {
			List<AllBabyView> mAllBabyView=null;
			try {
				uid= urls[0];
				if(DebugConfig.debug)
					Log.v("DevLog", "com.jalritec.lanbaobao.LanbaooBabyChoose.LanbaooPost.doInBackground ~~~ "+"http://www.babynotes.example/mobile/timeline/menu/?uid={uid}");
				
				
				 HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
				 RestTemplate restTemplate =new RestTemplate();
			   	
				 restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
				 restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
			     // The uid fills the {uid} template variable, and the JSON array body is mapped to
			     // AllBabyView[] by the Jackson converter.
			     ResponseEntity<AllBabyView[]> response = restTemplate.exchange("http://www.babynotes.example/mobile/timeline/menu/?uid={uid}",HttpMethod.GET,requestEntity,AllBabyView[].class,uid);			     	
				 mHttpStatusCode=response.getStatusCode().value();
				if(DebugConfig.debug)
				Log.v("DevLog", "com.jalritec.lanbaobao.LanbaooBabyChoose.LanbaooGetHttp.doInBackground response.getStatusCode () ~~~ "+response.getStatusCode());
				
				mAllBabyView=Arrays.asList(response.getBody());
				} catch (RestClientException e) {
				// Any RestClientException is recorded as -1, and with the default error handler
				// that includes 4xx and 5xx replies.
				mHttpStatusCode=-1;

		}
			return mAllBabyView;
	}

		@Override
		protected void onPostExecute(List<AllBabyView> timelineViews) {
			
			// On failure the message is shown and the screen closes itself five seconds later.
			if(mHttpStatusCode==-1){
				dismissProgressDialog();
				showMsg("网络异常，请检查网络");
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						LanbaooBabyChoose.this.finish();
						
					}
				}, 5*1000);
		}else if(mHttpStatusCode==200&&timelineViews!=null&&timelineViews.size()>0){
				//配置宝贝信息！！！！！！！！！！！！
				
				mAllBabyViews= new ArrayList<AllBabyView>();
				// With at least one baby, mAllBabyViews starts empty for the detail task to fill.
				// Photo, name and birthday come from the first summary right away, while record
				// counts wait for the details.
				ArrayList<AllBabyView> mTimelineViews= new ArrayList<AllBabyView>(timelineViews);
				bitmapUtils.display(bookLeft,"http://www.babynotes.example/commons/attachment/download/"+timelineViews.get(0).getAttachmentId()+"/500x500");
	        	babyName.setText("宝贝："+mTimelineViews.get(0).getName());
	        	babyBirthday.setText("生日："+dateformat.format(mTimelineViews.get(0).getBirthdate()));
				new LanbaooGetBabyAllInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mTimelineViews);
				
		}else{
				// A 200 with no babies, or any other status, replaces the whole screen with the
				// no-baby fragment; commitAllowingStateLoss lets this run even after the state has
				// been saved.
				dismissProgressDialog();
				LanbaooNoBabyFragment noBabyFragment= new LanbaooNoBabyFragment();
    			getSupportFragmentManager().beginTransaction().replace(mainLayout.getId(),noBabyFragment).commitAllowingStateLoss();
    			noBaby=true;
		}
		}
	
	}
	
	
	
	
	//查询宝贝信息
		class LanbaooGetBabyAllInfo extends AsyncTask<List<AllBabyView>, Void, List<AllBabyView>>{
			/**
			 * Loads one timeline detail per baby, one request after another on the same
			 * RestTemplate, and returns them in input order.
			 */
			List<AllBabyView>  mAllBabyViewList;
			List<AllBabyView> mRemoveAllBabyViewList;
			List<AllBabyView> mAllBabyViewListNew;
			Long tids;
			int mHttpStatusCode;
			@Override
			protected void onPreExecute() {
				
			}
			@Override
			protected List<AllBabyView> doInBackground(List<AllBabyView>... params) {
				mAllBabyViewList= params[0];
				mAllBabyViewListNew= new ArrayList<AllBabyView>();
				try {
					HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
					 RestTemplate restTemplate =new RestTemplate();
				   	
					 restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
					 restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
					 for(int i=0;i<mAllBabyViewList.size();i++){
						 // Own babies, with a null attention status, are looked up by id, and
						 // followed ones by timeline id; for example, a followed entry with
						 // timeline id 7 requests tid=7.
						 if(mAllBabyViewList.get(i).getAttentionStatus()==null){
						 tids=mAllBabyViewList.get(i).getId();
							}else{
								tids=mAllBabyViewList.get(i).getTimelineId();
							}
							 //配置宝贝信息！！！！！！！！！！！！
							 ResponseEntity<AllBabyView> response = restTemplate.exchange("http://www.babynotes.example/mobile/timeline/?tid={tid}",HttpMethod.GET,requestEntity,AllBabyView.class,tids);
							 mHttpStatusCode=response.getStatusCode().value();
							 if(mAllBabyViewList.get(i).getAttentionStatus()==null){
							 mAllBabyViewListNew.add(response.getBody());
							}else{
								AllBabyView AttentionBaby=response.getBody();
								// Marks the detail of a followed timeline as "attention", so the
								// strip handlers treat it as a followed baby.
								AttentionBaby.setAttentionStatus("attention");
								mAllBabyViewListNew.add(AttentionBaby) ;
							}
						
					 }
					 
						return mAllBabyViewListNew;
						} catch (RestClientException e) {
						// A failure on any single baby drops the whole batch and returns null.
						mHttpStatusCode=-1;
						if(DebugConfig.debug)
							Log.v("DevLog", "LoginActivity$LanbaooPost.doInBackground e ~~~ "+e.getMessage());		        
						return null;
					}
			}

				@Override
				protected void onPostExecute(List<AllBabyView> mAllBabyView) {
					// A failed batch shows the message and does not count toward HttpNum.
					if(mHttpStatusCode==-1){
						dismissProgressDialog();
						showMsg("网络异常，请检查网络");
					}else{
					if(DebugConfig.debug)
						Log.v("DevLog", "com.jalritec.lanbaoo.LanbaooBabyChoose.LanbaooGetBabyAllInfo.onPostExecute ~~~ "+getJson(mAllBabyView));
					
					// Counted on every non-failure result, even an empty or null one; for example,
					// an empty input list leaves the status at 0, so nothing is appended but the
					// counter still goes up.
					HttpNum=HttpNum+1;
				if(mHttpStatusCode==200&&mAllBabyView!=null){
					
						ArrayList<AllBabyView> mAllBabyViewlist= new ArrayList<AllBabyView>(mAllBabyView);
						if(mAllBabyViews==null)
							mAllBabyViews= new ArrayList<AllBabyView>();
						// Batches are appended in arrival order, so whether own or followed babies
						// come first depends on which detail task finishes first.
						mAllBabyViews.addAll(mAllBabyViewlist);
						 //配置宝贝信息！！！！！！！！！！！！
						
						babyRecordDay.setText("已有记录："+mAllBabyViews.get(0).getDaysOfRecord());
			        	babyRecordNum.setText("今日记录："+mAllBabyViews.get(0).getTodayRecords());
			        	// Only index 0 is checked, so the parents line is shown when the first
			        	// combined entry is an own baby; nothing here hides it.
			        	if(mAllBabyViews.get(0).getAttentionStatus()==null){
			        		if(!NoBabyParents){
			        			
			        		babyParents.setVisibility(View.VISIBLE);
			        		}
			        		if(!NoBabyParents){
			        			
			            		 mFamilyMembersList.setVisibility(View.VISIBLE);
			            		}
			        		
			        	}
				}
			        	// Runs for every counted batch, whatever its status.
			        	positions=positions+1;
				// The combined list is cached after each batch, not only after both are in.
				mCache.put("AllBabyViews"+userView.getId(),mAllBabyViews);
				// At exactly two counted batches the strip is redrawn with the combined list and
				// the dialog is closed.
				if(HttpNum==2){
				dismissProgressDialog();
				babyAdapter.fresh(LanbaooBabyChoose.this, mAllBabyViews);
				}
					}
			}
		}
		
		
		//查询关注宝贝
		class LanbaooGetAttentionBabyInfo extends AsyncTask<String, Void, List<AllBabyView>>{
			 /**
			  * Followed-timelines request; it keeps the entries whose status is "attention" and
			  * sends them to a detail task.
			  */
			 String uid;
			 int mHttpStatusCode;
			@Override
			protected void onPreExecute() {
			
			}
			@Override
			protected List<AllBabyView> doInBackground(String... urls ) {
				List<AllBabyView> mAllBabyView=null;
				try {
					uid= urls[0];
					
					 HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
					 RestTemplate restTemplate =new RestTemplate();
				   	
					 restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
					 restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
				     ResponseEntity<AllBabyView[]> response = restTemplate.exchange("http://www.babynotes.example/mobile/attention/timelines?uid={uid}",HttpMethod.GET,requestEntity,AllBabyView[].class,uid);			     	
					 mHttpStatusCode=response.getStatusCode().value();
					
					mAllBabyView=Arrays.asList(response.getBody());
					} catch (RestClientException e) {
					mHttpStatusCode=-1;
			}
					return mAllBabyView;
		}
			@Override
			protected void onPostExecute(List<AllBabyView> mAllBabyView) {
				
				if(mHttpStatusCode==-1){
					dismissProgressDialog();
					showMsg("网络异常，请检查网络");
			}else if(mHttpStatusCode==200){
				
				if(mAllBabyView!=null){
					//配置宝贝信息！！！！！！！！！！！！
					
					//将状态是关注的返回出来
					ArrayList<AllBabyView> mAllBabyViewList= new ArrayList<AllBabyView>(mAllBabyView);
					List<AllBabyView> mAttendBabyview= new ArrayList<AllBabyView>();
					// For example, entries with statuses attention, other, attention pass the
					// first and third on.
					for(int i=0;i<mAllBabyView.size();i++){
						if(mAllBabyView.get(i).getAttentionStatus().equals("attention")){
							mAttendBabyview.add(mAllBabyViewList.get(i));
						}
					}
					
					
					// An empty filtered list still starts a detail task, which returns an empty
					// list and counts toward HttpNum.
					new LanbaooGetBabyAllInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mAttendBabyview);
					
				}
				
			}
			}
		
		}
		
		
		//查询家长信息信息
		class LanbaooGetFamilyMemberInfo extends AsyncTask<String, Void, List<FamilyView>>{
			 /**
			  * Family-members request; its result feeds the family strip, the role map and the
			  * parents-line visibility.
			  */
			 String uid;
			 int mHttpStatusCode;
			@Override
			protected void onPreExecute() {

			}
			@Override
			protected List<FamilyView> doInBackground(String... urls ) {
				List<FamilyView> mFamilyView=null;
				try {
					uid= urls[0];
					
					 HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
					 RestTemplate restTemplate =new RestTemplate();
				   	
					 restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
					 restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
				     ResponseEntity<FamilyView[]> response = restTemplate.exchange("http://www.babynotes.example/mobile/family/members?uid={uid}",HttpMethod.GET,requestEntity,FamilyView[].class,uid);			     	
					 mHttpStatusCode=response.getStatusCode().value();
					
					 mFamilyView=Arrays.asList(response.getBody());
					} catch (RestClientException e) {
					mHttpStatusCode=-1;
					if(DebugConfig.debug)
						Log.v("DevLog", "LoginActivity$LanbaooPost.doInBackground e ~~~ "+e.getMessage());		        
			}
					return mFamilyView;
		}
			@Override
			protected void onPostExecute(List<FamilyView> mFamilyView) {
				
				// A failure only shows the message; it does not touch the dialog or the parents
				// line.
				if(mHttpStatusCode==-1){
					showMsg("网络异常，请检查网络");
			}else if(mHttpStatusCode==200&&mFamilyView!=null&&mFamilyView.size()>0){
				
				// A non-empty list replaces mFamilyViews, is cached under the user id, and feeds
				// the family strip and the role map.
				mFamilyViews= new ArrayList<FamilyView>(mFamilyView);
				mCache.put("FamilyView"+userView.getId(),mFamilyViews);
				
				  mAdapterFamilyMembers.fresh(LanbaooBabyChoose.this,mFamilyView);
				mFamilyRoleName=getRoleNameData(mFamilyView);
					
				}else if(mHttpStatusCode==200){
					// A 200 with no members sets NoBabyParents, which stops later selections from
					// showing the parents line.
					NoBabyParents=true;
				}else{
					// A success status other than 200 only hides the parents label.
					babyParents.setVisibility(View.GONE);
				}
			}
			
			}
	
}
