/*
 * Pairs the tab metadata with the matching page of images so both travel as one result. Both parts
 * start null until set.
 */
package com.calbedor.main.carspeed.bean;

public class CarPicMixedEntity {
    private CarPicTabEntity tabEntity;//包含颜色, 图片类型, 车型信息
    private CarPicImageEntity imageEntity;//实际返回的图片列表list

    public CarPicTabEntity getTabEntity() {
        return tabEntity;
    }

    public void setTabEntity(CarPicTabEntity tabEntity) {
        this.tabEntity = tabEntity;
    }

    public CarPicImageEntity getImageEntity() {
        return imageEntity;
    }

    public void setImageEntity(CarPicImageEntity imageEntity) {
        this.imageEntity = imageEntity;
    }
}
