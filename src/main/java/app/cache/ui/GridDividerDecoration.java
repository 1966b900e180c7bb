/*
 * Spaces RecyclerView items and draws thin divider lines in grids. getItemOffsets adds spacing to
 * the left of every cell outside the first column and above every row after the first, or above
 * every item after the first in a linear list. onDraw goes over the laid-out grid cells and draws
 * a short vertical line at the left edge of each cell that ends a row, plus a horizontal line
 * centred on the top edge of each cell below the first row. Line lengths come from dp using the
 * static density.
 */
package app.cache.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static and read by the field initialisers, so it must be set before an instance is built; at
     * density 2, verticalLength is 80 pixels.
     */
    public static float density = 1.0F;
    public final int dividerColor = -2135308588;
    public final Paint paint;
    public final int spacing;

    public final int verticalLength = dp(40f);

    public final int horizontalLength = dp(100f);

    public GridDividerDecoration(int spacing) {
        this.spacing = spacing;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(this.dividerColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(1.0f);
    }

    public final int dp(float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: density 1.34
        // and dp(40) give 53.6, then 54.1, then 54.
        return (int) ((density * dp) + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        int itemPosition = recyclerView.getChildAdapterPosition(view);

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            Intrinsics.checkNotNull(layoutManager);
            int spanCount = layoutManager.getSpanCount();
            // With spanCount 3, position 4 gives 4 % 3 = 1 and 4 >= 3, so it gets both left and
            // top spacing; position 2 gets left spacing only.
            if (itemPosition % spanCount > 0) {
                rect.left = this.spacing;
            }
            if (itemPosition >= spanCount) {
                rect.top = this.spacing;
                return;
            }
            return;
        }

        // GridLayoutManager extends LinearLayoutManager, so the grid check above must come first
        // or grids would fall into this branch.
        if ((recyclerView.getLayoutManager() instanceof LinearLayoutManager) && itemPosition > 0) {
            rect.top = this.spacing;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDraw(canvas, recyclerView, state);

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Intrinsics.checkNotNull(adapter);
        Intrinsics.checkNotNullExpressionValue(adapter, "recyclerView.adapter!!");
        // Counts adapter items rather than attached children, and positions map directly to
        // findViewByPosition.
        int childCount = adapter.getItemCount();

        // Walks every adapter position and skips those with no laid-out view, so lines are drawn
        // for the visible items wherever the grid is scrolled.
        for (int i = 0; i < childCount; i++) {
            RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
            Intrinsics.checkNotNull(layoutManager2);
            View childAt = layoutManager2.findViewByPosition(i);
            if (childAt == null) continue;
            int top = childAt.getTop();
            int left = childAt.getLeft();
            int right = childAt.getRight();
            int bottom = childAt.getBottom();

            // Only grids get lines; in a linear list this loop draws nothing.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                Intrinsics.checkNotNull(layoutManager);
                int spanCount = layoutManager.getSpanCount();

                // With spanCount 3, i = 2, 5, 8 end a row. A cell from top 0 to bottom 100 with
                // verticalLength 40 gives offsetY 30, so the line runs from 30 to 70 on the cell's
                // left edge.
                if ((i + 1) % spanCount == 0) {
                    int offsetY = (bottom - top - this.verticalLength) / 2 + top;
                    canvas.drawLine(left, offsetY, left, offsetY + this.verticalLength, this.paint);
                }

                // i + 1 > spanCount means the cell is below the first row. A cell from left 0 to
                // right 300 with horizontalLength 100 gets a line from 100 to 200 along its top.
                if (i + 1 > spanCount) {
                    int offsetX = left + (right - left - this.horizontalLength) / 2;
                    canvas.drawLine(offsetX, top, offsetX + this.horizontalLength, top, this.paint);
                }
            }
        }
    }
}
