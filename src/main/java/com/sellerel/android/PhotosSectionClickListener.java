/*
 * Header tap of the photos section. Without a check-in it only shows an error. Otherwise it
 * collapses whichever of the gallery or the no-photos text is showing. If neither is showing, it
 * expands: it shows the loaded photos, or the no-photos text when the gallery is empty, or first
 * requests the venue's photos from the server.
 */
package com.sellerel.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

class PhotosSectionClickListener implements View.OnClickListener {

	PhotosSectionClickListener(ActivityPharmacyDetailsFoursquare actv) {
		activity = actv;
	}

	public void onClick(View v) {
		if (!activity.checkedIn) {
			AppUtils.showError(activity.context, String.format(activity.context.getString(R.string.errorNoCheckIn), new Object[] { activity.context.getString(R.string.lbPhotos) }));
		} else {
			// isShown also requires the parents to be visible, so the on-screen state decides
			// whether the tap collapses or expands.
			if (activity.venuePhotosGallery.isShown()) {
				((ImageView) v.findViewById(R.id.ivExpandPhotos)).setImageResource(R.drawable.img_expander_ic_minimized);
				activity.venuePhotosGallery.setVisibility(View.GONE);
			} else {
				if (activity.noPhotosText.isShown()) {
					((ImageView) v.findViewById(R.id.ivExpandPhotos)).setImageResource(R.drawable.img_expander_ic_minimized);
					activity.noPhotosText.setVisibility(View.GONE);
				} else {
					((ImageView) v.findViewById(R.id.ivExpandPhotos)).setImageResource(R.drawable.img_expander_ic_maximized);
					if (activity.photosLoaded) {
						if (activity.venuePhotosGallery.getCount() == 0) {
							activity.noPhotosText.setVisibility(View.VISIBLE);
						} else {
							activity.venuePhotosGallery.setVisibility(View.VISIBLE);
						}
					} else {
						activity.setProgressVisible(true);
						Bundle b = new Bundle();
						b.putString("v", activity.apiVersion);
						// mode is sent as the offset and then raised by one for the next request.
						b.putString("offset", "" + activity.mode++);
						b.putString("limit", "50");
						b.putString("group", "venue");
						// The expander is already set to maximized while this request runs in the
						// background.
						new ServerRequestTask(activity, "venues/" + activity.venueId + "/photos", b, "GET", "photos").execute(new String[0]);
					}
				}
			}

		}

	}

	final ActivityPharmacyDetailsFoursquare activity;
}
