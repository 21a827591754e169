/*
 * Lists album entries, each row a LanbaooAlbum view whose album item loads that entry's photos
 * through a BitmapUtils instance. Rows are recycled: the first call for a row builds the view and
 * stores a ViewHolder as its tag, and later calls read the holder back and only rebind the photos.
 * fresh swaps in a new list and asks the list view to redraw.
 */
package com.jalritec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.jalritec.LanbaooView.LanbaooAlbum;
import com.jalritec.LanbaooView.LanbaooAlbumItem;
import com.jalritec.data.AlbumView;
import com.jalritec.lanbaoo.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class AdapterAlbumView extends BaseAdapter{
	private Context mContext;
	private List<AlbumView> mAlbumView;
	private BitmapUtils bitmapUtils;
	
	private String[] mPublicLevel = {"- 公开 -","- 半公开 -","- 私密 -"};
	public AdapterAlbumView(Context context, List<AlbumView> AlbumView) {
		mContext = context;
		mAlbumView = AlbumView;
		bitmapUtils = new BitmapUtils(context);
	
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEEE");
	}

	/**
	 * Uses the caller's BitmapUtils instance instead of creating one, and sets no load-failed
	 * image on it.
	 */
	public AdapterAlbumView(Context context, List<AlbumView> AlbumView,BitmapUtils bitmapUtil) {
		mContext = context;
		mAlbumView = AlbumView;
		bitmapUtils = bitmapUtil;
		
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEEE");
	}
	
	/**
	 * Only this constructor stores the role-name map and sets a load-failed placeholder on its own
	 * BitmapUtils.
	 */
	public AdapterAlbumView(Context context, List<AlbumView> AlbumView,HashMap<String, String> familyRoleNameHashMap) {
		mContext = context;
		mAlbumView = AlbumView;
		bitmapUtils = new BitmapUtils(context);
		dateformat = new SimpleDateFormat("yyyy-MM-dd");
		timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEEE");
		mFamilyRoleNameHashMap = familyRoleNameHashMap;
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.baby_head_tv);
	}
	//刷新布局
	public void fresh(Context context, List<AlbumView> AlbumView) {
		this.mContext = context;
		mAlbumView = AlbumView;
		notifyDataSetChanged();//这一句是必须有的，它的作用是通知Android更新视图

	}
	/**
	 * Unlike getCount, this expects a non-null list and a position from 0 to getCount() - 1.
	 */
	public Object getItem(int position) {
 
		return mAlbumView.get(position);
 
	}

	/**
	 * The id is just the position, so it does not follow an entry when the list is replaced.
	 */
	public long getItemId(int position) {
 
		return position;
 
	}

	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return mAlbumView==null ? 0 : mAlbumView.size();

	}
	/**
	 * getView fills only mLanbaooAlbumItem, which it takes from the LanbaooAlbum when the row is
	 * first built.
	 */
	public static final class ViewHolder {
		private LanbaooAlbumItem mLanbaooAlbumItem;
		private TextView mAvatar;
		private TextView mBirth;
		private TextView mSayTime;
		private TextView mWhoSay;
		private TextView mDevice;
		private TextView mDiary;
		private TextView mRecordNo;

		protected String[] imageResouce;
        protected List<ImageView> imageViews;
        List<LinearLayout> layouts;
    }
	private HashMap<String, String> mFamilyRoleNameHashMap;
	private final SimpleDateFormat dateformat;
	private final SimpleDateFormat timeformat;

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
        	holder = new ViewHolder();
        	convertView = new LanbaooAlbum(mContext);
        	holder.mLanbaooAlbumItem=((LanbaooAlbum)convertView).getLanbaooAlbumItem();

        	convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
		// Runs on every call, new or recycled, so a reused row shows the photos of its new
		// position.
		holder.mLanbaooAlbumItem.setImageResouce(bitmapUtils, mAlbumView.get(position).getPhotoId());

		convertView.setTag(holder);

        return convertView;
	}
}
