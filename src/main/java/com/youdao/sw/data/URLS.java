/*
 * Holds the server endpoint addresses; almost every one is HOST plus a path, and many pick the
 * server operation with a "method" query parameter.
 */
package com.youdao.sw.data;

public class URLS {
	
	/**
	 * Changing this moves every endpoint built from it, but RECOMMEND_WEBADDR spells out its full
	 * address and does not follow.
	 */
	public static final String HOST = "http://api.example";

	public static final String INDEX_PULL_REQUEST = HOST + "/ic.s";
	
	/**
	 * 拉取分类列表
	 */
	public static final String CATEGORY_PULL_REQUEST = HOST + "/sc.s";
	
	/**
	 * 拉取全部分类列表
	 */
	public static final String CATEGORY_LISTALL_REQUEST = HOST + "/tc.s";
	
	public static final String BOOK_BY_ID = HOST + "/bc.s";
	
	public static final String BOOK_MALL = HOST + "/bmall.s";

	/**
	 * 自动更新
	 */
	public static final String APP_UPDATE_REQUEST = HOST + "/update.s";

	public static final String DETAIL_NEWS = HOST + "/currdoc.s";
	
	/**
	 * 视频详细信息
	 */
	public static final String VIDEO_DETAIL = HOST + "/s/sv.s";
	
	/**
	 * 外部链接
	 */
	public static final String RECOMMEND_WEBADDR = "http://api.example/recommend.s?type=website";
	
	/**
	 * TopicDataMan posts favorite topics, news and books, and also level and score uploads, to
	 * this one address.
	 */
	public static final String FAVORITE_ADD_REQUEST = HOST
			+ "/collsync.s";
	/**
	 * 意见反馈
	 */
	public static final String FEED_BACK = HOST + "/feedback.s";
	
	/**
	 * 添加收藏的单词
	 */
	public static final String FAVOR_WORD = HOST + "/wb.s";
	
	/**
	 * 删除收藏的单词
	 */
	public static final String UNFAVOR_WORD = HOST + "/wb.s";
	
	/**
	 * 查词翻译
	 */
	public static final String LOOK_UP = HOST+"/lookup.s";
	
	/**
	 * 下载云书
	 */
	public static final String DOWNLOAD_BOOK_URL_PREFIX = HOST + "/download.s?type=book&id=";
	
	public static final String BOOK_TYPE_BY_LEVEL = HOST + "/lblc.s";
	
	public static final String BOOK_MALL_CLASS = HOST + "/lbmall.s";
	
	/**
	 * 所有单词集类型
	 */
	public static final String BOOK_TYPE = HOST + "/tblc.s";
	
	public static final String BOOK_INDEX = HOST + "/blc.s";
	
	/**
	 * 获取全部话题
	 */
	public static final String TOPICS = HOST + "/topic.s"; 
	
	public static final String ACTION_REPORT = HOST + "/action.s";
	
	/**
	 * 曝光接口
	 */
	public static final String REPORT_IMPRES = HOST + "/bimpr.s";
	
	/**
	 * 搜索建议
	 */
	public static final String SUGGEST_LIST = HOST + "/suggest.s";
	
	/**
	 * 关键字搜索
	 */
	public static final String KEYWORD_SEARCH = HOST + "/search.s";
	
	/**
	 * 热搜词
	 */
	public static final String HOTWORD_LIST = HOST + "/hotword.s";
	
	/**
	 * 用户登录接口
	 */
	public static final String LOGIN_BIND = HOST + "/user.s?method=login";   
	
	/**
	 * 用户更新接口
	 */
	public static final String USER_UPDATE = HOST + "/user.s?method=update";
	
	/**
	 * 用户信息上报接口
	 */
	public static final String USER_INFO_REPORT = HOST + "/userinfo.s";
	
	/**
	 * Same address as USER_UPDATE.
	 */
	public static final String USER_INFO_UPDATE = HOST + "/user.s?method=update";
	public static final String LOGIN_SYNC = HOST + "/user.s?method=sync";
	public static final String USER_PROFILE_INFO = HOST + "/userprofile.s?method=info";
	public static final String USER_PROFILE_OTHER_INFO = HOST + "/userprofile.s?method=otherinfo";
	public static final String USER_PROFILE_STATS = HOST + "/userprofile.s?method=stats";
	public static final String USER_PROFILE_FAVORITE_NEWS = HOST + "/userprofile.s?method=news";
	public static final String USER_PROFILE_FAVORITE_BOOK = HOST + "/userprofile.s?method=book";
	public static final String USER_PROFILE_FAVORITE_WORDBOOK = HOST + "/userprofile.s?method=wordbook";
	public static final String WORDBOOK_TO_DICT = HOST + "/wb.s?method=syncToDict";
    
	//notification data reporter
	public static final String USER_PUSH_INFO = HOST + "/pushInfo.s";
	
	
	//评论频道
	public static final String COMMENT_LIST = HOST + "/comment.s?method=getTargetAllComm";
	/**
	 * COMMENT_UP_ADD and COMMENT_UP_CANCEL differ only in up=1 versus up=-1.
	 */
	public static final String COMMENT_UP_ADD = HOST + "/comment.s?method=up&up=1";
	public static final String COMMENT_UP_CANCEL = HOST + "/comment.s?method=up&up=-1";
	public static final String COMMENT_HOT_LIST = HOST + "/comment.s?method=getTargetHotComm";
	public static final String COMMENT_INFO = HOST + "/comment.s?method=getTargetCommInfo";
	public static final String COMMENT_CREATE = HOST + "/comment.s?method=create";
	public static final String COMMENT_DELETE = HOST + "/comment.s?method=delete";
	public static final String COMMENT_USERS_MSG = HOST + "/comment.s?method=getUserAllComm";
	public static final String COMMENT_OTHER_USERS_MSG = HOST + "/comment.s?method=getOtherUserAllComm";
}
