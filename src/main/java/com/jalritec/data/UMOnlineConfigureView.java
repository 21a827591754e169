/*
 * Holds online configuration values as a serializable bean that Jackson fills: a local version
 * number, a remote version number, a link, a welcome text and a notification flag. Unknown JSON
 * properties are ignored.
 */
package com.jalritec.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UMOnlineConfigureView implements Serializable {

	/**
	 * Both version numbers default to 0 when never set.
	 */
	private float version_local;
	private float version_umeng;
	private String link_umeng;
	private String welcome_umeng;
	/**
	 * Stays false unless the setter or JSON supplies true.
	 */
	private boolean is_notification_umeng = false;

	// 本地版本号
	public void setVersion_local(float version_local) {
		this.version_local = version_local;
	}
	
	/**
	 * 本地版本号
	 * @return
	 */
	public float getVersion_local() {
		return version_local;
	}

	//友盟欢迎语
	public String getWelcome_umeng() {
		return welcome_umeng;
	}

	// 友盟控制版本号
	public float getVersion_umeng() {
		return version_umeng;
	}

	public String getLink_umeng() {
		return link_umeng;
	}

	/**
	 * Under bean naming, this getter and setIs_notification_umeng both map to the property
	 * is_notification_umeng, matching the field name.
	 */
	public boolean isIs_notification_umeng() {
		return is_notification_umeng;
	}

	public void setWelcome_umeng(String welcome_umeng) {
		this.welcome_umeng = welcome_umeng;
	}

	public void setVersion_umeng(float version_umeng) {
		this.version_umeng = version_umeng;
	}

	public void setLink_umeng(String link_umeng) {
		this.link_umeng = link_umeng;
	}

	public void setIs_notification_umeng(boolean is_notification_umeng) {
		this.is_notification_umeng = is_notification_umeng;
	}

}
