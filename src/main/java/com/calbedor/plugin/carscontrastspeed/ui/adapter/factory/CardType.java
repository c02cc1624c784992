package com.calbedor.plugin.carscontrastspeed.ui.adapter.factory;

/**
 * Card kinds, each carrying an int value equal to its declaration position, from 0 to 9.
 */
public enum CardType {
    Budget(0),
    Config(1),
    KouBei(2),
    HedgeRate(3),
    AboutMore(4),
    SingleItem(5),
    QRCode(6),
    EVALUATE(7),
    RecomSeries(8),
    FollowCity(9);

    private int value;

    CardType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Looks up the constant by its position in getEnumConstants, so a flag outside 0..9 throws
     * ArrayIndexOutOfBoundsException. The result matches value() only while values stay equal to
     * declaration order.
     */
    public static CardType getEnum(Class<CardType> clazz, int flag) {
        return clazz.getEnumConstants()[flag];
    }
}
