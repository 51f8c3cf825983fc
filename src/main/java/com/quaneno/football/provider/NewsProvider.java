/*
 * Loads news feeds for three ids, "WORLD_NEWS", "CONFED_NEWS" and "COUNTRY_NEWS", each into its
 * own in-memory list. download builds the URL from the id and the stored country and language
 * preferences, then fetches it on a background thread. A successful parse caches the raw JSON in
 * the database under the id and stores the list; a failed parse reloads the cached copy for that
 * id. Callers should wait for the Handler's empty message before calling getNews.
 */
package com.quaneno.football.provider;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaneno.football.dto.RssFeed;
import com.quaneno.football.model.Item;
import com.quaneno.football.model.PreferenceManager;
import com.quaneno.football.util.Logger;
import com.quaneno.football.util.RestClient;

import java.lang.reflect.Type;
import java.util.List;

public class NewsProvider {

    private final Gson mGson;
    private final DatabaseHandler mDbHandler;
    private PreferenceManager prefManager;
    /**
     * Each list stays null until its id has been loaded; all three are written on download
     * threads.
     */
    private List<RssFeed> worldNews;
    private List<RssFeed> confedNews;
    private List<RssFeed> countryNews;
    /**
     * {code} is replaced with the translated id, and the language is appended after the trailing
     * slash.
     */
    private static final String CONTEXT_PATH = "/news/{code}/lang/";

    public NewsProvider(Context context) {
        this.prefManager = new PreferenceManager(context);
        this.mDbHandler = new DatabaseHandler(context);
        this.mGson = new Gson();
    }

    /**
     * Returns null, not an empty list, for an unrecognised id or one that hasn't loaded yet.
     */
    public List<RssFeed> getNews(String id) {
        List<RssFeed> list;
        if ("WORLD_NEWS".equalsIgnoreCase(id)) {
            list = worldNews;
        } else if("CONFED_NEWS".equalsIgnoreCase(id)) {
            list = confedNews;
        } else if("COUNTRY_NEWS".equalsIgnoreCase(id)) {
            list = countryNews;
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Each call starts its own thread, so downloads for different ids can run at the same time and
     * each sends its own message.
     */
    public void download(final Handler handler, final String id) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                String url = getUrl(id);
                String json = RestClient.doGetRequest(url);
                save(json, id);
                handler.sendEmptyMessage(-1);
            }
        });
        background.start();
    }

    private List<RssFeed> unmarshal(String json) {
        List<RssFeed> news = null;
        try {
            Type listType = new TypeToken<List<RssFeed>>() {}.getType();
            news = mGson.fromJson(json, listType);
        } catch (Exception e) {
            Logger.e("NewsProvider :: error occurred while unmarshalling RssFeeds!", e);
        }
        return news;
    }

    private void save(String json, String id) {
        List<RssFeed> list = unmarshal(json);
        if (list != null) {
            // One cached row per id whatever the language or country, so a later successful
            // download for the same id overwrites it.
            mDbHandler.upsert(new Item(id, json));
            setNews(list, id);
        } else {
            // If nothing is cached for the id, read's catch logs the failure and the list keeps
            // its previous value.
            read(id);
        }
    }

    private void read(String key) {
        try {
            Logger.d("NewsProvider :: loading RssFeeds from database: " + key);
            Item item = mDbHandler.read(key);
            Type listType = new TypeToken<List<RssFeed>>() {}.getType();
            List<RssFeed> list = mGson.fromJson(item.getValue(), listType);
            setNews(list, key);
        } catch (Exception e) {
            Logger.e("NewsProvider :: error occurred while loading RssFeeds from db!", e);
        }
    }

    /**
     * Example: "WORLD_NEWS" with language "en" gives the base URL followed by
     * "/news/world/lang/en".
     */
    private String getUrl(String id) {
        String ctx  = CONTEXT_PATH;
        String code = translateNewsCode(id);
        ctx = ctx.replace("{code}", code);
        String url  = "http://football-api.example/fuiws".concat(ctx);
        url += prefManager.getLang();
        return url;
    }

    private void setNews(List<RssFeed> list, String code) {
        Logger.d("NewsProvider :: news items: " + (list.size()) + " code: " + code);
        if ("WORLD_NEWS".equalsIgnoreCase(code)) {
            worldNews = list;
        } else if("CONFED_NEWS".equalsIgnoreCase(code)) {
            confedNews = list;
        } else if("COUNTRY_NEWS".equalsIgnoreCase(code)) {
            countryNews = list;
        }
    }

    /**
     * COUNTRY_NEWS uses the stored country preference as the path segment; an unrecognised id
     * gives null.
     */
    private String translateNewsCode(String id) {
        String code;
        if ("WORLD_NEWS".equalsIgnoreCase(id))
            code = "world";
        else if ("CONFED_NEWS".equalsIgnoreCase(id))
            code = "confed";
        else if ("COUNTRY_NEWS".equalsIgnoreCase(id))
            code = prefManager.getCountryPref();
        else
            code = null;
        return code;
    }
}
