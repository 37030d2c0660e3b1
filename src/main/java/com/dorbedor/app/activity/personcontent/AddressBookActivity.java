/*
 * Shows the device's phone contacts in a list with sticky letter headers, lets the user tick rows,
 * and hands the ticked ones to an SMS popup. getContact reads every phone row from the contacts
 * provider, ordered by the primary sort key, and initViews fills the shared contacts list with it.
 * That same list object is given to the adapter, so every later change clears and refills it in
 * place and then calls notifyDataSetChanged. Typing in the search box or pressing the search
 * button reloads from the provider and drops rows whose name lacks the keyword. Taps flip each
 * model's selected flag, which next reads to build the recipient list.
 */
package com.dorbedor.app.activity.personcontent;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.ContactMemberModel;
import com.dorbedor.app.popup.SendSmsPopup;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.ClearEditText;
import com.dorbedor.app.view.styckylist.ContactListAdapter;
import com.dorbedor.app.view.styckylist.StickyListHeadersListView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.addresslist)
public class AddressBookActivity extends BaseFragmentActivity implements
        View.OnTouchListener, AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener {


    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.refresh_layout)
    private SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.personslist)
    private StickyListHeadersListView contactList;// 联系人列表
    @ViewInject(R.id.nocontats)
    private TextView emptyView;//空视图
    @ViewInject(R.id.searchEdit)
    private ClearEditText searchEdit;


    private ContactListAdapter adapter;
    Cursor cursor;
    /**
     * Rows currently shown. It is created in initViews and afterwards only cleared and refilled,
     * never replaced, because the adapter was built with this instance.
     */
    List<ContactMemberModel> contacts = null;

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText(getResources().getString(R.string.addressbook));
        contacts = new ArrayList<>();
        // Pull-to-refresh reloads nothing: it only hides the spinner after 1000 ms.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        adapter = new ContactListAdapter(this, contacts);

        contactList.setOnItemClickListener(this);
        contactList.setOnHeaderClickListener(this);
        contactList.setOnStickyHeaderChangedListener(this);
        contactList.setOnStickyHeaderOffsetChangedListener(this);
        contactList.setDrawingListUnderStickyHeader(true);
        contactList.setAreHeadersSticky(true);

        contactList.setAdapter(adapter);

        contactList.setOnTouchListener(this);

        // Any exception from the query, such as a missing contacts permission, is caught inside
        // getContact and yields an empty or partial list.
        contacts.addAll(getContact(this));

        // The choice between the list and the empty view is made only here; later filtering never
        // switches between them, even when no row matches.
        if (contacts != null && contacts.size() > 0) {
            contactList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();

            for (int i = 0; i < contacts.size(); i++) {
                Log.e(contacts.get(i).getPhoneName() + "===", contacts.get(i).getSortKey() + "===");
            }

        } else {
            contactList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed, so "an n" searches for "ann". An empty keyword keeps every
                // row, since any string contains the empty string.
                String keyword = "";
                if (searchEdit.getText() == null) {
                    keyword = "";
                } else {
                    keyword = searchEdit.getText().toString().replaceAll(" ", "");
                }

                List<ContactMemberModel> checked = new ArrayList<ContactMemberModel>();
                // contacts holds only the rows left by the previous filter. Checks on rows hidden
                // by an earlier keystroke are therefore not collected and are lost on reload.
                if (contacts != null && contacts.size() > 0) {
                    for (ContactMemberModel m : contacts) {
                        if (m.isSelected) checked.add(m);
                    }
                    contacts.clear();
                }

                // Every keystroke queries the contacts provider again and builds new models with
                // selected=false. Checks on contacts listed before typing are copied to the new models.
                contacts.addAll(getContact(AddressBookActivity.this));
                for (ContactMemberModel m : contacts) {
                    // Rows match on both name and number through TextUtils.equals, which treats
                    // two nulls as equal. Several rows with the same name and number are all
                    // re-checked.
                    for (ContactMemberModel c : checked) {
                        if (TextUtils.equals(m.phoneName, c.phoneName)
                                && TextUtils.equals(m.phoneNumber, c.phoneNumber)) {
                            m.setSelected(true);
                        }
                    }
                }

                if (contacts != null && contacts.size() > 0) {

                    // Removing at i shifts the next row into slot i, so i-- makes the loop test
                    // that slot again. For example, with [Ann, Bob, Cal] and keyword "Cal", Ann is
                    // removed and Bob moves to 0; i-- then i++ tests Bob instead of skipping him.
                    for (int i = 0; i < contacts.size(); i++) {
                        if (!contacts.get(i).getPhoneName().contains(keyword)) {
                            contacts.remove(i);
                            i--;
                        }
                    }

                    adapter.setKeyword(keyword);
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }

    @Override
    protected void setupData() {

    }


    /**
     * Builds a new list on every call, one model per phone row, so a contact with two numbers
     * gives two entries, each with selected false. Name and sort key are read by projection
     * position 0 and 1, and number and contact id by column name. Rows whose display name is null
     * are left out. On an exception the rows read so far are returned, and finally closes the
     * cursor in every case.
     */
    public ArrayList<ContactMemberModel> getContact(Activity activity) {
        ArrayList<ContactMemberModel> memberList = new ArrayList<ContactMemberModel>();
        Cursor cursor = null;
        try {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME,//姓名
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.Contacts.Data.DATA1//号码
            };


            cursor = activity.getContentResolver().query(uri, projection,
                    null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

            if (cursor != null && cursor.moveToFirst()) {

                do {
                    ContactMemberModel model = new ContactMemberModel();

                    String phoneNumber = cursor.getString(cursor
                            .getColumnIndex(ContactsContract
                                    .CommonDataKinds.Phone.DATA1));//号码

                    String phoneName = cursor.getString(0);

                    // A null or empty sort key is filed under "#" by getSortLetter.
                    String sortKey = getSortLetter(cursor.getString(1));//排序

                    int contact_id = cursor.getInt(cursor.getColumnIndex(ContactsContract.
                            CommonDataKinds.Phone.CONTACT_ID));//id

                    model.phoneName = phoneName;
                    model.sortKey = sortKey;
                    model.phoneNumber = phoneNumber;
                    model.setContact_id(contact_id);
                    model.setSelected(false);
                    if (phoneName != null)//去掉空的行
                        memberList.add(model);

                } while (cursor.moveToNext());

                this.cursor = cursor;

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return memberList;

    }

    /**
     * Takes the upper-cased first character, so "zhang" gives "Z" and "3abc" gives "#". A null or
     * empty input gives "#".
     */
    private static String getSortLetter(String sortKey) {
        if (sortKey == null || sortKey.length() == 0) {
            return "#";
        }
        String letter = sortKey.substring(0, 1).toUpperCase();
        if (letter.matches("[A-Z]")) {
            return letter;
        }
        return "#";
    }
    @Event(R.id.back)
    private void back(View view) {
        finish();
    }


    /**
     * Collects the checked rows among those currently in contacts and clears their checks at once,
     * before any permission answer. It then asks for SEND_SMS. If granted, it opens SendSmsPopup
     * with the collected list and passes it the clicked view; if denied, it shows the permission
     * alert; if the request errors, it shows a toast. With no rows loaded, or none checked, it
     * only shows a toast.
     */
    @Event(R.id.next)
    private void next(final View view) {
        final List<ContactMemberModel> selected = new ArrayList<ContactMemberModel>();



        if (contacts != null && contacts.size() >= 1) {

            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).isSelected) {
                    selected.add(contacts.get(i));
                    contacts.get(i).setSelected(false);
                    adapter.notifyDataSetChanged();
                }
            }

            if (selected.size() < 1) {
                ToastUtil.showDefaultToast(AddressBookActivity.this, "请选择联系人");
            } else {

                    new RxPermissions(AddressBookActivity.this).request(
                            Manifest.permission.SEND_SMS).subscribe(new Observer<Boolean>() {

                        @Override
                        public void onComplete() {


                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            onPermissionResult(aBoolean);
                        }

                        public void onPermissionResult(Boolean aBoolean) {
                            if (aBoolean) {
                                new SendSmsPopup(AddressBookActivity.this, selected).show(view);
                            }else {
                                PermissionUtils.showPermissionAlert(AddressBookActivity.this, "发送短信");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showDefaultToast(AddressBookActivity.this, "申请权限失败~");
                        }
                    });


            }
        } else {
            ToastUtil.showDefaultToast(AddressBookActivity.this, "未找到联系人");
        }

    }

    /**
     * Same reload and filter as the text watcher, but checks are not carried over, so every row is
     * unchecked afterwards. If the reload is empty, the adapter is not notified.
     */
    @Event(R.id.searchButton)
    private void search(View view) {
        String keyword = "";
        if (searchEdit.getText() == null) {
            keyword = "";
        } else {
            keyword = searchEdit.getText().toString().replaceAll(" ", "");
        }

        if (contacts != null && contacts.size() > 0) {
            contacts.clear();
        }

        contacts.addAll(getContact(AddressBookActivity.this));

        if (contacts != null && contacts.size() > 0) {

            for (int i = 0; i < contacts.size(); i++) {
                if (!contacts.get(i).getPhoneName().contains(keyword)) {
                    contacts.remove(i);
                    i--;
                }
            }

            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();


        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Toggles by the visibility of the row's selectTag rather than by the model flag, and uses
     * position as an index into contacts. A tag in any other state, such as INVISIBLE, leaves the
     * flag unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


        ImageView selectTag = (ImageView) view.findViewById(R.id.selectTag);
        if (selectTag.getVisibility() == View.VISIBLE) {
            selectTag.setVisibility(View.GONE);
            contacts.get(position).setSelected(false);
        } else if (selectTag.getVisibility() == View.GONE) {
            selectTag.setVisibility(View.VISIBLE);
            contacts.get(position).setSelected(true);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                              int itemPosition, long headerId, boolean currentlySticky) {



    }
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
                                      int itemPosition, long headerId) {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
                                            View header, int offset) {
        // setAlpha exists from API 11 on. With a measured height of 40 px, an offset of 10 gives
        // alpha 1 - 10/40 = 0.75, and an offset of 40 gives 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            header.setAlpha(1 - (offset / (float) header.getMeasuredHeight()));
        }
    }

}
