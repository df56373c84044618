/*
 * Creates and binds one row per adapter item in a vertical LinearLayout inside a ScrollView, all
 * rebuilt on each notifyDataSetChanged; unlike the library, nothing is recycled.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview's RecyclerView, which no registry here serves: a vertically
 * scrolling list that makes a row for each item through its adapter, and makes and binds them all
 * again on notifyDataSetChanged.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setAdapter(Adapter<?> adapter) {
        adapter.recyclerView = this;
        bindAll(adapter);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position < holders.size() ? holders.get(position) : null;
    }

    private <VH extends ViewHolder> void bindAll(Adapter<VH> adapter) {
        rows.removeAllViews();
        holders.clear();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Always view type 0, unlike the library, which passes getItemViewType(position).
            VH holder = adapter.onCreateViewHolder(rows, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll(this);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return position;
        }
    }
}
