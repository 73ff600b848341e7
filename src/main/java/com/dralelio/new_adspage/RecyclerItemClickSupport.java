/*
 * Adds item click handling to a RecyclerView by putting shared listeners on each child view as it
 * attaches to the window. attach keeps one instance per RecyclerView in a view tag, so repeated
 * calls return the same object. The listeners map a clicked child back to its adapter position
 * before calling the registered callback.
 */
package com.dralelio.new_adspage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerItemClickSupport {
  private final RecyclerView recyclerView;
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;

    /**
     * Shared by all children. The position comes from the clicked view's holder at click time, so
     * it can be RecyclerView.NO_POSITION while the adapter is updating.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                itemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    /**
     * Returns the callback's result, so true consumes the long press; with no callback it returns
     * false and leaves the press unconsumed.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                return itemLongClickListener.onItemLongClicked(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Listeners are added only if a callback exists when the child attaches, so a callback
            // set later reaches only children that attach afterwards.
            if (itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    /**
     * Private, so only attach creates instances; the tag set here is what lets attach find this
     * instance again.
     */
    private RecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    public static RecyclerItemClickSupport attach(RecyclerView view) {
        RecyclerItemClickSupport clickSupport = (RecyclerItemClickSupport)view.getTag(R.id.item_click_support);
        if (clickSupport == null) {
            clickSupport = new RecyclerItemClickSupport(view);
        }
        return clickSupport;
    }

    /**
     * Returns this so it can be chained after attach; with null, the click listener on children
     * stays but does nothing.
     */
    public RecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public static interface OnItemClickListener {

        public void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public static interface OnItemLongClickListener {

        public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
