/*
 * Binds News items into list rows using two layouts: a plain-text row for text-style news, and a
 * topic row with an image plus level and type labels. getItemViewType and newRowView apply the
 * same text-style test, so a recycled row is only reused for an item of the same layout. getView
 * reuses the view holder kept in the row tag, fills the title, labels and image, and attaches
 * listeners tied to the row's position. When the stored translate level is 5 or lower, the row
 * prefers the annotated title and asks the translation manager to annotate the item.
 */
package com.youdao.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.data.News;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.TranslateDataMan;
import com.youdao.sw.util.ImageLoader2;

import java.util.List;

public class NewsListAdapter4<T> extends ListAdapterBase< News > {

    /**
     * Passed to TextView.setTextSize, which reads it in sp. setFontSize changes it only for rows
     * bound afterwards.
     */
    private int textSize = 17 ;

    public NewsListAdapter4( Context context, List<News> list ){
        super( context, list ) ;
    }

    public View newRowView(int pos, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from( getContext() ) ;

        News news = getItem( pos ) ;
        if( news.isStyleText()  )
            return inflater.inflate( R.layout.news_row_simpletext, parent, false) ;
        else
            return inflater.inflate( R.layout.topic_news_row, parent, false) ;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values that getItemViewType returns, 0 for text-style rows and 1 for the
        // others.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        News news = getItem( position ) ;
        if( news.isStyleText() ){
            return 0 ;
        }else{
            return 1 ;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView ;
        NewsViewHolder holder ;
        // Only a freshly inflated row gets a holder here. A recycled row already carries the
        // holder stored in its tag.
        if( rowView == null ){
            rowView = newRowView( position, parent ) ;
            holder = new NewsViewHolder() ;
            if( rowView != null ){
                holder.title = (TextView) rowView.findViewById(R.id.title) ;
                holder.image = (ImageView) rowView.findViewById(R.id.mainimage) ;
                holder.level = (TextView) rowView.findViewById(R.id.label1) ;
                holder.type = (TextView) rowView.findViewById(R.id.label2) ;
                rowView.setTag(holder);
            }
        }

        News news = getItem( position ) ;

        if( rowView != null ){

            holder = (NewsViewHolder) rowView.getTag() ;
            int level = SystemDataMan.getSystemDataMan().getTranslateLevel() ;
            String title = news.getTitle() ;
            // Example: at level 3 a non-empty annotated title replaces the plain one and a
            // translation is requested. At level 6 the plain title is kept.
            if( level <= 5 ){
                if( !TextUtils.isEmpty( news.getAnotationTitle() ) ){
                    title = news.getAnotationTitle() ;
                }

                // tell translate sys to translate title anotation
                TranslateDataMan.getTranslateDataMan().translateAnotation( items, position, this );

            }

            if( holder.title != null ){
                holder.title.setText( title );
            }
            holder.title.setTextSize( textSize ) ;

            // Both labels are hidden first because a recycled row may still show the previous
            // item's labels.
            holder.level.setVisibility( View.GONE );
            holder.type.setVisibility( View.GONE );
            // The level label shows for any non-null level, even an empty one. The type label
            // shows only when the type is non-empty.
            if( news.getLevel() != null ){
                holder.level.setText( news.getLevel() ) ;
                holder.level.setVisibility(View.VISIBLE) ;
            }
            if( !TextUtils.isEmpty( news.getType() ) ){
                holder.type.setText( news.getType() ) ;
                holder.type.setVisibility(View.VISIBLE) ;
            }

            if( holder.image != null  ) {
                // The width parameter is joined with an ampersand, so the main image URL is
                // expected to already hold a query string.
                ImageLoader2.displayImage( holder.image, news.getMainImage() + "&w=600" ) ;
            }

            // Fresh listeners on every bind make a recycled row act on its current position, not
            // the position it was built for.
            holder.level.setOnClickListener( new NewsLevelClickListener4( this, position ) );

            holder.type.setOnClickListener( new NewsTypeClickListener4( this, position ) );
        }

        return rowView ;
    }

    public void setFontSize( int textSize ){
        this.textSize = textSize ;
    }

    class NewsViewHolder {
        TextView title, level, type ;
        ImageView image ;
    }
}
