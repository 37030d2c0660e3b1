/*
 * Binds search result records to list rows in two layouts: car rows and cargo rows, picked per
 * record by its service id. getView reuses a recycled row of the same type when it can, or
 * inflates one and caches its child views in a holder kept as the view's tag. It then fills the
 * fields both layouts share, wires the copy and call buttons, and fills the type-specific fields.
 * Most text goes through highlightKeyword, which colours each case-insensitive match of the shared
 * keyword in a colour chosen by row type. setKeyword only replaces that keyword, so rows pick it
 * up the next time they are bound.
 */
package com.dorbedor.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.SearchResultModel;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.PhoneUtils;

import java.util.List;
import java.util.Locale;

public class SearchResultAdapter extends BaseAdapter {

	/**
	 * These constants are compared with getItemViewType results, which returns the literals 0 and
	 * 1, so the two must keep matching those values.
	 */
	public final int typeCar = 0;
	public final int typeCargo = 1;
	private LayoutInflater inflater = null;

	List<SearchResultModel> resultList;
	/**
	 * A null keyword is turned into an empty one by highlightKeyword, which then adds no spans.
	 */
	public String keyword = "";
	Context context;

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * One holder class serves both layouts; only the fields looked up for the row's own layout are
	 * set and the rest stay null, so car-only fields must only be used on car rows and cargo-only
	 * fields only on cargo rows.
	 */
	public class SearchResultViewHolder {
		TextView buyerNameText;
		TextView buyerPhoneText;
		TextView reportNoText;
		TextView addressText;
		// 车险
		TextView carMarkText;
		TextView caseTimeText;
		LinearLayout frameLayout;
		TextView typeLabel;
		TextView simpleOperationLabel;
		// 货运
		TextView technicalSupportName;
		TextView technicalSupportPhone;
		TextView principalContract;
		TextView railwayType;
		TextView highwayType;
		TextView aviationType;
		TextView waterWayType;

		TextView applyTimeText;
		TextView linkmanText;
		TextView transportTypeText;
		TextView goodsText;
		TextView linesText;
		TextView insurerText;

		TextView searchAddressText;

		TextView caseCopyButton;
		TextView linkCallButton;
		TextView supportCallButton;
		TextView insurerCallButton;

		TextView authText;

		LinearLayout researchLayout;// 勘察类型
		TextView researchText;// 勘察内容
		TextView addressLabel;// 作业地址
		View supportView;
		View transportView;
		View goodsView;
		View linkView;
		View principalView;
		View insurerView;
		TextView insurerLabel;
		LinearLayout authLayout;
		LinearLayout carMarkLayout;// 车牌
	}

