/*
 * A generic single-layout adapter: every position inflates layoutId and binds list.get(position)
 * through the abstract convert. When clickable is set, taps are reported with the holder's current
 * adapter position. The adapter keeps the caller's list itself, so clear and addAll change it in
 * place and then refresh the whole view. BaseViewHolder caches findViewById results per id for the
 * life of the holder.
 */
package ui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One item layout for every row; subclasses fill a row in convert. With clickable set, a tap on a
 * row goes to the OnItemClickListener with its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {
    public final Context context;
    public final int layoutId;
    /**
     * Stored as given, not copied; clear and addAll change it, so it must be mutable for those
     * calls.
     */
    public final List<T> list;
    public final boolean clickable;
    public OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> list, boolean clickable) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
        this.clickable = clickable;
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        convert(holder, list.get(position), position);
        if (clickable) {
            // A new listener is set on every bind; the listener field and the position are both
            // read at click time, so a listener set later still applies and moved rows report
            // their current index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition can be NO_POSITION (-1) while a layout is pending,
                        // and that value is passed on unchanged.
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        list.addAll(items);
        // The whole data set is notified rather than the inserted range, so every visible row
        // rebinds.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A cached null, as for an id missing from this item view, triggers a new lookup, so
            // such an id is searched again on every call.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked: if the view is not of the class the caller expects, a
            // ClassCastException is thrown at the caller's assignment.
            return (V) view;
        }

        public BaseViewHolder setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
            return this;
        }
    }
}
