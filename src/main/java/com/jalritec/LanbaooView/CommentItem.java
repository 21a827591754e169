/*
 * Builds one comment row: a RelativeLayout with two gray TextViews, the comment text and, under it
 * with the same left edge, the time text. Callers fill both through the getters, and the
 * constructor does all the setup, so the row is ready as soon as it is created.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalritec.lanbaoo.LanbaooHelper;

public class CommentItem extends RelativeLayout {

	Context mContext;
	TextView mCommentContent;
	TextView mCommentTime;
	private RelativeLayout.LayoutParams mCommentTimeRLP;

	public TextView getmCommentContent() {
		return mCommentContent;
	}

	public TextView getmCommentTime() {
		return mCommentTime;
	}

	public CommentItem(Context context) {
		super(context);
		this.mContext = context;

		// 新建评论内容TextView
		mCommentContent = new TextView(context);
		
		// 新建评论者信息TextView
		mCommentTime = new TextView(context);

		// The fixed id is needed because the time view's BELOW and ALIGN_LEFT rules find the
		// content view by its id. Without an id set here, those rules would have nothing to attach
		// to.
		mCommentContent.setId(99);

		// 评论内容配置
		mCommentContent.setTextColor(Color.parseColor("#666666"));
		mCommentContent.setTextSize(LanbaooHelper.px2sp(40));
		// 评论者配置
		mCommentTime.setTextColor(Color.parseColor("#666666"));
		mCommentTime.setTextSize(LanbaooHelper.px2sp(40));

		// 评论者layoutParam
		mCommentTimeRLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mCommentTimeRLP.addRule(RelativeLayout.ALIGN_LEFT,
				mCommentContent.getId());
		mCommentTimeRLP.addRule(RelativeLayout.BELOW, mCommentContent.getId());
		// The margin leaves space under the time text, so stacked rows don't touch.
		mCommentTimeRLP.bottomMargin = LanbaooHelper.px2dip(20);

		addView(mCommentContent);
		addView(mCommentTime, mCommentTimeRLP);
	}

}
