package com.youdao.sw.comment;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.youdao.sw.data.Book;
import com.youdao.sw.data.News;
import com.youdao.sw.login.User;
import com.youdao.sw.translate.GsonProvider;

/**
 * A user's comment on a news item or a book. targetId and type ("news" or "book") name what is
 * commented on; target is that item as the server sends it with the user's comment list.
 */
public class Comment {
	private static final String TYPE_NEWS = "news";
	private static final String TYPE_BOOK = "book";

	@Expose
	private Integer id;
	/** Id of the comment this one replies to; null for a comment on the target itself. */
	@Expose
	private Integer parentId;
	/** Author of the comment this one replies to. */
	@Expose
	private User parentUserInfo;
	@Expose
	private String content;
	/** Star rating, 0 when none was given. */
	@Expose
	private int scores;
	/** Up-vote count. */
	@Expose
	private int ups;
	@Expose
	private String targetId;
	@Expose
	private String type;
	/** Creation time in milliseconds. */
	@Expose
	private Long time;
	@Expose
	private User userInfo;
	@Expose
	private JsonObject target;

	public boolean newsComment() {
		return TYPE_NEWS.equals(type);
	}

	public boolean bookComment() {
		return TYPE_BOOK.equals(type);
	}

	/**
	 * The commented news item, or null when this is no news comment or the server sent no target.
	 */
	public News toNews() {
		if (!newsComment() || target == null) {
			return null;
		}
		return GsonProvider.getInstance().getGson().fromJson(target, News.class);
	}

	/**
	 * The commented book, or null when this is no book comment or the server sent no target.
	 */
	public Book toBook() {
		if (!bookComment() || target == null) {
			return null;
		}
		return GsonProvider.getInstance().getGson().fromJson(target, Book.class);
	}

	/**
	 * The text shown in a comment list: a reply starts with "回复@name：" naming the author it
	 * answers; a null content gives "".
	 */
	public String toCommentContent() {
		String text = content == null ? "" : content;
		if (parentId != null && parentUserInfo != null && parentUserInfo.getNickName() != null
				&& parentUserInfo.getNickName().length() > 0) {
			return "回复@" + parentUserInfo.getNickName() + "：" + text;
		}
		return text;
	}

	public Integer getId() {
		return id;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getScores() {
		return scores;
	}

	public void setScores(int scores) {
		this.scores = scores;
	}

	public int getUps() {
		return ups;
	}

	public void setUps(int ups) {
		this.ups = ups;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Milliseconds; 0 when the server sent no time.
	 */
	public long getTime() {
		return time == null ? 0L : time;
	}

	public User getUserInfo() {
		return userInfo;
	}
}
