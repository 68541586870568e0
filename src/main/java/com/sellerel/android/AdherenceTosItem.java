/*
 * Holds the texts of one adherence Terms of Service item; the constructor sets all six string
 * fields to empty strings, so none is null until reassigned.
 */
package com.sellerel.android;

final class AdherenceTosItem {

	final ActivityAdherenceTOS owner;
	
	public AdherenceTosItem(ActivityAdherenceTOS ownerIn) {
		this.owner = ownerIn;
		this.title = "";
		this.itemId = "";
		this.subtitle = "";
		this.actionLabel = "";
		this.detail = "";
		this.actionType = "";
	}
	
	String itemId;       // Item Id
		
	String title, subtitle, detail, actionType, actionLabel;
	
}
