/*
 * Shows one saved word with its meaning, phonetic spellings, source article and example line. It
 * has buttons to play pronunciations and to add or remove the word from the local word book. start
 * launches the screen with the word as a serializable extra. onCreate reads the word back,
 * attaches click listeners, sets the favorite icon and fills the views through refreshView.
 * refreshView first fills any missing meaning and spelling from the local dictionary. Both
 * playback methods call stopVoice before starting, so at most one button animates at a time.
 * stopVoice resets both buttons.
 */
package com.youdao.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.dict.LocalDictQuery;
import com.youdao.sw.data.AudioMgr;
import com.youdao.sw.data.News;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.WordBook;
import com.youdao.sw.data.WordBookDataMan;
import com.youdao.sw.data.WordQuery;
import com.youdao.sw.util.NetworkUtil2;
import com.youdao.sw.util.TextHighlighter;
import com.youdao.sw.util.ToastUtil;

public class WordBookDetailActivity extends SwActivity {

    /**
     * Read from the intent in onCreate. fillMissingFromQuery may add a meaning and spelling to it
     * in memory, and these are copied if the word is saved through toggleFavor.
     */
    WordBook wordBook;

    private TextView meansView;
    private TextView wordView;
    private TextView spellView;
    private TextView spellUKView;
    private TextView sourceView;
    private TextView demoLineView;
    private TextView lijuLabelView;
    private TextView lijuIconView;
    ImageView readButton;
    ImageView readUKButton;
    private LinearLayout readPanel;
    private RelativeLayout readUKLayout;
    private ImageView favorButton;
    /**
     * Both animations stay null until the first playback on their button. stopVoice and other code
     * check for null before stopping them.
     */
    AnimationDrawable readAnimation;
    AnimationDrawable readUKAnimation;
    private View sourceLabelView;

    /**
     * 是否是第一次 onResume
     **/
    private boolean firstResume = true;

    public static void start(WordBook word, Activity activity) {
        // A null word starts nothing and plays no transition.
        if (word != null) {
            Intent intent = new Intent(activity,
                    WordBookDetailActivity.class);
            intent.putExtra("wordBook", word);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 0);
            // 设置activity转换动画
            activity.overridePendingTransition(R.anim.activity_open_in_anim,
                    R.anim.activity_open_out_anim);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wordbook_detail);

        View dividelineView = findViewById(R.id.title_dividerline);
        if (android.os.Build.VERSION.SDK_INT < 21) {
            dividelineView.setVisibility(View.VISIBLE);
        } else {
            dividelineView.setVisibility(View.GONE);
        }

        wordBook = (WordBook) getIntent()
                .getSerializableExtra("wordBook");

        sourceView = (TextView) findViewById(R.id.source);
        demoLineView = (TextView) findViewById(R.id.demoLine);
        lijuLabelView = (TextView) findViewById(R.id.lijulabel);
        lijuIconView = (TextView) findViewById(R.id.lijuicon);
        wordView = (TextView) findViewById(R.id.word);
        meansView = (TextView) findViewById(R.id.wordMeans);
        spellView = (TextView) findViewById(R.id.wordSpell);
        spellUKView = (TextView) findViewById(R.id.wordSpellUK);
        readButton = (ImageView) findViewById(R.id.readBtn);
        readUKButton = (ImageView) findViewById(R.id.readUKBtn);
        readPanel = (LinearLayout) findViewById(R.id.readPanel);
        // Both read buttons start with the idle voice icon. Playback swaps in readdrawable, and
        // stopVoice restores the idle icon.
        readButton.setBackgroundResource(R.drawable.icon_voicepressed);
        readUKButton.setBackgroundResource(R.drawable.icon_voicepressed);

        readUKLayout = (RelativeLayout) findViewById(R.id.readUKRL);

        favorButton = (ImageView) findViewById(R.id.favorBtn);

        sourceLabelView = findViewById(R.id.sourceLabel);

        favorButton.setOnClickListener(new WordBookDetailSpeakClickA(this));

        sourceView.setOnClickListener(new WordBookDetailNewsClick(this));

