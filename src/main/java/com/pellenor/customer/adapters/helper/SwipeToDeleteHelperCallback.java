/*
 * Drives swipe removal for a BaseAdapterSwipeToDelele. No drag directions are set. getSwipeDirs
 * asks the adapter, row by row, whether a swipe is allowed. onSwiped hands the row's position to
 * the adapter. onChildDraw paints the area the row leaves bare. The adapter reference and one red
 * Paint are the only state.
 */
package com.pellenor.customer.adapters.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.pellenor.customer.adapters.BaseAdapter.BaseAdapterSwipeToDelele;

/**
 * Swipe-to-delete: a swiped row is handed to the adapter, which marks it pending removal (with
 * undo); a row already pending can't be swiped again. The uncovered area is painted red.
 */
public class SwipeToDeleteHelperCallback extends ItemTouchHelper.SimpleCallback {
    private final BaseAdapterSwipeToDelele mAdapter;
    private final Paint mBackground = new Paint();

    public SwipeToDeleteHelperCallback(BaseAdapterSwipeToDelele adapter, Context context, int swipeDirs) {
        // Drag directions are 0 and the swipe directions come from the caller, so only swipes
        // start a gesture.
        super(0, swipeDirs);
        mAdapter = adapter;
        mBackground.setColor(Color.RED);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (mAdapter.isPendingRemoval(viewHolder.getAdapterPosition())) {
            // Returning 0 disables every swipe direction for this row only.
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // A negative dX means the row moved left. The red band runs from the row's right edge
        // inward by the same amount; with right 1080 and dX -200 it spans 880 to 1080.
        if (dX < 0) {
            c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), mBackground);
        } else if (dX > 0) {
            c.drawRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom(), mBackground);
        }
        // The helper calls this while drawing the list, before its rows, so the moved row is drawn
        // over the red band. When dX is 0, no band is drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
