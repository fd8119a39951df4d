package com.belrebex.hospital.shaoyf.zhinfzheng;

/**
 * One chosen symptom of SymptomAdapter: its id, body part and population type.
 */
public class SymptomSelection {

	private String symptomId;
	private String bodyParts;
	private String populationType;

	public String getSymptomId() {
		return symptomId;
	}

	public void setSymptomId(String symptomId) {
		this.symptomId = symptomId;
	}

	public void setBodyParts(String bodyParts) {
		this.bodyParts = bodyParts;
	}

	public void setPopulationType(String populationType) {
		this.populationType = populationType;
	}
}
