// Stand-in for com.google.android.maps.MapView of the Google Maps v1 add-on (discontinued: no keys,
// no tiles, not available as a library). A FrameLayout that holds the overlays, a centre and a zoom,
// draws no map and hands taps to the overlays. An android:apiKey attribute is ignored.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A map view without a map: its children placed with MODE_MAP layout params sit at their point.
 */
public class MapView extends FrameLayout {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private float downX;
	private float downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MapView(Context context, String apiKey) {
		super(context);
	}

	/**
	 * @return the one controller of this view
	 */
	public MapController getController() {
		return controller;
	}

	/**
	 * @return the live overlay list; the last one is on top
	 */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * No zoom controls are drawn.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * There are no tiles to load.
	 */
	public void preLoad() {
	}

	/**
	 * A press and release within the touch slop is a tap: it goes to the overlays, top first,
	 * until one handles it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			return true;
		}
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) <= slop
				&& Math.abs(event.getY() - downY) <= slop) {
			GeoPoint point = fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(point, this)) {
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams params = (LayoutParams) child.getLayoutParams();
				if (params.mode == LayoutParams.MODE_MAP && params.point != null) {
					Point at = toPixels(params.point);
					Rect placed = new Rect();
					Gravity.apply(params.alignment, child.getMeasuredWidth(), child.getMeasuredHeight(),
							new Rect(at.x, at.y, at.x, at.y), placed);
					child.layout(placed.left, placed.top, placed.right, placed.bottom);
				}
			}
		}
	}

	/**
	 * Pixels per degree: the world is 256 pixels wide at zoom 0 and doubles with each level.
	 */
	private double pixelsPerDegree() {
		return 256.0 * (1 << controller.zoom) / 360.0;
	}

	/**
	 * View pixel of a map point, the centre being in the middle of the view.
	 */
	Point toPixels(GeoPoint point) {
		double scale = pixelsPerDegree() / 1E6;
		return new Point((int) Math.round(getWidth() / 2.0 + (point.getLongitudeE6() - controller.center.getLongitudeE6()) * scale),
				(int) Math.round(getHeight() / 2.0 - (point.getLatitudeE6() - controller.center.getLatitudeE6()) * scale));
	}

	/**
	 * Map point under a view pixel.
	 */
	GeoPoint fromPixels(int x, int y) {
		double scale = pixelsPerDegree() / 1E6;
		return new GeoPoint((int) Math.round(controller.center.getLatitudeE6() - (y - getHeight() / 2.0) / scale),
				(int) Math.round(controller.center.getLongitudeE6() + (x - getWidth() / 2.0) / scale));
	}

	/**
	 * Places a child at a map point (MODE_MAP), aligned to it as the alignment gravity says.
	 */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public static final int MODE_MAP = 0;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public int mode = MODE_MAP;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
