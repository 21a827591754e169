package com.jalritec.demo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Keeps Strings and Serializable values in files under the app's cache directory, one file a key,
 * so they outlast a screen and a restart. A missing key gives null; putting null removes the key.
 */
public class LanbaooCache {

	private final File mDir;

	public LanbaooCache(Context context) {
		mDir = new File(context.getCacheDir(), "LanbaooCache");
		mDir.mkdirs();
	}

	private File file(String key) {
		try {
			// Encoding turns any key into one file name, for example a/b into a%2Fb.
			return new File(mDir, URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void put(String key, Object value) {
		if (value == null) {
			remove(key);
			return;
		}
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
			try {
				// A value that isn't Serializable throws here and lands in the catch, so the key
				// is removed.
				out.writeObject((Serializable) value);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// A failed write deletes the partial file, so a later read gives null.
			remove(key);
		}
	}

	public Object getAsObject(String key) {
		File f = file(key);
		if (!f.exists())
			return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any read failure gives null, as a missing key does.
			return null;
		}
	}

	public String getAsString(String key) {
		Object value = getAsObject(key);
		return value == null ? null : value.toString();
	}

	public void remove(String key) {
		file(key).delete();
	}

	public void clear() {
		File[] files = mDir.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}
}
