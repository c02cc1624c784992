/*
 * Serializable setting row with an id, a title, a subtitle and a selected flag.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class NoticeSettingBean  implements Serializable{
    public long id;
    public String title;
    public String subTitle;
    public boolean selected;
}
