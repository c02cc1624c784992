/*
 * Public fields only: a video id, an int action, and a like count kept as a String.
 */
package com.calbedor.main.carspeed.bean;

public class PraiseVideo {
    public String videoid;
    /**
     * 1赞  2点踩
     */
    public int action;
    public String likecount;

}
