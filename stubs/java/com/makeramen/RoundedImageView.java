// Stand-in for com.makeramen.RoundedImageView: an ImageView clipped to a rounded rectangle with a state-coloured border.
package com.makeramen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * The radius is capped at half the shorter side, so a large radius gives a circle. With
 * setRoundBackground(true) the background is clipped too. The border is drawn over the image in
 * the colour its ColorStateList gives for the view's current state (pressed, focused, selected).
 */
public class RoundedImageView extends ImageView {

    private int cornerRadius;
    private int borderWidth;
    private ColorStateList borderColors;
    private boolean roundBackground;

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only this constructor exists, so this stub cannot be inflated from layout XML, unlike the
     * library view, which has a (Context, AttributeSet) constructor.
     */
    public RoundedImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setRoundBackground(boolean roundBackground) {
        this.roundBackground = roundBackground;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColors(ColorStateList colors) {
        borderColors = colors;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (borderColors != null && borderColors.isStateful()) {
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundBackground && clipTo(canvas, 0, 0, getWidth(), getHeight())) {
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
        drawBorder(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipTo(canvas, getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom())) {
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /** Saves the canvas and clips it to the rounded box; false (nothing saved) for an empty box. */
    private boolean clipTo(Canvas canvas, int left, int top, int right, int bottom) {
        if (right <= left || bottom <= top) {
            return false;
        }
        rect.set(left + getScrollX(), top + getScrollY(), right + getScrollX(), bottom + getScrollY());
        float radius = radiusFor(rect);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        return true;
    }

    private float radiusFor(RectF box) {
        return Math.max(0f, Math.min(cornerRadius, Math.min(box.width(), box.height()) / 2f));
    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth <= 0 || borderColors == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        borderPaint.setColor(borderColors.getColorForState(getDrawableState(),
                borderColors.getDefaultColor()));
        borderPaint.setStrokeWidth(borderWidth);
        float half = borderWidth / 2f;
        rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        float radius = Math.max(0f, radiusFor(rect) - half);
        rect.inset(half, half);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }
}
