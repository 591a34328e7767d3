/*
 * Shows one book's details in a list header, its hot comments as list rows, and a footer below
 * them, with pull-to-refresh reloading both. onCreate builds the list, reads the Book passed under
 * the intent extra "book", and fills the title, cover and bookshelf button from it right away. The
 * first onResume, and any later one after CommentDataMan.COMMENT_CHANGE is set, starts the comment
 * request and the book request. loadBook binds a cached copy if one exists, and shows a progress
 * dialog if not, before asking BookDataMan for fresh data through BookDetailLoadCallback. A static
 * sInstance gives other classes the live activity until finish clears it.
 */
package com.youdao.news;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.sw.database.AppDataStore;
import com.youdao.sw.comment.Comment;
import com.youdao.sw.comment.CommentDataMan;
import com.youdao.sw.data.Book;
import com.youdao.sw.data.BookDataMan;
import com.youdao.sw.util.ImageLoader2;

import java.util.ArrayList;

public class BookDetailActivity extends SwActivity implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Set at the end of onCreate and cleared in finish, so getInstance returns null before
	 * creation and after finishing.
	 */
	private static BookDetailActivity sInstance = null;
	
	View bookCommentLabel;
	
	View separatorView;
    private TextView titleText;
    private TextView authorText;
    private TextView sizeText;
    private TextView saveInfoText;
    private TextView categoryText;
    private TextView hardLevelText;
    private ImageView mainImage;
    private TextView descText;
    private TextView descTipText;
    private View readBtn;
    private View saveBtn;
    private TextView readText;
    TextView saveText;
    ImageView saveBookIcon;
    private StatScoresView statScoresView;
    Book book;
    private ListView listView;
    /**
     * Starts true so the first onResume loads data even when COMMENT_CHANGE is false; it is
     * cleared on that first load.
     */
    private boolean pendingLoad = true;
    /**
     * These defaults are replaced from string resources in inflateHeader, which onCreate calls
     * before anything is bound.
     */
    private String favorLabel = "收藏：";
    private String sizeLabel = "大小：";
    private String emptyDescText = "暂无简介";
    private String authorPrefix = "By ";
    private String categoryLabel = "分类：";
    private String hardLevelLabel = "难度：";
    private String loadErrorMsg = "加载图书信息失败";
    private ProgressDialog progressDialog = null;
    // comments
    ArrayList<Comment> comments = new ArrayList<Comment>();
    TextView commentTextBtn;
    /**
     * Reset to 0 before each reload from onResume or onRefresh.
     */
    int pageIndex = 0;
    /**
     * Set just before a hot-comment request is sent. While it is true, loadHotComments sends
     * nothing more and only turns the spinner off.
     */
    boolean hotCommentsLoading = false;

	CommentAdapter<Comment> commentAdapter;
	SwipeRefreshLayout refreshLayout;
    View footerView;
	
    /**
     * The footer is inflated against the ListView with attachToRoot false, so it gets list layout
     * params without being added; onCreate adds it as a footer.
     */
    private View inflateFooter(ViewGroup viewGroup) {
        View view = LayoutInflater.from(this).inflate(R.layout.book_detail_footer, viewGroup, false);
        commentTextBtn = (TextView) view.findViewById(R.id.commentTextBtn);
        return view;
    }
    
    /**
     * Reads the intent's Book and the label strings, and finds the header views. readBtn,
     * saveBookIcon and saveBtn are looked up in the activity's content view, not in the header, so
     * setContentView must already have run.
     */
    private View inflateHeader(ViewGroup viewGroup) {
        View view = LayoutInflater.from(this).inflate(R.layout.book_detail_head, viewGroup, false);
        favorLabel = getResources().getString(R.string.book_detail_favor);
        sizeLabel = getResources().getString(R.string.book_detail_size);
        emptyDescText = getResources().getString(R.string.book_detail_empty);
        authorPrefix = getResources().getString(R.string.book_detail_author);
        loadErrorMsg = getResources().getString(R.string.book_detail_load_error);
        categoryLabel = getResources().getString(R.string.book_detail_category);
        hardLevelLabel = getResources().getString(R.string.book_detail_hardlevel);
        book = (Book) getIntent().getSerializableExtra("book");
        bookCommentLabel = view.findViewById(R.id.bookCommentLabel);
        separatorView = view.findViewById(R.id.sep);
        descText = (TextView)view.findViewById(R.id.descText);
        descTipText = (TextView) view.findViewById(R.id.descText_tip);
        statScoresView = (StatScoresView)view.findViewById(R.id.scoresView);
        
        mainImage = (ImageView) view.findViewById(R.id.mainImage);
        titleText = (TextView) view.findViewById(R.id.titleText);
        authorText = (TextView) view.findViewById(R.id.authorText);
        sizeText = (TextView) view.findViewById(R.id.sizeText);
        saveInfoText = (TextView) view.findViewById(R.id.saveInfo);
        categoryText = (TextView) view.findViewById(R.id.categoryText);
        hardLevelText = (TextView) view.findViewById(R.id.hardLevelText);
        readBtn = findViewById(R.id.readBtn);
        readBtn.setOnClickListener(new BookDetailReadClickListener(this));
        saveBookIcon = (ImageView) findViewById(R.id.saveBookIcon);
        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new AddBookshelfClickListener(this));
        return view;
    }
    
	/**
	 * The order matters: the content view comes first because inflateHeader and refreshShelfState
	 * use views from it, and saveText must be found before refreshShelfState runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_detail);
		progressDialog = new ProgressDialog(this);
		readText = (TextView) findViewById(R.id.readText);
		saveText = (TextView) findViewById(R.id.saveText);
		listView = (ListView) findViewById(R.id.listView);
		// header
		View header = inflateHeader(listView);
		footerView = inflateFooter(listView);
		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		listView.addHeaderView(header);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		commentAdapter = new CommentAdapter<Comment>(this, comments);
		listView.setAdapter(commentAdapter);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.bar_main_focus,
				R.color.bar_main_focus, R.color.bar_main_focus,
				R.color.bar_main_focus);
		findViewById(R.id.writeBtn).setOnClickListener(new ShareBookClickListener(this));
		footerView.setOnClickListener(new OtherBookActionClickListener(this));
		View divider = findViewById(R.id.title_dividerline);
		// The title divider is shown only below API 21 (Lollipop).
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			divider.setVisibility(View.VISIBLE);
		} else {
			// for Android 5.0, no divider line.
			divider.setVisibility(View.GONE);
		}
		// Shows zero scores with an empty caption until bindBookInfo supplies the real values.
		statScoresView.setScores(0, "");
		// Uses only the intent's Book, so the title, cover and shelf state appear before any
		// network data arrives.
		refreshShelfState();
		sInstance = this;
	}

    /**
     * Exits early if a request is already running or there is no book. The early exit also turns
     * the spinner off, so a pull that ends here does not leave it showing.
     */
    private void loadHotComments() {
        if (hotCommentsLoading || book == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        hotCommentsLoading = true;
        refreshLayout.setRefreshing(true);
        // The numeric book id is sent as a string, with "book" as the comment target type.
        CommentDataMan.getDataMan().pullHotComments(String.valueOf(book.getId()), "book", new CommentLoadCallback(this));
    }
    
    /**
     * Does nothing when the dialog is already showing, so a second call keeps the first message.
     */
    private void showProgress(String text) {
        if (progressDialog == null || progressDialog.isShowing()) return;
        progressDialog.setMessage(text);
        progressDialog.show();
    }
    
    /**
     * Does nothing when the dialog is not showing.
     */
    final void dismissProgress() {
        if (progressDialog == null || !progressDialog.isShowing()) return;
        progressDialog.dismiss();
    }
    
    public static BookDetailActivity getInstance() {
        return sInstance;
    }
    
    /**
     * Uses recreate on API 11 and above. Otherwise it finishes, which clears sInstance, and opens
     * the detail screen again through IntentNavigator.
     */
    public void recreateActivity() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            recreate();
        } else {
            // fallback to old version.
            finish();
            IntentNavigator.openBookDetail(this);
        }
    }
    
    @Override
    public void finish() {
		super.finish();
		// Cleared as soon as finishing starts, not on destroy, so getInstance returns null for an
		// activity that is closing.
		sInstance = null;
    }
    
    /**
     * Each field is written only when its value is present, so text from the intent's Book stays
     * in place if the loaded copy lacks it. Labels are joined to values with three spaces.
     */
    public void bindBookInfo() {
        if (book == null || book.getId() == null) return;
        if (!TextUtils.isEmpty(book.getTitle())) {
            titleText.setText(book.getTitle());
        }
        if (!TextUtils.isEmpty(book.getAuthor())) {
            authorText.setText(authorPrefix + "   " + book.getAuthor());
        }
        if (!TextUtils.isEmpty(book.getDescription())) {
            descTipText.setVisibility(View.VISIBLE);
            Typeface typeface = SwApplication.getInstance().getGeorgiaTypeface();
            descText.setTypeface(typeface);
            descText.setText(book.getDescription());
        } else {
            descTipText.setVisibility(View.GONE);
            descText.setText(emptyDescText);
        }
        if (book.getCollectCount() != null) {
            saveInfoText.setText(favorLabel + "   " + book.getCollectCount() + " " + "人");
        }
        if (!TextUtils.isEmpty(book.getShowType())) {
            categoryText.setText(categoryLabel + "   " + book.getShowType());
            categoryText.setVisibility(View.VISIBLE);
        } else {
        	categoryText.setVisibility(View.GONE);
        }
        // The difficulty line joins the level and the word count. With level "B1" and count 0 it
        // is label + "   B1". With an empty level and count 1200 it is "   1200 词" alone. If both
        // are missing, the line is hidden.
        String hardLevel = "";
        if (!TextUtils.isEmpty(book.getShowLevel()) && book.getShowLevel() != null) {
            hardLevel = hardLevelLabel + "   " + book.getShowLevel();
        }
        if (book.getWordCount() != null && book.getWordCount() > 0) {
            hardLevel += "   " + book.getWordCount() + " 词";
        }
        if (!TextUtils.isEmpty(hardLevel)) {
        	hardLevelText.setText(hardLevel);
        	hardLevelText.setVisibility(View.VISIBLE);
        } else {
        	hardLevelText.setVisibility(View.GONE);
        }
        
        // The size row is hidden when toBookSizeStr returns null or "".
        if (TextUtils.isEmpty(book.toBookSizeStr())) {
            sizeText.setVisibility(View.GONE);
        } else {
            sizeText.setText(sizeLabel + "   " + book.toBookSizeStr());
            sizeText.setVisibility(View.VISIBLE);
        }
        // set score bar
        statScoresView.setScores(book.toSimpleScores(), book.getCommentCount() + "人点评");
    }
    
    /**
     * Replaces the current book with the cached object, which has the same id, and binds it.
     * Returns false, leaving book unchanged, when there is no id or no cache entry.
     */
    private boolean loadCachedBook() {
        if (book == null || book.getId() == null) return false;
        Book cache = BookDataMan.getBookDataMan().getCacheBook(book.getId());
        if (cache != null) {
            book = cache;
            bindBookInfo();
            return true;
        }
        return false;
    }
    
    /**
     * The progress dialog appears only when nothing was cached. The network pull is always sent,
     * so cached data is later refreshed by the callback.
     */
    public void loadBook() {
        if (book == null || book.getId() == null) return;
        if (!loadCachedBook()) {
            showProgress("正在获取图书信息");
        }
        BookDataMan.getBookDataMan().pullBookByBookId(book.getId(), new BookDetailLoadCallback(this));
    }
        
    public void refreshShelfState() {
        // The description is cleared even when book is null, so no earlier text stays visible.
        descText.setText("");
        if (book == null) return;

        titleText.setText(book.getTitle());
        ImageLoader2.displayImage(mainImage, book.getMainImage());
        // The shelf button's icon, label and colour follow whether AppDataStore has this book id
        // as a favorite.
        if (! AppDataStore.getInstance().hasFavoriteBook(book.getId())) {
            saveBookIcon.setBackgroundResource(R.drawable.btn_addbook);
            saveText.setText(R.string.add_to_bookshelf);
            saveText.setTextColor(Color.parseColor("#ff888888"));
        } else {
            saveBookIcon.setBackgroundResource(R.drawable.btn_addbook_on);
            saveText.setText(R.string.added_to_bookshelf);
            saveText.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
        // The flag is cleared before loading, so a comment change made while this screen is open
        // triggers another reload on the next resume.
        if (pendingLoad || CommentDataMan.COMMENT_CHANGE) {
            CommentDataMan.COMMENT_CHANGE = false;
            pageIndex = 0;
            pendingLoad = false;
            loadHotComments();
        	loadBook();
        }
	}

	@Override
	public void onRefresh() {
        pageIndex = 0;
        loadBook();
        loadHotComments();
	}
	
}
