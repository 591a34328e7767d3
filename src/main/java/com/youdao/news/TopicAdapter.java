/*
 * Binds topic rows for the add-topic list. Each row shows the topic title with its first letter
 * capitalised, an add/added icon whose clicks go to FavoriteTopicClickListener, and a mapped
 * drawable. Rows are recycled through a view holder kept in the view's tag, so every bind must
 * reset each field it uses.
 */
package com.youdao.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

import java.util.List;

public class TopicAdapter<T> extends ListAdapterBase<Topic> {

    public TopicAdapter(Context context, List<Topic> items) {
        super(context, items);
    }

    public View createRowView(int position, ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.addtopic_row, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            convertView = createRowView(position, parent);
            holder = new TopicViewHolder();
            // Holder fields are filled only when inflation returns a view; later binds read the
            // holder back from the tag.
            if (convertView != null) {
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.mainImage = (ImageView) convertView.findViewById(R.id.mainimage);
                holder.operateIcon = (ImageView) convertView.findViewById(R.id.operateIcon);
                holder.bgPanel = convertView.findViewById(R.id.bgpanel);
                convertView.setTag(holder);
            }
        }
        Topic topic = getItem(position);
        if (convertView != null) {
            holder = (TopicViewHolder) convertView.getTag();
            String tmp = topic.getTitle();
            // The title must be non-empty, since charAt(0) throws on an empty string; "world"
            // becomes "World".
            String title = Character.toUpperCase(tmp.charAt(0)) + tmp.substring(1);
            // "us" first becomes "Us" above, and this turns it into "US".
            if (title.equalsIgnoreCase("us")) {
                title = "US";
            }
            holder.title.setText(title);
            if (holder.operateIcon != null) {
                // A new listener is set on every bind, so a recycled row acts on the topic it now
                // shows.
                holder.operateIcon.setOnClickListener(new FavoriteTopicClickListener(this, topic));
                // The favourite lookup uses the raw title, not the capitalised display text.
                if(!TopicDataMan.getTopicDataMan().isFavoriteTopic(topic.getTitle())){
                    holder.operateIcon.setImageResource(R.drawable.addtopic);
                    // The background panel shows only for topics not yet added.
                    holder.bgPanel.setVisibility(View.VISIBLE);
                }else{
                    holder.operateIcon.setImageResource(R.drawable.addedtopic);
                    holder.bgPanel.setVisibility(View.GONE);
                }
            }
            if(holder.mainImage != null){
                // With no mapped drawable the image is cleared, so a recycled row does not keep the
                // image it showed before.
                Integer id = TopicDataMan.getTopicDataMan().getDrawable(topic.getTitle());
                if(id != null){
                    holder.mainImage.setImageResource(id);
                }else{
                    holder.mainImage.setImageDrawable(null);
                }
            }
        }
        return convertView;
    }


    class TopicViewHolder {
        TextView title;
        TextView subtitle;
        TextView detail;
        ImageView mainImage;
        ImageView operateIcon;
        View bgPanel;
    }


}
