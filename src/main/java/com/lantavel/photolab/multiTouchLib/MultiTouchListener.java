/*
 * Keeps gesture state between touch events: the first finger's position for dragging and, once a
 * second finger lands, the finger span, angle, scale and rotation as a baseline. Each two-finger
 * move sets scale and rotation from that baseline, so rounding doesn't build up, while a drag adds
 * to the translation step by step. Finger vectors pass through the view's matrix, so the gesture
 * follows the view even when it is scaled or rotated. All state sits in the instance, so an
 * instance shared between views would mix their gestures.
 */
package com.lantavel.photolab.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view, two fingers scale and rotate it
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float downX, downY;
    private float startSpan, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downX and downY are never updated on a move: getX is measured from the view,
                // which moves with the finger, so after each step the finger is back at downX and
                // the difference is only the new motion.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                float[] spread = spread(view, event);
                startSpan = (float) Math.hypot(spread[0], spread[1]);
                startAngle = angle(spread);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Go on moving with the finger that stays
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(staying);
                downY = event.getY(staying);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float[] spread = spread(view, event);
                    // The new scale is the baseline scale times the span ratio: at a start scale
                    // of 1.0, a span growing from 100 to 150 gives 1.5, and at 2.0 a span
                    // shrinking from 100 to 50 gives 1.0.
                    float scale = startScale * (float) Math.hypot(spread[0], spread[1]) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // The turn since the second finger landed is added to the baseline rotation:
                    // start 10°, finger angle 0° then 30°, giving 40°. Crossing ±180° makes the
                    // angle jump by 360°, which is the same orientation.
                    view.setRotation(startRotation + angle(spread) - startAngle);
                } else {
                    // The touch point in the view's own coordinates, turned into the parent's
                    float[] move = {event.getX() - downX, event.getY() - downY};
                    // mapVectors applies the matrix without its translation, turning a local step
                    // into the parent's units: with the view scaled by 2, a 10-pixel local step
                    // becomes 20.
                    view.getMatrix().mapVectors(move);
                    view.setTranslationX(view.getTranslationX() + move[0]);
                    view.setTranslationY(view.getTranslationY() + move[1]);
                }
                break;
        }
        // Returning true claims the whole gesture, so later move and pointer events keep coming to
        // this listener.
        return true;
    }

    /**
     * From the first finger to the second, in the parent's coordinates
     */
    private static float[] spread(View view, MotionEvent event) {
        // Only pointer indexes 0 and 1 are used, so any third finger has no effect on scale or
        // rotation.
        float[] spread = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        view.getMatrix().mapVectors(spread);
        return spread;
    }

    private static float angle(float[] vector) {
        // atan2 gives −180° to 180°. Since screen y grows downward, a larger angle means a
        // clockwise turn, the same direction that View rotation uses.
        return (float) Math.toDegrees(Math.atan2(vector[1], vector[0]));
    }
}
