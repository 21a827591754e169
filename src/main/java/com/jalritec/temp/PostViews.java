/*
 * Holds a list of PostView items as a single bean with a getter and setter.
 */
package com.jalritec.temp;

import java.util.List;

public final class PostViews {
	private List<PostView> postViews;

	public void setPostViews(List<PostView> postViews) {
		this.postViews = postViews;
	}

	public List<PostView> getPostViews() {
		return postViews;
	}

}
