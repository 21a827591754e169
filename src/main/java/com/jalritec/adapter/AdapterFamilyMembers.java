/*
 * Feeds a list widget with one row per FamilyView. Each row is a LanbaooFamilyMembersItem whose
 * text is the member's role name and whose round photo BitmapUtils loads from an address built
 * from the member's attachment id plus a 100x100 size suffix. The constructor stores the list and
 * sets up the image loader. fresh swaps in a new context and list, then asks the widget to redraw.
 */
package com.jalritec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.jalritec.LanbaooView.LanbaooFamilyMembersItem;
import com.jalritec.data.FamilyView;
import com.jalritec.lanbaoo.R;

import java.util.List;

/**
 * Adapter for the chooser's row of family members: each row shows the member's avatar and role
 * name.
 */
public class AdapterFamilyMembers extends BaseAdapter {
	private Context mContext;
	private List<FamilyView> mFamilyViews;
	/**
	 * One image loader shared by all rows; its failure image is set once in the constructor, so a
	 * bad or missing avatar shows the default head.
	 */
	private BitmapUtils bitmapUtils;

	//刷新布局
	public void fresh(Context context, List<FamilyView> familyViews) {
		this.mContext = context;
		mFamilyViews = familyViews;
		// Without this call the attached list keeps its old count and rows until something else
		// redraws it.
		notifyDataSetChanged();
	}

	public AdapterFamilyMembers(Context context, List<FamilyView> familyViews) {
		mContext = context;
		mFamilyViews = familyViews;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.baby_head_tv);
	}

	public Object getItem(int position) {
		return mFamilyViews.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are never asked for a position
		// before a list arrives.
		return mFamilyViews == null ? 0 : mFamilyViews.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and only its text and photo are set again below.
		if (convertView == null)
			convertView = new LanbaooFamilyMembersItem(mContext);
		LanbaooFamilyMembersItem item = (LanbaooFamilyMembersItem) convertView;
		item.getTextView().setText(mFamilyViews.get(position).getRoleName());
		bitmapUtils.display(item.getmCirclePhotoView(), "http://ucenter.accounts.example/gravatar/"
				+ mFamilyViews.get(position).getUserAttachmentId() + "/100x100");
		return convertView;
	}
}
