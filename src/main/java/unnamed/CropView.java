package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import bh.truetech.mediasaver.MainActivity;

/**
 * Shows bitmap with a movable crop frame: dragging inside moves it, dragging a corner resizes it
 * with the opposite corner fixed, at the chosen ratio unless that is free.
 */
public final class CropView extends View {
    public final MainActivity activity;
    public final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The frame in bitmap pixels. */
    public final RectF frame = new RectF();
    /** Width over height of the frame; 0 is free. */
    public float ratio;
    /** -1 nothing, 0 moving the frame, 1-4 a corner (bit 0 left, bit 1 top, plus 1). */
    public int dragMode = -1;
    public float lastX;
    public float lastY;

    public CropView(MainActivity activity, Bitmap bitmap) {
        super(activity);
        this.activity = activity;
        this.bitmap = bitmap;
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The ratio spinner starts at its first entry.
        setRatio(0);
    }

    /**
     * 0 is Instagram portrait (1080 × 1350), 1 square, 2 free. A fixed ratio gives the largest
     * centred frame of that ratio; free keeps the frame.
     */
    public final void setRatio(int choice) {
        ratio = choice == 0 ? 1080f / 1350f : choice == 1 ? 1f : 0f;
        if (ratio > 0) {
            float width = Math.min(bitmap.getWidth(), bitmap.getHeight() * ratio);
            float height = width / ratio;
            frame.set((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, (bitmap.getWidth() + width) / 2, (bitmap.getHeight() + height) / 2);
        }
        invalidate();
    }

    /** View pixels per bitmap pixel; the bitmap is fitted and centred. */
    public final float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float scale = scale();
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Outside the frame is dimmed.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, bitmap.getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, bitmap.getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(activity.dp(2) / scale);
        paint.setColor(activity.accentColor);
        canvas.drawRect(frame, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float scale = scale();
        float x = (event.getX() - (getWidth() - bitmap.getWidth() * scale) / 2) / scale;
        float y = (event.getY() - (getHeight() - bitmap.getHeight() * scale) / 2) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                float reach = activity.dp(24) / scale;
                boolean left = Math.abs(x - frame.left) < Math.abs(x - frame.right);
                boolean top = Math.abs(y - frame.top) < Math.abs(y - frame.bottom);
                if (Math.abs(x - (left ? frame.left : frame.right)) <= reach && Math.abs(y - (top ? frame.top : frame.bottom)) <= reach) {
                    dragMode = 1 + (left ? 1 : 0) + (top ? 2 : 0);
                } else {
                    dragMode = frame.contains(x, y) ? 0 : -1;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, x - lastX));
                    float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (dragMode > 0) {
                    boolean left = ((dragMode - 1) & 1) != 0;
                    boolean top = ((dragMode - 1) & 2) != 0;
                    float fixedX = left ? frame.right : frame.left;
                    float fixedY = top ? frame.bottom : frame.top;
                    float least = Math.min(activity.dp(32) / scale, Math.min(bitmap.getWidth(), bitmap.getHeight()));
                    float width = Math.max(least, Math.min(left ? fixedX : bitmap.getWidth() - fixedX, Math.abs(x - fixedX)));
                    float height = Math.max(least, Math.min(top ? fixedY : bitmap.getHeight() - fixedY, Math.abs(y - fixedY)));
                    // A fixed ratio shrinks the longer side to fit.
                    if (ratio > 0 && width / height > ratio) width = height * ratio;
                    else if (ratio > 0) height = width / ratio;
                    frame.set(left ? fixedX - width : fixedX, top ? fixedY - height : fixedY, left ? fixedX : fixedX + width, top ? fixedY : fixedY + height);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                dragMode = -1;
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