        spellView.setOnClickListener(new WordBookDetailSpeakClick(this));
        spellUKView.setOnClickListener(new WordBookDetailUkSpeakClick(this));
        readButton.setOnClickListener(new WordBookDetailUsSpeakClick(this));
        readUKButton.setOnClickListener(new WordBookDetailUkPlayClick(this));
        // The add or delete icon is set from whether the word is already in the local store.
        updateFavorIcon(wordBook.getWord());

        // Any exception from refreshView is logged, and the screen opens with whatever views
        // were filled before it.
        try {
            refreshView();

        } catch (Exception ex) {
            Log.e("WordBookDetail", "refreshView failed", ex);
        }
    }

    private void fillMissingFromQuery() {
        // Looks the word up in the local dictionary and fills only an empty meaning or spelling,
        // keeping any existing values. A null lookup leaves both unchanged.
        WordQuery wordQuery = LocalDictQuery.toWordQuery(wordBook.getWord());
        if (wordQuery != null) {
            String mean = wordBook.getMeans();
            String spell = wordBook.getSpell();
            if (TextUtils.isEmpty(mean)) {
                wordBook.setMeans(wordQuery.getMean());
            }
            if (TextUtils.isEmpty(spell)) {
                wordBook.setSpell(wordQuery.getSpell());
            }
        }
    }

    public void refreshView() {

        if (wordBook != null) {

            fillMissingFromQuery();

            if (!TextUtils.isEmpty(wordBook.getMeans())) {

                // One trailing newline is trimmed. For example, "n. apple\n" is shown as "n.
                // apple", but only a single final newline is removed.
                if (wordBook.getMeans().endsWith("\n")) {
                    meansView.setText(wordBook.getMeans().substring(0,
                            wordBook.getMeans().length() - 1));
                } else {
                    meansView.setText(wordBook.getMeans());
                }

            } else {
                meansView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(wordBook.getWord())) {
                wordView.setText(wordBook.getWord());
            }
            // The dictionary is queried again here because the UK spelling is not stored on the
            // word book. A null result hides the UK row.
            WordQuery word = LocalDictQuery.toWordQuery(wordBook.getWord());

            // The first spelling row and readButton depend on the word book's spell, which may
            // have come from the dictionary. The UK row and readUKButton depend only on the
            // dictionary's spellUK.
            if (!TextUtils.isEmpty(wordBook.getSpell())) {
                spellView.setText(wordBook.getSpell());
                spellView.setVisibility(View.VISIBLE);
                readButton.setVisibility(View.VISIBLE);
            } else {
                spellView.setVisibility(View.GONE);
                readButton.setVisibility(View.GONE);
            }
            if (word != null && !TextUtils.isEmpty(word.getSpellUK())) {
                spellUKView.setText(word.getSpellUK());
                spellUKView.setVisibility(View.VISIBLE);
                readUKButton.setVisibility(View.VISIBLE);
            } else {
                spellUKView.setVisibility(View.GONE);
                readUKButton.setVisibility(View.GONE);

            }
            // When both spellings are shown, their combined length decides the layout. Under 28
            // characters they sit side by side with 20 px of left padding on the UK block;
            // otherwise they are stacked. For example, 12 + 14 = 26 gives horizontal, and 15 + 15
            // = 30 gives vertical.
            if (!TextUtils.isEmpty(wordBook.getSpell()) && word != null && !TextUtils.isEmpty(word.getSpellUK())) {
                if (spellView.getText().toString().length() + spellUKView.getText().toString().length() < 28) {
                    readPanel.setOrientation(LinearLayout.HORIZONTAL);
                    readUKLayout.setPadding(20, 0, 0, 0);
                } else {
                    readPanel.setOrientation(LinearLayout.VERTICAL);
                    readUKLayout.setPadding(0, 0, 0, 0);
                }
            }
            // The source article is looked up by news id and its title is shown in 《》 brackets.
            // Without a match, both the label and the title are hidden.
            News news = AppDataStore.getInstance().findNews(wordBook.getNewsId());

            if (news != null) {
                Log.w("sp", news.getTitle());
                sourceView.setText("《" + news.getTitle() + "》");
            } else {
                sourceLabelView.setVisibility(View.GONE);
                sourceView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(wordBook.getLine())) {
                lijuIconView.setVisibility(View.VISIBLE);
                lijuLabelView.setVisibility(View.VISIBLE);
                demoLineView.setVisibility(View.VISIBLE);
                // If highlighting the word inside the example line throws, the line is shown as
                // plain text instead.
                try {
                    TextHighlighter.highlight(demoLineView, wordBook.getWord(), wordBook.getLine());
                } catch (Exception e) {
                    demoLineView.setText(wordBook.getLine());
                }
            } else {
                lijuIconView.setVisibility(View.GONE);
                lijuLabelView.setVisibility(View.GONE);
                demoLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Synchronized on the activity together with playUKVoice. Audio and animations are stopped
     * first. An empty URL, or one not starting with "http" (https passes), returns after stopping,
     * so the icons are reset but nothing plays.
     */
    public synchronized void playVoice(String url) {
        stopVoice();
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            // Don't play if url is invalid
            return;
        }
        // The cast needs readdrawable to be an AnimationDrawable; any other drawable type throws
        // ClassCastException.
        readButton.setBackgroundResource(R.drawable.readdrawable);
        readAnimation = (AnimationDrawable) readButton.getBackground();
        readAnimation.start();
        AudioMgr.startPlayVoice(url, new WordBookDetailUsPlaybackListener(this));

    }

    public synchronized void playUKVoice(String url) {
        // Only this path checks the network first. When there is no network it shows a toast and
        // returns before stopVoice, so audio that is already playing continues.
        if (!NetworkUtil2.isNetworkAvailable(WordBookDetailActivity.this)) {
            ToastUtil.show("未能发音，请检查网络连接");
            return;
        }
        stopVoice();
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            //Don't play if url is invalid
            return;
        }
        readUKButton.setBackgroundResource(R.drawable.readdrawable);
        readUKAnimation = (AnimationDrawable) readUKButton.getBackground();
        readUKAnimation.start();
        AudioMgr.startPlayVoice(url, new WordBookDetailUkPlaybackListener(this));

    }

    public void stopVoice() {
        // Stops the shared media player held by SystemDataMan even when nothing is playing, then
        // resets whichever animations exist.
        SystemDataMan.getSystemDataMan().getMediaPlayer().stop();
        if (readAnimation != null) {
            readAnimation.stop();
            readButton.setBackgroundResource(R.drawable.icon_voicepressed);
        }
        if (readUKAnimation != null) {
            readUKAnimation.stop();
            readUKButton.setBackgroundResource(R.drawable.icon_voicepressed);
        }
    }

    public void updateFavorIcon(String word) {
        // Shows the add icon when the word is absent and the delete icon when it is present,
        // matching what toggleFavor will do on the next tap.
        boolean exist = AppDataStore.getInstance().hasWord(word);
        if (!exist) {
            favorButton.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
        } else {
            favorButton.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
        }
    }

    public void toggleFavor(WordBook word) {
        // An existing word is deleted locally and a remove sync is requested with a null callback.
        // Otherwise a new WordBook is saved and an add sync is requested. In both cases the icon
        // flips to match the new state.
        if (AppDataStore.getInstance().hasWord(word.getWord())) {
            AppDataStore.getInstance().deleteWord(word.getWord());
            favorButton.setBackgroundResource(R.drawable.ic_quick_query_add_pressed);
            //删除同步
            WordBookDataMan.getWordBookDataMan().transferRemoveWord(word.getWord(), null);
        } else {
            // Only six fields are copied: word, line, news id, means, spell and speak URL. The
            // stored entry holds just these.
            WordBook wb = new WordBook();
            wb.setWord(word.getWord());
            wb.setLine(word.getLine());
            wb.setNewsId(word.getNewsId());
            wb.setMeans(word.getMeans());
            wb.setSpell(word.getSpell());
            wb.setSpeakResourceUrl(word
                    .getSpeakResourceUrl());
            // 本地数据
            AppDataStore.getInstance().saveWordBook(wb);
            //新增同步
            WordBookDataMan.getWordBookDataMan().transferAddWord(wb, null);
            favorButton.setBackgroundResource(R.drawable.ic_quick_query_del_pressed);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }
}
