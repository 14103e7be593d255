/*
 * Lists UserProfile rows in one of two modes fixed at construction. With type TYPE_LIKED_YOU, a
 * row shows the distance, like and dislike buttons, and a blur over the photo unless the stored
 * purchase flag is "1". With any other type, it is a flat row with one icon for the interaction
 * already recorded on the user. Taps on the row, like and dislike are passed to optional listeners
 * with the user at the row's current position. remove() records a position and kind, and the next
 * bind of that row plays a fading overlay. When the fade ends, the interaction is set on the user
 * and the row is rebound so its icon appears.
 */
package com.quarivan.datingapp.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.mmin18.widget.RealtimeBlurView;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.model.Profile_images;
import com.quarivan.datingapp.newcode.model.UserProfile;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.fragments.DiscoveryFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.ViewHolder> {
    Context mContext;
    private ItemClickListener itemClickListener;
    private LikeClickListener likeClickListener;
    private DisLikeClickListener disLikeClickListener;
    private ArrayList<UserProfile> users;
    /**
     * Compared with DiscoveryFragment.TYPE_LIKED_YOU on every bind. Since it never changes, a
     * holder never has to undo the other mode's setup.
     */
    int type;
    /**
     * Chooses the photo view: true uses the circular view, and false, the default, uses the
     * rectangular one.
     */
    private boolean superLiked;
    /**
     * -1 means no removal is pending; bound positions start at 0, so it never matches a row.
     */
    private int removePos = -1;
    /**
     * Expected to be one of the Constant.REMOVE_TYPE_ values; any other string plays no overlay in
     * animateRemove.
     */
    private String removeType = "";

    /**
     * users may be null, in which case getItemCount reports no rows. The list is kept as passed,
     * not copied.
     */
    public DiscoveryAdapter(Context context, ArrayList<UserProfile> users, int type) {
        this.mContext = context;
        this.users = users;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_likeyou_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // getAdapterPosition is read when the click happens, not when the holder is made, so the
        // click goes to the user now shown in that row; a row not laid out yet has no position.
        viewHolder.item.setOnClickListener(v -> {
            if (itemClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onUserClick(users.get(viewHolder.getAdapterPosition()));
            }
        });
        viewHolder.btnLike.setOnClickListener(v -> {
            if (likeClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                likeClickListener.onLikeClick(users.get(viewHolder.getAdapterPosition()));
            }
        });
        viewHolder.btnDislike.setOnClickListener(v -> {
            if (disLikeClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                disLikeClickListener.onDisLikeClick(users.get(viewHolder.getAdapterPosition()));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        UserProfile user = users.get(position);

        if (type == DiscoveryFragment.TYPE_LIKED_YOU) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.userMiles.setVisibility(View.VISIBLE);
            // The cast cuts off any fraction, so a distance of 12.9 shows as "12 miles away".
            int miles = (int) user.getDistance();
            holder.userMiles.setText(miles + " miles away");
            // Blur the image unless a purchase has been made
            if (PreferenceConnector.readString(mContext, "purchase", "0").equals("1")) {
                holder.imageBlurContainer.setVisibility(View.GONE);
            } else {
                holder.imageBlurContainer.setVisibility(View.VISIBLE);
            }


        } else {

            /**
             * Making it a single line like layout
             */
            holder.item.setCardElevation(0);
            holder.item.setRadius(0);

            holder.userMiles.setVisibility(View.GONE);
            holder.buttonLayout.setVisibility(View.GONE);
            // The flags are checked in order, so only one icon shows: a user both liked and
            // super-liked gets the liked icon. With no flag set the icon is hidden, which also
            // clears one left on a recycled row.
            if (user.getInteractions().isLiked()) {
                holder.isLikeIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_liked_user));
                holder.isLikeIcon.setVisibility(View.VISIBLE);
            } else if (user.getInteractions().isDisliked()) {
                holder.isLikeIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_disliked_user));
                holder.isLikeIcon.setVisibility(View.VISIBLE);
            } else if (user.getInteractions().isSuperliked()) {
                holder.isLikeIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_super_liked_user));
                holder.isLikeIcon.setVisibility(View.VISIBLE);
            } else if (user.getInteractions().isQuicknoted()) {
                holder.isLikeIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dmed_user));
                holder.isLikeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.isLikeIcon.setVisibility(View.GONE);
            }
            // removePos is reset once the animation starts, so later binds of this row do not
            // replay it; that includes the notifyItemChanged from the animation's end. If the row
            // is off screen, the removal stays pending until that position is next bound.
            if (removePos == position) {
                animateRemove(holder, removePos, removeType);
                removePos = -1;
            }
        }
        // A null user or an empty image list hides the card; the VISIBLE set below restores a
        // recycled card that was hidden this way.
        if (user != null && user.getProfile_images() != null && user.getProfile_images().size() > 0) {

            ImageView imageView = superLiked ? holder.roundedImageView : holder.image;
            if (superLiked) {
                holder.roundedImageView.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.roundedImageView.setVisibility(View.GONE);
            }
            holder.userName.setText(user.getName());
            holder.item.setVisibility(View.VISIBLE);
            // Only the first profile image is shown.
            String image = ((Profile_images) user.getProfile_images().get(0)).getImage_url();
            // Turn "http" into "https"
            if (image.startsWith("http:")) {
                StringBuilder sb = new StringBuilder(image);
                sb.insert(4, "s");
                image = sb.toString();
            }
            Glide.with(mContext)
                    .load(image)
                    .into(imageView);
        } else holder.item.setVisibility(View.GONE);
    }

    /**
     * Nothing is taken out of the list: the row keeps its place and only gets the overlay and,
     * later, a new icon. notifyDataSetChanged rebinds every shown row so onBindViewHolder can find
     * the one at pos. A second call before that bind replaces the first.
     */
    public void remove(int pos, String removeType) {
        removePos = pos;
        this.removeType = removeType;
        notifyDataSetChanged();
    }

    /**
     * Each branch puts the matching icon on the overlay, shows it, and fades it from alpha 1 to 0
     * over 1500 ms after a 150 ms delay. When the fade ends, the overlay is hidden, the matching
     * flag is set on the user at pos, and notifyItemChanged rebinds the row, whose if-chain then
     * shows that icon. pos is the position given to remove, and it is read again when the fade
     * ends.
     */
    void animateRemove(ViewHolder holder, int pos, String removeType) {
        // A recycled holder may carry the overlay already faded out by an earlier removal.
        holder.layoutRemoveLikeUser.setAlpha(1);
        if (removeType.equals(Constant.REMOVE_TYPE_LIKE)) {
            holder.imgRemoveUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_liked_user));
            holder.layoutRemoveLikeUser.setVisibility(View.VISIBLE);
            // Setting a listener on the view's animator replaces any earlier one, so only this
            // removal's end handler runs for the overlay.
            holder.layoutRemoveLikeUser.animate().setStartDelay(150).alpha(0).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    holder.layoutRemoveLikeUser.setVisibility(View.GONE);
                    users.get(pos).getInteractions().setLiked(true);
                    notifyItemChanged(pos, users.get(pos));
                }
            });
        } else if (removeType.equals(Constant.REMOVE_TYPE_DISLIKE)) {
            holder.imgRemoveUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_disliked_user));
            holder.layoutRemoveLikeUser.setVisibility(View.VISIBLE);
            holder.layoutRemoveLikeUser.animate().setStartDelay(150).alpha(0).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    holder.layoutRemoveLikeUser.setVisibility(View.GONE);
                    users.get(pos).getInteractions().setDisliked(true);
                    notifyItemChanged(pos, users.get(pos));
                }
            });
        } else if (removeType.equals(Constant.REMOVE_TYPE_SUPER_LIKE)) {
            holder.imgRemoveUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_super_liked_user));
            holder.layoutRemoveLikeUser.setVisibility(View.VISIBLE);
            holder.layoutRemoveLikeUser.animate().setStartDelay(150).alpha(0).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    holder.layoutRemoveLikeUser.setVisibility(View.GONE);
                    users.get(pos).getInteractions().setSuperliked(true);
                    notifyItemChanged(pos, users.get(pos));
                }
            });
        } else if (removeType.equals(Constant.REMOVE_TYPE_DM)) {
            holder.imgRemoveUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dmed_user));
            holder.layoutRemoveLikeUser.setVisibility(View.VISIBLE);
            holder.layoutRemoveLikeUser.animate().setStartDelay(150).alpha(0).setDuration(1500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    holder.layoutRemoveLikeUser.setVisibility(View.GONE);
                    users.get(pos).getInteractions().setQuicknoted(true);
                    notifyItemChanged(pos, users.get(pos));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLikeClickListener(LikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    public void setDisLikeClickListener(DisLikeClickListener dislikeClickListener) {
        this.disLikeClickListener = dislikeClickListener;
    }

    /**
     * Each callback receives the UserProfile at the tapped row's current adapter position.
     */
    public interface ItemClickListener {
        void onUserClick(UserProfile friend);
    }

    public interface LikeClickListener {
        void onLikeClick(UserProfile friend);
    }

    public interface DisLikeClickListener {
        void onDisLikeClick(UserProfile friend);
    }

    /**
     * Static, so holders keep no reference to the adapter; clicks reach adapter state only through
     * the lambdas set in onCreateViewHolder.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_card)
        CardView item;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.btnDislike)
        ImageView btnDislike;
        @BindView(R.id.btnLike)
        ImageView btnLike;
        @BindView(R.id.imgRemoveUser)
        ImageView imgRemoveUser;
        @BindView(R.id.circle_image)
        CircleImageView roundedImageView;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.userMiles)
        TextView userMiles;
        @BindView(R.id.buttonLayout)
        RelativeLayout buttonLayout;
        @BindView(R.id.image_blur_container)
        RealtimeBlurView imageBlurContainer;

        @BindView(R.id.layoutRemoveLikeUser)
        LinearLayout layoutRemoveLikeUser;

        @BindView(R.id.isLikeIcon)
        ImageView isLikeIcon;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through DiscoveryAdapter$ViewHolder_ViewBinding; an id
            // missing from item_likeyou_row throws here.
            ButterKnife.bind(this, itemView);
        }


    }


}
