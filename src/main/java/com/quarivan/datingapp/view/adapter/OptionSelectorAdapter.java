/*
 * Shows a list of options, each with a tick mark, and lets the user toggle them. The picks are
 * kept in the selected list passed in, capped at max by dropping the oldest entry.
 * processItemClick updates selected, reports the new count to the CountListener and rebinds every
 * row, and onBindViewHolder then decides each tick from selected. A pick may be stored in a form
 * other than its label: "Male" and "Female" are stored with a lower-case first letter, and a label
 * whose first word equals the first selected entry counts as picked.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.view.custom.AvenirMediumTextView;

import java.util.List;

public class OptionSelectorAdapter extends RecyclerView.Adapter<OptionSelectorAdapter.ViewHolder> {

    private List<String> items;
    private List<String> selected;
    private int max;
    private CountListener countListener;


    public OptionSelectorAdapter(List<String> items, int max, List<String> selected) {
        this.items = items;
        this.max = max;
        // Held by reference, so clicks change the caller's list and getSelected returns that same
        // list.
        this.selected = selected;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_selector, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Set once per holder. processItemClick reads the holder's current adapter position, so
        // the click stays correct when the holder is reused for another row.
        viewHolder.item.setOnClickListener(v -> {
            processItemClick(viewHolder);
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = items.get(position);
        // Rows with an empty label are hidden. A label made only of spaces is not empty, so it
        // stays visible.
        if (item.isEmpty() && item.trim().length() == 0) {
            holder.item.setVisibility(View.GONE);
        } else {
            holder.item.setVisibility(View.VISIBLE);
        }
        holder.imagSelection.setVisibility(View.VISIBLE);
        holder.value.setText(item);
        // A row is ticked in three cases: its label is in selected, or its first word equals the
        // first selected entry, or the label with a lower-cased first letter is in selected. For
        // example, with selected ["female"] the "Female" row is ticked by the third check.
        if (selected.contains(item)) {
            holder.imagSelection.setImageResource(R.drawable.ic_selection_selected);
        } else {
            if (item != null && item.length() > 0) {
                String[] selectedItem = item.split(" ");
                String prevSelected = "";
                if (selected.size() > 0) prevSelected = selected.get(0);
                if(prevSelected.equals(selectedItem[0])){
                    holder.imagSelection.setImageResource(R.drawable.ic_selection_selected);

                } else {
                    StringBuilder lowerFirst = new StringBuilder(item);
                    lowerFirst.setCharAt(0, Character.toLowerCase(lowerFirst.charAt(0)));
                    if (selected.contains(lowerFirst.toString())) {
                        holder.imagSelection.setImageResource(R.drawable.ic_selection_selected);
                    } else {
                        holder.imagSelection.setImageResource(R.drawable.ic_selection_normal);
                    }
                }
            } else {
                // Reached only for an empty label, since a null label would already have thrown at
                // isEmpty. The tick then depends on whether selected holds an empty string.
                StringBuilder lowerFirst = new StringBuilder(item);
                if (lowerFirst.length() > 0) {
                    lowerFirst.setCharAt(0, Character.toLowerCase(lowerFirst.charAt(0)));
                }
                if (selected.contains(lowerFirst.toString())) {
                    holder.imagSelection.setImageResource(R.drawable.ic_selection_selected);
                }else{
                    holder.imagSelection.setImageResource(R.drawable.ic_selection_normal);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private void processItemClick(ViewHolder holder) {
        String name = items.get(holder.getAdapterPosition());
        // "Male" and "Female" toggle their lower-cased form. When selected is full, the oldest
        // entry at index 0 is dropped first; for example, with max 1 and ["male"], tapping Female
        // gives ["female"].
        if (name.equals("Male") || name.equals("Female")) {
            StringBuilder lowerFirst = new StringBuilder(name);
            lowerFirst.setCharAt(0, Character.toLowerCase(lowerFirst.charAt(0)));
            if (selected.contains(lowerFirst.toString())) {
                selected.remove(lowerFirst.toString());
            } else {
                if (selected.size() >= this.max) {
                    selected.remove(0);
                    selected.add(lowerFirst.toString());
                } else selected.add(lowerFirst.toString());
            }
        } else {
            // Other labels toggle as they are. The exception is a label whose first word equals
            // the first selected entry: that entry is removed instead, which undoes the first-word
            // match made in onBindViewHolder.
            if (selected.contains(name)) {
                selected.remove(name);
            } else {
                if (name != null && name.length() > 0) {
                    String[] selectedItem = name.split(" ");
                    String prevSelected = "";
                    if (selected.size() > 0) prevSelected = selected.get(0);
                    if (prevSelected.equals(selectedItem[0])) {
                        selected.remove(selectedItem[0]);
                    }else{
                        // When full, the oldest pick goes first: with max 2 and ["A","B"], tapping
                        // "C" gives ["B","C"].
                        if (selected.size() >= this.max) {
                            selected.remove(0);
                            selected.add(name);
                        } else selected.add(name);
                    }
                }else{
                    // An empty label is added or capped like any other.
                    if (selected.size() >= this.max) {
                        selected.remove(0);
                        selected.add(name);
                    } else selected.add(name);
                }
            }
        }
        // The count is reported before the rows are rebound.
        if (countListener != null)
            countListener.onCountUpdate(selected.size());
        // All rows are rebound because dropping the oldest pick can untick a row other than the
        // one tapped.
        notifyDataSetChanged();
    }

    public List<String> getSelected() {
        return selected;
    }

    public interface CountListener {
        void onCountUpdate(int selected);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        RelativeLayout item;
        @BindView(R.id.imagSelection)
        ImageView imagSelection;
        @BindView(R.id.value)
        AvenirMediumTextView value;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
