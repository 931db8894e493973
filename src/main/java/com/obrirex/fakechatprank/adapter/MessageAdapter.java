/*
 * Renders a chat history as a RecyclerView list in which each row can be a text, picture or voice
 * message, outgoing or incoming. MessageAdapter holds the message list and a click listener,
 * inflates one shared row layout and, for each position, passes the message and the one before it
 * to MessageViewHolder.bindItem. The holder looks up every sub-view of that layout once, and
 * bindItem fills the views for one variant and shows or hides the container layouts. The previous
 * message decides between a regular layout and a "continue" layout, so consecutive messages from
 * one sender are grouped.
 */
package com.obrirex.fakechatprank.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.R;
import com.obrirex.fakechatprank.persistence.entity.Message;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * All row variants share one view type and one layout, so getItemViewType is not overridden and
 * every recycled holder can show any message; bindItem must therefore reset the visibility of
 * every container on each bind.
 */
public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * The single listener handed to every bindItem call, so all rows report clicks to the same
     * callback with their own Message.
     */
    private final OnMessageClickListener clickListener;
    /**
     * Not final because setMessages swaps it; onBindViewHolder reads it by index, both at position
     * and at position - 1.
     */
    private List<Message> messages;

    /**
     * Callback for a tap on a whole row; it receives the Message bound to that row at the time of
     * the last bind.
     */
    public interface OnMessageClickListener {
        void onMessageClick(Message message);
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are seen on the
     * next count or bind.
     */
    public MessageAdapter(List<Message> list, OnMessageClickListener clickListener) {
        this.messages = list;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list gives zero rows and bindItem is never
        // reached.
        return this.messages.size();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder messageViewHolder, int position) {
        // Alias of the current list; the previous message is read from the same field, so both
        // come from one list.
        List<Message> list = this.messages;
        // Any row after the first is bound with its predecessor, which bindItem compares by sender
        // to pick the continue layout. Example: for [A sent 0, B sent 0, C sent 1], position 1
        // passes A as previous, so B gets the continue layout, and position 2 passes B, whose
        // sender 0 differs from C's 1, so C gets a regular layout.
        if (position != 0) {
            messageViewHolder.bindItem(list.get(position), this.messages.get(position - 1), false, this.clickListener);
        } else {
            // The first row has no predecessor, so null and isFirst true make bindItem show the
            // encryption info block and pick a regular, non-continue layout.
            messageViewHolder.bindItem(list.get(position), null, true, this.clickListener);
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to attach the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_item_row, viewGroup, false);
        return new MessageViewHolder(inflate);
    }

    /**
     * Only the reference changes here; rows already on screen keep what they were bound with until
     * RecyclerView binds them again.
     */
    public final void setMessages(List<Message> list) {
        this.messages = list;
    }

    /**
     * Caches every view of message_item_row and, in bindItem, turns one of twelve container
     * layouts on and the other eleven off to display a single message variant.
     */
    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields come in groups per container: message text or picture, time label,
         * send-status icon for outgoing rows, and voice duration for voice rows, each with a
         * regular and a "Continue" copy.
         */
        private final TextView simpleInTime;
        private final ImageView imgPhotoOutSendStatus;
        private final LinearLayout llSimpleIn;
        private final TextView timeInContinue;
        private final ImageView voicePictureOutContinue;
        private final LinearLayout llParentOutContinue;
        private final LinearLayout llSimpleOut;
        private final LinearLayout llPictureOut;
        private final TextView txtSimpleInMsg;
        private final ImageView imgSimpleOutSendStatus;
        private final TextView voiceOutTime;
        private final ImageView msgPictureOut;
        private final TextView txtSimpleOutTime;
        private final LinearLayout llPhotoOutContinue;
        private final TextView timeOut;
        private final TextView msgPictureInTime;
        private final TextView txtSimpleOutContinueTime;
        private final ImageView voicePictureIn;
        private final TextView timeIn;
        private final LinearLayout llVoiceInContinue;
        private final ImageView voicePictureInContinue;
        private final TextView msgPictureOutTime;
        private final ImageView readStatusOut;
        private final TextView voiceInTime;
        private final ImageView msgPictureOutContinue;
        private final ImageView readStatusOutContinue;
        private final TextView txtSimpleInContinueTime;
        private final TextView msgPictureOutTimeContinue;
        private final TextView voiceOutContinueTime;
        private final TextView msgPictureInTimeContinue;
        private final LinearLayout llPhotoIn;
        private final ImageView imgSimpleOutContinueSendStatus;
        private final LinearLayout llSimpleInContinue;
        private final TextView voiceInContinueTime;
        private final LinearLayout llPhotoInContinue;
        private final TextView txtSimpleOutMsg;
        private final TextView timeOutContinue;
        private final TextView txtSimpleInContinueMsg;
        private final ImageView msgPictureInContinue;
        private final ImageView imgPhotoOutSendStatusContinue;
        private final LinearLayout llVoiceIn;
        private final LinearLayout llVoiceOut;
        private final LinearLayout llVoiceOutContinue;
        private final ImageView voicePictureOut;
        private final TextView txtSimpleOutContinueMsg;
        /**
         * Shown only on the first row of the list, above the first message.
         */
        private final LinearLayout encryptInfoContainer;
        private final ImageView msgPictureIn;

        /**
         * Each findViewById runs once per holder here, not on every bind, so bindItem can switch
         * views on and off by field access alone.
         */
        public MessageViewHolder(View view) {
            super(view);
            // Every id looked up below must exist in message_item_row, because bindItem calls
            // methods on each field without null checks.
            LinearLayout encryptInfoContainer = view.findViewById(R.id.llEncryptInfo);
            this.encryptInfoContainer = encryptInfoContainer;
            LinearLayout llSimpleIn = view.findViewById(R.id.llParentIn);
            this.llSimpleIn = llSimpleIn;
            LinearLayout llSimpleOut = view.findViewById(R.id.llParentOut);
            this.llSimpleOut = llSimpleOut;
            LinearLayout llSimpleInContinue = view.findViewById(R.id.llParentInContinue);
            this.llSimpleInContinue = llSimpleInContinue;
            LinearLayout llParentOutContinue = view.findViewById(R.id.llParentOutContinue);
            this.llParentOutContinue = llParentOutContinue;
            LinearLayout llPhotoIn = view.findViewById(R.id.llPhotoIn);
            this.llPhotoIn = llPhotoIn;
            LinearLayout llPictureOut = view.findViewById(R.id.llPictureOut);
            this.llPictureOut = llPictureOut;
            LinearLayout llPhotoInContinue = view.findViewById(R.id.llPhotoInContinue);
            this.llPhotoInContinue = llPhotoInContinue;
            LinearLayout llPhotoOutContinue = view.findViewById(R.id.llPhotoOutContinue);
            this.llPhotoOutContinue = llPhotoOutContinue;
            LinearLayout llVoiceIn = view.findViewById(R.id.llVoiceIn);
            this.llVoiceIn = llVoiceIn;
            LinearLayout llVoiceOut = view.findViewById(R.id.llVoiceOut);
            this.llVoiceOut = llVoiceOut;
            LinearLayout llVoiceInContinue = view.findViewById(R.id.llVoiceInContinue);
            this.llVoiceInContinue = llVoiceInContinue;
            LinearLayout llVoiceOutContinue = view.findViewById(R.id.llVoiceOutContinue);
            this.llVoiceOutContinue = llVoiceOutContinue;
            TextView txtSimpleInMsg = view.findViewById(R.id.txtSimpleInMsg);
            this.txtSimpleInMsg = txtSimpleInMsg;
            TextView simpleInTime = view.findViewById(R.id.txtSimpleInTime);
            this.simpleInTime = simpleInTime;
            TextView txtSimpleInContinueMsg = view.findViewById(R.id.txtSimpleInContinueMsg);
            this.txtSimpleInContinueMsg = txtSimpleInContinueMsg;
            TextView txtSimpleInContinueTime = view.findViewById(R.id.txtSimpleInContinueTime);
            this.txtSimpleInContinueTime = txtSimpleInContinueTime;
            TextView txtSimpleOutMsg = view.findViewById(R.id.txtSimpleOutMsg);
            this.txtSimpleOutMsg = txtSimpleOutMsg;
            TextView txtSimpleOutTime = view.findViewById(R.id.txtSimpleOutTime);
            this.txtSimpleOutTime = txtSimpleOutTime;
            ImageView imgSimpleOutSendStatus = view.findViewById(R.id.imgSimpleOutSendStatus);
            this.imgSimpleOutSendStatus = imgSimpleOutSendStatus;
            TextView txtSimpleOutContinueMsg = view.findViewById(R.id.txtSimpleOutContinueMsg);
            this.txtSimpleOutContinueMsg = txtSimpleOutContinueMsg;
            TextView txtSimpleOutContinueTime = view.findViewById(R.id.txtSimpleOutContinueTime);
            this.txtSimpleOutContinueTime = txtSimpleOutContinueTime;
            ImageView imgSimpleOutContinueSendStatus = view.findViewById(R.id.imgSimpleOutContinueSendStatus);
            this.imgSimpleOutContinueSendStatus = imgSimpleOutContinueSendStatus;
            ImageView msgPictureIn = view.findViewById(R.id.msgPictureIn);
            this.msgPictureIn = msgPictureIn;
            TextView msgPictureInTime = view.findViewById(R.id.msgPictureInTime);
            this.msgPictureInTime = msgPictureInTime;
            ImageView msgPictureInContinue = view.findViewById(R.id.msgPictureInContinue);
            this.msgPictureInContinue = msgPictureInContinue;
            TextView msgPictureInTimeContinue = view.findViewById(R.id.msgPictureInTimeContinue);
            this.msgPictureInTimeContinue = msgPictureInTimeContinue;
            ImageView msgPictureOut = view.findViewById(R.id.msgPictureOut);
            this.msgPictureOut = msgPictureOut;
            TextView msgPictureOutTime = view.findViewById(R.id.msgPictureOutTime);
            this.msgPictureOutTime = msgPictureOutTime;
            ImageView imgPhotoOutSendStatus = view.findViewById(R.id.imgPhotoOutSendStatus);
            this.imgPhotoOutSendStatus = imgPhotoOutSendStatus;
            ImageView msgPictureOutContinue = view.findViewById(R.id.msgPictureOutContinue);
            this.msgPictureOutContinue = msgPictureOutContinue;
            TextView msgPictureOutTimeContinue = view.findViewById(R.id.msgPictureOutTimeContinue);
            this.msgPictureOutTimeContinue = msgPictureOutTimeContinue;
            ImageView imgPhotoOutSendStatusContinue = view.findViewById(R.id.imgPhotoOutSendStatusContinue);
            this.imgPhotoOutSendStatusContinue = imgPhotoOutSendStatusContinue;
            ImageView voicePictureIn = view.findViewById(R.id.msgVoicePictureIn);
            this.voicePictureIn = voicePictureIn;
            TextView voiceInTime = view.findViewById(R.id.voiceIntime);
            this.voiceInTime = voiceInTime;
            TextView timeIn = view.findViewById(R.id.timeTextView);
            this.timeIn = timeIn;
            ImageView voicePictureInContinue = view.findViewById(R.id.msgVoicePictureInContinue);
            this.voicePictureInContinue = voicePictureInContinue;
            TextView voiceInContinueTime = view.findViewById(R.id.voiceIntimeContinue);
            this.voiceInContinueTime = voiceInContinueTime;
            TextView timeInContinue = view.findViewById(R.id.timeTextViewContinue);
            this.timeInContinue = timeInContinue;
            ImageView voicePictureOut = view.findViewById(R.id.msgVoicePictureOut);
            this.voicePictureOut = voicePictureOut;
            TextView voiceOutTime = view.findViewById(R.id.voice_record_time_out);
            this.voiceOutTime = voiceOutTime;
            TextView timeOut = view.findViewById(R.id.timeTextView_out);
            this.timeOut = timeOut;
            ImageView readStatusOut = view.findViewById(R.id.readStatusOut);
            this.readStatusOut = readStatusOut;
            ImageView voicePictureOutContinue = view.findViewById(R.id.msgVoicePictureOutContinue);
            this.voicePictureOutContinue = voicePictureOutContinue;
            TextView voiceOutContinueTime = view.findViewById(R.id.voiceTimeOutcontinue);
            this.voiceOutContinueTime = voiceOutContinueTime;
            TextView timeOutContinue = view.findViewById(R.id.timeTextView_outContinue);
            this.timeOutContinue = timeOutContinue;
            ImageView readStatusOutContinue = view.findViewById(R.id.readStatusOutContinue);
            this.readStatusOutContinue = readStatusOutContinue;
        }

        /**
         * The clicked view is received from the lambda but not used; only the captured message
         * reaches the listener.
         */
        private static void notifyItemClicked(OnMessageClickListener onMessageClickListener, Message message, View view) {
            onMessageClickListener.onMessageClick(message);
        }

        /**
         * Picks the layout from message type, then sender, then whether previousMessage has the
         * same sender, fills that layout's views, sets every container's visibility, and finally
         * rebinds the row click. The previous message is compared only by sender, not by type, so
         * a picture that follows a text from the same sender still uses the picture continue
         * layout.
         */
        public final void bindItem(Message message, Message previousMessage, boolean isFirst, OnMessageClickListener onMessageClickListener) {
            Drawable drawable;
            // Set on every bind because a recycled holder may have shown the first row before.
            if (isFirst) {
                this.encryptInfoContainer.setVisibility(View.VISIBLE);
            } else {
                this.encryptInfoContainer.setVisibility(View.GONE);
            }

            // Type 1 shows a text, 3 a picture and 2 a voice message; sender 0 is outgoing, 1 incoming.
            // A message that follows one from the same sender uses the "continue" layouts.
            if (message.getMessageType() != null && message.getMessageType().intValue() == 1) {
                // Outgoing text. Regular layout when there is no predecessor or the predecessor's
                // sender is null or not 0; otherwise the continue layout.
                if (message.getMessageSender() != null && message.getMessageSender().intValue() == 0) {
                    // isFirst and a null previousMessage both lead to the regular layout, so
                    // position 0 never takes the continue branch. Example: previous sender 0 and
                    // current sender 0 makes every test false, so the else branch shows
                    // llParentOutContinue.
                    if (previousMessage == null || isFirst || previousMessage.getMessageSender() == null || previousMessage.getMessageSender().intValue() != 0) {
                        // Time and text go into the regular outgoing text views; the continue
                        // views keep whatever an earlier bind put there while hidden.
                        this.txtSimpleOutTime.setText(message.getMessageTime());
                        this.txtSimpleOutMsg.setText(message.getMessageText());
                        // Status icon mapping used by every outgoing branch: status 2 gives
                        // crtick, 1 gives cstick, 0 gives cnsend, and null or any other value
                        // falls back to crtick.
                        ImageView imageView = this.imgSimpleOutSendStatus;
                        // Nested negated tests: for status 1 the first test passes (not 2), the
                        // second fails, so the else branch picks cstick; for status 5 all three
                        // tests pass and crtick is used.
                        if (message.getMessageStatus() == null || message.getMessageStatus().intValue() != 2) {
                            if (message.getMessageStatus() == null || message.getMessageStatus().intValue() != 1) {
                                if (message.getMessageStatus() == null || message.getMessageStatus().intValue() != 0) {
                                    // Resources are fetched from the icon's own context; if they
                                    // come back null the drawable is null and setImageDrawable
                                    // clears the icon.
                                    Resources resources = imageView.getContext().getResources();
                                    drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                                } else {
                                    Resources resources = imageView.getContext().getResources();
                                    drawable = resources != null ? resources.getDrawable(R.drawable.cnsend) : null;
                                }
                            } else {
                                Resources resources = imageView.getContext().getResources();
                                drawable = resources != null ? resources.getDrawable(R.drawable.cstick) : null;
                            }
                        } else {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        }
                        // Replaces whatever icon a previous bind left on this recycled view.
                        imageView.setImageDrawable(drawable);
                        // Exactly one text container is visible; the other text containers are
                        // hidden here and all picture and voice containers below.
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.VISIBLE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.GONE);
                    } else {
                        // Same fields as the regular branch but written into the continue views,
                        // which are laid out for grouped messages.
                        this.txtSimpleOutContinueTime.setText(message.getMessageTime());
                        this.txtSimpleOutContinueMsg.setText(message.getMessageText());
                        // Same status mapping as the regular outgoing text row, applied to the
                        // continue row's icon.
                        ImageView imageView = this.imgSimpleOutContinueSendStatus;
                        if (message.getMessageStatus() == null || message.getMessageStatus().intValue() != 2) {
                            if (message.getMessageStatus() == null || message.getMessageStatus().intValue() != 1) {
                                if (message.getMessageStatus() == null || message.getMessageStatus().intValue() != 0) {
                                    Resources resources = imageView.getContext().getResources();
                                    drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                                } else {
                                    Resources resources = imageView.getContext().getResources();
                                    drawable = resources != null ? resources.getDrawable(R.drawable.cnsend) : null;
                                }
                            } else {
                                Resources resources = imageView.getContext().getResources();
                                drawable = resources != null ? resources.getDrawable(R.drawable.cstick) : null;
                            }
                        } else {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        }
                        // Clears or sets the continue icon so a recycled row never keeps a
                        // previous message's status.
                        imageView.setImageDrawable(drawable);
                        // Only llParentOutContinue is shown among the text containers.
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.VISIBLE);
                    }
                    // Hides all eight picture and voice containers, which applies to both outgoing
                    // text layouts.
                    this.llPhotoIn.setVisibility(View.GONE);
                    this.llPictureOut.setVisibility(View.GONE);
                    this.llPhotoInContinue.setVisibility(View.GONE);
                    this.llPhotoOutContinue.setVisibility(View.GONE);
                    this.llVoiceIn.setVisibility(View.GONE);
                    this.llVoiceInContinue.setVisibility(View.GONE);
                    this.llVoiceOut.setVisibility(View.GONE);
                    this.llVoiceOutContinue.setVisibility(View.GONE);
                } else if (message.getMessageSender() != null && message.getMessageSender().intValue() == 1) {
                    // Incoming text. Regular layout unless the predecessor also has sender 1; a
                    // null predecessor sender counts as a different sender.
                    if (previousMessage == null || isFirst || previousMessage.getMessageSender() == null || previousMessage.getMessageSender().intValue() != 1) {
                        // Incoming rows show no send-status icon, so only time and text are set.
                        this.simpleInTime.setText(message.getMessageTime());
                        this.txtSimpleInMsg.setText(message.getMessageText());
                        // Among the text containers only llSimpleIn is shown here.
                        this.llSimpleIn.setVisibility(View.VISIBLE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                    } else {
                        // Continue variant of the incoming text row.
                        this.txtSimpleInContinueTime.setText(message.getMessageTime());
                        this.txtSimpleInContinueMsg.setText(message.getMessageText());
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.VISIBLE);
                    }
                    // Hidden for both incoming text layouts, along with all picture and voice
                    // containers, completing the twelve visibility settings.
                    this.llParentOutContinue.setVisibility(View.GONE);
                    this.llPhotoIn.setVisibility(View.GONE);
                    this.llPictureOut.setVisibility(View.GONE);
                    this.llPhotoInContinue.setVisibility(View.GONE);
                    this.llPhotoOutContinue.setVisibility(View.GONE);
                    this.llVoiceIn.setVisibility(View.GONE);
                    this.llVoiceInContinue.setVisibility(View.GONE);
                    this.llVoiceOut.setVisibility(View.GONE);
                    this.llVoiceOutContinue.setVisibility(View.GONE);
                }
            } else if (message.getMessageType() != null && message.getMessageType().intValue() == 3) {
                // Outgoing picture. The picture comes from getMessageImagePath and the layout is
                // chosen by the same sender rule as text.
                if (message.getMessageSender() != null && message.getMessageSender().intValue() == 0) {
                    // A predecessor with sender 0 of any type, text or voice included, sends this
                    // row to llPhotoOutContinue.
                    if (previousMessage == null || isFirst || previousMessage.getMessageSender() == null || previousMessage.getMessageSender().intValue() != 0) {
                        this.msgPictureOutTime.setText(message.getMessageTime());
                        // The stored image path is parsed as a Uri and handed to Glide; the Uri
                        // scheme decides where Glide reads from.
                        Uri uri = Uri.parse(message.getMessageImagePath());
                        ImageView imageView = this.imgPhotoOutSendStatus;
                        // Same mapping as the text rows, written as a flat chain: 2 crtick, 1
                        // cstick, 0 cnsend, else crtick.
                        if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 2) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        } else if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 1) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.cstick) : null;
                        } else if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 0) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.cnsend) : null;
                        } else {
                            // Null status and unknown values share this fallback icon.
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        }
                        // Icon is set before the picture load so the status is visible while Glide
                        // is still loading.
                        imageView.setImageDrawable(drawable);
                        // Glide shows the avatar drawable while loading and on failure, skips its
                        // memory cache so each bind reads from the disk cache or source, and,
                        // because into() targets a recycled ImageView, replaces any load still
                        // pending for it.
                        Glide.with(this.msgPictureOut.getContext()).load(uri).placeholder(R.drawable.avatar).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.msgPictureOut);
                        // Writes the time into the text row's time view as well, which this branch
                        // hides together with llSimpleOut.
                        this.txtSimpleOutTime.setText(message.getMessageTime());
                        // Sets all twelve containers explicitly, leaving only llPictureOut
                        // visible.
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.GONE);
                        this.llPhotoIn.setVisibility(View.GONE);
                        this.llPictureOut.setVisibility(View.VISIBLE);
                        this.llPhotoInContinue.setVisibility(View.GONE);
                        this.llPhotoOutContinue.setVisibility(View.GONE);
                        this.llVoiceIn.setVisibility(View.GONE);
                        this.llVoiceInContinue.setVisibility(View.GONE);
                        this.llVoiceOut.setVisibility(View.GONE);
                        this.llVoiceOutContinue.setVisibility(View.GONE);
                    } else {
                        // Continue variant of the outgoing picture row, using its own time label,
                        // icon and image view.
                        this.msgPictureOutTimeContinue.setText(message.getMessageTime());
                        // Same image path as the regular branch; only the target ImageView
                        // differs.
                        Uri uri = Uri.parse(message.getMessageImagePath());
                        // The continue picture has its own status icon, mapped by the same status
                        // values.
                        ImageView imageView = this.imgPhotoOutSendStatusContinue;
                        if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 2) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        } else if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 1) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.cstick) : null;
                        } else if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 0) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.cnsend) : null;
                        } else {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        }
                        imageView.setImageDrawable(drawable);
                        // Same Glide options as the regular outgoing picture: avatar placeholder
                        // and error image, disk caching on, memory cache skipped.
                        Glide.with(this.msgPictureOutContinue.getContext()).load(uri).placeholder(R.drawable.avatar).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.msgPictureOutContinue);
                        // Only llPhotoOutContinue ends up visible among the twelve containers.
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.GONE);
                        this.llPhotoIn.setVisibility(View.GONE);
                        this.llPictureOut.setVisibility(View.GONE);
                        this.llPhotoInContinue.setVisibility(View.GONE);
                        this.llPhotoOutContinue.setVisibility(View.VISIBLE);
                        this.llVoiceIn.setVisibility(View.GONE);
                        this.llVoiceInContinue.setVisibility(View.GONE);
                        this.llVoiceOut.setVisibility(View.GONE);
                        this.llVoiceOutContinue.setVisibility(View.GONE);
                    }
                } else if (message.getMessageSender() != null && message.getMessageSender().intValue() == 1) {
                    // Incoming picture. Regular layout unless the predecessor also has sender 1.
                    if (previousMessage == null || isFirst || previousMessage.getMessageSender() == null || previousMessage.getMessageSender().intValue() != 1) {
                        // Incoming picture rows carry only time and image, with no status icon.
                        this.msgPictureInTime.setText(message.getMessageTime());
                        Uri uri = Uri.parse(message.getMessageImagePath());
                        // Loaded into the incoming picture view with the same placeholder, error
                        // and caching options as outgoing pictures.
                        Glide.with(this.msgPictureIn.getContext()).load(uri).placeholder(R.drawable.avatar).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.msgPictureIn);
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.GONE);
                        // The first seven containers are set in each branch; the remaining five
                        // are hidden after the if, so all twelve are covered.
                        this.llPhotoIn.setVisibility(View.VISIBLE);
                        this.llPictureOut.setVisibility(View.GONE);
                        this.llPhotoInContinue.setVisibility(View.GONE);
                    } else {
                        // Continue variant of the incoming picture row.
                        this.msgPictureInTimeContinue.setText(message.getMessageTime());
                        Uri uri = Uri.parse(message.getMessageImagePath());
                        // Targets the continue ImageView so the regular incoming picture view is
                        // left untouched while hidden.
                        Glide.with(this.msgPictureInContinue.getContext()).load(uri).placeholder(R.drawable.avatar).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.msgPictureInContinue);
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.GONE);
                        this.llPhotoIn.setVisibility(View.GONE);
                        this.llPictureOut.setVisibility(View.GONE);
                        this.llPhotoInContinue.setVisibility(View.VISIBLE);
                    }
                    // Hidden for both incoming picture layouts, finishing the visibility reset.
                    this.llPhotoOutContinue.setVisibility(View.GONE);
                    this.llVoiceIn.setVisibility(View.GONE);
                    this.llVoiceInContinue.setVisibility(View.GONE);
                    this.llVoiceOut.setVisibility(View.GONE);
                    this.llVoiceOutContinue.setVisibility(View.GONE);
                }
            } else if (message.getMessageType() != null && message.getMessageType().intValue() == 2) {
                // Outgoing voice. Shows a picture, a duration label, the time and the status icon,
                // again split by the same-sender rule.
                if (message.getMessageSender() != null && message.getMessageSender().intValue() == 0) {
                    // A predecessor with sender 0 of any message type makes this the continue
                    // voice row.
                    if (previousMessage == null || isFirst || previousMessage.getMessageSender() == null || previousMessage.getMessageSender().intValue() != 0) {
                        this.timeOut.setText(message.getMessageTime());
                        // Outgoing voice rows take their picture from getMyVoiceImagePath. Incoming
                        // voice rows take it from getMessageImagePath. Keep the two apart when
                        // changing either side.
                        Uri uri = Uri.parse(message.getMyVoiceImagePath());
                        // The outgoing voice status icon uses the same four-way status mapping as
                        // the other outgoing rows.
                        ImageView imageView = this.readStatusOut;
                        if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 2) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        } else if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 1) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.cstick) : null;
                        } else if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 0) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.cnsend) : null;
                        } else {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        }
                        imageView.setImageDrawable(drawable);
                        // Loads the outgoing voice picture from the Uri parsed from
                        // getMyVoiceImagePath, with the avatar shown while loading or on failure.
                        Glide.with(this.voicePictureOut.getContext()).load(uri).placeholder(R.drawable.avatar).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.voicePictureOut);
                        // The duration label shows getVoiceMessageDistance as stored, with no
                        // formatting here.
                        this.voiceOutTime.setText(message.getVoiceMessageDistance());
                        // Also writes the time into the hidden text row's time view; the voice
                        // row's own time label was set from timeOut above.
                        this.txtSimpleOutTime.setText(message.getMessageTime());
                        // All twelve containers are set, leaving only llVoiceOut visible.
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.GONE);
                        this.llPhotoIn.setVisibility(View.GONE);
                        this.llPictureOut.setVisibility(View.GONE);
                        this.llPhotoInContinue.setVisibility(View.GONE);
                        this.llPhotoOutContinue.setVisibility(View.GONE);
                        this.llVoiceIn.setVisibility(View.GONE);
                        this.llVoiceInContinue.setVisibility(View.GONE);
                        this.llVoiceOut.setVisibility(View.VISIBLE);
                        this.llVoiceOutContinue.setVisibility(View.GONE);
                    } else {
                        // Continue variant of the outgoing voice row, with its own time, icon,
                        // picture and duration views.
                        this.timeOutContinue.setText(message.getMessageTime());
                        // Uses the same getMyVoiceImagePath source as the regular outgoing voice
                        // row.
                        Uri uri = Uri.parse(message.getMyVoiceImagePath());
                        // The continue voice row's status icon follows the same mapping.
                        ImageView imageView = this.readStatusOutContinue;
                        if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 2) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        } else if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 1) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.cstick) : null;
                        } else if (message.getMessageStatus() != null && message.getMessageStatus().intValue() == 0) {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.cnsend) : null;
                        } else {
                            Resources resources = imageView.getContext().getResources();
                            drawable = resources != null ? resources.getDrawable(R.drawable.crtick) : null;
                        }
                        imageView.setImageDrawable(drawable);
                        // Same Glide options as every other picture load in this method.
                        Glide.with(this.voicePictureOutContinue.getContext()).load(uri).placeholder(R.drawable.avatar).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.voicePictureOutContinue);
                        // Duration shown in the continue voice row's own label.
                        this.voiceOutContinueTime.setText(message.getVoiceMessageDistance());
                        // Only llVoiceOutContinue ends up visible among the twelve containers.
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.GONE);
                        this.llPhotoIn.setVisibility(View.GONE);
                        this.llPictureOut.setVisibility(View.GONE);
                        this.llPhotoInContinue.setVisibility(View.GONE);
                        this.llPhotoOutContinue.setVisibility(View.GONE);
                        this.llVoiceIn.setVisibility(View.GONE);
                        this.llVoiceInContinue.setVisibility(View.GONE);
                        this.llVoiceOut.setVisibility(View.GONE);
                        this.llVoiceOutContinue.setVisibility(View.VISIBLE);
                    }
                } else if (message.getMessageSender() != null && message.getMessageSender().intValue() == 1) {
                    // Incoming voice. Regular layout unless the predecessor also has sender 1.
                    if (previousMessage == null || isFirst || previousMessage.getMessageSender() == null || previousMessage.getMessageSender().intValue() != 1) {
                        // Incoming voice rows show duration and time but no status icon.
                        this.voiceInTime.setText(message.getVoiceMessageDistance());
                        this.timeIn.setText(message.getMessageTime());
                        // The picture for incoming voice comes from getMessageImagePath, the same
                        // getter the picture rows use.
                        Uri uri = Uri.parse(message.getMessageImagePath());
                        Glide.with(this.voicePictureIn.getContext()).load(uri).placeholder(R.drawable.avatar).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.voicePictureIn);
                        // Ten containers are set in each branch and the two outgoing voice
                        // containers after the if, so all twelve are covered.
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.GONE);
                        this.llPhotoIn.setVisibility(View.GONE);
                        this.llPictureOut.setVisibility(View.GONE);
                        this.llPhotoInContinue.setVisibility(View.GONE);
                        this.llPhotoOutContinue.setVisibility(View.GONE);
                        this.llVoiceIn.setVisibility(View.VISIBLE);
                        this.llVoiceInContinue.setVisibility(View.GONE);
                    } else {
                        // Continue variant of the incoming voice row.
                        this.voiceInContinueTime.setText(message.getVoiceMessageDistance());
                        this.timeInContinue.setText(message.getMessageTime());
                        // Same image source as the regular incoming voice row, loaded into the
                        // continue ImageView.
                        Uri uri = Uri.parse(message.getMessageImagePath());
                        Glide.with(this.voicePictureInContinue.getContext()).load(uri).placeholder(R.drawable.avatar).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(this.voicePictureInContinue);
                        this.llSimpleIn.setVisibility(View.GONE);
                        this.llSimpleOut.setVisibility(View.GONE);
                        this.llSimpleInContinue.setVisibility(View.GONE);
                        this.llParentOutContinue.setVisibility(View.GONE);
                        this.llPhotoIn.setVisibility(View.GONE);
                        this.llPictureOut.setVisibility(View.GONE);
                        this.llPhotoInContinue.setVisibility(View.GONE);
                        this.llPhotoOutContinue.setVisibility(View.GONE);
                        this.llVoiceIn.setVisibility(View.GONE);
                        // Only llVoiceInContinue is visible at this point; the outgoing voice
                        // containers are hidden just below.
                        this.llVoiceInContinue.setVisibility(View.VISIBLE);
                    }
                    // Hidden for both incoming voice layouts.
                    this.llVoiceOut.setVisibility(View.GONE);
                    this.llVoiceOutContinue.setVisibility(View.GONE);
                }
            }
            // Set on each bind so the lambda captures this row's current message, replacing the
            // listener from any earlier bind of this holder. When the type is not 1, 2 or 3, or
            // the sender is not 0 or 1, none of the branches above runs, so only the encryption
            // block and this listener change and the containers keep their previous visibility.
            this.itemView.setOnClickListener(view -> notifyItemClicked(onMessageClickListener, message, view));
        }
    }
}
