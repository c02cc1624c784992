/*
 * Public-field holder for an image check result: ids, state, message, raw byte data and captcha
 * type strings.
 */
package com.calbedor.main.carspeed.bean.inquiry;

public class ImageCheckBean {

    public String guid;
    public int state;
    public String message;
    public byte[] imageinfo;
    public String imageGuid;
    public int type;
    public String captchatype;
    public String captchasmstype;
    public String captchasmsreason;

}
