/*
 * Shows a single photo panel: a padded horizontal LinearLayout with one ResizableImageView, which
 * initView adds through initImageView. setImageResouce loads an attachment by id into that view
 * with BitmapUtils. The two constructors differ only in the background and in storing photoWith.
 * The image width follows the measured height times the image's aspect ratio.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

public class LanbaooEventPhotoItem extends LinearLayout {

	protected ImageView imageView;

	private int photoWith;

	public void setImageResouce(BitmapUtils mBitmapUtils,Long imageResouce) {
		// A null id leaves the current image. imageView already exists because both constructors
		// call initView.
		if (imageResouce!=null) {
			mBitmapUtils.display(imageView, "http://www.photoapp.example/commons/attachment/download/"
					+ imageResouce + "/500x500");
		}
	}

	/**
	 * Padding is set before the image view is added. initView and initImageView are protected, so
	 * an override changes what the constructors add.
	 */
	protected void initView() {
		setPadding(LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(30));
		initImageView();
	}

	protected void initImageView() {
		imageView = new ResizableImageView(getContext());
		addView(imageView);
	}

	public LanbaooEventPhotoItem(Context context) {
		super(context);

		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		setBackgroundResource(R.drawable.bg_item);
		initView();
	}
	
	public LanbaooEventPhotoItem(Context context,int with) {
		super(context);

		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.photoWith = with;
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		// This constructor uses the text_bg background instead of bg_item.
		setBackgroundResource(R.drawable.text_bg);
		initView();
	}

	public class ResizableImageView extends ImageView {
		public ResizableImageView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Width is ceil(height × intrinsicWidth / intrinsicHeight). For example, height 400
			// with a 500×500 image gives 400. Without a drawable, the normal ImageView measuring
			// is used.
			Drawable d = getDrawable();

			if (d != null) {
				int width = 0;
				int height = MeasureSpec.getSize(heightMeasureSpec);

				// 利用高和原图的比例计算出宽
				width = (int) Math.ceil((float) height
						* (float) d.getIntrinsicWidth()
						/ (float) d.getIntrinsicHeight());
				setMeasuredDimension(width, height);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}
}
