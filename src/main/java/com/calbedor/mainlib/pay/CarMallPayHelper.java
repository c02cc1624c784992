/*
 * Declares an empty public class with no fields or methods.
 */
package com.calbedor.mainlib.pay;

public class CarMallPayHelper {
}
