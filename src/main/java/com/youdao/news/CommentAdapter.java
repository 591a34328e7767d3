/*
 * Binds a list of Comment objects to rows inflated from comment_row. Each row shows the author's
 * avatar and nickname, the formatted time, the highlighted content, a star rating, a divider and
 * an up count. Rows are recycled through a CommentViewHolder stored as the view's tag, so child
 * views are looked up by id only when a row is first inflated. Tapping the avatar or name goes to
 * UserClickListener. Tapping the up icon goes to UpClickListener, whose callbacks later update the
 * same row views and the Comment's up count. appendComments and prependComments edit the items
 * list inherited from ListAdapterBase and then refresh the list.
 */
package com.youdao.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentDataMan;
import com.youdao.sw.util.DensityUtils;
import com.youdao.sw.util.ImageLoader2;
import com.youdao.sw.util.TextHighlighter;
import com.youdao.sw.util.TimeFormatter;

import java.util.List;

public class CommentAdapter<T> extends ListAdapterBase<Comment> {

    public CommentAdapter(Context context, List<Comment> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * One layout serves every row, so any recycled view can be bound at any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public View newView(int position, ViewGroup viewGroup) {
        // attachToRoot is false so that the ListView, not the inflater, adds the row; the parent
        // still supplies the layout params.
        return LayoutInflater.from(getContext()).inflate(R.layout.comment_row, viewGroup, false);

    }

    /**
     * Adds to the end of the items list. notifyDataSetChanged runs even when the list is null,
     * which only redraws the current rows.
     */
    public void appendComments(List<Comment> comments) {
        if (comments != null) {
            items.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 puts the new comments first and keeps their given order. A null list
     * changes nothing and sends no refresh.
     */
    public void prependComments(List<Comment> comments) {
        if (comments != null) {
            items.addAll(0, comments);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // getItem returns null for a position outside 0..getCount()-1, and comment is used
        // directly below, so position must be in that range.
        Comment comment = getItem(position);
        // Only a freshly inflated row looks up its child views; a recycled convertView already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = newView(position, viewGroup);
            CommentViewHolder holder = new CommentViewHolder();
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
                holder.dividerLineView = convertView.findViewById(R.id.title_dividerline);
                convertView.setTag(holder);
            }
        }

        if (convertView != null) {
            CommentViewHolder holder = (CommentViewHolder) convertView.getTag();
            if (holder.userIconView != null) {
                // The avatar is loaded at 20 dp converted to pixels for the screen density. With
                // no user info or an empty head URL, the ic_head drawable is shown instead.
                if (comment.getUserInfo() != null
                        && !TextUtils.isEmpty(comment.getUserInfo().getHeadImgUrl())) {
                    ImageLoader2.displayImage(holder.userIconView, comment.getUserInfo()
                            .getHeadImgUrl(), DensityUtils.dip2px(getContext(), 20.0F));
                } else {
                    ImageLoader2.displayImage(holder.userIconView, null, 0, R.drawable.ic_head);
                }

                // One listener instance serves both the avatar and the nickname, so tapping either
                // opens the same user's page.
                UserClickListener userClickListener = new UserClickListener(this, comment);
                holder.userIconView.setOnClickListener(userClickListener);
                holder.userNameView.setOnClickListener(userClickListener);
            }
            if (holder.userNameView != null) {
                if (comment.getUserInfo() != null
                        && !TextUtils.isEmpty(comment.getUserInfo().getNickName())) {
                    holder.userNameView.setText(comment.getUserInfo().getNickName());
                } else {
                    // The text is cleared because a recycled row may still show the previous
                    // comment's nickname.
                    holder.userNameView.setText("");
                }
            }

            if (holder.sourceView != null) {
                holder.sourceView.setText(TimeFormatter.format(comment.getTime()));
            }

            if (holder.titleView != null) {
                // The content is set as the text first, and TextHighlighter.highlight then works
                // on the view using that same string.
                String comstr = comment.toCommentContent();
                holder.titleView.setText(comment.toCommentContent());
                TextHighlighter.highlight(holder.titleView, comstr);
            }

            if (holder.scoresView != null) {
                holder.scoresView.setRating(comment.getScores());
                holder.scoresView.disableInteraction();
                // A score below 1 hides the rating view. For example, a score of 0 hides it, and a
                // score of 3 shows it with rating 3.
                if (comment.getScores() < 1) {
                    holder.scoresView.setVisibility(View.GONE);
                } else {
                    holder.scoresView.setVisibility(View.VISIBLE);
                }
            }

            if (holder.dividerLineView != null) {
                // Visibility is reset first because a recycled view may have been the last row
                // earlier and so may still be hidden.
                holder.dividerLineView.setVisibility(View.VISIBLE);

                // no divider below the last row
                if (position == this.items.size() - 1) {
                    holder.dividerLineView.setVisibility(View.GONE);
                }
            }

            // The count, colour and icon are set on every bind because rows are reused for other
            // comments.
            holder.zanTextView.setText(String.valueOf(comment.getUps()));
            final ImageView imageView = holder.zanImageView;
            final TextView textView = holder.zanTextView;
            // The listener captures this row's icon and text views; its callbacks change them when
            // the server request completes.
            holder.zanImageView.setOnClickListener(new UpClickListener(this, comment, imageView,
                    textView));
            // The liked state is looked up in CommentDataMan by the comment id as a string, so id
            // 42 is checked as "42". Liked shows btn_liked with one fixed colour; otherwise
            // btn_like with another.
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
     * Caches one row's child views, found once by id when the row is inflated and reused on every
     * later bind.
     */
    class CommentViewHolder {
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
        View dividerLineView;
    }

}
