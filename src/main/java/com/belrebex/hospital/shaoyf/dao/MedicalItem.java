/*
 * Plain holder pairing an int code with a name and a description; setters store values unchecked
 * and getters return them as stored.
 */
package com.belrebex.hospital.shaoyf.dao;

public class MedicalItem{
	private int code;
	private String name;
	private String description;
	public String getName() {
		return name;
	}
	public void setCode(int code){
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getCode() {
		return code;
	}
}
