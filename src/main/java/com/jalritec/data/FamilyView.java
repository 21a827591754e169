/*
 * Holds one family member as read from JSON: user name, role name and avatar attachment id.
 * Unknown properties are ignored. AdapterFamilyMembers shows the role name and the avatar.
 */
package com.jalritec.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 家庭成员：用户昵称、角色与头像
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FamilyView implements Serializable {

    private String userName;
    private String roleName;
    /**
     * AdapterFamilyMembers joins this into the avatar address; a null value is concatenated as the
     * text null.
     */
    private Long userAttachmentId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Long getUserAttachmentId() {
        return userAttachmentId;
    }

    public void setUserAttachmentId(Long userAttachmentId) {
        this.userAttachmentId = userAttachmentId;
    }
}
