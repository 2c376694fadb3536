// Stand-in for the support library's RecyclerView: the layout is handed on to a framework
// GridView (one column a span of the layout manager), items are made and bound through the
// RecyclerView.Adapter, and each item decoration's offsets are applied as the item's padding.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends GridView {

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // A GridView's size never follows its content, so there is nothing to switch.
    }

    /**
     * Only the span count is read, whereas in the support library the layout manager itself
     * measures and places the items.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void setAdapter(final Adapter adapter) {
        super.setAdapter(new BaseAdapter() {
            private final Map<View, ViewHolder> holders = new HashMap<>();

            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = holders.get(convertView);
                if (holder == null) {
                    // The view type is always 0 here, whereas the support library passes the
                    // adapter's view type for the position.
                    holder = adapter.onCreateViewHolder(parent, 0);
                    holders.put(holder.itemView, holder);
                }
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                Rect offsets = new Rect();
                Rect outRect = new Rect();
                for (ItemDecoration decoration : decorations) {
                    outRect.setEmpty();
                    decoration.getItemOffsets(outRect, holder.itemView, RecyclerView.this, state);
                    offsets.left += outRect.left;
                    offsets.top += outRect.top;
                    offsets.right += outRect.right;
                    offsets.bottom += outRect.bottom;
                }
                // The summed offsets replace the item view's own padding, whereas the support
                // library keeps padding and lays the item out inside its decoration insets.
                holder.itemView.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom);
                return holder.itemView;
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.setEmpty();
        }
    }

    public static class State {
    }

    public abstract static class LayoutManager {
        int spanCount = 1;
    }
}
