/*
 * Wraps the backend's comment endpoints and a small preference-backed cache behind a lazily
 * created singleton. Each network method builds a query URL and passes it to the inherited handle,
 * together with a request parameter, the caller's callback and a converter. The converter turns
 * the raw response text into the value the callback receives. Up-vote state is kept per comment id
 * in preferences as 0 or 1, and the in-memory upMaps stops overlapping vote requests for the same
 * id. addComment also caches scored comments per target and raises the static COMMENT_CHANGE flag.
 */
package com.youdao.sw.comment;

import android.text.TextUtils;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.SuperDataMan;
import com.youdao.sw.login2.ResultCallback;
import com.youdao.sw.login2.ResultConverter;
import com.youdao.sw.translate.GsonProvider;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentDataMan extends SuperDataMan {

	private CommentDataMan() {
	}

	/**
	 * Set to true by addComment as soon as a comment is sent, before the server answers; volatile
	 * so other threads see the write. Nothing here resets it.
	 */
	public volatile static boolean COMMENT_CHANGE = false;

	
	/**
	 * Serializes the whole comment with the shared Gson and stores it under the prefix, target id
	 * and type joined with no separator. For example, target 12 and type 3 give
	 * comment_bytarget_123, the same key getCacheCommentsByTarget reads.
	 */
	public void saveCacheCommentsByTarget(Comment comment) {
		String jsonStr = GsonProvider.getInstance().getGson().toJson(comment);
		savePref("comment_bytarget_" + comment.getTargetId()
				+ comment.getType(), jsonStr);
	}

	public Comment getCacheCommentsByTarget(String targetId, String type) {
		String jsonStr = getPref("comment_bytarget_" + targetId + type, "");

		// A missing entry comes back as the empty default, so a target that was never cached
		// yields null without a parse attempt.
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		} else {
			return GsonProvider.getInstance().getGson()
					.fromJson(jsonStr, Comment.class);
		}
	}

	/**
	 * A missing entry defaults to 0, so a comment never voted on reads as not up-voted.
	 */
	public boolean isUps(String commentId) {
		return getPref("comment_ups_" + commentId, 0) == 1;
	}

	public void cancelUps(String commentId) {
		savePref("comment_ups_" + commentId, 0);
	}

	public void setUps(String commentId) {
		savePref("comment_ups_" + commentId, 1);
	}

	/**
	 * Ids with a vote request in flight; the value is only a marker, since isUping checks presence
	 * alone.
	 */
	Map<String, Object> upMaps = new HashMap<String, Object>();

	private boolean isUping(String commentId) {
		return upMaps.get(commentId) != null;
	}

	/**
	 * Sends up=-1 unless a vote request for the same id is already pending; in that case nothing
	 * is sent and this listener is never called.
	 */
	public void cancelUpComment(final String commentId,
			final ResultCallback listener) {
		String url = "http://api.backend.example/comment.s?method=up&up=-1&id="
				+ commentId;
		if (!isUping(commentId)) {
			upMaps.put(commentId, new Object());
			handle(url, new Object(),new ResultCallback() {

				@Override
				public void onComplete(Object requestParam, Object resultData) {
					// The local flag changes only on success, but both branches remove the id from
					// upMaps before forwarding, so a new vote can start once the listener runs.
					cancelUps(commentId);
					upMaps.remove(commentId);
					listener.onComplete(requestParam, resultData);
				}

				@Override
				public void onFail(Object requestParam, String resultMsg) {
					upMaps.remove(commentId);
					listener.onFail(requestParam, resultMsg);
				}
			}, new ResultConverter() {

				@Override
				public Object convert(String resp) {
					// The response body is ignored; every completed request reaches the listener
					// as the string ok.
					return "ok";
				}

			});
		}
	}

	/**
	 * Mirror of cancelUpComment with up=1, storing 1 as the local flag on success.
	 */
	public void addUpComment(final String commentId,
			final ResultCallback listener) {
		String url = "http://api.backend.example/comment.s?method=up&up=1&id="
				+ commentId;
		if (!isUping(commentId)) {
			upMaps.put(commentId, new Object());
			handle(url, new Object(), new ResultCallback() {
				@Override
				public void onComplete(Object requestParam, Object resultData) {
					setUps(commentId);
					upMaps.remove(commentId);
					listener.onComplete(requestParam, resultData);
				}

				@Override
				public void onFail(Object requestParam, String resultMsg) {
					upMaps.remove(commentId);
					listener.onFail(requestParam, resultMsg);
				}
			}, new ResultConverter() {

				@Override
				public Object convert(String resp) {
					return "ok";
				}
			});
		}
	}

	public void addComment(Comment comment, ResultCallback listener) {
		String url = "http://api.backend.example/comment.s?method=create&targetId="
				+ comment.getTargetId() + "&type=" + comment.getType();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		try {
			pairs.add(new BasicNameValuePair("parentId", comment.getParentId()
					+ ""));
			// Content is URL-encoded as UTF-8 before it goes into the form pairs.
			pairs.add(new BasicNameValuePair("content", URLEncoder.encode(
					comment.getContent(), "utf-8")));
			pairs.add(new BasicNameValuePair("scores", String.valueOf(comment
					.getScores())));
		} catch (Exception e) {
		}

		// 本地保存一下
		if (comment.getScores() > 0) {
			// Runs before the request is sent, so the cached comment stays even if the server
			// later rejects it.
			getDataMan().saveCacheCommentsByTarget(comment);
		}
		COMMENT_CHANGE = true;
		handle(url, pairs, listener, new ResultConverter() {
			@Override
			public Object convert(String resp) {
				try {
					// Success means a JSON body whose code field equals 200; any other code, a
					// missing field or non-JSON text gives false.
					if (new JSONObject(resp).getInt("code") == 200) {
						return true;
					}
				} catch (Exception e) {
				}
				return false;
			}
		});
	}

	/**
	 * The id travels only in the URL, with an empty pair list; success follows the same code-200
	 * rule as addComment.
	 */
	public void deleteComment(Integer id, ResultCallback listener) {
		String url = "http://api.backend.example/comment.s?method=delete&id="
				+ id;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		handle(url, pairs, listener, new ResultConverter() {
			@Override
			public Object convert(String resp) {
				try {
					if (new JSONObject(resp).getInt("code") == 200) {
						return true;
					}
				} catch (Exception e) {
				}
				return false;
			}
		});
	}

	/**
	 * The converter parses the body into CommentData and returns null when Gson throws, so callers
	 * must expect a null result.
	 */
	public void pullCommentInfo(String targetId, String type,
			ResultCallback listener) {
		Book book = new Book();
		String url = "http://api.backend.example/comment.s?method=getTargetCommInfo"
				+ "&targetId=" + targetId + "&type=" + type;
		handle(url, book, listener, new ResultConverter() {

			@Override
			public Object convert(String resp) {
				try {
					return GsonProvider.getInstance().getGson()
							.fromJson(resp, CommentData.class);
				} catch (Exception e) {
				}
				return null;
			}
		});
	}

	/**
	 * Parses the same way as pullCommentInfo; page is passed through unchanged.
	 */
	public void pullComments(String targetId, String type, int page,
			ResultCallback listener) {
		Book book = new Book();
		String url = "http://api.backend.example/comment.s?method=getTargetAllComm"
				+ "&targetId=" + targetId + "&type=" + type + "&page=" + page;

		handle(url, book, listener, new ResultConverter() {

			@Override
			public Object convert(String resp) {
				try {
					return GsonProvider.getInstance().getGson()
							.fromJson(resp, CommentData.class);
				} catch (Exception e) {
				}
				return null;
			}
		});
	}

	/**
	 * Parses the same way as pullCommentInfo, with no page parameter.
	 */
	public void pullHotComments(String targetId, String type,
			ResultCallback listener) {
		Book book = new Book();
		String url = "http://api.backend.example/comment.s?method=getTargetHotComm"
				+ "&targetId=" + targetId + "&type=" + type;

		handle(url, book, listener, new ResultConverter() {

			@Override
			public Object convert(String resp) {
				try {
					return GsonProvider.getInstance().getGson()
							.fromJson(resp, CommentData.class);
				} catch (Exception e) {
				}
				return null;
			}
		});
	}

	public void pullUsersComments(String userId, int page,
			ResultCallback listener) {
		Book book = new Book();
		String url = "http://api.backend.example/comment.s?method=getUserAllComm"
				+ "&page=" + page;
		// A null or empty userId keeps getUserAllComm, which sends no user id; any other value
		// switches to getOtherUserAllComm with that id appended.
		if (!TextUtils.isEmpty(userId)) {
			url = "http://api.backend.example/comment.s?method=getOtherUserAllComm"
					+ "&page=" + page + "&userId=" + userId;
		}
		handle(url, book, listener, new ResultConverter() {

			@Override
			public Object convert(String resp) {
				try {
					return GsonProvider.getInstance().getGson()
							.fromJson(resp, CommentData.class);
				} catch (Exception e) {
				}
				return null;
			}
		});

	}

	private static volatile CommentDataMan dataMan;

	/**
	 * Double-checked locking. The volatile field lets the unlocked first check see a fully built
	 * instance, and the second check inside the lock stops two threads that both saw null from
	 * each creating one.
	 */
	public static CommentDataMan getDataMan() {
		if (dataMan == null) {
			synchronized (CommentDataMan.class) {
				if (dataMan == null) {
					dataMan = new CommentDataMan();
				}
			}
		}
		return dataMan;
	}
}
