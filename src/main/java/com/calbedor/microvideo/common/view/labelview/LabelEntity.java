package com.calbedor.microvideo.common.view.labelview;

/** One label of a label flow: its id and text. */
public class LabelEntity {
    private final int id;
    private final String name;

    public LabelEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
