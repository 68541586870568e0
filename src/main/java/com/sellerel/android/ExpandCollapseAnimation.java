/*
 * Animates a view's height between zero and the shared ActivityHomePage.measuredHeight, rewriting
 * its layout height and requesting a layout on every frame.
 */
package com.sellerel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/*
 * Grows or shrinks the target view's height and hides it once collapsed.
 */
	final class ExpandCollapseAnimation extends Animation {
		final boolean expanding;
		final View target;
		
		ExpandCollapseAnimation(final boolean expanding, final View target) {
			this.expanding = expanding;
			this.target = target;
		}
		
		@Override
		protected final void applyTransformation(final float interpolatedTime,
				final Transformation transform) {
			super.applyTransformation(interpolatedTime, transform);
			int newHeight;
			if (expanding) {
				// With measuredHeight 200 at interpolatedTime 0.25, expanding gives 50 and
				// collapsing gives 200 * 0.75 = 150.
				newHeight = (int) (ActivityHomePage.measuredHeight * interpolatedTime);
			} else {
				newHeight = (int) (ActivityHomePage.measuredHeight * (1 - interpolatedTime));
			}
			target.getLayoutParams().height = newHeight;
			target.requestLayout();
			// GONE is set only on the last frame of a collapse, so the view stops taking space; an
			// expand leaves visibility as it is.
			if (interpolatedTime == 1 && !expanding) {
				target.setVisibility(View.GONE);
			}
		}

		@Override
		public final boolean willChangeBounds() {
			// Tells the framework that the animation changes layout bounds.
			return true;
		}
	}
