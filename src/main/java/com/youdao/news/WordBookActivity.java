/*
 * Lists the saved words, sorted and grouped under first-character headers, and rebuilds the list
 * from the local database on every resume. onCreate loads string resources and wires the list, the
 * upload button and the tips image. It then starts syncMergeWordbooks with a
 * WordBookCountCallback. Uploading asks for confirmation in a TitleSubtitleDialog whose open
 * listener is WordBookUploadAction. showProgress and dismissProgress wrap one ProgressDialog and
 * skip calls that would show it twice or dismiss it when it is not showing.
 */
package com.youdao.news;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.data.WordBook;
import com.youdao.sw.data.WordBookDataMan;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.BitmapLoader;
import com.youdao.sw.util.ToastUtil;
import com.youdao.sw.view.TitleSubtitleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.maxwin.view.XListView;

public class WordBookActivity extends SwActivity implements
        XListView.IXListViewListener {


    /**
     * This list is handed to the adapter once. Later reloads change the adapter through clear and
     * addBooks rather than through this field.
     */
    private ArrayList<WordBook> wordBooks = new ArrayList<WordBook>();
    private XListView wordListView;
    WordBookAdapter adapter;


    private boolean canLoad = true;

    View uploadButton;

    private LinearLayout emptyLayout;

    private ProgressDialog progressDialog = null;

    /**
     * These default tips are overwritten from string resources in onCreate, so the literals only
     * matter before that runs.
     */
    String syncNumTip = "同步$1个新单词";

    private String loginPleaseTip = "请先登录";
    private String syncToDictTitle = "同步单词到示例辞书";
    private String syncToDictDesc = "同步单词本到示例辞书单词本可能会覆盖已有的单词数据，确定吗?";
    String syncWaitingTip = "正在同步到词典，请稍等";
    String syncFailTip = "同步失败";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wordbook);

        View dividelineView = findViewById(R.id.title_dividerline);
        // The title divider is shown only on API levels below 21 and is hidden from 21 on.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            dividelineView.setVisibility(View.VISIBLE);
        } else {
            dividelineView.setVisibility(View.GONE);
        }

        Resources res = getResources();
        syncNumTip = res.getString(R.string.wordbook_sync_num);
        loginPleaseTip = res.getString(R.string.wordbook_sync_login_please);
        syncToDictTitle = res.getString(R.string.wordbook_sync_to_dict_dialog_title);
        syncToDictDesc = res.getString(R.string.wordbook_sync_to_dict_dialog_desc);
        syncWaitingTip = res.getString(R.string.wordbook_sync_waiting);
        syncFailTip = res.getString(R.string.wordbook_sync_fail);

        emptyLayout = (LinearLayout) findViewById(R.id.emptyll);

        wordListView = (XListView) findViewById(R.id.xListView);
        wordListView.setOnItemClickListener(new WordBookItemClickListener(this));

        uploadButton = findViewById(R.id.uploadWordbookBtn);
        uploadButton.setOnClickListener(new WordBookActionClick(this));


        // Pull-load is enabled here and switched off again below after the adapter is set. The
        // list ends with both pull-load and pull-refresh off, so onRefresh and onLoadMore can stay
        // empty.
        wordListView.setPullLoadEnable(true);
        adapter = new WordBookAdapter(this, wordBooks);

        com.haarman.listviewanimations.b.a_2 animAdapter = new com.haarman.listviewanimations.b.a.b(adapter);
        animAdapter.a(wordListView);
        wordListView.setAdapter(animAdapter);

        // 设置空View提示
        wordListView.setEmptyView(emptyLayout);

        // 去掉上拉加载更多
        wordListView.setPullLoadEnable(false);

        // 去掉下拉刷新
        wordListView.setPullRefreshEnable(false);

        wordListView.setXListViewListener(this);

        // The dialog is created once here. showProgress and dismissProgress both return early if
        // it is null.
        progressDialog = new ProgressDialog(this);

        updateUploadButton();

        // The sync starts after the upload button state is set. The list itself is filled by
        // reloadWordBooks in onResume, not here.
        syncWordbooks();

        showWordToDictTips();
    }

    public void showWordToDictTips(){
        // The tip image appears only for a logged-in user while the tip flag is set. The flag is
        // cleared as soon as the tip is shown, so it does not appear again until the flag is
        // enabled elsewhere.
        if (UserDataMan.getUserDataMan().getUser() != null && SystemDataMan.getSystemDataMan().isWordToDictTips()) {
            final ImageView tipsImage = (ImageView) findViewById(R.id.tips);
            tipsImage.setVisibility(View.VISIBLE);
            SystemDataMan.getSystemDataMan().disableWordToDictTips();
            tipsImage.setImageBitmap(BitmapLoader.load(this, R.drawable.wordbook_todict_tips));
            tipsImage.setOnClickListener(new WordBookHideImageClick(this, tipsImage));
        }
    }

    void showProgress(String tisp) {
        // If the dialog is already showing, this returns without changing its message, so the
        // first message stays.
        if (progressDialog == null || progressDialog.isShowing()) {
            return;
        }
        progressDialog.setMessage(tisp);
        progressDialog.show();
    }

    final void dismissProgress() {
        // Returns quietly when nothing is showing, so extra calls have no effect.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
    }

    public void syncWordbooks() {
        WordBookDataMan.getWordBookDataMan().syncMergeWordbooks(
                new WordBookCountCallback(this));
    }

    public void updateUploadButton() {
        // This only ever hides the button. With a user logged in, it keeps the visibility the
        // layout gave it.
        if (UserDataMan.getUserDataMan().getUser() == null) {
            uploadButton.setVisibility(View.GONE);
        }
    }


    public void uploadWordbooks() {
        // Without a user, only the login toast is shown. With one, nothing is uploaded until the
        // dialog's open listener runs.
        if (UserDataMan.getUserDataMan().getUser() == null) {
            ToastUtil.show(loginPleaseTip);
            return;
        }

        final TitleSubtitleDialog dialog = new TitleSubtitleDialog(this,
                syncToDictTitle, syncToDictDesc);
        dialog.setOpenListener(new WordBookUploadAction(this));
        dialog.show();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }


    public void reloadWordBooks() {
        // 从数据库读单词数据
        List<WordBook> wordBooks = AppDataStore.getInstance().getWordBooks(0, 100000);
        // Clearing before adding means each resume replaces the list rather than appending
        // duplicates.
        adapter.clear();
        adapter.addBooks(groupWithLetterHeaders(wordBooks));
        wordListView.stopLoadMore();
    }

    /**
     * Sorts the given list in place with WordBookComparator, so the caller's list is reordered. It
     * then inserts a special header entry whenever the first character changes. For example, if
     * sorting gives ant, apple, bee, the result is a, ant, apple, b, bee. Every word must be
     * non-empty because charAt(0) is read. Characters are compared exactly, so 'A' and 'a' get
     * separate headers.
     */
    public List<WordBook> groupWithLetterHeaders(List<WordBook> wordList) {
        Collections.sort(wordList, new WordBookComparator(this));
        List<WordBook> boundWords = new ArrayList<WordBook>();
        // The newline starting value makes the first word always get a header, unless that word
        // itself begins with a newline.
        char lastHeader = '\n';

        for (int i = 0; i < wordList.size(); i++) {
            WordBook word = wordList.get(i);
            final char header = word.getWord().charAt(0);
            if (lastHeader != header) {
                WordBook h = new WordBook();
                h.setSpecial(true);
                h.setWord(String.valueOf(header));
                boundWords.add(h);
                lastHeader = header;
            }
            boundWords.add(word);
        }

        return boundWords;
    }

    @Override
    protected void onResume() {


        super.onResume();
        // Reloading on every resume, including the first one after onCreate, makes changes made on
        // other screens appear on return.
        reloadWordBooks();

    }

}
