/*
 * Declares a singleton object that has no members and posts nothing.
 */
package com.calbedor.svideo.utils.statistical

object MeisheStatistical
