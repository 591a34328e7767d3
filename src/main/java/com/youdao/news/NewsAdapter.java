/*
 * Binds a list of News items to four kinds of list row (video, large image, joke, plain text) and
 * attaches small listener classes that reach back into this adapter's package-private fields.
 * getItemViewType and createItemView test the item flags in the same order, so a recycled view
 * always matches its item's layout, and getView fills that view through a cached NewsViewHolder.
 * showShareDialog builds the share popup and SDK handles that the share listeners read later, and
 * showPopup displays it, so showShareDialog must run first. markUpdated and shouldLoadImage share
 * lastNotifyTime to hold back image loading just after a refresh.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.g;
import com.sina.weibo.sdk.api.share.t;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youdao.sw.data.News;
import com.youdao.sw.data.NewsCacheMgr;
import com.youdao.sw.data.NewsImprTracker;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TopicDataMan;
import com.youdao.sw.data.TranslateDataMan;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.TextHighlighter;
import com.youdao.sw.util.TimeFormatter;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.video.NativeScreenAdBinder;
import com.youdao.sw.video.VideoAd;

import java.util.List;

import org.json.JSONObject;

public class NewsAdapter<T> extends ListAdapterBase<News> {

	Context context;

	private boolean levelFirst = true;
	private boolean showSource = true;
	/**
	 * Chooses between tappable level and type labels and a single label1; for jokes it also picks
	 * which subtitle view, the share button and the topic image show.
	 */
	private boolean clickableLabels = false;
	private boolean showCache = false;

	/**
	 * Must be set before a video item is shown, because createItemView and getView use it without
	 * a check.
	 */
	private NativeScreenAdBinder videoRowHelper;

	public void setVideoRowHelper(NativeScreenAdBinder videoRowHelper) {
		this.videoRowHelper = videoRowHelper;
	}

	public void setLevelFirst(boolean levelFirst) {
		this.levelFirst = levelFirst;
	}

	public void setShowSource(boolean showSource) {
		this.showSource = showSource;
	}

	public void setClickableLabels(boolean clickableLabels) {
		this.clickableLabels = clickableLabels;
	}

	public void setShowCache(boolean showCache) {
		this.showCache = showCache;
	}

	/**
	 * Starts at 0, so images load from the first bind until markUpdated runs.
	 */
	private long lastNotifyTime = 0;

	public NewsAdapter(Context context, List<News> news) {
		super(context, news);
		this.context = context;
	}

	/**
	 * Returns 0 for video, 1 for large image, 2 for joke and 3 otherwise, testing the flags in the
	 * same order as createItemView, so an item flagged both video and joke is a video in both
	 * places and ListView never hands a row to an item of another layout.
	 */
	@Override
	public int getItemViewType(final int position) {
		final News item = getItem(position);

		if (item.isVideoLargeImage()) {
			return 0;
		} else if (item.isStyleLargeImage()) {
			return 1;
		} else if (item.isJoke()) {
			return 2;
		} else {
			return 3;
		}
	}

	/**
	 * Must exceed the largest type returned above, since ListView keeps one recycle bin per type.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Inflates without attaching to parent, leaving ListView to add the row; video rows come from
	 * videoRowHelper instead.
	 */
	public View createItemView(final int position, final ViewGroup parent) {
		final News item = getItem(position);
		final LayoutInflater layoutInflater = LayoutInflater
				.from(getContext());

		if (item.isVideoLargeImage()) {
			return this.videoRowHelper.createView(this.getContext(), parent);
		} else if (item.isStyleLargeImage()) {
			return layoutInflater.inflate(R.layout.news_row, parent, false);
		} else if (item.isJoke()) {
			return layoutInflater.inflate(R.layout.news_row_joke, parent, false);
		} else {
			return layoutInflater.inflate(R.layout.news_row_text, parent, false);
		}
	}

	/**
	 * Share state filled by showShareDialog and read by the share listeners; shareBitmap is
	 * decoded by whichever WeChat or Weibo listener runs first and then reused.
	 */
	g weiboApi = null;
	IWXAPI wxApi;
	NewsPopupWindow popupWindow;
	Bitmap shareBitmap;
	Tencent tencentApi = null;

	/**
	 * A null list is ignored; an empty one still triggers a redraw.
	 */
	public void appendNews(List<News> news) {
		if (news != null) {
			items.addAll(news);
			notifyDataSetChanged();
		}
	}

	/**
	 * Inserts the list at index 0 in its given order, above the existing items.
	 */
	public void prependNews(List<News> news) {
		if (news != null) {
			items.addAll(0, news);
			notifyDataSetChanged();
		}
	}

	/**
	 * A new row gets its child views looked up once into a NewsViewHolder stored as the tag; every
	 * call then rebinds text, visibility and listeners, because a recycled row still carries the
	 * previous item's state. A lookup is null when the layout lacks that id, hence the null
	 * checks.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createItemView(position, parent);

			NewsViewHolder holder = new NewsViewHolder();

			if (convertView != null) {
				holder.sourceText = (TextView) convertView.findViewById(R.id.source);
				holder.titleText = (TextView) convertView.findViewById(R.id.title);
				holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle);
				holder.jokeSubtitleText= (TextView) convertView.findViewById(R.id.subtitle_joke);

				holder.mainImageView = (ImageView) convertView.findViewById(R.id.mainimage);

				holder.label1Text = (TextView) convertView.findViewById(R.id.label1);
				holder.label2Text = (TextView) convertView.findViewById(R.id.label2);
				holder.label3Text = (TextView) convertView.findViewById(R.id.label3);
				holder.viewTimesText = (TextView) convertView.findViewById(R.id.viewTimesText);

				holder.timeText = (TextView) convertView.findViewById(R.id.time);
				holder.vTitleText = (TextView) convertView.findViewById(R.id.vTitle);
				holder.cachedLabel = convertView.findViewById(R.id.cachedLabel);
				holder.jokeImageView = (ImageView)convertView.findViewById(R.id.jokeIV);

				Typeface robotoBoldTypeface = SwApplication.getInstance()
						.getRobotoBoldTypeface();
				Typeface georgiaTypeface = SwApplication.getInstance()
						.getGeorgiaTypeface();
				Typeface lightRobotoTypeface = SwApplication.getInstance()
						.getRobotoLightTypeface();

				if (lightRobotoTypeface != null) {
					if (holder.sourceText != null) {
						holder.sourceText.setTypeface(lightRobotoTypeface, Typeface.NORMAL);
					}
					if (holder.timeText != null) {
						holder.timeText.setTypeface(lightRobotoTypeface, Typeface.NORMAL);
					}
					if (holder.label1Text != null) {
						holder.label1Text.setTypeface(lightRobotoTypeface, Typeface.NORMAL);
					}
					if (holder.label2Text != null) {
						holder.label2Text.setTypeface(lightRobotoTypeface, Typeface.NORMAL);
					}
					if (holder.label3Text != null) {
						holder.label3Text.setTypeface(lightRobotoTypeface, Typeface.NORMAL);
					}
				}
				if (georgiaTypeface != null) {
					if (holder.subtitleText != null) {
						holder.subtitleText.setTypeface(georgiaTypeface, Typeface.NORMAL);
					}
					if (holder.jokeSubtitleText != null) {
						holder.jokeSubtitleText.setTypeface(georgiaTypeface, Typeface.NORMAL);
					}
				}
				if (robotoBoldTypeface != null) {
					if (holder.titleText != null) {
						holder.titleText.setTypeface(robotoBoldTypeface, Typeface.NORMAL);
					}
					if (holder.vTitleText != null) {
						holder.vTitleText.setTypeface(robotoBoldTypeface, Typeface.NORMAL);
					}
				}

				holder.saveButton = (ImageView) convertView.findViewById(R.id.saveBtn);
				holder.shareButton = (ImageView) convertView.findViewById(R.id.shareBtn);

				convertView.setTag(holder);
			}
		}
		if (convertView != null) {
			final News item = getItem(position);
			// Done on every bind so the tracker gets the item the row shows now, not the one it
			// showed before recycling.
			NewsImprTracker.getNewsImprMgr().putView(convertView, item);

			NewsViewHolder holder = (NewsViewHolder) convertView.getTag();

			// At level 5 or below a non-empty annotated title replaces the plain one, though only
			// the plain-text branch uses titleStr, and the translation manager gets the list, the
			// position and this adapter.
			final int translateLevel = SystemDataMan.getSystemDataMan().getTranslateLevel();

			String titleStr = item.getTitle();
			if (translateLevel <= 5) {
				if (!TextUtils.isEmpty(item.getAnotationTitle())) {
					titleStr = item.getAnotationTitle();
				}
				TranslateDataMan.getTranslateDataMan().translateAnotation(items, position, this);
			}

			// Video rows show the raw title and open the video detail screen on a tap anywhere in
			// the row.
			if (item.isVideoLargeImage()) {
				holder.vTitleText.setText(item.getTitle());
				this.videoRowHelper.bind(convertView, new VideoAd(item));

				convertView.setOnClickListener(new NewsOpenClickListener(this,
						item));

				if (holder.label1Text != null) {
					holder.label1Text.setOnClickListener(new VideoClickListener(
							this));
				}
			} else if (item.isJoke()) {
				// The description wins over the title; both subtitle views hide only when both are
				// empty, and the clickableLabels branch below sets both visibilities again either
				// way.
				if (!TextUtils.isEmpty(item.getDesc())) {
					holder.subtitleText.setText(item.getDesc());
					holder.jokeSubtitleText.setText(item.getDesc());
				} else if (!TextUtils.isEmpty(item.getTitle())) {
					holder.subtitleText.setText(item.getTitle());
					holder.jokeSubtitleText.setText(item.getTitle());
				} else {
					holder.subtitleText.setVisibility(View.GONE);
					holder.jokeSubtitleText.setVisibility(View.GONE);
				}
				holder.timeText.setText(TimeFormatter.format(item.getTime()));
				// Clickable mode shows subtitleText, the time and the topic image, fills label3
				// with the type and hides the share button; otherwise only jokeSubtitleText and
				// the share button show, while label3, the image and the time hide.
				if (this.clickableLabels) {
					holder.subtitleText.setVisibility(View.VISIBLE);
					holder.jokeSubtitleText.setVisibility(View.GONE);
					holder.timeText.setVisibility(View.VISIBLE);
					if (holder.jokeImageView != null) {
						holder.jokeImageView.setVisibility(View.VISIBLE);
						holder.jokeImageView.setOnClickListener(new JokeClickListener(this, position));
					}
					if (holder.shareButton != null) {
						holder.shareButton.setVisibility(View.GONE);
					}
					if (holder.label3Text != null) {
						holder.label3Text.setText(item.getType());
						holder.label3Text.setOnClickListener(new TypeClickListener3(this, position));
					}
				} else {
					holder.subtitleText.setVisibility(View.GONE);
					holder.jokeSubtitleText.setVisibility(View.VISIBLE);
					if (holder.label3Text != null) {
						holder.label3Text.setVisibility(View.GONE);
					}
					if (holder.jokeImageView != null) {
						holder.jokeImageView.setVisibility(View.GONE);
					}
					if (holder.shareButton != null) {
						holder.shareButton.setVisibility(View.VISIBLE);
					}
					holder.timeText.setVisibility(View.GONE);

				}

				if (holder.shareButton != null) {
					holder.shareButton.setOnClickListener(new NewsSaveClickListener(this, position, holder));
				}
			} else {
				// Source text is set on every bind; a null host clears it.
				if (holder.sourceText != null) {
					holder.sourceText.setText(item.getSrcHost());
				}

				if (holder.titleText != null) {
					holder.titleText.setText(titleStr);
				}

				// Uses the same level test as the title choice above and runs after setText, so it
				// acts on the text just set.
				if (holder.titleText != null
						&& !TextUtils.isEmpty(item.getAnotationTitle())
						&& translateLevel <= 5) {
					TextHighlighter.highlight(holder.titleText,
							item.getAnotationTitle());
				}

				// VISIBLE is set again because a recycled view may have been hidden for an earlier
				// item.
				if (TextUtils.isEmpty(item.getDesc())) {
					holder.subtitleText.setVisibility(View.GONE);
				} else {
					holder.subtitleText.setText(item.getDesc());
					holder.subtitleText.setVisibility(View.VISIBLE);
				}

				// Both labels start hidden, and only when both exist; the branches below decide
				// which become visible.
				if (holder.label1Text != null && holder.label2Text != null) {
					holder.label1Text.setVisibility(View.GONE);
					holder.label2Text.setVisibility(View.GONE);
				}

				if (item.getLevel() != null && holder.label1Text != null) {
					holder.label1Text.setText(item.getLevel());
				}

				if (!TextUtils.isEmpty(item.getType())
						&& holder.label2Text != null) {
					holder.label2Text.setText(item.getType());
				}

				if (this.clickableLabels) {
					if (item.getLevel() != null && holder.label1Text != null) {
						holder.label1Text.setVisibility(View.VISIBLE);
						holder.label1Text
								.setOnClickListener(new NewsLevelClickListener(
										this, position));
					}

					if (!TextUtils.isEmpty(item.getType())
							&& holder.label2Text != null) {
						holder.label2Text.setVisibility(View.VISIBLE);
						holder.label2Text
								.setOnClickListener(new NewsTypeClickListener(
										this, position));
					}
				} else { // clickableLabels == false
					// Only label1 shows: with levelFirst true it carries the type and a type-title
					// listener, with false the level and a level-title listener; label2 loses its
					// listener.
					if (holder.label1Text != null && holder.label2Text != null) {
						holder.label1Text.setVisibility(View.VISIBLE);
						holder.label2Text.setVisibility(View.GONE);

						if (!this.levelFirst) {
							holder.label1Text.setText(item.getLevel());
							holder.label1Text
									.setOnClickListener(new NewsLevelTitleClickListener(
											this, position));
						} else {
							holder.label1Text.setText(item.getType());
							holder.label1Text
									.setOnClickListener(new NewsTypeTitleClickListener(
											this, position));
						}

						holder.label2Text.setOnClickListener(null);
					}
				}

				// Skipped for 200 ms after markUpdated, leaving a recycled ImageView with its
				// earlier image; the w=600 parameter is joined with '&', not '?'.
				if (holder.mainImageView != null && shouldLoadImage()) {
					ImageLoader2.displayImage(holder.mainImageView, item.getMainImage()
							+ "&w=600");
				}

				holder.timeText
						.setText(TimeFormatter.format(item.getTime()));

				if (holder.viewTimesText != null) {
					holder.viewTimesText.setText(String.valueOf(item
							.getViewTimes()));
				}

				if (NewsCacheMgr.isNewsCache(item.getId())
						&& holder.cachedLabel != null) {
					holder.cachedLabel.setVisibility(View.VISIBLE);
				} else if (holder.cachedLabel != null) {
					holder.cachedLabel.setVisibility(View.GONE);
				}

			}

			// Every row type binds the favorite toggle, and saveButton has no null check, so each
			// layout, the video row included, needs a saveBtn view; the icon rule here must match
			// FavoriteToggleListener3.
			holder.saveButton
					.setOnClickListener(new FavoriteToggleListener3(this, item,
							holder));
			if (TopicDataMan.getTopicDataMan().isFavoriteNews(item.getId())) {
				holder.saveButton.setImageResource(R.drawable.save);
			} else {
				if(SystemDataMan.getSystemDataMan().getDayNight() == 0){
					holder.saveButton
							.setImageResource(R.drawable.save_no);
				}else{
					holder.saveButton
							.setImageResource(R.drawable.save_no_night);
				}
			}
		}

		return convertView;
	}

	/**
	 * Stamps the time before notifying so the rebinds this triggers skip image loading.
	 */
	public void markUpdated() {
		this.lastNotifyTime = System.currentTimeMillis();
		notifyDataSetChanged();
	}

	// Skip image loading for 200 ms after a forced refresh
	private boolean shouldLoadImage() {
		// With lastNotifyTime at 1000, binds at 1150 or 1200 skip the image and a bind at 1201
		// loads it.
		return (System.currentTimeMillis() - this.lastNotifyTime) > 200;
	}

	/**
	 * Does not notify; callers redraw with notifyDataSetChanged.
	 */
	@Override
	public void clear() {
		items.clear();
	}

	/**
	 * popupWindow exists only after showShareDialog. Focus and outside-touch are set after
	 * showing, so update() is what applies them to the popup already on screen.
	 */
	public void showPopup(View v, int x, int y, int where) {
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	/**
	 * A field stays null when the row's layout has no view with that id.
	 */
	class NewsViewHolder {
		TextView sourceText;
		TextView titleText;
		TextView subtitleText;
		TextView jokeSubtitleText;
		ImageView mainImageView;

		TextView label1Text;
		TextView label2Text;
		TextView label3Text;
		TextView viewTimesText;

		TextView timeText;
		ImageView saveButton;
		ImageView shareButton;
		ImageView jokeImageView;
		TextView summaryText;
		TextView vTitleText;

		View cachedLabel;
	}

	/**
	 * Prepares but does not show the share popup for one item: sets weiboApi and tencentApi,
	 * registers wxApi, inflates the full-screen share layout and binds each share row to a
	 * listener holding this news. Each call replaces these fields, and the listeners read them
	 * through the adapter at click time.
	 */
	void showShareDialog(final News news) {
		// 创建weiboapi实例
		weiboApi = t.a(context, "YOUR_WEIBO_APP_KEY");
		weiboApi.d();
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.share_news_pop, null);
		popupWindow = new NewsPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		// A tap on the layout outside the share rows dismisses the popup.
		view.setOnClickListener(new PopupDismissListener2(this));
		//注册到微信
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");

		view.findViewById(R.id.weixinShareRL).setOnClickListener(new WeixinSessionShareListener(this, news));
		view.findViewById(R.id.pengyouquanShareRL).setOnClickListener(new WeixinTimelineShareListener(this, news));

		view.findViewById(R.id.qqkongjianShareRL).setOnClickListener(new QqShareClickListener2(this, news));
		view.findViewById(R.id.qqhaoyouShareRL).setOnClickListener(new QqZoneShareClickListener2(this, news));
		view.findViewById(R.id.sinaweiboShareRL).setOnClickListener(new WeiboShareClickListener2(this, news));
	}
	/**
	 * A null response or an empty JSON object shows a failure toast and skips onFinished; a
	 * non-empty one runs onSuccess then onFinished; errors and cancels run only onFinished.
	 * Because it is an inner class, subclasses elsewhere construct it with adapter.super().
	 */
	class ShareCallback implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (response == null) {
				ToastUtil.show("返回为空，登录失败");
			} else {
				JSONObject jsonResponse = (JSONObject) response;
				if (jsonResponse != null && jsonResponse.length() == 0) {
					ToastUtil.show("返回为空，登录失败");
				} else {
					onSuccess((JSONObject)response);
					onFinished();
				}
			}
		}
		protected void onSuccess(JSONObject obj) {

		}

		protected void onFinished() {

		}

		@Override
		public void onError(UiError error) {
			onFinished();
		}

		@Override
		public void onCancel() {
			onFinished();
		}
	}
}
