/*
 * Builds a row of buttons from a list of maps, where each map supplies a "Bg" background, a "text"
 * string resource id and a "drawableTop" icon. Clicking a button deselects the button at
 * lastButton, selects the clicked one and reports its index to the listener. A button that loses
 * focus has its selected state cleared. A listener must be set before any click, because
 * setSelectedState calls it without a null check.
 */
package com.jalritec.widgets;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritec.LanbaooView.MenuItem;
import com.jalritec.lanbaoo.LanbaooHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LanbaooMenuBar extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Index of the currently selected button, or -1 before the first selection; setNormalState
	 * treats -1 as nothing to clear.
	 */
	private int lastButton = -1;
	private List<View> itemList;
	private Context mContext;
	List<Map<String, Object>> mMenuItemData;

	public LanbaooMenuBar(Context context,
			List<Map<String, Object>> MenuItemData) {
		super(context);
		mContext = context;
		mMenuItemData = MenuItemData;
		init();
	}

	private void init() {
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1));

		itemList = new ArrayList<View>();
		// The map's position i becomes the button's id and tag, and the button is appended to
		// itemList at that same position, so the tag read in onClick and onFocusChange is a valid
		// itemList index.
		for (int i = 0; i < mMenuItemData.size(); i++) { // Menu开始
			View menu_item = new MenuItem(mContext);

			ViewHolder holder = new ViewHolder();
			holder.mTextView = ((MenuItem) menu_item).getmTextView();

			holder.mTextView.setBackgroundDrawable((StateListDrawable) mMenuItemData
					.get(i).get("Bg"));
			holder.mTextView.setText(((Integer) mMenuItemData.get(i).get("text"))
					.intValue());
			holder.mTextView.setCompoundDrawablesWithIntrinsicBounds(null,
					(StateListDrawable) mMenuItemData.get(i).get("drawableTop"),
					null, null);

			Button btnMenu = new Button(mContext);
			btnMenu.setId(i);
			btnMenu.setTag(i);

			btnMenu.setBackgroundDrawable((StateListDrawable) mMenuItemData.get(i).get("Bg"));
			btnMenu.setText(((Integer) mMenuItemData.get(i).get("text")).intValue());
			btnMenu.setCompoundDrawablesWithIntrinsicBounds(null,
					(StateListDrawable) mMenuItemData.get(i).get("drawableTop"),
					null, null);

			// The first color is paired with the button's pressed or selected states and the
			// second with its normal state.
			btnMenu.setTextColor(LanbaooHelper.LanbaooColorList("#0099FF", "#FFFFFF"));
			btnMenu.setTextSize(LanbaooHelper.px2sp(48));
			btnMenu.setPadding(LanbaooHelper.px2dip(44), LanbaooHelper.px2dip(8),
					LanbaooHelper.px2dip(44), LanbaooHelper.px2dip(2));

			btnMenu.setOnClickListener(this);
			// When a button loses focus, it looks up its own entry in itemList by tag and
			// deselects it. The lastButton value is left unchanged, so getSelectedState still
			// reports that index.
			btnMenu.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						itemList.get((Integer) v.getTag()).setSelected(false);
					}
				}
			});
			addView(btnMenu);
			itemList.add(btnMenu);
		}
	}

	public final class ViewHolder {
		public TextView mTextView;
	}

	@Override
	public void onClick(View v) {
		// The previous button is cleared before the new one is selected, so clicking the already
		// selected button leaves it selected.
		int where = (Integer) v.getTag();
		setNormalState(lastButton);
		setSelectedState(where);
	}

	public void setSelectedState(int index) {
		// This throws only when a listener is set and the index is above the item count. Any other
		// out-of-range index, including -1 or an index equal to the size, fails inside
		// itemList.get instead.
		if (index != -1 && onItemChangedListener != null
				&& index > itemList.size()) {
			throw new RuntimeException(
					"the value of default bar item can not bigger than string array's length");
		}
		itemList.get(index).setSelected(true);

		onItemChangedListener.onItemChanged(index);

		// Recorded so the next click can deselect this button, and so getSelectedState can return
		// it.
		lastButton = index;
	}

	public void setNormalState(int index) {
		if (index == -1) {
			return;
		}
		// An index equal to the size passes this check and fails in itemList.get with
		// IndexOutOfBoundsException.
		if (index > itemList.size()) {
			throw new RuntimeException(
					"the value of default bar item can not bigger than string array's length");
		}
		itemList.get(index).setSelected(false);
	}

	public int getSelectedState() {
		return lastButton;
	}

	// listener area

	private OnItemChangedListener onItemChangedListener;

	/**
	 * Receives the index of the button that became selected, called once per setSelectedState
	 * call.
	 */
	public interface OnItemChangedListener {
		public void onItemChanged(int index);
	}

	public void setOnItemChangedListener(
			OnItemChangedListener onItemChangedListener) {
		this.onItemChangedListener = onItemChangedListener;
	}
}
