package com.sellerel.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sellerel.android.ActivityWelcomePage;
import com.winndixie.rx.android.R;

/**
 * One page of up to five landing buttons. Page n shows menu items 5n to 5n+4 of
 * ActivityWelcomePage.menuItems.
 */
public final class LandingButtonsFragment extends Fragment {
    Context context;
    private ImageView[] buttons = new ImageView[5];
    private ImageView bufferLeft;
    private ImageView bufferRight;
    private LayoutInflater inflater;
    private int page = 0;

    /**
     * context and page are set straight on the fields. Only page is saved and restored across
     * recreation; context is not.
     */
    public static LandingButtonsFragment newInstance(Context context, int page) {
        LandingButtonsFragment fragment = new LandingButtonsFragment();
        fragment.context = context;
        fragment.page = page;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored page overrides the one given to newInstance.
        if (savedInstanceState != null && savedInstanceState.containsKey("TestFragment:Content")) {
            page = savedInstanceState.getInt("TestFragment:Content");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle saved) {
        // Inflates with the stored context rather than the inflater passed in.
        if (context == null) {
            context = getActivity();
        }
        this.inflater = LayoutInflater.from(context);

        // Create the scroll view from XML
        ScrollView scrollView = (ScrollView) this.inflater.inflate(R.layout.layout_landing_buttons_1, null, false);
        LinearLayout buttons = (LinearLayout) this.inflater.inflate(R.layout.layout_landing_buttons_2, null, false);

        // Measure the buttons against the screen size
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        LinearLayout buttonsLayout = (LinearLayout) buttons.findViewById(R.id.llLandingButtons1);
        // This measure call must come first; getMeasuredHeight below reads its result.
        buttonsLayout.measure(display.getWidth(), display.getHeight());
        int buttonHeight = buttonsLayout.getMeasuredHeight();

        ViewPager pager = (ViewPager) getActivity().findViewById(R.id.pager);
        // The pager is read from the activity's layout, so its height reflects the activity's last
        // measure pass.
        int height = pager.getMeasuredHeight();
        // Buttons are centred only when the pager is taller than them. Otherwise they keep their
        // inflated layout and scroll.
        if (height > buttonHeight) {
            // Pager is taller than the buttons - centre them
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            buttons.setLayoutParams(layoutParams);
        }
        bindButtons(buttons);

        scrollView.addView(buttons, 0);
        return scrollView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TestFragment:Content", page);
    }

    private View bindButtons(LinearLayout allButtons) {
        // Grab the buffer images for layout
        bufferLeft = (ImageView) allButtons.findViewById(R.id.ivLandingButtonBufferLeft);
        bufferRight = (ImageView) allButtons.findViewById(R.id.ivLandingButtonBufferRight);

        // Bind the buttons - first reference the actual buttons
        for (int i = 1; i <= 5; i++) {
            // Looks up ivLandingButton1 to ivLandingButton5 by name, so all five ids must exist in
            // layout_landing_buttons_2.
            int resId = getResources().getIdentifier("ivLandingButton" + String.valueOf(i), "id", context.getPackageName());
            buttons[i - 1] = (ImageView) allButtons.findViewById(resId);
        }

        // Loop through the menu items and assign the buttons
        int count = ActivityWelcomePage.menuItems.size();
        // For example, 12 items give page 0 five buttons, page 1 five and page 2 two. Slots past
        // the end keep their layout defaults, and a page beyond the items binds nothing.
        for (int i = 0; i < Math.min(5, count - (page * 5)); i++) {
            // Names are compared ignoring case. A name matching no branch leaves its slot unbound.
            String buttonText = ActivityWelcomePage.menuItems.get((page * 5) + i).toString();
            // Which menu item is it?
            if (buttonText.equalsIgnoreCase("prescriptions")) {
                // Prescriptions button - show the Prescriptions icon and bind to the Login activity
                this.buttons[i].setImageResource(R.drawable.xml_button_bg_prescriptions);
                this.buttons[i].setOnClickListener(new LoginClickListener(this));
            }
            else if (buttonText.equalsIgnoreCase("quick_refill")) {
                // Quick Refill button - show the Refill icon and bind to the activity
                this.buttons[i].setImageResource(R.drawable.xml_button_bg_refill_now);
                this.buttons[i].setOnClickListener(new QuickRefillClickListener(this));
            }
            else if (buttonText.equalsIgnoreCase("our_website")) {
                // Our Websitebutton - show the icon and bind to the activity
                this.buttons[i].setImageResource(R.drawable.xml_button_bg_website);
                this.buttons[i].setOnClickListener(new WebsiteClickListener(this));
            }
            else if (buttonText.equalsIgnoreCase("store_locator")) {
                // Store Locator button - show the icon and bind to the activity
                this.buttons[i].setImageResource(R.drawable.xml_button_bg_store_locator);
                this.buttons[i].setOnClickListener(new StoreLocatorClickListener(this));
            }
            else if (buttonText.equalsIgnoreCase("transfer_rx")) {
                // Transfer Rx button - show the icon and bind to the activity
                this.buttons[i].setImageResource(R.drawable.xml_button_bg_transfer_rx);
                this.buttons[i].setOnClickListener(new TransferRxClickListener(this));
            }
            else if (buttonText.equalsIgnoreCase("coupons")) {
                // Coupons button - show the icon and ask for the campaigns
                this.buttons[i].setImageResource(R.drawable.xml_button_bg_coupons);
                this.buttons[i].setOnClickListener(new CouponsClickListener(this));
            }
            else if (buttonText.equalsIgnoreCase("transfer_rx_disabled")) {
                // Transfer Rx but disable means we need to kill this button and shuffle its neighbours to center
                this.buttons[i].setVisibility(View.GONE);
                // Hiding both buffers as well as the button lets the remaining buttons re-centre.
                bufferRight.setVisibility(View.GONE);
                bufferLeft.setVisibility(View.GONE);
            }
        }
        return allButtons;
    }
}
