/*
 * Paints a filled circle in a settable colour, centred in the view with a radius of half its
 * width; setColor stores the colour and calls invalidate so the next draw uses it.
 */
package com.cytaria.clock.dingtone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleView extends View {
    public int color = Color.parseColor("#B6C6FE");
    public Paint paint;

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A fresh Paint is made on every draw, so the paint field holds only the one from the
        // latest pass.
        Paint newPaint = new Paint();
        this.paint = newPaint;
        newPaint.setColor(this.color);
        Paint fillPaint = this.paint;
        fillPaint.setStyle(Paint.Style.FILL);
        int widthSize = getWidth();
        // Integer halving: a width of 101 gives centre x 50 and radius 50; since the radius
        // follows width alone, a view shorter than it is wide gets a circle taller than itself.
        canvas.drawCircle((float) (widthSize / 2), (float) (getHeight() / 2), (float) (getWidth() / 2), fillPaint);
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
