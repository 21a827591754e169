/*
 * Carries one baby as read from JSON: its id, the id of its timeline, name, birth date, picture
 * attachment id, a follow status string and three record counts. Unknown JSON properties are
 * ignored, and Serializable lets it be cached or passed between screens as one object. Every field
 * is a boxed type, so any of them is null when the JSON leaves it out.
 */
package com.jalritec.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 宝贝信息：自己的宝贝与关注的宝贝，及其记录统计
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AllBabyView implements Serializable {

    private Long id;
    private Long timelineId;
    private String name;
    private Date birthdate;
    private Long attachmentId;
    private Integer daysOfRecord;
    private Integer todayRecords;
    /**
     * The total is a Long while the two other counts are Integer; unboxing any of them when the
     * JSON had no value throws NullPointerException.
     */
    private Long totalRecords;
    /**
     * Kept as the server's raw string; no value is checked here.
     */
    private String attentionStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(Long timelineId) {
        this.timelineId = timelineId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Integer getDaysOfRecord() {
        return daysOfRecord;
    }

    public void setDaysOfRecord(Integer daysOfRecord) {
        this.daysOfRecord = daysOfRecord;
    }

    public Integer getTodayRecords() {
        return todayRecords;
    }

    public void setTodayRecords(Integer todayRecords) {
        this.todayRecords = todayRecords;
    }

    public Long getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Long totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
