/*
 * Draws the FrameLayout's children into an offscreen layer, then draws the mask drawable into a
 * second layer that is merged onto it with DST_IN, so the mask's alpha cuts the children. With no
 * mask set, the layout draws like a plain FrameLayout.
 */
package com.lantavel.photolab.MaskLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show only where its mask is opaque
 */
public class MaskLayout extends FrameLayout {
    private final Paint maskPaint = new Paint();
    private Drawable mask;

    public MaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the children's pixels scaled by the mask's alpha, so a half-transparent
        // mask pixel leaves the child pixel about half as opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Drawable mask) {
        this.mask = mask;
        // Invalidating redraws with the new mask; passing null turns masking off on the next draw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // This layer isolates the children, so the mask cuts only them and not what lies behind
        // the view; the returned count is later used to pop both layers.
        int children = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The mask's layer keeps the children's pixels only under its opaque part
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        // The bounds are set on every draw, so the mask stretches to the current size even after
        // the view is resized.
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        // Popping to the saved count merges the mask layer into the children's layer first, then
        // that result onto the canvas; this order is what applies the cut.
        canvas.restoreToCount(children);
    }
}
