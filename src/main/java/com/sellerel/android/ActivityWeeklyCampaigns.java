/*
 * Lists weekly campaigns parsed from the current XML response and, on a tap, requests that
 * campaign's details and routes by its view type. onCreate saves XmlRequestBuilder.document into
 * the static previousDocument and builds parallel name, id, description and validity arrays for
 * the adapter. The click handler and the cancel and error paths put previousDocument back, so
 * lookups read the campaign list again. Grid campaigns go to a batches screen or straight to a
 * coupon request depending on the batch count; list campaigns open a categories and brands tab
 * screen.
 */
package com.sellerel.android;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

public class ActivityWeeklyCampaigns extends ListActivity {

    private Context context;
    /**
     * Static, so every instance shares it; it holds the document captured by the latest onCreate.
     */
    private static Document previousDocument;
    private String batchBannerUrl = "";
    private String batchBannerText = "";
    /**
     * Set on each list tap and read when the resulting request returns, so they always describe
     * the campaign tapped most recently.
     */
    private String batchId = "", campaignId = "", viewType = "", campaignName = "";
    /**
     * Parallel arrays: the same index in each one refers to the same campaign, and onListItemClick
     * indexes them by list position.
     */
    private String[] campaignNames, campaignIds, campaignDescriptions, validTo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 0 is the campaign-details request started from onListItemClick.
            if ((requestCode == 0) && (resultCode == RESULT_OK)) {
                boolean showError = ActivityError.checkErrorWithAlert(context, true, true);
                if (showError == true) {
                    if (viewType.equalsIgnoreCase("grid")) {
                        String alertMessage = XmlUtils.getChildText("batches", "alertmessage");
                        String batchCount;
                        if (alertMessage.equals("")) {
                            batchCount = XmlUtils.getChildText("batches", "batchcount").toString();
                            // A count above 1 opens ActivityCouponBatches; exactly 1 requests that
                            // batch's coupons directly with code 1; 0 does nothing. A non-numeric
                            // count makes parseInt throw into the catch.
                            if (Integer.parseInt(batchCount) > 1) {
                                Intent batch = new Intent(context, ActivityCouponBatches.class);
                                batch.putExtra("campaignID", campaignId);
                                batch.putExtra("campaignName", campaignName);
                                startActivityForResult(batch, 2);
                            } else if (Integer.parseInt(batchCount) == 1) {
                                // With one batch, the first batchid attribute is used, and the
                                // banner URL and text are read from this response now so they can
                                // be passed on once the coupon request returns.
                                batchId = XmlUtils.getAttributeList("batches", "batch", "batchid")[0];
                                XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", campaignId, batchId, "", "", "", "", "50", "1", "0", ""});
                                batchBannerUrl = XmlUtils.getGrandchildText("batches", "batch", "batchbannerurl");
                                batchBannerText = XmlUtils.getGrandchildText("batches", "batch", "batchbannertext");
                                Intent i = new Intent(context, ActivityHTTPRequest.class);
                                startActivityForResult(i, 1);
                            }
                        } else {
                            AppUtils.showError(context, alertMessage);
                        }
                    } else if (viewType.equalsIgnoreCase("list")) {
                        // Build.VERSION.SDK is the API level as a string; levels below 4 get only
                        // an alert.
                        if (Integer.parseInt(Build.VERSION.SDK) < 4) {
                            AppUtils.showAlert(context, R.string.alertCouponsListViewAlert);
                        } else {
                            String categoryAlert = XmlUtils.getChildText("categories", "alertmessage");
                            String brandAlert = XmlUtils.getChildText("brands", "alertmessage");
                            if (categoryAlert.equals("") && brandAlert.equals("")) {
                                Intent i4 = new Intent(context, ActivityTabCategoriesBrands.class);
                                i4.putExtra("campaignID", campaignId);
                                i4.putExtra("campaignName", campaignName);
                                startActivityForResult(i4, 3); // pass the campaign id to the tabs' intent
                            } else {
                                // When both alerts are set, the category alert is the one shown.
                                AppUtils.showError(context, categoryAlert.equals("") ? brandAlert : categoryAlert);
                            }
                        }
                    }
                }
            } else if ((requestCode == 1) && (resultCode == RESULT_OK)) {

                boolean showError = ActivityError.checkErrorWithAlert(context, true, true);
                if (showError == true) {
                    Intent gridViewIntent = new Intent(context, ActivityCouponsCoverFlow.class);
                    gridViewIntent.putExtra("batchBannerUrl", batchBannerUrl);
                    gridViewIntent.putExtra("batchID", batchId);
                    gridViewIntent.putExtra("batchBannerText", batchBannerText);
                    gridViewIntent.putExtra("campaignID", campaignId);
                    startActivity(gridViewIntent);
                } else {
                    // On an error response, the campaign list document is put back for the next
                    // tap.
                    XmlRequestBuilder.document = previousDocument;
                }
            } else if (resultCode == RESULT_CANCELED) {
                XmlRequestBuilder.document = previousDocument;
            }
        } catch (Exception e) {
            com.sellerel.android.ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent i2 = new Intent(context, ActivityError.class);
            i2.putExtra("severity", 0);
            context.startActivity(i2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        try {
            if (savedInstanceState != null
                    && savedInstanceState.getBoolean("isDestroyed")) {
                AppUtils.resetAndRestart(context);
            } else {
                // Captured before parsing so that later code can restore the campaign list into
                // XmlRequestBuilder.document.
                previousDocument = XmlRequestBuilder.document;

                campaignNames = XmlUtils.getChildTexts("campaigns", "campaign", "campaignname");
                campaignIds = XmlUtils.getAttributeList("campaigns", "campaign", "campaignid");
                campaignDescriptions = XmlUtils.getChildTexts("campaigns", "campaign", "campaigndescription");
                validTo = XmlUtils.getChildTexts("campaigns", "campaign", "validto");

                // The inner catch covers layout and adapter setup and the outer one covers XML
                // parsing; both open ActivityError with severity 0.
                try {
                    setContentView(R.layout.weekly_campaigns);
                    ImageView ivHeaderLogo = (ImageView) findViewById(R.id.ivHeaderLogo);
                    ivHeaderLogo.setImageResource(R.drawable.logo_small);
                    for (int i = 0; i < validTo.length; i++) {
                        // Each non-empty date gets a resource string and a space in front of it;
                        // empty dates stay empty.
                        validTo[i] = validTo[i].equals("") ? "" : context.getString(2131361988) + " " + validTo[i];
                    }
                    WeeklyCampaignsAdapter adapter = new WeeklyCampaignsAdapter(this, context, campaignNames, campaignDescriptions, validTo);
                    this.getListView().setAdapter(adapter);
                } catch (Exception e) {

                    com.sellerel.android.ActivityError.lastError = new ErrorReport(getClass().toString(), e);

                    Intent i = new Intent(context, ActivityError.class);
                    i.putExtra("severity", 0);
                    startActivity(i);
                }
            }
        } catch (Exception e) {
            com.sellerel.android.ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent i = new Intent(context, ActivityError.class);
            i.putExtra("severity", 0);
            startActivity(i);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        try {
            // Restored first, so the viewtype lookup below searches the campaign list and not the
            // last response.
            XmlRequestBuilder.document = previousDocument;

            campaignId = campaignIds[position];
            campaignName = campaignNames[position];

            // Finds the campaign element whose campaignid matches and reads its viewtype
            // attribute; a missing attribute makes toString throw into the catch.
            viewType = ((String) XmlUtils.getElementAttributeMap("campaign", "campaignid", campaignId).get("viewtype")).toString();

            XmlRequestBuilder.responseText = XmlRequestBuilder.getCampaignDetails(campaignId, "0");
            Intent i = new Intent(context, ActivityHTTPRequest.class);
            startActivityForResult(i, 0);

        } catch (Exception e) {
            com.sellerel.android.ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent i = new Intent(context, ActivityError.class);
            i.putExtra("severity", 0);
            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        HeaderControl.currentActivity = "Campaigns";
        super.onResume();
    }

    // Hit when a screen rotation is done
    public void onSaveInstanceState(Bundle savedState) {
        savedState.putBoolean("isDestroyed", true);
        super.onSaveInstanceState(savedState);
    }

}
