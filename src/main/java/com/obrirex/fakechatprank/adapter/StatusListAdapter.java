/*
 * Shows Status entries in a RecyclerView using status_item_row. onCreateViewHolder inflates a row,
 * and StatusViewHolder looks up its views once. onBindViewHolder passes each Status, the shared
 * listener and a last-row flag to bind, which sets the name, description, divider, the circular
 * photo and the frame behind it. The adapter keeps a reference to the caller's list, so the list's
 * size at bind time decides which row is last.
 */
package com.obrirex.fakechatprank.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.R;
import com.obrirex.fakechatprank.persistence.entity.Status;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public final class StatusListAdapter extends RecyclerView.Adapter<StatusListAdapter.StatusViewHolder> {

    private final List<Status> statuses;
    /**
     * One listener for all rows; each row passes it its own Status.
     */
    private final OnStatusClickListener clickListener;

    public StatusListAdapter(List<Status> statusList,
                             OnStatusClickListener itemClickListener) {
        super();
        this.statuses = statusList;
        this.clickListener = itemClickListener;
    }

    public interface OnStatusClickListener {
        void onStatusClick(Status status);
    }

    @Override
    public int getItemCount() {
        return this.statuses.size();
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        // The last row is bound without its bottom divider
        if (position == this.statuses.size() - 1) {
            // With 2 statuses, position 1 passes true and hides its divider, while position 0
            // keeps it.
            holder.bind(this.statuses.get(position), this.clickListener, true);
        } else {
            holder.bind(this.statuses.get(position), this.clickListener, false);
        }
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_item_row, parent, false);
        return new StatusViewHolder(view);
    }

    /**
     * Keeps the five row views, including the LinearLayout around the photo whose background forms
     * the ring.
     */
    public static final class StatusViewHolder extends RecyclerView.ViewHolder {
        private final TextView description;
        private final View bottomLine;
        private final TextView userName;
        private final CircularImageView userPhoto;
        private final LinearLayout photoFrame;

        public StatusViewHolder(View view) {
            super(view);
            this.userName = view.findViewById(R.id.txtStatusUserName);
            this.userPhoto = view.findViewById(R.id.imgStatusUserPhoto);
            this.description = view.findViewById(R.id.txtStatusDesc);
            this.bottomLine = view.findViewById(R.id.viewStatusBottomLine);
            this.photoFrame = view.findViewById(R.id.llStatusUserPhoto);
        }

        /**
         * Every view this method touches is set on both branches of its checks, so a recycled row
         * carries nothing over from the earlier Status.
         */
        public final void bind(Status item, final OnStatusClickListener clickListener, boolean isLastItem) {
            this.userName.setText(item.getName());
            String statusDescription = item.getStatusDescription();
            if (statusDescription != null) {
                this.description.setText(statusDescription);
            } else {
                // A null description is cleared rather than skipped, for the same recycling
                // reason.
                this.description.setText("");
            }
            if (isLastItem) {
                this.bottomLine.setVisibility(View.GONE);
            } else {
                this.bottomLine.setVisibility(View.VISIBLE);
            }
            // Glide loads into the CircularImageView, showing the avatar drawable while loading
            // and on error, with the memory cache skipped and all disk caching on.
            Uri mImagePath = Uri.parse(item.getImagePath());
            Glide.with(this.userPhoto.getContext())
                    .load(mImagePath)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(this.userPhoto);
            // The ring around the photo shows whether the status was already viewed
            if (item.isViewed()) {
                // The ring is drawn as the frame's background, so switching between viewed and
                // not-viewed leaves the loaded photo untouched.
                this.photoFrame.setBackground(this.photoFrame.getContext().getResources().getDrawable(R.drawable.viewed_shape));
            } else {
                this.photoFrame.setBackground(this.photoFrame.getContext().getResources().getDrawable(R.drawable.not_viewed_shape));
            }
            // Set again on every bind so the captured item matches the Status the row now shows.
            this.itemView.setOnClickListener(view -> clickListener.onStatusClick(item));
        }
    }
}
