package com.braretix.history.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Draws a tile of one colour with the first letter of a name centred on it.
 */
public class LetterTileProvider {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect mBounds = new Rect();

	public LetterTileProvider(Context context) {
		mPaint.setColor(Color.WHITE);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * The colour is a "#rrggbb" string; an empty name gives a plain tile.
	 */
	public Bitmap getLetterTile(String name, String colour, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.parseColor(colour));
		if (name != null && !name.trim().isEmpty()) {
			String letter = name.trim().substring(0, 1).toUpperCase();
			mPaint.setTextSize(height * 0.6f);
			mPaint.getTextBounds(letter, 0, 1, mBounds);
			canvas.drawText(letter, width / 2f, height / 2f + mBounds.height() / 2f, mPaint);
		}
		return bitmap;
	}
}
