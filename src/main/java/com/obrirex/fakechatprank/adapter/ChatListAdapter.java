/*
 * Shows the chat list in a RecyclerView, pairing each Chat with the Message at the same index of a
 * second list as its preview. onBindViewHolder takes both by position and hands them to
 * ChatViewHolder.bind, together with the shared click and long-press listeners and a last-row
 * flag. bind fills the name, time, preview text, tick and type icons, unread marker, divider and
 * photo. The row count comes only from chats, so lastMessages must stay index-aligned with it and
 * be at least as long. A null entry in lastMessages is accepted and yields an empty preview with
 * the chat's own time.
 */
package com.obrirex.fakechatprank.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.R;
import com.obrirex.fakechatprank.persistence.entity.Chat;
import com.obrirex.fakechatprank.persistence.entity.Message;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vanniktech.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

public final class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {

    /**
     * Decides the row count and which position is treated as the last row.
     */
    private List<Chat> chats;
    /**
     * Entry i is the preview for chats entry i; it may be null, which bind treats as a chat with
     * no messages.
     */
    private ArrayList<Message> lastMessages;
    private final OnChatClickListener clickListener;
    /**
     * Shared by all rows, as is clickListener; both receive the Chat of the row that was touched.
     */
    private final OnChatLongClickListener longPressListener;

    public ChatListAdapter(List<Chat> chatList,
                           ArrayList<Message> lastMessagesList,
                           OnChatClickListener itemClickListener,
                           OnChatLongClickListener itemLongPressListener) {
        super();
        this.chats = chatList;
        this.lastMessages = lastMessagesList;
        this.clickListener = itemClickListener;
        this.longPressListener = itemLongPressListener;
    }

    public interface OnChatClickListener {
        void onChatClick(Chat chat);
    }

    public interface OnChatLongClickListener {
        void onChatLongClick(Chat chat);
    }

    @Override
    public int getItemCount() {
        return this.chats.size();
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        // The last row is bound without its bottom divider
        if (position == this.chats.size() - 1) {
            // With 4 chats, only position 3 passes true; on every branch the Message at the same
            // index is read alongside the Chat.
            holder.bind(this.chats.get(position), this.lastMessages.get(position), this.clickListener, this.longPressListener, true);
        } else {
            holder.bind(this.chats.get(position), this.lastMessages.get(position), this.clickListener, this.longPressListener, false);
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_row, parent, false);
        return new ChatViewHolder(view);
    }

    /**
     * Holds the eight row views, looked up once when the row is inflated.
     */
    public static final class ChatViewHolder extends RecyclerView.ViewHolder {
        private final EmojiTextView lastMessage;
        private final View bottomLine;
        private final TextView userName;
        private final LinearLayout unreadLayout;
        private final ImageView tickIcon;
        private final ImageView userPhoto;
        private final ImageView otherTypeIcon;
        private final TextView time;

        public ChatViewHolder(View view) {
            super(view);
            this.userName = view.findViewById(R.id.txtChatUserName);
            this.userPhoto = view.findViewById(R.id.imgChatUserPhoto);
            this.time = view.findViewById(R.id.txtChatTime);
            this.lastMessage = view.findViewById(R.id.txtChatDesc);
            this.tickIcon = view.findViewById(R.id.imgChatTick);
            this.otherTypeIcon = view.findViewById(R.id.imgChatOtherType);
            this.unreadLayout = view.findViewById(R.id.chatUnreadMsgLyt);
            this.bottomLine = view.findViewById(R.id.viewBottomLine);
        }

