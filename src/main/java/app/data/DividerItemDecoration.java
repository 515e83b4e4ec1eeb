/*
 * Draws a horizontal line drawable under each visible RecyclerView row, from the list's left
 * padding to its width minus its right padding.
 */
package app.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivik.leconspourbienecrire.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;

    public DividerItemDecoration(Context context) {
        this.divider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    // Draws the divider below each child, inside the horizontal padding.
    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int paddingLeft = recyclerView.getPaddingLeft();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // The line starts below the child's bottom margin; for example, a child ending at 200
            // px with an 8 px margin and a 2 px drawable gets bounds from top 208 to bottom 210.
            int bottom = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            this.divider.setBounds(paddingLeft, bottom, width, this.divider.getIntrinsicHeight() + bottom);
            this.divider.draw(canvas);
        }
    }
}
