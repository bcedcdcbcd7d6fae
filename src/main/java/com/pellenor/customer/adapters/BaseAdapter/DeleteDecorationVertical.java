package com.pellenor.customer.adapters.BaseAdapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Paints red the gaps that open between rows of a vertical list while the rows move up after a
 * removal, so the deleted row's red background seems to close up.
 */
public class DeleteDecorationVertical extends RecyclerView.ItemDecoration {
    private final Paint mBackground = new Paint();

    public DeleteDecorationVertical() {
        mBackground.setColor(Color.RED);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ItemAnimator animator = parent.getItemAnimator();
        if (animator == null || !animator.isRunning()) {
            super.onDraw(c, parent, state);
            return;
        }
        int count = parent.getLayoutManager().getChildCount();
        for (int i = 0; i + 1 < count; i++) {
            View upper = parent.getLayoutManager().getChildAt(i);
            View lower = parent.getLayoutManager().getChildAt(i + 1);
            int gapTop = (int) (upper.getBottom() + upper.getTranslationY());
            int gapBottom = (int) (lower.getTop() + lower.getTranslationY());
            if (gapBottom > gapTop) {
                c.drawRect(0, gapTop, parent.getWidth(), gapBottom, mBackground);
            }
        }
        super.onDraw(c, parent, state);
    }
}
