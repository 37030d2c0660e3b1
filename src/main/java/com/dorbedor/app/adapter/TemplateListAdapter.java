/*
 * Shows a list of templates with each one's file name and size. getView reads the user's
 * "userInfo" preferences, keyed by the template's file URL, to decide whether a value is stored
 * for that template. It writes the result back into the model as state "0" or "1" and styles the
 * row to match, blue when nothing is stored and gray otherwise. Rows are reused through a
 * TemplateViewHolder kept as the view's tag.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.TemplateModel;

import java.util.List;

public class TemplateListAdapter extends BaseAdapter {

    Activity activity;
    List<TemplateModel> templates;
    private LayoutInflater inflater = null;
    /**
     * Opened once in the constructor and read again on every bind, so a newly stored value shows
     * once the row is bound again.
     */
    SharedPreferences userPrefs=null;

    public TemplateListAdapter(Activity activity, List<TemplateModel> templates) {
        this.activity = activity;
        this.templates = templates;
        inflater = LayoutInflater.from(activity);
        userPrefs=activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    public int getCount() {
        return templates.size();
    }

    public Object getItem(int position) {
        return templates.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "NewApi"})
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TemplateViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.templateitem, null);
            holder = new TemplateViewHolder();
            holder.templateName = (TextView) convertView.findViewById(R.id.templateName);
            holder.templateSize = (TextView) convertView.findViewById(R.id.templateSize);
            holder.templateLayout = (RelativeLayout) convertView.findViewById(R.id.templateLayout);
            convertView.setTag(holder);
        } else {
            holder = (TemplateViewHolder) convertView.getTag();
        }

        // Name and size fall back to "" when null, so a reused row never keeps the previous
        // template's text.
        if(templates!=null&&templates.size()>0){
            holder.templateName.setText(templates.get(position).getFileName()==null?"":templates.get(position).getFileName());
            holder.templateSize.setText(templates.get(position).getTemplateSize()==null?"":templates.get(position).getTemplateSize());
            // A null file URL is looked up under the key "". Spaces are stripped from the value,
            // so a value that holds only spaces counts as empty.
            String md5Code=userPrefs.getString(templates.get(position).getFileUrl()==null?"":templates.get(position).getFileUrl(), "").replaceAll(" ", "");
            // Each model's state is set here, so it is only as fresh as the last time that row was
            // bound.
            if (md5Code.equals("")) {
            	templates.get(position).setTemplateState("0");
            	// View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use
            	// the deprecated setBackgroundDrawable.
            	if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN) {
            		holder.templateLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shapeblue1));
				} else {
					holder.templateLayout.setBackground(activity.getResources().getDrawable(R.drawable.shapeblue1));
				}            	
            	holder.templateName.setTextColor(activity.getResources().getColor(R.color.titlebackgroud));
            	holder.templateSize.setTextColor(activity.getResources().getColor(R.color.titlebackgroud));
			}else {
            	// A stored value marks the template with state "1" and gives the row the gray
            	// style.
            	templates.get(position).setTemplateState("1");
				if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.JELLY_BEAN) {
					holder.templateLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shapegray));
				} else {
					holder.templateLayout.setBackground(activity.getResources().getDrawable(R.drawable.shapegray));
				}
				holder.templateName.setTextColor(activity.getResources().getColor(R.color.recordsize_normal));
            	holder.templateSize.setTextColor(activity.getResources().getColor(R.color.recordsize_normal));
            }
        }
        return convertView;
    }

    public class TemplateViewHolder {
        TextView templateName, templateSize;
        RelativeLayout templateLayout;
    }

}
