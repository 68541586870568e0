package com.sellerel.android.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Wraps a PopupWindow. Subclasses must call setContentView before prepare, and prepare finishes
 * the setup before showing.
 */
public class PopupMenuBase {

	//layout
	protected View contentView;
	protected Context context;
	protected PopupWindow popupWindow;
	protected WindowManager windowManager;
	protected Drawable background = null;

	/**
	 * <p>Create a popup window.</p>
	 *
	 * @param context
	 * <p>Context the popup is shown in.</p>
	 */
	public PopupMenuBase(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		// Outside touches go to DismissTouchListener, so tapping elsewhere closes the popup.
		popupWindow.setTouchInterceptor(new DismissTouchListener(this));
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}	

	//---------------------
	// Initialize popup
	//---------------------
	
	/**
	 * <p>Finish initializing the popup for use.</p>
	 */
	protected final void prepare() {
		// Throws instead of showing an empty window.
		if(contentView == null) throw new IllegalStateException("setContentView was not called with a view to display.");

		//background
		if(background == null) {
			// A background drawable is always set, even an empty one. PopupWindow relies on it for
			// outside touches and the back key.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(background);
		}

		//dimensions
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		//focus and dismissal
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// Makes touches outside the window arrive at the interceptor as ACTION_OUTSIDE.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}

	/**
	 * <p>Event called when popup window is dismissed.</p>
	 */
	protected void onDismiss() {}

	//-------------------
	// Public methods
	//-------------------

	/**
	 * <p>Set the view to display.</p>
	 * 
	 * @param contentView
	 * <p>View object.</p>
	 */
	public final void setContentView(View contentView) {
		this.contentView = contentView;
		// Applied immediately as well, so the window holds the view even before prepare runs.
		popupWindow.setContentView(contentView);
	}
	
	/**
	 * <p>Dismiss the popup.</p>
	 */
	public final void dismiss() {
		popupWindow.dismiss();
	}

}
