/*
 * Serializable holder of a single boolean, isSHow, given at construction.
 */
package com.calbedor.message.bean;

import java.io.Serializable;

public class ShowClickImgBean implements Serializable{
    public boolean isSHow;

    public ShowClickImgBean(boolean isSHow) {
        this.isSHow = isSHow;
    }
}
