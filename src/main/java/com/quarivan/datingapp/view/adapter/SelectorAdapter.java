/*
 * Lists the entries of a name-to-image-URL map as tappable rows and keeps a capped list of picked
 * names. Each row takes the key and value at its position from the map's key and value views
 * turned into arrays. It shows the image through Glide, or a text view for the name "Other", and
 * ticks the row when its name is picked. A tap toggles that name in the list, pushes out the
 * oldest pick when the list is full, reports the new size to the listener and redraws every row.
 * The list is the one passed in, edited in place and handed back by getSelected.
 */
package com.quarivan.datingapp.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quarivan.datingapp.R;

import java.util.HashMap;
import java.util.List;

public class SelectorAdapter extends RecyclerView.Adapter<SelectorAdapter.ViewHolder> {
    /**
     * Picks are appended at the end, so index 0 always holds the oldest one.
     */
    private List<String> selected;
    private HashMap<String,String> countryMap;
    private int max;
    private Context context;
    private CountListener countListener;

    public SelectorAdapter(HashMap<String,String> countryMap, int max, List<String> selected,Context context) {
        this.countryMap = countryMap;
        this.max = max;
        this.selected = selected;
        this.context = context;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_selector, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Bound once when the holder is made, not on every bind.
        viewHolder.item.setOnClickListener(v -> processItemClick(viewHolder));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A map's key and value views iterate in matching order, so index i pairs a name with its
        // URL; with keys A, B, C, position 1 gives B and B's URL.
        String countryName = (String)countryMap.keySet().toArray()[position];
        String imageUrl = (String)countryMap.values().toArray()[position];
        Log.e("Country", "onBindViewHolder: "+countryName+"    "+imageUrl );
        // Each branch sets both views' visibility because a reused holder may still carry the
        // other branch's state.
        if(countryName.equals("Other")){
            holder.value.setVisibility(View.GONE);
            holder.otherText.setVisibility(View.VISIBLE);
        }else{
            Glide.with(context).load(imageUrl).into(holder.value);
            holder.otherText.setVisibility(View.GONE);
            holder.value.setVisibility(View.VISIBLE);
        }
        if (selected.contains(countryName)) {
            holder.checkMark.setImageResource(R.drawable.ic_selection_selected);
        } else {
            // A name also counts as picked in its lower-case-first form: "France" is ticked if the
            // list holds "france".
            StringBuilder builder = new StringBuilder(countryName);
            builder.setCharAt(0, Character.toLowerCase(builder.charAt(0)));
            if(selected.contains(builder.toString())){
                holder.checkMark.setImageResource(R.drawable.ic_selection_selected);
            }else {
                holder.checkMark.setImageResource(R.drawable.ic_selection_normal);
            }
        }
    }

    @Override
    public int getItemCount() {
        return countryMap != null? countryMap.size():0;
    }

    /**
     * The position is read at click time rather than captured at creation, because the holder is
     * reused for other rows; a tap before the next layout pass has no position and is dropped.
     */
    private void processItemClick(ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
            return;
        String countryName = (String)countryMap.keySet().toArray()[viewHolder.getAdapterPosition()];
        if (selected.contains(countryName)) {
            selected.remove(countryName);
        } else {
            // With max 3 and picks [A, B, C], tapping D removes A and leaves [B, C, D].
            if (selected.size() >= max) {
                selected.remove(0);
                selected.add(countryName);
            } else {
                selected.add(countryName);
            }
        }
        if (countListener != null) {
            countListener.onCountUpdate(selected.size());
        }
        // All rows redraw because an eviction can untick a row other than the tapped one.
        notifyDataSetChanged();
    }

    public List<String> getSelected() {
        return selected;
    }

    public interface CountListener {
        void onCountUpdate(int count);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.checkmark)
        ImageView checkMark;
        @BindView(R.id.value)
        ImageView value;
        @BindView(R.id.otherText)
        TextView otherText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
