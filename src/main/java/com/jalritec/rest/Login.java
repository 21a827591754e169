/*
 * Holds the account and password sent as the login request body; LanbaooLogin caches it under the
 * key Login.
 */
package com.jalritec.rest;

import java.io.Serializable;

/**
 * 登录请求：账号与密码。退出时密码被清空，账号留在缓存里。
 */
public class Login implements Serializable {

	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
