/*
 * Shows a list of Call records in a RecyclerView, one inflated call_item_row per entry.
 * onCreateViewHolder inflates a row and CallViewHolder looks up its views once. onBindViewHolder
 * then passes the entry, the shared click listener and a last-row flag to bind, which writes name,
 * description, divider, photo, type icon and status icon. The constructor keeps a reference to the
 * caller's list rather than a copy, so a caller that changes the list must notify the adapter for
 * the rows to follow.
 */
package com.obrirex.fakechatprank.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.R;
import com.obrirex.fakechatprank.persistence.entity.Call;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public final class CallListAdapter extends RecyclerView.Adapter<CallListAdapter.CallViewHolder> {

    /**
     * Read on every count and bind; its size at bind time decides which position counts as the
     * last row.
     */
    private final List<Call> calls;
    /**
     * A single listener shared by every row; each row hands it the Call it currently shows.
     */
    private final OnCallClickListener clickListener;

    public CallListAdapter(List<Call> callList,
                           OnCallClickListener itemClickListener) {
        super();
        this.calls = callList;
        this.clickListener = itemClickListener;
    }

    /**
     * Implemented by the screen that owns the list to react to a tapped row; the adapter passes
     * the row's Call object unchanged.
     */
    public interface OnCallClickListener {
        void onCallClick(Call call);
    }

    @Override
    public int getItemCount() {
        return this.calls.size();
    }

    @Override
    public void onBindViewHolder(CallViewHolder holder, int position) {
        // The last row is bound without its bottom divider
        if (position == this.calls.size() - 1) {
            // With 3 calls, only position 2 equals size - 1 and passes true; positions 0 and 1
            // take the else branch and keep their divider.
            holder.bind(this.calls.get(position), this.clickListener, true);
        } else {
            holder.bind(this.calls.get(position), this.clickListener, false);
        }
    }

    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are built against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_item_row, parent, false);
        return new CallViewHolder(view);
    }

    /**
     * Caches the six row views found once per inflated row, so rebinding a recycled row only has
     * to set content.
     */
    public static final class CallViewHolder extends RecyclerView.ViewHolder {
        private final TextView description;
        private final ImageView statusIcon;
        private final View bottomLine;
        private final TextView userName;
        private final ImageView userPhoto;
        private final ImageView typeIcon;

        public CallViewHolder(View view) {
            super(view);
            this.userName = view.findViewById(R.id.txtCallUserName);
            this.userPhoto = view.findViewById(R.id.imgCallUserPhoto);
            this.description = view.findViewById(R.id.txtCallDesc);
            this.typeIcon = view.findViewById(R.id.imgCallType);
            this.statusIcon = view.findViewById(R.id.imgCallStatus);
            this.bottomLine = view.findViewById(R.id.viewCallBottomLine);
        }

        /**
         * Sets text, divider, photo and icons from the item and replaces the row's click listener,
         * so a recycled row does not fire for the Call it showed before.
         */
        public final void bind(Call item, final OnCallClickListener clickListener, boolean isLastItem) {
            this.userName.setText(item.getName());
            String callDescription = item.getCallDescription();
            if (callDescription != null) {
                this.description.setText(callDescription);
            } else {
                // A null description is cleared to an empty string so a recycled row does not keep
                // the previous call's text.
                this.description.setText("");
            }
            if (isLastItem) {
                this.bottomLine.setVisibility(View.GONE);
            } else {
                this.bottomLine.setVisibility(View.VISIBLE);
            }
            // The stored image path is parsed as a Uri; Glide shows the avatar drawable while
            // loading and again if the load fails.
            Uri mImagePath = Uri.parse(item.getImagePath());
            // Skipping the memory cache makes each bind read from the disk cache or the source,
            // while DiskCacheStrategy.ALL keeps both the original data and the decoded result on
            // disk.
            Glide.with(this.userPhoto.getContext())
                    .load(mImagePath)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(this.userPhoto);
            // Call type: 1 = voice call, 2 = video call
            if (item.getCallType() == 1) {
                this.typeIcon.setImageResource(R.drawable.callphonelist);
            } else if (item.getCallType() == 2) {
                this.typeIcon.setImageResource(R.drawable.callvideolist);
            }
            // Call status: 1 = incoming accepted, 2 = incoming rejected, 3 = outgoing
            if (item.getCallStatus() == 1) {
                this.statusIcon.setImageResource(R.drawable.leftdownacp);
            } else if (item.getCallStatus() == 2) {
                this.statusIcon.setImageResource(R.drawable.leftdownrej);
            } else if (item.getCallStatus() == 3) {
                this.statusIcon.setImageResource(R.drawable.rightup);
            }
            // The lambda captures this item, so setting the listener on every bind keeps taps tied
            // to the row's current Call.
            this.itemView.setOnClickListener(view -> clickListener.onCallClick(item));
        }
    }
}
