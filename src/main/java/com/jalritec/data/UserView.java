/*
 * Holds the two ids from a successful login response; LanbaooLogin caches it under the key
 * UserView.
 */
package com.jalritec.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 登录用户：账户主键与用户ID
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserView implements Serializable {

    private Long id;
    private Long userId;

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
}
