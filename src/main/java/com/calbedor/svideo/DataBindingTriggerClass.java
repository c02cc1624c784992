/*
 * Empty public class with no fields or methods; it defines no behavior.
 */
package com.calbedor.svideo;

public class DataBindingTriggerClass {
}
