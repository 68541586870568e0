/*
 * Builds and places the account-switcher popup. The constructor inflates the layout and runs
 * initViews. initViews fills in the current user (index 0 of the XmlRequestBuilder lists), wires
 * the logout, add-account and help buttons, and shows the other family members in a list whose
 * taps go to ProxyItemClickListener. show(anchor) measures the content and places it beside the
 * anchor on whichever side has more room. It shrinks the scroll area when the content does not
 * fit, aligns the arrow with the anchor, and chooses an animation style.
 */
package com.sellerel.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.winndixie.rx.android.R;

import java.util.ArrayList;
import java.util.List;

public final class ProxyUserPopup extends PopupMenuBase implements PopupWindow.OnDismissListener {

	private LayoutInflater inflater;
	private ViewGroup rootView;
	private ImageView arrowUp;
	private ScrollView scroller;
	/**
	 * Package-private because ProxyScrollListener reads its visible positions.
	 */
	ListView listView;
	
	private int animationMode;
	/**
	 * 0 means not yet measured. The first show stores the measured width, and later shows reuse
	 * it.
	 */
	private int popupWidth = 0;
	
	private DismissListener listener;

	private boolean dismissed;
	/**
	 * Cleared in initViews while an add-account screen is the top activity.
	 */
	boolean canAddAccount = true;
	private List items = new ArrayList();
	
	/**
	 * Activity names without the com.sellerel.android.Activity prefix. While one of these is on
	 * top, adding an account is disabled.
	 */
	private static String activityNames[] = {"AddAccount", "AddAccountAdultMemberAuthorization",
		"AddAccountChildConsent", "AddAccountExistingUserCredentials", "AddAccountNewExistingUser",
		"AddAccountNewUserEPharmRegistration", "AddAccountNewUserOptions", "AddAccountNewUserStoreSignedUpCreatePassword",
		"AddAccountNewUserStoreSignedUpMobile", "AddAccountNewUserStoreSignedUpMobileShared", 
		"AddAccountNewUserStoreSignedUpOTP", "AddAccountToS", "AddAccountType"};
								
	/**
	 * <p>Create popup menu.</p>
	 * 
	 * @param context
	 * <p>Context the popup is shown in.</p>
	 */
	public ProxyUserPopup(Context context) {
		// The base constructor creates the PopupWindow, installs the outside-touch dismiss
		// listener and sets the context. initViews needs that context.
		super(context);
		this.context = context;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with no parent, so the layout params are set explicitly below.
		rootView = (ViewGroup) inflater.inflate(R.layout.popup_vertical, null);	
		// initViews needs only rootView and context, so it can run before the arrow and scroller
		// are looked up.
		this.initViews();
		
		// setup the arrow
		arrowUp = (ImageView) rootView.findViewById(R.id.arrow_up);
		scroller = (ScrollView) rootView.findViewById(R.id.scroller);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// This stores rootView as the content view, so prepare() in show does not throw.
		setContentView(rootView);
		// automatic animation style
		animationMode = 5;
		
	}
	
	/**
	 * <p>Ask every ScrollView above the given view to stop or resume intercepting touch events.</p>
	 */
	static void requestDisallowParentScroll(View view, boolean disallow) {
		// Climbs until a parent is null or not a View, which is where the view hierarchy ends.
		// Only ScrollView ancestors get the request. Other layouts in between are passed over.
		while (view.getParent() != null && view.getParent() instanceof View) {
			if (view.getParent() instanceof ScrollView) {
				view.getParent().requestDisallowInterceptTouchEvent(disallow);
			}
			view = (View) view.getParent();
		}
	}
	
