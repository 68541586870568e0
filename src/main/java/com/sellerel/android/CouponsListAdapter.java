package com.sellerel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerel.android.utils.ImageLoader;
import com.winndixie.rx.android.R;

/**
 * The <code>CouponsListAdapter</code> class is used to display in a custom
 * list the coupon information loaded onto the current
 * {@link ActivityCouponsList} view. The adapter is initiated with the number
 * of items to be displayed in the list, as defined by the {@link #count}
 * variable. All other variables correspond to properties of the current
 * activity instance.
 *
 */
public final class CouponsListAdapter extends BaseAdapter {
    /**
     * Activity whose parallel coupon arrays supply every row; CouponAddClickListener also reads it
     * through this field.
     */
    final ActivityCouponsList list;

    /** The inflater object used to create the views for the rows. */
    private LayoutInflater inflater;

    /**
     * Indicates the number of items in the current list.
     */
    private int count = 0;

    /** The position of the current row being rendered. */
    int position = 0;

    /**
     * Creates an instance of the <code>CouponsListAdapter</code> class with
     * the specified activity context and number of items.
     *
     * @param parent
     *            The current activity instance.
     * @param mode
     *            The number of coupons contained in the list.
     */
    public CouponsListAdapter(final ActivityCouponsList parent, final int mode) {
        super();

        list = parent;
        // Needs list to be assigned first, since the inflater is taken from the activity context.
        inflater = LayoutInflater.from(list.context);
        count = mode;
    }

    @Override
    public int getCount() {
        // Fixed when the adapter is built; the row count does not follow later changes to the
        // activity arrays.
        return count;
    }

    @Override
    public Object getItem(final int index) {
        // Returns the row index itself, not a coupon; rows read the activity arrays directly
        // instead.
        return index;
    }

    @Override
    public long getItemId(final int index) {
        return index;
    }

    @Override
    public View getView(final int index, final View convertView,
            final ViewGroup parent) {
        ViewHolder holder;
        View bundle = convertView;

        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the tag.
        if (bundle == null) {
            bundle = inflater.inflate(R.layout.list_item_icon_three_columns,
                    parent, false);

            holder = new ViewHolder(this);
            holder.thumbnail = (ImageView) bundle
                    .findViewById(R.id.ivThumbnail);
            holder.title = (TextView) bundle.findViewById(R.id.maintext);
            holder.subtitle = (TextView) bundle.findViewById(R.id.subtext1);
            holder.cartIcon = (ImageView) bundle.findViewById(R.id.ivIconCart);

            bundle.setTag(holder);
        } else {
            holder = (ViewHolder) bundle.getTag();
        }

        // Index of the row within the coupon arrays of the current batch
        position = (ActivityCouponsList.currentPage - 1) * 20 + index
                - (list.batchIndex - 1)
                * Integer.parseInt("500");

        // The arrays hold only the current batch of 500 coupons, 25 pages of 20. For example, page
        // 27, row 4, batch 2 gives (27-1)*20 + 4 - (2-1)*500 = 24.
        holder.title.setText(list.productNames[position]);
        holder.subtitle.setText(list.validToDates[position]);
        // Every bound row replaces the shared static couponSession with a new loader.
        ActivityCouponsList.couponSession =
                new ImageLoader(list.context.getApplicationContext());
        ActivityCouponsList.couponSession.displayImage(
                list.thumbnailUrls[position], holder.thumbnail,
                R.drawable.img_loading_dialog);

        // A flag of "1" hides the add button. Both branches must set visibility, because a
        // recycled row keeps the previous row's state.
        if (list.savedFlags[position].equals("1")) {
            holder.cartIcon.setVisibility(View.GONE);
        } else {
            holder.cartIcon.setVisibility(View.VISIBLE);
            holder.cartIcon.setImageResource(R.drawable.icon_add);
            // The listener gets the on-screen index and works out the batch offset itself when
            // clicked.
            holder.cartIcon.setOnClickListener(new CouponAddClickListener(this,
                    index));
        }

        return bundle;
    }
}
