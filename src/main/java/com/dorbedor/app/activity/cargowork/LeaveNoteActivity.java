/*
 * Shows the message board for one order and keeps notes that fail to post so they can be sent
 * again later. On open it asks the server for the current time, which stamps new notes. It then
 * either resends the notes saved in the local LitePal database for this user and order or, if
 * there are none, loads the order's notes from the server. A typed note is posted to the server
 * and shown on success. On failure it is still shown and saved locally so the next opening resends
 * it. Closing the screen always returns LEAVENOTECODE as the result.
 */
package com.dorbedor.app.activity.cargowork;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.adapter.LeaveNoteAdapter;
import com.dorbedor.app.model.LeaveNoteModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.model.dao.LeavenotesDao;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 货车流程
 * 留言板界面
 */
@ContentView(R.layout.leavenote)
public class LeaveNoteActivity extends AppCompatActivity {

    @ViewInject(R.id.titleText)
    TextView titleView;

    @ViewInject(R.id.chatListView)
    private ListView noteListView;

    @ViewInject(R.id.chatEdit)
    private EditText noteInput;

    /**
     * Result code passed to setResult when the screen closes through the back button or the back
     * key.
     */
    public static final int LEAVENOTECODE = 0x3001;
    /**
     * Backing list shared with noteAdapter; it is cleared and appended in place, so the adapter
     * sees changes only after notifyDataSetChanged.
     */
    List<LeaveNoteModel> notes = null;
    LeaveNoteAdapter noteAdapter = null;
    String orderNo = "";
    String caseNo = "";
    /**
     * Filled asynchronously by fetchServerTime and null until its callback runs, so a note sent
     * before then carries a null display time.
     */
    String nowTime;
    /**
     * Notes loaded from the database this session; sendNote checks whether the same object is in
     * here to delete its stored row on success and to avoid saving it a second time.
     */
    private List<LeaveNoteModel> resendNotes = new ArrayList<LeaveNoteModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        x.view().inject(this);
        titleView.setText("留言板");

