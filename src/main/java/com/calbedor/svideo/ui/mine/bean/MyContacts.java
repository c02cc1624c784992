/*
 * Plain holder for one contact: a name, a note and a list of phone numbers, since one contact can
 * have several.
 */
package com.calbedor.svideo.ui.mine.bean;

import java.util.ArrayList;

/**
 * <p>
 * Description:联系人信息bean文件
 */
public class MyContacts {
    //联系人的名字
    public String name;
    //联系人的号码,因为可能存在多个号码数组
    public ArrayList<String> phone = new ArrayList<String>();
    //联系人的备注
    public String note;

    /**
     * The phone list is printed with ArrayList.toString, so the numbers appear in brackets,
     * separated by commas, inside the quotes.
     */
    @Override
    public String toString() {
        return "MyContacts{" +
                "name='" + name + '\'' +
                ", phone='" + phone.toString() + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
