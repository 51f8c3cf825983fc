/*
 * Checks the rankings screen: opened from the drawer it shows eleven CONCACAF rows, the update
 * date and a team dialog on click; its filter menu switches between single zones and the full
 * 36-team list; and leaving mid-download closes the progress dialog.
 */
package com.quaneno.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.quaneno.football.dto.Rank;
import com.quaneno.football.host.Host;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.ui.R;
import com.quaneno.football.ui.RankingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void drawerRowShowsConcacafRankingsAndTheTappedTeam() throws Exception {
        RankingsActivity rankings = Screens.openFromDrawer(Screens.startMain(), SliderProvider.WCQ_RANKINGS_PANEL);

        Toolbar toolbar = rankings.findViewById(R.id.toolbar);
        assertEquals(rankings.getString(R.string.wcq_rankings), toolbar.getSubtitle());
        ListView list = rankings.findViewById(android.R.id.list);
        Host.runUntil(() -> list.getCount() == 11);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        // Every row must belong to CONCACAF, so the drawer row opens with that zone already
        // filtered.
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals("CONCACAF", ((Rank) list.getItemAtPosition(i)).getZone());
        }
        TextView date = rankings.findViewById(R.id.tv_date);
        assertEquals("Last update:  12/10/2026", date.getText().toString());

        shadowOf(list).performItemClick(1);
        // Row 1 of the CONCACAF list is expected to be the United States: world rank 15, zone rank
        // 2 and 14 in the movement field.
        assertDialogShows("United States", "USA", "15", "2", "14");
    }

    @Test
    public void filterShowsTheChosenZoneOrAllAndAClickReadsTheFilteredRow() {
        // Built with a bare intent, the screen is expected to start on the same 11-row list headed
        // by MEX.
        RankingsActivity rankings = Robolectric.buildActivity(RankingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingsActivity.class)).setup().get();
        ListView list = rankings.findViewById(android.R.id.list);
        // The first code is checked as well as the count, since the zone chosen next also has 11
        // rows.
        Host.runUntil(() -> list.getCount() == 11 && "MEX".equals(code(list, 0)));

        chooseZone(rankings, 2);
        // The count cannot show the switch, so the wait keys on ESP becoming the first code.
        Host.runUntil(() -> "ESP".equals(code(list, 0)));
        assertEquals(11, list.getCount());
        // The click reads row 2 of the filtered list, giving England rather than the third team of
        // the first list.
        shadowOf(list).performItemClick(2);
        assertDialogShows("England", "ENG", "4", "3", "4");

        // Item 0 shows every zone: 36 rows, headed by ARG.
        chooseZone(rankings, 0);
        Host.runUntil(() -> list.getCount() == 36);
        assertEquals("ARG", code(list, 0));
    }

    @Test
    public void leavingWhileTheRankingsDownloadClosesTheProgressDialog() throws Exception {
        ActivityController<RankingsActivity> controller = Robolectric.buildActivity(RankingsActivity.class);
        Screens.leaveWhileDownloading(controller, controller::setup);
    }

    private static void chooseZone(RankingsActivity rankings, int item) {
        assertTrue(shadowOf(rankings).clickMenuItem(R.id.menu_filter));
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView zones = filter.getListView();
        // The filter offers 7 choices, each equal to the confeds array entry at the same index.
        assertEquals(7, zones.getCount());
        assertEquals(rankings.getResources().getStringArray(R.array.confeds)[item], zones.getItemAtPosition(item));
        shadowOf(zones).performItemClick(item);
        // Picking a zone must close the filter dialog by itself.
        assertFalse(filter.isShowing());
    }

    private static String code(ListView list, int position) {
        // Returns null while the list is shorter than the position, so the runUntil conditions can
        // be checked during loading without an index error.
        return list.getCount() > position ? ((Rank) list.getItemAtPosition(position)).getCode() : null;
    }

    private static void assertDialogShows(String name, String code, String world, String zone, String previous) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(name, text(dialog, R.id.tv_country_val));
        assertEquals(code, text(dialog, R.id.tv_code_val));
        assertEquals(world, text(dialog, R.id.tv_worldrank_val));
        assertEquals(zone, text(dialog, R.id.tv_zonerank_val));
        assertEquals(previous, text(dialog, R.id.tv_movement_val));
        // Closes the team dialog so the next click in the test opens a fresh one.
        dialog.dismiss();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
