/*
 * Shows a horizontal strip of photos that xUtils BitmapUtils loads from attachment ids. The
 * constructors call initView, which adds one ResizableImageView. The Long overload of
 * setImageResouce loads into whichever image view was created last. The String[] overload adds one
 * padded, weighted cell per id, each with its own ResizableImageView, and sets the visibility of
 * the entries in layouts. ResizableImageView works out its width from the measured height and the
 * image's aspect ratio.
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

import java.util.ArrayList;
import java.util.List;

public class LanbaooAlbumItem extends LinearLayout {

	/**
	 * Holds the array last passed to the String[] overload, and stays null until that overload
	 * gets a non-null array.
	 */
	protected String[] imageResouces;
	private  ResizableImageView imageView;
	private List<LinearLayout> layouts = new ArrayList<LinearLayout>();
	private  LinearLayout layout;
	/**
	 * Width in pixels from the two-argument constructor. It stays 0 with the one-argument
	 * constructor, and then each new cell wraps its content.
	 */
	private int photoWith;

	public String[] getImageResouce() {
		return imageResouces;
	}
	
	/*刷新单个数据*/
	public void setImageResouce(BitmapUtils mBitmapUtils,Long imageResouce) {
		// imageView points at the view created most recently: the one from initView, or the last
		// one added by the String[] overload. A null id leaves the image unchanged.
		if (imageResouce!=null) {
			mBitmapUtils.display(imageView, "http://www.photoapp.example/commons/attachment/download/"
					+ imageResouce + "/500x500");
		}
	}

	/*刷新整个数据*/
	public void setImageResouce(BitmapUtils mBitmapUtils,String[] imageResouce) {
		// A null array hides every entry in layouts and the whole strip, and returns without
		// touching imageResouces. A non-null array shows the strip again if it was GONE.
		if (imageResouce==null) {
			for (int i = 0; i < layouts.size(); i++) {
				layouts.get(i).setVisibility(GONE);
			}
			setVisibility(GONE);
			return;
		}else {
			if (getVisibility()==GONE) {
				setVisibility(VISIBLE);
			}
		}
		
		imageResouces = imageResouce;
		
		// For example, with 3 entries in layouts and 2 ids, indices 0 and 1 become VISIBLE and
		// index 2 becomes GONE.
		for (int i = 0; i < layouts.size(); i++) {
			if (imageResouces.length > i) {
				layouts.get(i).setVisibility(VISIBLE);
			}else {
				layouts.get(i).setVisibility(GONE);
			}
		}
		
		
		int num =  imageResouces.length;
		// New cells are added after the existing children and nothing is removed first. Two calls
		// with two ids each leave four cells plus the view from initView. An empty array adds
		// nothing.
		for (int i = 0; i <num; i++) {
			layout = new LinearLayout(getContext());			
			imageView = new ResizableImageView(getContext());
			LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			
			imageView.setLayoutParams(layoutP);
			imageView.setAdjustViewBounds(true);

			mBitmapUtils
					.display(imageView, "http://www.photoapp.example/commons/attachment/download/"
							+ imageResouces[i] + "/500x500");
			layout.addView(imageView);
			
			layout.setOrientation(LinearLayout.HORIZONTAL);
			if (photoWith!=0) {
				// Weight 1 makes the cells share the leftover width equally. A nonzero photoWith
				// gives each cell that fixed width as its base.
				layout.setLayoutParams(new LinearLayout.LayoutParams(photoWith, LayoutParams.MATCH_PARENT,1));
			}else {
				layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1));
			}
			
			layout.setGravity(Gravity.CENTER);
			layout.setPadding(LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(30),
					LanbaooHelper.px2dip(30));
			addView(layout);
		}
	}

	/**
	 * Sets horizontal orientation and adds the first image view. The Long overload loads into this
	 * view until the String[] overload replaces the reference.
	 */
	protected void initView(int num) {
		setOrientation(HORIZONTAL);
		imageView = new ResizableImageView(getContext());
		addView(imageView);
	}

	public LanbaooAlbumItem(Context context) {
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		setBackgroundResource(R.drawable.bg_item);
		
		initView(0);
	}
	
	public LanbaooAlbumItem(Context context,int with) {
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);	
		this.photoWith = with;
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		setBackgroundResource(R.drawable.bg_item);
		
		initView(0);
	}

	public class ResizableImageView extends ImageView {
		public ResizableImageView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
