/*
 * Shows a list of AddressModel entries as cells, each with a joined place-name text and a delete
 * icon. getView inflates or reuses a cell, keeps its views in an AddressViewHolder stored as the
 * view tag, then fills the text and wires the icon. A delete first asks for confirmation through a
 * MoveCompletePopup. Its onCleared callback removes the entry from the list, passes the position
 * to the OnItemDeleteListener and redraws the list. The adapter keeps the caller's list reference,
 * so a removal also changes the caller's list.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.callback.ResultCallback;
import com.dorbedor.app.model.AddressModel;
import com.dorbedor.app.popup.MoveCompletePopup;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<AddressModel> addresses;
    
    private LayoutInflater inflater = null;
    private OnItemDeleteListener deleteListener;

    /**
     * The list must be non-null, because getCount and getItem use it with no check.
     */
    public AddressAdapter(Activity activity, ArrayList<AddressModel> addresses) {
        this.activity = activity;
        this.addresses = addresses;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final AddressViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.manage_address_cell, parent, false);
            viewHolder = new AddressViewHolder();
            viewHolder.addressText = (TextView) view.findViewById(R.id.workAddressText);
            viewHolder.deleteImage = (ImageView) view.findViewById(R.id.deleteAddressImage);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) view.getTag();
        }
        if (addresses != null && addresses.size() > 0) {
            AddressModel address = addresses.get(position);
            // Joins three parts: the province area name, then the city name (or the city's area
            // name when the city name is null or empty), then the county area name; null parts
            // become "". E.g. province "A", city name "" with area "B", county "C" gives "ABC".
            // All three sub-models must be non-null.
            viewHolder.addressText.setText(nullToEmpty(address.getProModel().getAreaName()) + nullToEmpty(!TextUtils.isEmpty(address.getCityModel().getCityName())?address.getCityModel().getCityName():address.getCityModel().getAreaName()) + nullToEmpty(address.getCountyModel().getAreaName()));

            // The listener is replaced on each bind, so a recycled cell always deletes the row it
            // currently shows.
            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoveCompletePopup popup = new MoveCompletePopup(activity, new ResultCallback() {
                        @Override
                        public void onResult(Object data) {
                        }

                        @Override
                        public void onCleared() {
                            // Removes by the position captured when this cell was last bound, and
                            // the listener then receives that same index.
                            addresses.remove(position);
                            // Called with no null check, so setDeleteListener must be called
                            // before any delete is confirmed.
                            deleteListener.onItemDeleted(position);
                            notifyDataSetChanged();
                        }
                    });
                    // The popup's stay button carries the confirm text and its continue button the
                    // cancel text.
                    popup.setMessage("是否删除该地址");
                    popup.setStayText("确定");
                    popup.setContinueText("取消");
                    popup.show(v);
                }
            });
        }
        return view;
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Returns "" for null, so concatenation and TextView never show the word null.
     */
    private String nullToEmpty(String message) {
        if (message == null)
            return "";
        return message;
    }

    /**
     * Holds the views found once per inflated cell, so a reused cell skips findViewById.
     */
    public class AddressViewHolder {
        TextView addressText;
        ImageView deleteImage;
    }

    public interface OnItemDeleteListener{
        void onItemDeleted(int position);
    }
}
