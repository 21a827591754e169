/*
 * Holds one comment on a diary entry as read from JSON: who wrote it, whom it answers, its text
 * and when it was made. Unknown properties are ignored. Being Serializable lets it be stored
 * inside a serialized DiaryView.
 */
package com.jalritec.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 日记评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DiaryCommentView implements Serializable {

    private String userName;
    private String toUserName;
    private String commentContent;
    private Date createdDate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }
}
