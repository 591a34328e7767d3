/*
 * Static helpers that open the app's screens. Most build an explicit Intent for one activity, put
 * the caller's arguments in named extras and start it. They then call overridePendingTransition at
 * once, so the chosen enter and exit animations apply to that launch. Some use plain
 * startActivity. Others add FLAG_ACTIVITY_NEW_TASK and use startActivityForResult with request
 * code 0. The receiving screens must read the same extra keys and value types that are written
 * here.
 */
package com.youdao.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.youdao.sw.data.Book;
import com.youdao.sw.data.News;

public class IntentNavigator {
	/**
	 * Sets only an exit animation (0 means no enter animation) and does not finish the activity.
	 * Android applies this only right after finish() or startActivity(), so call it just after
	 * finish().
	 */
	public static void closeActivity(Activity activity) {
		activity.overridePendingTransition(0, R.anim.activity_close_out_anim);
	}

	/**
	 * Writes targetId and type as String extras. openComment uses the same keys, so one pair can
	 * drive either screen.
	 */
	public static void openAddComment(Activity activity, String targetId,
			String type) {
		Intent intent = new Intent(activity, AddCommentActivity.class);
		intent.putExtra("targetId", targetId);
		intent.putExtra("type", type);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openComment(Activity activity, String targetId,
			String type) {
		Intent intent = new Intent(activity, CommentActivity.class);
		intent.putExtra("targetId", targetId);
		intent.putExtra("type", type);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Here userId is a String, whereas openUserInfo puts an Integer under the same key, so each
	 * receiver must read it with its own type.
	 */
	public static void openUserIndex(Activity activity, String userId) {
		Intent intent = new Intent(activity, UserIndexActivity.class);
		intent.putExtra("userId", userId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Sends the whole News object as an extra, which compiles only because News fits one of
	 * putExtra's Parcelable or Serializable overloads.
	 */
	public static void openVideoDetail(Activity activity, News news) {
		Intent intent = new Intent(activity, VideoDetailActivity.class);
		intent.putExtra("news", news);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openBookClassMall(Activity activity) {
		Intent intent = new Intent(activity, BookClassMallActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * The type string is the only extra.
	 */
	public static void openUserInfoUpdate(Activity activity, String type) {
		Intent intent = new Intent(activity, UserInfoUpdateActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openWhatsnew(Activity activity) {
		Intent intent = new Intent(activity, Whatsnew.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * The flag is added before the launch so that it applies to this start. The caller later sees
	 * request code 0 for this screen.
	 */
	public static void openScores(Activity activity) {
		Intent intent = new Intent(activity, ScoresActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openUserSetting(Activity activity) {
		Intent intent = new Intent(activity, UserSettingActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * A boxed Integer matches putExtra's Serializable overload rather than the int one, so a null
	 * userId is stored as null instead of failing on unboxing.
	 */
	public static void openUserInfo(Activity activity, Integer userId) {
		Intent intent = new Intent(activity, UserInfoActivity.class);
		intent.putExtra("userId", userId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Opens the address in the app's own browser screen, unlike openUrlInBrowser, which hands it
	 * to the system.
	 */
	public static void openWebBrowser(Activity activity, String url) {
		Intent intent = new Intent(activity, WebBrowserActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Uses the same new-task, request-code-0 launch as openScores.
	 */
	public static void openAbout(Activity activity) {
		Intent intent = new Intent(activity, AboutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Same launch as openLevel, but to the guide screen, with an int extra model set to 0.
	 */
	public static void openLevelGuide(Activity activity) {
		Intent i = new Intent(activity, LevelGuideActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("model", 0);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openLevel(Activity activity) {
		Intent i = new Intent(activity, LevelActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openTopicGuide(Activity activity) {
		Intent i = new Intent(activity, TopicGuideActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Every screen opened from here through openReaderBrowser uses the new-task flag, request code
	 * 0 and the open animations, with no extras except where noted.
	 */
	public static void openFeedback(Activity activity) {
		Intent i = new Intent(activity, FeedbackActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openFavorite(Activity activity) {
		Intent i = new Intent(activity, FavoriteActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openBookDetail(Activity activity) {
		Intent i = new Intent(activity, BookDetailActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openHistoryNews(Activity activity) {
		Intent i = new Intent(activity, HistoryNewsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openWordBook(Activity activity) {
		Intent i = new Intent(activity, WordBookActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openQueryNewsList(Activity activity) {
		Intent i = new Intent(activity, QueryNewsListActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * The given id is stored under the extra key "url".
	 */
	public static void openLocalNewsBrowser(Activity activity, String id) {
		Intent i = new Intent(activity, LocalNewsBrowserActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("url", id);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openQueryTopicList(Activity activity) {
		Intent i = new Intent(activity, QueryTopicListActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openQueryBook(Activity activity) {
		Intent i = new Intent(activity, QueryBookActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Both type and showType are written as String extras and may be null.
	 */
	public static void openQueryHotBook(Activity activity, String type,
			String showType) {
		Intent i = new Intent(activity, QueryHotBookActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("type", type);
		i.putExtra("showType", showType);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * The Boolean goes through the Serializable overload as well, so null is allowed and the
	 * receiver must handle a missing value.
	 */
	public static void openQueryCategoryBook(Activity activity, String type,
			String showType, Boolean isQueryByLevel) {
		Intent i = new Intent(activity, QueryCategoryBookActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("type", type);
		i.putExtra("showType", showType);
		i.putExtra("isQueryByLevel", isQueryByLevel);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * SettingActivity and SettingsActivity are different targets. This one opens the first.
	 */
	public static void openSetting(Activity activity) {
		Intent i = new Intent(activity, SettingActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openSettings(Activity activity) {
		Intent i = new Intent(activity, SettingsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Opens the same screen as openSubscribeTopic, but as a new-task launch for a result instead
	 * of a plain start.
	 */
	public static void openSubscribeTopicForResult(Activity activity) {
		Intent i = new Intent(activity, SubscribeTopicActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openReaderBrowser(Activity activity) {
		Intent i = new Intent(activity, ReaderBrowserActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Delegates with isLabel false. For example, a category X yields category X, isLevel false and
	 * isLabel false, which is what TypeClickListener sends for a row's type.
	 */
	public static void openTopicByCategory(Activity activity, String category) {
		openTopic(activity, category, false);
	}

	/**
	 * isLevel is always false on this path, and only isLabel varies with the argument.
	 */
	public static void openTopic(Activity activity, String category,
			boolean isLabel) {
		Intent i = new Intent(activity, TopicActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("category", category);
		i.putExtra("isLevel", false);
		i.putExtra("isLabel", isLabel);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * The only path that sets isLevel true. LevelClickListener uses it with the row's level as the
	 * category.
	 */
	public static void openTopicByLevel(Activity activity, String category) {
		Intent i = new Intent(activity, TopicActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("category", category);
		i.putExtra("isLevel", true);
		i.putExtra("isLabel", false);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Uses the push_top animations instead of the open ones, and is launched for a result with
	 * request code 0.
	 */
	public static void toLevelSetting(Activity activity) {
		Intent i = new Intent(activity, SettingLevelActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(i, 0);
		activity.overridePendingTransition(R.anim.push_top_in,
				R.anim.push_top_out);
	}

	/**
	 * Plain start with the push_top animations and no flag.
	 */
	public static void openPageSetting(Activity activity) {
		Intent i = new Intent(activity, PageSettingActivity.class);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.push_top_in,
				R.anim.push_top_out);
	}

	/**
	 * Plain start with the open animations and no extras, the same pattern as openSubscribeTopic,
	 * openLogin and openTabHome.
	 */
	public static void openAddTopic(Activity activity) {
		Intent i = new Intent(activity, AddTopicActivity.class);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openSubscribeTopic(Activity activity) {
		Intent i = new Intent(activity, SubscribeTopicActivity.class);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openLogin(Activity activity) {
		Intent i = new Intent(activity, LoginActivity.class);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	public static void openTabHome(Activity activity) {
		Intent i = new Intent(activity, TabHomeActivity.class);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * No transition override, so the system default animation plays. This matches
	 * openTabhomeTheme(activity, 0).
	 */
	public static void openTabhomeDefault(Activity activity) {
		Intent i = new Intent(activity, Tabhome.class);
		i.putExtra("theme", 0);
		activity.startActivity(i);
	}

	/**
	 * The theme int is passed through unchecked, and no transition override is made.
	 */
	public static void openTabhomeTheme(Activity activity, int theme) {
		Intent i = new Intent(activity, Tabhome.class);
		i.putExtra("theme", theme);
		activity.startActivity(i);
	}

	/**
	 * Unlike openBookDetail, this carries the book as an extra and uses a plain start rather than
	 * a new-task launch for a result.
	 */
	public static void openBookDetailWith(Activity activity, Book book) {
		Intent intent = new Intent(activity, BookDetailActivity.class);
		intent.putExtra("book", book);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}

	/**
	 * Builds an implicit VIEW intent from the parsed address so the system picks the app.
	 * Uri.parse does no validation, and startActivity throws ActivityNotFoundException when no
	 * installed app handles the address.
	 */
	public static void openUrlInBrowser(Activity activity, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}

	/**
	 * Plain start with the open animations.
	 */
	public static void openLoadLocalBook(Activity activity) {
		Intent intent = new Intent(activity, LoadLocalBookActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_in_anim,
				R.anim.activity_open_out_anim);
	}
}
