/*
 * Draws a row of size line indicators in which the one at selected shows the select drawable and
 * the others show the normal drawable. The layout defaults to the line item layout and the
 * three-argument constructor replaces it. setSelected moves the highlight, and setSize changes the
 * count and puts the highlight back on the first item; both rebind every item.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarivan.datingapp.R;

public class IndicatorLineAdapter extends RecyclerView.Adapter<IndicatorLineAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first indicator is lit until setSelected is called. A value outside 0 to
     * size-1 lights none.
     */
    private int selected;
    private int size, layout = R.layout.indicator_item_line, resource = R.drawable.white_square;

    public IndicatorLineAdapter(int size) {
        this.size = size;
    }

    public IndicatorLineAdapter(int size, int layout, int resource) {
        this.size = size;
        this.layout = layout;
        this.resource = resource;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the item layout's root are ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (selected == position) {
            holder.item.setImageResource(R.drawable.select);
        } else {

            holder.item.setImageResource(R.drawable.normal);
        }
    }

    @Override
    public int getItemCount() {
        return this.size;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setSize(int size) {
        this.size = size;
        selected = 0;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        ImageView item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
