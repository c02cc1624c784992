/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class IMEvenPersonUnreadCountBean implements Serializable {
}
