/*
 * Lists ten player operations, each with an id from 1001 to 1010 in declaration order and a
 * camel-case description string, read through getTypeId and getDes.
 */
package com.calbedor.mediaplayer.entity;

public enum OperEventType {

    ENTERBACKGROUND(1001, "enterBackground"),

    ENTERFORGROUND(1002, "enterForground"),

    PLAY(1003, "play"),

    PAUSE(1004, "pause"),

    SEEK(1005, "seek"),

    VOLUMECHANGE(1006, "volumeChange"),

    BRIGHTNESSCHANGE(1007, "brightnessChange"),

    SWITCHSCREEN(1008, "switchScreen"),

    SHOWBARRAGECHANGE(1009, "showBarrageChange"),

    STOP(1010,"stop");

    /**
     * There is no lookup from an id back to its constant here.
     */
    private int typeId;

    private String des;

    private OperEventType(int typeId, String des) {
        this.typeId = typeId;
        this.des = des;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getDes() {
        return des;
    }
}
