/*
 * Callbacks for a chat message row. Only the long-click callback returns a boolean, and icon taps
 * pass just a UserInfo without a view or position.
 */
package com.calbedor.message.interfaces;

import android.view.View;

import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.UserInfo;

public interface IOnItemChatListener {
    void onItemContentClick(View view, Message Bean, int position);
    boolean onItemContentLongClick(View view, Message Bean, int position);
    void onItemIcon(UserInfo Bean);
    void onItemSendFail(Message Bean);
}
