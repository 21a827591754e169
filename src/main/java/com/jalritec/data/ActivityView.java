/*
 * Holds one event as read from JSON: its date, a picture number and its text. Unknown JSON
 * properties are skipped. The class is Serializable, so a screen can cache or pass it whole.
 */
package com.jalritec.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 大事件
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityView implements Serializable {

    private Date activityDate;
    private Long activityPicture;
    private String activityContent;

    public Date getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(Date activityDate) {
        this.activityDate = activityDate;
    }

    public Long getActivityPicture() {
        return activityPicture;
    }

    public void setActivityPicture(Long activityPicture) {
        this.activityPicture = activityPicture;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }
}
