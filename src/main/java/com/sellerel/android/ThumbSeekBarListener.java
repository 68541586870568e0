/*
 * Tracks the seek bar on the refill success screen. Each progress change stores the value in the
 * activity's ratingValue and replaces the thumb with an orange 50 by 50 bitmap showing that number
 * in black. Touch start and stop are ignored.
 */
package com.sellerel.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;

import com.winndixie.rx.android.R;

final class ThumbSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final SeekBar                      thumbSeekbar;
  final ActivityPrescriptionRefillSuccess activity;

  ThumbSeekBarListener(ActivityPrescriptionRefillSuccess activitya, SeekBar thumbSeekbara) {
    this.activity = activitya;
    this.thumbSeekbar = thumbSeekbara;
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // RefillQuantitySubmitListener later sends ratingValue, turning 0 into 1.
    activity.ratingValue = progress;
    // Draw the current value into the seek bar thumb
    Bitmap b1 = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
    Canvas canvas1 = new Canvas(b1);

    Paint paint1 = new Paint();
    paint1.setColor(Color.BLACK);
    paint1.setStyle(Paint.Style.FILL);
    paint1.setTextSize(16);
    String pr = String.valueOf(activity.ratingValue);
    canvas1.drawColor(activity.context.getResources().getColor(R.color.orange));
    // The text starts at x 5 with its baseline at y 30 inside the 50-pixel square, at size 16.
    canvas1.drawText(pr, 5, 30, paint1);
    canvas1.save();

    // A new bitmap and drawable are made on every change, so the thumb always shows the latest
    // progress.
    BitmapDrawable d1 = new BitmapDrawable(activity.getResources(), b1);
    thumbSeekbar.setThumb(d1);
  }
}
