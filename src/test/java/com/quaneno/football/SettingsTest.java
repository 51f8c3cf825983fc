/*
 * Checks the settings screen and PreferenceManager: the country and club choices are built from
 * teams downloaded by storeTeams, each choice shows as a summary, and the stored choices steer
 * which fixtures row a new MainActivity opens on and which country's news it shows. Tests that
 * need entries call storeTeams first, since before it the country list is empty.
 */
package com.quaneno.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.preference.ListPreference;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.quaneno.football.dto.RssFeed;
import com.quaneno.football.fragments.SettingsFragment;
import com.quaneno.football.host.Host;
import com.quaneno.football.model.CustomDialog;
import com.quaneno.football.model.PreferenceManager;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.provider.TeamProvider;
import com.quaneno.football.ui.MainActivity;
import com.quaneno.football.ui.R;
import com.quaneno.football.ui.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The Robolectric application, passed to every provider and preference manager the tests
     * build.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    private void storeTeams() {
        AtomicBoolean done = new AtomicBoolean();
        // The callback only flags the answer; runUntil then holds the test until the teams are
        // stored.
        new TeamProvider(ctx).download(new Handler(Looper.getMainLooper(), msg -> done.getAndSet(true)));
        Host.runUntil(done::get);
    }

    private static SettingsFragment fragmentOf(SettingsActivity settings) {
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Mirrors a user's pick: the value is set only if the preference's change listener accepts it.
     */
    private static void choose(ListPreference pref, String value) {
        if (pref.callChangeListener(value)) {
            pref.setValue(value);
        }
    }

    @Test
    public void choicesShowAsSummariesAndSteerTheNextStartAndCountryNews() throws Exception {
        storeTeams();
        SettingsFragment fragment = fragmentOf(Screens.openFromDrawer(Screens.startMain(), SliderProvider.SETTINGS_PANEL));

        ListPreference country = (ListPreference) fragment.findPreference("lp_countries_key");
        ListPreference club = (ListPreference) fragment.findPreference("lp_ccl_teams_key");
        ListPreference tour = (ListPreference) fragment.findPreference("lp_tours_key");
        // Entries come from the stored teams: index 1 of the countries is Mexico and index 4 of
        // the clubs is Harborview FC.
        assertEquals("Mexico", country.getEntries()[1]);
        assertEquals("Harborview FC", club.getEntries()[4]);
        choose(country, "CAN");
        choose(club, "Harborview FC");
        choose(tour, "GC");
        // Each summary puts a fixed label before the chosen entry's display name, so CAN shows as
        // Canada and GC as Gold Cup.
        assertEquals("Country: Canada", country.getSummary().toString());
        assertEquals("Club: Harborview FC", club.getSummary().toString());
        assertEquals("Tournament: Gold Cup", tour.getSummary().toString());

        fragment.findPreference("about_key").performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof CustomDialog && about.isShowing());
        assertEquals(ctx.getString(R.string.app_name), ((TextView) about.findViewById(R.id.alertTitle)).getText().toString());

        // A fresh MainActivity reads the stored tour GC, opens on the Gold Cup fixtures subtitle
        // and checks that row in the drawer.
        MainActivity next = Screens.startMain();
        Toolbar toolbar = next.findViewById(R.id.toolbar);
        assertTrue(toolbar.getSubtitle().toString().endsWith(ctx.getString(R.string.gc_fixtures)));
        ListView drawer = next.findViewById(R.id.left_drawer);
        assertTrue(drawer.isItemChecked(SliderProvider.GC_FIXTURE_PANEL));

        // The country news row follows the stored CAN, so its first story is a Canada one.
        Activity news = Screens.openFromDrawer(next, SliderProvider.COUNTRY_NEWS_PANEL);
        ListView feeds = news.findViewById(android.R.id.list);
        Host.runUntil(() -> feeds.getAdapter() != null && feeds.getAdapter().getCount() > 0);
        assertEquals("Canada confirm March opponents and venues", ((RssFeed) feeds.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void entriesAreBuiltFromTheStoredTeams() {
        // Before storeTeams the entry arrays are empty, not null.
        assertEquals(0, new PreferenceManager(ctx).getPrefEntries().getCountryNames().length);

        storeTeams();
        PreferenceManager.PrefEntries entries = new PreferenceManager(ctx).getPrefEntries();
        assertEquals(12, entries.getCountryNames().length);
        assertEquals(12, entries.getCountryCodes().length);
        // Names and codes are parallel arrays: index 11 pairs Curaçao with CUW.
        assertEquals("Curaçao", entries.getCountryNames()[11]);
        assertEquals("CUW", entries.getCountryCodes()[11]);
        assertEquals(8, entries.getClubNames().length);
        assertEquals("Atlético Norte", entries.getClubNames()[0]);
    }

    @Test
    public void defaultTourIsTheDrawerPositionOfItsFixturesRowAfterReload() {
        PreferenceManager prefs = new PreferenceManager(ctx);
        // With no stored tour, the default is the World Cup qualifiers fixtures row.
        assertEquals(SliderProvider.WCQ_FIXTURE_PANEL, prefs.getDefaultTour());
        String[] tours = {"GC", "CL", "WC"};
        int[] rows = {SliderProvider.GC_FIXTURE_PANEL, SliderProvider.CL_FIXTURE_PANEL, SliderProvider.WCQ_FIXTURE_PANEL};
        for (int i = 0; i < tours.length; i++) {
            prefs.savePref("lp_tours_key", tours[i]);
            // loadPreferences follows each save, so getDefaultTour is checked on the reloaded
            // value.
            prefs.loadPreferences();
            assertEquals(rows[i], prefs.getDefaultTour());
        }
    }

    @Test
    public void noSummaryWithoutAStoredChoice() {
        storeTeams();
        SettingsFragment fragment = fragmentOf(Robolectric.buildActivity(SettingsActivity.class).setup().get());

        // Country and club have no summary until a choice is stored, while the tour shows its
        // default, World Cup Qualifiers.
        assertNull(fragment.findPreference("lp_countries_key").getSummary());
        assertNull(fragment.findPreference("lp_ccl_teams_key").getSummary());
        assertEquals("Tournament: World Cup Qualifiers", fragment.findPreference("lp_tours_key").getSummary().toString());
    }
}
