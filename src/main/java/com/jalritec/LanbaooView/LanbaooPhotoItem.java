/*
 * Shows a row of up to three photos for one item, with the cells and image views built once at
 * construction. initView must build the three cells before the three image views, because
 * initImageView puts view i into cell i. setImageResouce hides the row on null. Otherwise it shows
 * one cell per id, hides the rest, and loads the first one to three ids through the caller's
 * BitmapUtils. ResizableImageView sets each picture's width from the row height.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.jalritec.lanbaoo.DebugConfig;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Always holds exactly three cells, unlike the month album row, which grows with the ids.
 */
public class LanbaooPhotoItem extends LinearLayout {
    /**
     * Index-aligned with layouts; entry i is placed inside cell i by initImageView.
     */
    protected List<ImageView> imageViews;
    protected String[] imageResouces;
    List<LinearLayout> layouts;
    /**
     * Fixed width for each cell, taken from the int constructor; 0 leaves cells wrapping their
     * content.
     */
    private int photoWith;

    /**
     * Exposes the three image views so callers can attach listeners or set drawables directly.
     */
    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public String[] getImageResouce() {
        return imageResouces;
    }

    public void setImageResouce(BitmapUtils mBitmapUtils, String[] imageResouce) {
        // On null all three cells and the row are hidden, and the previous ids stay stored.
        if (imageResouce == null) {
            for (int i = 0; i < layouts.size(); i++) {
                layouts.get(i).setVisibility(View.GONE);
            }
            this.setVisibility(View.GONE);
            return;
        } else {
            // Brings back a row that an earlier null call hid.
            if(this.getVisibility()==View.GONE){
                this.setVisibility(View.VISIBLE);
            }
        }
        imageResouces = imageResouce;
        // Two ids show cells 0 and 1 and hide cell 2. Four or more ids show all three cells.
        for (int i = 0; i < layouts.size(); i++) {
            if (imageResouces.length > i) {
                layouts.get(i).setVisibility(View.VISIBLE);
            } else {
                layouts.get(i).setVisibility(View.GONE);
            }
        }
        if (DebugConfig.debug) {
            Log.v("DebugLog", "com.jalritec.LanbaooView.LanbaooPhotoItem.setImageResouce ~~~ " + "http://www.photo-host.example/commons/attachment/download/" + imageResouces[0] + "/500x500");
        }
        // Only lengths 1, 2 and 3 start loads, each into the matching leading views. Any other
        // length starts no load.
        switch (imageResouces.length) {
            case 3:
                mBitmapUtils.display(imageViews.get(0), "http://www.photo-host.example/commons/attachment/download/" + imageResouces[0] + "/500x500");
                mBitmapUtils.display(imageViews.get(1), "http://www.photo-host.example/commons/attachment/download/" + imageResouces[1] + "/500x500");
                mBitmapUtils.display(imageViews.get(2), "http://www.photo-host.example/commons/attachment/download/" + imageResouces[2] + "/500x500");
                break;
            case 2:
                mBitmapUtils.display(imageViews.get(0), "http://www.photo-host.example/commons/attachment/download/" + imageResouces[0] + "/500x500");
                mBitmapUtils.display(imageViews.get(1), "http://www.photo-host.example/commons/attachment/download/" + imageResouces[1] + "/500x500");
                break;
            case 1:
                mBitmapUtils.display(imageViews.get(0), "http://www.photo-host.example/commons/attachment/download/" + imageResouces[0] + "/500x500");
                break;
        }

    }

    /**
     * The order matters: initImageView indexes into layouts, which initLayoiut creates.
     */
    protected void initView() {
        initLayoiut();
        initImageView();
    }

    /**
     * Builds three weighted, centered and padded cells, fixed-width when photoWith is set.
     */
    protected void initLayoiut() {
        layouts = new ArrayList<LinearLayout>();
        for (int i = 0; i < 3; i++) {
            LinearLayout layout = new LinearLayout(this.getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            if (photoWith != 0) {
                layout.setLayoutParams(new LayoutParams(photoWith, LayoutParams.MATCH_PARENT, 1));
            } else {
                layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
            }
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(30), LanbaooHelper.px2dip(30));
            this.addView(layout);
            layouts.add(layout);
        }
    }

    /**
     * Each view wraps its width and matches its cell's height, so ResizableImageView can set the
     * width from that height.
     */
    protected void initImageView() {
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ResizableImageView(this.getContext());

            final LayoutParams layoutP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

            imageView.setLayoutParams(layoutP);
            imageView.setAdjustViewBounds(true);
            imageViews.add(imageView);
        }

        // Puts view i into cell i, the pairing that setImageResouce's index-based visibility and
        // loading rely on.
        layouts.get(0).addView(imageViews.get(0));
        layouts.get(1).addView(imageViews.get(1));
        layouts.get(2).addView(imageViews.get(2));

    }

    /**
     * No fixed width, so the three weighted cells wrap their images.
     */
    public LanbaooPhotoItem(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setBackgroundResource(R.drawable.bg_item);
        this.initView();
    }

    /**
     * Each of the three cells is given width pixels, still with weight 1.
     */
    public LanbaooPhotoItem(Context context, int width) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        photoWith = width;
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setBackgroundResource(R.drawable.bg_item);
        this.initView();
    }

    /**
     * Image view whose measured width keeps the drawable's aspect ratio at the given height.
     */
    public class ResizableImageView extends ImageView {
        public ResizableImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Drawable drawable = getDrawable();

            if (drawable != null) {
                int width;
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Width is the height scaled by intrinsic width over intrinsic height, rounded up.
                // For example, height 200 with a 300x400 drawable gives ceil(150.0) = 150.
                width = (int) Math.ceil((float) height * (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
                this.setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
