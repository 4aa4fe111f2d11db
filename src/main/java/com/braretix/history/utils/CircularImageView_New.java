/*
 * Draws an ImageView's drawable as a circle over a border circle whose paint carries a shadow, and
 * when there is no drawable it draws the shadowed border disc alone. Each constructor stores the
 * Context before initPaints, because initPaints needs it to convert the default 7 dp shadow to
 * pixels. onMeasure records the width inside the border in viewWidth. onDraw uses that width for
 * the centre and radii after rasterizing the drawable into a square bitmap as wide as the view.
 * The setters change border or shadow state and call invalidate so the next draw picks them up.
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
import android.view.View;
import android.widget.ImageView;

public class CircularImageView_New extends ImageView {

    private Bitmap image;
    private Paint paint;
    private Paint paintBorder;
    private BitmapShader shader;
    /**
     * These defaults give a 1-pixel ring and a 7 dp shadow until the setters change them.
     */
    private int borderWidth = 1;
    private int shadowSizeInDp = 7;
    private int viewWidth;
    private int viewHeight;
    Context moContext;

    // constructors
    public CircularImageView_New(Context context) {
        super(context);
        this.moContext = context;
        initPaints();
    }

    public CircularImageView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.moContext = context;
        initPaints();
    }

    public CircularImageView_New(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.moContext = context;
        initPaints();
    }

    /**
     * paintBorder has to exist before setBorderColor runs, because that setter skips the colour
     * when the paint is null.
     */
    private void initPaints() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paintBorder = new Paint();
        setBorderColor(Color.parseColor("#A6ACAF"));
        this.paintBorder.setAntiAlias(true);
        // The software layer lets the shadow layer on paintBorder render around the circle, which
        // hardware-accelerated drawing does not do for shapes on older platform versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paintBorder);
        this.paintBorder.setShadowLayer(Common.dpToPx(moContext, shadowSizeInDp), 0.0f, 0.0f,
                Color.parseColor("#666666"));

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
            shader = new BitmapShader(Bitmap.createScaledBitmap(image, canvas.getWidth(), canvas.getHeight(), false),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            // The centre and the radii all come from viewWidth alone, so on a taller view the
            // circle sits in the top square. Example: a width of 60 with the default border of 1
            // gives viewWidth 58 and circleCenter 29, which centres the circles at (30, 30).
            int circleCenter = viewWidth / 2;
            // The outer radius exceeds the picture's by exactly borderWidth, and both shrink by
            // the shadow size in pixels, so the shadow's blur just reaches the view's edges.
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, borderWidth + circleCenter - Common.dpToPx(moContext, shadowSizeInDp), paintBorder);
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter - Common.dpToPx(moContext, shadowSizeInDp), paint);
        } else {
            // With no drawable, only the border circle is drawn, at the same centre and radius as
            // above, giving a placeholder disc in the border colour.
            int circleCenter = viewWidth / 2;
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter + borderWidth - Common.dpToPx(moContext, shadowSizeInDp), paintBorder);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);
        this.viewWidth = width - (borderWidth * 2);
        this.viewHeight = height - (borderWidth * 2);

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

        return result;
    }


    /**
     * Renders into a square bitmap as wide as the view and stretches the drawable to fill it;
     * onDraw then rescales that bitmap to the canvas.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bmp = null;
        int wh = this.getWidth();
        Canvas canvas = new Canvas();
        bmp = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bmp);
        drawable.setBounds(0, 0, wh, wh);
        drawable.draw(canvas);
        return bmp;
    }

}
