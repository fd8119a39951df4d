/*
 * Holds one sickness's text split into name, description, symptom, test, cure and prevention, each
 * stored and returned as is through plain accessors.
 */
package com.belrebex.hospital.shaoyf.dao;

/**
 * Every field stays null until its setter runs, so reading an unset section yields null rather
 * than an empty string.
 */
public class SicknessDetail {
	private String name;
	private String description;
	private String symptom;
	private String test;
	private String cure;
	private String prevention;
	
	public String getName() {
		return name;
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
	public String getSymptom() {
		return symptom;
	}
	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}
	public String getTest() {
		return test;
	}
	public void setTest(String test) {
		this.test = test;
	}
	public String getCure() {
		return cure;
	}
	public void setCure(String cure) {
		this.cure = cure;
	}
	public String getPrevention() {
		return prevention;
	}
	public void setPrevention(String prevention) {
		this.prevention = prevention;
	}
	
    
}
