/*
 * GridView whose onMeasure re-measures a WRAP_CONTENT width or height with a very large AT_MOST
 * limit, so the grid is not capped by its parent.
 */
package com.jalritec.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class LanbaooGridView extends GridView {

	public LanbaooGridView(Context context) {
		super(context);
	}

	public LanbaooGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LanbaooGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 自定义大小
		int expandHeight = heightMeasureSpec;
		int expandWidth = widthMeasureSpec;

		// A WRAP_CONTENT dimension is re-measured with an AT_MOST spec of the largest size a spec
		// holds, so the grid measures to its full content size.
		if(getLayoutParams().height == LayoutParams.WRAP_CONTENT)	{
			// Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits of a MeasureSpec.
			expandHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    		}
    	
		if(getLayoutParams().width == LayoutParams.WRAP_CONTENT)	{
			expandWidth = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    		}
    	
		// 计算高度
		int contentHeight = getMeasuredHeight() - (getListPaddingTop()  
		        + getListPaddingBottom() + getVerticalFadingEdgeLength() * 2);  
		// Both sizes come from the previous measure pass. For example, a height of 500 with list
		// padding 10 + 10 and fading edges of 2 × 20 gives 440.
		int contentWidth = getMeasuredWidth() -getListPaddingLeft() - getListPaddingRight();  
		
		// A width of 100 px with 8 items gives 800. super.onMeasure runs next with the expanded
		// specs and records the size the grid reports.
		setMeasuredDimension(contentWidth*getCount(), contentHeight);  
		super.onMeasure(expandWidth, expandHeight);
	}
}
