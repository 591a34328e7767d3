/*
 * Shows a profile page: a header with name, avatar, signature and gender icon above a paged list
 * of that user's comments. An empty or missing userId extra means the page belongs to the
 * signed-in user. Only then are comment long-clicks enabled and the header bound from UserDataMan.
 * CommentDataMan fetches pages starting at offset. reload restarts at zero, either on the first
 * resume or on a swipe refresh, and the list footer asks for more.
 */
package com.youdao.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentDataMan;
import com.youdao.sw.login.User;
import com.youdao.sw.login.UserDataMan;
import com.youdao.sw.util.BitmapLoader;
import com.youdao.sw.util.ImageLoader2;

import java.util.ArrayList;

import me.maxwin.view.XListView;

public class UserIndexActivity extends SwActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    CommentMsgAdapter<Comment> commentAdapter;
    ArrayList<Comment> comments = new ArrayList<Comment>();
    XListView listView;
    SwipeRefreshLayout swipeContainer;
    TextView readText;
    TextView dayText;
    TextView commentText;
    private View editInfoButton;  //编辑个人信息
    private View morePersonInfoButton;
    private TextView loginButton;
    private TextView userNameText;
    private TextView signText;  //个性签名
    private ImageView genderImage; //性别
    private ImageView loginImage;
    /**
     * loadComments sets this before it requests. While it is true, every later load request is
     * dropped.
     */
    boolean loading = false;
    /**
     * Paging start passed to pullUsersComments; reload puts it back to 0.
     */
    int offset = 0;
    String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userindex);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");

        listView = (XListView) findViewById(R.id.xListView);
        listView.setOnItemClickListener(new CommentClickListener(this));
        // Long-click handling is attached only when viewing one's own page.
        if(isSelf()){
            listView.setOnItemLongClickListener(new CommentLongClickListener2(this));
        }
        View headerView = createHeaderView(listView);
        listView.addHeaderView(headerView);
        // The list's own pull-to-refresh is off because the SwipeRefreshLayout supplies refresh.
        // Only the load-more footer stays on.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // These views live in the inflated header, so they are looked up on headerView. The
        // counter text fields were already found by createHeaderView.
        loginImage = (ImageView)headerView.findViewById(R.id.loginImage);
        loginButton = (TextView)headerView.findViewById(R.id.loginBtn);
        userNameText = (TextView)headerView.findViewById(R.id.userNameText);
        ImageView bgImg = (ImageView) headerView.findViewById(R.id.bgImg);
        Bitmap bitmap = BitmapLoader.load(this, R.drawable.user_index_bg);
        if(bitmap != null && bgImg != null){
            bgImg.setImageBitmap(bitmap);
        }
        // These views must be found here, before onResume calls refreshUserInfo and bindUser
        // toggles them.
        morePersonInfoButton = findViewById(R.id.morePersonInfoBtn);   //进入个人信息详情
        signText = (TextView)findViewById(R.id.signLineText);
        genderImage = (ImageView) findViewById(R.id.genderImage);
        commentAdapter = new CommentMsgAdapter<Comment>(this, comments);
        listView.setAdapter(commentAdapter);
        editInfoButton = findViewById(R.id.editPersonInfoBtn);
        editInfoButton.setOnClickListener(new IndexClickListener(this));
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.bar_main_focus,
                R.color.bar_main_focus,
                R.color.bar_main_focus,
                R.color.bar_main_focus);
    }

    void deleteComment2(Integer commentId){
        CommentDataMan dataMan = CommentDataMan.getDataMan();
        dataMan.deleteComment(commentId, new DeleteCallback(this));
    }

    /**
     * loadDraft is true when reload starts over and false for a load-more page. Here it is only
     * passed on to CommentLoadCallback3.
     */
    private void loadComments(boolean loadDraft) {
        if (!loading) {
            loading = true;
            CommentDataMan dataMan = CommentDataMan.getDataMan();
            dataMan.pullUsersComments(userId, offset, new CommentLoadCallback3(this, loadDraft));
        }
    }

    private View createHeaderView(ViewGroup root) {
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.userindex_header, root, false);
        readText = (TextView)view.findViewById(R.id.readText);
        dayText = (TextView)view.findViewById(R.id.dayText);
        commentText = (TextView)view.findViewById(R.id.commentText);
        return view;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Makes only the first onResume do a full reload, while every resume refreshes the header.
     */
    private boolean firstLoad = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            reload();
        }
        refreshUserInfo();
    }

    /**
     * A null or empty userId counts as one's own page.
     */
    private boolean isSelf(){
        return TextUtils.isEmpty(userId);
    }

    private void refreshUserInfo(){
        // Only one's own page is bound here, from the cached signed-in user. For another user's
        // page this method binds nothing.
        if(isSelf()){
            bindUser(UserDataMan.getUserDataMan().getUser());
            return;
        }
    }


    /**
     * A null user resets the header to the logged-out state, with the default avatar and the login
     * button. Otherwise name and avatar are set only when non-empty, so blank values keep whatever
     * is already shown.
     */
    void bindUser(User user) {
        if (user != null) {
            String headImgUrl = user.getHeadImgUrl();
            String name = user.getNickName();
            if (!TextUtils.isEmpty(headImgUrl)) {
                ImageLoader2.displayImage(loginImage, headImgUrl, 100);
            }
            if (!TextUtils.isEmpty(name)) {
                userNameText.setText(name);
            }
            loginButton.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            editInfoButton.setVisibility(View.VISIBLE);
            // hisUser() picks the layout. True hides the edit button and shows the details arrow,
            // which opens UserClickListener2 for this user. False shows the edit button and hides
            // the arrow. Either way, the signature row shows only when the signature is non-empty.
            if(user.hisUser()) {
                loginButton.setVisibility(View.GONE);
                userNameText.setVisibility(View.VISIBLE);
                editInfoButton.setVisibility(View.GONE);
                morePersonInfoButton.setVisibility(View.VISIBLE);
                morePersonInfoButton.setOnClickListener(new UserClickListener2(this, user));  //点击箭头进入详情
                if (!TextUtils.isEmpty(user.getSignature())) {
                    signText.setText(user.getSignature());
                    signText.setVisibility(View.VISIBLE);
                } else {
                    signText.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(user.getSignature())) {
                    signText.setText(user.getSignature());
                    signText.setVisibility(View.VISIBLE);
                } else {
                    signText.setVisibility(View.GONE);
                }
                loginButton.setVisibility(View.GONE);
                userNameText.setVisibility(View.VISIBLE);
                editInfoButton.setVisibility(View.VISIBLE);
                morePersonInfoButton.setVisibility(View.GONE);
            }
            // Sex 0 gives the male icon; null or any other value gives the female icon.
            if(user.getSex() != null && user.getSex() == 0){
                genderImage.setImageResource(R.drawable.ic_male);
            }else{
                genderImage.setImageResource(R.drawable.ic_female);
            }
        } else {
            loginImage.setImageResource(R.drawable.ic_head);
            loginButton.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            editInfoButton.setVisibility(View.GONE);
        }
    }



    /**
     * Starts over at offset 0 with loadDraft true. If a load is still marked in flight, the offset
     * is reset but no request starts.
     */
    final void reload() {
        offset = 0;
        loadComments(true);
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadMore() { loadComments(false); }
}
