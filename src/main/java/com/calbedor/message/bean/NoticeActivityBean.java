/*
 * Adds no fields or behavior; every notice field is inherited from NoticeBean.
 */
package com.calbedor.message.bean;

public class NoticeActivityBean extends NoticeBean{

}
