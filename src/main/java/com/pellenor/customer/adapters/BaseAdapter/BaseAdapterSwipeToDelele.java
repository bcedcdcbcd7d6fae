package com.pellenor.customer.adapters.BaseAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Implementation of the {@link RecyclerView.Adapter} adds a removing
 * a list items adapter. The adapters holds a collection of list items
 * of unspecified type.
 * <p/>
 * This is done by extending the regular Adapter with some methods to keep
 * track of pending deletions.
 *
 * @param <VH> A class that extends ViewHolder that will be used by the adapter.
 */
public abstract class BaseAdapterSwipeToDelele<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter {
    public static final int TIME_OUT_PENDING_REMOVE = 3000;

    public BaseAdapterSwipeToDelele(){

    }
    /**
     * Called when an item has been swiped. Deleting it from the
     * user's data collection is left to the implementation.
     *
     * @param position The index of the swiped item.
     */
    abstract public void onItemSwiped(int position);

    /**
     * It is necessary for the RecyclerView to know if any given item is marked
     * for removal. This can, for example, be a flag in the item's data package.
     *
     * @param position The position of the list item to check for removal.
     * @return True if an item has responded as being scheduled for removal,
     * false if not.
     */
    abstract public boolean isPendingRemoval(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Called by onBindViewHolder method.
     *
     * @param holder       The ViewHolder to bind the view to.
     * @param position     The position of the list item within the collection.
     */
    abstract public void onBindItemViewHolder(VH holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: VH is erased at run time, so a holder of the wrong type does not fail
        // here. It fails with a ClassCastException inside the subclass's onBindItemViewHolder.
        // Subclasses must therefore only ever bind holders of type VH.
        onBindItemViewHolder((VH)holder, position);
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
