/*
 * A LinearLayout whose measured width never exceeds 280 density-independent pixels. It serves as
 * the balloon's content container.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.widget.LinearLayout;

@SuppressWarnings("unused")
final class MaxWidthLayout extends LinearLayout{
	
	final float density;
	final BalloonOverlayView owner;
	
	public MaxWidthLayout(BalloonOverlayView owner, Context context){
		super(context);
		this.owner = owner;
		this.density = getContext().getResources().getDisplayMetrics().density;
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		
		// 280 dp is converted to pixels and rounded. At density 1.5 this gives 280*1.5+0.5 =
		// 420.5, which the cast truncates to 420.
		int maxWidth = (int) (280 * this.density + 0.5f);
		int widthSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth);
		// Only the size is capped; the parent's measure mode is kept as given.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
