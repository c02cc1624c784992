/*
 * Shows a small context menu of copy, recall and delete options above a chat message view, and
 * reports the chosen option together with that message. The constructor inflates the option layout
 * and wires each option once. show then stores the message and listener, and detaches the options
 * that do not apply to the message's direction, object name and send status. It sizes and places
 * the popup from the options still attached. Every option click dismisses the popup before calling
 * the listener, so callbacks run with the menu already closed.
 */
package com.calbedor.message.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.imlib.core.MessageDirection;
import com.calbedor.imlib.message.Message;
import com.calbedor.message.R;
import com.calbedor.uikit.album.view.AHCompatPopupWindow;

public class ChatPopupWindow extends AHCompatPopupWindow {
    private Context mContext;

    private View mVCopy;
    private View mVRecall;
    private View mVDelete;

    private Message mMessage;
    private OnListener mOnItemListener;
    private ViewGroup contentView;

    public ChatPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.meslib_item_context_options, null);
        setContentView(contentView);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
    }

    private void init() {

        // The content view is inflated in the constructor just before this call; without it
        // nothing can be wired, so any showing popup is closed and the option fields stay null.
        if (contentView == null) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }

        mVCopy = contentView.findViewById(R.id.message_copy);
        // Dismisses first, then hands the message stored by the latest show call to the listener;
        // with no listener set, the click only closes the menu.
        mVCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                if (mOnItemListener!=null){
                    mOnItemListener.onItemCopy(mMessage);
                }
            }
        });

        mVRecall = contentView.findViewById(R.id.message_recall);
        // Same order as the copy option, forwarding the stored message to the recall callback.
        mVRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                if (mOnItemListener!=null){
                    mOnItemListener.onItemRecall(mMessage);
                }
            }
        });

        mVDelete = contentView.findViewById(R.id.message_delete);
        // Same order again, forwarding the stored message to the delete callback.
        mVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                if (mOnItemListener!=null){
                    mOnItemListener.onItemDelete(mMessage);
                }
            }
        });
    }

    public void show(View view, Message message, OnListener onItemListener) {
        // Without an anchor, a message or a context nothing is shown, and the previously stored
        // message and listener are kept.
        if (view == null || message == null || mContext == null) {
            return;
        }
        mMessage = message;
        mOnItemListener = onItemListener;
        int menuWidth = ScreenUtils.dpToPxInt(mContext, 54) * 3;
        // Sent messages keep recall unless they are still sending or have failed; "ac_img"
        // messages lose copy in both directions, and received messages always lose recall.
        if (message.getMessageDirection() == MessageDirection.SEND) {
            // 自己发送的消息
            if ("ac_img".equals(message.getObjectName())) {
                // removeView detaches the option from the layout, but the field still holds the
                // view, so its parent can be checked when the width is counted below.
                contentView.removeView(contentView.findViewById(R.id.message_copy));
                menuWidth = ScreenUtils.dpToPxInt(mContext, 54) * 2;
                if (Message.SentStatus.SENDING == message.getSentStatus()
                        || Message.SentStatus.FAILED == message.getSentStatus()) {
                    contentView.removeView(contentView.findViewById(R.id.message_recall));
                    menuWidth = ScreenUtils.dpToPxInt(mContext, 54);
                }

            } else {
                if (Message.SentStatus.SENDING == message.getSentStatus()
                        || Message.SentStatus.FAILED == message.getSentStatus()) {
                    contentView.removeView(contentView.findViewById(R.id.message_recall));
                    menuWidth = ScreenUtils.dpToPxInt(mContext, 54) * 2;
                }
            }

        } else {
            // 对方发送的消息
            if ("ac_img".equals(message.getObjectName())) {
                contentView.removeView(contentView.findViewById(R.id.message_copy));
                contentView.removeView(contentView.findViewById(R.id.message_recall));
                menuWidth = ScreenUtils.dpToPxInt(mContext, 54);
            } else {
                contentView.removeView(contentView.findViewById(R.id.message_recall));
                menuWidth = ScreenUtils.dpToPxInt(mContext, 54) * 2;
            }
        }
        // The width is recomputed from the options still attached, replacing the values set in the
        // branches above, at 54dp per option; for example a received text message keeps copy and
        // delete, so the menu is 108dp wide.
        int visibleCount = (mVCopy.getParent() != null ? 1 : 0) + (mVRecall.getParent() != null ? 1 : 0)
                + (mVDelete.getParent() != null ? 1 : 0);
        menuWidth = ScreenUtils.dpToPxInt(mContext, 54) * visibleCount;
        // Centres the menu over the anchor: for a 300px anchor and a 150px menu, x is (300 - 150)
        // / 2 = 75.
        int x = (view.getWidth() - menuWidth) / 2;
        // showAsDropDown places the popup just below the anchor, so shifting it up by the anchor
        // height plus 40dp moves it above the message.
        int y = -(ScreenUtils.dpToPxInt(mContext, 40) + view.getHeight());
        showAsDropDown(view, x, y);
    }


    /**
     * Receives the message the menu was last shown for; each callback fires only after the popup
     * has been dismissed.
     */
    public interface OnListener {
        void onItemCopy(Message message);
        void onItemRecall(Message message);
        void onItemDelete(Message message);
    }
}
