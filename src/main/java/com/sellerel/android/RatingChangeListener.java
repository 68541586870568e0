/*
 * Tracks the home page rating slider. Each change stores the value in the static ratingValue and
 * answerText, then replaces the slider thumb with a 50x50 bitmap that shows the number in black on
 * orange.
 */
package com.sellerel.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;

import com.winndixie.rx.android.R;

final class RatingChangeListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityHomePage page;
	final SeekBar bar;
	
	RatingChangeListener(final ActivityHomePage page, final SeekBar bar) {
		this.page = page;
		this.bar = bar;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar,
			final int progress, final boolean fromUser) {
		ActivityHomePage.ratingValue = progress;
		ActivityHomePage.answerText = ActivityHomePage.ratingValue + "";
		// A new bitmap and drawable are built on every progress change, including changes not made
		// by the user.
		final Bitmap bitmap = Bitmap.createBitmap(50,
				50, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		final Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(16.0F);
		final String ratingText = String.valueOf(ActivityHomePage.ratingValue);
		canvas.drawColor(page.context.getResources().getColor(R.color.orange));
		// Text begins 5 px from the left with its baseline 30 px down, at 16 px size; a value such
		// as 100 needs about three digits of that width.
		canvas.drawText(ratingText, 5, 30, paint);
		canvas.save();
		final BitmapDrawable b = new BitmapDrawable(page.getResources(),
				bitmap);
		bar.setThumb(b);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		// nothing to do here
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// nothing to do here
	}
}
