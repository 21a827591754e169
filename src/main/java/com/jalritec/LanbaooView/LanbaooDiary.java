/*
 * Builds the story page as a horizontal LinearLayout holding four panels in a fixed order: start,
 * photo, diary text and comment list. Each panel is created once in the constructor and handed out
 * by a getter so callers can fill it. Right padding follows the last panel.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalritec.lanbaoo.LanbaooHelper;

/**
 * 自定义故事页面
 * 
 */
public class LanbaooDiary extends LinearLayout {
	
	private final LanbaooPhotoItem mLanbaooPhotoItem;
	private final LanbaooDiaryItem mLanbaooDiaryItem;
	private final LanbaooStartItem mLanbaooStartItem;
	private final LanbaooCommentItem mLanbaooCommentItem;

	public LanbaooStartItem getmLanbaooStartItem() {
		return mLanbaooStartItem;
	}

	public LanbaooPhotoItem getmLanbaooPhotoItem() {
		return mLanbaooPhotoItem;
	}

	public LanbaooDiaryItem getmLanbaooDiaryItem() {
		return mLanbaooDiaryItem;
	}

	public LanbaooCommentItem getmLanbaooCommentItem() {
		return mLanbaooCommentItem;
	}

	public LanbaooDiary(Context context) {
		super(context);
		// Panels appear on screen in the order of the addView calls below, so reordering these
		// steps reorders the panels.
		setOrientation(HORIZONTAL);
		
		/*新建开始页*/
		mLanbaooStartItem = new LanbaooStartItem(context);
		addView(mLanbaooStartItem);
		/*新建图片页*/
		mLanbaooPhotoItem = new LanbaooPhotoItem(context);
		addView(mLanbaooPhotoItem);
		/*新建日记内容页*/
		mLanbaooDiaryItem = new LanbaooDiaryItem(context);
		addView(mLanbaooDiaryItem);
		/*新建评论列表页*/
		mLanbaooCommentItem = new LanbaooCommentItem(context);
		addView(mLanbaooCommentItem);
		
		setPadding(0, 0, LanbaooHelper.px2dip(50), 0);
	}

}
