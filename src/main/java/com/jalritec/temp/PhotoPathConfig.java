/*
 * Tracks a set of diary picture paths as one comma-separated string, together with the time range
 * and timeline id of the photos shown; notifyDataChanged refreshes these from a list of album
 * views.
 */
package com.jalritec.temp;

import com.jalritec.data.AlbumView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PhotoPathConfig {
	public static final int no = 1;
	public static final int size = 10;
	public long tid;
	public String diaryPictures = "";
	public long timePoint_first = Calendar.getInstance().getTime().getTime();
	public long timePoint_last = Calendar.getInstance().getTime().getTime();
	private static final String TAG = "config";

	/**
	 * For paths {"a.jpg", "b.jpg"}, Arrays.toString gives "[a.jpg, b.jpg]", which is reduced to
	 * "a.jpg,b.jpg". Spaces inside the paths are removed as well.
	 */
	public PhotoPathConfig(String[] paths) {
		this.diaryPictures = Arrays.toString(paths).replace("[", "").replace(
				"]", "").replace(" ", "");
	}

	/**
	 * Takes the photo dates of the first and last items as the range ends. A null or empty list
	 * keeps the previous values.
	 */
	public void notifyDataChanged(List<AlbumView> photoViews) {
		if (photoViews != null && photoViews.size() != 0) {
			timePoint_first = photoViews.get(0).getPhotoDate().getTime();
			timePoint_last = photoViews.get(photoViews.size() - 1)
					.getPhotoDate().getTime();
			tid = MyApp.getInstance().getTID();
		}
	}
}
