/*
 * Screen where the user picks files to return to the calling screen. An optional
 * UploadFileWebResponseModel extra supplies the callback, order and case identifiers, the names of
 * files already uploaded, and the text type. It opens in picture mode, with fileType "0" and
 * folders from FolderLoader. The menu popup switches to document mode ("2"), which queries
 * MediaStore on a background thread and passes the results to the main thread through the handler.
 * The adapter's listener keeps selectedFiles, the total-size label and the send button in step.
 * Send returns the selection and the identifiers with result code 1, then finishes.
 */
package com.telrirex.work.filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.utils.Logger;
import com.telrirex.core.utils.ThreadUtils;
import com.telrirex.work.R;
import com.telrirex.work.dialog.HomeAddPopup;
import com.telrirex.work.model.UploadFileWebResponseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilePickerActivity extends BaseActivity implements View.OnClickListener {

    private ExpandableItemAdapter adapter;
    /**
     * This is the same list instance that backs the adapter, so it is changed in place and the
     * adapter is then notified.
     */
    private ArrayList<MultiItemEntity> displayItems = new ArrayList<>();
    /**
     * Filled on a background thread in document mode and read on the main thread by the handler.
     */
    private List<PickerFileInfo> allFiles = new ArrayList<>();
    private ArrayList<PickerFileInfo> selectedFiles = new ArrayList<>();
    /**
     * Both must be found before resetSelection writes to them.
     */
    private TextView allSizeText, sendText;
    private String callBack;
    // 0 图片 2 常规文件
    private String fileType = "0";
    private String orderNo, caseNo, caseType,textType;
    private List<String> existFiles = new ArrayList<>();//类似照片已存在的文件
    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_file_picker);
    }

    @Override
    public void afterInitView() {
        // Without this extra every identifier stays null and existFiles keeps its empty list.
        UploadFileWebResponseModel model = getIntent().getParcelableExtra("model");
        if (model != null) {
            callBack = model.getCallBack();
            orderNo = model.getOrderNo();
            caseNo = model.getCaseNo();
            existFiles=model.getExistFiles();
            caseType=model.getCaseType();
            textType=model.getTextType();
        }
        setPageTitle("");
        initViews();
        // initViews must run first, because resetSelection uses allSizeText and sendText, which
        // initViews looks up.
        resetSelection();
    }

    /**
     * Clears the selection and both lists, resets the labels and disables send. It does not notify
     * the adapter; the loader that runs next does.
     */
    private void resetSelection() {
        selectedFiles.clear();
        displayItems.clear();
        allFiles.clear();
        allSizeText.setText(getString(R.string.file_picker_size, ""));
        sendText.setText(getString(R.string.file_picker_send, "0"));
        sendText.setBackgroundResource(R.drawable.shape_orderstate_cancel);
        sendText.setTextColor(getResources().getColor(R.color.white));
        sendText.setEnabled(false);
    }

    private void initViews() {
        RecyclerView fileView = findViewById(R.id.picker_file);
        // The mode menu is shown only when textType is null or empty.
        if (TextUtils.isEmpty(textType)){
            mTvMenu.setVisibility(View.VISIBLE);
        }else {
            mTvMenu.setVisibility(View.GONE);
        }
        mTvMenu.setText("");
        allSizeText = findViewById(R.id.tv_all_size);
        sendText = findViewById(R.id.tv_send);
        sendText.setOnClickListener(this);
        mTvMenu.setOnClickListener(this);
        fileView.setLayoutManager(new LinearLayoutManager(this));
        // photoMode true matches the picture mode that loadRecentFiles starts in.
        adapter = new ExpandableItemAdapter(displayItems, true, existFiles);
        fileView.setAdapter(adapter);
        adapter.setOnFileSelectedListener(new ExpandableItemAdapter.OnFileSelectedListener() {
            @Override
            public void onSelectionChanged(boolean selected, PickerFileInfo file) {
                // remove works by identity, because PickerFileInfo does not override equals, so
                // the same instance the adapter reported is removed.
                if (selected) {
                    selectedFiles.add(file);
                } else {
                    selectedFiles.remove(file);
                }
                if (selectedFiles.size() == 0) {
                    allSizeText.setText(getString(R.string.file_picker_size, ""));
                    sendText.setBackgroundResource(R.drawable.shape_orderstate_cancel);
                    sendText.setTextColor(getResources().getColor(R.color.white));
                    sendText.setEnabled(false);
                } else {
                    // Sums the selected sizes as a long; for example, 1024 and 2048 give 3072,
                    // which is passed to formatSize.
                    long size = 0;
                    for (int i = 0; i < selectedFiles.size(); i++) {
                        size += selectedFiles.get(i).getSize();
                    }
                    allSizeText.setText(getString(R.string.file_picker_size, FileUtils.formatSize(size)));
                    sendText.setBackgroundResource(R.drawable.shape_arrive_bourn_working);
                    sendText.setTextColor(getResources().getColor(R.color.white));
                    sendText.setEnabled(true);
                }
                // The count label is updated in both branches, including back to "0" when the last
                // file is deselected.
                sendText.setText(getString(R.string.file_picker_send, String.valueOf(selectedFiles.size())));
            }
        });
        loadRecentFiles();
    }

    /**
     * Builds a stream recursively: a directory flat-maps the listFiles results of its children,
     * and a plain file is emitted only if it exists, is readable and passes the suffix check.
     */
    public static Observable<File> listFiles(File directory) {
        if (directory.isDirectory()) {
            Logger.log("", "文件路径：：：" + directory.getAbsolutePath());
            return Observable.fromArray(directory.listFiles()).flatMap(new Function<File, ObservableSource<File>>() {
                @Override
                public ObservableSource<File> apply(File file) throws Exception {
                    return listFiles(file);
                }
            });
        } else {
            return Observable.just(directory).filter(new Predicate<File>() {
                @Override
                public boolean test(File file) throws Exception {
                    return file.exists() && file.canRead() && FileUtils.endsWithAny(file.getAbsolutePath(), new String[]{});
                }
            });
        }
    }

    private void loadRecentFiles() {
        fileType = "0";
        // Each loaded folder becomes one header with its files as sub-items. Headers are appended
        // to displayItems, so this relies on resetSelection having cleared the list first.
        new FolderLoader(this, 1).loadFolders(new FolderLoader.FolderLoadListener() {
            @Override
            public void onFoldersLoaded(List<FolderInfo> folders) {
                for (int i = 0; i < folders.size(); i++) {
                    FolderHeaderItem header = new FolderHeaderItem(folders.get(i).getName());
                    for (int j = 0; j < folders.get(i).getFiles().size(); j++) {
                        header.addSubItem(folders.get(i).getFiles().get(j));
                    }
                    displayItems.add(header);
                }
                adapter.setPhotoMode(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on that
     * thread even though loadAllFiles sends from a background thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by loadAllFiles once the query has finished. Each file goes to the first
                // header whose check matches it, and a file that matches none is not shown.
                case 1:
                    FolderHeaderItem wordHeader = new FolderHeaderItem("WORD");
                    FolderHeaderItem excelHeader = new FolderHeaderItem("EXCEL");
                    FolderHeaderItem pdfHeader = new FolderHeaderItem("PDF");
                    FolderHeaderItem otherHeader = new FolderHeaderItem("");
                    FolderHeaderItem txtHeader = new FolderHeaderItem("TXT");
                    for (int i = 0; i < allFiles.size(); i++) {
                        if (FileUtils.endsWithAny(allFiles.get(i).getPath(), new String[]{})) {
                            wordHeader.addSubItem(allFiles.get(i));
                        } else if (FileUtils.endsWithAny(allFiles.get(i).getPath(), new String[]{})) {
                            excelHeader.addSubItem(allFiles.get(i));
                        } else if (FileUtils.endsWithAny(allFiles.get(i).getPath(), new String[]{})) {
                            pdfHeader.addSubItem(allFiles.get(i));
                        } else if (FileUtils.endsWithAny(allFiles.get(i).getPath(), new String[]{})) {
                            otherHeader.addSubItem(allFiles.get(i));
                        }  else if (FileUtils.endsWithAny(allFiles.get(i).getPath(), new String[]{})) {
                            txtHeader.addSubItem(allFiles.get(i));
                        }
                    }
                    // The header order is fixed, and empty headers are still added, showing a
                    // count of 0.
                    displayItems.add(wordHeader);
                    displayItems.add(excelHeader);
                    displayItems.add(pdfHeader);
                    displayItems.add(otherHeader);
                    displayItems.add(txtHeader);
                    // Hands over the same list and switches off photo mode before notifying, so
                    // every row is rebound with file-type icons.
                    adapter.setNewData(displayItems);
                    adapter.setPhotoMode(false);
                    adapter.notifyDataSetChanged();
                    break;
            }
            // Returning false lets the Handler fall back to its own handleMessage, which does
            // nothing for this plain Handler.
            return false;
        }
    });

    /**
     * Clears the lists and sets fileType to "2" on the main thread before the background query
     * starts.
     */
    private void loadAllFiles() {
        displayItems.clear();
        allFiles.clear();
        fileType = "2";
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(MediaStore.Files.getContentUri("external"));
                List<PickerFileInfo> fileInfoList = FileUtils.queryMediaFiles(FilePickerActivity.this, uris);
                // The message is sent after addAll, so the handler reads allFiles only once it has
                // been filled.
                allFiles.addAll(fileInfoList);
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            Intent intent = new Intent();
            // fileType tells the caller which mode the selection came from: "0" for pictures, "2"
            // for documents.
            intent.putExtra("fileList", selectedFiles);
            intent.putExtra("fileType", fileType);
            intent.putExtra("caseType", caseType);
            intent.putExtra("caseNo", caseNo);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("callBack", callBack);
            // Result code 1 together with the selection and every identifier received at launch.
            setResult(1, intent);
            finish();
        } else if (v.getId() == R.id.tvMenu) {
            // Flag "2" leaves only the picture and document entries visible; HomeAddPopup sets no
            // listener on them, so they are wired here.
            final HomeAddPopup popup = new HomeAddPopup(this, "2");
            popup.docText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    // The selection is reset before switching modes; for example, if 2 pictures
                    // were selected, the send count drops back to 0.
                    resetSelection();
                    loadAllFiles();
                }
            });
            popup.picText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    resetSelection();
                    loadRecentFiles();
                }
            });
            popup.show(mTvMenu);
        }
    }
}
