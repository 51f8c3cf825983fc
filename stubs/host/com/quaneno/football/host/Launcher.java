/*
 * The start, standing in for the device's launcher: it starts the stand-in backend, launches
 * SplashActivity under Robolectric, answers the country question the way a user would, with the
 * country code given as the system property "country" (the first country when none is given),
 * builds each activity that the app starts until MainActivity shows, and prints that screen.
 */
package com.quaneno.football.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaneno.football.dto.tour.Fixture;
import com.quaneno.football.model.PreferenceManager;
import com.quaneno.football.model.SliderRow;
import com.quaneno.football.ui.MainActivity;
import com.quaneno.football.ui.R;
import com.quaneno.football.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Host.startBackend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null) {
            CharSequence[] codes = new PreferenceManager(splash).getPrefEntries().getCountryCodes();
            // A country property that is missing or not in the list gives index -1, which Math.max
            // turns into 0, the first code.
            int item = Math.max(0, Arrays.asList(codes).indexOf(System.getProperty("country", "")));
            System.out.println("Country question: " + Arrays.toString(codes) + " -> " + codes[item]);
            shadowOf(dialog.getListView()).performItemClick(item);
            Host.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        }
        MainActivity main = Host.startNext(splash);
        Host.runUntil(() -> true);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle() + " | " + toolbar.getSubtitle());
        ListView drawer = main.findViewById(R.id.left_drawer);
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getCount(); i++) {
            SliderRow row = (SliderRow) drawer.getItemAtPosition(i);
            String desc = row.getDesc() == null ? "" : row.getDesc();
            System.out.println("Drawer " + i + (row.isSeparator() ? ": -- " + desc + " --" : ":    " + desc)
                    + (drawer.isItemChecked(i) ? "  (checked)" : ""));
        }

        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        System.out.println("Content: " + content.getClass().getSimpleName());
        View view = content.getView();
        System.out.println("  " + ((Spinner) view.findViewById(R.id.stage_spinner)).getSelectedItem()
                + " / " + ((Spinner) view.findViewById(R.id.group_spinner)).getSelectedItem());
        System.out.println("  " + ((TextView) view.findViewById(R.id.tv_subtitle)).getText());
        ListView list = view.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            Fixture f = (Fixture) list.getItemAtPosition(i);
            System.out.println("  " + f.getDate() + "  " + f.getHomeTeam() + " " + (f.getHomeScore() == null ? "-" : f.getHomeScore() + "-" + f.getAwayScore()) + " " + f.getAwayTeam());
        }
    }
}
