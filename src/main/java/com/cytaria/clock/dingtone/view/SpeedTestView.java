/*
 * Draws a gauge as two stroked arcs on the largest centered square: a full 270 degree track, then
 * a progress arc whose sweep is the speed divided by 10240 KB/s, clamped to 0..1. setCreditValue
 * stores the speed and requests a redraw.
 */
package com.cytaria.clock.dingtone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed gauge: a 270 degree arc filled in proportion to the speed (KB/s), full at 10 MB/s.
 */
public class SpeedTestView extends View {
    private static final float FULL_SCALE_KB = 10 * 1024f;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int creditValue;

    public SpeedTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, for example 36 px at density 3.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.parseColor("#33FFFFFF"));
        progress.setStyle(Paint.Style.STROKE);
        progress.setStrokeWidth(stroke);
        progress.setStrokeCap(Paint.Cap.ROUND);
        progress.setColor(Color.parseColor("#FF79FD7A"));
    }

    public void setCreditValue(int kbPerSecond) {
        this.creditValue = kbPerSecond;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progress.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Insetting by half the stroke keeps the thick stroke inside the view bounds.
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, 135, 270, false, track);
        // A start of 135 and a sweep of 270 leave the gap at the bottom. Example: 5120 KB/s gives
        // 0.5 and a 135 degree sweep; negative speeds count as 0.
        canvas.drawArc(oval, 135, 270 * Math.min(1f, Math.max(0, creditValue) / FULL_SCALE_KB), false, progress);
    }
}
