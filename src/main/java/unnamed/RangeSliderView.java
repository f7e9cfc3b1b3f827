/*
 * Horizontal range slider over 0 to model.duration with a start and an end thumb, drawn as a
 * dimmed track, an accent span between the thumbs and an optional white cursor. A touch-down
 * chooses to drag one thumb or the whole span and may jump a thumb to the touch point. Moves add
 * the distance from the touch-down value to the values saved at touch-down, keeping start at least
 * 0, end at most duration, and end minus start at least minGap. Every change reports a position to
 * the model through setPosition.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import bh.truetech.mediasaver.MainActivity;

public final class RangeSliderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float padding;
    public final float thumbHalfWidth;
    public final int color;
    public final PreviewState model;
    /**
     * The smaller of duration and 100; with duration 60 the gap is 60, so the thumbs sit at 0 and
     * 60.
     */
    public final long minGap;
    public long endValue;
    public long startValue;
    /**
     * Clamped between the two thumbs when drawn.
     */
    public long hoverValue;
    // -1 drags the start thumb, 1 the end thumb, 0 the whole range
    public int dragMode;
    /**
     * Snapshots from touch-down; moves are measured from them, so repeated events do not pile up
     * rounding.
     */
    public long lastTouchValue;
    public long lastEndValue;
    public long lastStartValue;

    public RangeSliderView(PreviewState model) {
        super(model.activity);
        this.model = model;
        MainActivity activity = model.activity;
        padding = activity.dp(14);
        thumbHalfWidth = activity.dp(7);
        color = model.activity.accentColor;
        long duration = model.duration;
        minGap = Math.min(duration, 100L);
        endValue = duration;
        // Left-to-right is forced because valueToX and the touch mapping grow x with the value.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setFocusable(true);
        // Four accessibility actions, each tagged by a ValueTag with codes 0 to 3.
        ViewHelper.addAction(this, activity.localize("تقديم البداية"), new ValueTag(this, (byte) 0));
        ViewHelper.addAction(this, activity.localize("تأخير البداية"), new ValueTag(this, (byte) 1));
        ViewHelper.addAction(this, activity.localize("تقديم النهاية"), new ValueTag(this, (byte) 2));
        ViewHelper.addAction(this, activity.localize("تأخير النهاية"), new ValueTag(this, (byte) 3));
    }

    public final void drawThumb(Canvas canvas, float x, float centerY) {
        Paint p = paint;
        p.setColor(color);
        float radius = thumbHalfWidth;
        MainActivity activity = model.activity;
        float dp = activity.dp(17);
        canvas.drawRoundRect(x - radius, centerY - dp, radius + x, dp + centerY, activity.dp(4), activity.dp(4), p);
        p.setColor(Color.WHITE);
        p.setStrokeWidth(activity.dp(1));
        canvas.drawLine(x - activity.dp(2), centerY - activity.dp(5), x - activity.dp(2), activity.dp(5) + centerY, p);
        canvas.drawLine(x + activity.dp(2), centerY - activity.dp(5), x + activity.dp(2), centerY + activity.dp(5), p);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2.0F;
        PreviewState model = this.model;
        MainActivity activity = model.activity;
        float dp = activity.dp(5);
        int color = this.color;
        Paint p = paint;
        // Keeps the accent's RGB and sets alpha to 0x44 for the background track.
        p.setColor(0xffffff & color | 0x44000000);
        canvas.drawRoundRect(padding, centerY - dp, getWidth() - padding, dp + centerY, dp, dp, p);
        p.setColor(color);
        canvas.drawRoundRect(valueToX(startValue), centerY - dp, valueToX(endValue), dp + centerY, dp, dp, p);
        drawThumb(canvas, valueToX(startValue), centerY);
        drawThumb(canvas, valueToX(endValue), centerY);
        if (model.showCursor) {
            p.setColor(Color.WHITE);
            p.setStrokeWidth(activity.dp(2));
            // The cursor is clamped into the selected span.
            float x = Math.max(valueToX(startValue), Math.min(valueToX(endValue), valueToX(hoverValue)));
            canvas.drawLine(x, centerY - dp, x, dp + centerY, p);
        }
    }

    public final float valueToX(long value) {
        float width = getWidth();
        float padding = this.padding;
        // Width 1000, padding 40, duration 2000, value 500 gives 500/2000*920+40 = 270; Math.max
        // keeps the span at least 1 on tiny views.
        return (float) value / model.duration * Math.max(1.0F, width - 2.0F * padding) + padding;
    }

    /**
     * Start stays in 0 to end−minGap, end in start+minGap to duration; the clamped value is then
     * reported as the position.
     */
    public final void moveThumb(long delta, int sign) {
        PreviewState model = this.model;
        long v;
        long minGap = this.minGap;

        if (sign < 0) {
            v = Math.max(0L, Math.min(endValue - minGap, startValue + delta));
            startValue = v;
        } else {
            v = Math.min(model.duration, Math.max(startValue + minGap, endValue + delta));
            endValue = v;
        }
        model.setPosition(v);
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float startDist;
        long mode;
        long v;
        float endDist;
        long duration;
        long touchValue;
        float x = event.getX();
        duration = model.duration;
        float padding = this.padding;
        // Inverse of valueToX, rounded and clamped to 0 to duration.
        touchValue = Math.max(0L, Math.min(duration, Math.round((double) ((x - padding) / Math.max(1.0F, getWidth() - padding * 2.0F)) * duration)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent containers from taking over the gesture while dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
                float hitSize = model.activity.dp(20);
                startDist = Math.abs(x - valueToX(startValue));
                endDist = Math.abs(x - valueToX(endValue));

                v = 0;
                // A touch within 20 dp of a thumb or outside the span drags the nearer thumb, with
                // ties going to start; a touch inside the span away from both thumbs moves the
                // whole range.
                if ((startDist <= hitSize) || (endDist <= hitSize) || (touchValue <= startValue) || (touchValue >= endValue)) {
                    if (startDist > endDist) {
                        v = 1;
                    } else {
                        v = -1;
                    }
                    dragMode = (int) v;
                } else {
                    dragMode = (int) v;
                }
                lastTouchValue = touchValue;
                // A touch before start or past end jumps that thumb there; inside the span only
                // the dragged thumb's value is reported.
                if (touchValue < startValue) {
                    moveThumb(touchValue - startValue, -1);
                } else {
                    if (touchValue > endValue) {
                        moveThumb(touchValue - endValue, 1);
                    } else {
                        if (dragMode > 0) {
                            touchValue = endValue;
                        } else {
                            touchValue = startValue;
                        }
                        model.setPosition(touchValue);
                    }
                }
                // Saved after any jump, so moves continue from the new positions.
                lastStartValue = startValue;
                lastEndValue = endValue;
                return true;

            case MotionEvent.ACTION_MOVE:
                v = touchValue - lastTouchValue;
                mode = this.dragMode;
                if (mode < 0) {
                    // E.g. lastStart 100, delta 50, end 400, gap 100 gives start 150.
                    startValue = Math.max(0L, Math.min(endValue - minGap, lastStartValue + v));
                } else {
                    if (mode > 0) {
                        endValue = Math.min(duration, Math.max(startValue + minGap, lastEndValue + v));
                    } else {
                        // The shift is clamped so the span stays inside the track: lastStart 100,
                        // lastEnd 500, duration 1000 and delta 700 gives 500, moving the range to
                        // 600–1000.
                        v = Math.max(-lastStartValue, Math.min(duration - lastEndValue, v));
                        startValue = lastStartValue + v;
                        endValue = lastEndValue + v;
                    }
                }
                // Whole-range drags report start.
                model.setPosition(dragMode > 0 ? endValue : startValue);
                return true;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                super.performClick();
                return true;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }
}
