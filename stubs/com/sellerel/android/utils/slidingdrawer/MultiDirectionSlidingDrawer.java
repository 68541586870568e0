// Stand-in for the sliding drawer widget com.sellerel.android.utils.slidingdrawer.MultiDirectionSlidingDrawer
// (missing from the checkout and not available as a library). No custom attributes and no sliding
// animation: its first child is the handle, its second child the content, shown only while open.
package com.sellerel.android.utils.slidingdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A drawer that opens and closes on a click of its handle (child 0), showing or hiding its
 * content (child 1); it starts closed.
 */
public class MultiDirectionSlidingDrawer extends FrameLayout {
	private boolean opened;
	private OnDrawerOpenListener openListener;
	private OnDrawerCloseListener closeListener;

	public MultiDirectionSlidingDrawer(Context context) {
		super(context);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			getChildAt(0).setOnClickListener(new DrawerHandleClickListener(this));
		}
		showContent();
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		closeListener = listener;
	}

	public boolean isOpened() {
		return opened;
	}

	/**
	 * Opens a closed drawer and tells the open listener; an open drawer stays as it is.
	 */
	public void open() {
		if (opened) {
			return;
		}
		opened = true;
		showContent();
		if (openListener != null) {
			openListener.onDrawerOpened();
		}
	}

	/**
	 * Closes an open drawer and tells the close listener; a closed drawer stays as it is.
	 */
	public void close() {
		if (!opened) {
			return;
		}
		opened = false;
		showContent();
		if (closeListener != null) {
			closeListener.onDrawerClosed();
		}
	}

	private void showContent() {
		if (getChildCount() > 1) {
			getChildAt(1).setVisibility(opened ? View.VISIBLE : View.GONE);
		}
	}
}
