/*
 * Parses a stool record, stored as HTML text of semicolon-separated name:value pairs, into shape
 * and color indexes plus free-text diet, water and sleep fields.
 */
package com.jalritec.temp;

import android.text.Html;

import java.util.HashMap;

public final class PooView {
	int poo_shape;
	int poo_color;
	String diet;
	String water;
	String sleep;

	public int getPoo_shape() {
		return poo_shape;
	}

	public void setPoo_shape(int poo_shape) {
		// Negative values clamp to 0.
		this.poo_shape = poo_shape < 0 ? 0 : poo_shape;
	}

	public int getPoo_color() {
		return poo_color;
	}

	public void setPoo_color(int poo_color) {
		this.poo_color = poo_color < 0 ? 0 : poo_color;
	}

	public String getDiet() {
		return diet;
	}

	public void setDiet(String diet) {
		this.diet = diet;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getSleep() {
		return sleep;
	}

	public void setSleep(String sleep) {
		this.sleep = sleep;
	}

	/**
	 * For "poo_shape:2;poo_color:1;diet:rice", shape becomes 1, color 0 and diet rice, so 1-based
	 * codes become 0-based. A missing or non-numeric poo_color or poo_shape makes parseInt throw.
	 * A pair without ':' maps to an empty string, and text after a second ':' is dropped.
	 */
	public static PooView getPooView(String map) {
		// fromHtml decodes entities such as &amp; before the text is split.
		map = Html.fromHtml(map).toString();
		PooView pooView = new PooView();
		String[] list = map.split(";");
		String split = ":";
		HashMap<String, String> hashMap = new HashMap<String, String>();
		for (int i = 0; i < list.length; i++) {
			String[] item = list[i].split(split);
			if (item.length > 1)
				hashMap.put(item[0], item[1]);
			else
				hashMap.put(item[0], "");
		}
		pooView.setPoo_color(Integer.parseInt(hashMap.get("poo_color")) - 1);
		pooView.setPoo_shape(Integer.parseInt(hashMap.get("poo_shape")) - 1);
		pooView.setDiet(hashMap.get("diet"));
		pooView.setWater(hashMap.get("water"));
		pooView.setSleep(hashMap.get("sleep"));
		return pooView;
	}

}
