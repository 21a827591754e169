/*
 * Carries the result of a verification: a result string, a session id, a user id, a user name and
 * the attachment id of the user's uploaded avatar. Every field is a boxed type or a String that
 * stays null until its setter is called.
 */
package com.jalritec.temp;

public final class VerifyView {

	private String result;// 主要用于TIME_OUT
	private Long sessionId;
	private Long userAttachmentId;// 用于记录上传头像的id，方便显示用户形象
	private Long userId;
	private String userName;

	public void setResult(String result) {
		this.result = result;
	}

	public void setUserAttachmentId(Long userAttachmentId) {
		this.userAttachmentId = userAttachmentId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public VerifyView() {
		super();
	}

	public String getResult() {
		return result;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public Long getUserAttachmentId() {
		return userAttachmentId;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

}
