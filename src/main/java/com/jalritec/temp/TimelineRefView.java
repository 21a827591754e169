/*
 * Links a timeline to an attachment and a user, and carries the timeline and user names and an
 * attention flag. Every field is a boxed type that reads as null until its setter runs, and
 * unboxing one that was never set throws NullPointerException.
 */
package com.jalritec.temp;

public final class TimelineRefView {
	private Long timelineId;// 对应timeline表中timelineId
	private String timelineName;
	private Long attachmentId;// 对应Attachment表中 id
	private Long userId;
	private String userName;
	/**
	 * Boolean rather than boolean, so it has three states: true, false, or null when never set.
	 */
	private Boolean attention;

	public TimelineRefView() {
		super();
	}

	public String getTimelineName() {
		return timelineName;
	}

	public void setTimelineName(String timelineName) {
		this.timelineName = timelineName;
	}

	public Long getTimelineId() {
		return timelineId;
	}

	public void setTimelineId(Long timelineId) {
		this.timelineId = timelineId;
	}

	public Long getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(Long attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Boolean getAttention() {
		return attention;
	}

	public void setAttention(Boolean attention) {
		this.attention = attention;
	}

}
