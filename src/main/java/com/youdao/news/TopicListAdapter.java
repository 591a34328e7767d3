/*
 * Shows topics as toggle buttons for choosing favourites. Each row is a single title view whose
 * style comes from the topic manager's favourite state when the row is bound. A tap toggles that
 * state and notifies the adapter, which then rebinds the rows with the new style.
 */
package com.youdao.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

import java.util.List;

public class TopicListAdapter<T> extends ListAdapterBase<Topic> {

    public TopicListAdapter( Context context, List<Topic> list ){
        super( context, list ) ;
    }

    public View newRowView(int pos, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from( getContext() ) ;
        return inflater.inflate( R.layout.topic_guide_row, parent, false) ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView ;
        TopicViewHolder holder ;
        // Only a freshly inflated row gets a holder here. A recycled row reuses the holder stored
        // in its tag.
        if( rowView == null ){
            rowView = newRowView( position, parent ) ;
            holder = new TopicViewHolder() ;
            if( rowView != null ){
                holder.titleView = (TextView) rowView.findViewById(R.id.title) ;
                rowView.setTag(holder);
            }
        }

        Topic item = getItem( position ) ;

        if( rowView != null ){

            holder = (TopicViewHolder) rowView.getTag() ;
            String title = item.getTitle() ;

            // Only the first character is upper-cased; for example, "sports" becomes "Sports",
            // while the rest keeps its case.
            title = Character.toUpperCase( title.charAt(0) ) + title.substring(1) ;
            // The line above would turn "us" into "Us", so this title is forced to all caps.
            if( title.equalsIgnoreCase("us") ) {
                title = "US" ;
            }
            holder.titleView.setText( title );

            // The listener holds the item itself, so a recycled row toggles the topic it shows
            // now.
            holder.titleView.setOnClickListener( new TopicItemClickListener4( this, item ) );


            // The raw title is used here, not the display form, because favourites are keyed by
            // getTitle().
            boolean favor = TopicDataMan.getTopicDataMan().isFavoriteTopic( item.getTitle() ) ;
            if( favor == false ){
                holder.titleView.setBackgroundResource(R.drawable.btn_topic_normal) ;
                holder.titleView.setTextColor(0xFF808080) ;
            }else{
                holder.titleView.setBackgroundResource(R.drawable.btn_topic_selected) ;
                holder.titleView.setTextColor(0xFF0ABA88) ;
            }
        }

        return rowView ;
    }

    class TopicViewHolder {
        TextView titleView ;
    }
}
