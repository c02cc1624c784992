/*
 * Serializable type with no fields or methods of its own, so instances carry no data.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;
import java.util.*;

public class ConditionEntity implements Serializable {
}
