package com.sellerel.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.winndixie.rx.android.R;

import java.util.HashMap;

/**
 * Adapter to handle display of the pharmacy refill history widget.
 *
 * @category Adapters
 */
final class RefillHistoryAdapter extends BaseExpandableListAdapter {

        /** The activity within which the adapter is being used. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final ActivityRefillHistory activity;

        /** The location names, one per group. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final String[] locations;

        /** Member-level (groupwide) storage for group details, for dialog display on info-click event. */
        private final String[] groupDetails;

        /** Member-level storage for the group names. */
        private final String[] groupNames;

        /** Member-level storage for the rx summaries. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final String[] childSummaries;

        /** Member-level storage for the text shown in the info dialog. */
        @SuppressWarnings("InnerClassFieldHidesOuterClassField")
        final String[] childTexts;

        /** Child identifier elements. */
        final String[] filledDates;
        final String[] statusNotes;
        final String[] pickupNotes;
        final String[] pickupTimes;

        /**
         * Maps a group position (Integer key) to a map from child position (Integer key) to that
         * child's String[] row. A row needs at least five elements. Indexes 0 to 2 may be null or
         * empty; indexes 3 and 4 must be non-null.
         */
        private HashMap childRows;


        /**
         * Constructor; instantiates the adapter with the passed data.
         *
         * @param refillHistoryActivity   Reference to the refill history activity.
         * @param childrenStores      Refill store names.
         * @param childrenCounts      Refill store rx counts.
         * @param groups              Group (location) names.
         * @param rows                Group details.
         * @param storeNumbers        Store number instances.
         * @param childIdentifiers    Row level data hashes.
         * @param filledDates         Refill filled dates.
         * @param statusNotes         Refill status notes.
         * @param pickupNotes         Refill pickup notes.
         * @param pickupTimes         Refill pickup times.
         */
        @SuppressWarnings("Convert2Diamond")
        public RefillHistoryAdapter(ActivityRefillHistory refillHistoryActivity, String[] childrenStores, String[] childrenCounts, String[] groups, String[] rows, final String[] storeNumbers, final HashMap childIdentifiers, final String[] filledDates, final String[] statusNotes, final String[] pickupNotes, final String[] pickupTimes) {

                // Cache the data and context.
                super();
                // Parameter names differ from the fields: childrenStores becomes locations,
                // storeNumbers becomes childTexts and childrenCounts becomes childSummaries. The
                // arrays and map are stored by reference, not copied.
                this.activity = refillHistoryActivity;
                this.locations = childrenStores;
                this.childRows = childIdentifiers;
                this.childTexts = storeNumbers;
                this.childSummaries = childrenCounts;

                // Cache the data which will be displayed only at runtime.
                this.groupDetails = rows;
                // locations.length sets the group count. groupDetails, groupNames and childTexts
                // must therefore be at least that long, and childRows needs an entry for every
                // group.
                this.groupNames = groups;
                this.filledDates = filledDates;
                this.statusNotes = statusNotes;
                this.pickupNotes = pickupNotes;
                this.pickupTimes = pickupTimes;

        }

// <editor-fold defaultstate="collapsed" desc="get{Child|Group}(ID|View|Count|Type" >
        @Override
        public final Object getChild(int groupPosition, int childPosition) {

                // Return the (passed-to-superclass) child position.
                return childPosition;

        }

        /**
         * Ids are plain positions. hasStableIds returning true relies on the data not being
         * reordered while it is shown.
         */
        @Override
        public final long getChildId(int groupPosition, int childPosition) {

                // Return the (passed-to-superclass) child position.
                return childPosition;

        }

