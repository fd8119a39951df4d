/*
 * Holds a sickness profile as nine independent strings: name, alias, symptom, examination,
 * treatment, prevention, category, cause and summary. Each getter and setter returns or stores the
 * value as is, with no trimming or checks, and every field reads null until it is set.
 */
package com.belrebex.hospital.shaoyf.dao;

/**
 * Compared with SicknessDetail it adds alias, category, cause and summary, and calls the test and
 * cure sections examination and treatment.
 */
public class SicknessProfile {
	private String name;
	private String alias;
	private String symptom;
	private String examination;
	private String treatment;
	private String prevention;
	private String category;
	private String cause;
	private String summary;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getSymptom() {
		return symptom;
	}
	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}
	public String getExamination() {
		return examination;
	}
	public void setExamination(String examination) {
		this.examination = examination;
	}
	public String getTreatment() {
		return treatment;
	}
	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}
	public String getPrevention() {
		return prevention;
	}
	public void setPrevention(String prevention) {
		this.prevention = prevention;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
}
