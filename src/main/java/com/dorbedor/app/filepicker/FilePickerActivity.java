/*
 * Lets the user pick files, either from image folders (the default) or from documents found
 * through MediaStore grouped under WORD, EXCEL, PDF, PPT and TXT headers. The selection goes back
 * to the caller. onCreate reads request fields from a parcelable model, then initViews creates the
 * adapter over the shared items list and starts the folder load. The type popup clears everything
 * through resetSelection and reloads with loadFolders or scanFiles. scanFiles fills allFiles on a
 * background thread and posts message 1 to the handler, which builds the headers. Send returns
 * selectedFiles plus the request fields with result code 1.
 */
package com.dorbedor.app.filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.model.response.UploadFileWebResponseModel;
import com.dorbedor.app.popup.HomePopup;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ThreadUtils;

import rx.Observable;
import rx.functions.Func1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择的Activity
 */
public class FilePickerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shares the items list by reference, so changing items and calling notifyDataSetChanged is
     * enough to refresh it.
     */
    private ExpandableItemAdapter adapter;
    //    所有文件显示
    private ArrayList<MultiItemEntity> items = new ArrayList<>();
    //    所有文件列表
    private List<PickerFileInfo> allFiles = new ArrayList<PickerFileInfo>();
    //    已选文件列表
    private ArrayList<PickerFileInfo> selectedFiles = new ArrayList<PickerFileInfo>();

    //    显示文件大小控件
    private TextView sizeText;
    //    右上角文件类型选择控件
    private TextView typeFilterText;
    //    发送按钮
    private TextView sendButton;
    //    选择文件类型
    private String fileType = "0";

    //    传递参数
    private String callBack;
    /**
     * These request fields are not used for loading; they are copied unchanged into the result
     * intent on send.
     */
    private String orderNo;
    private String caseNo;
    private String caseType;
    private String textType;
    private String fileTag;
    /**
     * Replaced by the model's list when a model is present; the adapter keeps whichever reference
     * exists when initViews runs.
     */
    private List<String> existFiles = new ArrayList<>();//已经存在的文件列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);

//        得到Intent传递的数据
        Intent intent = getIntent();
        UploadFileWebResponseModel responseModel = intent.getParcelableExtra("model");
        LogUtils.logVerbose("zhangsan   " + responseModel);
        // This block must run before initViews, which reads textType for the filter button and
        // gives existFiles to the adapter.
        if (responseModel != null) {
            callBack = responseModel.getCallBack();
            orderNo = responseModel.getOrderNo();
            caseNo = responseModel.getCaseNo();
            existFiles = responseModel.getExistFiles();
            caseType = responseModel.getCaseType();
            textType = responseModel.getTextType();
            fileTag = responseModel.getFileTag();
        }
        initTitleBar("选择文件");

//      初始化布局
        initViews();
//        重置选择按钮
        resetSelection();
    }

    //    重置选择
    private void resetSelection() {
//        将列表集合文件全部清空
        selectedFiles.clear();
        // items is also cleared because the loaders only append to it; without this, a reload
        // would show old headers next to new ones.
        items.clear();
        allFiles.clear();
        // Uses sizeText and sendButton, which initViews assigns, so resetSelection only works
        // after initViews.
        sizeText.setText(getString(R.string.file_picker_size, "0B"));
        sendButton.setText(getString(R.string.file_picker_send, "0"));
        sendButton.setBackgroundResource(R.drawable.shape_orderstate_cancel);
        sendButton.setTextColor(getResources().getColor(R.color.white));
        sendButton.setEnabled(false);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.picker_file);
        TextView title = (TextView) findViewById(R.id.titleText);
        typeFilterText = (TextView) findViewById(R.id.rightText);
        // The type filter is offered only when the caller sent no textType.
        if (TextUtils.isEmpty(textType)) {
            typeFilterText.setVisibility(View.VISIBLE);
        } else {
            typeFilterText.setVisibility(View.GONE);
        }
        typeFilterText.setText("文件类型");
        sizeText = (TextView) findViewById(R.id.tv_all_size);
        sendButton = (TextView) findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);
        typeFilterText.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts in photo mode to match the initial loadFolders call. The true argument also fixes
        // the file row layout for the life of the adapter.
        adapter = new ExpandableItemAdapter(items, true, existFiles);
        recyclerView.setAdapter(adapter);
