/*
 * Turns a panel id from SliderProvider into a screen change, using the FragmentManager and Context
 * given to the constructor. loadView is the only entry point. Fixture panels swap a
 * FixtureFragment into the content frame, and the sponsor panel shows a SponsorFragment through
 * the same manager. Every other panel starts an activity through the context. Tournament and news
 * codes reach the new screen as "TOUR_CODE", "TYPE_CD" or "SUB_TITLE" strings, so the receiving
 * screens must read those exact keys.
 */
package com.quaneno.football.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quaneno.football.fragments.FixtureFragment;
import com.quaneno.football.fragments.SponsorFragment;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.ui.InfoActivity;
import com.quaneno.football.ui.NewsActivity;
import com.quaneno.football.ui.R;
import com.quaneno.football.ui.RankingsActivity;
import com.quaneno.football.ui.SettingsActivity;
import com.quaneno.football.ui.StandingsActivity;
import com.quaneno.football.ui.StatsActivity;

public class ViewSwitcher {

    /**
     * Used both to start activities and to resolve the news subtitle strings from resources.
     */
    private Context context;
    /**
     * Must manage a layout that contains R.id.content_frame, or the fixture transactions have no
     * container to fill.
     */
    private FragmentManager fragmentManager;

    public ViewSwitcher(FragmentManager fm, Context ctx) {
        fragmentManager = fm;
        context = ctx;
    }

    /**
     * position is matched against SliderProvider's public ids. The separator ids (1, 5, 9, 13, 16)
     * and any other unmatched value fall through the switch and do nothing. For example, 10
     * becomes handleFixtures("CL").
     */
    public void loadView(int position) {
        switch (position) {
            case SliderProvider.WCQ_FIXTURE_PANEL:
                handleFixtures("WC");
                break;
            case SliderProvider.WCQ_STANDING_PANEL:
                handleStandings("WC");
                break;
            case SliderProvider.WCQ_RANKINGS_PANEL:
                handleRankings();
                break;
            case SliderProvider.GC_FIXTURE_PANEL:
                handleFixtures("GC");
                break;
            case SliderProvider.GC_STANDING_PANEL:
                handleStandings("GC");
                break;
            case SliderProvider.GC_STATS_PANEL:
                handleStats("GC");
                break;
            case SliderProvider.CL_FIXTURE_PANEL:
                handleFixtures("CL");
                break;
            case SliderProvider.CL_STANDING_PANEL:
                handleStandings("CL");
                break;
            case SliderProvider.CL_STATS_PANEL:
                handleStats("CL");
                break;
            case SliderProvider.WORLD_NEWS_PANEL:
                // The subtitle is resolved here, so NewsActivity gets display text along with the
                // "WORLD_NEWS" type code, which is one of the ids NewsProvider recognises.
                handleNews("WORLD_NEWS", context.getString(R.string.world_news));
                break;
            case SliderProvider.COUNTRY_NEWS_PANEL:
                handleNews("COUNTRY_NEWS", context.getString(R.string.country_news));
                break;
            case SliderProvider.SETTINGS_PANEL:
                handleSettings();
                break;
            case SliderProvider.INFO_PANEL:
                handleInfo();
                break;
            case SliderProvider.SPONSOR_PANEL:
                handleSponsor();
                break;
        }
    }

    /**
     * Builds a new FixtureFragment on each call and passes the tournament code in its arguments
     * bundle, which Android keeps when it re-creates the fragment.
     */
    private void handleFixtures(String tourCd) {
        FixtureFragment fragment = new FixtureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TOUR_CODE", tourCd);
        fragment.setArguments(bundle);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in content_frame, so only one panel fragment is
        // shown there at a time.
        ft.replace(R.id.content_frame, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit schedules the transaction; the swap is applied later on the main thread, not
        // before this method returns.
        ft.commit();
    }

    private void handleStandings(String tourCd) {
        Intent intent = new Intent(context, StandingsActivity.class);
        intent.putExtra("TOUR_CODE", tourCd);
        context.startActivity(intent);
    }

    /**
     * Uses the same launch pattern as handleStandings, with the code passed under the same
     * "TOUR_CODE" key.
     */
    private void handleStats(String code) {
        Intent intent = new Intent(context, StatsActivity.class);
        intent.putExtra("TOUR_CODE", code);
        context.startActivity(intent);
    }

    private void handleRankings() {
        Intent intent = new Intent(context, RankingsActivity.class);
        context.startActivity(intent);
    }

    private void handleNews(String type, String subTitle) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("TYPE_CD", type);
        intent.putExtra("SUB_TITLE", subTitle);
        context.startActivity(intent);
    }

    private void handleSponsor() {
        SponsorFragment sponsorFragment = new SponsorFragment();
        // The null tag means the shown fragment can't be found again by tag through the manager.
        sponsorFragment.show(fragmentManager, null);
    }

    private void handleInfo() {
        Intent intent = new Intent(context, InfoActivity.class);
        context.startActivity(intent);
    }

    private void handleSettings() {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }
}
