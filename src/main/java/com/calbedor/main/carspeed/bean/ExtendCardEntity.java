package com.calbedor.main.carspeed.bean;

import java.io.Serializable;

/**
 * 车系详情上部扩展卡片
 *
 */

public class ExtendCardEntity implements Serializable{
}
