/*
 * Shows RSS feed items in a list and opens a tapped item's link in WebViewActivity. onCreate reads
 * TYPE_CD from the activity intent and builds a NewsProvider. onActivityCreated calls
 * loadRssFeeds, which shows a progress dialog and starts provider.download with a Handler. When
 * the handler gets a message, it reads the feed list from the provider, sets the adapter and
 * dismisses the dialog. The feeds and dialog fields carry state between these steps.
 */
package com.quaneno.football.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quaneno.football.adapters.NewsAdapter;
import com.quaneno.football.dto.RssFeed;
import com.quaneno.football.provider.NewsProvider;
import com.quaneno.football.ui.R;
import com.quaneno.football.ui.WebViewActivity;

import java.util.List;

/**
 * NewsFragment List view displays RSS feed content.
 */
public class NewsFragment extends ListFragment {

	private Context context;
	private NewsProvider provider;
	private NewsAdapter adapter;
	private ProgressDialog dialog;
	private List<RssFeed> feeds;
	/**
	 * The same code selects both what download fetches and what getNews returns afterwards.
	 */
	private String typeCd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeCd = getActivity().getIntent().getStringExtra("TYPE_CD");
		context = getActivity();
		provider = new NewsProvider(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.fragment_news, container, false);

		ListView listView = root.findViewById(android.R.id.list);
		listView.setEmptyView(root.findViewById(android.R.id.empty));
		
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		loadRssFeeds();
	}
	
	@Override
	public void onDestroy() {
		// A download still running when the screen goes leaves no dialog behind.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onListItemClick(ListView parent, View view, int position, long id) {
		super.onListItemClick(parent, view, position, id);
		
		// No header view is added to this list, so the row position indexes feeds directly. Rows
		// only exist after configureAdapter has run, and by then feeds is set.
		RssFeed feed = feeds.get(position);
		launchWebView(parent.getContext(), feed.getLink());
	}
	
	private void configureAdapter() {
		adapter = new NewsAdapter(getActivity(), feeds);
		setListAdapter(adapter);
	}
	
	private void launchWebView(Context ctx, String link) {
		Intent intent = new Intent(ctx, WebViewActivity.class);
		intent.putExtra("WEB_SITE_URL", link);
		startActivity(intent);
	}
	
	private void loadRssFeeds() {
		
		// The dialog stays up, with no title, until the handler runs or onDestroy dismisses it.
		dialog = ProgressDialog.show(context, "", getResources().getString(R.string.loading), true);
		
		// The no-argument Handler binds to the main thread's looper, because this method runs
		// there. handleMessage can therefore set the adapter and dismiss the dialog, unless the
		// fragment has left its activity by then.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (!isAdded()) return;
				feeds = provider.getNews(typeCd);
				configureAdapter();
				dialog.dismiss();
			}
		};
		// The handler takes no data from the message. It reads the result from the provider with
		// getNews(typeCd) once download posts to it.
		provider.download(handler, typeCd);
	}
}
