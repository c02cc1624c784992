/*
 * Video group with level ids and a name; videolist starts empty. Its elements' base type holds
 * lists of these groups, so the two classes nest in each other.
 */
package com.calbedor.main.carspeed.bean;

import com.miravex.autohome.common.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CarVideoManualGroupBean extends BaseEntity {

    /**
     * videoshowtype : 1
     */
    public String videoshowtype;

    public String type;
    public String firstlevelid;
    public String name;

    public List<CarVideoManualEntity> videolist = new ArrayList<CarVideoManualEntity>();
}
