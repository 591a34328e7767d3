package com.youdao.sw.comment;

import com.google.gson.annotations.Expose;
import com.youdao.sw.login.User;

import java.util.List;

/**
 * One answer of the comment service: a page of comments (datas), the counts of the target or
 * user (commInfo) and, for a user's page, that user (userInfo). Any part may be absent.
 */
public class CommentData {
	@Expose
	private List<Comment> datas;
	@Expose
	private CommentInfo commInfo;
	@Expose
	private User userInfo;

	public List<Comment> getDatas() {
		return datas;
	}

	public CommentInfo getCommInfo() {
		return commInfo;
	}

	public User getUserInfo() {
		return userInfo;
	}
}
