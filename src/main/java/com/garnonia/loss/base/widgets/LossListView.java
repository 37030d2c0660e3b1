/*
 * Shows a titled, collapsible list: a header inflated from a layout, with a title and icon, a
 * count text and an expand button, stacked above a RecyclerView. Constructors read the styled
 * attributes first and then build the views, because initView uses the title values. setAdapter
 * connects the list to a BaseLossEditAdapter that gets a reference back to this view. The expanded
 * flag decides both the button text and whether a click expands or collapses the adapter. Events
 * such as loading, removing or changing a bean are passed on to a LossEditCallback.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;

public class LossListView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView expandButton;
    private RecyclerView recyclerView;
    private View headView;
    private TextView countView;
    private int titleImageRes;
    private String titleName = "";
    private int titleColor;
    /**
     * True when the button currently offers collapsing; updateExpandButton sets it and each click
     * flips it.
     */
    private boolean expanded;
    private BaseLossEditAdapter adapter;
    private LossEditCallback clickListener;

    public LossListView(Context context) {
        super(context);
        parseAttributes(null);
        initView();
    }

    public LossListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
        initView();
    }

    public LossListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(attrs);
        initView();
    }

    private void parseAttributes(AttributeSet attrs) {
        // If a Robust patch handles this call, the method returns at once; every method here that
        // starts with this check works the same way.
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 885, new Class[]{AttributeSet.class}, void.class).isSupported) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LossListView);
        // getString gives null when the attribute is absent, so the field can end up null.
        titleName = typedArray.getString(R.styleable.LossListView_titleName);
        titleImageRes = typedArray.getResourceId(R.styleable.LossListView_titleImage, R.drawable.loss_part);
        titleColor = typedArray.getColor(R.styleable.LossListView_titleColor, getResources().getColor(android.R.color.black));
        // Recycled only after all three values are read; the array must not be used afterwards.
        typedArray.recycle();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 886, new Class[0], void.class).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the header's views as the first children and
        // returns this view itself, so the lookups below search the whole layout.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.loss_list_head, this);
        final TextView title = headView.findViewById(R.id.loss_list_name);
        title.setText(titleName);
        final Drawable up = getResources().getDrawable(titleImageRes);
//             设置图片左上右下的边界
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
//            按图片位置 画在文字的左边
        title.setCompoundDrawables(up, null, null, null);
        title.setTextColor(titleColor);
        countView = headView.findViewById(R.id.loss_list_count);
        expandButton = headView.findViewById(R.id.loss_list_expand);
        expandButton.setOnClickListener(this);
        recyclerView = new RecyclerView(getContext());
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off, so this list does not send nested scroll events to a
        // scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        final LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(recyclerView, params);
    }

    public void updateExpandButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 889, new Class[0], void.class).isSupported) {
            return;
        }
        // With two or more items the button appears, offers collapsing and the state is expanded.
        // With zero or one item it is hidden but still takes up space, since it is INVISIBLE, and
        // the state is collapsed. setAdapter must have run first.
        if (adapter.getItemCount() > 1) {
            expandButton.setVisibility(VISIBLE);
            expandButton.setText(getResources().getString(R.string.loss_project_edit_unexpand_item_text));
            expanded = true;
        } else {
            expandButton.setVisibility(INVISIBLE);
            expandButton.setText(getResources().getString(R.string.loss_project_edit_expand_item_text));
            expanded = false;
        }
    }

    public void refreshCount(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 893, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // clickListener is used here without a null check, so setLossItemClickListener must be
        // called first.
        clickListener.onRefresh();
        updateExpandButton();
        countView.setText(getResources().getString(R.string.loss_count, count));
    }

    public void setBeanData(final BaseLossListBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 894, new Class[]{BaseLossListBean.class}, void.class).isSupported) {
            return;
        }
        clickListener.onBeanLoaded(data);
    }

    public void onItemSelected(final String imagePath, final String imageName, final String partRefOnImage) {
        if (PatchProxy.proxy(new Object[]{imagePath, imageName, partRefOnImage}, this, changeQuickRedirect, false, 891, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (clickListener != null) {
            clickListener.showImage(imagePath, imageName, partRefOnImage);
        }
    }

    public int measureItemsHeight(final int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 897, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Height of the first count items including their margins, plus the header
        int sum = 0;
        for (int i = 0; i < count; i++) {
            // This reads attached children, so count must not exceed recyclerView.getChildCount().
            // For example, two 100 px items with 8 px top and bottom margins and a 48 px header
            // give 2 × 116 + 48 = 280.
            final View view = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            sum = sum + view.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        }
        // Child 0 of this layout is the header's first inflated view, which is added before the
        // RecyclerView; its measured height is used, not its laid-out height.
        final View head = getChildAt(0);
        return sum + head.getMeasuredHeight();
    }

    public void removeBean(BaseLossListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 895, new Class[]{BaseLossListBean.class}, void.class).isSupported) {
            return;
        }
        clickListener.onBeanRemoved(bean);
    }

    /**
     * The highest order number is always updated first. The multi-aspect discount is applied only
     * for a non-custom bean whose expose type is LOSS_MANPOWER. bean must be non-null.
     */
    public void onBeanChanged(BaseLossListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 896, new Class[]{BaseLossListBean.class}, void.class).isSupported) {
            return;
        }
        if (clickListener != null) {
            clickListener.updateMaxOrderNo();
        }
        if (!ValueUtils.isYesFlag(bean.getIsCustom())) {
            if (bean.getExpose_type() == BaseLossListBean.LOSS_MANPOWER && clickListener != null) {
                clickListener.applyMultiDiscount();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 890, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // If not expanded, the click expands the adapter's items and the button then offers
        // collapsing; otherwise it does the reverse.
        if (!expanded) {
            adapter.expandItems();
            expandButton.setText(getResources().getString(R.string.loss_project_edit_unexpand_item_text));
        } else {
            adapter.collapseItems();
            expandButton.setText(getResources().getString(R.string.loss_project_edit_expand_item_text));
        }
        expanded = !expanded;
    }

    public void setAdapter(BaseLossEditAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 887, new Class[]{BaseLossEditAdapter.class}, void.class).isSupported) {
            return;
        }
        recyclerView.setAdapter(adapter);
        this.adapter = adapter;
        // The count shown is one less than the adapter's item count, so an adapter with 4 items
        // shows 3; refreshCount later shows whatever count its caller passes.
        setCountView(adapter.getItemCount() - 1);
        // Gives the adapter a reference back to this view; the adapter field is assigned above so
        // that updateExpandButton can read its item count.
        adapter.setListView(this);
        updateExpandButton();
    }

    public void setCountView(int size) {
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 892, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        countView.setText(getResources().getString(R.string.loss_count, size));
    }

    public void setLossItemClickListener(LossEditCallback highPixelCameraCallback) {
        // refreshCount, setBeanData and removeBean call this listener directly, while
        // onItemSelected and onBeanChanged skip it when it is null.
        this.clickListener = highPixelCameraCallback;
    }
}
