/*
 * Carries one diary entry as read from JSON. It holds the entry's date, the baby's birth date and
 * nickname, the author's id, nickname and avatar attachment id, a device id, a public level, the
 * text, the picture strings and the comments. Unknown properties are ignored, and the whole graph,
 * including the nested DiaryCommentView list, is Serializable. Boxed fields, the array and the
 * list stay null when the JSON omits them.
 */
package com.jalritec.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 宝贝日记：内容、图片、作者与评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiaryView implements Serializable {

    private Date createdDate;
    private Date birthdate;
    private String nickname;
    private Long userId;
    private String userNickname;
    private Long userAttachmentId;
    private Integer deviceId;
    private Integer publicLevel;
    /**
     * The getter and setter pass this array itself, not a copy, so changing an element through
     * either one changes this entry.
     */
    private String[] diaryPictures;
    private String diaryContent;
    /**
     * Filled from the JSON on its own; nothing here keeps it equal to the size of
     * diaryCommentViews.
     */
    private Integer commentCount;
    private List<DiaryCommentView> diaryCommentViews;

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public Long getUserAttachmentId() {
        return userAttachmentId;
    }

    public void setUserAttachmentId(Long userAttachmentId) {
        this.userAttachmentId = userAttachmentId;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getPublicLevel() {
        return publicLevel;
    }

    public void setPublicLevel(Integer publicLevel) {
        this.publicLevel = publicLevel;
    }

    public String[] getDiaryPictures() {
        return diaryPictures;
    }

    public void setDiaryPictures(String[] diaryPictures) {
        this.diaryPictures = diaryPictures;
    }

    public String getDiaryContent() {
        return diaryContent;
    }

    public void setDiaryContent(String diaryContent) {
        this.diaryContent = diaryContent;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public List<DiaryCommentView> getDiaryCommentViews() {
        return diaryCommentViews;
    }

    public void setDiaryCommentViews(List<DiaryCommentView> diaryCommentViews) {
        this.diaryCommentViews = diaryCommentViews;
    }
}
