/*
 * Shows every topic that TopicDataMan returns in a grid. Item taps go to TopicItemClickListener
 * and the close button goes to AddTopicCloseListener. The list is filled once in onCreate, and
 * onResume only calls notifyDataSetChanged on topicAdapter without reloading the list.
 */
package com.youdao.news;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

import java.util.ArrayList;
import java.util.List;

public class AddTopicActivity extends
        SwActivity {
    TopicAdapter<Topic> topicAdapter;

    private ArrayList<Topic> topics = new ArrayList<Topic>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.addtopic_index);
        View view = this.findViewById(R.id.title_dividerline);
        if (Build.VERSION.SDK_INT < 21) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        this.findViewById(R.id.setttingBtn).setOnClickListener(new AddTopicCloseListener(this));
        GridView topicList = (GridView) this.findViewById(R.id.topicList);
        // 搞一个Adapter供List使用
        topicAdapter = new TopicAdapter<Topic>(this, topics);
        // 载入内部数据
        final TopicDataMan dataMan = TopicDataMan.getTopicDataMan();
        final List<Topic> allTopics = dataMan.getTopics();
        // topics is the same list object given to the adapter above, so it is filled in place
        // rather than replaced.
        topics.addAll(allTopics);
        com.haarman.listviewanimations.b.a.a animationAdapter =
                new com.haarman.listviewanimations.b.a.a(topicAdapter);
        animationAdapter.a(topicList);
        topicList.setAdapter(animationAdapter);
        topicList.setOnItemClickListener(new TopicItemClickListener(this));
        disableOverScroll(topicList);
    }

    @SuppressLint("NewApi")
    public void disableOverScroll(GridView listView) {
        // OVER_SCROLL_NEVER turns off the overscroll effect when the grid is dragged past its
        // ends.
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        topicAdapter.notifyDataSetChanged();
    }
}
