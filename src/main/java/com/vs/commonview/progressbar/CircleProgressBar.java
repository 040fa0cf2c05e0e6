/*
 * Draws a background bitmap with a stroked arc over it that starts at the top and runs clockwise
 * in proportion to a progress fraction. setBackground with a bitmap drawable resource and
 * setOvalBound must both be called before anything is drawn. The view is measured as a square
 * using the bitmap's width. The public setProgress(float) turns a fraction in 0..1 into an angle
 * offset that onDraw turns into the arc's sweep.
 */
package com.vs.commonview.progressbar;

import app.util.DensityUtils;
import app.util.BitmapUtils;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    public Paint paint;
    public Bitmap backgroundBitmap;
    public int progress;
    public RectF ovalBound;
    public Context context;

    public CircleProgressBar(Context context) {
        this(context,null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    /**
     * Stores the angle offset clamped to -90..450 and requests a redraw. onDraw sweeps 90 +
     * progress degrees.
     */
    private void setProgress(int progress) {
        if (progress < -90) {
            progress = -90;
        }
        this.progress = progress > 450 ? 450 : progress;
        invalidate();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(context,1));
        paint.setColor(Color.WHITE);
    }

    /**
     * 画圆弧
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the bitmap, the oval bound and the paint are all set.
        if (backgroundBitmap == null || ovalBound == null || paint == null) return;
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        /*
         * drawArc:圆弧
         * left - 组成椭圆的矩形左边的x值。
         * top - 组成椭圆的矩形上侧的y值。
         * right - 组成椭圆的矩形右边的x值。
         * bottom - 组成椭圆的矩形下边y值。
         * startAngle - 起点为度（0度是x轴的正方向）
         * sweepAngle - 从startAngle顺时针移动的距离 与起点构成的角
         * useCenter - true会绘制起点与中心的直线，false只会从起点到结点画弧
         * paint - 椭圆的画笔。
         */
        canvas.drawArc(ovalBound, -90, 90+progress,
                false, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (backgroundBitmap != null) {
            // The width is used for both sides, so the view is always square when a bitmap is set.
            setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setBackground (int drawable){
        try {
            // If the resource is not a BitmapDrawable, the cast throws, the error is printed, and
            // the earlier bitmap stays in place.
            backgroundBitmap = BitmapUtils.drawableToBitmap((BitmapDrawable) ContextCompat.getDrawable(context,drawable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOvalBound(RectF ovalBound){
        this.ovalBound = ovalBound;
    }

    /**
     * Clamps to 0..1 and then maps it to (p - 0.25) * 360, giving -90..270. For example, 0.5 gives
     * 90, a 180-degree sweep, or half a circle. A value of 1 gives 270, a full 360-degree ring.
     */
    public void setProgress(float progress) {
        progress = Math.max(0, progress);
        progress = Math.min(1, progress);
        float dProgress = (float) ((progress - 0.25f)  * 360f);
        setProgress((int)dProgress);
    }

    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }
}
