/*
 * Robolectric tests for the fixtures list on the main screen and for SetFilter. GC fixtures come
 * from the backend and are checked by fixture id through the stage and group spinners, a refresh,
 * and a tap that starts MatchDetailsActivity. The WC tests instead store a tournament JSON under
 * key WC, with fixtures dated relative to the current time. This lets the default stage and match
 * day, and filtering by stage and key, be checked against known past and future dates.
 */
package com.quaneno.football.provider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaneno.football.Screens;
import com.quaneno.football.dto.tour.Fixture;
import com.quaneno.football.host.Host;
import com.quaneno.football.model.Item;
import com.quaneno.football.model.SetFilter;
import com.quaneno.football.ui.MainActivity;
import com.quaneno.football.ui.MatchDetailsActivity;
import com.quaneno.football.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
@RunWith(RobolectricTestRunner.class)
public class FixturesTest {

    /**
     * One day in milliseconds, 86,400,000. The L suffix makes daysFromNow * DAY a long product, so
     * -60 days, about -5.18 billion, does not overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void goldCupFixturesFollowStageGroupAndRefreshAndOpenTheTappedMatch() {
        MainActivity main = Screens.startMain();
        Screens.clickDrawer(main, SliderProvider.GC_FIXTURE_PANEL);
        shadowOf(getMainLooper()).idle();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("2027 " + main.getString(R.string.gc_fixtures), toolbar.getSubtitle().toString());
        View root = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        Spinner stages = root.findViewById(R.id.stage_spinner);
        Spinner groups = root.findViewById(R.id.group_spinner);
        ListView list = root.findViewById(android.R.id.list);
        TextView line = root.findViewById(R.id.tv_subtitle);
        // GC is expected to open on stage position 0 with Group A, listing fixtures 201 to 206.
        assertEquals(0, stages.getSelectedItemPosition());
        assertEquals("Group A", groups.getSelectedItem());
        assertEquals(Arrays.asList(201, 202, 203, 204, 205, 206), ids(list));

        // Group position 1 lists the next six ids, 207 to 212.
        select(groups, 1);
        assertEquals(Arrays.asList(207, 208, 209, 210, 211, 212), ids(list));

        // Stage position 1 has no groups: the group spinner is hidden, the list holds 219 to 222,
        // and the subtitle line is gc_subtitles entry 1, the entry at the stage position.
        select(stages, 1);
        assertEquals(View.INVISIBLE, groups.getVisibility());
        assertEquals(Arrays.asList(219, 220, 221, 222), ids(list));
        assertEquals(ctx.getResources().getStringArray(R.array.gc_subtitles)[1], line.getText().toString());

        // The refresh is expected to keep the selected stage, so the list is unchanged afterwards.
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        Host.runUntil(() -> main.getString(R.string.refresh_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(219, 220, 221, 222), ids(list));

        // Tapping position 2 of 219 to 222 must open match 221, with its team names passed as the
        // HOME_ROSTER and AWAY_ROSTER extras.
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(221, intent.getIntExtra("MATCH_ID", 0));
        assertEquals("Honduras", intent.getStringExtra("HOME_ROSTER"));
        assertEquals("Panama", intent.getStringExtra("AWAY_ROSTER"));
    }

    @Test
    public void worldCupOpensOnTheCurrentMatchDayAndFiltersByStageAndKey() {
        // Fixtures are given out of order, dated in days from now. In stage 5, matchdays 1 and 2
        // are past, while 3 (+5) and 4 (+12) are ahead. Stage 4 holds G_A, G_B and an MD_3 key of
        // its own, and stage 1 holds one round.
        storeWorldCup(fixture(51, "5", "MD_1", -20), fixture(52, "5", "MD_2", -10),
                fixture(54, "5", "MD_4", 12), fixture(53, "5", "MD_3", 5),
                fixture(41, "4", "G_A", -30), fixture(42, "4", "G_B", 3), fixture(43, "4", "MD_3", 5),
                fixture(11, "1", "R_1", -60));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        View root = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        Spinner stages = root.findViewById(R.id.stage_spinner);
        Spinner groups = root.findViewById(R.id.group_spinner);
        ListView list = root.findViewById(android.R.id.list);

        // The screen is expected to open at stage position 4 on Matchday 3, the earliest matchday
        // with a fixture ahead. It must list only 53, not 43, which shares the key but belongs to
        // stage 4.
        assertEquals(4, stages.getSelectedItemPosition());
        assertEquals("Matchday 3", groups.getSelectedItem());
        assertEquals(Arrays.asList(53), ids(list));

        // As the assertions show, each position lists the stored stage one higher: 0 lists stage
        // 1, 3 lists stage 4 and 4 lists stage 5. Stage 1 has no group spinner.
        select(stages, 0);
        assertEquals(View.INVISIBLE, groups.getVisibility());
        assertEquals(Arrays.asList(11), ids(list));

        // Stage 4 starts on its first group, G_A, so only 41 is listed.
        select(stages, 3);
        assertEquals(View.VISIBLE, groups.getVisibility());
        assertEquals("Group A", groups.getSelectedItem());
        assertEquals(Arrays.asList(41), ids(list));

        // No fixture has stage 2, so position 1 gives an empty list and shows the empty view.
        select(stages, 1);
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, root.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void leavingBeforeARefreshEndsShowsNoToast() throws Exception {
        Screens.downloadTournaments();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tournaments are downloaded before setup, and the refresh click is the action passed to
        // Screens.leaveWhileDownloading; no toast is expected afterwards.
        Screens.leaveWhileDownloading(controller, () -> shadowOf(controller.get()).clickMenuItem(R.id.menu_refresh));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void defaultMatchDayIsTheLastWhenEveryFixtureIsPlayed() {
        // Every stage 5 fixture is in the past and they are given out of order. The default match
        // day is then expected to be index 2, the last of MD_1 to MD_3, and the future stage 4
        // fixture must not count.
        storeWorldCup(fixture(51, "5", "MD_1", -30), fixture(53, "5", "MD_3", -10),
                fixture(52, "5", "MD_2", -20), fixture(42, "4", "G_B", 3));
        assertEquals(2, new SetFilter(ctx, "WC").findDefaultMatchDay());
    }

    /**
     * Wraps the fixtures in a tournament with id WC, season 2030 and stage 5, and upserts it under
     * key WC, replacing any WC tournament already stored.
     */
    private void storeWorldCup(String... fixtures) {
        String json = "{\"id\":\"WC\",\"season\":\"2030\",\"stage\":\"5\",\"fixtures\":["
                + String.join(",", fixtures) + "],\"standings\":[]}";
        new DatabaseHandler(ctx).upsert(new Item("WC", json));
    }

    /**
     * Builds one fixture object dated daysFromNow days from the current time, formatted MM/dd/yy
     * HH:mm with US digits; for id 53 the teams are H53 and A53.
     */
    private static String fixture(int id, String stage, String key, int daysFromNow) {
        String date = new SimpleDateFormat("MM/dd/yy HH:mm", Locale.US)
                .format(new Date(System.currentTimeMillis() + daysFromNow * DAY));
        return String.format(Locale.US, "{\"id\":%d,\"stage\":\"%s\",\"key\":\"%s\",\"date\":\"%s\","
                + "\"homeTeam\":\"H%d\",\"awayTeam\":\"A%d\"}", id, stage, key, date, id, id);
    }

    /**
     * Collects getId of each list item in order, failing with a ClassCastException if an item is
     * not a Fixture.
     */
    private static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((Fixture) list.getItemAtPosition(i)).getId());
        }
        return ids;
    }

    /**
     * Idles the main looper after the change, so work queued by the selection has run before the
     * list is read.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(getMainLooper()).idle();
    }
}
