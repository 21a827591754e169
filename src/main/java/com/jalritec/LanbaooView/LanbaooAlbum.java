/*
 * Wraps one LanbaooAlbumItem in a horizontal LinearLayout with right padding. The getter hands out
 * that item so callers can load photos into it.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalritec.lanbaoo.LanbaooHelper;

public class LanbaooAlbum extends LinearLayout {

	private final LanbaooAlbumItem lanbaooAlbumItem;

	public LanbaooAlbumItem getLanbaooAlbumItem() {
		return lanbaooAlbumItem;
	}

	public LanbaooAlbum(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		lanbaooAlbumItem = new LanbaooAlbumItem(context);
		addView(lanbaooAlbumItem);
		setPadding(0, 0, LanbaooHelper.px2dip(50), 0);
	}

}