//        Adapter点击事件回调
        adapter.setOnItemCheckedListener(new ExpandableItemAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(boolean isCecked, PickerFileInfo file) {
                if (isCecked) {
                    // PickerFileInfo declares no equals, so remove matches the exact instance that
                    // the adapter passes back.
                    selectedFiles.add(file);
                } else {
                    selectedFiles.remove(file);
                }

                if (selectedFiles.size() == 0) {
                    sizeText.setText(getString(R.string.file_picker_size, "0B"));
                    sendButton.setBackgroundResource(R.drawable.shape_orderstate_cancel);
                    sendButton.setTextColor(getResources().getColor(R.color.white));
                    sendButton.setEnabled(false);
                } else {
                    // The total is recomputed from the whole selection on each change, e.g. files
                    // of 1024 and 2048 bytes give 3072 for formatFileSize.
                    long size = 0;
                    for (int i = 0; i < selectedFiles.size(); i++) {
                        size += selectedFiles.get(i).getFileSize();
                    }
                    sizeText.setText(getString(R.string.file_picker_size, FilePickerUtils.formatFileSize(size)));
                    sendButton.setBackgroundResource(R.drawable.shape_arrive_bourn_working);
                    sendButton.setTextColor(getResources().getColor(R.color.white));
                    sendButton.setEnabled(true);
                }
                // The count label is refreshed in both branches, including 0 after the last file
                // is deselected.
                sendButton.setText(getString(R.string.file_picker_send, String.valueOf(selectedFiles.size())));
            }
        });
        loadFolders();
    }

    /**
     * Walks the tree lazily: a directory flattens the streams of its children recursively, and a
     * plain file emits itself only if the filter accepts it.
     */
    public static Observable<File> listFiles(final File root) {
        if (root.isDirectory()) {
            Log.e("文件路径", "文件路径：：：" + root.getAbsolutePath());
            return Observable.from(root.listFiles()).flatMap(
                    new Func1<File, Observable<File>>() {
                        @Override
                        public Observable<File> call(File file) {
                            return listFiles(file);
                        }
                    });
        } else {
            return Observable.just(root).filter(
                    new Func1<File, Boolean>() {
                        @Override
                        public Boolean call(File file) {
                            // A file passes only if it exists, is readable and its path matches
                            // one of the listed document extensions, the same set the handler
                            // later groups.
                            return root.exists() && root.canRead() && FilePickerUtils.endsWithAny(root.getAbsolutePath(),
                                    new String[]{"doc", "docx", "dot", "xls", "xlsx", "pdf", "ppt", "pptx", "txt"});
                        }
                    });
        }
    }

    /**
     * Created with the constructing thread's looper, so handleMessage runs on the main thread and
     * can touch the views and items.
     */
    private Handler handler = new Handler(
            new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    // Message 1 is posted by scanFiles once allFiles holds the scan results.
                    if (msg.what == 1) {
                        hideProgressDialog();
                        FolderHeaderItem folderWord = new FolderHeaderItem("WORD");
                        FolderHeaderItem folderExcel = new FolderHeaderItem("EXCEL");
                        FolderHeaderItem folderPdf = new FolderHeaderItem("PDF");
                        FolderHeaderItem folderPptx = new FolderHeaderItem("PPT");
                        FolderHeaderItem folderTxt = new FolderHeaderItem("TXT");
                        // Extension groups are tested in this order and a file goes under the
                        // first group that matches, so each file lands in at most one header.
                        for (int i = 0; i < allFiles.size(); i++) {
                            if (FilePickerUtils.endsWithAny(allFiles.get(i).getFilePath(), new String[]{"doc", "docx", "dot"})) {
                                folderWord.addSubItem(allFiles.get(i));
                            } else if (FilePickerUtils.endsWithAny(allFiles.get(i).getFilePath(), new String[]{"xls", "xlsx"})) {
                                folderExcel.addSubItem(allFiles.get(i));
                            } else if (FilePickerUtils.endsWithAny(allFiles.get(i).getFilePath(), new String[]{"pdf"})) {
                                folderPdf.addSubItem(allFiles.get(i));
                            } else if (FilePickerUtils.endsWithAny(allFiles.get(i).getFilePath(), new String[]{"ppt", "pptx"})) {
                                folderPptx.addSubItem(allFiles.get(i));
                            } else if (FilePickerUtils.endsWithAny(allFiles.get(i).getFilePath(), new String[]{"txt"})) {
                                folderTxt.addSubItem(allFiles.get(i));
                            }

                        }
                        // The five headers are added in a fixed order, and all of them are added
                        // even when empty; the adapter shows 0 for those.
                        items.add(folderWord);
                        items.add(folderExcel);
                        items.add(folderPdf);
                        items.add(folderPptx);
                        items.add(folderTxt);

                        adapter.setNewData(items);
                        // Document mode shows type icons and skips highlight toggling; the file
                        // row layout is still the one chosen at construction.
                        adapter.setPhotoMode(false);
                        adapter.notifyDataSetChanged();
                    }
                    // Returning false lets the Handler also run its own handleMessage after this
                    // callback.
                    return false;
                }
            }
    );

    private void loadFolders() {
        showProgressDialog(this, "加载中...");
        // fileType "0" marks the picture source in the result intent; scanFiles sets "2" for
        // documents.
        fileType = "0";
        ImageFolderLoader loader = new ImageFolderLoader(this, 1);
        loader.loadImageFolders(new ImageFolderLoader.FoldersCallback() {

            @Override
            public void onFoldersLoaded(List<FolderInfo> folders) {
                // The callback builds one header per loaded folder and appends the folder's files
                // as that header's children.
                hideProgressDialog();
                for (int i = 0; i < folders.size(); i++) {
                    FolderHeaderItem header = new FolderHeaderItem(folders.get(i).getName());
                    for (int j = 0; j < folders.get(i).getFiles().size(); j++) {
                        header.addSubItem(folders.get(i).getFiles().get(j));
                    }
                    // Appended to the shared list; resetSelection must have cleared it before for
                    // the list to hold only this load.
                    items.add(header);
                }
//                设置适配器为图片列表
                adapter.setPhotoMode(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //    在后台线程扫描文件
    private void scanFiles() {
        // Both lists are cleared here as well, because the handler adds headers to items and the
        // scan adds to allFiles.
        items.clear();
        allFiles.clear();
        fileType = "2";
        showProgressDialog(this, "加载文件中...");
        ThreadUtils.runInBackground(new Runnable() {

            @Override
            public void run() {
                ArrayList<Uri> urls = new ArrayList<Uri>();
                Uri uri = MediaStore.Files.getContentUri("external");
                urls.add(uri);
                // Runs off the main thread; the list is read from the external files content URI.
                List<PickerFileInfo> files = FilePickerUtils.loadFilesFromUris(FilePickerActivity.this, urls);
                // allFiles is filled before the message is sent, so the handler sees the complete
                // list.
                allFiles.addAll(files);
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // selectedFiles holds PickerFileInfo objects, which are Parcelable, so the
                // selection with its checked and highlighted flags travels in the intent.
                Intent intent = new Intent();
                intent.putExtra("fileList", selectedFiles);
                intent.putExtra("fileType", fileType);
                intent.putExtra("caseType", caseType);
                intent.putExtra("caseNo", caseNo);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("callBack", callBack);
                intent.putExtra("fileTag", fileTag);
                // Result code 1 signals a completed selection to the caller.
                setResult(1, intent);
                finish();
                break;
            case R.id.rightText:
//                获取文件类型
                final HomePopup popup = new HomePopup(this, "2");
                popup.docPickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // Selection and lists are reset before either reload so the totals and the
                        // send button start at zero.
                        resetSelection();
                        scanFiles();
                    }
                });
                popup.picPickerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        resetSelection();
                        loadFolders();
                    }
                });
                popup.show(typeFilterText);
                break;
        }
    }


}
