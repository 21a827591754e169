/*
 * Lists a user's babies, each row a LanbaooBabyItem with a rounded avatar and a marker view. The
 * avatar is loaded by BitmapUtils from a download address built from the entry's attachment id.
 * The marker shows only when the entry's attention status is null. Rows are recycled through a
 * ViewHolder kept as the view's tag, and fresh replaces the list and redraws.
 */
package com.jalritec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.makeramen.RoundedImageView;
import com.jalritec.LanbaooView.LanbaooBabyItem;
import com.jalritec.data.AllBabyView;
import com.jalritec.lanbaoo.DebugConfig;
import com.jalritec.lanbaoo.R;

import java.util.List;

public class AdapterAllBabyInfo extends BaseAdapter{
	private Context mContext;
	private List<AllBabyView> mAllBabyViews;
	private BitmapUtils bitmapUtils;
	
	//刷新布局
	public void fresh(Context context, List<AllBabyView> allBabyView) {
		this.mContext = context;
		mAllBabyViews = allBabyView;
		notifyDataSetChanged();//这一句是必须有的，它的作用是通知Android更新视图
	}
	public AdapterAllBabyInfo(Context context, List<AllBabyView> allbabyview) {
		mContext = context;
		mAllBabyViews = allbabyview;
		bitmapUtils = new BitmapUtils(context);
		// If an avatar fails to load, the book_header drawable is shown in its place.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.book_header);
	}
	
	public Object getItem(int position) {
 
		return mAllBabyViews.get(position);
 
	}

	public long getItemId(int position) {
 
		return position;
 
	}

	public int getCount() {
		return mAllBabyViews == null ? 0 : mAllBabyViews.size();

	}
	/**
	 * Only roundedImageView and mFamilybaby are filled, both from the LanbaooBabyItem's getters
	 * when the row is first built.
	 */
	public final class ViewHolder {
        public TextView mTextView;
        public TextView mFamilybaby;
        public RoundedImageView roundedImageView;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
        	holder = new ViewHolder();
        	convertView=new LanbaooBabyItem(mContext);
        	holder.roundedImageView=((LanbaooBabyItem)convertView).getmCirclePhotoView();
            holder.mFamilybaby=((LanbaooBabyItem)convertView).getmFamilybaby();

        	convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
  
        if(DebugConfig.debug){	
        	Log.v("AppLog", "com.jalritec.adapter.AdapterAllBabyInfo.getView AttentionStatus ~~~ "+mAllBabyViews.get(position).getAttentionStatus());
		}
        // A null attention status shows the marker, and any other value hides it. Both branches
        // set the visibility, so a recycled row never keeps the previous baby's state.
        if(mAllBabyViews.get(position).getAttentionStatus()==null){
        	holder.mFamilybaby.setVisibility(View.VISIBLE);
        }else{
        	holder.mFamilybaby.setVisibility(View.GONE);
        }
        // The address ends with the attachment id followed by "/500x500". For id 42 the path ends
        // in "download/42/500x500".
        bitmapUtils.display(holder.roundedImageView,"http://www.babyphotos.example/commons/attachment/download/"+mAllBabyViews.get(position).getAttachmentId()+"/500x500");
        if(DebugConfig.debug){	
        	Log.v("AppLog", "com.jalritec.adapter.AdapterAllBabyInfo.getView ~~~ "+mAllBabyViews.get(position).getAttachmentId());
		}
        ((LanbaooBabyItem)convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		return convertView;
	}

}