        /**
         * Called when the user flips through the detailed rx list for a pharmacy location. Returns one row of detailed rx data, in a double-row list item.
         *
         * @param groupPosition Parent's position
         * @param childPosition Child's position within the group's list
         * @param isLastChild True if for the last child
         * @param convertView Previous display
         * @param parent The parent view group
         * @return The constructed list item view
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

                // Get the row data for the specified child and group position.
                final String[] rowData = (String[]) ((HashMap) this.childRows.get(groupPosition)).get(childPosition);

                // Create a container for the one child row within the parent's list of child items.
                LayoutInflater childInflater = LayoutInflater.from(this.activity.context);
                // A new view is inflated on every call and convertView is ignored, so the holder
                // set as the tag is never reused. Passing false for attachToRoot lets the list add
                // the view itself.
                View childContainer = childInflater.inflate(R.layout.refill_history_list_item, parent, false);

                // Create a new child row viewholder, and cache the references to the listview elements within it.
                RefillRowViewHolder holder = new RefillRowViewHolder(this);
                holder.titleView = (TextView) childContainer.findViewById(R.id.tvField1);
                holder.dateView = (TextView) childContainer.findViewById(R.id.tvField2);
                holder.statusView = (TextView) childContainer.findViewById(R.id.tvField3);
                holder.noteView = (TextView) childContainer.findViewById(R.id.tvField4);
                holder.subtitleView = (TextView) childContainer.findViewById(R.id.tvField1Value);
                holder.countView = (TextView) childContainer.findViewById(R.id.tvField2Value);
                holder.detailView = (TextView) childContainer.findViewById(R.id.tvField3Value);
                holder.actionView = (TextView) childContainer.findViewById(R.id.tvField4Value);

                // Set the holder as the container object's tag.
                childContainer.setTag(holder);

                // Set the requested date label.
                holder.titleView.setText(R.string.lbRequestedDate);

                // Check for a non-null requested date.
                if (rowData[0] != null && !rowData[0].equals(""))
                        holder.subtitleView.setText(rowData[0]);
                else
                        holder.subtitleView.setText("-");

                // Set the refill type label.
                holder.dateView.setText(R.string.lbRefillType);

                // Check for a null refill type.
                if (rowData[1] != null && !rowData[1].equals(""))
                        holder.countView.setText(rowData[1]);
                else
                        holder.countView.setText("-");

                // Set the promised date view.
                holder.statusView.setText(this.activity.context.getResources().getString(R.string.lbMobilePromisedDate));

                // Check for a null promised date.
                if (rowData[2] != null && !rowData[2].equals(""))
                        holder.detailView.setText(rowData[2]);
                else
                        holder.detailView.setText("-");

                // Set the fill status or completion date view.
                if (rowData[3].equals("")) {
                        // When there is no completion date, index 4 chooses the status: empty
                        // means in progress, anything else means filled.
                        holder.noteView.setText(R.string.lbFillStatus);
                        if (rowData[4].equals(""))
                                holder.actionView.setText(this.activity.context.getString(R.string.lbInProgress));
                        else
                                holder.actionView.setText(this.activity.context.getString(R.string.lbFilled));
                } else {
                        // Example: the completed-on label, a space, then rowData[3]. The note
                        // label keeps its layout default in this branch.
                        holder.actionView.setText(this.activity.context.getString(R.string.lbCompletedOn) + " " + rowData[3]);
                }

                // Save the row and detail containers that are defined in the child's view.
                holder.rowContainer = (LinearLayout) childContainer.findViewById(R.id.llRefillHistoryListItemParent);
                // This container holds the field labels. It stays visible only for the first
                // child, so each group shows its labels once.
                holder.detailContainer = (LinearLayout) childContainer.findViewById(R.id.llRefillHistoryFields);
                holder.actionContainer = (LinearLayout) childContainer.findViewById(R.id.llRefillHistoryFieldValues);

                // Set the row and detail container background colors.
                switch (childPosition % 2) {

                        //Even rows.
                        case 0:
                                // Rows alternate colours by position. The last child gets a
                                // rounded-bottom drawable that closes the card the expanded group
                                // header opens with its rounded top.
                                if (isLastChild) {
                                        holder.actionContainer.setBackgroundDrawable(this.activity.context.getResources().getDrawable(R.drawable.layer_smoke_grey_rounded_bottom));
                                        holder.rowContainer.setBackgroundDrawable(this.activity.context.getResources().getDrawable(R.drawable.layer_white_rounded_bottom));
                                } else {
                                        holder.actionContainer.setBackgroundColor(this.activity.context.getResources().getColor(R.color.smoke_grey));
                                        holder.rowContainer.setBackgroundColor(this.activity.context.getResources().getColor(R.color.white));
                                }
                                break;

                        //Odd rows.
                        case 1:
                                if (isLastChild) {
                                        holder.actionContainer.setBackgroundDrawable(this.activity.context.getResources().getDrawable(R.drawable.layer_lite_grey_rounded_bottom));
                                        holder.rowContainer.setBackgroundDrawable(this.activity.context.getResources().getDrawable(R.drawable.layer_white_rounded_bottom));
                                } else {
                                        holder.actionContainer.setBackgroundColor(this.activity.context.getResources().getColor(R.color.lite_grey));
                                        holder.rowContainer.setBackgroundColor(this.activity.context.getResources().getColor(R.color.white));
                                }
                                break;

                }

                // Hide detail containers which have nonzero row position.
                if (childPosition > 0)
                        holder.detailContainer.setVisibility(View.GONE);

                // Return the child container view.
                return childContainer;

        }

        /**
         * There must be a map for every group position, even an empty one, or this lookup fails.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {

                // Return the number of child rows in the group.
                return ((HashMap) this.childRows.get(groupPosition)).size();

        }

        @Override
        public final Object getGroup(int groupPosition) {

                // Return the (passed-to-superclass) group position.
                return groupPosition;

        }

        /**
         * The group count comes from locations; the other per-group arrays are indexed by the same
         * position.
         */
        @Override
        public final int getGroupCount() {

                // Return the number of locations.
                return this.locations.length;

        }

