/*
 * Shows one circular avatar per User in the list, loading each image URL with Glide and hiding
 * rows that have no image. The list is kept as passed rather than copied, so callers change it and
 * then notify the adapter. It must not be null, because getItemCount calls size on it. The views
 * in each row are filled by ButterKnife in the ViewHolder constructor.
 */
package com.quarivan.datingapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AtishAdapter extends RecyclerView.Adapter<AtishAdapter.ViewHolder> {

    private List<User> users;
    private DiscoveryAdapter.ItemClickListener itemClickListener;
    private Context context;

    public AtishAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public AtishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.atish_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.item.setOnClickListener(v -> {
            if (itemClickListener != null) {

            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AtishAdapter.ViewHolder holder, int position) {
        User user = users.get(position);


        // A null user, a null image or an empty image string hides the whole item instead of
        // loading; a recycled item hidden that way is shown again for a user with an image.
        if(user!=null && user.getImage()!=null&&!user.getImage().isEmpty())
        { holder.item.setVisibility(View.VISIBLE);
            // Loading into the same recycled ImageView replaces the request left there by an
            // earlier bind.
            Glide.with(holder.userAvatar.getContext())
                .load(user.getImage())
                .into(holder.userAvatar);
        } else holder.item.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return users.size();
    }




    /**
     * The listener type is borrowed from DiscoveryAdapter and stored for the row click handler set
     * up in onCreateViewHolder.
     */
    public void setItemClickListener(DiscoveryAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View item;
        @BindView(R.id.user_avatar)
        CircleImageView userAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
