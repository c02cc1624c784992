package com.calbedor.message.interfaces;

/**
 * Description: <用于聊天界面，拓展回掉方法<br>
 */
public class IChatOperateListener {
}
