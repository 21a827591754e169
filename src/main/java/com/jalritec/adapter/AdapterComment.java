/*
 * Turns diary comments into one styled line each, followed by a relative time. A comment reads
 * "speaker body", or "speaker 回复 target body" when it has a reply target. The body is the
 * HTML-decoded content with an "@target:" prefix removed and then passed through the inherited
 * HtmlFliterReverse. The color span and the spannable are instance fields, rebuilt on each getView
 * call, and rows are recycled through a ViewHolder tag.
 */
package com.jalritec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritec.LanbaooView.CommentItem;
import com.jalritec.data.DiaryCommentView;
import com.jalritec.lanbaoo.DebugConfig;

import java.util.List;

public class AdapterComment extends LanbaooAdapter {
	private Context mContext;
	private List<DiaryCommentView> mCommentItemData;

	/**
	 * Leaves the list null. getCount and getItem read the list directly, so fresh must supply one
	 * before the adapter is shown.
	 */
	public AdapterComment(Context context) {
		mContext = context;
	}

	public AdapterComment(Context context,
			List<DiaryCommentView> CommentItemData) {
		mContext = context;
		mCommentItemData = CommentItemData;
	}

	// 刷新布局
	public void fresh(Context context,
			List<DiaryCommentView> CommentItemData) {
		this.mContext = context;
		mCommentItemData = CommentItemData;
		notifyDataSetChanged();// 这一句是必须有的，它的作用是通知Android更新视图
	}

	public Object getItem(int position) {
		return mCommentItemData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getCount() {
		// A null list is not treated as empty here, unlike the other adapters in this package.
		return mCommentItemData.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = new CommentItem(mContext);
			holder.mCommentContent = ((CommentItem) convertView)
					.getmCommentContent();
			holder.mCommentTime = ((CommentItem) convertView).getmCommentTime();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (DebugConfig.debug) {
			Log.v("AppLog",
					"com.jalritec.adapter.AdapterComment.getView ~~~ "
							+ mCommentItemData.get(position)
									.getCommentContent());
		}
		// A new span is made for each row, because one span object can be attached to only one
		// range of one text at a time.
		foregroundColorSpan = new ForegroundColorSpan(
				Color.parseColor("#333333"));
		// No reply target, so the text is the speaker name, a space, then the body.
		if (mCommentItemData.get(position).getToUserName() == null) {
			mCommentSpannableString = new SpannableString(mCommentItemData
					.get(position).getUserName()
					+ " "
					+ HtmlFliterReverse(Html.fromHtml(
							mCommentItemData.get(position).getCommentContent()
									.replace(
											"@"
													+ mCommentItemData.get(
															position)
															.getToUserName()
													+ ":", "")).toString()));
			// Color and bold cover exactly the speaker name. For speaker "Ann", characters 0 to 3
			// are styled and the body is left plain.
			mCommentSpannableString.setSpan(
					foregroundColorSpan,
					0,
					mCommentItemData
							.get(position)
							.getUserName()
							.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mCommentSpannableString.setSpan(new StyleSpan(
					android.graphics.Typeface.BOLD),
					0,
					mCommentItemData
							.get(position)
							.getUserName()
							.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// Reply form. The "@target:" prefix is stripped from the raw content before HTML
			// decoding, so the target is not shown twice.
			mCommentSpannableString = new SpannableString(mCommentItemData
					.get(position).getUserName()
					+ " 回复 "
					+ mCommentItemData.get(position).getToUserName()
					+ " "
					+ HtmlFliterReverse(Html.fromHtml(
							mCommentItemData.get(position).getCommentContent()
									.replace(
											"@"
													+ mCommentItemData.get(
															position)
															.getToUserName()
													+ ":", "")).toString()));
			// The color runs through the speaker, " 回复 ", the target and the trailing space. For
			// "Ann" and "Bo" that is 3 + 4 + 2 + 1 = 10 characters.
			mCommentSpannableString.setSpan(
					foregroundColorSpan,
					0,
					(mCommentItemData.get(position).getUserName()
							+ " 回复 "
							+ mCommentItemData.get(position).getToUserName() + " ")
							.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Bold stays on the speaker name only, so the reply word and the target get the color
			// but not the weight.
			mCommentSpannableString.setSpan(new StyleSpan(
					android.graphics.Typeface.BOLD),
					0,
					mCommentItemData
							.get(position)
							.getUserName()
							.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.mCommentContent.setText(mCommentSpannableString);
		// The comment's created date goes to the inherited getCommentTimeGap, which returns the
		// time text.
		holder.mCommentTime.setText(getCommentTimeGap(mCommentItemData.get(
				position).getCreatedDate()));
		return convertView;
	}

	/**
	 * These hold only the row most recently bound. Each getView call overwrites them, so no other
	 * method should read them.
	 */
	private ForegroundColorSpan foregroundColorSpan;
	private SpannableString mCommentSpannableString;

	public final class ViewHolder {
		public TextView mCommentContent;
		public TextView mCommentTime;

	}

}
