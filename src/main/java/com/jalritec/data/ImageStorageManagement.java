/*
 * Keeps a disk cache of downloaded bitmaps as PNG files named after their URL. loadBitmap first
 * asks ImageCacheManager's memory cache and falls back to the file whose name StringFilter derives
 * from the URL. savebitmap writes a bitmap under that same name. Both create the cache directory
 * on demand.
 */
package com.jalritec.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalritec.lanbaoo.LanbaooBabyChoose;
import com.jalritec.tasks.ImageCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 对已下载过的图片进行本地存储，以便本地读取
 */
public class ImageStorageManagement {

	public static String PACKAGE_NAME = "com.jalritec.lanbaobao";

	/**
	 * Built once from PACKAGE_NAME when the class loads, so reassigning PACKAGE_NAME later does
	 * not move the directory.
	 */
	public static String DATABASE_PATH = "/data/data/" + PACKAGE_NAME + "/image_cache_my";
	LanbaooBabyChoose babyChoose = null;

	public ImageStorageManagement() {
		super();
	}

	public ImageStorageManagement(LanbaooBabyChoose babyChoose) {
		super();
		this.babyChoose = babyChoose;
	}

	/**
	 * 根据传进来的url从内存或文件缓存中取出原来的图片，没有就返回null
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap loadBitmap(String url) {
		Bitmap bm_this = ImageCacheManager.getBitmapFromMemory(url);
		if (bm_this == null) {
			String temp_url = StringFilter(url);
			String bitmapname = temp_url + ".png";
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				// mkdir creates only the last directory level; if the directory still does not
				// exist, listFiles returns null, which the branch below handles.
				dir.mkdir();
			}
			File[] fileArr = dir.listFiles();
			if(fileArr!=null){
				int i = 0;
				// Linear scan for an exact name match; i equals the array length when nothing
				// matched.
				for (; i < fileArr.length; i++) {
					if (bitmapname.equals(fileArr[i].getName())) {
						break;
					}
				}
				if (i < fileArr.length) {
					// decodeFile returns null if the file cannot be decoded as an image.
					bm_this = BitmapFactory.decodeFile(DATABASE_PATH + "/" + bitmapname);
				} else {
					bm_this = null;
				}
			}else{
				bm_this = null;
			}
		}
		return bm_this;
	}

	/**
	 * 保存进本地的文件缓存
	 * 
	 * @param url
	 * @param bm
	 */
	public void savebitmap(String url, Bitmap bm) {
		if (null != bm) {
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			String temp_url = StringFilter(url);
			String path = DATABASE_PATH + "/" + temp_url + ".png";
			File localfile = new File(path);
			// An existing file is never overwritten, so the first bitmap saved under a name is
			// kept.
			if (!localfile.exists()) {
				FileOutputStream fos = null;
				try {
					localfile.createNewFile();
					fos = new FileOutputStream(localfile);
					bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closes the stream even when creating or writing the file failed.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	/**
	 * 去掉url中的特殊字符，用作文件名
	 * 
	 * @param url
	 * @return
	 */

	public static String StringFilter(String url) throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(url).replaceAll("").trim();

	}
}