	/**
	 * <p>Bind the popup's views and listeners.</p>
	 */
	private void initViews(){
		// Every proxy list is read at index 0, so they must all have at least one entry, or get(0)
		// throws.
		listView = (ListView) rootView.findViewById(R.id.lvProxyUserPopup);
		TextView tvCurrentUser = (TextView) rootView.findViewById(R.id.tvCurrentUser); 
		TextView tvCurrentUserDefault = (TextView) rootView.findViewById(R.id.tvCurrentUserDefault);
		Button btnLogout = (Button) rootView.findViewById(R.id.btnLogout);
		Button btnAddFamilyAccount = (Button) rootView.findViewById(R.id.btnAddFamilyAccount);
		Button btnHelp = (Button) rootView.findViewById(R.id.btnHelp);
		ImageView ivArrowDown = (ImageView)rootView.findViewById(R.id.ivArrowDown);
		ImageView ivArrowUp = (ImageView)rootView.findViewById(R.id.ivArrowUp);
		
		tvCurrentUser.setText(XmlRequestBuilder.proxyFirstNames.get(0) + " " + XmlRequestBuilder.proxyLastNames.get(0));
		// The label is shown only when the current user's id equals pendingText, ignoring case.
		if(XmlRequestBuilder.proxyCustomerIds.get(0).equalsIgnoreCase(XmlRequestBuilder.pendingText)){
			tvCurrentUserDefault.setText("(" + context.getResources().getString(R.string.lbPrimary) + ")");
			tvCurrentUserDefault.setVisibility(View.VISIBLE);
		}else
			tvCurrentUserDefault.setVisibility(View.GONE);
		
		//Logout
		btnLogout.setOnClickListener(new ProxyPopupLogoutClickListener(this));
		
		//Add Family Account
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// The ComponentName string of the task at the top, compared below with a built string for
		// each listed activity.
		String currentActivity = am.getRunningTasks(1).get(0).topActivity.toString();
		// Stops at the first match. With no match, canAddAccount stays true.
		for(int i = 0; i < activityNames.length; i++){
			// Example: with package p, the name AddAccountToS matches
			// ComponentInfo{p/com.sellerel.android.ActivityAddAccountToS}, ignoring case.
			if(currentActivity.equalsIgnoreCase("ComponentInfo{" + context.getPackageName() +
					"/com.sellerel.android.Activity" + activityNames[i] + "}")){
				canAddAccount = false;
				break;
			}
		}
		// Enabled only when all three hold: outside the add-account flow, the current user is
		// primary, and isPrimaryMinor is false.
		if(!(canAddAccount && XmlRequestBuilder.proxyCustomerIds.get(0).equalsIgnoreCase(XmlRequestBuilder.pendingText)
				&& !XmlRequestBuilder.isPrimaryMinor)){
			// The button is disabled and greyed, but it still gets the click listener below. A
			// disabled button delivers no clicks.
			btnAddFamilyAccount.setEnabled(false);
            btnAddFamilyAccount.setFocusable(false);
            btnAddFamilyAccount.setFocusableInTouchMode(false);
            btnAddFamilyAccount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layer_greyish_white_rect_border_grey));
            btnAddFamilyAccount.setTextColor(context.getResources().getColor(R.color.lite_grey));
		}
		btnAddFamilyAccount.setOnClickListener(new AddAccountClickListener(this));
		
		//Help
		btnHelp.setOnClickListener(new ProxyPopupHelpClickListener(this));
		
		/* <------------ List view of familymembers ------------> */
		if(XmlRequestBuilder.proxyCustomerIds.size() > 1) {
			// subList(1, size) leaves out the current user and shares the backing list. If there
			// are 4 names, the list shows indices 1 to 3 as rows 0 to 2.
			ProxyUserAdapter adapter = new ProxyUserAdapter(this, context, XmlRequestBuilder.proxyDisplayNames.subList(1, XmlRequestBuilder.proxyDisplayNames.size()));
			
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ProxyItemClickListener(this));
			
			// Example: 5 rows with positions 0 to 2 visible gives 4 > 2, so both arrows are shown
			// and the scroll listener updates their colour.
			if((adapter.getCount() - 1) > (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition())) {
				ivArrowDown.setVisibility(View.VISIBLE);
				ivArrowUp.setVisibility(View.VISIBLE);
				listView.setOnScrollListener(new ProxyScrollListener(this, adapter, ivArrowDown, ivArrowUp));
			}else{
				ivArrowDown.setVisibility(View.GONE);
				ivArrowUp.setVisibility(View.GONE);
			}
			
		}else{
			// With one customer id or none, the whole section for other members is hidden, and the
			// list gets no adapter.
			rootView.findViewById(R.id.llExtraProxyUsers).setVisibility(View.GONE);
		}
		
		// The touch listener is attached even when the list section is hidden.
		listView.setOnTouchListener(new ProxyTouchListener(this));
	}
	
	/**
	 * <p>Show popup menu.</p>
	 * 
	 * @param anchor
	 * <p>Anchor view.</p>
	 */
	public final void show(View anchor) {
		// prepare sets the background, the wrap-content size and focus, and the outside-touch
		// dismissal. It must run before the window is shown.
		this.prepare();
		
		this.dismissed = false;

		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		// Anchor bounds in screen coordinates. All later positions use this frame.
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		// Measure Width and Height
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight = rootView.getMeasuredHeight();

		// The width is measured once and reused. A later change in content width does not move the
		// popup.
		if (popupWidth == 0) {
			popupWidth = rootView.getMeasuredWidth();
		}

		// Screen dimensions
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// Determine the xPos and arrowPos
		int xPos = 0;
		int arrowPos = 0;
	
		// When the popup would run past the right edge, its right edge is lined up with the
		// anchor's right edge, and x is clamped at 0. Example: screen 480, anchor left 400 and
		// width 60, popup 200: x = 400 - 140 = 260, arrow at 430 - 260 = 170.
		if ((anchorRect.left + popupWidth) > screenWidth) {
			xPos = anchorRect.left - (popupWidth - anchor.getWidth());
			xPos = (xPos < 0) ? 0 : xPos;

			arrowPos = anchorRect.centerX() - xPos;

		} else {
			// When the anchor is wider than the popup, the popup is centred under the anchor;
			// otherwise it starts at the anchor's left edge.
			if (anchor.getWidth() > popupWidth) {
				xPos = anchorRect.centerX() - (popupWidth / 2);
				arrowPos = anchorRect.centerX() - xPos; // position the arrow at the center of anchor
			} else {
				xPos = anchorRect.left;
				arrowPos = anchorRect.centerX() - xPos;
			}
		}

		// Determine whether views should up or down facing
		int topPos = anchorRect.top;
		// Space below the anchor. The popup opens upward only when the space above is strictly
		// larger.
		int bottomPos = screenHeight - anchorRect.bottom; //distance between bottom and anchor
		
		boolean onTop = (topPos > bottomPos) ? true : false;
			
		
		int yPos = 0;		
		if (onTop) {
			// If the content is taller than the space above, the popup is placed at y = 15 and the
			// scroller's height is capped at topPos minus the anchor height.
			if (rootHeight > topPos) {
				yPos = 15;
				ViewGroup.LayoutParams l = scroller
						.getLayoutParams();
				
				l.height = topPos - anchor.getHeight(); //decrease scroller size
			} else {
				// The popup's bottom edge meets the anchor's top edge.
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			// The popup opens just below the anchor. If the content is too tall for the space
			// below, the scroller's height is set to bottomPos.
			yPos = anchorRect.bottom;

			// scroller needed - no space below
			if (rootHeight > bottomPos) {
				ViewGroup.LayoutParams l = scroller
						.getLayoutParams();
				l.height = bottomPos;
			}
		}

		// Update the arrow's position
		arrowPos -= this.arrowUp.getMeasuredWidth() / 2;
		View arrow = this.arrowUp;
		View arrowUp =  this.arrowUp;

		// arrowPos has already been moved back by half the arrow width. Example: 170 with a 20-px
		// arrow gives 160, and a left margin of 170.
		int arrowLeft = arrowPos + 10;

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow
				.getLayoutParams();
		arrowUp.setVisibility(View.VISIBLE);

		param.leftMargin = arrowLeft;
		
		// The arrow's left edge in screen x. Only the automatic animation mode uses it.
		int arrowX = anchorRect.centerX() - this.arrowUp.getMeasuredWidth() / 2;
		// Set animation style
		switch (animationMode) {
		case 1: // grow from left
			popupWindow
					.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
							: R.style.Animations_PopDownMenu_Left);
			break;

		case 2: // grow from right
			popupWindow
					.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
							: R.style.Animations_PopDownMenu_Right);
			break;

		case 3: // grow from center
			popupWindow
					.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
							: R.style.Animations_PopDownMenu_Center);
			break;

		case 4: // reflect
			popupWindow
					.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect
							: R.style.Animations_PopDownMenu_Reflect);
			break;

		case 5: // automatic, by anchor position
			
			// Screen quarters: left style up to screenWidth/4, centre below 3*(screenWidth/4),
			// right otherwise. Example with 480: 120 is left, 359 is centre, 360 is right.
			if (arrowX <= screenWidth / 4) {
				popupWindow
						.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left
								: R.style.Animations_PopDownMenu_Left);
			} else if (arrowX > screenWidth / 4
					&& arrowX < 3 * (screenWidth / 4)) {
				popupWindow
						.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
								: R.style.Animations_PopDownMenu_Center);

			} else {
				popupWindow
						.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right
								: R.style.Animations_PopDownMenu_Right);
			}

			break;
		}

		// With NO_GRAVITY, xPos and yPos are offsets from the screen's top-left corner.
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	@Override
	public final void onDismiss() {
		if (!dismissed) {
			if (listener != null) {
				DismissListener currentListener = listener;
			}
		}
	}
	
}
