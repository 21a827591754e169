/*
 * Describes one vaccination entry with its name, memo, dose number and protection level, and
 * parses one from text of key:value pairs separated by ';'.
 */
package com.jalritec.temp;

import java.util.HashMap;

public final class VaccineeView {
	String name;//疫苗名，如卡介苗，乙肝疫苗
	String memo;//备注
	int times;//接种第几次
	int protect;//保护力,0为未接种,1为保护力弱,2为保护力低
	
	
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getMemo() {
		return memo;
	}


	public void setMemo(String memo) {
		this.memo = memo;
	}


	public int getTimes() {
		return times;
	}


	public void setTimes(int times) {
		this.times = times;
	}


	public int getProtect() {
		return protect;
	}


	public void setProtect(int protect) {
		this.protect = protect;
	}

	/**
	 * "times:2;protect:1;name:A;memo:B" gives times 2 and protect 1. A pair without ':' throws
	 * ArrayIndexOutOfBoundsException, and a missing or non-numeric times or protect throws
	 * NumberFormatException.
	 */
	public static VaccineeView getVaccineeView(String text){
		VaccineeView view=new VaccineeView();
		String[] pairs = text.split(";");
		String[] keyValue;
		String separator=":";
		HashMap<String,String> values=new HashMap<String,String>();
		for (int i= 0;i<pairs.length;i++){
			keyValue = pairs[i].split(separator);
			// put overwrites, so a repeated key keeps its last value, and only the first two ':'
			// parts of a pair are used.
			values.put(keyValue[0], keyValue[1]);
		}
		view.setTimes(Integer.parseInt(values.get("times")));
		view.setProtect(Integer.parseInt(values.get("protect")));
		view.setName(values.get("name"));
		view.setMemo(values.get("memo"));
		return view;
	}
}
