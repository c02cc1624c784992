/*
 * Click callbacks for an InteractiveBean row that tell apart taps on its content, picture and user
 * icon, each passing the row position.
 */
package com.calbedor.message.interfaces;

import com.calbedor.message.bean.InteractiveBean;

public interface IInteractiveListener {
    void onItemContentClick(InteractiveBean Bean , int position);
    void onItemPicClick(InteractiveBean Bean , int position);
    void onItemUserIconClick(InteractiveBean Bean , int position);
}
