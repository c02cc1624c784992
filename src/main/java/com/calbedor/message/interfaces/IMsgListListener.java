/*
 * Callbacks for a TargetInfo list row: click, long click and icon click, each passing the row
 * position.
 */
package com.calbedor.message.interfaces;

import com.calbedor.message.bean.TargetInfo;

public interface IMsgListListener {
     void onItemClick(TargetInfo EntityMessage , int position);
     void onLongItemClick(TargetInfo EntityMessage , int position);
     void onItemIconClick(TargetInfo EntityMessage , int position);
}
