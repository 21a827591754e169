/*
 * Builds the event page as a horizontal LinearLayout holding three panels in this order: start,
 * diary text and single photo. Each has a getter so callers can fill it. Right padding follows the
 * last panel, as in LanbaooDiary and LanbaooAlbum.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalritec.lanbaoo.LanbaooHelper;

public class LanbaooEvent extends LinearLayout {
	private final LanbaooEventStartItem lanbaooEventStartItem;
	private final LanbaooDiaryItem lanbaooDiaryItem;
	private final LanbaooEventPhotoItem lanbaooPhotoItem;

	public LanbaooEventStartItem getLanbaooEventStartItem() {
		return lanbaooEventStartItem;
	}
	
	public LanbaooEventPhotoItem getLanbaooPhotoItem() {
		return lanbaooPhotoItem;
	}

	public LanbaooDiaryItem getLanbaooDiaryItem() {
		return lanbaooDiaryItem;
	}

	public LanbaooEvent(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		lanbaooEventStartItem = new LanbaooEventStartItem(context);
		addView(lanbaooEventStartItem);
		lanbaooDiaryItem = new LanbaooDiaryItem(context);
		addView(lanbaooDiaryItem);
		// The one-argument constructor leaves photoWith at 0 and gives the panel the bg_item
		// background.
		lanbaooPhotoItem = new LanbaooEventPhotoItem(context);
		addView(lanbaooPhotoItem);
		setPadding(0, 0, LanbaooHelper.px2dip(50), 0);
	}
}
