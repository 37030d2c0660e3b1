/*
 * Generic RecyclerView adapter that builds every row from one layout resource and one
 * RecyclerViewHolder subclass given at construction, and binds list items by position. Holders are
 * created reflectively through a public constructor taking a View. The adapter registers itself as
 * each holder's element-click listener, and its empty onElementClick is there for subclasses to
 * override.
 */
package com.garnonia.loss.base.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnonia.loss.base.widgets.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ViewHolderAdapter<T> extends RecyclerView.Adapter implements RecyclerViewHolder.OnViewHolderElementClickListener {

    private final Class<? extends RecyclerViewHolder> holderClass;

    public ViewHolderAdapter(Context ctx, Class<? extends RecyclerViewHolder> holderClass,
                             int layoutRes, List<T> items) {
        this.holderClass = holderClass;
        this.layoutRes = layoutRes;
        this.items = items;

        this.inflater = LayoutInflater.from(ctx);
    }

    protected final int layoutRes;
    protected final LayoutInflater inflater;
    protected List<T> items;

    @SuppressWarnings("unchecked")
    public RecyclerViewHolder<T> createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root discards the layout's own root layout params, so full-width,
        // wrap-content RecyclerView params are set explicitly below.
        View view = inflater.inflate(layoutRes, null);
        ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(params);

        // instantiate the holder class through its (View) constructor, falling back to a plain holder
        try {
            // getConstructor finds only a public (View) constructor. If it is absent or throws,
            // the stack trace is printed and a plain RecyclerViewHolder is returned without the
            // click listener, so the row still shows but element clicks never reach this adapter.
            Constructor<? extends RecyclerViewHolder> constructor = holderClass.getConstructor(View.class);
            constructor.setAccessible(true);
            RecyclerViewHolder<T> holder = constructor.newInstance(view);

            holder.setOnElementClickListener(this);
            return holder;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return new RecyclerViewHolder<>(view);
    }

    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, int position, String tag) {}

    public void bindHolder(RecyclerViewHolder<T> holder, int position) {
        holder.bind(this, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindHolder is never asked for a position in it.
        return items != null ? items.size() : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder<T>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
