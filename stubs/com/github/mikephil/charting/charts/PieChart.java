/* Stand-in for MPAndroidChart (PhilJay): the pie-chart members this app calls; not the real library. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws the data set as a ring of slices, clockwise from the top, each sweeping its share of the
 * total, in the set's colours. The centre (holeRadius percent of the radius) is cut out and filled
 * with holeColor; a ring of transparentCircleAlpha white surrounds it. With drawSliceText on and a
 * valueTextSize above 0, each slice's value is written on it. Legend, description and touch are not drawn or handled.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path holePath = new Path();
    private PieData data;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawSliceText = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private int transparentCircleAlpha = 100;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * The stub only stores this flag and handles no touch, whereas the library's chart rotates on
     * drag when it is on.
     */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
        invalidate();
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        // With no data the stub draws nothing, unlike the library, which writes its no-data text
        // in the view.
        if (set == null) {
            return;
        }
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry e : entries) {
            total += Math.max(0f, e.getValue());
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float holeR = radius * holeRadius / 100f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.save();
        if (holeR > 0f) {
            holePath.reset();
            holePath.addCircle(cx, cy, holeR, Path.Direction.CW);
            canvas.clipOutPath(holePath);
        }
        float gap = (float) Math.toDegrees(set.getSliceSpace() / radius);
        List<Integer> colors = set.getColors();
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.max(0f, entries.get(i).getValue()) / total;
            if (sweep > 0f) {
                slicePaint.setColor(colors == null || colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
                float drawn = entries.size() > 1 ? Math.max(0f, sweep - gap) : sweep;
                canvas.drawArc(oval, angle + (sweep - drawn) / 2f, drawn, true, slicePaint);
            }
            angle += sweep;
        }
        canvas.restore();

        if (holeR > 0f) {
            float ring = Math.min(radius, holeR * 1.1f) - holeR;
            if (transparentCircleAlpha > 0 && ring > 0f) {
                holePaint.setStyle(Paint.Style.STROKE);
                holePaint.setStrokeWidth(ring);
                holePaint.setColor(Color.WHITE);
                holePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, holeR + ring / 2f, holePaint);
            }
            if (Color.alpha(holeColor) > 0) {
                holePaint.setStyle(Paint.Style.FILL);
                holePaint.setColor(holeColor);
                canvas.drawCircle(cx, cy, holeR, holePaint);
            }
        }
        if (drawSliceText && set.getValueTextSize() > 0f) {
            drawValues(canvas, entries, total, cx, cy, (radius + holeR) / 2f, set.getValueTextSize());
        }
    }

    private void drawValues(Canvas canvas, List<PieEntry> entries, float total, float cx, float cy,
                            float r, float textSizeSp) {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics()));
        float angle = 270f;
        for (PieEntry e : entries) {
            float sweep = 360f * Math.max(0f, e.getValue()) / total;
            if (sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) (r * Math.cos(mid));
                float y = cy + (float) (r * Math.sin(mid)) - (textPaint.ascent() + textPaint.descent()) / 2f;
                canvas.drawText(String.valueOf(e.getValue()), x, y, textPaint);
            }
            angle += sweep;
        }
    }
}
