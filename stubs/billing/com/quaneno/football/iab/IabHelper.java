/*
 * Stand-in for the in-app billing helper: the billing service is not rebuilt here. It answers
 * unpaid: setup reports billing as unavailable, and every purchase flow ends in the listener with a
 * failed result.
 */
package com.quaneno.football.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    public IabHelper(Context context, String base64PublicKey) {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(unavailable());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(unavailable(), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void flagEndAsync() {
    }

    public void dispose() {
    }

    private IabResult unavailable() {
        return new IabResult(3, "Billing service unavailable on device.");
    }
}
