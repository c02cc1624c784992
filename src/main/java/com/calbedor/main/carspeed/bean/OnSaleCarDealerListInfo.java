/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;
import java.util.*;

public class OnSaleCarDealerListInfo implements Serializable {
}
