/*
 * Entry of the list IInputBoxOtherFeatures.getData returns: an id, a display name and an int
 * resource id, all set once by the constructor.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class ChatInputBoxOtherBean implements Serializable {
    public ChatInputBoxOtherBean(int id,String itemName,int resId) {
        this.id = id;
        this.itemName = itemName;
        this.resId = resId;
    }

    public int id;
    public String itemName;
    public int resId;
}
