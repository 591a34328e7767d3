/*
 * Builds a topic-picking screen from TopicDataMan's topic list. The topics are laid out as rows of
 * three tappable labels, and each label's look shows whether that topic is already a favourite.
 * onCreate wires the back and done buttons and then fills the container. Each label gets its own
 * toggle listener that carries the raw title.
 */
package com.youdao.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.sw.data.Topic;
import com.youdao.sw.data.TopicDataMan;

import java.util.ArrayList;
import java.util.List;

public class TopicGuideActivity extends SwNoCloseActivity {
    private LinearLayout topicContainer;
    private View nextButton;
    private ArrayList<Topic> topics = new ArrayList<Topic>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_guide);
        View settingBtn = findViewById(R.id.setttingBtn);
        settingBtn.setOnClickListener(new TopicGuideBackClickListener(this));
        GridView gridView = (GridView) findViewById(R.id.topicList);
        List<Topic> alltopics = TopicDataMan.getTopicDataMan().getTopics();
        topics.addAll(alltopics);
        this.topicContainer = (LinearLayout) findViewById(R.id.topicContainer);
        nextButton = findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new TopicGuideDoneClickListener(this));
        populateTopics();
    }

    private void populateTopics() {
        LayoutInflater inflater = LayoutInflater.from(this);
        List<Topic> alltopics = TopicDataMan.getTopicDataMan().getTopics();
        int count = 0;
        LinearLayout row = null;
        for (Topic topic : alltopics) {
            // three topics per row
            if (count % 3 == 0) {
                // Rows are inflated with attachToRoot false and then added by hand. Because count
                // starts at zero, the first topic always creates a row, so row is set before any
                // label is added to it. For example, seven topics make rows at counts 0, 3 and 6,
                // which hold 3, 3 and 1 labels.
                row = (LinearLayout) inflater.inflate(R.layout.topic_guide_mrow, topicContainer, false);
                topicContainer.addView(row);
            }
            count += 1;
            TextView textview = (TextView) inflater.inflate(R.layout.topic_guide_text, row, false);
            String originalTitle = topic.getTitle();
            // Only the first character is capitalised for display, so each title must be at least
            // one character long. The unchanged originalTitle is still used for the listener and
            // for the favourite lookup.
            String title = Character.toUpperCase(originalTitle.charAt(0)) + originalTitle.substring(1);
            // Any casing of this two-letter title ends up all capitals: "us" becomes "Us" above
            // and then "US" here.
            if (title.equalsIgnoreCase("us")) {
                title = "US";
            }
            textview.setText(title);
            Typeface robotLightType = SwApplication.getInstance().getRobotoLightTypeface();
            if (robotLightType != null) {
                textview.setTypeface(robotLightType, Typeface.NORMAL);
            }

            row.addView(textview);
            textview.setOnClickListener(new TopicToggleClickListener(this, originalTitle, textview));
            // Favourites get the selected background and their own text colour, and the rest get
            // the normal pair. This sets only the starting look of each label.
            if (!TopicDataMan.getTopicDataMan().isFavoriteTopic(originalTitle)) {
                textview.setBackgroundResource(R.drawable.btn_topic_normal);
                textview.setTextColor(0xff808080);
            } else {
                textview.setBackgroundResource(R.drawable.btn_topic_selected);
                textview.setTextColor(0xff0aba88);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
