package com.calbedor.mainlib.business.reactnative.module.event;

/**
 * An event that a React Native page hands to its host screen for dispatch. The compare screen keeps
 * one as a field and reads none of it, so it has no members yet.
 */
public class DispatcherBean {
}
