/*
 * Pairs each content kind with a fixed int code from 0 to 11, read through value(). NULL is an
 * ordinary constant with code 0, not a null reference.
 */
package com.calbedor.main.carspeed.bean;

public enum DBTypeEnum {
    NULL(0), CarSeries(1), CarSpec(2), News(3), Club(4), Topic(5),  UsedCar(6),
    Video(7), KouBei(8), ShuoKe(9), LastedBulletin(10), Quotation(11);

    private int value;

    private DBTypeEnum(int value){
        this.value = value;
    }

    public int value(){
        return value;
    }
}
