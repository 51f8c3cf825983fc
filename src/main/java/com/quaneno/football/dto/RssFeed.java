/*
 * Keeps one story's fields as plain strings, and NewsAdapter shows pubDate as stored, without
 * parsing it.
 */
package com.quaneno.football.dto;

/**
 * A news story of a feed.
 */
public class RssFeed {

	private String title;
	private String link;
	private String pubDate;
	private String description;

	public String getTitle() {
		return title;
	}
	public String getLink() {
		return link;
	}
	public String getPubDate() {
		return pubDate;
	}
	public String getDescription() {
		return description;
	}
}
