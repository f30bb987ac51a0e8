/*
 * Shows header images in a RecyclerView, marking one as selected with a frame overlay and showing
 * a delete icon on each row while edit mode is on. setItems wraps each HeaderInfo that has a path
 * in a HeaderItem, which carries the selection and edit flags, and selects the first one.
 * onBindViewHolder reads those flags to show or hide the frame and delete views, then loads the
 * image through GlideImageLoader. Tapping a row moves the single selection to it and rebinds the
 * list. Tapping delete passes the position and item to the OnDeleteListener.
 */
package com.teltaro.create.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaro.R;
import com.teltaro.utils.imageloader.GlideImageLoader;

import java.util.ArrayList;

import header.HeaderInfo;

public class HeaderListAdapter extends RecyclerView.Adapter<HeaderListAdapter.IViewHolder> {
    /**
     * Adds per-row UI flags to a HeaderInfo; both flags start false and are changed only inside
     * this adapter.
     */
    private static class HeaderItem extends HeaderInfo {
        private boolean selected = false;
        private boolean editMode = false;

        public HeaderItem(HeaderInfo info) {
            // A null info gives an empty path and type 0; setItems never passes null, so this case
            // matters only to other callers.
            super(info == null ? "" : info.path, info == null ? 0 : info.type);
        }

        public boolean getSelected() {return selected;}

        public void setSelected(boolean selected) {this.selected = selected;}

        public boolean getEditMode() {return editMode;}

        public void setEditMode(boolean editMode) {this.editMode = editMode;}
    }

    public interface OnDeleteListener {
        void onDelete(int index, HeaderInfo headerInfo);
    }

    private OnDeleteListener listener;
    private final Context context;
    /**
     * Holds only entries with a non-empty path, in input order; setItems and selectItem leave at
     * most one of them selected.
     */
    private ArrayList<HeaderItem> items = new ArrayList<>();

    public HeaderListAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Clears every flag before setting the tapped one so only one row is selected, then rebinds
     * all rows, since the row that was framed before can be anywhere in the list.
     */
    private void selectItem(HeaderItem item, View view) {
        for (HeaderItem child : items) {
            if (child == null)
                continue;
            child.setSelected(false);
        }
        item.setSelected(true);
        notifyDataSetChanged();
    }

    private void notifyDelete(int pos, HeaderItem item, View view) {
        if (listener != null)
            listener.onDelete(pos, item);
    }

    /**
     * Returns the first item whose selected flag is set, or null when no item is selected or the
     * list is empty.
     */
    public HeaderInfo getSelectedItem() {
        if (items == null)
            return null;
        for (HeaderItem item : items) {
            if (item != null && item.getSelected())
                return item;
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull IViewHolder holder, final int position) {
        final HeaderItem headerItem = items.get(position);

        // Rows are recycled, so both branches must set a visibility; otherwise a row would keep
        // the state of the item it showed before.
        if (headerItem.getEditMode()) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        if(headerItem.getSelected()){
            holder.frameView.setVisibility(View.VISIBLE);
        }else{
            holder.frameView.setVisibility(View.GONE);
        }

        holder.deleteView.setOnClickListener(view -> {
            notifyDelete(position, headerItem, view);
        });

        holder.itemView.setOnClickListener(view -> {
            selectItem(headerItem, view);
        });

        GlideImageLoader.loadUrlRounded(context, holder.imageView, headerItem.path, 25.0F, false);
    }

    @Override
    @NonNull
    public IViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_header, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Example: [null, item with empty path, A, B] gives items [A selected, B]. Neither this method
     * nor setEditMode notifies the adapter, so the caller must refresh it for the change to
     * appear.
     */
    public void setItems(ArrayList<HeaderInfo> list) {
        items.clear();
        if (list != null) {
            // the first valid entry starts out selected
            boolean first = true;
            for (HeaderInfo headerInfo : list) {
                if (headerInfo == null || TextUtils.isEmpty(headerInfo.path))
                    continue;
                HeaderItem headerItem = new HeaderItem(headerInfo);
                if (first) {
                    headerItem.setSelected(true);
                    first = false;
                }
                items.add(headerItem);
            }
        }
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        for (HeaderItem item : items) {
            if (item == null)
                continue;
            item.setEditMode(editMode);
        }
    }

    public class IViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView frameView;
        private ImageView deleteView;

        public IViewHolder(View view) {
            super(view);
            deleteView = view.findViewById(R.id.iv_header_delete);
            imageView = view.findViewById(R.id.iv_header);
            frameView = view.findViewById(R.id.iv_header_frame);
        }
    }
}
