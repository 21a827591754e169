/*
 * Shows a comment panel: a LinearLayout with a background and fixed width, holding one ListView
 * that fills it. Callers get the list through getmCommentList to give it an adapter and rows.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

/**
 * 自定义评论
 */
public class LanbaooCommentItem extends LinearLayout {

	private Context mContext;
	private ListView mCommentList;

	public ListView getmCommentList() {
		return mCommentList;
	}

	public LanbaooCommentItem(Context context) {
		super(context);

		this.mContext = context;
		
		/*ListView配置*/
		mCommentList = new ListView(context);
		mCommentList.setDivider(mContext.getResources().getDrawable(R.drawable.line));
		
		// A transparent cache color hint stops the list from painting a solid color behind its
		// rows while scrolling, so the panel background stays visible.
		mCommentList.setCacheColorHint(Color.parseColor("#00000000"));
		mCommentList.setSelector(R.drawable.alpha_bg);
		/*评论ListViewLayoutParam*/
		RelativeLayout.LayoutParams mCommentListRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mCommentListRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mCommentList, mCommentListRLP);
		this.setBackgroundResource(R.drawable.bg_comment);
		// Uses the same px2dip(594) width as LanbaooDiaryItem and LanbaooEventStartItem, and its
		// height fills the parent.
		this.setLayoutParams(new RelativeLayout.LayoutParams(LanbaooHelper.px2dip(594), LayoutParams.MATCH_PARENT));
	}

}
