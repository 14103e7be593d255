/*
 * Shows a grid of photo paths that the user can reorder by drag and drop. An empty or null path
 * stands for an empty slot, which shows a placeholder and can neither be dragged nor be moved
 * onto. The drag manager calls onCheckCanStartDrag, then onMoveItem each time the dragged item
 * crosses a slot, then onItemDragFinished, which records whether the order changed. An upload is
 * shown in two steps: addAtIndexBeforeUpload puts the path in a slot and rebinds it with payload 1
 * to show a spinner, and addAtIndex rebinds it without a payload so the full bind loads the image.
 * Taps on an image or a delete icon go to the OnImageActionListener.
 */
package com.quarivan.datingapp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.quarivan.datingapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DraggableGridImageAdapter  extends RecyclerView.Adapter<DraggableGridImageAdapter.MyViewHolder>
        implements DraggableItemAdapter<DraggableGridImageAdapter.MyViewHolder> {

    private static final String TAG = "MyDraggableItemAdapter";
    /**
     * Assigned from the caller, not copied, so moves and removals made here change the caller's
     * list too, and getImages returns this same object.
     */
    List<String> images = new ArrayList<>();
    private OnImageActionListener listener;
    /**
     * Picks how onMoveItem reorders: the default mode removes the item and reinserts it, and any
     * other mode swaps the two positions.
     */
    private int mItemMoveMode = RecyclerViewDragDropManager.ITEM_MOVE_MODE_DEFAULT;
    /**
     * Set when a drag ends away from its start and never reset here, so it tells whether any
     * reorder has happened since construction.
     */
    private boolean isChangePos;
    Context mContext;
    /**
     * Passed unchanged to addPhoto whenever an image or placeholder is tapped.
     */
    private int total;

    public interface OnImageActionListener {
        void addPhoto(int total);

        void removeItem(int position, String path);
    }


    public DraggableGridImageAdapter(Context context, List<String> images, int total, OnImageActionListener listener) {
        mContext = context;
        this.images = images;
        this.listener = listener;
        this.total = total;
        // DraggableItemAdapter requires stable ID, and also
        // have to implement the getItemId() method appropriately.
        setHasStableIds(true);
    }

    public void setData(List<String> images, int total) {
        this.images = images;
        this.total = total;
        notifyDataSetChanged();
    }

    public void setItemMoveMode(int itemMoveMode) {
        this.mItemMoveMode = itemMoveMode;
    }

    @Override
    public long getItemId(int position) {
        // IDs come from the path's hash, so equal paths share one ID; several empty slots all hash
        // the empty string.
        return images.get(position).hashCode();
    }


    public static class MyViewHolder extends AbstractDraggableItemViewHolder {

        public FrameLayout mContainer;
        public ImageView ivImage;
        public ImageView ivImageDelete;
        public ProgressBar pbImageProgress;

        public MyViewHolder(View v) {
            super(v);
            mContainer = v.findViewById(R.id.container);
            ivImage = v.findViewById(R.id.iv_image);
            ivImageDelete = v.findViewById(R.id.iv_image_delete);
            pbImageProgress = v.findViewById(R.id.pb_image_progress);
        }
    }

    @Override
    public DraggableGridImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_drag_image, parent, false);
        return new DraggableGridImageAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DraggableGridImageAdapter.MyViewHolder holder, int position) {

        final String path = images.get(position);

        if (path != null && path.length() > 0) {
            // A custom target is used instead of loading straight into the ImageView, so the
            // spinner is hidden and the image and delete icon are shown only once the drawable is
            // ready.
            Glide.with(mContext).load(path).centerCrop()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.pbImageProgress.setVisibility(View.GONE);
                            holder.ivImage.setVisibility(View.VISIBLE);
                            holder.ivImageDelete.setVisibility(View.VISIBLE);
                            holder.ivImage.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On failure only the spinner is hidden; the image and delete icon
                            // keep the visibility they had.
                            holder.pbImageProgress.setVisibility(View.GONE);

                        }
                    });

            holder.ivImageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, because the position passed to this
                        // bind goes stale after a drag or removal.
                        listener.removeItem(holder.getAdapterPosition(), path);
                    }
                }
            });

        } else {
            // Empty slot: the placeholder is stretched to fill the cell and there is no delete
            // icon.
            holder.pbImageProgress.setVisibility(View.GONE);
            holder.ivImageDelete.setVisibility(View.GONE);
            holder.ivImage.setImageResource(R.drawable.ic_dummy_profile);
            holder.ivImage. setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // Filled and empty slots both send taps to addPhoto.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addPhoto(total);
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(DraggableGridImageAdapter.MyViewHolder holder, int position, List<Object> payloads) {
        if(!payloads.isEmpty()){
            // Payload 1, sent by addAtIndexBeforeUpload, only switches the slot to its loading
            // state without loading an image. Any other non-empty payload changes nothing.
            if(payloads.get(0) instanceof Integer && (int) payloads.get(0) == 1){
                holder.ivImage.setVisibility(View.GONE);
                holder.ivImageDelete.setVisibility(View.GONE);
                holder.pbImageProgress.setVisibility(View.VISIBLE);
            }
        }else{
            // An empty payload list means a full rebind, which the base class hands to the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

        if (fromPosition == toPosition)
            return;
        // Moves from or onto an empty slot are dropped, so placeholders keep their places. For
        // example, ["a","b","c",""] moving 0 to 2 becomes ["b","c","a",""] in the default mode and
        // ["c","b","a",""] in swap mode.
        if (images.get(fromPosition) == null || images.get(fromPosition).length() <= 0) {
            return;
        }
        if (images.get(toPosition) == null || images.get(toPosition).length() <= 0) {
            return;
        }

        if (mItemMoveMode == RecyclerViewDragDropManager.ITEM_MOVE_MODE_DEFAULT) {
            // item move mode = move
            final String  item = images.remove(fromPosition);

            images.add(toPosition, item);
        } else {
            // item move mode = swap
            Collections.swap(images, toPosition, fromPosition);
        }
    }

    @Override
    public boolean onCheckCanStartDrag(DraggableGridImageAdapter.MyViewHolder holder, int position, int x, int y) {
        // Only slots with a non-empty path can be picked up.
        return !(images.get(position)== null || images.get(position).length() <= 0);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(DraggableGridImageAdapter.MyViewHolder holder, int position) {
        // no drag-able ranges
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // allow to drop anywhere
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        notifyDataSetChanged();

        // A drag that ends where it began leaves the flag as it was.
        if (fromPosition != toPosition)
            isChangePos = true;
        Log.e(TAG, "onItemDragFinished: " + isChangePos);

    }

    public void addAtIndexBeforeUpload( int position, String path) {
        // A position past the end of the list is ignored without notifying.
        if(position < images.size()) {
            // The path takes the slot's place, so the grid keeps its size. Only the changed
            // position is notified, with payload 1.
            images.set(position,path);
            notifyItemChanged(position, 1);
        }
    }

    public void addAtIndex( int position) {
        if(position < images.size()) {
            // No payload is sent, so the full bind runs and loads whatever path the slot now
            // holds.
            notifyItemChanged(position);
        }
    }
    public void setAtIndex( int position, String path) {
        // No notify is sent, so the grid shows the new path only at its next rebind. A position
        // outside the list throws.
        images.set(position, path);
    }

    public void removeAtIndex( int position) {
        // A position past the end of the list is ignored.
        if(position < images.size()) {
            images.remove(position);
            // An empty slot is appended while the size is 5 or less after the removal, so removing
            // from a six-item list pads it back to six. Every slot from position on has moved.
            if (images.size()<=5)
                images.add("");

            notifyDataSetChanged();
        }
    }

    public List<String> getImages() {
        return images;
    }

    public boolean isChangePos() {
        return isChangePos;
    }
}
