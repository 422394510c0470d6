/*
 * Wheel picker that draws the adapter's items as text in rows of fixed height, five rows tall,
 * shifted by scrollY from initPosition. A touch moves scrollY between the first and the last item.
 * On release the leftover offset goes to a ScrollTask on a Timer, and handler messages bring the
 * redraws and the selection report back to the main thread.
 */
package com.telnolia.zqt_partners._view._wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

/**
 * Draws the adapter's items with the selected one in the middle. A drag scrolls it; on release a
 * ScrollTask eases it onto the nearest item, and the listener is told that item's index.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    /**
     * 1000 redraws, 3000 reports the selected item when a scroll has ended.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        // The handler runs on the main looper, so invalidate and the listener happen on the UI
        // thread whichever thread sends the message.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 3000) {
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(getSelectedIndex());
                }
            }
        }
    };

    /**
     * Pixels scrolled from initPosition; positive moves towards later items.
     */
    volatile int scrollY;
    boolean isLoop = false;
    float itemHeight;
    int initPosition = 0;

    private WheelAdapter adapter;
    private OnWheelSelectListener listener;
    /**
     * At most one ScrollTask runs, because stopScroll cancels the timer before a touch begins or a
     * new release schedules another.
     */
    private Timer timer;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Text is 18 dp and rows are 40 dp, both rounded to whole pixels; at density 2 the rows
        // are 80 px high.
        paint.setTextSize(Math.round(18 * density));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = Math.round(40 * density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setOnItemSelectedListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getSelectedIndex() {
        // Float division and then rounding pick the nearest row. For example, itemHeight 40,
        // initPosition 2 and scrollY 50 give 2 + round(1.25) = 3, which is then clamped to
        // 0..count-1.
        int index = initPosition + Math.round(scrollY / itemHeight);
        return Math.max(0, Math.min(getItemsCount() - 1, index));
    }

    void stopScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always five rows, whatever the parent offers; only the width follows the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int selected = getSelectedIndex();
        float centerY = getHeight() / 2f;
        // ascent is negative, so subtracting this mean moves the baseline down and centres the
        // glyphs on y.
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < getItemsCount(); i++) {
            float y = centerY + (i - initPosition) * itemHeight - scrollY;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(i)), getWidth() / 2f, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // These bounds stop the drag when the first item (top) or the last item (bottom)
                // reaches the middle.
                float top = -initPosition * itemHeight;
                float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                // Moving the finger up makes lastY - getY positive, which scrolls towards later
                // items.
                scrollY = (int) Math.max(top, Math.min(bottom, scrollY + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            default:
                // The target is the nearest whole row: itemHeight 40 and scrollY 55 give
                // round(1.375) = 1, so the target is 40 and the task is given -15.
                int target = (int) (Math.round(scrollY / itemHeight) * itemHeight);
                stopScroll();
                timer = new Timer();
                timer.schedule(new ScrollTask(this, target - scrollY), 0, 10);
                break;
        }
        return true;
    }
}
