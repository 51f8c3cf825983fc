/*
 * Drives the match screen: three tabs (broadcasts, then the home and away rosters titled from the
 * intent extras), a pager kept in step with the tabs, empty lists and a TBD manager for a match
 * the backend lacks, and the provider rules that place a title row after eleven players. Every
 * activity comes from the intent built in match, and open stops at create so startTabbed can see
 * the progress dialog and the empty tab bar before resuming.
 */
package com.quaneno.football;

import static com.quaneno.football.Screens.assertTabHighlighted;
import static com.quaneno.football.Screens.cell;
import static com.quaneno.football.Screens.pageList;
import static com.quaneno.football.Screens.startTabbed;
import static com.quaneno.football.Screens.tabTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quaneno.football.dto.details.Player;
import com.quaneno.football.host.Host;
import com.quaneno.football.provider.MatchDetailsProvider;
import com.quaneno.football.ui.MatchDetailsActivity;
import com.quaneno.football.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void fixtureShowsItsBroadcastsAndBothRostersInTabsKeptInStepWithThePager() {
        MatchDetailsActivity activity = open(101);
        assertEquals("Match details", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Tabs 1 and 2 take their titles from the HOME_ROSTER and AWAY_ROSTER extras set in match.
        assertEquals("Broadcast", tabTitle(tabs, 0).getText().toString());
        assertEquals("Haiti", tabTitle(tabs, 1).getText().toString());
        assertEquals("Curaçao", tabTitle(tabs, 2).getText().toString());
        assertTabHighlighted(tabs, 0);
        ListView broadcasts = pageList(activity, 0);
        assertEquals(3, broadcasts.getCount());
        assertEquals("Meridian Sports", cell(broadcasts, 0, R.id.tv_col2));

        // A tab click must move the pager; the setCurrentItem further down checks the other
        // direction, pager to tab.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTabHighlighted(tabs, 1);
        ListView home = pageList(activity, 1);
        // 1 manager row + 14 players + 1 substitutes row = 16; the manager row sits at 0, so the
        // eleven starters fill rows 1 to 11, the substitutes row lands at 12 and the first
        // substitute at 13.
        assertEquals(1 + 14 + 1, home.getCount());
        assertEquals("Manager:  Patrick Dorsainvil", cell(home, 0, R.id.tv_separator));
        assertEquals("Jocelin Margeau", cell(home, 1, R.id.tv_col2));
        assertEquals("Substitutes", cell(home, 12, R.id.tv_separator));
        assertEquals("Réginald Fleurant", cell(home, 13, R.id.tv_col2));

        pager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
        assertTabHighlighted(tabs, 2);
        ListView away = pageList(activity, 2);
        assertEquals("Manager:  *-*-*-*-*", cell(away, 0, R.id.tv_separator));
        assertEquals("Shanon Doran", cell(away, 1, R.id.tv_col2));
    }

    @Test
    public void matchTheBackendDoesNotHoldShowsEmptyListsAndManagerTbd() {
        // Match 999 is expected to be absent from the backend, so the broadcasts page and the home
        // roster show no content rows.
        MatchDetailsActivity activity = open(999);
        assertEmptyTextShown(pageList(activity, 0));
        ListView home = pageList(activity, 1);
        // The manager row is still there on an empty roster, showing the TBD fallback.
        assertEquals("Manager:  TBD", cell(home, 0, R.id.tv_separator));
        assertEmptyTextShown(home);
    }

    @Test
    public void titleRowFollowsElevenPlayersAndRosterAndManagerAreChosenByCode() {
        // With 13 home players the provider returns 14 entries: H1 to H11, then TITLE_ROW at index
        // 11, then H12 and H13; the 12-player away roster also has its title row at index 11.
        MatchDetailsProvider provider = new MatchDetailsProvider("{\"homeRoster\":{\"manager\":\"Ana Ruiz\","
                + "\"players\":" + players("H", 13) + "},\"awayRoster\":{\"players\":" + players("A", 12) + "}}");
        List<Player> home = provider.getPlayers("HOME_ROSTER");
        assertEquals(14, home.size());
        assertEquals("H11", home.get(10).getName());
        assertEquals("TITLE_ROW", home.get(11).getName());
        assertEquals("H12", home.get(12).getName());
        // The lower-case key still finds the away roster, so roster codes are matched without
        // regard to case.
        List<Player> away = provider.getPlayers("away_roster");
        assertEquals("A1", away.get(0).getName());
        assertEquals("TITLE_ROW", away.get(11).getName());
        // BROADCAST names no roster, so getPlayers gives an empty list.
        assertTrue(provider.getPlayers("BROADCAST").isEmpty());

        assertEquals("M: Ana Ruiz", provider.getManager("HOME_ROSTER", "M: "));
        // With no manager in the JSON, getManager puts TBD after the given prefix.
        assertEquals("M: TBD", new MatchDetailsProvider("{}").getManager("AWAY_ROSTER", "M: "));
    }

    @Test
    public void leavingWhileTheMatchDownloadClosesTheProgressDialog() throws Exception {
        ActivityController<MatchDetailsActivity> controller = match(201);
        // controller::setup is the step that starts the download; leaveWhileDownloading holds its
        // request open while the activity is destroyed.
        Screens.leaveWhileDownloading(controller, controller::setup);
    }

    private static MatchDetailsActivity open(int id) {
        return startTabbed(match(id).create());
    }

    private static ActivityController<MatchDetailsActivity> match(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity.class)
                .putExtra("MATCH_ID", id).putExtra("HOME_ROSTER", "Haiti").putExtra("AWAY_ROSTER", "Curaçao");
        return Robolectric.buildActivity(MatchDetailsActivity.class, intent);
    }

    private static void assertEmptyTextShown(ListView list) {
        TextView empty = (TextView) list.getEmptyView();
        // Header views are subtracted, so the manager header on a roster page does not count as
        // content.
        assertEquals(0, list.getCount() - list.getHeaderViewsCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Nothing to show.", empty.getText().toString());
    }

    private static String players(String prefix, int count) {
        // Builds a JSON array of name objects; players("H", 2) gives
        // [{"name":"H1"},{"name":"H2"}].
        return IntStream.rangeClosed(1, count).mapToObj(i -> "{\"name\":\"" + prefix + i + "\"}")
                .collect(Collectors.joining(",", "[", "]"));
    }
}
