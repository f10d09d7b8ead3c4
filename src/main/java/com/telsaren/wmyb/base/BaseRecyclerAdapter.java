/*
 * Binds a list of models to rows inflated from one layout, delegating each row's filling to the
 * subclass.
 */
package com.telsaren.wmyb.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of models, one row layout for all of them. Subclasses only
 * fill a row through the SmartViewHolder setters. Row taps go to the listener set with
 * setOnItemClickListener (its AdapterView argument is null).
 *
 * A List given to the constructor is kept, not copied: getAdapterData returns that same list,
 * and callers may change its models or its rows and then call notifyDataSetChanged.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    /**
     * Inflated for every row, so all rows share one view type.
     */
    private final int mLayoutId;
    private final List<T> mList;
    /**
     * May be null; mRowListener then drops taps.
     */
    private AdapterView.OnItemClickListener mListener;

    /**
     * Given to every row, so a listener set after rows exist still receives their taps.
     */
    private final AdapterView.OnItemClickListener mRowListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mListener != null) {
                mListener.onItemClick(parent, view, position, id);
            }
        }
    };

    /**
     * Any List is kept as it is. Other collections are copied into a new ArrayList, and null gives
     * an empty one. The unchecked cast is what makes getAdapterData return the caller's list.
     */
    public BaseRecyclerAdapter(Collection<T> collection, @LayoutRes int layoutId) {
        if (collection instanceof List) {
            mList = (List<T>) collection;
        } else {
            mList = collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
        }
        mLayoutId = layoutId;
    }

    /**
     * Subclass hook: receives the model already looked up for this position.
     */
    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        // Every holder gets the forwarding mRowListener rather than mListener, so later calls to
        // setOnItemClickListener take effect without recreating rows.
        return new SmartViewHolder(view, mRowListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        // The holder is given the row's position before the subclass binding runs.
        holder.setPosition(position);
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The list the rows are drawn from (see the class comment).
     */
    public List<T> getAdapterData() {
        return mList;
    }

    /**
     * Shows the given models in place of the current ones and redraws. Passing the adapter's own
     * list only redraws; null empties the list.
     */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        // The identity check matters: when the adapter's own list is passed, clearing it first
        // would leave nothing to copy back, and the adapter would end up empty.
        if (collection != mList) {
            mList.clear();
            if (collection != null) {
                mList.addAll(collection);
            }
        }
        // Redraws in every case, including when the same list is passed after the caller changed
        // it.
        notifyDataSetChanged();
        return this;
    }

    /**
     * Returns this for chaining. null turns tap delivery off.
     */
    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
        return this;
    }
}
