/*
 * Shows local book files that were scanned or picked, and lets the user select them for import.
 * onResume reloads the path list from a JSON preference into localBookPaths. LocalFileAdapter
 * shares that list and reports selections back through onSelectionChanged, which swaps the scan
 * button for the import bar. scanDirectory walks the file tree and appends matching directories
 * and files to scanResults, counting entries in fileCount. openFilePicker and onActivityResult add
 * one picked file to the front of the list, and onStop hands each selected path to LocalBookMgr.
 */
package com.youdao.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.data.SuperDataMan;
import com.youdao.sw.data.SystemDataMan;
import com.youdao.sw.translate.GsonProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BaseFragment extends BaseFragment2 implements LocalFileAdapter.OnSelectionChangedListener {

    private ListView fileListView;
    private Button loadToShelfButton;

    private final static int REQUEST_PICK_FILE = 1;
    private Button shelfButton;
    RelativeLayout scanFileLayout;
    LocalFileAdapter adapter;
    boolean scanned;
    Button scanButton;
    LinearLayout emptyLayout;
    /**
     * The adapter is built on this same list object, so paths added or cleared here show up after
     * adapter.refresh().
     */
    List<String> localBookPaths = new ArrayList<String>();
    /**
     * Filled by scanDirectory: each directory path with a trailing slash is added once, just
     * before the first file found in it, and each later file from that directory is appended after
     * it.
     */
    List<String> scanResults = new ArrayList<String>();
    /**
     * Replaced, not copied, by the list passed to onSelectionChanged, so it reflects whatever the
     * adapter holds.
     */
    List<String> selectedPaths = new ArrayList<String>();
    Timer timer = new Timer();
    boolean selectionMode;
    private TextView emptyHintText;
    private int selectedCount = 0;
    int fileCount = 0;
    int scanCount = 0;
    TextView scanCountsText;
    Handler handler = new ScanHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_local_book, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v){
        emptyLayout = (LinearLayout) v.findViewById(R.id.emptyLL);
        emptyHintText = (TextView) v.findViewById(R.id.emptyHintText);
        // Chooses the empty-hint color from the day/night setting; the value 1 selects the first
        // color resource.
        if(SystemDataMan.getSystemDataMan().getDayNight()== 1){
            emptyHintText.setTextColor(getResources().getColor(R.color.day_hint_text_color_night));
        }else{
            emptyHintText.setTextColor(getResources().getColor(R.color.day_theme_login_user_text_night));
        }
        scanCountsText = (TextView) v.findViewById(R.id.scanCountsText);
        scanFileLayout = (RelativeLayout) v.findViewById(R.id.scanFileRL);
        loadToShelfButton = (Button) v.findViewById(R.id.btn_loadtoshelf);
        loadToShelfButton.setOnClickListener(new FileSelectClickListener(this));
        scanButton = (Button) v.findViewById(R.id.btn_scanFile);
        scanButton.setOnClickListener(new SyncStartClickListener(this));
        fileListView = (ListView) v.findViewById(R.id.fileList);
        adapter = new LocalFileAdapter(getActivity(),localBookPaths,this);
        fileListView.setAdapter(adapter);
    }




    /**
     * Recurses depth first into subdirectories, so scanResults keeps traversal order. A missing or
     * unreadable directory contributes nothing.
     */
    public void scanDirectory(String directoryName, boolean recursive) {
        File f = new File(directoryName);

        File[] files = f.listFiles();
        // unreadable or missing directories yield no listing
        if (files == null) {
            return;
        }

        // Counts every entry listed, files and directories alike, before any filtering.
        fileCount += files.length;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];

            if (file.isFile()) {
                // Files of 10240 bytes or less are skipped, so a 10240-byte file is not listed but
                // a 10241-byte file can be.
                if (file.length() > 10240) {
                    String _path = file.getPath();
                    // Files under a path containing "youdao/sw" (case-insensitive) are excluded
                    // even if they have a book extension.
                    if(!_path.toLowerCase().contains("youdao/sw")&&isBookFile(file)){
                        int index = _path.lastIndexOf("/");
                        // For "/sdcard/a/b.txt", index points at the last slash and "/sdcard/a/"
                        // is the directory key checked here.
                        if(!scanResults.contains(file.getPath().substring(0, index + 1))){
                            scanResults.add(file.getPath().substring(0, index + 1));
                            scanResults.add(file.getPath());
                        }else{
                            scanResults.add(file.getPath());
                        }
                    }
                }
                if (!recursive) {
                    continue;
                }
            } else if (file.isDirectory() && (file.getPath().indexOf("/.") == -1)) {
                scanDirectory(file.getPath(), recursive);
            }
        }
    }

    //扫描本地图书确认弹框
    void showImportDialog(final List<String> selectedPath) {
       // The dialog's open and close actions are handled by ImportConfirmListener, which receives
       // the selected paths, and by PullFlagCallback.
       com.youdao.sw.view.TitleSubtitleDialog dialog = new com.youdao.sw.view.TitleSubtitleDialog(getActivity(),"导入本地图书","确定导入选中的图书吗？");
       dialog.setOpenListener(new ImportConfirmListener(this,selectedPath));
       dialog.setCloseListener(new PullFlagCallback(this));
       dialog.show();
    }

    /**
     * The extension check is case-insensitive, so "Novel.EPUB" matches. A file that does not exist
     * always gives false.
     */
    public boolean isBookFile(File file) {
        boolean result = false;
        String fileName;
        if (file.exists()) {
            fileName = file.getName().toLowerCase();
            if (fileName.endsWith(".txt") || fileName.endsWith(".epub")
                    || fileName.endsWith(".html") || fileName.endsWith(".htm")) {
                result = true;
            }
        }
        return result;
    }

    public void openFilePicker() {
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.setType("*/*");
        target.addCategory(Intent.CATEGORY_OPENABLE);

        // Any exception from the launch, such as no app handling the content request, is caught
        // and turned into a toast instead of a crash.
        try {
            startActivityForResult(target, REQUEST_PICK_FILE);
        } catch (Exception e) {

            Toast.makeText(getActivity(),
                        "没有正确打开文件管理器", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are only logged and leave the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            Log.d("sp","onActivityResult() error, resultCode: " + resultCode);
        } else if (requestCode == REQUEST_PICK_FILE) {
            Uri uri = data.getData();
            // Duplicates are detected by the URI's path string, so the same file reached through a
            // different URI would not match.
            if(localBookPaths.contains(uri.getPath())){
                Toast.makeText(getActivity(),"该文件已经存在",Toast.LENGTH_LONG).show();
            }else {
                // New picks go to index 0 so the latest file appears first.
                localBookPaths.add(0,uri.getPath());
            }
            adapter.refresh();
            Log.d("sp","------->"+uri.getPath());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        localBookPaths.clear();
        // An unset preference falls back to "[]", which parses to an empty list and shows the
        // empty layout.
        String json = SuperDataMan.getPref("recent_scan_local_book", "[]");
        List<String> localBooks = GsonProvider.getInstance().getGson().fromJson(json, List.class);
        // The list was cleared above, so on this branch the adapter keeps showing an empty list.
        if(localBooks == null|| localBooks.isEmpty()){
            adapter.setSelectMode(false);
            emptyLayout.setVisibility(View.VISIBLE);
            return ;
        }else{
            emptyLayout.setVisibility(View.GONE);
            adapter.setSelectMode(true);
            localBookPaths.addAll(localBooks);
            adapter.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("sp","onStop");
        // Each selected path is passed to toggleLocalBookPath once when the fragment stops.
        if(selectedPaths.isEmpty()){
            return ;
        }
        for(String path : selectedPaths){
            LocalBookMgr.getLocalBookMgr().toggleLocalBookPath(path);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onSelectionChanged(int count, List<String> list) {
        selectedCount = count;
        // Keeps the adapter's list reference, so later changes the adapter makes to it are visible
        // here.
        selectedPaths = list;
        scanButton.setVisibility(View.GONE);
        scanFileLayout.setVisibility(View.VISIBLE);
        adapter.setSelectMode(false);
        selectionMode = true;
        // The import button shows the selection count, e.g. count 3 gives "导入图书(3)".
        loadToShelfButton.setText("导入图书("+count+")");
    }
}
