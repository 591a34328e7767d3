/*
 * Fragment showing two topic grids: the user's subscribed topics and a hot list taken from all
 * topics with their favorite state. onCreateView wires each grid to an adapter built over the
 * fragment's own list, starts a topic query, fills the hot list and applies the edit state. Both
 * lists are cleared and refilled in place, and the matching adapter is then notified.
 * EditToggleClickListener flips editing and calls refreshEditState, and onResume reloads the
 * subscriptions.
 */
package com.youdao.news;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionFragment extends BaseFragment2 {


    private GridView subscribedGrid;
    private GridView hotGrid;
    private TextView editButton;
    private TextView moreButton;

    /**
     * These list objects are given to the adapters once and are refilled in place rather than
     * replaced.
     */
    private ArrayList<Topic> hotTopics = new ArrayList<Topic>();
    private ArrayList<Topic> subscribedTopics = new ArrayList<Topic>();


    TopicAdapter2<Topic> subscribedAdapter;
    HotChannelAdapter<Topic> hotAdapter;
    
    private boolean showAll = true;
    /**
     * Package-private so EditToggleClickListener can flip it; it takes effect only when
     * refreshEditState runs.
     */
    boolean editing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subscription_fragment,
                container, false);
        // The views and adapters are set up first because reloadHotTopics and refreshEditState use
        // hotAdapter, subscribedAdapter and editButton, which would still be null before this.
        initSubscribedViews(view);
        initHotViews(view);
        loadTopics();
        reloadHotTopics(false);
        refreshEditState();
        return view;
    }

    private void initSubscribedViews(View view) {
        editButton = (TextView) view.findViewById(R.id.editText);
        editButton.setOnClickListener(new EditToggleClickListener(this));

        subscribedGrid = (GridView) view.findViewById(R.id.mySubscriptionList);
        subscribedGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        subscribedAdapter = new TopicAdapter2<Topic>(getActivity(), subscribedTopics);
        subscribedGrid.setAdapter(subscribedAdapter);
        subscribedGrid.setOnItemClickListener(new SubscriptionItemClickListener(this));
    }

    private void initHotViews(View view) {
        moreButton = (TextView) view.findViewById(R.id.moreText);
        moreButton.setOnClickListener(new FragmentClickListener(this));

        hotGrid = (GridView) view.findViewById(R.id.hotSubscriptionList);
        hotGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        hotAdapter = new HotChannelAdapter<Topic>(getActivity(), hotTopics);
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setOnItemClickListener(new TopicFavoriteClickListener4(this));
    }

    public void loadTopics() {
        TopicsCallback callback = new TopicsCallback(this);
        TopicDataMan.getTopicDataMan().queryTopics(callback);
    }

    /**
     * With more false the hot list keeps at most the first 14 topics, e.g. 20 topics give 14,
     * while more true keeps all 20. A null or empty source returns early and leaves the current
     * list and grid unchanged.
     */
    public void reloadHotTopics(boolean more) {
        List<Topic> allTopics = TopicDataMan.getTopicDataMan().getAllTopicsWithFavorite();
        if (allTopics == null || allTopics.size() == 0) {
            return;
        }
        hotTopics.clear();

        if (more) {
            for (Topic item : allTopics) {
                hotTopics.add(item);
            }
        } else {
            for (Topic item : allTopics) {
                hotTopics.add(item);
                if (hotTopics.size() == 14)
                    break;
            }
        }
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * Both branches pass editing to the adapter and redraw. They differ only in the button text
     * and colour: green while editing, grey otherwise.
     */
    final void refreshEditState() {
        if (editing) {
            editButton.setText(R.string.subscribetopic_index_editok);
            editButton.setTextColor(Color.parseColor("#FF02B884"));
            subscribedAdapter.setEditMode(this.editing);
            subscribedAdapter.notifyDataSetChanged();
        } else {
            editButton.setText(R.string.subscribetopic_index_edit);
            editButton.setTextColor(Color.parseColor("#FF999999"));
            subscribedAdapter.setEditMode(this.editing);
            subscribedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty subscription list is always refreshed; a filled one only when
        // getUserVisibleHint reports the fragment visible.
        if (subscribedTopics.size() < 1) {
            refreshSubscribed();
        } else {
            if (getUserVisibleHint()) {
                refreshSubscribed();
            }
        }
    }
    
    final void refreshSubscribed() {
        List<Topic> topics = TopicDataMan.getTopicDataMan().getFavoriteTopics();
        subscribedTopics.clear();

        // Favorites are shown in reverse order
        for (int i = topics.size() - 1; i >= 0; --i) {
            // Walking from the last index, favorites [A, B, C] end up in the grid as C, B, A.
            subscribedTopics.add(topics.get(i));
        }
        subscribedAdapter.notifyDataSetChanged();
    }
}
