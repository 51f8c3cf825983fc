/*
 * Opens the sponsor dialog from the main drawer and checks its title, message and two buttons;
 * Later closes it and removes its fragment with no toast, and Now starts a purchase that here ends
 * with the billing-failure toast.
 */
package com.quaneno.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.quaneno.football.fragments.SponsorFragment;
import com.quaneno.football.host.Host;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.ui.MainActivity;
import com.quaneno.football.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SponsorTest {

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    private static SponsorFragment sponsorFragment(MainActivity main) {
        // Returns null when no SponsorFragment is attached, which is how the test sees the
        // fragment removed after Later.
        return (SponsorFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SponsorFragment).findFirst().orElse(null);
    }

    private static AlertDialog openSponsorDialog(MainActivity main) {
        Screens.clickDrawer(main, SliderProvider.SPONSOR_PANEL);
        // Idles the main looper so the fragment work started by the drawer click runs and its
        // dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) sponsorFragment(main).getDialog();
    }

    @Test
    public void sponsorNowFromTheDrawerTriesThePurchaseAndShowsTheBillingFailure() {
        MainActivity main = Screens.startMain();

        AlertDialog dialog = openSponsorDialog(main);
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.sponsor_title),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(main.getString(R.string.sponsor_body),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(main.getString(R.string.sponsor_later), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(main.getString(R.string.sponsor_now), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(sponsorFragment(main));
        // No toast has shown yet, so the one awaited after Now can only come from the purchase
        // attempt.
        assertNull(ShadowToast.getTextOfLatestToast());

        AlertDialog again = openSponsorDialog(main);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until a toast appears before comparing its text with billing_fail.
        Host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.billing_fail), ShadowToast.getTextOfLatestToast());
    }
}