        /**
         * Builds the row in stages: time, then a preview chosen by message type, then the unread
         * marker, divider, photo and listeners. The later stages run the same way whichever
         * preview branch was taken.
         */
        public final void bind(Chat chat,
                               Message lastMessage,
                               final OnChatClickListener clickListener,
                               final OnChatLongClickListener longPressListener,
                               boolean isLastItem) {
            this.userName.setText(chat.getName());
            // Uses the last message's time when there is one; otherwise, for example in a chat
            // with no messages, it shows the chat's getReleaseTime().
            this.time.setText(lastMessage != null ? lastMessage.getMessageTime() : chat.getReleaseTime());
            // Message type: 1 = text, 3 = photo, 2 = voice; sender 0 = own message, 1 = received;
            // status 2 = read, 1 = delivered, 0 = not sent
            if (lastMessage != null) {
                Integer messageType = lastMessage.getMessageType();
                // Text preview: the body goes into the EmojiTextView and the type icon is hidden,
                // because only photo and voice previews show one.
                if (messageType != null && messageType.intValue() == 1) {
                    this.lastMessage.setText(lastMessage.getMessageText());
                    this.lastMessage.setVisibility(View.VISIBLE);
                    this.otherTypeIcon.setVisibility(View.GONE);
                    Integer messageSender = lastMessage.getMessageSender();
                    // Ticks appear only on own messages. The nested tests map status 2, 1 and 0 to
                    // three tick images; any other value, null included, sets no image and only
                    // makes the tick visible.
                    if (messageSender != null && messageSender.intValue() == 0) {
                        Integer messageStatus = lastMessage.getMessageStatus();
                        if (messageStatus == null || messageStatus.intValue() != 2) {
                            if (messageStatus != null && messageStatus.intValue() == 1) {
                                this.tickIcon.setImageResource(R.drawable.cstick);
                            } else {
                                if (messageStatus != null && messageStatus.intValue() == 0) {
                                    this.tickIcon.setImageResource(R.drawable.cnsend);
                                }
                            }
                        } else {
                            this.tickIcon.setImageResource(R.drawable.crtick);
                        }
                        this.tickIcon.setVisibility(View.VISIBLE);
                    } else {
                        // A received message hides the tick, since delivery state belongs to the
                        // sender.
                        if (messageSender != null && messageSender.intValue() == 1) {
                            this.tickIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Photo preview: a fixed type icon and the messagePhoto string take the place
                    // of text, and the tick rules are the same as for a text message.
                    if (messageType != null && messageType.intValue() == 3) {
                        this.otherTypeIcon.setImageResource(R.drawable.sendp);
                        this.otherTypeIcon.setVisibility(View.VISIBLE);
                        // The string is read through the row's resources, so it follows the app's
                        // current locale.
                        this.lastMessage.setText(this.lastMessage.getContext().getResources().getString(R.string.messagePhoto));
                        this.lastMessage.setVisibility(View.VISIBLE);
                        Integer messageSender = lastMessage.getMessageSender();
                        if (messageSender != null && messageSender.intValue() == 0) {
                            Integer messageStatus = lastMessage.getMessageStatus();
                            if (messageStatus == null || messageStatus.intValue() != 2) {
                                if (messageStatus != null && messageStatus.intValue() == 1) {
                                    this.tickIcon.setImageResource(R.drawable.cstick);
                                } else {
                                    if (messageStatus != null && messageStatus.intValue() == 0) {
                                        this.tickIcon.setImageResource(R.drawable.cnsend);
                                    }
                                }
                            } else {
                                this.tickIcon.setImageResource(R.drawable.crtick);
                            }
                            this.tickIcon.setVisibility(View.VISIBLE);
                        } else {
                            if (messageSender != null && messageSender.intValue() == 1) {
                                this.tickIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Voice preview: the text is whatever getVoiceMessageDistance returns.
                        // Unlike the other types, the type icon depends on the sender, with one
                        // image for own messages and another for received ones.
                        if (messageType != null && messageType.intValue() == 2) {
                            this.lastMessage.setText(lastMessage.getVoiceMessageDistance());
                            this.lastMessage.setVisibility(View.VISIBLE);
                            Integer messageSender = lastMessage.getMessageSender();
                            if (messageSender != null && messageSender.intValue() == 0) {
                                this.otherTypeIcon.setImageResource(R.drawable.cmicro);
                                this.otherTypeIcon.setVisibility(View.VISIBLE);
                                Integer messageStatus = lastMessage.getMessageStatus();
                                if (messageStatus == null || messageStatus.intValue() != 2) {
                                    if (messageStatus != null && messageStatus.intValue() == 1) {
                                        this.tickIcon.setImageResource(R.drawable.cstick);
                                    } else {
                                        if (messageStatus != null && messageStatus.intValue() == 0) {
                                            this.tickIcon.setImageResource(R.drawable.cnsend);
                                        }
                                    }
                                } else {
                                    this.tickIcon.setImageResource(R.drawable.crtick);
                                }
                                this.tickIcon.setVisibility(View.VISIBLE);
                            } else {
                                if (messageSender != null && messageSender.intValue() == 1) {
                                    this.otherTypeIcon.setImageResource(R.drawable.gmic);
                                    this.otherTypeIcon.setVisibility(View.VISIBLE);
                                    this.tickIcon.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            } else {
                // No message: a recycled row keeps no earlier preview, tick or type icon.
                this.lastMessage.setText("");
                this.tickIcon.setVisibility(View.GONE);
                this.otherTypeIcon.setVisibility(View.GONE);
            }
            // Unread marker only for a received last message in a chat not yet read
            if ((lastMessage == null ? null : lastMessage.getMessageSender()) == null || lastMessage.getMessageSender().intValue() != 1 || chat.isReaded()) {
                this.unreadLayout.setVisibility(View.GONE);
                // Both branches set the time color, so a recycled row does not keep the other
                // state's color.
                this.time.setTextColor(this.time.getResources().getColor(android.R.color.darker_gray));
            } else {
                this.unreadLayout.setVisibility(View.VISIBLE);
                this.time.setTextColor(this.time.getResources().getColor(R.color.colorFabNewChat));
            }
            if (isLastItem) {
                this.bottomLine.setVisibility(View.GONE);
            } else {
                this.bottomLine.setVisibility(View.VISIBLE);
            }
            // Same Glide request as the other list adapters: the avatar is shown while loading or
            // on failure, disk caching is on and the memory cache is skipped.
            Uri mImagePath = Uri.parse(chat.getImagePath());
            Glide.with(this.userPhoto.getContext())
                    .load(mImagePath)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(this.userPhoto);
            // Both listeners are replaced on each bind so that they capture the Chat now shown in
            // this row.
            this.itemView.setOnClickListener(view -> clickListener.onChatClick(chat));
            this.itemView.setOnLongClickListener(view -> {
                longPressListener.onChatLongClick(chat);
                // Returning true marks the long press as handled, so the click listener does not
                // also fire when the finger lifts.
                return true;
            });
        }
    }
}
