/*
 * Holds one immutable label: an int id, a display name and an optional code that the two-argument
 * constructor leaves null. AHLabelFlowLayout shows the name when no provider supplies a view.
 */
package com.calbedor.microvideo.common.view.labelview;

/** One label of a label flow: its id, text and code. */
public class LabelEntity {
    private final int id;
    private final String name;
    private final String code;

    public LabelEntity(int id, String name) {
        this(id, name, null);
    }

    public LabelEntity(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
