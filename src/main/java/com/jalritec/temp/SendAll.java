/*
 * Bundles one Send with photo data: three single PhotoSend slots named left, mid and right, a list
 * of PhotoSend, and an image count. Every field is a plain get/set pair with no checks, so imgNum
 * is stored on its own and is not derived from the size of photoSends.
 */
package com.jalritec.temp;

import java.util.ArrayList;

public final class SendAll {
	private Send sends;
	private PhotoSend leftPhotoSend;
	private PhotoSend midPhotoSends;
	private PhotoSend rightPhotoSends;
	private ArrayList<PhotoSend> photoSends;
	private int imgNum;

	public Send getSends() {
		return sends;
	}
	public void setSends(Send sends) {
		this.sends = sends;
	}
	public PhotoSend getLeftPhotoSend() {
		return leftPhotoSend;
	}
	public void setLeftPhotoSend(PhotoSend leftPhotoSend) {
		this.leftPhotoSend = leftPhotoSend;
	}
	public PhotoSend getMidPhotoSends() {
		return midPhotoSends;
	}
	public void setMidPhotoSends(PhotoSend midPhotoSends) {
		this.midPhotoSends = midPhotoSends;
	}
	public PhotoSend getRightPhotoSends() {
		return rightPhotoSends;
	}
	public void setRightPhotoSends(PhotoSend rightPhotoSends) {
		this.rightPhotoSends = rightPhotoSends;
	}
	public int getImgNum() {
		return imgNum;
	}
	public void setImgNum(int imgNum) {
		this.imgNum = imgNum;
	}
	/**
	 * 生长记录多张图片数据
	 * @return
	 */
	public ArrayList<PhotoSend> getPhotoSends() {
		return photoSends;
	}
	/**
	 * 生长记录多张图片数据
	 * @param photoSends
	 */
	public void setPhotoSends(ArrayList<PhotoSend> photoSends) {
		this.photoSends = photoSends;
	}
}
