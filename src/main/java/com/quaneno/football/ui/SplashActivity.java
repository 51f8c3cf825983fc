/*
 * Runs startup as a chain of background downloads, each continued from a Handler callback on the
 * main thread. Teams are fetched first. If no country is saved, a single-choice dialog asks for
 * one before tournaments are fetched. After tournaments, MainActivity starts. Each onStart
 * restarts the chain from the team download.
 */
package com.quaneno.football.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quaneno.football.model.PreferenceManager;
import com.quaneno.football.provider.TeamProvider;
import com.quaneno.football.provider.TournamentProvider;
import com.quaneno.football.util.Logger;

/**
 * Splash screen gets called on app start up. It sets the initial view which is
 * then followed by the Main activity. It loads the teams first, asks the user
 * for a country when none has been configured yet, then loads the tournaments
 * and launches the main activity.
 */
public class SplashActivity extends Activity {

    /**
     * Created in the team Handler, before showCountryDialog, which reads its entries.
     */
    private PreferenceManager preferenceManager;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("SplashActivity :: start splash.onCreate");
        setContentView(R.layout.activity_splash);
        Logger.d("SplashActivity :: finish splash.onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen before it finishes begins the team
        // download again.
        fetchTeams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("SplashActivity :: exiting SpashActivty");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The next onStart runs fetchTeams again, so the dialog reappears if no country was
        // chosen.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void launchMainActivity() {
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        // Splash finishes, so back on the main screen leaves the app.
        startActivity(i);
        finish();
    }

    private void fetchTeams() {
        Logger.i("SplashActivity :: fetch teams ...");
        
        Handler teamHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Logger.i("SplashActivity :: finish fetching teams ...");
                // The country preference is checked only after the team download has signalled.
                preferenceManager = new PreferenceManager(SplashActivity.this);
                if (TextUtils.isEmpty(preferenceManager.getCountryPref())) {
                    showCountryDialog();
                } else {
					fetchTours();
                }
            }
        };

        TeamProvider tp = new TeamProvider(this);
        tp.download(teamHandler);
    }

    private void fetchTours() {
        Logger.i("SplashActivity :: fetch tours ...");

        Handler tourHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Logger.i("SplashActivity :: finish fetching all tours ...");
                Logger.i("SplashActivity :: launching MainActivity ...");
                launchMainActivity();
            }
        };

        TournamentProvider provider = new TournamentProvider(this);
        // "all" as the code makes the request go to the tour endpoint ending in "/tour/all".
        provider.download(tourHandler, "all");
    }

    private void showCountryDialog() {
        Logger.i("SplashActivity :: configure country preferences ...");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.country));
        // -1 leaves no item pre-checked.
        builder.setSingleChoiceItems(
                preferenceManager.getPrefEntries().getCountryNames(), -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // item indexes both arrays, so country names and codes must be in the same
                        // order.
                        String countryName = (String) preferenceManager.getPrefEntries()
                                .getCountryNames()[item];
                        String countryCode = (String) preferenceManager.getPrefEntries()
                                .getCountryCodes()[item];
                        // The chosen code is stored twice: under "lp_countries_key" and through
                        // setCountryPref.
                        preferenceManager.savePref("lp_countries_key",
                                countryCode);
                        preferenceManager.setCountryPref(countryCode);
                        // Choosing an item closes the dialog and moves on at once.
                        dialog.dismiss();
                        fetchTours();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }
}
