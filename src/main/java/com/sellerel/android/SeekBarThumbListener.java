/*
 * Tracks the rating seek bar. Each progress change stores the value in the shared static
 * ActivitySurveys.ratingValue, which SurveyNextClickListener later submits, and replaces the thumb
 * with a freshly drawn bitmap showing that number.
 */
package com.sellerel.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;

import com.winndixie.rx.android.R;

/**
 * OnSeekBarChangeListener that stores the rating and draws its value inside the thumb.
 * 
 * @see #onProgressChanged()
 */
final class SeekBarThumbListener implements SeekBar.OnSeekBarChangeListener {
	final ActivitySurveys surveys;
	final SeekBar seekBar;

	SeekBarThumbListener(ActivitySurveys surveys, SeekBar seekBarControl) {
		this.surveys = surveys;
		seekBar = seekBarControl;		
		
	}

	public final void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
		// Written on every change, including programmatic ones, because fromUser is not checked.
		ActivitySurveys.ratingValue = progressValue;
		
		// A new 50x50 bitmap is drawn on each change: orange background, then black text at size
		// 16 with its baseline at x 5, y 30, so a value such as 10 sits in the left half.
		final Bitmap bmpOriginal = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bmpOriginal); 
		
		Paint txtPaint = new Paint();
		txtPaint.setColor(Color.BLACK);
		txtPaint.setStyle(Paint.Style.FILL);
		txtPaint.setTextSize(16);
		
		String widthText = String.valueOf(ActivitySurveys.ratingValue);
		
	    canvas.drawColor(surveys.context.getResources().getColor(R.color.orange));
	    
	    canvas.drawText(widthText, 5, 30, txtPaint);
	           
	    canvas.save();
	    
	    BitmapDrawable drawable = new BitmapDrawable(surveys.getResources(), bmpOriginal);
	    
	    // Uses the seek bar given to the constructor, not the callback parameter.
	    this.seekBar.setThumb(drawable);		
	}
				
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
		
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
