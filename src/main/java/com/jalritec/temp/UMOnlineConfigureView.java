/*
 * Holds online configuration values: a local and a server version number, a welcome target code, a
 * link and a notification flag, each behind a getter and a setter. The versions start at 0 and the
 * flag starts false until they are set, and nothing here compares the two versions.
 */
package com.jalritec.temp;

public class UMOnlineConfigureView {
	private float version_local;	//当前版本号
	private float version_umeng;	//服务器最新版本号
	private String welcome_umeng;// 0首页，1发现,2消息
	private String link_umeng;
	private boolean is_notification_umeng;

	public void setVersion_local(float version_local) {
		this.version_local = version_local;
	}

	public float getVersion_local() {
		return version_local;
	}

	public UMOnlineConfigureView(){
		super();
	}

	public String getWelcome_umeng() {
		return welcome_umeng;
	}

	public float getVersion_umeng(){
		return version_umeng;
	}

	public String getLink_umeng() {
		return link_umeng;
	}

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
