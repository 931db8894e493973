// Stand-in for EmojIconActions of the SuperNova emoji library (hani.momanii), which no registry
// here serves: the emoji button opens and closes an emoji panel for the EditText. The panel is the
// served com.vanniktech.emoji EmojiPopup; the button shows the keyboard icon while the panel is
// open and the smiley icon otherwise.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

public class EmojIconActions {
    private final View rootView;
    /**
     * Any EditText is accepted here, where the library's constructor asks for its own
     * EmojiconEditText.
     */
    private final EditText editText;
    private final ImageView emojiButton;
    private final String iconPressedColor;
    private final String tabsColor;
    private final String backgroundColor;
    private int keyboardIconId;
    private int smileyIconId;
    private EmojiPopup popup;
    private boolean panelOpen;

    /**
     * The root view must belong to an Activity (EmojiPopup shows itself over that activity). The
     * colours are "#RRGGBB" strings, or null for EmojiPopup's own.
     */
    public EmojIconActions(Context context, View rootView, EditText editText, ImageView emojiButton,
                           String iconPressedColor, String tabsColor, String backgroundColor) {
        // The context argument is never kept or used here; EmojiPopup takes its activity from the
        // root view instead.
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
        this.iconPressedColor = iconPressedColor;
        this.tabsColor = tabsColor;
        this.backgroundColor = backgroundColor;
    }

    public void setIconsIds(int keyboardIconId, int smileyIconId) {
        this.keyboardIconId = keyboardIconId;
        this.smileyIconId = smileyIconId;
    }

    public void ShowEmojIcon() {
        showIcon(smileyIconId);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel();
            }
        });
    }

    private void togglePanel() {
        EmojiPopup emojiPopup = popup();
        if (panelOpen) {
            panelOpen = false;
            showIcon(smileyIconId);
            emojiPopup.dismiss();
        } else {
            panelOpen = true;
            showIcon(keyboardIconId);
            if (!emojiPopup.isShowing()) {
                // The panel appears once the soft keyboard has opened, in its place.
                emojiPopup.toggle();
            }
        }
    }

    // Built on the first tap, when the screen is laid out, and kept for later taps.
    private EmojiPopup popup() {
        if (popup == null) {
            EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(rootView)
                    .setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                        @Override
                        public void onEmojiPopupDismiss() {
                            panelOpen = false;
                            showIcon(smileyIconId);
                        }
                    });
            if (backgroundColor != null) {
                builder.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            if (iconPressedColor != null) {
                builder.setIconColor(Color.parseColor(iconPressedColor));
            }
            if (tabsColor != null) {
                builder.setDividerColor(Color.parseColor(tabsColor));
            }
            popup = builder.build(editText);
        }
        return popup;
    }

    // An id of 0 (setIconsIds not called) leaves the button's image as the layout set it.
    private void showIcon(int iconId) {
        if (iconId != 0) {
            emojiButton.setImageResource(iconId);
        }
    }
}
