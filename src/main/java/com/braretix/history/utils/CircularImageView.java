/*
 * Shows an ImageView's drawable clipped to a circle, drawn over a slightly larger border circle
 * whose paint can carry a shadow. onMeasure sizes the view from the measure specs or the drawable,
 * and it stores the width inside the border in viewWidth, which onDraw later uses for the circle's
 * centre and radii. On every draw the drawable is rasterized, scaled to the canvas and set on a
 * shader-backed paint, so a new drawable appears on the next redraw. The setters change border or
 * shadow state and call invalidate to request that redraw.
 */
package com.braretix.history.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

    /**
     * Rasterized copy of the current drawable, refreshed on each draw; if the drawable becomes
     * null it keeps its last value and that image is still drawn.
     */
    private Bitmap image;
    private Paint paint;
    private Paint paintBorder;
    private BitmapShader shader;
    private int borderWidth;
    private int shadowSizeInDp;
    /**
     * Measured width minus the border on both sides; onDraw takes the circle's centre and radii
     * from it.
     */
    private int viewWidth;
    private int viewHeight;
    Context moContext;

    protected CircularImageView() {
        super(null);
    }

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.moContext = context;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (paintBorder != null) {
            this.paintBorder.setColor(borderColor);
        }
        this.invalidate();
    }

    /**
     * The shadow radius is converted with the same dpToPx that onDraw uses to shrink both circles,
     * so a larger shadow also makes the picture smaller.
     */
    public void setShadowSizeInDp(int shadowSizeInDp) {
        this.shadowSizeInDp = shadowSizeInDp;
        if (paintBorder != null) {
            paintBorder.setShadowLayer(Common.dpToPx(moContext, shadowSizeInDp), 0.0f, 0.0f,
                    Color.parseColor("#666666"));
        }
        this.invalidate();
    }

    private void updateBitmap() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            this.image = drawableToBitmap(drawable);
        }


    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        updateBitmap();
        if (image != null) {
            // Scaling to the canvas size makes the shader spread the image over the whole view,
            // and CLAMP repeats edge pixels past the bitmap's bounds.
            shader = new BitmapShader(Bitmap.createScaledBitmap(image, canvas.getWidth(), canvas.getHeight(), false),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            // Example: a measured width of 100 and borderWidth 5 give viewWidth 90 and
            // circleCenter 45, so both circles sit at (50, 50); with an 8-pixel shadow the border
            // radius is 42 and the picture radius 37, which leaves a 5-pixel ring.
            int circleCenter = viewWidth / 2;
            // The border circle is drawn first so that the picture circle covers its middle,
            // leaving only the ring and its shadow visible.
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, borderWidth + circleCenter - Common.dpToPx(moContext, shadowSizeInDp), paintBorder);
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter - Common.dpToPx(moContext, shadowSizeInDp), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);
        viewWidth = width - (borderWidth * 2);
        viewHeight = height - (borderWidth * 2);

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // wrap_content asks for the drawable's own size.
        int content = getDrawable() == null ? 0 : Math.max(getDrawable().getIntrinsicWidth(), 0);

        if (specMode == MeasureSpec.EXACTLY) {
            // The parent has determined an exact size for the child.
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // The child can be as large as it wants up to the specified size.
            result = Math.min(content, specSize);
        } else {
            // The parent has not imposed any constraint on the child.
            result = content;
        }

        return result;
    }

    private int measureHeight(int measureSpecHeight, int measureSpecWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpecHeight);
        int specSize = MeasureSpec.getSize(measureSpecHeight);
        // wrap_content asks for the drawable's own size.
        int content = getDrawable() == null ? 0 : Math.max(getDrawable().getIntrinsicHeight(), 0);

        if (specMode == MeasureSpec.EXACTLY) {
            // The parent has determined an exact size for the child.
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // The child can be as large as it wants up to the specified size.
            result = Math.min(content, specSize);
        } else {
            // The parent has not imposed any constraint on the child.
            result = content;
        }

        // The measured height is two pixels more than the spec or content gives, so an EXACTLY
        // spec of 100 yields 102.
        return result + 2;
    }


    /**
     * Renders the drawable at its intrinsic size; onDraw then rescales the result to the canvas.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
