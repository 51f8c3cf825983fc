/*
 * Shows a two-button sponsorship prompt and runs an in-app purchase of one fixed SKU when the
 * positive button is pressed. onStart builds the billing helper, begins its asynchronous setup and
 * then creates the purchase-finished callback. doPurchase hands that callback, the request code
 * and a payload string to the helper, onActivityResult passes results back to it, and onDestroy
 * disposes of it. The billingHelper field and the isBillingServiceRegistered flag are shared by
 * these steps, so the purchase button relies on onStart having run first.
 */
package com.quaneno.football.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.quaneno.football.iab.IabHelper;
import com.quaneno.football.iab.IabResult;
import com.quaneno.football.iab.Purchase;
import com.quaneno.football.ui.R;
import com.quaneno.football.util.Logger;

public class SponsorFragment extends DialogFragment {

    // Request code for the purchase flow
    private static final int RC_REQUEST = 10004;

    /**
     * Product id both requested in doPurchase and matched in the finished callback; a successful
     * purchase of any other SKU gets no success toast.
     */
    private String SponsorSku = "com.quaneno.football.sponsor";
    /**
     * Payload string passed with every purchase launch.
     */
    private static final String DEVELOPER_PAYLOAD_STR = "com.quaneno.football.billing";
    private IabHelper billingHelper;

    /**
     * Null until onStart calls registerPurchaseFinishedListener; doPurchase passes whatever this
     * holds to the helper.
     */
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

    // is activity provision of billing services enabled
    private boolean isBillingServiceRegistered;

    /**
     * Only the positive button starts a purchase; the negative button just dismisses, and neither
     * touches billing state here.
     */
    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the hosting activity both for string resources and as the dialog's context, so the
        // fragment must be attached when the dialog is built.
        final Context ctx = getActivity();

        String title = ctx.getResources().getString(R.string.sponsor_title);
        String body = ctx.getResources().getString(R.string.sponsor_body);
        String neg_btn_text = ctx.getResources().getString(R.string.sponsor_later);
        String pos_btn_text = ctx.getResources().getString(R.string.sponsor_now);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);

        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(body)
                .setPositiveButton(pos_btn_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doPurchase();
                    }
                })
                .setNegativeButton(neg_btn_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return alertDialogBuilder.create();
    }

    /**
     * Runs on every start, so each start builds a fresh helper and listener before the user can
     * press the purchase button.
     */
    @Override
    public void onStart() {
        super.onStart();
        initBillingSystem();
        registerPurchaseFinishedListener();
    }

    /**
     * The helper's return value says whether the result belonged to its own request; only results
     * it did not claim reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Let IabHelper handle this if it can (it handles only *its* purchase requests).
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // else handle the app's purchase requests
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dispose is called only if startSetup returned without throwing; the field is nulled
        // either way, and an IllegalArgumentException from dispose is logged so destruction still
        // completes.
        try {
            if (billingHelper != null) {
                if (isBillingServiceRegistered) {
                    // dispose of the session, if it is being in progress
                    billingHelper.dispose();
                }
            }
            billingHelper = null;
        } catch (IllegalArgumentException e) {
            Logger.e("BillingActivity :: could not dispose BillingHelper", e);
        }
        Logger.d("BillingActivity :: exiting billing activity");
    }

    /**
     * Setup finishes asynchronously and its callback only logs the outcome; the flag below is set
     * once startSetup returns, not when setup succeeds, so a failed setup result still leaves it
     * true.
     */
    private void initBillingSystem() {
        // base64-encoded public key of the app's license
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        billingHelper = new IabHelper(getActivity(), base64EncodedPublicKey);

        try {
            billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Logger.d("BillingActivity :: In-app Billing setup failed: " + result);
                    } else {
                        Logger.d("BillingActivity :: In-app Billing is set up OK");
                    }
                }
            });
            isBillingServiceRegistered = true;
        } catch (Exception e) {
            // On an exception the flag keeps its previous value and onDestroy will skip dispose.
            Logger.w("BillingActivity :: Unable to init billing system");
        }
    }

    /**
     * Failure shows the fail toast; success on SponsorSku shows the success toast; success on
     * another SKU only logs.
     */
    private void registerPurchaseFinishedListener() {
        // Callback for when a purchase is finished
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Logger.d("BillingActivity :: begin onIabPurchaseFinished of inventory");
                if (result.isFailure()) {
                    // Handle error
                    Logger.d("BillingActivity :: onIabPurchaseFinished purchase failed");
                    Toast.makeText(getActivity(), getString(R.string.billing_fail), Toast.LENGTH_LONG).show();
                } else if (purchase.getSku().equals(SponsorSku)) {
                    Toast.makeText(getActivity(), getString(R.string.billing_succ), Toast.LENGTH_LONG).show();
                }
                Logger.d("BillingActivity :: finish onIabPurchaseFinished of inventory");
            }
        };
    }

    /**
     * An IllegalStateException from the launch shows a retry toast and calls flagEndAsync on the
     * helper before logging, so the user can press the button again.
     */
    private void doPurchase() {
        try {
            billingHelper.launchPurchaseFlow(getActivity(), SponsorSku, RC_REQUEST, mPurchaseFinishedListener, DEVELOPER_PAYLOAD_STR);
        } catch (IllegalStateException e) {
            Toast.makeText(getActivity(), getString(R.string.retry), Toast.LENGTH_LONG).show();
            billingHelper.flagEndAsync();
            Logger.e("BillingActivity :: Purchase flow failure", e);
        }
    }
}
