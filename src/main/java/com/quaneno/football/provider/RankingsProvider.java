/*
 * Fetches world rankings on a background thread and caches the JSON in the database under
 * "RANKINGS". download skips the network once rankings are in memory but still notifies the
 * Handler, so callers can read getRankings after each message. A response that fails to parse
 * falls back to the cached copy.
 */
package com.quaneno.football.provider;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaneno.football.dto.Rank;
import com.quaneno.football.model.Item;
import com.quaneno.football.util.Logger;
import com.quaneno.football.util.RestClient;

import java.lang.reflect.Type;
import java.util.List;

public class RankingsProvider {

    private final static String RANKINGS = "RANKINGS";
    private final DatabaseHandler mDbHandler;
    private final Gson mGson;
    /**
     * Null until loaded; still null after a download means neither the network nor the cache
     * supplied data.
     */
    private List<Rank> rankings;

    public RankingsProvider(Context context) {
        this.mDbHandler = new DatabaseHandler(context);
        this.mGson = new Gson();
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<Rank> getRankings() {
        return rankings;
    }

    public void download(final Handler handler) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                // After the first successful load, every later download on this instance skips the
                // request.
                if(rankings == null) {
                    String uri = "http://football-api.example/fuiws".concat("/rankings");
                    String json = RestClient.doGetRequest(uri);
                    save(json);
                }
                handler.sendEmptyMessage(-1);
            }
        });
        background.start();
    }

    private List<Rank> unmarshal(String json) {
        try {
            Type listType = new TypeToken<List<Rank>>() {}.getType();
            // Sets the field as well as returning it, and save then assigns the same value again.
            rankings = mGson.fromJson(json, listType);
        } catch (Exception e) {
            Logger.e("RankingsProvider :: error occurred while unmarshalling rankings!", e);
        }
        return rankings;
    }

    private void save(String json) {
        rankings = unmarshal(json);
        if(rankings != null) {
            mDbHandler.upsert(new Item(RANKINGS, json));
        } else {
            // With no cached row, item is null and read catches the resulting exception, so
            // rankings stays null.
            read(RANKINGS);
        }
    }

    private void read(String id) {
        Item item;
        try {
            Logger.d("RankingsProvider :: loading rankings from database: " + id);
            item = mDbHandler.read(id);
            Type listType = new TypeToken<List<Rank>>() {}.getType();
            rankings = mGson.fromJson(item.getValue(), listType);
        } catch (Exception e) {
            Logger.e("RankingsProvider :: error occurred while loading rankings from db!", e);
        }
    }
}
