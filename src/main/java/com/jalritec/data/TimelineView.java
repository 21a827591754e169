/*
 * Holds one timeline as read from JSON: its id, the creating user's id, a birth date and a picture
 * attachment id, each null when omitted. Unknown properties are ignored, and Serializable lets it
 * be cached.
 */
package com.jalritec.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 时间轴：宝贝的主键、创建者、生日与头像
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineView implements Serializable {

    private Long id;
    private Long userId;
    private Date birthdate;
    private Long attachmentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public Long getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }
}
