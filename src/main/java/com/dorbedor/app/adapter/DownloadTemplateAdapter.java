/*
 * Lists template files and colours each row by whether it has been downloaded. Download status is
 * read from the "userInfo" SharedPreferences, where a non-blank string stored under the template's
 * file URL counts as downloaded. getView also writes that result into the model as template state
 * "0" or "1", so the state is set only for rows that have been displayed. Background and text
 * colours switch between a blue style for not downloaded and a gray style for downloaded.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.TemplateModel;

import java.util.List;

public class DownloadTemplateAdapter extends BaseAdapter{

    Activity context;
    List<TemplateModel> list;
    private LayoutInflater inflater =null;
    SharedPreferences sharedPreferences = null;

    public DownloadTemplateAdapter(Activity context, List<TemplateModel> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Opened once here and read on every bind, so download records written elsewhere show up
        // the next time a row is drawn.
        sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({ "InflateParams", "NewApi" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        if(convertView == null) {

            convertView = inflater.inflate(R.layout.templateitem, null);

            holder = new Holder();
            holder.nameText = (TextView) convertView.findViewById(R.id.templateName);
            holder.sizeText = (TextView) convertView.findViewById(R.id.templateSize);
            holder.templateLayout = (RelativeLayout) convertView.findViewById(R.id.templateLayout);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if(list != null && list.size() > 0) {

            holder.nameText.setText(list.get(position).getFileName() == null ? "" : list.get(position).getFileName());
            holder.sizeText.setText(list.get(position).getTemplateSize() == null ? "" : list.get(position).getTemplateSize());

            // A null file URL falls back to the empty key, and a missing key yields "" through the
            // default value.
            String templateInfo = sharedPreferences.getString(list.get(position).getFileUrl() == null ? "" : list.get(position).getFileUrl(), "");
            // Only spaces are stripped, so a value made only of spaces counts as not downloaded,
            // while one containing any other character counts as downloaded.
            if(templateInfo.replaceAll(" ", "").equals("")){
                //未下载
                list.get(position).setTemplateState("0");
                // setBackground exists only from Jelly Bean (API 16), so older devices use
                // setBackgroundDrawable; the NewApi suppression on getView covers the newer call.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.templateLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapeblue1));
                } else {
                    holder.templateLayout.setBackground(context.getResources().getDrawable(R.drawable.shapeblue1));
                }
                holder.nameText.setTextColor(context.getResources().getColor(R.color.titlebackgroud));
                holder.sizeText.setTextColor(context.getResources().getColor(R.color.titlebackgroud));

            } else {
                //已下载
                list.get(position).setTemplateState("1");
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.templateLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shapegray));
                } else {
                    holder.templateLayout.setBackground(context.getResources().getDrawable(R.drawable.shapegray));
                }
                holder.nameText.setTextColor(context.getResources().getColor(R.color.recordsize_normal));
                holder.sizeText.setTextColor(context.getResources().getColor(R.color.recordsize_normal));
            }
        }
        return convertView;
    }

    /**
     * Caches a row's name, size and background layout views in its tag.
     */
    public class Holder{
        TextView nameText;
        TextView sizeText;
        RelativeLayout templateLayout;
    }

}