        @Override
        public final long getGroupId(int groupPosition) {

                // Return the (passed-to-superclass) group position.
                return groupPosition;

        }

        /**
         * Called for each group in this list view, returning a customized view to use as a label for that group. Each label has the name of the pharmacy location, and buttons for viewing additional info, or redirecting the user to the refills page.
         *
         * @param groupPosition Parent's position
         * @param isExpanded True if parent is expanded
         * @param convertView Previous display
         * @param parent The parent view group
         *
         * @return The generated view to use as a label for that group.
         */
        @Override
        public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

                // Get the group details, and construct a comma-separated array from it.
                final String[] groupData = this.groupDetails[groupPosition].split(",");

                // Create a container for the group list view item.
                LayoutInflater groupInflator = LayoutInflater.from(this.activity.context);
                // groupData comes from splitting the group details on commas. It needs at least
                // three fields: [1] appears in the header and [0] to [2] in the info dialog.
                // Example: "A,B,C" gives [1] = "B". A field that itself contains a comma shifts
                // every later field.
                View groupContainer = groupInflator.inflate(R.layout.list_item_single_line_button, parent, false);

                // Create a new group view item holder, and add all of the view's elements to it.
                ButtonRowViewHolder holder = new ButtonRowViewHolder(this);
                holder.label = (TextView) groupContainer.findViewById(R.id.tvMainText);
                // A rounded top when expanded joins the header to its child rows; the fully
                // rounded shape is used when the group is collapsed.
                holder.container = (LinearLayout) groupContainer.findViewById(R.id.llRefillHistoryGroupParent);

                // Set up the rounding for the top (or complete, if closed) edge of the label.
                if (isExpanded)
                        holder.container.setBackgroundDrawable(this.activity.context.getResources().getDrawable(R.drawable.layer_lite_grey_rounded_top));
                else
                        holder.container.setBackgroundDrawable(this.activity.context.getResources().getDrawable(R.drawable.layer_lite_grey_rounded));

                // Set the holder as the container object's tag.
                groupContainer.setTag(holder);

                // Set the text on the top header.
                holder.label.setText(this.groupNames[groupPosition] + " " + this.activity.context.getString(R.string.strRefillsAt) + " " + this.locations[groupPosition] + ", " + groupData[1]);

                // Toggle expansion of the group when its label is clicked.
                groupContainer.setOnClickListener(new GroupToggleClickListener(this, parent, groupPosition));

                // Set info icon onClick listener to open the pharmacy detail info dialog.
                holder.icon = (ImageView) groupContainer.findViewById(R.id.ivInfo);
                // Receives the same split fields and the group position, which it uses to look up
                // the title and link text.
                holder.icon.setOnClickListener(new InfoDialogClickListener(this, groupPosition, groupData));

                // Set button to redirect user to refill page for given pharmacy.
                holder.actionButton = (Button) groupContainer.findViewById(R.id.btnMainButton);
                holder.actionButton.setText(R.string.btnRefillHere);
                holder.actionButton.setOnClickListener(new RefillAtPharmacyClickListener(this, groupPosition));

                // Return the titlebar.
                return groupContainer;

        }

        /**
         * Position-based ids count as stable only while the group and child order stays fixed.
         */
        @Override
        public final boolean hasStableIds() {

                // Item ids are stable.
                return true;

        }

        /**
         * Every child row can be selected.
         */
        @Override
        public final boolean isChildSelectable(int groupPosition, int childPosition) {

                // By default, return true (all items are selectable).
                return true;

        }

// </editor-fold>
}
