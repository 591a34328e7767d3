/*
 * Binds comments to rows inflated from comment_msg_row, showing each comment together with the
 * book or news item it refers to. That item's title, subtitle and main image are shown beside the
 * author, time, content, rating and up count. Rows are recycled through a CommentMsgViewHolder
 * kept as the view's tag. The bold typeface for the target title is applied once, when a row is
 * inflated. Tapping the author goes to MsgUserClickListener, and tapping the up icon goes to
 * MsgUpClickListener, whose callbacks update this row and the Comment. appendComments and
 * prependComments edit the inherited items list and then refresh the view.
 */
package com.youdao.news;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentDataMan;
import com.youdao.sw.data.Book;
import com.youdao.sw.data.News;
import com.youdao.sw.util.DensityUtils;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.TimeFormatter;

import java.util.List;

public class CommentMsgAdapter<T> extends ListAdapterBase<Comment> {

    public CommentMsgAdapter(Context context, List<Comment> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * A single layout is used, so any recycled row fits any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public View newView(int position, ViewGroup viewGroup) {
        // The row is not attached here; the ListView adds it, and the parent only supplies layout
        // params.
        return LayoutInflater.from(getContext()).inflate(R.layout.comment_msg_row, viewGroup, false);

    }

    /**
     * Appends to the items list and always calls notifyDataSetChanged, even for a null list.
     */
    public void appendComments(List<Comment> comments) {
        if (comments != null) {
            items.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * New comments go in at index 0, so they show first in their given order. A null list sends no
     * refresh.
     */
    public void prependComments(List<Comment> comments) {
        if (comments != null) {
            items.addAll(0, comments);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The position must lie within 0..getCount()-1, because getItem returns null outside it
        // and comment is used without a check.
        Comment comment = getItem(position);
        // Child lookups and typeface setup happen only for a newly inflated row; a recycled row
        // reuses the tagged holder.
        if (convertView == null) {
            convertView = newView(position, viewGroup);
            CommentMsgViewHolder holder = new CommentMsgViewHolder();
            if (convertView != null) {
                holder.sourceView = (TextView) convertView.findViewById(R.id.source);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.userNameView = (TextView) convertView.findViewById(R.id.userName);
                holder.mainImageView = (ImageView) convertView.findViewById(R.id.mainimage);
                holder.userIconView = (ImageView) convertView.findViewById(R.id.userIcon);
                holder.targetTitleView = (TextView) convertView.findViewById(R.id.targetTitle);
                holder.targetSubtitleView =
                        (TextView) convertView.findViewById(R.id.targetSubtitle);
                holder.zanImageView = (ImageView) convertView.findViewById(R.id.zanImage);
                holder.zanTextView = (TextView) convertView.findViewById(R.id.zanText);
                holder.scoresView = (ScoresView) convertView.findViewById(R.id.scoresView);
                // The typeface does not depend on the comment, so it is set once per inflated row.
                // A null typeface from SwApplication leaves the layout's default font.
                if (holder.targetTitleView != null) {
                    Typeface typeface =
                            SwApplication.getInstance().getMontserratBoldTypeface();
                    if (typeface != null) {
                        holder.targetTitleView.setTypeface(typeface, Typeface.NORMAL);
                    }
                }
                convertView.setTag(holder);
            }
        }

        if (convertView != null) {
            CommentMsgViewHolder holder = (CommentMsgViewHolder) convertView.getTag();
            if (holder.userIconView != null) {
                // A missing user or an empty head URL falls back to a fixed default image URL,
                // loaded at the same 20 dp size.
                if (comment.getUserInfo() != null
                        && !TextUtils.isEmpty(comment.getUserInfo().getHeadImgUrl())) {
                    ImageLoader2.displayImage(holder.userIconView, comment.getUserInfo()
                            .getHeadImgUrl(), DensityUtils.dip2px(getContext(), 20.0F));
                } else {
                    // default avatar
                    ImageLoader2.displayImage(holder.userIconView, "http://images.example/glogo.png",
                            DensityUtils.dip2px(getContext(), 20.0F));
                }
                // One shared listener makes the avatar and the nickname open the same author page.
                MsgUserClickListener userClickListener = new MsgUserClickListener(this, comment);
                holder.userIconView.setOnClickListener(userClickListener);
                holder.userNameView.setOnClickListener(userClickListener);
            }
            if (holder.userNameView != null) {
                if (comment.getUserInfo() != null
                        && !TextUtils.isEmpty(comment.getUserInfo().getNickName())) {
                    holder.userNameView.setText(comment.getUserInfo().getNickName());
                } else {
                    // The name is cleared so a reused row does not keep an earlier nickname.
                    holder.userNameView.setText("");
                }
            }

            if (holder.sourceView != null) {
                holder.sourceView.setText(TimeFormatter.format(comment.getTime()));
            }

            if (holder.titleView != null) {
                // The raw content is shown as is, with no highlighting here.
                holder.titleView.setText(comment.getContent());
            }

            // The target fields start empty, so a comment that is neither a book nor a news
            // comment, or whose target is null, clears both texts and hides the image.
            String targetTile = "";
            String targetSubTitle = "";
            String mainImage = "";
            // A book comment shows the title, then "By " followed by the author, then the book's
            // main image. A news comment uses the news title, its source host and its main image.
            if (comment.bookComment()) {
                Book book = comment.toBook();
                if (book != null) {
                    targetTile = book.getTitle();
                    targetSubTitle = "By " + book.getAuthor();
                    mainImage = book.getMainImage();
                }
            } else if (comment.newsComment()) {
                News news = comment.toNews();
                if (news != null) {
                    targetTile = news.getTitle();
                    targetSubTitle = news.getSrcHost();
                    mainImage = news.getMainImage();
                }
            }

            if (holder.targetTitleView != null) {
                holder.targetTitleView.setText(targetTile);
            }

            if (holder.targetSubtitleView != null) {
                holder.targetSubtitleView.setText(targetSubTitle);
            }

            if (holder.mainImageView != null) {
                // The image view is shown only when a URL exists; otherwise it is set to GONE, so
                // a reused row does not keep an old picture.
                if (!TextUtils.isEmpty(mainImage)) {
                    ImageLoader2.displayImage(holder.mainImageView, mainImage);
                    holder.mainImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.mainImageView.setVisibility(View.GONE);
                }
            }

            if (holder.scoresView != null) {
                holder.scoresView.setRating(comment.getScores());
                holder.scoresView.disableInteraction();
                // A score under 1 hides the rating; for example, 0 hides it and 4 shows rating 4.
                if (comment.getScores() < 1) {
                    holder.scoresView.setVisibility(View.GONE);
                } else {
                    holder.scoresView.setVisibility(View.VISIBLE);
                }
            }

            // The up count, colour and icon are set on each bind because rows are recycled.
            holder.zanTextView.setText(String.valueOf(comment.getUps()));
            final ImageView imageView = holder.zanImageView;
            final TextView textView = holder.zanTextView;
            holder.zanImageView.setOnClickListener(new MsgUpClickListener(this, comment, imageView,
                    textView));
            // The liked state is read from CommentDataMan using the id as a string. It picks
            // btn_liked with one colour, or btn_like with the other.
            boolean ok = CommentDataMan.getDataMan().isUps(String.valueOf(comment.getId()));
            if (ok) {
                textView.setTextColor(0xff14bd8d);
                holder.zanImageView.setImageResource(R.drawable.btn_liked);
            } else {
                holder.zanImageView.setImageResource(R.drawable.btn_like);
                textView.setTextColor(0xffaaaaaa);
            }

        }

        return convertView;
    }

    /**
     * Holds one message row's child views, looked up once at inflation.
     */
    class CommentMsgViewHolder {
        TextView sourceView;
        TextView titleView;
        TextView userNameView;
        TextView targetTitleView;
        TextView targetSubtitleView;
        TextView zanTextView;
        ImageView mainImageView;
        ImageView userIconView;
        ImageView zanImageView;
        ScoresView scoresView;
    }

}
