/*
 * Plain holder for an entry made of an int id, a title and a summary, each stored and read through
 * its own accessor without checks.
 */
package com.belrebex.hospital.shaoyf.dao;

public class IdEntry {
	private int id;
	private String title;
	private String summary;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getSummary() {
		return summary;
	}
	
}
