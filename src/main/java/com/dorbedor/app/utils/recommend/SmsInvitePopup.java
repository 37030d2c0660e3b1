/*
 * Shows a centred full-screen PopupWindow for composing an SMS invitation, with an editable
 * message, a description line, a submit button and a grid of chosen recipients. addContact adds a
 * recipient and refreshes the count shown in describeText. Long-pressing a grid cell removes that
 * recipient, refreshes the count and closes the popup once none remain. The inner ContactAdapter
 * reads the popup's contacts list directly rather than a copy.
 */
package com.dorbedor.app.utils.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class SmsInvitePopup {
    private Context context;
    private PopupWindow popupWindow;
    public EditText contentEdit;
    public TextView describeText;
    public Button submitButton;
    public GridView receiverGrid;
    /**
     * Shared with ContactAdapter. The grid redraws from this list only after
     * adapter.notifyDataSetChanged() is called.
     */
    public List<ContactsInfo> contacts;
    public ContactAdapter adapter;
    
    @SuppressLint("InflateParams")
    public SmsInvitePopup(Context context) {
        this.context = context;
        View menuView = LayoutInflater.from(context).inflate(R.layout.mypopup_send_sms, null);
        receiverGrid = (GridView) menuView.findViewById(R.id.gvReceiver);
        submitButton = (Button) menuView.findViewById(R.id.ButtonSubmit);
        contentEdit = (EditText) menuView.findViewById(R.id.etRecommendContent);
        describeText = (TextView) menuView.findViewById(R.id.tvDescribe);
        
        // Created before the adapter is attached, so getCount has a list to read as soon as the
        // grid queries it.
        contacts = new ArrayList<ContactsInfo>();
        adapter = new ContactAdapter();
        receiverGrid.setAdapter(adapter);
        
        popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //setup listeners
        receiverGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes contacts directly, which holds because ContactAdapter
                // shows the list in its own order.
                contacts.remove(position);
                adapter.notifyDataSetChanged();
                //set describe text
                String describeStr = "您已经选取了<font size='30' color='#69a8d3'>" + contacts.size() + "";
                describeText.setText(Html.fromHtml(describeStr));
                // With no recipients left, the popup closes.
                if (contacts.size() == 0) {
                    popupWindow.dismiss();
                }
                // Returning false leaves the long press marked as not handled.
                return false;
            }
        });
    }
    
    public void show(View parent) {
        // Centred, unlike RecommendPopup, which anchors at the bottom.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // INPUT_METHOD_NEEDED with SOFT_INPUT_ADJUST_RESIZE lets the soft keyboard open for
        // contentEdit and resizes the window instead of covering it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.update();
    }
    
    public void dismiss() {
        popupWindow.dismiss();
    }
    
    /**
     * There is no duplicate check, so the same contact can be added twice. The count text updates
     * here, and the grid reflects the addition when its adapter is next notified.
     */
    public void addContact(ContactsInfo contactsInfo) {
        contacts.add(contactsInfo);
        String describeStr = "您已经选取了<font size='30' color='#69a8d3'>" + contacts.size() + "";
        describeText.setText(Html.fromHtml(describeStr));
    }
    
    public class ContactAdapter extends BaseAdapter {
        
        public ContactAdapter() {
            super();
        }
        
        @Override
        public int getCount() {
            return contacts.size();
        }
        
        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ContactViewHolder holder;
            if (view == null) {
                // Uses the popup's context, which the inner adapter can reach through its
                // enclosing instance.
                view = LayoutInflater.from(context).inflate(R.layout.item_gridview, null);
                holder = new ContactViewHolder();
                // The tag is set before the holder is filled, which works because the same holder
                // object is populated right after.
                view.setTag(holder);
                holder.nameText = (TextView) view.findViewById(R.id.tvName);
            } else {
                holder = (ContactViewHolder) view.getTag();
            }
            //set text of contact's name
            holder.nameText.setText(contacts.get(position).getPhoneName());
            // The colour is applied on every bind, not only when the row is first inflated.
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            return view;
        }
        
        public class ContactViewHolder {
            TextView nameText;
        }
    }
}
