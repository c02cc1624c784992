/*
 * Enumerates three ARM ABI names as constants, with no other members.
 */
package com.calbedor.framework.data;

public enum BuildAbi {
    armeabi,armeabi_v7a,arm64_v8a
}
