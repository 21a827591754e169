// Stand-in for HListView's it.sephiroth.android.library.widget.AbsHListView: a horizontal adapter list with D-pad selection.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * One child per adapter row, made with getView when the adapter is set or its data changes (the
 * old child at the same position is passed back as convertView). Rows are measured at the list's
 * height and laid left to right; the list scrolls with its own scrollX. Rows wholly outside the
 * list are INVISIBLE, as a device's list would not hold them.
 *
 * A selected row (shown with setSelected) is moved by DPAD_LEFT/RIGHT, scrolled into view and
 * reported to onItemSelected; the key is consumed only when the selection moved. DPAD_CENTER,
 * ENTER and a tap call onItemClick. onScroll is called after every layout and every scroll.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public interface OnScrollListener {
        /**
         * This stub never calls onScrollStateChanged, while the library's list reports touch
         * scrolling, flinging and idle through it.
         */
        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };
    private boolean dataChanged;
    private int[] rowTypes = new int[0];

    private int selected = -1;
    private int reportedPosition = -1;
    private View reportedView;
    private boolean selectionCheckPosted;
    private final Runnable selectionCheck = new Runnable() {
        @Override
        public void run() {
            selectionCheckPosted = false;
            checkSelection();
        }
    };

    private int pendingSelection = -1;
    private int pendingLeft;
    private boolean stackFromRight;
    private boolean resetPending;

    private Drawable selector;
    private OnScrollListener onScrollListener;
    private boolean quietScroll;
    private int contentWidth;

    private final int touchSlop;
    private float downX;
    private int downScrollX;
    private boolean dragging;

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removeAllViewsInLayout();
        rowTypes = new int[0];
        selected = -1;
        reportedPosition = -1;
        reportedView = null;
        pendingSelection = -1;
        dataChanged = true;
        scrollQuietly(0);
        requestLayout();
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setSelector(int resID) {
        // A resID of 0 clears the selector in this stub; the library's list looks the id up as a
        // drawable, and an id of 0 throws Resources.NotFoundException.
        selector = resID == 0 ? null : getResources().getDrawable(resID, getContext().getTheme());
        invalidate();
    }

    public void setCacheColorHint(int color) {
        // Only a drawing hint for the real list; nothing to do here.
    }

    /** Changing it starts the list again at its first row (or its last one, stacking from the right). */
    public void setStackFromRight(boolean stackFromRight) {
        if (this.stackFromRight != stackFromRight) {
            this.stackFromRight = stackFromRight;
            resetPending = true;
            requestLayout();
        }
    }

    public boolean isStackFromRight() {
        return stackFromRight;
    }

    public void setItemsCanFocus(boolean itemsCanFocus) {
        setDescendantFocusability(itemsCanFocus ? FOCUS_BEFORE_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }

    /** Selects the row and places it x pixels from the list's left edge, at the next layout. */
    public void setSelectionFromLeft(int position, int x) {
        if (position < 0) {
            return;
        }
        pendingSelection = position;
        pendingLeft = x;
        requestLayout();
    }

    public int getFirstVisiblePosition() {
        int left = getScrollX();
        int right = left + getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getRight() > left && child.getLeft() < right) {
                return i;
            }
        }
        return 0;
    }

    // ---- rows, measuring and layout ----

    private void buildRows() {
        dataChanged = false;
        int count = adapter == null ? 0 : adapter.getCount();
        int oldCount = getChildCount();
        View[] old = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            old[i] = getChildAt(i);
        }
        // This stub makes a child for every adapter row and hands a row's old view back only at
        // the same position with the same view type, while the library's list builds views only
        // for the rows on screen and recycles scrapped views of a type at any position.
        View[] rows = new View[count];
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = adapter.getItemViewType(i);
            boolean reuse = i < oldCount && i < rowTypes.length && types[i] >= 0 && rowTypes[i] == types[i];
            rows[i] = adapter.getView(i, reuse ? old[i] : null, this);
        }
        for (int i = oldCount - 1; i >= 0; i--) {
            if (i >= count || rows[i] != old[i]) {
                removeViewInLayout(old[i]);
            }
        }
        for (int i = 0; i < count; i++) {
            View row = rows[i];
            if (row.getParent() == this) {
                continue; // kept at its place
            }
            LayoutParams params = row.getLayoutParams();
            addViewInLayout(row, i, params != null ? params : generateDefaultLayoutParams(), true);
        }
        rowTypes = types;
        if (count == 0) {
            selected = -1;
        } else if (selected >= count) {
            selected = count - 1;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            buildRows();
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int rowHeight = Math.max(0, heightSize - padV);
        if (heightMode != MeasureSpec.EXACTLY) {
            // The list wraps its rows: find the tallest, then measure every row at that height.
            int probe = heightMode == MeasureSpec.AT_MOST
                    ? MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureRows(widthMode, widthSize - padH, probe, true);
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    tallest = Math.max(tallest, child.getMeasuredHeight());
                }
            }
            rowHeight = heightMode == MeasureSpec.AT_MOST ? Math.min(tallest, rowHeight) : tallest;
        }
        measureRows(widthMode, widthSize - padH,
                MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY), false);
        int content = padH;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                content += child.getMeasuredWidth();
            }
        }
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(content, widthSize);
        } else {
            width = content;
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : rowHeight + padV;
        setMeasuredDimension(width, height);
    }

    private void measureRows(int widthMode, int availableWidth, int heightSpec, boolean ownHeight) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = child.getLayoutParams();
            int widthSpec;
            if (params != null && params.width >= 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
            } else if (params != null && params.width == LayoutParams.MATCH_PARENT
                    && widthMode != MeasureSpec.UNSPECIFIED) {
                widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, availableWidth), MeasureSpec.EXACTLY);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            int rowHeightSpec = heightSpec;
            if (ownHeight && params != null && params.height >= 0) {
                rowHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            }
            child.measure(widthSpec, rowHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dataChanged) {
            buildRows();
            measureRows(MeasureSpec.EXACTLY, getWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom()),
                            MeasureSpec.EXACTLY), false);
        }
        // Like a device's list, keep the first visible row where it was when rows change width.
        int anchor = getChildCount() > 0 && getWidth() > 0 ? getFirstVisiblePosition() : -1;
        int anchorOffset = anchor >= 0 ? getChildAt(anchor).getLeft() - getScrollX() : 0;
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
        }
        contentWidth = x + getPaddingRight();

        int count = getChildCount();
        int scroll = anchor >= 0 ? getChildAt(anchor).getLeft() - anchorOffset : getScrollX();
        if (resetPending) {
            resetPending = false;
            if (count > 0) {
                selected = stackFromRight ? count - 1 : 0;
            }
            scroll = stackFromRight ? maxScroll() : 0;
        }
        if (pendingSelection >= 0 && count > 0) {
            selected = Math.min(pendingSelection, count - 1);
            scroll = getChildAt(selected).getLeft() - pendingLeft;
            pendingSelection = -1;
        }
        if (count == 0) {
            selected = -1;
        } else if (selected < 0) {
            selected = 0;
        }
        scrollQuietly(clampScroll(scroll));
        updateRows();
        reportScroll();
        if (!selectionCheckPosted) {
            selectionCheckPosted = true;
            post(selectionCheck);
        }
    }

    private int maxScroll() {
        return Math.max(0, contentWidth - getWidth());
    }

    private int clampScroll(int scroll) {
        return Math.max(0, Math.min(scroll, maxScroll()));
    }

    private void scrollQuietly(int x) {
        quietScroll = true;
        scrollTo(x, 0);
        quietScroll = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!quietScroll) {
            updateRows();
            reportScroll();
        }
    }

    /** Marks the selected row and hides rows that lie wholly outside the list. */
    private void updateRows() {
        int left = getScrollX();
        int right = left + getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isSelected = i == selected;
            if (child.isSelected() != isSelected) {
                child.setSelected(isSelected);
            }
            if (child.getVisibility() != GONE) {
                int visibility = child.getRight() > left && child.getLeft() < right ? VISIBLE : INVISIBLE;
                if (child.getVisibility() != visibility) {
                    child.setVisibility(visibility);
                }
            }
        }
        invalidate();
    }

    private int reportedFirst = -1, reportedVisible = -1, reportedTotal = -1;

    private void reportScroll() {
        if (onScrollListener == null) {
            return;
        }
        // This stub calls onScroll only when the first position, visible count or total has
        // changed since the last call, whereas the library's list calls it on every layout and
        // every scroll step.
        int left = getScrollX();
        int right = left + getWidth();
        int first = -1;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getRight() > left && child.getLeft() < right) {
                if (first < 0) {
                    first = i;
                }
                visible++;
            }
        }
        first = Math.max(first, 0);
        // A listener that changes the screen would otherwise ask for layout after layout.
        if (first == reportedFirst && visible == reportedVisible && getChildCount() == reportedTotal) {
            return;
        }
        reportedFirst = first;
        reportedVisible = visible;
        reportedTotal = getChildCount();
        onScrollListener.onScroll(this, first, visible, reportedTotal);
    }

    /** Tells the listener when the selected row (position or view) differs from the last one told. */
    private void checkSelection() {
        View view = selected >= 0 && selected < getChildCount() ? getChildAt(selected) : null;
        if (view == null || adapter == null) {
            if (reportedPosition >= 0) {
                reportedPosition = -1;
                reportedView = null;
                fireNothingSelected();
            }
            return;
        }
        if (selected != reportedPosition || view != reportedView) {
            reportedPosition = selected;
            reportedView = view;
            fireItemSelected(view, selected, adapter.getItemId(selected));
        }
    }

    private boolean moveSelection(int position) {
        if (position < 0 || position >= getChildCount() || position == selected) {
            return false;
        }
        selected = position;
        View row = getChildAt(position);
        int scroll = getScrollX();
        int innerLeft = scroll + getPaddingLeft();
        int innerRight = scroll + getWidth() - getPaddingRight();
        if (row.getLeft() < innerLeft || row.getWidth() >= innerRight - innerLeft) {
            scroll = row.getLeft() - getPaddingLeft();
        } else if (row.getRight() > innerRight) {
            scroll += row.getRight() - innerRight;
        }
        scroll = clampScroll(scroll);
        if (scroll != getScrollX()) {
            scrollTo(scroll, 0); // updates the rows and reports onScroll
        } else {
            updateRows();
        }
        checkSelection();
        return true;
    }

    private void clickRow(int position) {
        if (adapter != null && position >= 0 && position < getChildCount()) {
            performItemClick(getChildAt(position), position, adapter.getItemId(position));
        }
    }

    // ---- drawing, keys and touch ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (selector != null && selected >= 0 && selected < getChildCount()) {
            View row = getChildAt(selected);
            selector.setBounds(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
            selector.setState(getDrawableState());
            selector.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (selector != null) {
            invalidate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (moveSelection(selected - 1)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (moveSelection(selected + 1)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                if (selected >= 0 && selected < getChildCount()) {
                    if (event.getRepeatCount() == 0) {
                        clickRow(selected);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScrollX = getScrollX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    scrollTo(clampScroll(downScrollX - (int) dx), 0);
                }
                return true;
            // Lifting the finger after a drag leaves the list where it stopped, because this stub
            // has no fling; the library's list keeps scrolling at the finger's speed.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int position = positionAt((int) event.getX() + getScrollX());
                    if (position >= 0) {
                        if (position != selected) {
                            selected = position;
                            updateRows();
                            checkSelection();
                        }
                        clickRow(position);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int positionAt(int x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && x >= child.getLeft() && x < child.getRight()) {
                return i;
            }
        }
        return -1;
    }
}
