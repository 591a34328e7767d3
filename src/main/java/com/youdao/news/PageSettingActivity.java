package com.youdao.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youdao.sw.data.SystemDataMan;

/**
 * Page settings of the news reader: the article font size, one row per size type, the current one
 * checked. Choosing a row stores its type and closes the screen.
 */
public class PageSettingActivity extends SwActivity {
    static final String[] SIZE_NAMES = {"Small", "Medium", "Large", "Extra large"};

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, SIZE_NAMES));
        listView.setItemChecked(Math.min(SystemDataMan.getSystemDataMan().getNewsFontSize(), SIZE_NAMES.length - 1), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SystemDataMan.getSystemDataMan().setNewsFontSize(position);
                finish();
            }
        });
        setContentView(listView);
    }
}