        notes = new ArrayList<LeaveNoteModel>();
        noteAdapter = new LeaveNoteAdapter(LeaveNoteActivity.this, notes);
        // An empty footer is attached before setAdapter, since ListView footers are added ahead of
        // the adapter.
        LinearLayout footLayout = new LinearLayout(LeaveNoteActivity.this);
        noteListView.addFooterView(footLayout);
        noteListView.setAdapter(noteAdapter);
        // Missing extras become empty strings, so the requests and the database query never
        // receive null.
        orderNo = getIntent().getStringExtra("orderNo") == null ? "" : getIntent().getStringExtra("orderNo");
        caseNo = getIntent().getStringExtra("caseNo") == null ? "" : getIntent().getStringExtra("caseNo");
        // Both paths below are asynchronous HTTP calls, so the time and the note list can arrive
        // in either order.
        fetchServerTime();
        displayStoredNotes();
    }

    /**
     * Resends stored notes, or falls back to a plain server load when nothing is stored.
     */
    private void displayStoredNotes() {
        List<LeaveNoteModel> stored = loadNotesFromDb();
        if (stored == null || stored.size() == 0) {
            fetchNotesFromServer();
            return;
        }

        resendNotes.addAll(stored);
        // Only the last note asks for a reload; with three stored notes, indexes 0 and 1 are sent
        // with false and index 2 with true.
        for (int i = 0; i < stored.size(); i++) {
            if (i == stored.size() - 1) {
                sendNote(stored.get(i), true);
            } else {
                sendNote(stored.get(i), false);
            }
        }
    }

    /**
     * Empties the list immediately, but the adapter is only told when the response arrives and the
     * server's notes are appended.
     */
    private void fetchNotesFromServer() {
        if (notes.size() > 0) {
            notes.clear();
        }

        String url = ServerConfig.orderBaseUrl + "hyorder/queryHyLeave.jhtml";
        AppRequestParams params = new AppRequestParams(LeaveNoteActivity.this, url);
        params.addParameter("orderNo", orderNo);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                Log.e("请求成功", json + "===");
                RespondSimpleModel<List<LeaveNoteModel>> result = GsonUtils2.fromJson(json, new TypeToken<RespondSimpleModel<List<LeaveNoteModel>>>() {
                });
                // "0000" means success and "3333" means the session expired; any other code, or a
                // null result from unparseable JSON, shows the failure toast.
                if (result != null && "0000".equals(result.getResultCode())) {
                    List<LeaveNoteModel> resultList = result.getResultObject();
                    if (resultList != null && resultList.size() > 0)
                        notes.addAll(resultList);
                    // Called even when the server returns nothing, so an emptied list is redrawn.
                    noteAdapter.notifyDataSetChanged();
                } else if (result != null && "3333".equals(result.getResultCode())) {
                    AuthUtils.logoutOnExpire(LeaveNoteActivity.this);
                } else {
                    ToastUtil.showDefaultToast(LeaveNoteActivity.this, "获取留言列表失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败", ex.toString() + "===");
                ToastUtil.showDefaultToast(LeaveNoteActivity.this, "获取留言列表失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void fetchServerTime() {
        String url = ServerConfig.orderBaseUrl + "paramet/getNowDateMinute.jhtml";
        AppRequestParams params = new AppRequestParams(LeaveNoteActivity.this, url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                Log.e("请求成功", json + "===");
                RespondSimpleModel<String> result = GsonUtils2.fromJson(json, new TypeToken<RespondSimpleModel<String>>() {
                });
                // On success the server's string is used as is for nowTime.
                if (result != null && "0000".equals(result.getResultCode())) {
                    nowTime = result.getResultObject();
                } else if (result != null && "3333".equals(result.getResultCode())) {
                    AuthUtils.logoutOnExpire(LeaveNoteActivity.this);
                } else {
                    // Any other reply falls back to the device clock at minute precision, in the
                    // same pattern used in onError.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date curDate = new Date(System.currentTimeMillis());
                    nowTime = simpleDateFormat.format(curDate);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败", ex.toString() + "===");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());
                nowTime = simpleDateFormat.format(curDate);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Builds a note from the input box with role and type "0", the current order and oldUserId;
     * blank input only shows a toast.
     */
    @Event(R.id.btn_send)
    private void submitVoice(View v) {
        String detail = "";
        if (noteInput.getText() != null && !noteInput.getText().toString().equals("")) {
            detail = noteInput.getText().toString();
            final LeaveNoteModel note = new LeaveNoteModel();
            note.setDetail(detail);
            note.setLeaveRole("0");
            note.setDisplayTime(nowTime);
            note.setHeadImage(AppConfig.userIconUrl);
            note.setLeaveType("0");
            note.setOrderNo(orderNo);
            note.setUserId(AppConfig.oldUserId);
            sendNote(note, false);
        } else
            ToastUtil.showDefaultToast(LeaveNoteActivity.this, "发送内容为空，请重新输入。");
    }

    /**
     * reload: set for the last stored note being resent; the list is then refreshed from the server.
     */
    private void sendNote(final LeaveNoteModel note, final boolean reload) {
        String url = ServerConfig.orderBaseUrl + "hyorder/saveHyLeave.jhtml";
        AppRequestParams params = new AppRequestParams(LeaveNoteActivity.this, url);
        params.addParameter("name", AppConfig.realName);
        // insertTime and createTime are always sent empty, and leaveRole and leaveType are fixed
        // at "0" whatever the note holds.
        params.addParameter("insertTime", "");
        params.addParameter("detail", note.getDetail());
        params.addParameter("orderNo", note.getOrderNo());
        params.addParameter("leaveRole", "0");
        params.addParameter("leaveType", "0");
        params.addParameter("createTime", "");
        params.addParameter("displayTime", note.getDisplayTime());


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                Log.e("请求成功", json + "===");
                RespondSimpleModel result = GsonUtils2.fromJson(json, new TypeToken<RespondSimpleModel>() {
                });
                // On success a resent note's database row is deleted by the id that
                // loadNotesFromDb copied into it.
                if (result != null && "0000".equals(result.getResultCode())) {
                    if (resendNotes.contains(note)) {
                        LitePal.delete(LeavenotesDao.class, note.getId());
                    }
                    // For the last resent note the whole list is reloaded; other resent notes add
                    // nothing here because that reload shows them, while a new note is appended
                    // and the input cleared.
                    if (reload) {
                        fetchNotesFromServer();
                    } else if (!resendNotes.contains(note)) {
                        notes.add(note);
                        noteAdapter.notifyDataSetChanged();
                        noteInput.setText("");
                    }
                } else if (result != null && "3333".equals(result.getResultCode())) {
                    AuthUtils.logoutOnExpire(LeaveNoteActivity.this);
                } else if (reload) {
                    fetchNotesFromServer();
                } else {
                    // A new note that was rejected is still shown and stored; a rejected resent
                    // note keeps its existing row, so it is tried again next time.
                    ToastUtil.showDefaultToast(LeaveNoteActivity.this, "提交留言失败。将在下次进入留言界面时自动提交");
                    notes.add(note);
                    noteAdapter.notifyDataSetChanged();
                    noteInput.setText("");
                    if (!resendNotes.contains(note)) saveNoteLocally(note);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败", ex.toString() + "==");
                // fetchNotesFromServer clears the list synchronously, then this note is appended;
                // the later response adds the server notes after it, and its stored row stays for
                // the next opening.
                if (reload) {
                    fetchNotesFromServer();
                    notes.add(note);
                    noteAdapter.notifyDataSetChanged();
                    noteInput.setText("");
                } else {
                    // Same fallback as a rejected send: show the note, clear the input and store
                    // it unless it came from storage.
                    ToastUtil.showDefaultToast(LeaveNoteActivity.this, "提交留言失败。将在下次进入留言界面时自动提交");
                    notes.add(note);
                    noteAdapter.notifyDataSetChanged();
                    noteInput.setText("");
                    if (!resendNotes.contains(note)) saveNoteLocally(note);
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(R.id.btn_back)
    private void back(View v) {
        // Gives the caller LEAVENOTECODE so it can tell the board was closed.
        setResult(LEAVENOTECODE);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back action through the same path as the back button.
        back(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down event is consumed by returning true; only the back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(LEAVENOTECODE);
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the note's fields into a new LitePal row; the head image and id are not stored.
     */
    private void saveNoteLocally(LeaveNoteModel note) {
        if (note == null) return;
        LeavenotesDao dao = new LeavenotesDao();
        dao.setUser_id(note.getUserId());
        dao.setOrder_no(note.getOrderNo());
        dao.setLeave_role(note.getLeaveRole());
        dao.setLeave_type(note.getLeaveType());
        // The model's getter is getCreatTime, and its value goes into the create_time column.
        dao.setCreate_time(note.getCreatTime());
        dao.setDisplay_time(note.getDisplayTime());
        dao.setInsert_time(note.getInsertTime());
        dao.setDetail(note.getDetail());
        dao.save();
    }

    /**
     * Rebuilds models from the stored rows; the row id goes into each model so sendNote can delete
     * that row after a successful resend.
     */
    private List<LeaveNoteModel> loadNotesFromDb() {
        List<LeaveNoteModel> list = new ArrayList<LeaveNoteModel>();

        // Stored notes are matched on the current oldUserId and orderNo. These are the values
        // submitVoice puts into userId and orderNo.
        List<LeavenotesDao> stored = LitePal.where("user_id = ? and order_no = ?", AppConfig.oldUserId, orderNo).find(LeavenotesDao.class);
        // An empty result gives an empty list, which displayStoredNotes treats as nothing to
        // resend.
        for (LeavenotesDao dao : stored) {
            LeaveNoteModel note = new LeaveNoteModel();
            note.setDetail(dao.getDetail());
            note.setLeaveRole(dao.getLeave_role());
            note.setDisplayTime(dao.getDisplay_time());
            note.setOrderNo(dao.getOrder_no());
            note.setUserId(dao.getUser_id());
            note.setCreatTime(dao.getCreate_time());
            note.setId(dao.getId());
            note.setInsertTime(dao.getInsert_time());
            list.add(note);
        }

        return list;
    }
}
