/*
 * Map overlay that holds a list of markers, each drawn with the given drawable anchored at its
 * bottom centre. addItem calls populate after every add, which makes the overlay rebuild its items
 * through createItem and size.
 */
package com.sellerel.android.utils;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class MarkerOverlay extends ItemizedOverlay {
    private ArrayList items = new ArrayList();

    public MarkerOverlay(Drawable drawable) {
        super(boundCenterBottom(drawable));
    }

    public final void addItem(OverlayItem overlayItem) {
        items.add(overlayItem);
        populate();
    }

    @Override
    protected final OverlayItem createItem(int position) {
        return (OverlayItem) items.get(position);
    }

    public final int size() {
        return items.size();
    }
}
