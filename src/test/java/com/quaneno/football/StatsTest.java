/*
 * Robolectric tests for the stats screen and the stats and history providers, run against the
 * backend started once for the class. The screen tests open StatsActivity with the intent the main
 * drawer starts. They check the tabs Goals, Assists and History, that tab clicks and pager moves
 * follow each other along with the toolbar subtitle, and the team dialog a history row opens. The
 * provider tests call download with a Handler whose callback sets a flag, pass that flag to
 * Host.runUntil, and then read what the provider serves, including after bodies that don't parse.
 */
package com.quaneno.football;

import static com.quaneno.football.Screens.assertTabHighlighted;
import static com.quaneno.football.Screens.cell;
import static com.quaneno.football.Screens.page;
import static com.quaneno.football.Screens.pageList;
import static com.quaneno.football.Screens.startTabbed;
import static com.quaneno.football.Screens.tabTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quaneno.football.dto.History;
import com.quaneno.football.host.Host;
import com.quaneno.football.model.CustomDialog;
import com.quaneno.football.provider.HistoryProvider;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.provider.StatsProvider;
import com.quaneno.football.ui.MainActivity;
import com.quaneno.football.ui.R;
import com.quaneno.football.ui.StatsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void goldCupStatsRowShowsTopScorersTopAssistsAndWinnersWithTheirTeamDialog() {
        StatsActivity activity = open(SliderProvider.GC_STATS_PANEL);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Tab titles are expected in the order Goals, Assists, History, matching pager pages 0 to
        // 2.
        assertEquals("Goals", tabTitle(tabs, 0).getText().toString());
        assertEquals("Assists", tabTitle(tabs, 1).getText().toString());
        assertEquals("History", tabTitle(tabs, 2).getText().toString());
        assertTabHighlighted(tabs, 0);
        assertEquals("2025 Gold Cup Top Scorers", toolbar.getSubtitle().toString());
        // Page 0 labels its value column Goals; the first of its 7 rows is expected to show 6 in
        // column 4.
        assertEquals("Goals", text(page(activity, 0).getView().findViewById(R.id.tv_stat_col)));
        ListView goals = pageList(activity, 0);
        assertEquals(7, goals.getCount());
        assertEquals("Julián Lara", cell(goals, 0, R.id.tv_col2));
        assertEquals("6", cell(goals, 0, R.id.tv_col4));

        // Clicking tab 1 must move the pager to page 1 and switch the highlight and the subtitle
        // to assists.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTabHighlighted(tabs, 1);
        assertEquals("2025 Gold Cup Top Assists", toolbar.getSubtitle().toString());
        assertEquals("Assists", text(page(activity, 1).getView().findViewById(R.id.tv_stat_col)));
        ListView assists = pageList(activity, 1);
        assertEquals(6, assists.getCount());
        assertEquals("Óscar Montoya", cell(assists, 0, R.id.tv_col2));

        // The reverse direction: moving the pager to page 2 must select tab 2 and switch the
        // subtitle to history.
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
        assertTabHighlighted(tabs, 2);
        assertTrue(toolbar.getSubtitle().toString().endsWith("Gold Cup History"));
        ListView winners = pageList(activity, 2);
        assertEquals(10, winners.getCount());
        // Clicking the first of the 10 winners must open a CustomDialog with that team's name,
        // nickname, region and win count.
        shadowOf(winners).performItemClick(0);
        assertTeamDialog("Mexico", "El Tri", "North America", "4");
    }

    @Test
    public void championsLeagueHistoryHasTheEraHeaderAndEachWinnerCountsItsTitles() {
        StatsActivity activity = open(SliderProvider.CL_STATS_PANEL);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("2026 Champions League Top Scorers", toolbar.getSubtitle().toString());
        assertEquals("Rafael Reyes", cell(pageList(activity, 0), 0, R.id.tv_col2));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertTrue(toolbar.getSubtitle().toString().endsWith("Champions League History"));
        ListView winners = pageList(activity, 2);
        // One era header row sits above the 8 winners, so winner rows start at position 1.
        assertEquals(1 + 8, winners.getCount());
        assertEquals("Champions League era", cell(winners, 0, R.id.tv_title));
        // Each winner's dialog shows its own count: 2 for the row at position 2 and 3 for the row
        // at position 1.
        shadowOf(winners).performItemClick(2);
        assertTeamDialog("Club Volcán Azul", "Los Volcánicos", "Central America", "2");
        shadowOf(winners).performItemClick(1);
        assertTeamDialog("Atlético Norte", "Los Norteños", "North America", "3");
    }

    @Test
    public void statsWithoutADownloadOrOfAnotherTourAreEmpty() {
        StatsProvider provider = new StatsProvider(RuntimeEnvironment.getApplication());
        // A provider created before any download in this test has no GC goal stats and no GC
        // histories.
        assertNull(provider.getPlayerStats("GC-GOALS").getStats());
        assertNull(provider.getTourStats("GC").getHistories());
        download(provider);
        // After a download, another tournament's codes, here WC and WC-GOALS, still give null
        // stats and histories.
        assertNull(provider.getPlayerStats("WC-GOALS").getStats());
        assertNull(provider.getTourStats("WC").getHistories());
    }

    @Test
    public void aBodyThatDoesNotParseKeepsTheStoredStatsAndOneWithoutTourStatsIsAnswered() throws Exception {
        StatsProvider provider = new StatsProvider(RuntimeEnvironment.getApplication());
        // Stores a good download first, so the html body that follows has stored stats it could
        // overwrite.
        download(provider);
        Screens.answering("<html>error</html>", () -> download(provider));
        // A new StatsProvider still reads the 10 GC histories after the html body, so a body that
        // does not parse leaves the stored stats in place.
        assertEquals(10, new StatsProvider(RuntimeEnvironment.getApplication()).getTourStats("GC").getHistories().size());
        // download passes the handler's flag to Host.runUntil, so this line checks that a {} body
        // without tour stats still gets the handler messaged.
        Screens.answering("{}", () -> download(provider));
    }

    @Test
    public void leavingWhileTheStatsDownloadClosesTheProgressDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatsActivity.class).putExtra("TOUR_CODE", "GC");
        ActivityController<StatsActivity> controller = Robolectric.buildActivity(StatsActivity.class, intent);
        // Only the controller is built here; setup is not called first but passed as the action to
        // Screens.leaveWhileDownloading.
        Screens.leaveWhileDownloading(controller, controller::setup);
    }

    @Test
    public void historyProviderAnswersTheEntriesOfTheTypeAsked() {
        HistoryProvider provider = new HistoryProvider(RuntimeEnvironment.getApplication());
        // Before any download the provider gives an empty list, not null.
        assertTrue(provider.getHistory("CL").isEmpty());
        boolean[] answered = {false};
        provider.download(answerTo(answered));
        Host.runUntil(() -> answered[0]);
        // Asks with lowercase cl; all 8 entries returned must carry type code CL, so the type is
        // matched regardless of case.
        List<History> cl = provider.getHistory("cl");
        assertEquals(8, cl.size());
        assertTrue(cl.stream().allMatch(history -> "CL".equals(history.getTypeCd())));
        assertEquals(10, provider.getHistory("GC").size());
    }

    /**
     * Clicks the drawer row on a started main screen and builds StatsActivity from the intent that
     * click started; create is the only lifecycle step called here, and the rest is left to
     * startTabbed.
     */
    private static StatsActivity open(int drawerRow) {
        MainActivity main = Screens.startMain();
        Screens.clickDrawer(main, drawerRow);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return startTabbed(Robolectric.buildActivity(StatsActivity.class, intent).create());
    }

    /**
     * The flag is set only when the provider messages the handler, and Host.runUntil receives that
     * flag as its condition.
     */
    private static void download(StatsProvider provider) {
        boolean[] answered = {false};
        provider.download(answerTo(answered));
        Host.runUntil(() -> answered[0]);
    }

    /**
     * The one-element array lets the lambda write a flag the caller can read, which a captured
     * local variable would not allow. The assignment also evaluates to true, which tells Handler
     * the message is handled, so Handler.handleMessage is not called.
     */
    private static Handler answerTo(boolean[] answered) {
        return new Handler(Looper.getMainLooper(), message -> answered[0] = true);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Requires the latest dialog to be a CustomDialog that is still showing, with its four value
     * fields reading as given; wins is compared as text, for example "4".
     */
    private static void assertTeamDialog(String team, String nickname, String region, String wins) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        assertTrue(dialog.isShowing());
        assertEquals(team, text(dialog.findViewById(R.id.tv_team_val)));
        assertEquals(nickname, text(dialog.findViewById(R.id.tv_nickname_val)));
        assertEquals(region, text(dialog.findViewById(R.id.tv_region_val)));
        assertEquals(wins, text(dialog.findViewById(R.id.tv_wins_val)));
    }
}
