/* Stand-in for RangeSeekBar (Jay-Goo): the members this app calls; not the real library. */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A horizontal bar with two thumbs choosing a range [left, right] inside [min, max], the thumbs
 * kept at least minInterval apart. A touch moves the nearer thumb. The listener hears every change,
 * with isFromUser true for touches and false for setValue.
 */
public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private final float indicatorHeight;
    private float min = 0f;
    private float max = 100f;
    private float minInterval = 0f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private DecimalFormat indicatorFormat = new DecimalFormat("0.##");
    private OnRangeChangedListener listener;
    private SeekBar touched;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = dp(10f);
        trackHeight = dp(3f);
        indicatorHeight = dp(24f);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setRange(float min, float max, float minInterval) {
        if (max <= min) {
            throw new IllegalArgumentException("max must be greater than min: " + min + ", " + max);
        }
        if (minInterval < 0f || minInterval > max - min) {
            throw new IllegalArgumentException("minInterval must be within 0.." + (max - min) + ": " + minInterval);
        }
        this.min = min;
        this.max = max;
        this.minInterval = minInterval;
        clamp(leftValue, rightValue);
        invalidate();
    }

    public void setValue(float left, float right) {
        clamp(Math.min(left, right), Math.max(left, right));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, false);
        }
    }

    /** Keeps both values in range and at least minInterval apart, moving right first, then left. */
    private void clamp(float left, float right) {
        leftValue = Math.max(min, Math.min(max, left));
        rightValue = Math.max(min, Math.min(max, right));
        if (rightValue - leftValue < minInterval) {
            rightValue = Math.min(max, leftValue + minInterval);
            leftValue = rightValue - minInterval;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(getPaddingTop() + indicatorHeight + 2 * thumbRadius + getPaddingBottom());
        int width = getPaddingLeft() + getPaddingRight() + (int) (8 * thumbRadius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        return trackStart() + (value - min) / (max - min) * (trackEnd() - trackStart());
    }

    private float valueAt(float x) {
        float length = trackEnd() - trackStart();
        float fraction = length <= 0f ? 0f : (x - trackStart()) / length;
        return min + Math.max(0f, Math.min(1f, fraction)) * (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + indicatorHeight + thumbRadius;
        float xl = xOf(leftValue);
        float xr = xOf(rightValue);
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, trackPaint);
        trackPaint.setColor(isEnabled() ? 0xFF4A76A8 : Color.GRAY);
        canvas.drawLine(xl, cy, xr, cy, trackPaint);
        drawThumb(canvas, leftSeekBar, xl, cy, leftValue);
        drawThumb(canvas, rightSeekBar, xr, cy, rightValue);
    }

    private void drawThumb(Canvas canvas, SeekBar bar, float x, float cy, float value) {
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(dp(1f));
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
        if (bar.isIndicatorShown(bar == touched)) {
            String text = bar.getIndicatorText() != null ? bar.getIndicatorText() : indicatorFormat.format(value);
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(text, x, cy - thumbRadius - dp(6f), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float dl = Math.abs(x - xOf(leftValue));
                float dr = Math.abs(x - xOf(rightValue));
                // On a tie (thumbs together) the side of the touch decides.
                touched = dl < dr || (dl == dr && x < xOf(leftValue)) ? leftSeekBar : rightSeekBar;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touched == leftSeekBar);
                }
                moveTouched(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    moveTouched(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null) {
                    boolean isLeft = touched == leftSeekBar;
                    touched = null;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    invalidate();
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, isLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTouched(float x) {
        float value = valueAt(x);
        float oldLeft = leftValue;
        float oldRight = rightValue;
        if (touched == leftSeekBar) {
            leftValue = Math.max(min, Math.min(value, rightValue - minInterval));
        } else {
            rightValue = Math.min(max, Math.max(value, leftValue + minInterval));
        }
        invalidate();
        if ((leftValue != oldLeft || rightValue != oldRight) && listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
