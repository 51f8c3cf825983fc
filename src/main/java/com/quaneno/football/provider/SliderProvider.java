/*
 * Defines the drawer panel ids and builds the ordered rows shown for them: a separator for each
 * tournament, news and other settings, each followed by its selectable panels. The public ids are
 * the values ViewSwitcher.loadView switches on. Separator ids stay private because selecting one
 * does nothing there. The constructor builds the rows once from string resources and ImageStore
 * icons, and getSliderRows returns a copy of them in insertion order.
 */
package com.quaneno.football.provider;

import android.content.Context;

import com.quaneno.football.model.ImageStore;
import com.quaneno.football.model.SliderRow;
import com.quaneno.football.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class SliderProvider {

    /**
     * Ids run from 1 to 19 in display order and must stay unique. The map is keyed on them, so
     * putting a duplicate would replace the earlier row but keep that row's original position.
     */
    private final static int WCQ_SEPARATOR = 1;
    public final static int WCQ_FIXTURE_PANEL = 2;
    public final static int WCQ_STANDING_PANEL = 3;
    public final static int WCQ_RANKINGS_PANEL = 4;
    private final static int GC_SEPARATOR = 5;
    public final static int GC_FIXTURE_PANEL = 6;
    public final static int GC_STANDING_PANEL = 7;
    public final static int GC_STATS_PANEL = 8;
    private final static int CL_SEPARATOR = 9;
    public final static int CL_FIXTURE_PANEL = 10;
    public final static int CL_STANDING_PANEL = 11;
    public final static int CL_STATS_PANEL = 12;
    private final static int NEWS_SEPARATOR = 13;
    public final static int WORLD_NEWS_PANEL = 14;
    public final static int COUNTRY_NEWS_PANEL = 15;
    private final static int MISCL_SEPARATOR = 16;
    public final static int SETTINGS_PANEL = 17;
    public final static int INFO_PANEL = 18;
    public final static int SPONSOR_PANEL = 19;
    /**
     * Holds the three fixture ids, so a caller can test whether a position is a fixture panel.
     */
    public final static List<Integer> FixturePanels = Arrays.asList(WCQ_FIXTURE_PANEL, GC_FIXTURE_PANEL, CL_FIXTURE_PANEL);
    /**
     * LinkedHashMap keeps entries in the order they were put, which here is the display order.
     */
    private LinkedHashMap<Integer, SliderRow> sliderRows;
    private Context ctx;

    public SliderProvider(Context context) {
        ctx = context;
        buildSliderRows();
    }

    /**
     * Builds a new list on each call, so changing the returned list leaves the map untouched; the
     * SliderRow objects themselves are shared.
     */
    public ArrayList<SliderRow> getSliderRows() {
        return new ArrayList<SliderRow>(sliderRows.values());
    }

    private void buildSliderRows() {
        sliderRows = new LinkedHashMap<Integer, SliderRow>();
        // Separator rows take only a title and the true flag, with no icon or code.
        sliderRows.put(WCQ_SEPARATOR,      new SliderRow(ctx.getString(R.string.wcq), true));
        sliderRows.put(WCQ_FIXTURE_PANEL,  new SliderRow(ctx.getString(R.string.fixtures), ImageStore.getFixture(), "WC"));
        sliderRows.put(WCQ_STANDING_PANEL, new SliderRow(ctx.getString(R.string.standings), ImageStore.getStanding(), "WC"));
        // Panels that need no tournament or news code pass null.
        sliderRows.put(WCQ_RANKINGS_PANEL, new SliderRow(ctx.getString(R.string.wcq_rankings), ImageStore.getGlobe(), null));
        sliderRows.put(GC_SEPARATOR,       new SliderRow(ctx.getString(R.string.goldcup) ,true));
        sliderRows.put(GC_FIXTURE_PANEL,   new SliderRow(ctx.getString(R.string.fixtures), ImageStore.getFixture(), "GC"));
        sliderRows.put(GC_STANDING_PANEL,  new SliderRow(ctx.getString(R.string.standings), ImageStore.getStanding(), "GC"));
        sliderRows.put(GC_STATS_PANEL,     new SliderRow(ctx.getString(R.string.stats), ImageStore.getPlayer(), "CY"));
        sliderRows.put(CL_SEPARATOR,       new SliderRow(ctx.getString(R.string.ccl) ,true));
        sliderRows.put(CL_FIXTURE_PANEL,   new SliderRow(ctx.getString(R.string.fixtures), ImageStore.getFixture(), "CL"));
        sliderRows.put(CL_STANDING_PANEL,  new SliderRow(ctx.getString(R.string.standings), ImageStore.getStanding(), "CL"));
        sliderRows.put(CL_STATS_PANEL,     new SliderRow(ctx.getString(R.string.stats), ImageStore.getPlayer(), "CY"));
        sliderRows.put(NEWS_SEPARATOR,     new SliderRow(ctx.getString(R.string.news), true));
        // "WORLD_NEWS" and "COUNTRY_NEWS" match the ids NewsProvider uses to choose a feed.
        sliderRows.put(WORLD_NEWS_PANEL,   new SliderRow(ctx.getString(R.string.world_news), ImageStore.getRss(), "WORLD_NEWS"));
        sliderRows.put(COUNTRY_NEWS_PANEL, new SliderRow(ctx.getString(R.string.country_news), ImageStore.getRss(), "COUNTRY_NEWS"));
        // The last separator has a null title.
        sliderRows.put(MISCL_SEPARATOR,    new SliderRow(null, true));
        sliderRows.put(SETTINGS_PANEL,     new SliderRow(ctx.getString(R.string.settings), ImageStore.getSettings(), null));
        sliderRows.put(INFO_PANEL,         new SliderRow(ctx.getString(R.string.about_concacaf), ImageStore.getInfo(), null));
        sliderRows.put(SPONSOR_PANEL,      new SliderRow(ctx.getString(R.string.sponsor_now), ImageStore.getMug(), null));
    }
}
