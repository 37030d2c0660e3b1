/*
 * Binds one editable loss line (name, code, prices, count and total) in a RecyclerView row and
 * writes the user's edits back into a BaseLossListBean. bindData fills and styles the views from
 * the bean, bindListeners attaches per-field text watchers that update the same bean and recompute
 * the total, and onClick turns the add and reduce buttons into count changes reported to a
 * LossItemListener. Views are reached through findView, which caches them by id. The shared
 * lossCount drives every total, computed as survey price times count plus manage price times
 * count. Most methods first ask PatchProxy whether it takes over the call, and if so they return
 * without running their own body.
 */
package com.garnonia.loss.base.widgets.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.utils.AppUtils;
import com.garnonia.loss.base.utils.ThemeColorHelper;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.LossItemListener;

/**
 * Subclasses supply bind for their concrete bean type and reuse the binding helpers here; the
 * holder registers itself as click listener for the delete, query-image, add and reduce views.
 */
public abstract class LossItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Checked by the PatchProxy guard at the top of most methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Price fields whose text is cleared when they are hidden
    private static int[] priceFieldIds = new int[]{
            R.id.loss_project_edit_item_native_price,
            R.id.loss_project_edit_item_manage_price,
            R.id.loss_project_edit_item_fee_price,
            R.id.loss_project_edit_item_center_price,
            R.id.loss_project_edit_item_guide_price,
    };

    /**
     * Receives item clicks, price changes and bean updates; every use is null-checked, so a holder
     * built without a listener still binds data but never reports anything and never changes its
     * count on clicks.
     */
    protected LossItemListener listener;
    /**
     * Application context taken in the constructor, used only to resolve colour resources.
     */
    private Context context;
    /**
     * Layout height and top margin captured at construction so setItemVisible can restore them
     * after collapsing the row to zero.
     */
    private int originalHeight;
    private int originalTopMargin;
    /**
     * Filled lazily by findView; the row's view tree is fixed, so each found view is looked up
     * only once.
     */
    protected SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Text colours a view showed before setViewEnabled disabled it, keyed by view id, so enabling
     * can put them back.
     */
    private SparseArray<ColorStateList> enabledTextColors = new SparseArray<>();

    /**
     * Item quantity; the add and reduce buttons keep it between 1 and 99, but bindCount copies
     * whatever the bean holds, so it can fall outside that range after binding.
     */
    private int lossCount = 1;

    /**
     * Each field keeps its current watcher so a rebind can remove the old one before adding a new
     * one; otherwise a recycled row would keep writing edits into beans it showed earlier.
     */
    private ItemTextWatcher nameWatcher;
    private ItemTextWatcher surveyPriceWatcher;
    private ItemTextWatcher managePriceWatcher;
    private ItemTextWatcher feePriceWatcher;
    private ItemTextWatcher partCodeWatcher;

    private void increaseCount() {
        // If PatchProxy reports the call as supported, the method ends here and the body below is
        // skipped; the same guard opens most methods in this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 961, new Class[0], void.class).isSupported) {
            return;
        }

        // Caps the count at 99; a click at 99 leaves it unchanged but still refreshes the display
        // and total.
        if (lossCount < 99) {
            lossCount++;
        }
        // Recomputes from the price fields now on screen, not from the bean, so the total follows
        // whatever the user has typed.
        updateTotal();
    }

    /**
     * Shows lossCount and the matching total; for example count 3, survey price 120.5 and manage
     * price 10 give 3*120.5 + 3*10 = 391.5, passed on as "391.5".
     */
    private void updateTotal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 960, new Class[0], void.class).isSupported) {
            return;
        }

        // Nothing at all is updated when the row has no count view, including the total.
        TextView txtCount = findView(R.id.loss_project_edit_item_value);
        if (txtCount != null) {
            // A count of zero or less is not written to the view, though it is still used in the
            // total below.
            if (lossCount > 0) {
                txtCount.setText(String.valueOf(lossCount));
            }
            double surveyPrice = getPrice(R.id.loss_project_edit_item_survey_price);
            double fitsFee = getPrice(R.id.loss_project_edit_item_manage_price);
            // Fields that are missing or hold no number count as zero, because getPrice falls back
            // to parseDoubleOrZero.
            double price = surveyPrice * lossCount + fitsFee * lossCount;
            setTotalPrice(String.valueOf(price));

        }
    }

    /**
     * Lower bound is 1: reduce at 1 keeps the count at 1 and only refreshes the total.
     */
    private void decreaseCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 962, new Class[0], void.class).isSupported) {
            return;
        }

        // Strict check keeps the count from reaching zero through the reduce button.
        if (lossCount > 1) {
            lossCount--;
        }
        updateTotal();
    }

    /**
     * Linear scan of the five ids in priceFieldIds; the survey price field is not among them, so
     * hiding it never clears its text.
     */
    private boolean isPriceField(int id) {
        for (int fieldId : priceFieldIds) {
            if (fieldId == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requires itemView to already carry non-null RecyclerView.LayoutParams; the cast and field
     * reads fail otherwise.
     */
    public LossItemHolder(View itemView) {
        super(itemView);
        // These values are the baseline setItemVisible restores, so they must be read before
        // anything collapses the row.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        originalHeight = params.height;
        originalTopMargin = params.topMargin;
        // The application context outlives any single screen, so holding it in a recycled holder
        // does not keep an activity alive.
        context = AppUtils.getInstance().getApplication();
    }

    /**
     * Wires the delete and count buttons and shows a zero total up front, before any bean is
     * bound; the query-image button is wired later, only for unique items in bindData.
     */
    public LossItemHolder(View itemView, LossItemListener listener) {
        this(itemView);
        this.listener = listener;
        bindDeleteButton();
        // "0.00" is not empty, so setTotalPrice sends it through formatFloatString before showing
        // it.
        setTotalPrice("0.00");
        bindCountButtons();
    }

    /**
     * Each subclass decides which of the binding helpers below it calls and in what order.
     */
    public abstract <T extends BaseLossListBean> void bind(T bean);

    /**
     * Generic lookup that casts to whatever view type the caller expects; a wrong expected type
     * fails at the caller's assignment, not here.
     */
    public <T extends View> T findView(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 941, new Class[]{int.class},
                View.class);
        // A proxied call returns the proxy's object instead of a cached view.
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        // A missing id is stored as null, and SparseArray reads a stored null the same as an
        // absent key, so views that do not exist are searched again on every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    /**
     * Routes delete clicks to onClick, which reports them to the listener with a null count.
     */
    public void bindDeleteButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 942, new Class[0], void.class).isSupported) {
            return;
        }

        View v = findView(R.id.loss_project_edit_item_delete);
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Only called from bindData for unique items, so rows that never show the image button never
     * get its click handler.
     */
    public void bindQueryImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 943, new Class[0], void.class).isSupported) {
            return;
        }

        View v = findView(R.id.loss_project_edit_item_query_image);
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Both buttons share onClick, which tells them apart by view id.
     */
    public void bindCountButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 944, new Class[0], void.class).isSupported) {
            return;
        }

        View btnAdd = findView(R.id.loss_project_edit_item_add);
        if (btnAdd != null) {
            btnAdd.setOnClickListener(this);
        }
        View btnReduce = findView(R.id.loss_project_edit_item_reduce);
        if (btnReduce != null) {
            btnReduce.setOnClickListener(this);
        }
    }

    /**
     * Shows a 1-based row number: adapter index 0 is displayed as "1".
     */
    public void setIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 945, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }

        TextView txtIndex = (TextView) findView(R.id.loss_project_name_number);
        if (txtIndex != null) {
            txtIndex.setText(String.valueOf(index + 1));
        }
    }

    /**
     * Bound to one bean per field; when the field gains focus it passes that bean to
     * listener.onItemRemoved, and losing focus does nothing.
     */
    public class ItemFocusListener<T extends BaseLossListBean> implements View.OnFocusChangeListener {
        public ChangeQuickRedirect changeQuickRedirect;

        private T bean;

        public ItemFocusListener(T bean) {
            this.bean = bean;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 969,
                    new Class[]{View.class, boolean.class}, void.class).isSupported) {
                return;
            }

            // Only the gain of focus is reported.
            if (hasFocus) {
                if (listener != null) {
                    listener.onItemRemoved(bean);
                }
            }
        }
    }

    /**
     * The focus listener is simply replaced on each call, while the text watcher needs the
     * explicit remove-then-add steps because a TextView can hold several watchers.
     */
    public <T extends BaseLossListBean> void bindSurveyPrice(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 954, new Class[]{BaseLossListBean.class},
                void.class).isSupported) {
            return;
        }

        TextView txtSurveyPrice = (TextView) findView(R.id.loss_project_edit_item_survey_price);
        if (txtSurveyPrice != null) {
            //设置焦点监听
            txtSurveyPrice.setOnFocusChangeListener(new ItemFocusListener<>(bean));
            //设置文本监听
            txtSurveyPrice.removeTextChangedListener(surveyPriceWatcher);//先移除
            // Keeping the new watcher in the field is what lets the next rebind remove it.
            surveyPriceWatcher = new ItemTextWatcher<>(bean, R.id.loss_project_edit_item_survey_price);
            txtSurveyPrice.addTextChangedListener(surveyPriceWatcher);
        }
    }

    /**
     * One watcher class serves every editable field; fieldId selects which bean property is
     * written and whether the total is recomputed.
     */
    public class ItemTextWatcher<T extends BaseLossListBean> implements TextWatcher {
        public ChangeQuickRedirect changeQuickRedirect;

        private T bean;
        private int fieldId;

        public ItemTextWatcher(T bean, int fieldId) {
            this.bean = bean;
            this.fieldId = fieldId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every text change, including changes made by setText in the binding code, so
         * filling a field while its watcher is attached also writes back into the bean.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 970, new Class[]{Editable.class}, void.class).isSupported) {
                return;
            }

            // The raw text is used as is; only the name and price branches clean it up.
            String value = s.toString();

            double recommendedPrice;
            double manageFee;
            double totalPrice;
            // The name field may hold the red "*" prefix that bindData adds for unique items;
            // every "*" is removed so the marker never ends up in the bean's name.
            if (fieldId == R.id.loss_project_edit_item_name_code) {
                if (value.contains("*")) {
                    value = value.replace("*", "");
                }
                bean.setLossName(value);
                if (listener == null) {
                    return;
                }
                listener.onItemAdded(bean);
            } else if (fieldId == R.id.loss_project_edit_item_survey_price) {
                // Total here uses count times the typed survey price plus count times the bean's
                // stored fits fee; for example count 2, typed 50 and fits fee 5 give 2*50 + 2*5 =
                // 110.
                recommendedPrice = ValueUtils.parseDouble(value);
                // Typed price turns red when it exceeds the bean's company amount and black
                // otherwise.
                highlightPrice(ValueUtils.parseDoubleOrZero(bean.getLossCompanyAmount()), recommendedPrice, findView(R.id.loss_project_edit_item_survey_price));
                // Despite its name, this variable holds the survey part of the total.
                manageFee = lossCount * recommendedPrice;
                totalPrice = lossCount * ValueUtils.parseDouble(bean.getFitsFee());

                totalPrice += manageFee;
                setTotalPrice(String.valueOf(totalPrice));
                // The bean stores the raw typed text, not the parsed number.
                bean.setLossAmount(value);
                if (listener == null) {
                    return;
                }
                listener.onItemAdded(bean);
            } else if (fieldId == R.id.loss_project_edit_item_manage_price) {
                // The fits fee is stored before the total is computed; the total reads the survey
                // amount from the bean rather than from the survey field. No listener call follows
                // in this branch.
                bean.setFitsFee(value);
                highlightPrice(ValueUtils.parseDoubleOrZero(bean.getCompanyFitsFee()), ValueUtils.parseDouble(value), findView(R.id.loss_project_edit_item_manage_price));
                // For example typed fee 8, count 3 and bean loss amount 40 give 8*3 + 40*3 = 144.
                manageFee = ValueUtils.parseDouble(value) * lossCount;
                totalPrice = manageFee + ValueUtils.parseDouble(bean.getLossAmount()) * lossCount;
                setTotalPrice(String.valueOf(totalPrice));

            } else if (fieldId == R.id.loss_project_edit_item_price) {
                // This field is the total shown by setTotalPrice, so every total update fires this
                // branch; the ￥ sign is stripped before parsing so the listener receives a plain
                // number.
                value = value.replace("￥", "").trim();
                // Unparseable text is reported as 0.
                double originalPrice = ValueUtils.parseDoubleOrZero(value);
                if (listener != null) {
                    // Reported with the current adapter position so the listener can match the
                    // total to its row.
                    listener.onPriceChanged(getAdapterPosition(), originalPrice);
                }
            } else if (fieldId == R.id.part_code_edit) {
                // Only the bean is updated for the part code; the listener is not told.
                bean.setOriginalCode(value);
            }
        }
    }

    /**
     * Same remove-then-add order as bindSurveyPrice, so at most one manage-price watcher from this
     * holder is attached at a time.
     */
    public <T extends BaseLossListBean> void bindManagePrice(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 955, new Class[]{BaseLossListBean.class},
                void.class).isSupported) {
            return;
        }

        TextView txtManagePrice = (TextView) findView(R.id.loss_project_edit_item_manage_price);
        if (txtManagePrice != null) {
            //设置焦点监听
            txtManagePrice.setOnFocusChangeListener(new ItemFocusListener<>(bean));
            //设置文本监听
            txtManagePrice.removeTextChangedListener(managePriceWatcher);
            // From here on, any text set into the manage price field, including clearing it when
            // it is hidden, becomes the bean's fits fee.
            managePriceWatcher = new ItemTextWatcher<>(bean, R.id.loss_project_edit_item_manage_price);
            txtManagePrice.addTextChangedListener(managePriceWatcher);
        }
    }

    /**
     * Watches the total field, so it reports totals to the listener rather than writing them into
     * the bean.
     */
    public <T extends BaseLossListBean> void bindPrice(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 956, new Class[]{BaseLossListBean.class},
                void.class).isSupported) {
            return;
        }

        TextView txtPrice = (TextView) findView(R.id.loss_project_edit_item_price);
        if (txtPrice != null) {
            //设置焦点监听
            txtPrice.setOnFocusChangeListener(new ItemFocusListener<>(bean));
            //设置文本监听
            txtPrice.removeTextChangedListener(feePriceWatcher);
            feePriceWatcher = new ItemTextWatcher<>(bean, R.id.loss_project_edit_item_price);
            txtPrice.addTextChangedListener(feePriceWatcher);
        }
    }

    /**
     * The name watcher also notifies the listener with onItemAdded after each edit, as the survey
     * price watcher does.
     */
    public <T extends BaseLossListBean> void bindName(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 953, new Class[]{BaseLossListBean.class},
                void.class).isSupported) {
            return;
        }

        TextView textView = (TextView) findView(R.id.loss_project_edit_item_name_code);
        if (textView != null) {
            //设置焦点监听
            textView.setOnFocusChangeListener(new ItemFocusListener<>(bean));
            //设置文本监听
            textView.removeTextChangedListener(nameWatcher);
            nameWatcher = new ItemTextWatcher<>(bean, R.id.loss_project_edit_item_name_code);
            textView.addTextChangedListener(nameWatcher);
        }
    }

    /**
     * Part code edits, including those from setPartCode, flow through this watcher into the bean's
     * original code.
     */
    public <T extends BaseLossListBean> void bindPartCode(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 957, new Class[]{BaseLossListBean.class},
                void.class).isSupported) {
            return;
        }

        EditText partCode = (EditText) findView(R.id.part_code_edit);
        if (partCode != null) {
            //设置焦点监听
            partCode.setOnFocusChangeListener(new ItemFocusListener<>(bean));
            //设置文本监听
            partCode.removeTextChangedListener(partCodeWatcher);//先移除
            partCodeWatcher = new ItemTextWatcher<>(bean, R.id.part_code_edit);
            partCode.addTextChangedListener(partCodeWatcher);
        }
    }

    /**
     * Attaches all five field watchers for one bean; until this runs, field edits are not written
     * into the bean.
     */
    public <T extends BaseLossListBean> void bindListeners(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 958, new Class[]{BaseLossListBean.class},
                void.class).isSupported) {
            return;
        }

        // Each helper replaces only its own field's previous watcher, so calling this again for a
        // new bean leaves no watcher from the old bean on these fields.
        bindName(bean);
        bindSurveyPrice(bean);
        bindManagePrice(bean);
        bindPrice(bean);
        bindPartCode(bean);
    }

    /**
     * Skips views that do not exist; setting the visibility a view already has does nothing,
     * including no clearing.
     */
    public void setViewVisibility(int id, int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), new Integer(visibility)}, this, changeQuickRedirect, false, 951,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }

        View view = findView(id);
        if (view == null) {
            return;
        }
        // Acting only on a real change means a price field is cleared once, when it goes from
        // visible to hidden.
        if (visibility != view.getVisibility()) {
            view.setVisibility(visibility);
            if (view instanceof TextView) {
                // Both GONE and INVISIBLE count as hidden here.
                if (visibility != View.VISIBLE) {//不可见的时候执行操作
                    if (isPriceField(id)) {
                        ((TextView) view).setText("");
                    }
                }
            }
        }
    }

    /**
     * Switches a view's enabled state and, for text views, swaps between the disable colour and
     * the colours the view had before.
     */
    private void setViewEnabled(int id, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 965,
                new Class[]{int.class, boolean.class}, void.class).isSupported) {
            return;
        }

        View view = findView(id);
        if (view == null) {
            return;
        }

        // Non-text views such as the delete box only change their enabled flag.
        view.setEnabled(enabled);
        if (view instanceof TextView) {
            TextView txt = (TextView) view;
            // Looked up on each call and compared as a single int with the view's current colour.
            int disabledColor = context.getResources().getColor(R.color.disable_txtcolor);
            // Colours are restored only when the view still shows the disable colour, so a colour
            // set by other code while disabled, such as highlightPrice, is kept.
            if (enabled) {
                ColorStateList saved = enabledTextColors.get(id);
                // An id never disabled here has no saved colours, so enabling it leaves its colour
                // as it is.
                if (saved != null && txt.getCurrentTextColor() == disabledColor) {
                    txt.setTextColor(saved);
                }
            } else {
                // Disabled text uses the disable colour. The colours shown before disabling are
                // kept and set back on enable if the view still shows the disable colour.
                if (txt.getCurrentTextColor() != disabledColor) {
                    // Disabling twice in a row keeps the colours from the first time, because by
                    // the second call the current colour already equals the disable colour.
                    enabledTextColors.put(id, txt.getTextColors());
                }
                txt.setTextColor(disabledColor);
            }
        }
    }

    /**
     * Hides the code and every reference price row for custom items and shows them otherwise;
     * bindData later hides some of them again based on the bean's values.
     */
    private <T extends BaseLossListBean> void bindCustomVisibility(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 968, new Class[]{BaseLossListBean.class},
                void.class).isSupported) {
            return;
        }

        // The custom flag is tested through ValueUtils.isYesFlag once per view, each time with the
        // same result.
        setViewVisibility(R.id.loss_project_edit_item_code, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);

        setViewVisibility(R.id.loss_project_edit_item_native_price_title, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);
        // Hiding a price field here also clears its text through setViewVisibility.
        setViewVisibility(R.id.loss_project_edit_item_native_price, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);

        setViewVisibility(R.id.loss_project_edit_item_manage_textview, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);
        setViewVisibility(R.id.loss_project_edit_item_manage_price, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);

        setViewVisibility(R.id.loss_project_edit_item_fee_textview, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);
        setViewVisibility(R.id.loss_project_edit_item_fee_price, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);

        setViewVisibility(R.id.loss_project_edit_item_center_textview, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);
        setViewVisibility(R.id.loss_project_edit_item_center_price, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);

        setViewVisibility(R.id.loss_project_edit_item_guide_textview, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);
        setViewVisibility(R.id.loss_project_edit_item_guide_price, ValueUtils.isYesFlag(bean.getIsCustom()) ?
                View.GONE : View.VISIBLE);

        // Name input limits are reapplied on every bind, since setFilters replaces any filters set
        // earlier.
        setNameFilters();
    }

    /**
     * Allows at most 30 characters, filtered through the project's special-character filter.
     */
    public void setNameFilters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 950, new Class[0], void.class).isSupported) {
            return;
        }

        TextView name = findView(R.id.loss_project_edit_item_name_code);
        if (name != null) {
            // setFilters acts on later input; it does not shorten text that is already in the
            // field.
            name.setFilters(
                    new InputFilter[]{
                            new InputFilter.LengthFilter(30),
                            ValueUtils.specialCharacterFilter()
                    }
            );
        }
    }

    /**
     * Fills one row from the bean: visibility, caption, name, code, prices, count, colours and
     * enabled states, in that order.
     */
    public <T extends BaseLossListBean> void bindData(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 963, new Class[]{BaseLossListBean.class},
                void.class).isSupported) {
            return;
        }

        // Runs first so the value checks below have the last word on which price rows are visible.
        bindCustomVisibility(bean);

        TextView textView = (TextView) findView(R.id.tv_part_name);
        if (null != textView) {
            // Picks a caption for the three known item types; any other type leaves the label text
            // unchanged.
            if (bean.getExpose_type() == BaseLossListBean.LOSS_ADD) {
                textView.setText("配件名称");
            } else if (bean.getExpose_type() == BaseLossListBean.LOSS_MANPOWER) {
                textView.setText("工时名称");
            } else if (bean.getExpose_type() == BaseLossListBean.LOSS_OUTREPAIR) {
                textView.setText("外修名称");
            }
        }

        EditText nameEdit = findView(R.id.loss_project_edit_item_name_code);
        // A unique item gets a red "*" before its name and a visible query-image button.
        boolean isUnique = ValueUtils.isYesFlag(bean.getIsFitsUnique());
        String name = "";
        // Html.fromHtml turns the font tag into a coloured span; the name watcher strips the "*"
        // when it copies the text back.
        if (isUnique) {
            name = "<font color='#fa6e7f'>*</font>" + bean.getLossName();
        } else {
            name = bean.getLossName();
        }
        // If the name watcher is already attached, this setText writes the name, without the "*",
        // back into the bean and notifies the listener.
        setSpannedText(nameEdit, Html.fromHtml(name));
        if (nameEdit != null) {
            // Only custom items let the user type a name; fixed items are made non-focusable and
            // drawn in a fixed dark grey.
            if (ValueUtils.isYesFlag(bean.getIsCustom())) {
                nameEdit.setFocusable(true);
                nameEdit.setFocusableInTouchMode(true);

                // 主题处理、自定义配件名称文本颜色调整
                ThemeColorHelper.getInstance().applyTextTheme(nameEdit);
            } else {
                nameEdit.setFocusable(false);
                nameEdit.setFocusableInTouchMode(false);
                // This colour is overwritten with the disable colour when setViewEnabled disables
                // the name field at the end of this method.
                nameEdit.setTextColor(0xFF333333);
            }
        }

        // 区别工时
        TextView codeTv = findView(R.id.loss_project_edit_item_code);
        // Labour items show their item code; all other item types show their original part code,
        // and the code row is hidden when that value is empty.
        if (bean instanceof LossManPowerBean) {
            if (TextUtils.isEmpty(bean.getLossItemCode())) {
                setViewVisibility(R.id.loss_project_edit_item_code, View.GONE);
            } else {
                setViewVisibility(R.id.loss_project_edit_item_code, View.VISIBLE);
            }
            setViewText(codeTv, bean.getLossItemCode());
        } else {
            if (TextUtils.isEmpty(bean.getOriginalCode())) {
                setViewVisibility(R.id.loss_project_edit_item_code, View.GONE);
            } else {
                setViewVisibility(R.id.loss_project_edit_item_code, View.VISIBLE);
            }
            setViewText(codeTv, bean.getOriginalCode());
        }

        // The company price is shown only when it is neither empty nor exactly "0.00"; a value
        // such as "0" still counts as present.
        if (!TextUtils.isEmpty(bean.getLossCompanyAmount()) && !"0.00".equals(bean.getLossCompanyAmount())) {
            String companyRecommendPrice = ValueUtils.formatFloatString(bean.getLossCompanyAmount());
            setViewText(
                    (TextView) findView(R.id.loss_project_edit_item_native_price),
                    companyRecommendPrice
            );
        } else {
            // Hiding the native price field also clears its text.
            setViewVisibility(R.id.loss_project_edit_item_native_price, View.GONE);
            setViewVisibility(R.id.loss_project_edit_item_native_price_title, View.GONE);
        }

        TextView txtSurveyPrice = (TextView) findView(R.id.loss_project_edit_item_survey_price);
        // Custom items turn red when the survey amount exceeds the company amount; for example 120
        // against 100 is red, 100 against 100 stays black.
        if (ValueUtils.isYesFlag(bean.getIsCustom())) {//自定义配件变色处理
            double companyAmount = ValueUtils.parseDoubleOrZero(bean.getLossCompanyAmount());
            double lossAmount = ValueUtils.parseDoubleOrZero(bean.getLossAmount());
            highlightPrice(companyAmount, lossAmount, txtSurveyPrice);
        }
        // If the survey watcher is attached, setting this text also stores the formatted value in
        // the bean and notifies the listener.
        if (txtSurveyPrice != null) {
            String surveyPriceValue = ValueUtils.formatFloatString(bean.getLossAmount());
            setViewText(txtSurveyPrice, surveyPriceValue);
            // The decimal filter checks later typing; it does not affect the text just set.
            txtSurveyPrice.setFilters(new InputFilter[]{ValueUtils.decimalInputFilter()});
        }

        TextView txtManagePrice = (TextView) findView(R.id.loss_project_edit_item_manage_price);
        TextView txtFeePrice = (TextView) findView(R.id.loss_project_edit_item_fee_price);
        //管理费
        if (!ValueUtils.isNonZeroNumber(bean.getCompanyFitsFee())) {
            // Without a non-zero company fits fee both fee rows are hidden, and hiding the manage
            // price field clears its text, which with its watcher attached empties the bean's fits
            // fee.
            setViewVisibility(R.id.loss_project_edit_item_fee_textview, View.GONE);
            setViewVisibility(R.id.loss_project_edit_item_fee_price, View.GONE);
            setViewVisibility(R.id.loss_project_edit_item_manage_price, View.GONE);
            setViewVisibility(R.id.loss_project_edit_item_manage_textview, View.GONE);
        } else {
            setViewVisibility(R.id.loss_project_edit_item_fee_textview, View.VISIBLE);
            setViewVisibility(R.id.loss_project_edit_item_fee_price, View.VISIBLE);
            setViewVisibility(R.id.loss_project_edit_item_manage_price, View.VISIBLE);
            setViewVisibility(R.id.loss_project_edit_item_manage_textview, View.VISIBLE);
            // The fee field shows the company fits fee read-only, while the editable manage field
            // gets the bean's own fits fee.
            String fitsFee = ValueUtils.formatFloatString(bean.getCompanyFitsFee());
            setViewText(txtFeePrice, fitsFee);

            if (txtManagePrice != null) {
                txtManagePrice.setFilters(new InputFilter[]{ValueUtils.decimalInputFilter()});
            }
            String fees = ValueUtils.formatFloatString(bean.getFitsFee());
            setViewText(txtManagePrice, fees);

        }
        // Runs even when the fee rows are hidden; a positive bean fee against a zero company fee
        // turns the field red.
        highlightPrice(ValueUtils.parseDoubleOrZero(bean.getCompanyFitsFee()), ValueUtils.parseDoubleOrZero(bean.getFitsFee()), txtManagePrice);
        //中心价格
        TextView centerPrice = (TextView) findView(R.id.loss_project_edit_item_center_price);
        // The center and guide prices follow the same rule: shown only when the value is a
        // non-zero number.
        if (!ValueUtils.isNonZeroNumber(bean.getCenterPrice())) {
            setViewVisibility(R.id.loss_project_edit_item_center_price, View.GONE);
            setViewVisibility(R.id.loss_project_edit_item_center_textview, View.GONE);
        } else {
            setViewVisibility(R.id.loss_project_edit_item_center_price, View.VISIBLE);
            setViewVisibility(R.id.loss_project_edit_item_center_textview, View.VISIBLE);
            String centerPrices = ValueUtils.formatFloatString(bean.getCenterPrice());
            setViewText(centerPrice, centerPrices);
        }
        //指导价
        TextView guidePrice = (TextView) findView(R.id.loss_project_edit_item_guide_price);
        if (!ValueUtils.isNonZeroNumber(bean.getGuidePrice())) {
            setViewVisibility(R.id.loss_project_edit_item_guide_price, View.GONE);
            setViewVisibility(R.id.loss_project_edit_item_guide_textview, View.GONE);
        } else {
            setViewVisibility(R.id.loss_project_edit_item_guide_price, View.VISIBLE);
            setViewVisibility(R.id.loss_project_edit_item_guide_textview, View.VISIBLE);
            String guidePrices = ValueUtils.formatFloatString(bean.getGuidePrice());
            setViewText(guidePrice, guidePrices);
        }

        // The raw count string from the bean is shown here; bindCount below parses the same value
        // into lossCount.
        setViewText((TextView) findView(R.id.loss_project_edit_item_value), bean.getLossCount());
        //图册可以查看
        setViewVisibility(R.id.loss_project_edit_item_query_image, isUnique ? View.VISIBLE : View.GONE);
        // Wiring the click only for unique items means the hidden button never reports clicks.
        if (isUnique) {
            bindQueryImage();
        }

        View ai_loss = findView(R.id.ai_loss);
        if (ai_loss != null) {
            // The AI-loss badge shows only for non-custom items flagged as picture losses.
            ai_loss.setVisibility((!ValueUtils.isYesFlag(bean.getIsCustom()) && ValueUtils.isYesFlag(bean.getIsPictureLoss())) ? View.VISIBLE : View.GONE);
        }

        // Must follow the price fields being filled, because the total is read back from them.
        bindCount(bean);

        // This state is set again below by setViewEnabled, which also takes the lock flag into
        // account.
        View deleteBox = findView(R.id.loss_project_edit_item_delete);
        if (deleteBox != null) {
            if (ValueUtils.isYesFlag(bean.getIsHistoryLoss())) {
                deleteBox.setEnabled(false);
            } else {
                deleteBox.setEnabled(true);
            }
        }

        // New-part rows report a price of 0.0 for their position on every bind.
        if (bean.getExpose_type() == BaseLossListBean.LOSS_ADD) {
            if (listener != null) {
                listener.onPriceChanged(getAdapterPosition(), 0.0);
            }
        }

        // History items and locked items are read-only: their inputs, buttons and price texts are
        // disabled and drawn in the disable colour.
        boolean enableSelectable = !(ValueUtils.isYesFlag(bean.getIsHistoryLoss()) || ValueUtils.isYesFlag(bean.getIsLock()));
        // Called after every highlightPrice and fixed colour above, so the colours saved on
        // disable include those results.
        setViewEnabled(R.id.loss_project_edit_item_survey_price, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_manage_price, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_add, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_reduce, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_name_code, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_delete, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_value, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_native_price, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_fee_price, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_center_price, enableSelectable);
        setViewEnabled(R.id.loss_project_edit_item_guide_price, enableSelectable);
    }

    /**
     * Compares two amounts only to pick the text colour; the second amount strictly greater than
     * the first gives red, anything else gives black.
     */
    private void highlightPrice(double deviationAmount, double lossAmount, TextView view) {
        if (PatchProxy.proxy(new Object[]{new Double(deviationAmount), new Double(lossAmount), view}, this, changeQuickRedirect, false, 964,
                new Class[]{double.class, double.class, TextView.class}, void.class).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }

        // Equal amounts stay black, since the test is strict.
        if (lossAmount > deviationAmount) {
            view.setTextColor(context.getResources().getColor(R.color.loss_confirm_red));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * Null-safe setter for styled text, used for the name with its coloured marker.
     */
    public void setSpannedText(TextView textView, Spanned value) {
        if (PatchProxy.proxy(new Object[]{textView, value}, this, changeQuickRedirect, false, 967,
                new Class[]{TextView.class, Spanned.class}, void.class).isSupported) {
            return;
        }

        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * Null-safe setter; a null value is passed straight to TextView.setText.
     */
    public void setViewText(TextView textView, String value) {
        if (PatchProxy.proxy(new Object[]{textView, value}, this, changeQuickRedirect, false, 966,
                new Class[]{TextView.class, String.class}, void.class).isSupported) {
            return;
        }

        if (textView != null) {
            textView.setText(value);
        }
    }

    /**
     * Reads the number shown in a field, giving 0 for a missing view or text that does not parse.
     */
    public double getPrice(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 947, new Class[]{int.class},
                double.class);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }

        TextView textView = (TextView) findView(id);
        if (textView != null) {
            String originText = textView.getText().toString();
            // Parses the displayed text, so any formatting that parseDoubleOrZero does not accept
            // reads as 0.
            return ValueUtils.parseDoubleOrZero(originText);
        } else return 0;
    }

    /**
     * Hides the row by collapsing its layout to zero height and zero top margin rather than
     * changing its visibility, so it keeps its adapter position.
     */
    public void setItemVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 940,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // Changes the shared params object and sets it back so the change triggers a layout pass.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Showing again restores the values captured in the constructor, not any values set on the
        // params later.
        if (!visible) {
            param.height = 0;
            param.topMargin = 0;
        } else {
            param.height = originalHeight;
            param.topMargin = originalTopMargin;
        }
        itemView.setLayoutParams(param);
    }

    /**
     * Setting the text runs the part code watcher, if one is attached, which copies the code into
     * the bean.
     */
    public void setPartCode(String partCode) {
        if (PatchProxy.proxy(new Object[]{partCode}, this, changeQuickRedirect, false, 946, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        EditText partCodeEdit = (EditText) findView(R.id.part_code_edit);
        if (partCodeEdit != null) {
            // Ignored when the row has no part code field.
            partCodeEdit.setText(partCode);
        }
    }

    /**
     * Loads the count from the bean and recomputes the total the same way updateTotal does.
     */
    public <T extends BaseLossListBean> void bindCount(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 959, new Class[]{BaseLossListBean.class},
                void.class).isSupported) {
            return;
        }

        TextView footPrice = (TextView) findView(R.id.loss_project_edit_item_value);
        if (footPrice != null) {
            // The bean's count replaces any count changed by the buttons for the previously bound
            // item, keeping lossCount in step with the recycled row.
            lossCount = ValueUtils.parseIntOrDefault(bean.getLossCount());
            // The bean's own string is shown, not the parsed number, so "03" stays "03".
            if (lossCount > 0) {
                footPrice.setText(bean.getLossCount());
            }
            double surveyPrice = getPrice(R.id.loss_project_edit_item_survey_price);
            double fitsFee = getPrice(R.id.loss_project_edit_item_manage_price);
            // For example count 2, survey 60 and manage 0 give 2*60 + 2*0 = 120.0, passed on as
            // "120.0".
            double price = surveyPrice * lossCount + fitsFee * lossCount;

            setTotalPrice(String.valueOf(price));
        }
    }

    /**
     * Writes the total into the price field through a string resource; that field's watcher, if
     * attached, then reports the new total to the listener.
     */
    public void setTotalPrice(String fees) {
        if (PatchProxy.proxy(new Object[]{fees}, this, changeQuickRedirect, false, 952, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        TextView price = (TextView) findView(R.id.loss_project_edit_item_price);
        if (price != null) {
            String p = fees;
            // Empty input shows "0.00"; anything else is normalised by formatFloatString.
            if (TextUtils.isEmpty(p)) {
                p = "0.00";
            } else {
                p = ValueUtils.formatFloatString(p);
            }
            // The application context is fetched again here rather than using the stored context
            // field.
            price.setText(AppUtils.getInstance().getApplication().getString(
                    R.string.loss_project_edit_item_price,
                    p
            ));
        }
    }

    /**
     * Single handler for every view this holder wires up, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 949, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        // With no listener, clicks do nothing, not even the count change.
        if (listener != null) {
            int position = getAdapterPosition();
            // The count is changed first, so the listener receives the new value, for example 3
            // after add is pressed at 2.
            if (v.getId() == R.id.loss_project_edit_item_add) {
                increaseCount();
                listener.onItemViewClick(v, position, this.lossCount);
            } else if (v.getId() == R.id.loss_project_edit_item_reduce) {
                decreaseCount();
                listener.onItemViewClick(v, position, this.lossCount);
            } else {
                // Delete, query-image and any other click are reported with a null count.
                listener.onItemViewClick(v, position, null);
            }
        }
    }

}
