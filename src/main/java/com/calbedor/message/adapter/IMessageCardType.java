/*
 * View-type codes for chat rows: right for the current user, left for the other side, 0 and 1 for
 * unknown.
 */
package com.calbedor.message.adapter;

public interface IMessageCardType  {

    int TEXT_RIGHT = 3;
    int TEXT_LEFT = 4;
    int IMAGE_RIGHT = 5;
    int IMAGE_LEFT = 6;
    int VIDEO_RIGHT = 7;
    int VIDEO_LEFT = 8;
    int TOPIC_M_RIGHT = 9;
    int TOPIC_M_LEFT = 10;

    int UNKNOWN_RIGHT = 0;
    int UNKNOWN_LEFT = 1;

}
