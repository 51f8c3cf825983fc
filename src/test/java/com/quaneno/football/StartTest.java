/*
 * Robolectric test of the first and second start. With no stored country, the splash screen asks
 * for one in a list dialog, stores the choice and starts the main screen. A later splash with the
 * country stored starts the main screen without a dialog.
 */
package com.quaneno.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.quaneno.football.fragments.FixtureFragment;
import com.quaneno.football.host.Host;
import com.quaneno.football.model.PreferenceManager;
import com.quaneno.football.ui.MainActivity;
import com.quaneno.football.ui.R;
import com.quaneno.football.ui.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void firstStartAsksTheCountryThenShowsMainWithDefaultFixtures() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Host.runUntil is given the condition that a dialog has been shown; the country list is
        // then read from that dialog.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView countries = dialog.getListView();
        assertEquals("United States", countries.getAdapter().getItem(0));
        // Picks position 1, after which the stored country code is expected to be MEX.
        shadowOf(countries).performItemClick(1);

        assertEquals("MEX", new PreferenceManager(splash).getCountryPref());
        Host.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Host.startNext(splash);
        // The splash is expected to be finishing once the main screen has started.
        assertTrue(splash.isFinishing());

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertTrue(toolbar.getSubtitle().toString().endsWith(main.getString(R.string.wcq_fixtures)));
        ListView drawer = main.findViewById(R.id.left_drawer);
        // The drawer is expected to hold 20 rows with row 2 checked, and the content frame to hold
        // a FixtureFragment.
        assertEquals(20, drawer.getCount());
        assertTrue(drawer.isItemChecked(2));
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(content instanceof FixtureFragment);

        // A second start with the country stored asks nothing.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.runUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        // ShadowDialog.reset cleared the first start's dialog, so null here means this second
        // start showed none.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Host.startNext(again) instanceof MainActivity);
    }
}
