/*
 * Serializable wrapper holding one imlib Message, which is passed in through the constructor and
 * kept in a public field.
 */
package com.calbedor.message.bean;

import com.calbedor.imlib.message.Message;

import java.io.Serializable;

public class IMEventNewMessageBean implements Serializable {
    public IMEventNewMessageBean(Message message) {
        this.message = message;
    }

    public Message message;
}
