/*
 * Holds the title view of a category or subcategory row, stored as the row's tag.
 */
package com.sellerel.android;

import android.widget.TextView;

final class CategoryGroupHolder {
	TextView title;
	final CategoriesExpandableAdapter parent;
	
	CategoryGroupHolder(CategoriesExpandableAdapter parent) {
		this.parent = parent;
	}
}