	/**
	 * The list is stored by reference, so later changes to it show once the list view rebinds its
	 * rows.
	 */
	public SearchResultAdapter(Context context, List<SearchResultModel> workorderlist) {

		this.context = context;
		this.resultList = workorderlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public Object getItem(int position) {
		return resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Service id 5 makes the record a cargo row (type 1); every other id, for example 3, gives
		// a car row (type 0).
		if (5 == resultList.get(position).getServiceId()) {
			return 1;
		}
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		SearchResultViewHolder viewHolder;
		// The type is worked out before the reuse check because a recycled convertView comes from
		// the same view type, so its tag holds a holder filled for the same layout.
		int type = getItemViewType(position);
		if (type == typeCar) {
			if (convertView == null) {
				SearchResultViewHolder holder;
				// Inflated without a parent view, which is what the suppressed lint warning is
				// about.
				convertView = inflater.inflate(R.layout.search_car_listcell, null);
				holder = new SearchResultViewHolder();
				holder.simpleOperationLabel = (TextView) convertView.findViewById(R.id.simpleOperationLabel);
				holder.reportNoText = (TextView) convertView.findViewById(R.id.reportNoText);
				holder.buyerNameText = (TextView) convertView.findViewById(R.id.buyerNameText);
				holder.buyerPhoneText = (TextView) convertView.findViewById(R.id.buyerPhoneText);
				holder.addressText = (TextView) convertView.findViewById(R.id.adressText);
				holder.caseTimeText = (TextView) convertView.findViewById(R.id.caseTimeText);
				holder.carMarkText = (TextView) convertView.findViewById(R.id.carMarkText);
				holder.frameLayout = (LinearLayout) convertView.findViewById(R.id.frame);
				holder.typeLabel = (TextView) convertView.findViewById(R.id.typeLabel);

				holder.applyTimeText = (TextView) convertView.findViewById(R.id.search_apply_time);
				holder.linkmanText = (TextView) convertView.findViewById(R.id.search_linkman);
				holder.authText = (TextView) convertView.findViewById(R.id.search_auth);

				holder.searchAddressText = (TextView) convertView.findViewById(R.id.search_address_text);

				holder.caseCopyButton = (TextView) convertView.findViewById(R.id.search_case_copy);
				holder.linkCallButton = (TextView) convertView.findViewById(R.id.search_link_call);

				holder.authLayout = (LinearLayout) convertView.findViewById(R.id.search_auth_view);
				holder.carMarkLayout = (LinearLayout) convertView.findViewById(R.id.carMarkLayout);

				convertView.setTag(holder);
				viewHolder = holder;
			} else {
				viewHolder = (SearchResultViewHolder) convertView.getTag();
			}

		} else {
			if (convertView == null) {
				SearchResultViewHolder holder;
				convertView = inflater.inflate(R.layout.search_cargo_listcell, null);
				holder = new SearchResultViewHolder();
				holder.reportNoText = (TextView) convertView.findViewById(R.id.reportNoText);
				holder.buyerNameText = (TextView) convertView.findViewById(R.id.buyerNameText);
				holder.buyerPhoneText = (TextView) convertView.findViewById(R.id.buyerPhoneText);
				holder.addressText = (TextView) convertView.findViewById(R.id.adressText);

				holder.technicalSupportName = (TextView) convertView.findViewById(R.id.technicalSupportName);
				holder.technicalSupportPhone = (TextView) convertView.findViewById(R.id.technicalSupportPhone);
				holder.principalContract = (TextView) convertView.findViewById(R.id.principalContract);
				holder.railwayType = (TextView) convertView.findViewById(R.id.railwayType);
				holder.highwayType = (TextView) convertView.findViewById(R.id.highwayType);
				holder.aviationType = (TextView) convertView.findViewById(R.id.aviationType);
				holder.waterWayType = (TextView) convertView.findViewById(R.id.waterWayType);

				holder.applyTimeText = (TextView) convertView.findViewById(R.id.search_apply_time);
				holder.linkmanText = (TextView) convertView.findViewById(R.id.search_linkman);
				holder.transportTypeText = (TextView) convertView.findViewById(R.id.search_transport_type);
				holder.goodsText = (TextView) convertView.findViewById(R.id.search_goods);
				holder.linesText = (TextView) convertView.findViewById(R.id.search_lines);
				holder.insurerText = (TextView) convertView.findViewById(R.id.search_insurer);
				holder.searchAddressText = (TextView) convertView.findViewById(R.id.search_address_text);
				holder.caseCopyButton = (TextView) convertView.findViewById(R.id.search_case_copy);
				holder.linkCallButton = (TextView) convertView.findViewById(R.id.search_link_call);
				holder.supportCallButton = (TextView) convertView.findViewById(R.id.search_support_call);
				holder.insurerCallButton = (TextView) convertView.findViewById(R.id.search_insurer_call);

				holder.researchLayout = (LinearLayout) convertView.findViewById(R.id.search_research_view);
				holder.researchText = (TextView) convertView.findViewById(R.id.search_research_text);

				holder.addressLabel = (TextView) convertView.findViewById(R.id.search_address_label);
				holder.supportView = convertView.findViewById(R.id.search_support_view);
				holder.transportView = convertView.findViewById(R.id.search_transport_view);
				holder.goodsView = convertView.findViewById(R.id.search_goods_view);
				holder.linkView = convertView.findViewById(R.id.search_link_view);
				holder.principalView = convertView.findViewById(R.id.search_principal_view);
				holder.insurerView = convertView.findViewById(R.id.search_insurer_view);
				holder.insurerLabel = (TextView) convertView.findViewById(R.id.search_insurer_label);
				// The labels' text from the layout is saved in their own tags so a later bind can
				// restore it after an E-help record has overwritten it on this recycled view.
				holder.insurerLabel.setTag(holder.insurerLabel.getText());
				holder.addressLabel.setTag(holder.addressLabel.getText());

				convertView.setTag(holder);
				viewHolder = holder;
			} else {
				viewHolder = (SearchResultViewHolder) convertView.getTag();
			}
		}

		// With an empty or null list nothing is bound and the row is returned as it is.
		if (resultList != null && resultList.size() > 0) {
			// The record is held in a final local so each click listener captures this row's
			// record; the listeners are set again on every bind, so a recycled row never acts on
			// the record it showed before.
			final SearchResultModel model = resultList.get(position);
			viewHolder.reportNoText.setText(highlightKeyword(resultList.get(position).getCaseNo(), keyword, type));
			viewHolder.addressText.setText(highlightKeyword(resultList.get(position).getWorkAddress(), keyword, type));
			viewHolder.applyTimeText.setText(highlightKeyword(model.getEntrustTime(), keyword, type));
			// Null parts become empty strings so the text never reads "null"; for example a null
			// contact name with phone 138 gives " 138".
			viewHolder.linkmanText
					.setText(highlightKeyword((model.getLinkMan() == null ? "" : model.getLinkMan()) + " "
							+ (model.getLinkTel() == null ? "" : model.getLinkTel()), keyword, type));

			// Copies this record's case number to the clipboard through NetworkUtils.
			viewHolder.caseCopyButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					NetworkUtils.copyToClipboard(context, model.getCaseNo());
				}
			});

