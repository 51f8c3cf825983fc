/*
 * Serves player and tour statistics from one cached StatsResult that Gson parses from JSON. The
 * cache is filled lazily from the database row keyed "STATS" on the first lookup. It is also
 * filled by download, which fetches the stats endpoint on a background thread, saves the result
 * and then signals the caller's Handler. Lookups that find no match return a fresh empty object
 * rather than null.
 */
package com.quaneno.football.provider;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.quaneno.football.dto.stats.PlayerStats;
import com.quaneno.football.dto.stats.StatsResult;
import com.quaneno.football.dto.stats.TourStats;
import com.quaneno.football.model.Item;
import com.quaneno.football.util.Logger;
import com.quaneno.football.util.RestClient;

public class StatsProvider {

	private static final String STATS = "STATS";

	private final DatabaseHandler mDbHandler;

	private final Gson mGson;

	private StatsResult statsResult;

	public StatsProvider(Context context) {
		mDbHandler = new DatabaseHandler(context);
		mGson = new Gson();
	}

	/**
	 * Compares code against each entry's code ignoring case and returns the first match, so "abc"
	 * finds an entry coded "ABC". code must be non-null because equalsIgnoreCase is called on it.
	 */
	public PlayerStats getPlayerStats(String code) {
	    // Only a null cache triggers a database read, so later lookups reuse the loaded result
	    // until save replaces it.
	    if (statsResult == null) {
	        read(STATS);
	    }
	    
	    PlayerStats pStats = new PlayerStats();
	    if (statsResult != null && statsResult.getPlayerStatsList() != null) {
	        for (PlayerStats stats : statsResult.getPlayerStatsList()) {
	            if (code.equalsIgnoreCase(stats.getCode())) {
	                pStats = stats;
	                break;
	            }
	        }
	    }
	    
	    return pStats;
	}

	/**
	 * Same lookup as getPlayerStats, but matched against each tour entry's id.
	 */
	public TourStats getTourStats(String tourCd) {
        if (statsResult == null) {
            read(STATS);
        }
        
        TourStats tStats = new TourStats();
        if (statsResult != null && statsResult.getTourStatsList() != null) {
            for (TourStats stats : statsResult.getTourStatsList()) {
                if (tourCd.equalsIgnoreCase(stats.getId())) {
                    tStats = stats;
                    break;
                }
            }
        }
        
        return tStats;
	}

	/**
	 * The handler gets what = -1 whether or not the download parsed, so callers must read the
	 * outcome through the getters.
	 */
	public void download(final Handler handler) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String endpoint = "http://football-service.example/ws".concat("/stats");
				String json = RestClient.doGetRequest(endpoint);
				save(json);
				handler.sendEmptyMessage(-1);
			}
		});
		thread.start();
	}

	/**
	 * Writes the field as a side effect. On a parse exception it returns null, so save reloads the
	 * stored copy.
	 */
	private StatsResult unmarshal(String json) {

		try {
            statsResult = mGson.fromJson(json, StatsResult.class);
		} catch (Exception e) {
			Logger.e("StatsProvider :: error occurred while unmarshalling stats!",
					e);
			return null;
		}

		return statsResult;
	}

	private void save(String json) {
		// A failed parse sets the cache to null here, and the else branch then refills it from the
		// database.
		statsResult = unmarshal(json);
		if (statsResult != null) {
			// The raw downloaded text is stored, so the next read parses exactly what was fetched.
			mDbHandler.upsert(new Item(STATS, json));
			Logger.d("fetching stats " + (statsResult.getTourStatsList() != null ? statsResult.getTourStatsList().size() : 0));
		} else {
			read(STATS);
		}
	}

	/**
	 * A missing row or bad stored JSON is logged and leaves statsResult as it was.
	 */
	private void read(String id) {
		try {
			Logger.d("StatsProvider :: reading stats from database: " + id);
            Item item = mDbHandler.read(id);
            statsResult = mGson.fromJson(item.getValue(), StatsResult.class);
		} catch (Exception e) {
            Logger.e("StatsProvider :: error occurred while loading stats from db!",
                    e);
		}
	}
}
