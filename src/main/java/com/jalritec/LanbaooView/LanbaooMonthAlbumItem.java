/*
 * Shows a row of album photos, one padded cell per image id, and loads each id through the
 * caller's BitmapUtils. A constructor builds a starting number of cells through initView.
 * setImageResouce later hides the whole row on null, builds the row again when more ids arrive
 * than there are cells, hides cells past the id count, and starts one load per id. The lists
 * layouts and imageViews are filled in the same loop, so cell i wraps image view i.
 * ResizableImageView sets each picture's width from the row height and the image's aspect ratio.
 */
package com.jalritec.LanbaooView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.jalritec.lanbaoo.LanbaooHelper;
import com.jalritec.lanbaoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of image cells for a month album; the cell count is set at construction, and
 * grows to the number of ids shown. Each cell is a padded LinearLayout holding one ResizableImageView.
 */
public class LanbaooMonthAlbumItem extends LinearLayout {
    /**
     * Holds only the image view made last by initView; each cell's view is kept in imageViews.
     */
    private ResizableImageView imageView;
    /**
     * Holds only the cell made last by initView; every cell is kept in layouts.
     */
    private LinearLayout layout;
    /**
     * Index-aligned with imageViews: entry i is the cell that contains imageViews.get(i).
     */
    private List<LinearLayout> layouts;
    protected List<ImageView> imageViews;
    protected String[] imageResouces;
    /**
     * Fixed cell width passed to the int constructor; 0 means each cell wraps its content.
     */
    private int photoWith;

    public String[] getImageResouce() {
        return imageResouces;
    }

    public void setImageResouce(BitmapUtils mBitmapUtils, String[] imageResouce) {
        // On null every cell and the row itself are hidden, and the last ids set are kept
        // unchanged.
        if (imageResouce == null) {
            for (int i = 0; i < layouts.size(); i++) {
                layouts.get(i).setVisibility(View.GONE);
            }
            this.setVisibility(View.GONE);
            return;
        } else {
            // A row hidden by an earlier null call is shown again once real ids arrive.
            if(this.getVisibility()==View.GONE){
                this.setVisibility(View.VISIBLE);
            }
        }
        imageResouces = imageResouce;
        // A row with fewer cells than ids is built again with one cell per id.
        if (layouts.size() < imageResouces.length) {
            removeAllViews();
            initView(imageResouces.length);
        }
        // Cells kept from a larger earlier call stay in the row but are hidden. For example, 5
        // cells and 2 ids show cells 0 and 1 and hide cells 2 to 4.
        for (int i = 0; i < layouts.size(); i++) {
            if (imageResouces.length > i) {
                layouts.get(i).setVisibility(View.VISIBLE);
            } else {
                layouts.get(i).setVisibility(View.GONE);
            }
        }
        // One view is loaded per id through imageViews.get(i).
        for (int i = 0; i < imageResouces.length; i++) {
            // The download address joins the id with a fixed 500x500 size segment. BitmapUtils
            // places the result into the view.
            mBitmapUtils.display(imageViews.get(i), "http://www.photo-host.example/commons/attachment/download/" + imageResouces[i] + "/" + "500x500");
        }
    }
    /**
     * Replaces both lists with new ones, so callers must remove the old children first, as
     * setImageResouce does. Each cell gets weight 1 and equal padding from
     * LanbaooHelper.px2dip(30).
     */
    protected void initView(int size) {
        this.setOrientation(HORIZONTAL);
        imageViews = new ArrayList<ImageView>();
        layouts = new ArrayList<LinearLayout>();
        for (int i = 0; i < size; i++) {
            layout = new LinearLayout(getContext());
            imageView = new ResizableImageView(getContext());
            final LayoutParams layoutP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutP);
            imageView.setAdjustViewBounds(true);
            imageViews.add(imageView);
            layout.addView(imageView);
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
     * Builds size cells up front and sets no fixed width, so cells wrap their images. A null size
     * throws on intValue.
     */
    public LanbaooMonthAlbumItem(Context context, Long size) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setBackgroundResource(R.drawable.text_bg);
        this.initView(size.intValue());
    }
    /**
     * This constructor builds no cells; setImageResouce builds one per id, each width wide.
     */
    public LanbaooMonthAlbumItem(Context context, int width) {
        super(context);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        photoWith = width;
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setBackgroundResource(R.drawable.text_bg);
        this.initView(0);
    }

    /**
     * Image view whose width follows its measured height and the drawable's aspect ratio.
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
                // Float math keeps the ratio, and ceil rounds the width up. For example, height
                // 300 with a 500x250 drawable gives 300 * 500 / 250 = 600.
                width = (int) Math.ceil((float) height * (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
                this.setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
