/*
 * Lists audit records, showing for each one a pass/fail state, the reviewer's opinion and the
 * audit time. getView reuses recycled rows through a Holder stored in the view tag and sets the
 * state text and its colour, then the opinion and the time.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.AuditOptionModel;

import java.util.List;

//申请审核状态选项
public class AuditOptionsAdapter extends BaseAdapter {
	List<AuditOptionModel> list;
    private LayoutInflater inflater = null;
    Context context;
 

	public AuditOptionsAdapter(Context context, List<AuditOptionModel> list
            ) {
		super();
		this.context = context;
		this.list = list;
		
		inflater = LayoutInflater.from(context);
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		
		if(convertView==null){
			convertView=inflater.inflate(R.layout.audit_option_item, null);
			holder=new Holder();
			holder.auditState=(TextView) convertView.findViewById(R.id.auditState);
			holder.auditContent=(TextView) convertView.findViewById(R.id.auditContent);
			holder.auditTime=(TextView) convertView.findViewById(R.id.auditTime);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		

		if(list!=null && list.size()>0){
			// "1":审核通过，其余:审核不通过
			if("1".equals(list.get(position).getAuditResult())){
				holder.auditState.setText("审核通过");
				holder.auditState.setTextColor(context.getResources().getColor(R.color.oneblack));
				
			}else{
				holder.auditState.setText("审核不通过");
				holder.auditState.setTextColor(context.getResources().getColor(R.color.orangeaudit));
			}
			// Logs each bound state text at error level every time a row is drawn.
			Log.e("=====", holder.auditState.getText().toString()+"==");
			// A null opinion or time is shown as empty text.
			holder.auditContent.setText(list.get(position).getAuditOpinion()==null?"":list.get(position).getAuditOpinion());
			holder.auditTime.setText(list.get(position).getAuditTime()==null?"":list.get(position).getAuditTime());

		}

		return convertView;	

			}

		/**
		 * Caches the three TextViews of one row.
		 */
		public class Holder{		
			TextView auditState;			//状态
			TextView auditContent;			//内容
			TextView auditTime;				//时间
		}

}
