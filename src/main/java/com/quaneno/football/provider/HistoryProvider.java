/*
 * Fetches a history list from the web service on a background thread, keeps it in memory, and
 * caches the raw JSON in the database under "HISTORY". When the response can't be parsed, the last
 * cached copy is loaded instead. Either way the caller's Handler then gets an empty message with
 * what set to -1. getHistory filters the in-memory list by type code and returns an empty list
 * until a load has succeeded.
 */
package com.quaneno.football.provider;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaneno.football.dto.History;
import com.quaneno.football.model.Item;
import com.quaneno.football.util.Logger;
import com.quaneno.football.util.RestClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryProvider {

    private final static String CONTEXT_PATH = "/history";
    private final static String HISTORY = "HISTORY";
    private final DatabaseHandler mDbHandler;
    private final Gson mGson;
    /**
     * Written by the download thread and read by getHistory on the caller's thread.
     */
    private List<History> items;

    public HistoryProvider(Context context) {
        this.mDbHandler = new DatabaseHandler(context);
        this.mGson = new Gson();
    }

    public void download(final Handler handler) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                String url = "http://football-api.example/fuiws".concat(CONTEXT_PATH);
                String json = RestClient.doGetRequest(url);
                save(json);
                // Sent only after save returns, so a handler can call getHistory once the message
                // arrives.
                handler.sendEmptyMessage(-1);
            }
        });
        background.start();
    }

    private List<History> unmarshal(String json) {
        try {
            Type listType = new TypeToken<List<History>>() {}.getType();
            // Gson returns null for null or empty input, and save treats that the same as a parse
            // failure.
            items = mGson.fromJson(json, listType);
        } catch (Exception e) {
            Logger.e("HistoryProvider :: error occurred while unmarshalling History!", e);
            return null;
        }
        return items;
    }

    private void save(String json) {
        items = unmarshal(json);
        if (items != null) {
            mDbHandler.upsert(new Item(HISTORY, json));
        } else {
            // If no row is cached, item is null, and read catches the resulting exception, so
            // items stays null.
            read(HISTORY);
        }
    }

    private void read(String key) {
        Item item;
        try {
            Logger.d("HistoryProvider :: loading History from database: " + key);
            item = mDbHandler.read(key);
            Type listType = new TypeToken<List<History>>() {
            }.getType();
            items = mGson.fromJson(item.getValue(), listType);
        } catch (Exception e) {
            Logger.e("HistoryProvider :: error occurred while loading History from db!", e);
        }
    }

    public List<History> getHistory(String typeCd) {
        List<History> list = new ArrayList<History>();
        if (items == null) return list;
        for (History item : items) {
            // Compares each entry's type code with typeCd, ignoring case.
            if (item.getTypeCd().equalsIgnoreCase(typeCd))
                list.add(item);
        }
        return list;
    }
}
