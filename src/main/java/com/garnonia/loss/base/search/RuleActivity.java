/*
 * Shows a read-only screen listing one repair garage's rule data, opened through
 * startRuleActivity. The launcher keeps the price-type names in a static field and sends the
 * ResponseRule through an Intent extra, which onInitHead reads back into responseRule.
 * initContentLayout then builds five sections in a fixed order. Each section turns its beans into
 * key/value rows with createInfoRow and appends them to contentLayout through addSection. Every
 * method first offers its call to the Robust PatchProxy with its own index and returns early, or
 * returns the patched result, when isSupported is true.
 */
package com.garnonia.loss.base.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.response.ResponseRule;
import com.garnonia.loss.base.mvpbase.BaseMVPActivity;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.utils.Logger;
import com.garnonia.loss.base.utils.ValueUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RuleActivity extends BaseMVPActivity {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG3 = "RuleActivity";

    private LinearLayout contentLayout;
    private ResponseRule responseRule;
    /**
     * Static because it is set by the static launcher rather than carried in the Intent, so every
     * instance shares it and the most recent launch overwrites it.
     */
    private static String[] priceTypeNames;
    private LayoutInflater inflater;

    /**
     * A null context only logs and returns, so in that case neither the names nor the rule are
     * stored.
     */
    public static void startRuleActivity(Context context, ResponseRule responseRule, String[] priceTypeNames) {
        if (PatchProxy.proxy(new Object[]{context, responseRule, priceTypeNames}, null, changeQuickRedirect, true, 563,
                new Class[]{Context.class, ResponseRule.class, String[].class}, void.class).isSupported) {
            return;
        }
        if (context == null) {
            Logger.log(TAG3, "startRuleActivity: context == null ");
            return;
        }

        // Stored before the launch because only the rule travels in the Intent; section builders
        // read this field when mapping price-type codes to labels.
        RuleActivity.priceTypeNames = priceTypeNames;

        Intent intent = new Intent(context, RuleActivity.class);
        // The key "rule" must match the key onInitHead checks and reads.
        intent.putExtra("rule", responseRule);
        context.startActivity(intent);
    }

    @Override
    public void onInitHead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 564, new Class[0], void.class).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // A missing extra leaves responseRule null, which takes the same log-and-finish path as a
        // null parcel.
        if (intent != null && intent.hasExtra("rule")) {
            responseRule = (ResponseRule) intent.getParcelableExtra("rule");
        }
        if (responseRule == null) {
            Logger.log(TAG3, "onCreate: responseRule == null");
            finish();
        }
    }

    @Override
    public void onHeadLayoutReady(int headLayoutId, RelativeLayout head_container) {
        if (PatchProxy.proxy(new Object[]{new Integer(headLayoutId), head_container}, this, changeQuickRedirect, false, 566,
                new Class[]{int.class, RelativeLayout.class}, void.class).isSupported) {
            return;
        }
        // attachToRoot is true, so the inflated custom header becomes a child of head_container
        // directly.
        getLayoutInflater().inflate(R.layout.custom_head_rule, head_container, true);
    }

    @Override
    public boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    public void initContentLayout(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 565,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Both fields must be set before the section builders run, because addSection appends to
        // contentLayout and both addSection and createInfoRow inflate through inflater.
        contentLayout = contentView.findViewById(R.id.loss_rule_content);
        inflater = getLayoutInflater();

        // The call order fixes the on-screen order of the sections; each builder reads
        // responseRule without a null check.
        addBasicSection();
        addManageSection();
        addWorkTimeSection();
        addPartSection();
        addCustomSection();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public MvpContract.MvpPresenter createPresenter() {
        // No presenter is created; the screen only renders the rule passed in at launch.
        return null;
    }

    private void addManageSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 568, new Class[0], void.class).isSupported) {
            return;
        }
        List<ResponseRule.FitsFeeRuleListBean> fitsFeeRuleList = responseRule.getFitsFeeRuleList();
        // A null or empty list skips the whole section, title included, unlike the basic section,
        // which is always added.
        if (fitsFeeRuleList == null || fitsFeeRuleList.isEmpty()) {
            return;
        }

        List<View> items = new ArrayList<>();

        for (ResponseRule.FitsFeeRuleListBean bean : fitsFeeRuleList) {
            String feeType = bean.getFitsFeeRateType();
            // Beans without a fee type are skipped, so the section can end up with fewer rows than
            // beans, or none.
            if (feeType == null) {
                continue;
            }
            // A positive rate is wrapped in a red font tag that createInfoRow renders through
            // Html.fromHtml; zero or negative rates stay plain.
            String rate = bean.getFitsFeeRate() > 0
                    ? " x <font color='#FF0000'>" + bean.getFitsFeeRate() + "%</font>" :
                    " x " + bean.getFitsFeeRate() + "%";
            View item = createInfoRow(
                    ResponseRule.getPriceTypeStr(this, feeType, priceTypeNames),
                    rate
            );
            items.add(item);
        }

        addSection(getString(R.string.loss_repair_title_manage), items);
    }

    private void addWorkTimeSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 569, new Class[0], void.class).isSupported) {
            return;
        }
        List<ResponseRule.ManpowerRuleListBean> manpowerRuleList = responseRule.getManpowerRuleList();
        if (manpowerRuleList == null || manpowerRuleList.isEmpty()) {
            return;
        }

        List<View> items = new ArrayList<>();

        for (ResponseRule.ManpowerRuleListBean bean : manpowerRuleList) {
            String schemeType = bean.getSchemeType();
            String type;
            // Scheme type "2" labels the row with the series group name; any other value, null
            // included, uses the series name.
            if (schemeType != null && "2".equals(schemeType)) {
                type = bean.getSeriesGroupName();
            } else {
                type = bean.getSeriesName();
            }

            String scheme = bean.getSchemeName();
            // Only discounts above 100 are highlighted in red, so exactly 100 is shown plain.
            String rate = bean.getManpowerDiscount() > 100 ?
                    scheme + " x <font color='#FF0000'>" + bean.getManpowerDiscount() + "%</font>" :
                    scheme + " x " + bean.getManpowerDiscount() + "%";
            View item = createInfoRow(type, rate);
            items.add(item);
        }

        addSection(getString(R.string.loss_repair_title_workTime), items);
    }

    private void addPartSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 570, new Class[0], void.class).isSupported) {
            return;
        }
        List<ResponseRule.FitsRuleListBean> fitsRuleList = responseRule.getFitsRuleList();
        if (fitsRuleList == null || fitsRuleList.isEmpty()) {
            return;
        }

        List<View> items = new ArrayList<>();

        for (ResponseRule.FitsRuleListBean bean : fitsRuleList) {
            String brand;
            // Brand discount type "2" shows the fixed label for other brands instead of the bean's
            // brand name.
            if ("2".equals(bean.getBrandDiscountType())) {
                brand = "其他品牌";
            } else {
                brand = bean.getBrandName();
            }
            // The discount standard code is turned into a label through getPriceTypeStr with the
            // names saved by the launcher; the red highlight again starts above 100.
            String rate = bean.getFitsDiscount() > 100
                    ? ResponseRule.getPriceTypeStr(this, bean.getFitsDiscountStandard(), priceTypeNames) + " x <font color='#FF0000'>" + bean.getFitsDiscount() + "%</font>"
                    : ResponseRule.getPriceTypeStr(this, bean.getFitsDiscountStandard(), priceTypeNames) + " x " + bean.getFitsDiscount() + "%";
            View item = createInfoRow(brand, rate);
            items.add(item);
        }

        addSection(getString(R.string.loss_repair_title_part), items);
    }

    private void addCustomSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 571, new Class[0], void.class).isSupported) {
            return;
        }
        List<ResponseRule.MultiaspectRuleListBean> multiaspectRuleList
                = responseRule.getMultiaspectRuleList();
        if (multiaspectRuleList == null || multiaspectRuleList.isEmpty()) {
            return;
        }

        List<View> items = new ArrayList<>();

        for (ResponseRule.MultiaspectRuleListBean bean : multiaspectRuleList) {
            int aspectTimes = bean.getAspectTimes();
            // The left column formats the aspect count into a string resource; the right column
            // nests the text from formatDiscount inside another format string.
            View item = createInfoRow(
                    getString(R.string.loss_repair_aspect_times, aspectTimes),
                    getString(R.string.loss_repair_custom_discount_before, formatDiscount(bean.getDiscount()))
            );
            items.add(item);
        }

        addSection(getString(R.string.loss_repair_title_custom), items);
    }

    private String formatDiscount(float originDiscount) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(originDiscount)}, this, changeQuickRedirect, false, 572,
                new Class[]{float.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Exact float equality: only a stored value of exactly 100 gets the no-discount text.
        if (originDiscount == 100) {
            return getString(R.string.loss_repair_custom_discount_none);
        } else {
            // Dividing by ten and printing up to three decimals without trailing zeros gives, for
            // example, 85 -> 8.5, 80 -> 8 and 95.5 -> 9.55.
            DecimalFormat df = new DecimalFormat("0.###");
            return getString(R.string.loss_repair_custom_discount, df.format(originDiscount / 10));
        }
    }

    private void addBasicSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 567, new Class[0], void.class).isSupported) {
            return;
        }
        List<View> items = new ArrayList<>();
        // Rows are added even when a getter returns null; createInfoRow shows such values as empty
        // text.
        items.add(createInfoRow("修理厂名称", responseRule.getGarageName()));
        items.add(createInfoRow("修理厂编码", responseRule.getGarageCode()));
        items.add(createInfoRow("修理厂类型", ResponseRule.getGarageTypeStr(this, responseRule.getGarageType())));
        items.add(createInfoRow("组织机构编码", responseRule.getOrganizeCode()));
        String isClaim = responseRule.getIsClaim();
        // The cooperation row appears only when isClaim is present; "Y" fills the format with an
        // empty string, and any other value inserts the negating character.
        if (isClaim != null) {
            boolean claim = "Y".equals(isClaim);
            items.add(createInfoRow("合作状态", getString(R.string.loss_repair_claim, claim ? "" : "非")));
        }
        items.add(createInfoRow("修理厂地址", responseRule.getAddress()));

        String effectiveStatus = responseRule.getEffectiveStatus();
        if (effectiveStatus != null) {
            // A present status of "Y" selects the active text and any other value selects the
            // inactive text; its row key also triggers the special colour in createInfoRow.
            int statusRes = "Y".equals(effectiveStatus)
                    ? R.string.loss_repair_rule_able
                    : R.string.loss_repair_rule_unable;
            items.add(createInfoRow("规则是否生效", getString(statusRes)));
        }

        addSection(getString(R.string.loss_repair_title_basic), items);
    }

    /**
     * Builds one titled block from the section template and appends it, followed by a 14dp gap, to
     * contentLayout; a null or empty item list still adds the title and the gap.
     */
    private void addSection(String name, List<View> items) {
        if (PatchProxy.proxy(new Object[]{name, items}, this, changeQuickRedirect, false, 573,
                new Class[]{String.class, List.class}, void.class).isSupported) {
            return;
        }
        // Inflating with a null parent drops the template root's layout params, so
        // contentLayout.addView later applies its own defaults.
        View child = inflater.inflate(R.layout.loss_rule_item, null);
        TextView textView = (TextView) child.findViewById(R.id.loss_rule_item_title);
        LinearLayout linearLayout = (LinearLayout) child.findViewById(R.id.loss_rule_item_body);
        textView.setText(name);
        if (items != null && !items.isEmpty()) {
            // Each row is followed by a 1dp light-grey divider, including after the last row.
            for (int i = 0; i < items.size(); i++) {
                linearLayout.addView(items.get(i));
                View divider = new View(this);
                divider.setBackgroundColor(0xfff5f5f5);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ValueUtils.dpToPx(1, this));
                divider.setLayoutParams(params);
                linearLayout.addView(divider);
            }
        }
        contentLayout.addView(child);

        View divider = new View(this);
        divider.setBackgroundColor(0xfff5f5f5);
        // dpToPx converts the 14dp gap into pixels for this screen's density before it is set as
        // the height.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ValueUtils.dpToPx(14, this));
        divider.setLayoutParams(params);
        contentLayout.addView(divider);
    }

    private View createInfoRow(String key, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 574,
                new Class[]{String.class, String.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with a null parent like the section template; the row only gets layout params
        // when the section body adds it.
        View infoView = inflater.inflate(R.layout.loss_rule_body_item, null);
        TextView keyView = (TextView) infoView.findViewById(R.id.loss_rule_body_item_key);
        TextView valueView = (TextView) infoView.findViewById(R.id.loss_rule_body_item_value);
        keyView.setText(key == null ? "" : key);
        // The value is parsed as HTML so the red font tags from the section builders render; a
        // null key or value becomes an empty string.
        valueView.setText(value == null ? "" : Html.fromHtml(value));

        // Matches the effective-status key used in addBasicSection, so renaming that key there
        // would lose this colour.
        if ("规则是否生效".equals(key)) {
            valueView.setTextColor(ContextCompat.getColor(this, R.color.loss_repair_rule_textColor));
        }

        return infoView;
    }
}
