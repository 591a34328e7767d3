/*
 * Lets the user browse external storage and pick book files to import. Browsing starts at the
 * storage root, and each folder shown is filtered to subfolders and .txt, .epub, .html or .htm
 * files. Every folder gets a freshly built list adapter. The adapter reports selections through
 * onSelectionChanged, and the import button then asks for confirmation through
 * ImportConfirmListener, which imports the paths and closes the activity. Selected paths are also
 * passed to LocalBookMgr.toggleLocalBookPath whenever a folder is shown, on reset and on stop.
 */
package com.youdao.news;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.sw.data.LocalBookMgr;
import com.youdao.sw.view.TitleSubtitleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalDirectoryFragment extends BaseFragment2 implements FileListAdapter.OnSelectionChangedListener {
    private ListView fileList;
    private FileListAdapter<String> fileAdapter;
    private TextView pathText;
    private Button loadButton;
    private RelativeLayout scanFileLayout;
    private String fileNameKey = "fileName";
    /**
     * Visible entries of the folder on screen, in adapter order; item clicks index into this list.
     */
    List<File> files;
    /**
     * Parent folders pushed on each folder tap, exposed through getBrowsedPaths.
     */
    List<String> browsedPaths = new ArrayList<String>();
    /**
     * Replaced rather than filled: onSelectionChanged stores the adapter's own list here.
     */
    List<String> selectedPaths = new ArrayList<String>();
    private int selectedCount = 0;
    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_directory_list,
                container, false);
        initViews(view);
        // Must follow initViews, because showFiles writes to pathText and fileList.
        loadExternalStorage();
        return view;
    }

    private void initViews(View view) {
        scanFileLayout = (RelativeLayout) view.findViewById(R.id.scanFileRL);
        pathText = (TextView) view.findViewById(R.id.externalStorageDirectory);
        loadButton = (Button) view.findViewById(R.id.btn_loadtoshelf);
        loadButton.setOnClickListener(new LoadButtonClickListener(this));
        fileList = (ListView) view.findViewById(R.id.fileList);
        fileList.setOnItemClickListener(new FileItemClickListener2(this));
    }

    /**
     * Only shows the dialog; the import runs when the dialog's open action calls
     * ImportConfirmListener.onAction.
     */
    void confirmImport(List<String> selectedPaths) {
        TitleSubtitleDialog confirmDialog = new TitleSubtitleDialog(getActivity(),
                "导入本地图书", "确定导入选中的图书吗？");
        confirmDialog.setOpenListener(new ImportConfirmListener(this, selectedPaths));
        confirmDialog.show();
    }

    public List<String> getBrowsedPaths() {
        return this.browsedPaths;
    }

    private void loadExternalStorage() {
        File rootFile = Environment.getExternalStorageDirectory();
        File[] rootFiles = rootFile.listFiles();
        showFiles(rootFiles);
    }

    public void showFiles(File[] files) {
        // listFiles() returns null for directories that cannot be read
        if (files == null) {
            files = new File[0];
        }
        // The label changes only when there is at least one entry, so an empty or unreadable
        // folder keeps the previous path text.
        if (files.length > 0) {
            String parentPath = files[0].getParent();
            // Each slash becomes a separator, so /sdcard/Books is shown as "  >  sdcard  >
            // Books".
            pathText.setText(parentPath.replace("/", "  >  "));
        }
        this.files = new ArrayList<File>();
        for (File file : files) {
            if (isVisibleFile(file)) {
                this.files.add(file);
            }
        }
        // Runs before the new adapter is built, so every folder shown passes each selected path
        // through toggleLocalBookPath once more.
        toggleSelectedPaths();
        // The adapter is given this fragment as its selection listener.
        fileAdapter = new FileListAdapter<String>(getActivity(),
                toPathList(this.files), this);
        fileList.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();
    }

    private boolean isVisibleFile(File file) {
        return file.isDirectory() || isBookFile(file);
    }

    /**
     * Compares lower-cased names, so BOOK.TXT counts as a book; a file that does not exist never
     * does.
     */
    public boolean isBookFile(File file) {
        if (file.exists()) {
            String fileName = file.getName().toLowerCase();
            if (fileName.endsWith(".txt") || fileName.endsWith(".epub")
                    || fileName.endsWith(".html") || fileName.endsWith(".htm")) {
                return true;
            }
        }
        return false;
    }

    private List<String> toPathList(List<File> files) {
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < files.size(); i++) {
            paths.add(files.get(i).getPath());
        }
        return paths;
    }

    private void toggleSelectedPaths() {
        if (selectedPaths.isEmpty()) {
            return;
        }
        for (String path : selectedPaths) {
            LocalBookMgr.getLocalBookMgr().toggleLocalBookPath(path);
        }
    }

    /**
     * Toggles each selected path once more, empties the selection and sets the button label back
     * to a count of 0.
     */
    public void resetSelection() {
        if (!selectedPaths.isEmpty()) {
            for (String path : selectedPaths) {
                LocalBookMgr.getLocalBookMgr().toggleLocalBookPath(path);
            }
        }
        selectedPaths.clear();
        selectedCount = 0;
        loadButton.setText("导入图书(" + selectedCount + ")");
    }

    /**
     * Imports the books still selected when the screen is closed, without asking first.
     */
    public void submit() {
        if (!selectedPaths.isEmpty()) {
            new ImportConfirmListener(this, selectedPaths).onAction();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The selection list itself is kept; only toggleLocalBookPath is called for each path.
        if (selectedPaths.isEmpty()) {
            return;
        }
        for (String path : selectedPaths) {
            LocalBookMgr.getLocalBookMgr().toggleLocalBookPath(path);
        }
    }

    /**
     * Called by the adapter with its count and list. It also turns the adapter's editable mode
     * off, and the button shows the count, e.g. two picks give 导入图书(2).
     */
    @Override
    public void onSelectionChanged(int selectedCount, List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        this.selectedCount = selectedCount;
        this.fileAdapter.setEditable(false);
        loadButton.setText("导入图书(" + selectedCount + ")");
    }
}
