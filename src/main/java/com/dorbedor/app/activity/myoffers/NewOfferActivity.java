/*
 * Builds the screen for creating a new offer out of five collapsible StretchPanels (survey,
 * damage, other, remote work fee, surcharge), plus a fixed-price flow that can replace the normal
 * order controls. onAfterOnCreate calls the five add* methods, which give each panel a header and
 * a body, open it and wire its arrow and divider feedback. It then creates the popups and attaches
 * their button listeners. Ticking setOneOffer opens a price-entry popup, then a confirm popup.
 * Confirming posts message 0 to handler, which disables wantOffer and hides submit and
 * scrollOffer. Unticking setOneOffer, whether by the user or by any cancel button, brings those
 * views back through its change listener.
 */
package com.dorbedor.app.activity.myoffers;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.popups.MyNewofferDistancePopup;
import com.dorbedor.app.activity.popups.MyNewofferPopup;
import com.dorbedor.app.activity.popups.OnePricePopup;
import com.dorbedor.app.adapter.DistanceAdapter1;
import com.dorbedor.app.view.StretchPanel;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * The lint suppression covers the anonymous Handler subclass in handler, which holds an implicit
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class NewOfferActivity extends BaseFragmentActivity{

	//主界面
	@ViewInject(R.id.homeLayout)
	protected RelativeLayout homeLayout;
	/**
	 * Disabled by handler case 0 once a fixed price is confirmed, and re-enabled when setOneOffer
	 * becomes unchecked.
	 */
	@ViewInject(R.id.wantOffer)
	protected CheckBox wantOffer;
	/**
	 * Clicks reach setOneOffer(View) through the xUtils OnClick binding. The checked state is also
	 * cleared in code by both popup cancel buttons and by wantOffer(View), and each clear fires
	 * the change listener set in onAfterOnCreate.
	 */
	@ViewInject(R.id.setOneOffer)
	protected CheckBox setOneOffer;
	/**
	 * Hidden together with scrollOffer while a confirmed fixed price is in force, and shown again
	 * when setOneOffer is unchecked.
	 */
	@ViewInject(R.id.submit)
	protected TextView submit;
	@ViewInject(R.id.scrollOffer)
	protected LinearLayout scrollOffer;

	//伸缩面板
	@ViewInject(R.id.surveyStretch)
	protected StretchPanel surveyStretch;
	@ViewInject(R.id.damageStretch)
	protected StretchPanel damageStretch;
	@ViewInject(R.id.otherStretch)
	protected StretchPanel otherStretch;
	@ViewInject(R.id.distanceWorkStretch)
	protected StretchPanel distanceWorkStretch;
	@ViewInject(R.id.appendStretch)
	protected StretchPanel appendStretch;
	//查勘
	TextView s_editFirstTask;
	/**
	 * The s_ fields are looked up by addSurvey from the survey body layout, so they stay null
	 * until onAfterOnCreate has run.
	 */
	TextView s_editNightTask;
	TextView s_editWeekTask;
	TextView s_editHoliTask;
	TextView s_startTime;
	TextView s_endTime;
	TextView s_firstGuide;
	TextView s_nightGuide;
	TextView s_weekGuide;
	TextView s_holiGuide;
	EditText s_firstPrice;
	EditText s_nightPrice;
	EditText s_weekPrice;
	EditText s_holiPrice;
	//定损
	TextView d_editFirstTask;
	/**
	 * Looked up by addDamage from the damage body layout.
	 */
	TextView d_editAddTask;
	TextView d_editNightTask;
	TextView d_editWeekTask;
	TextView d_editHoliTask;
	TextView d_startTime;
	TextView d_endTime;
	TextView d_firstGuide;
	TextView d_nightGuide;
	TextView d_weekGuide;
	TextView d_holiGuide;
	TextView d_addGuide;
	//查勘
	View contentViewSurvey;
	/**
	 * For each panel: header view, body view, arrow icon and two divider lines. The add* methods
	 * assign them, and each panel's onStretchFinished switches them between the open and closed
	 * look.
	 */
	View stretchViewSurvey;
	ImageView arrowSurvey;
	TextView surveryLine1;
	TextView surveryLine2;
	//定损
	View contentViewDamage;
	View stretchViewDamage;
	ImageView arrowDamage;
	TextView damageLine1;
	TextView damageLine2;
	//其他
	View contentViewOther;
	View stretchViewOther;
	ImageView arrowOther;
	TextView otherLine1;
	TextView otherLine2;
	//远程作业费
	View contentViewDistance;
	View stretchViewDiatance;
	ImageView arrowDistance;
	TextView distanceLine1;
	TextView distanceLine2;
	//附加费
	View contentViewAppend;
	View stretchViewAppend;
	ImageView arrowAppend;
	TextView appendLine1;
	TextView appendLine2;
	
	/**
	 * All popups are created in onAfterOnCreate after the add* calls, so they are null while the
	 * panels are being built. The panel click listeners read these fields only when clicked, by
	 * which time the popups exist.
	 */
	MyNewofferPopup myNewofferPopup = null;
	OnePricePopup onePricePopup = null;
	MyNewofferDistancePopup myNewofferDistancePopup = null;
	/**
	 * Same popup class as myNewofferDistancePopup; only the title passed to the constructor
	 * differs.
	 */
	MyNewofferDistancePopup myNewofferAppendPopup = null;
	DistanceAdapter1 distanceAdapter1 = null;
	//一口价
	String onePriceNum = "";
	@Override
	protected void onBeforeOnCreate() {
		setLayoutResourceID(R.layout.newoffers);
	}
	
	@Override
	protected void onAfterOnCreate() {
		// The add* calls below dereference the injected StretchPanel and CheckBox fields, so those
		// must already be bound when this hook runs.
		super.onAfterOnCreate();
		
		//查勘
		addSurvey();
		//定损
		addDamage();
		//其他
		addOther();
		//远程作业费
		addDistance();
		//附加费
		addAppend();
		
		//大弹出框
		myNewofferPopup = new MyNewofferPopup(this);
		//查看指导价
		myNewofferDistancePopup = new MyNewofferDistancePopup(this, "查看指导价");
		//查看附加费
		myNewofferAppendPopup = new MyNewofferDistancePopup(this, "查看附加费");
		//一口价
		onePricePopup = new OnePricePopup(this);
		
		//隐藏查看指导价和附加费
		myNewofferDistancePopup.cancelText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myNewofferDistancePopup.dismiss();
			}
		});
		// The two info popups share a class, so each gets its own listener that only dismisses
		// that popup and touches no other state.
		myNewofferAppendPopup.cancelText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myNewofferAppendPopup.dismiss();
			}
		});
		
		//一口价弹出框取消按钮
		myNewofferPopup.cancelText.setOnClickListener(new View.OnClickListener() {
			// Cancelling price entry unchecks setOneOffer so the box does not stay ticked with no
			// price set. That fires the change listener below, which restores the order views.
			public void onClick(View v) {
				myNewofferPopup.dismiss();
				setOneOffer.setChecked(false);
			}
		});
		//一口价弹出框确定按钮
		myNewofferPopup.okTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Rejects text that is blank once spaces are stripped. For example, " 12 0 "
				// becomes "120" and is accepted, while "   " becomes "" and leads to the toast,
				// with this popup left open. Only the space character is removed.
				if(myNewofferPopup.contentText.getText()!=null
						&&!myNewofferPopup.contentText.getText().toString().replaceAll(" ","").equals("")){
					// The entry popup is dismissed before the confirm popup is shown, so the two
					// are never open at once.
					myNewofferPopup.dismiss();
					// onePriceNum keeps the stripped amount; the confirm popup shows it as its
					// title.
					onePriceNum = myNewofferPopup.contentText.getText().toString().replaceAll(" ","");
					onePricePopup.setTitle(onePriceNum);
					onePricePopup.showAsDropDown(homeLayout);
				}else{
					Toast.makeText(NewOfferActivity.this, "请先设置一口价",Toast.LENGTH_SHORT).show();
				}
			}
		});
		//一口价弹弹出开后小弹出段的取消
		onePricePopup.cancelText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same effect as cancelling the entry popup: the unchecked box triggers the change
				// listener, which restores wantOffer, submit and scrollOffer.
				onePricePopup.dismiss();
				setOneOffer.setChecked(false);
			}
		});
		//一口价弹弹出开后小弹出段的确定
		onePricePopup.okTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onePricePopup.dismiss();
				// Goes through handler case 0 instead of changing the views here. Because handler
				// was built on the main thread, the change runs on the main looper after this
				// click returns.
				handler.sendEmptyMessage(0);
			}
		});
		//取消一口价时恢复接单
		setOneOffer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Only the unchecked case acts; checking is handled by setOneOffer(View), which
				// opens the price popup. CompoundButton notifies only on a real state change, so
				// setChecked(false) on a box that is already unchecked does not run this.
				if(!setOneOffer.isChecked()){
					wantOffer.setEnabled(true);
					submit.setVisibility(View.VISIBLE);
					scrollOffer.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Inflates the shared header layout with the title "查勘" and the survey body layout, fetches
	 * the survey fields from the body, and attaches both views to surveyStretch. The panel starts
	 * expanded.
	 */
	private void addSurvey() {
		// init content view and stretch view
		contentViewSurvey = View.inflate(this, R.layout.newoffer_surverhead, null);
		stretchViewSurvey = View.inflate(this, R.layout.newoffer_surveystretach, null);
		// init components
		TextView offerType = (TextView) contentViewSurvey.findViewById(R.id.offerType);
		offerType.setText("查勘");
		
		s_editFirstTask = (TextView)stretchViewSurvey.findViewById(R.id.editFirstTask);
		s_editNightTask = (TextView)stretchViewSurvey.findViewById(R.id.editNightTask);
		s_editWeekTask = (TextView)stretchViewSurvey.findViewById(R.id.editWeekTask);
		s_editHoliTask = (TextView)stretchViewSurvey.findViewById(R.id.editHoliTask);
		s_startTime = (TextView)stretchViewSurvey.findViewById(R.id.startTime);
		s_endTime = (TextView)stretchViewSurvey.findViewById(R.id.endTime);
		s_firstGuide = (TextView)stretchViewSurvey.findViewById(R.id.firstGuide);
		s_nightGuide = (TextView)stretchViewSurvey.findViewById(R.id.nightGuide);
		s_weekGuide = (TextView)stretchViewSurvey.findViewById(R.id.weekGuide);
		s_holiGuide = (TextView)stretchViewSurvey.findViewById(R.id.holiGuide);
		s_firstPrice = (EditText)stretchViewSurvey.findViewById(R.id.firstPrice);
		s_nightPrice = (EditText)stretchViewSurvey.findViewById(R.id.nightPrice);
		s_weekPrice = (EditText)stretchViewSurvey.findViewById(R.id.weekPrice);
		s_holiPrice = (EditText)stretchViewSurvey.findViewById(R.id.holiPrice);
		
		// The arrow and the divider lines come from the header, not the body, because the header
		// layout holds them.
		arrowSurvey = (ImageView) contentViewSurvey.findViewById(R.id.arrowSurvey);
		surveryLine1 = (TextView) contentViewSurvey.findViewById(R.id.surveyLine1);
		surveryLine2 = (TextView) contentViewSurvey.findViewById(R.id.surveyLine2);
		//查勘
		surveyStretch.setContentView(contentViewSurvey);
		surveyStretch.setStretchView(stretchViewSurvey);
		surveyStretch.openStretchView();
		surveyStretch.setStretchAnimationDuration(200);
		surveyStretch.setHandleClikeEventOnThis(contentViewSurvey);
		surveyStretch.setOnStretchListener(new StretchPanel.OnStretchListener() {
			@Override
			public void onStretchFinished(boolean isOpened) {
				AnimationUtils.loadAnimation(NewOfferActivity.this,R.anim.arrowrote);
				// Open state: up arrow, line1 hidden, line2 in the title colour. Closed state:
				// down arrow, line1 shown, line2 in gainsboro. The other four panels use the same
				// mapping.
				if(isOpened){
					arrowSurvey.setImageResource(R.drawable.arrow_up);
					surveryLine1.setVisibility(View.GONE);
					surveryLine2.setBackgroundColor(getResources().getColor(R.color.titlebackgroud));
				}else{
					arrowSurvey.setImageResource(R.drawable.arrow_down);
					surveryLine1.setVisibility(View.VISIBLE);
					surveryLine2.setBackgroundColor(getResources().getColor(R.color.gainsboro));
				}
			}
		});
		// 点击items是伸缩查勘侧滑栏
		contentViewSurvey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A header tap toggles the panel based on its current open state, so repeated taps
				// alternate between close and open.
				if (surveyStretch.isStretchViewOpened()) {
					surveyStretch.closeStretchView();
				} else {
					surveyStretch.openStretchView();
				}
			}
		});
	}
	
	/**
	 * Same pattern as addSurvey, with the damage body layout and the title "定损".
	 */
	private void addDamage() {
		// init content view and stretch view
		contentViewDamage = View.inflate(this, R.layout.newoffer_surverhead, null);
		stretchViewDamage = View.inflate(this, R.layout.newoffer_damagestretach, null);
		// init components
		TextView offerType = (TextView) contentViewDamage.findViewById(R.id.offerType);
		offerType.setText("定损");
		
		d_editFirstTask = (TextView) stretchViewDamage.findViewById(R.id.editFirstTask);
		d_editAddTask = (TextView) stretchViewDamage.findViewById(R.id.editAddTask);
		d_editNightTask = (TextView) stretchViewDamage.findViewById(R.id.editNightTask);
		d_editWeekTask = (TextView) stretchViewDamage.findViewById(R.id.editWeekTask);
		d_editHoliTask = (TextView) stretchViewDamage.findViewById(R.id.editHoliTask);
		d_startTime = (TextView) stretchViewDamage.findViewById(R.id.startTime);
		d_endTime = (TextView) stretchViewDamage.findViewById(R.id.endTime);
		
		// The damage header is inflated from the same layout as the survey header, so it uses the
		// same view IDs (arrowSurvey, surveyLine1, surveyLine2).
		arrowDamage = (ImageView) contentViewDamage.findViewById(R.id.arrowSurvey);
		damageLine1 = (TextView) contentViewDamage.findViewById(R.id.surveyLine1);
		damageLine2 = (TextView) contentViewDamage.findViewById(R.id.surveyLine2);
		//定损
		damageStretch.setContentView(contentViewDamage);
		damageStretch.setStretchView(stretchViewDamage);
		damageStretch.openStretchView();
		damageStretch.setStretchAnimationDuration(200);
		damageStretch.setHandleClikeEventOnThis(contentViewDamage);
		damageStretch.setOnStretchListener(new StretchPanel.OnStretchListener() {
			@Override
			public void onStretchFinished(boolean isOpened) {
				AnimationUtils.loadAnimation(NewOfferActivity.this,R.anim.arrowrote);
				if(isOpened){
					arrowDamage.setImageResource(R.drawable.arrow_up);
					damageLine1.setVisibility(View.GONE);
					damageLine2.setBackgroundColor(getResources().getColor(R.color.titlebackgroud));
				}else{
					arrowDamage.setImageResource(R.drawable.arrow_down);
					damageLine1.setVisibility(View.VISIBLE);
					damageLine2.setBackgroundColor(getResources().getColor(R.color.gainsboro));
				}
			}
		});
		// 点击items是伸缩定损侧滑栏
		contentViewDamage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (damageStretch.isStretchViewOpened()) {
					damageStretch.closeStretchView();
				} else {
					damageStretch.openStretchView();
				}
			}
		});
	}
	
	/**
	 * Same pattern as addSurvey, with the title "其他". No fields are read from this body.
	 */
	private void addOther() {
		// init content view and stretch view
		contentViewOther = View.inflate(this, R.layout.newoffer_surverhead, null);
		stretchViewOther = View.inflate(this, R.layout.newoffer_otherstretach, null);
		// init components
		TextView offerType = (TextView) contentViewOther.findViewById(R.id.offerType);
		offerType.setText("其他");
		
		arrowOther = (ImageView) contentViewOther.findViewById(R.id.arrowSurvey);
		otherLine1 = (TextView) contentViewOther.findViewById(R.id.surveyLine1);
		otherLine2 = (TextView) contentViewOther.findViewById(R.id.surveyLine2);
		//其他
		otherStretch.setContentView(contentViewOther);
		otherStretch.setStretchView(stretchViewOther);
		otherStretch.openStretchView();
		otherStretch.setStretchAnimationDuration(200);
		otherStretch.setHandleClikeEventOnThis(contentViewOther);
		otherStretch.setOnStretchListener(new StretchPanel.OnStretchListener() {
			@Override
			public void onStretchFinished(boolean isOpened) {
				AnimationUtils.loadAnimation(NewOfferActivity.this,R.anim.arrowrote);
				if(isOpened){
					arrowOther.setImageResource(R.drawable.arrow_up);
					otherLine1.setVisibility(View.GONE);
					otherLine2.setBackgroundColor(getResources().getColor(R.color.titlebackgroud));
				}else{
					arrowOther.setImageResource(R.drawable.arrow_down);
					otherLine1.setVisibility(View.VISIBLE);
					otherLine2.setBackgroundColor(getResources().getColor(R.color.gainsboro));
				}
			}
		});
		// 点击items是伸缩其他侧滑栏
		contentViewOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (otherStretch.isStretchViewOpened()) {
					otherStretch.closeStretchView();
				} else {
					otherStretch.openStretchView();
				}
			}
		});
	}
	
	/**
	 * Uses a different header layout, newoffer_distancehead, whose distanceLayout area opens the
	 * guide-price popup. The arrow ID here is arrowDistance, not arrowSurvey.
	 */
	private void addDistance() {
		// init content view and stretch view
		contentViewDistance = View.inflate(this, R.layout.newoffer_distancehead, null);
		stretchViewDiatance = View.inflate(this, R.layout.newoffer_distancestretach, null);
		// init components
		TextView offerType = (TextView) contentViewDistance.findViewById(R.id.offerType);
		offerType.setText("远程作业费");
		
		LinearLayout distanceLayout = (LinearLayout) contentViewDistance.findViewById(R.id.distanceLayout);
		arrowDistance = (ImageView) contentViewDistance.findViewById(R.id.arrowDistance);
		distanceLine1 = (TextView) contentViewDistance.findViewById(R.id.surveyLine1);
		distanceLine2 = (TextView) contentViewDistance.findViewById(R.id.surveyLine2);
		//远程作业费
		distanceWorkStretch.setContentView(contentViewDistance);
		distanceWorkStretch.setStretchView(stretchViewDiatance);
		distanceWorkStretch.openStretchView();
		distanceWorkStretch.setStretchAnimationDuration(200);
		distanceWorkStretch.setHandleClikeEventOnThis(contentViewDistance);
		distanceWorkStretch.setOnStretchListener(new StretchPanel.OnStretchListener() {
			@Override
			public void onStretchFinished(boolean isOpened) {
				AnimationUtils.loadAnimation(NewOfferActivity.this,R.anim.arrowrote);
				if(isOpened){
					arrowDistance.setImageResource(R.drawable.arrow_up);
					distanceLine1.setVisibility(View.GONE);
					distanceLine2.setBackgroundColor(getResources().getColor(R.color.titlebackgroud));
				}else{
					arrowDistance.setImageResource(R.drawable.arrow_down);
					distanceLine1.setVisibility(View.VISIBLE);
					distanceLine2.setBackgroundColor(getResources().getColor(R.color.gainsboro));
				}
			}
		});
		// 点击items是伸缩远程作业费侧滑栏
		contentViewDistance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (distanceWorkStretch.isStretchViewOpened()) {
					distanceWorkStretch.closeStretchView();
				} else {
					distanceWorkStretch.openStretchView();
				}
			}
		});
		// A tap on distanceLayout shows the guide-price popup anchored under it. The popup field
		// is read at click time, after onAfterOnCreate has assigned it.
		distanceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myNewofferDistancePopup.showAsDropDown(v);
			}
		});
	}
	
	/**
	 * Reuses the same header and body layouts as addDistance, with the title "附加费". Here
	 * distanceLayout opens the surcharge popup instead.
	 */
	private void addAppend() {
		// init content view and stretch view
		contentViewAppend = View.inflate(this, R.layout.newoffer_distancehead, null);
		stretchViewAppend = View.inflate(this, R.layout.newoffer_distancestretach, null);
		// init components
		TextView offerType = (TextView) contentViewAppend.findViewById(R.id.offerType);
		offerType.setText("附加费");
		
		// The local is named distanceLayout only because it uses the shared header ID; here it
		// belongs to the surcharge header.
		LinearLayout distanceLayout = (LinearLayout) contentViewAppend.findViewById(R.id.distanceLayout);
		arrowAppend = (ImageView) contentViewAppend.findViewById(R.id.arrowDistance);
		appendLine1 = (TextView) contentViewAppend.findViewById(R.id.surveyLine1);
		appendLine2 = (TextView) contentViewAppend.findViewById(R.id.surveyLine2);
		//附加费
		appendStretch.setContentView(contentViewAppend);
		appendStretch.setStretchView(stretchViewAppend);
		appendStretch.openStretchView();
		appendStretch.setStretchAnimationDuration(200);
		appendStretch.setHandleClikeEventOnThis(contentViewAppend);
		appendStretch.setOnStretchListener(new StretchPanel.OnStretchListener() {
			@Override
			public void onStretchFinished(boolean isOpened) {
				AnimationUtils.loadAnimation(NewOfferActivity.this,R.anim.arrowrote);
				if(isOpened){
					arrowAppend.setImageResource(R.drawable.arrow_up);
					appendLine1.setVisibility(View.GONE);
					appendLine2.setBackgroundColor(getResources().getColor(R.color.titlebackgroud));
				}else{
					arrowAppend.setImageResource(R.drawable.arrow_down);
					appendLine1.setVisibility(View.VISIBLE);
					appendLine2.setBackgroundColor(getResources().getColor(R.color.gainsboro));
				}
			}
		});
		// 点击items伸缩附加费侧滑栏
		contentViewAppend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appendStretch.isStretchViewOpened()) {
					appendStretch.closeStretchView();
				} else {
					appendStretch.openStretchView();
				}
			}
		});
		//点击查看附加费弹出弹出框
		distanceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myNewofferAppendPopup.showAsDropDown(v);
			}
		});
		//想接单
		wantOffer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			}
		});
		
	}
	
	/**
	 * Invoked by xUtils on click. CompoundButton toggles its state before click listeners run, so
	 * isChecked() already reflects the new state. A newly checked box opens the price-entry popup
	 * anchored to the checkbox. An unchecked box shows scrollOffer again.
	 */
	@OnClick(R.id.setOneOffer)
	protected void setOneOffer(View v) {
		if (setOneOffer.isChecked()) {
			myNewofferPopup.showAsDropDown(v);
		}else{
			scrollOffer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Ticking wantOffer unchecks setOneOffer. If it was checked, that fires the change listener,
	 * which restores the order views.
	 */
	@OnClick(R.id.wantOffer)
	protected void wantOffer(View v) {
		if (wantOffer.isChecked()) {
			setOneOffer.setChecked(false);//想接单时取消一口价
		}
	}

	/**
	 * Bound to the main looper because it is created during activity construction. Only what == 0
	 * is handled: it switches the screen into fixed-price mode. Any other message is ignored.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Disabling wantOffer stops the user from using it to leave fixed-price mode. That
				// mode is left only by unchecking setOneOffer.
				wantOffer.setEnabled(false);
				submit.setVisibility(View.GONE);
				scrollOffer.setVisibility(View.GONE);
				break;
			default:
			}
		};
	};

	private void setEndable(boolean bol){
	}
}