			viewHolder.linkCallButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PhoneUtils.call(context, model.getLinkTel());
				}
			});

			if (type == typeCar) {
				viewHolder.buyerNameText.setText(highlightKeyword(resultList.get(position).getBuyerUserName(),
						keyword, type));
				viewHolder.carMarkText.setText(highlightKeyword(resultList.get(position).getCarNo(), keyword, type));
				viewHolder.caseTimeText.setText(highlightKeyword(resultList.get(position).getAccidentTime(), keyword,
						type));

				// The plate row is hidden when the plate is null or empty and shown again
				// otherwise, because recycled rows keep the visibility of the previous record.
				if (TextUtils.isEmpty(resultList.get(position).getCarNo())) {
					viewHolder.carMarkLayout.setVisibility(View.GONE);
				} else {
					viewHolder.carMarkLayout.setVisibility(View.VISIBLE);
				}

				// setBackground only exists from API 16, so older devices go through
				// setBackgroundDrawable with the same drawable.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					viewHolder.frameLayout.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.frameorange));
				} else {
					viewHolder.frameLayout.setBackground(context.getResources().getDrawable(R.drawable.frameorange));
				}

				// Only an isSimple value of "1" or "2" shows the simple-operation label; null or
				// any other value hides it.
				if ("1".equals(resultList.get(position).getIsSimple())
						|| "2".equals(resultList.get(position).getIsSimple())) {
					viewHolder.simpleOperationLabel.setVisibility(View.VISIBLE);
				} else {
					viewHolder.simpleOperationLabel.setVisibility(View.GONE);
				}

				/** 是否允许查勘 */
				viewHolder.authLayout.setVisibility(View.GONE);

				// The auth row was hidden just above and is shown again only for order types "0"
				// and "71", which also fill it with the isAllow value. Each order type also sets
				// the type label and the address label text, and any unmatched or null type gets
				// the default pair.
				String type_str = "";
				if ("0".equals(resultList.get(position).getOrderType())) {
					type_str = "查勘";
					viewHolder.searchAddressText.setText("查勘地点：");
					viewHolder.authLayout.setVisibility(View.VISIBLE);
					viewHolder.authText.setText(highlightKeyword(model.getIsAllow(), keyword, type));

				} else if ("1".equals(resultList.get(position).getOrderType())) {
					type_str = "标的";
					viewHolder.searchAddressText.setText("定损地点：");
				} else if ("2".equals(resultList.get(position).getOrderType())) {
					type_str = "三者";
					viewHolder.searchAddressText.setText("定损地点：");
				} else if ("3".equals(resultList.get(position).getOrderType())) {
					type_str = "物损";
					viewHolder.searchAddressText.setText("作业地点：");
				} else if ("71".equals(resultList.get(position).getOrderType())) {
					type_str = "医院探视";
					viewHolder.searchAddressText.setText("作业地点：");
					viewHolder.authLayout.setVisibility(View.VISIBLE);
					viewHolder.authText.setText(highlightKeyword(model.getIsAllow(), keyword, type));

				} else if ("72".equals(resultList.get(position).getOrderType())) {
					type_str = "一次性调解";
					viewHolder.searchAddressText.setText("作业地点：");
				} else {
					viewHolder.searchAddressText.setText("作业地点：");
					type_str = "车险";
				}

				viewHolder.typeLabel.setText(type_str);
			} else {
				// In cargo rows the name field shows the entrust user name, and the buyer user
				// name goes into the principal field instead.
				viewHolder.buyerNameText.setText(highlightKeyword(resultList.get(position).getEntrustUserName(),
						keyword, type));

				viewHolder.technicalSupportName.setText(highlightKeyword(resultList.get(position).getSupportLinkman(),
						keyword, type));
				viewHolder.technicalSupportPhone.setText(highlightKeyword(resultList.get(position).getSupportLinktel(),
						keyword, type));
				viewHolder.principalContract
						.setText(highlightKeyword(resultList.get(position).getBuyerUserName(), keyword, type));

				viewHolder.transportTypeText.setText(highlightKeyword(model.getTransportDesc(), keyword, type));
				viewHolder.goodsText.setText(highlightKeyword(model.getCargoName(), keyword, type));
				viewHolder.linesText.setText(highlightKeyword(model.getRoadMap(), keyword, type));
				// Insurer contact and phone are joined the same way as the link contact, with null
				// parts turned into empty strings.
				viewHolder.insurerText.setText(highlightKeyword((model.getInsurerLinkman() == null ? "" : model.getInsurerLinkman()) + " "
						+ (model.getInsurerLinktel() == null ? "" : model.getInsurerLinktel()), keyword, type));

				viewHolder.supportCallButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						PhoneUtils.call(context, model.getSupportLinktel());
					}
				});

				viewHolder.insurerCallButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						PhoneUtils.call(context, model.getInsurerLinktel());
					}
				});

				// The transport type string is checked for each digit code separately, so one
				// record can show several badges; for example "13" shows the railway and aviation
				// badges and hides the other two.
				if (resultList.get(position).getTransportType().contains("1")) {
					viewHolder.railwayType.setVisibility(View.VISIBLE);
				} else {
					viewHolder.railwayType.setVisibility(View.GONE);
				}

				if (resultList.get(position).getTransportType().contains("2")) {
					viewHolder.highwayType.setVisibility(View.VISIBLE);
				} else {
					viewHolder.highwayType.setVisibility(View.GONE);
				}

				if (resultList.get(position).getTransportType().contains("3")) {
					viewHolder.aviationType.setVisibility(View.VISIBLE);
				} else {
					viewHolder.aviationType.setVisibility(View.GONE);
				}

				if (resultList.get(position).getTransportType().contains("4")) {
					viewHolder.waterWayType.setVisibility(View.VISIBLE);
				} else {
					viewHolder.waterWayType.setVisibility(View.GONE);
				}
				// The E-help flag "1" switches the row to the E-help layout: the research row and
				// insurer row are shown, the goods, support, transport, link and principal views
				// are hidden, and both labels get fixed text. Any other value restores the normal
				// views and the labels' saved layout text, which matters because rows are
				// recycled.
				SearchResultModel modelTem = resultList.get(position);
				if ("1".equals(modelTem.getIsEHelpFlag())) {// 是否有E查勘工单
					viewHolder.researchLayout.setVisibility(View.VISIBLE);
					viewHolder.goodsText.setVisibility(View.GONE);
					viewHolder.supportView.setVisibility(View.GONE);
					viewHolder.transportView.setVisibility(View.GONE);
					viewHolder.goodsView.setVisibility(View.GONE);
					viewHolder.linkView.setVisibility(View.GONE);
					viewHolder.principalView.setVisibility(View.GONE);
					viewHolder.insurerView.setVisibility(View.VISIBLE);
					viewHolder.insurerLabel.setText("会员信息：");
					viewHolder.addressLabel.setText("作业地址：");
					// The research text is set as plain text, without keyword highlighting.
					viewHolder.researchText.setText(modelTem.getSurveyContentLabel());// 勘察内容
				} else {
					viewHolder.researchLayout.setVisibility(View.GONE);
					viewHolder.goodsText.setVisibility(View.VISIBLE);
					viewHolder.supportView.setVisibility(View.VISIBLE);
					viewHolder.transportView.setVisibility(View.VISIBLE);
					viewHolder.goodsView.setVisibility(View.VISIBLE);
					viewHolder.linkView.setVisibility(View.VISIBLE);
					viewHolder.principalView.setVisibility(View.VISIBLE);
					viewHolder.insurerLabel.setText((CharSequence) viewHolder.insurerLabel.getTag());
					viewHolder.addressLabel.setText((CharSequence) viewHolder.addressLabel.getTag());
				}

			}
		}
		return convertView;
	}

	/**
	 * Scans every start index i of the text and upper-cases both the rest of the text and the
	 * keyword with the Chinese locale. Wherever the rest starts with the keyword, it adds a colour
	 * span from i to i plus the keyword length. For example, text "AB12ab" with keyword "ab"
	 * matches at 0 and 4, giving spans 0 to 2 and 4 to 6. Overlapping matches each get a span:
	 * "aaa" with "aa" is coloured from 0 and from 1. The type only picks the colour resource,
	 * which is orangetype for car rows and titlebackgroud for cargo rows.
	 */
	private SpannableStringBuilder highlightKeyword(String text, String keyword, int type) {

		if (text == null)
			text = "";
		if (keyword == null)
			keyword = "";

		SpannableStringBuilder style = new SpannableStringBuilder(text);

		// Empty text or an empty keyword returns the builder with no spans.
		if (text.length() > 0 && keyword.length() > 0) {
			for (int i = 0; i < text.length(); i++) {

				if (text.substring(i, text.length()).toUpperCase(Locale.CHINESE)
						.startsWith(keyword.toUpperCase(Locale.CHINESE))) {
					if (type == typeCar) {
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orangetype)), i,
								i + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					} else {
						style.setSpan(
								new ForegroundColorSpan(context.getResources().getColor(R.color.titlebackgroud)), i, i
										+ keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
		}
		return style;
	}

	/**
	 * Only stores the new keyword; rows already on screen keep their old highlighting until they
	 * are bound again.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
