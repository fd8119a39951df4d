/*
 * Holds a grid cell's label and icon resource id, fixed at construction; HealthToolGridAdapter
 * creates one per icon and reads both in getView.
 */
package com.belrebex.hospital.shaoyf.medicalencylopedia;

class HealthToolGridItem {
	final HealthToolGridAdapter adapter;
	private String name; // 标题
	private int imageResId; // 图标

	public HealthToolGridItem(final HealthToolGridAdapter adapter, String name, int imageResId) {
		this.adapter=adapter;
		this.name = name;
		this.imageResId = imageResId;
	}

	public String getName() {
		return name;
	}

	public int getImageResId() {
		return imageResId;
	}
}
