/*
 * Shows an exam paper as a list of single-choice questions with four radio options, recording each
 * pick in a static map keyed by row position so it survives row recycling and can be read through
 * getIsSelected. getView rebuilds each row's radio state from that map before attaching a listener
 * bound to that row's position. A second static map, answerMap, holds a true/false flag per option
 * letter for each question number, which the nested grid adapter and click listener read and flip
 * for checkbox-style options. The constructor rebuilds both maps, so creating a new adapter resets
 * earlier answers for every instance.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.PaperProblemModel;
import com.dorbedor.app.model.PdProblemOptions;

import java.util.HashMap;
import java.util.List;

@SuppressLint("DefaultLocale") public class ExamProblemListAdapter extends BaseAdapter {
	private List<PaperProblemModel> ppmLsit;
	private LayoutInflater inflater = null;

	/**
	 * Row position to chosen letter "a" to "d", or "" when nothing is chosen; static, so all
	 * instances share one map.
	 */
	private static HashMap<Integer, String> isSelected;

	/**
	 * Question number such as "01、" to a map from option letter to whether that option is ticked.
	 */
	public static HashMap<String, HashMap<String, Boolean>> answerMap;

	@SuppressLint("UseSparseArrays") public ExamProblemListAdapter(List<PaperProblemModel> ppmList, Context context) {
		this.ppmLsit = ppmList;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, String>();
		answerMap = new HashMap<String, HashMap<String, Boolean>>();
		initDate();
	}

	// 初始化 isSelected 和 answerMap 的数据
	private void initDate() {
		// Each position starts unanswered and each question gets all four letters set to false, so
		// later lookups by position or letter find an entry.
		for (int i = 0; i < ppmLsit.size(); i++) {
			getIsSelected().put(i, "");

			String proNum = "";
			// Numbers below 10 are padded to two digits: i = 0 gives "01、", i = 9 gives "10、".
			if (i < 9) {
				proNum = "0" + (i + 1) + "、";
			} else {
				proNum = (i + 1) + "、";
			}
			HashMap<String, Boolean> hm = new HashMap<String, Boolean>();
			hm.put("a", false);
			hm.put("b", false);
			hm.put("c", false);
			hm.put("d", false);
			answerMap.put(proNum, hm);
		}
	}


	@Override public int getCount() {
		return ppmLsit.size();
	}

	@Override public Object getItem(int position) {
		return ppmLsit.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.exam_problem_list_item, null);
			holder.proNumber = (TextView) convertView.findViewById(R.id.pro_number);
			holder.problem = (TextView) convertView.findViewById(R.id.problem);

			holder.myRadioGroup = (RadioGroup) convertView.findViewById(R.id.answerRadio);
			holder.ansA = (RadioButton) convertView.findViewById(R.id.ans_a);
			holder.ansB = (RadioButton) convertView.findViewById(R.id.ans_b);
			holder.ansC = (RadioButton) convertView.findViewById(R.id.ans_c);
			holder.ansD = (RadioButton) convertView.findViewById(R.id.ans_d);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (ppmLsit != null && ppmLsit.size() > 0) {
			String proNum = "";
			// Same padding as initDate but without the trailing mark: position 3 shows "04",
			// position 9 shows "10".
			if (position < 9) {
				proNum = "0" + (position + 1);
			} else {
				proNum = "" + (position + 1);
			}
			holder.proNumber.setText(proNum);
			holder.problem.setText(ppmLsit.get(position).getPdProblem().getTitle());
			List<PdProblemOptions> pdoList = ppmLsit.get(position).getPdProblemOptionsList();
			if (pdoList != null && pdoList.size() > 0) {
				for (int i = 0; i < pdoList.size(); i++) {
					// Option numbers are lowercased and tested for a, b, c, d in that order, so
					// "A" fills ansA and "c" fills ansC.
					if (pdoList.get(i).getOptionNo().toLowerCase().contains("a")) {
						holder.ansA.setText("A." + pdoList.get(i).getOptionContent());
					} else if (pdoList.get(i).getOptionNo().toLowerCase().contains("b")) {
						holder.ansB.setText("B." + pdoList.get(i).getOptionContent());
					} else if (pdoList.get(i).getOptionNo().toLowerCase().contains("c")) {
						holder.ansC.setText("C." + pdoList.get(i).getOptionContent());
					} else if (pdoList.get(i).getOptionNo().toLowerCase().contains("d")) {
						holder.ansD.setText("D." + pdoList.get(i).getOptionContent());
					}
				}
			}

			// 先将 RadioGroup 的Listener设置为null,然后再对选中状态进行设置
			holder.myRadioGroup.setOnCheckedChangeListener(null);
			// 设置 item 的RadioGroup状态
			if (getIsSelected().get(position).equals("a")) {
				holder.myRadioGroup.check(R.id.ans_a);
			} else if (getIsSelected().get(position).equals("b")) {
				holder.myRadioGroup.check(R.id.ans_b);
			} else if (getIsSelected().get(position).equals("c")) {
				holder.myRadioGroup.check(R.id.ans_c);
			} else if (getIsSelected().get(position).equals("d")) {
				holder.myRadioGroup.check(R.id.ans_d);
			} else {
				// With no letter stored the group is cleared, so a recycled row does not show
				// another question's pick.
				holder.myRadioGroup.clearCheck();
			}

			// 添加 RadioGroup 事件监听
			holder.myRadioGroup.setOnCheckedChangeListener(new setOnRadioCheckedListener(position));
		}
		return convertView;
	}

	class setOnRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
		private int position;

		public setOnRadioCheckedListener(int postion) {
			System.out.println("=====" + postion);
			this.position = postion;
		}

		@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Turns the checked button id back into its letter and stores it under this row's
			// position.
			switch (checkedId) {
				case R.id.ans_a:
					getIsSelected().put(position, "a");
					break;
				case R.id.ans_b:
					getIsSelected().put(position, "b");
					break;
				case R.id.ans_c:
					getIsSelected().put(position, "c");
					break;
				case R.id.ans_d:
					getIsSelected().put(position, "d");
					break;
				// Any other id, such as the -1 reported when the group is cleared, is stored as no
				// answer.
				default:
					getIsSelected().put(position, "");
					break;
			}
		}
	}


	public class Holder {
		public TextView proNumber;
		public TextView problem;
		public RadioGroup myRadioGroup;
		public RadioButton ansA;
		public RadioButton ansB;
		public RadioButton ansC;
		public RadioButton ansD;
	}


	/**
	 * Handles taps on a grid built by MygridViewAdapter, flipping the tapped option's checkbox and
	 * saving its new state under proNum in answerMap.
	 */
	class myGridViewListener implements AdapterView.OnItemClickListener {
		public String proNum;
		public String answer;

		public myGridViewListener(String proNum, String answer) {
			this.proNum = proNum;
			this.answer = answer;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped view's tag must be a MyHolder, so the grid's items must come from
			// MygridViewAdapter.
			MygridViewAdapter.MyHolder myholder = (MygridViewAdapter.MyHolder) view.getTag();
			myholder.ans.toggle();
			String ansSelect = "";
			// Grid position picks the letter: 0 gives "a", 1 gives "b", 2 gives "c", and 3 or any
			// higher position gives "d".
			if (position == 0) {
				ansSelect = "a";
			} else if (position == 1) {
				ansSelect = "b";
			} else if (position == 2) {
				ansSelect = "c";
			} else {
				ansSelect = "d";
			}

			// proNum must be a key initDate created, such as "01、", or the lookup returns null.
			answerMap.get(proNum).put(ansSelect, myholder.ans.isChecked());
		}
	}

	/**
	 * Lists one question's options as checkboxes whose ticked state is read from answerMap under
	 * proNum.
	 */
	class MygridViewAdapter extends BaseAdapter {
		public List<PdProblemOptions> pdoList;
		public String proNum;

		public MygridViewAdapter(List<PdProblemOptions> pdoList, String proNum) {
			super();
			this.pdoList = pdoList;
			this.proNum = proNum;
		}

		@Override public int getCount() {
			return pdoList.size();
		}

		@Override public Object getItem(int position) {
			return pdoList.get(position);
		}

		@Override public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyHolder myholder = null;
			if (convertView == null) {
				myholder = new MyHolder();
				convertView = inflater.inflate(R.layout.checkbox_mygridview_item, null);
				myholder.ans = (CheckBox) convertView.findViewById(R.id.ans);

				convertView.setTag(myholder);
			} else {
				myholder = (MyHolder) convertView.getTag();
			}
			// The letter found in the option number picks both the label prefix and which flag of
			// answerMap sets the checkbox; an option matching no letter keeps the view's earlier
			// text and state.
			if (pdoList.get(position).getOptionNo().toLowerCase().contains("a")) {
				myholder.ans.setText("A、" + pdoList.get(position).getOptionContent());
				myholder.ans.setChecked(answerMap.get(proNum).get("a"));
			} else if (pdoList.get(position).getOptionNo().toLowerCase().contains("b")) {
				myholder.ans.setText("B、" + pdoList.get(position).getOptionContent());
				myholder.ans.setChecked(answerMap.get(proNum).get("b"));
			} else if (pdoList.get(position).getOptionNo().toLowerCase().contains("c")) {
				myholder.ans.setText("C、" + pdoList.get(position).getOptionContent());
				myholder.ans.setChecked(answerMap.get(proNum).get("c"));
			} else if (pdoList.get(position).getOptionNo().toLowerCase().contains("d")) {
				myholder.ans.setText("D、" + pdoList.get(position).getOptionContent());
				myholder.ans.setChecked(answerMap.get(proNum).get("d"));
			}

			return convertView;
		}

		public class MyHolder {
			public CheckBox ans;
		}
	}

	/**
	 * Exposes the shared position-to-letter map that getView and the radio listener read and
	 * write.
	 */
	public static HashMap<Integer, String> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the shared map for every instance; getView then needs an entry in it for each
	 * position it shows.
	 */
	public static void setIsSelected(HashMap<Integer, String> isSelected) {
		ExamProblemListAdapter.isSelected = isSelected;
	}
}
