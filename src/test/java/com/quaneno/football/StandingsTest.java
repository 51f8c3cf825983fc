/*
 * Robolectric tests for the standings screen, run against the backend started once for the class.
 * They cover opening the WCQ standings panel from the main drawer, switching stages in the stage
 * spinner, row colours on reused rows, a refresh, and leaving during a refresh. Activities are
 * opened either through the drawer or with a TOUR_CODE intent extra after
 * Screens.downloadTournaments. Spinner changes and activity starts are followed by idling the main
 * looper before views are read. assertBlock, row and background take rows straight from the list's
 * ExpandableListAdapter, so the checks also reach rows the list has not laid out.
 */
package com.quaneno.football;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaneno.football.host.Host;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.ui.R;
import com.quaneno.football.ui.StandingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StandingsTest {

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void worldCupStandingsFromTheDrawerShowTheCurrentStageAndRefresh() throws Exception {
        StandingsActivity standings = Screens.openFromDrawer(Screens.startMain(), SliderProvider.WCQ_STANDING_PANEL);
        // Runs the work queued on the main looper, so what the start posted has run before the
        // toolbar and list are read.
        shadowOf(getMainLooper()).idle();

        Toolbar toolbar = standings.findViewById(R.id.toolbar);
        assertEquals("2026 " + standings.getString(R.string.wcq_standings), toolbar.getSubtitle().toString());
        // Stage position 4 is expected to be preselected, and its single block is the hexagon
        // stage with 6 teams.
        assertEquals(4, ((Spinner) standings.findViewById(R.id.stage_spinner)).getSelectedItemPosition());
        ExpandableListView list = standings.findViewById(R.id.exp_list);
        assertBlock(list, 0, standings.getString(R.string.hexagon_stage), 6);
        // Child 0 of each block is the header row: its first column reads Team in bold, on the
        // LightCharcoal background that team rows don't have.
        TextView header = row(list, 0, 0).findViewById(R.id.tv_col1);
        assertEquals("Team", header.getText().toString());
        assertEquals(Typeface.BOLD, header.getTypeface().getStyle());
        assertEquals(color(R.color.LightCharcoal), background(row(list, 0, 0)));

        shadowOf(standings).clickMenuItem(R.id.menu_refresh);
        // Host.runUntil is given the condition that the latest toast reads refresh_succ; the
        // checks below concern the list after that toast.
        Host.runUntil(() -> standings.getString(R.string.refresh_succ).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one block with the same title and team count is expected after the refresh, so
        // refreshed data must not add a second copy of the block.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertBlock(list, 0, standings.getString(R.string.hexagon_stage), 6);
    }

    @Test
    public void stageWithoutStandingsShowsTheTextAndGoingBackShowsOneHeaderPerBlock() {
        StandingsActivity standings = open("WC");
        Spinner stages = standings.findViewById(R.id.stage_spinner);
        ExpandableListView list = standings.findViewById(R.id.exp_list);

        // Stage position 3 is expected to hold three blocks of four teams.
        select(stages, 3);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertBlock(list, 1, "Group - B", 4);

        // Stage position 0 has no standings: the adapter is expected to have no groups, and the
        // empty view is expected to show no_standings.
        select(stages, 0);
        TextView empty = standings.findViewById(android.R.id.empty);
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(standings.getString(R.string.no_standings), empty.getText().toString());

        // Coming back to stage 3 must give each block exactly one Team row, since assertBlock
        // fails on a second one, so header rows must not pile up across stage changes.
        // "ABC".charAt(group) yields the titles Group - A, Group - B and Group - C.
        select(stages, 3);
        for (int group = 0; group < 3; group++) {
            assertBlock(list, group, "Group - " + "ABC".charAt(group), 4);
        }
    }

    @Test
    public void rowColoursFollowQualificationAlsoOnRecycledRows() {
        ExpandableListView list = open("GC").findViewById(R.id.exp_list);
        // Row 1 of block 0 is Mexico, a team expected on SpringGreen; its colour is read before
        // the view is handed on, because the adapter may give back the same view object.
        View mexico = row(list, 0, 1);
        assertEquals(color(R.color.SpringGreen), background(mexico));
        // Hands the green Mexico row back as convertView, so Yellow here shows the adapter sets
        // the background on a reused row instead of keeping the old colour.
        View jamaica = list.getExpandableListAdapter().getChildView(0, 3, false, mexico, list);
        assertEquals(color(R.color.Yellow), background(jamaica));
        // Reuses the Jamaica row again, this time with isLastChild true; the row must come back
        // white and show the new team's code, SLV, in its first column.
        View salvador = list.getExpandableListAdapter().getChildView(0, 4, true, jamaica, list);
        assertEquals(Color.WHITE, background(salvador));
        assertEquals("SLV", ((TextView) salvador.findViewById(R.id.tv_col1)).getText().toString());
    }

    @Test
    public void leavingBeforeARefreshEndsShowsNoToast() throws Exception {
        ActivityController<StandingsActivity> controller = standings("GC").setup();
        // The refresh menu click is the action passed to Screens.leaveWhileDownloading; afterwards
        // no toast at all is expected, neither success nor failure.
        Screens.leaveWhileDownloading(controller, () -> shadowOf(controller.get()).clickMenuItem(R.id.menu_refresh));
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Takes the screen for a tournament code through setup, then idles the main looper so posted
     * work has run before the caller reads views.
     */
    private static StandingsActivity open(String tourCd) {
        StandingsActivity activity = standings(tourCd).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Calls Screens.downloadTournaments first and returns a controller that has not been created
     * yet, so each caller chooses how far to take the lifecycle.
     */
    private static ActivityController<StandingsActivity> standings(String tourCd) {
        Screens.downloadTournaments();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandingsActivity.class)
                .putExtra("TOUR_CODE", tourCd);
        return Robolectric.buildActivity(StandingsActivity.class, intent);
    }

    /**
     * Checks one block's title, that the block is expanded, and that it has teams plus one
     * children; for teams = 6 that is 7. The loop requires child 0, and only child 0, to read
     * Team.
     */
    private static void assertBlock(ExpandableListView list, int group, String title, int teams) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Requests a group view with isExpanded true and no view to reuse; only its title field is
        // checked.
        View titleView = adapter.getGroupView(group, true, null, list);
        assertEquals(title, ((TextView) titleView.findViewById(R.id.tv_title_explist)).getText().toString());
        assertTrue(list.isGroupExpanded(group));
        assertEquals(teams + 1, adapter.getChildrenCount(group));
        for (int child = 0; child < adapter.getChildrenCount(group); child++) {
            String team = ((TextView) row(list, group, child).findViewById(R.id.tv_col1)).getText().toString();
            assertEquals(child == 0, "Team".equals(team));
        }
    }

    /**
     * Passes no view to reuse and isLastChild false, so no earlier row is handed back to the
     * adapter.
     */
    private static View row(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /**
     * Reads the row's background colour; a background that is not a ColorDrawable ends the test
     * with a ClassCastException.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /**
     * Resolves a colour resource to the ARGB int that ColorDrawable.getColor returns, so the two
     * compare directly.
     */
    private static int color(int resId) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), resId);
    }

    /**
     * Idles the main looper after changing the selection, so whatever the screen does for the new
     * stage has run before the next assertion.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(getMainLooper()).idle();
    }
}
