/*
 * Card entity built on AbsBaseServant typed with a list of video groups. It adds a scheme, a card
 * type and a data record created non-null.
 */
package com.calbedor.main.carspeed.bean;

import com.calbedor.main.carspeed.servant.iterface.AbsBaseServant;

import java.util.List;

public class CarVideoManualEntity extends AbsBaseServant<List<CarVideoManualGroupBean>> {

    public String scheme;
    public String cardtype;
    public CarVideoManualData data = new CarVideoManualData();
}
