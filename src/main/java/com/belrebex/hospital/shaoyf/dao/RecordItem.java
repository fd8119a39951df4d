/*
 * Plain holder for a record with a long id, a name and content text, exposed through unchecked
 * getters and setters.
 */
package com.belrebex.hospital.shaoyf.dao;

public class RecordItem {
	private long id;
	private String name;
	private String content;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	
}
