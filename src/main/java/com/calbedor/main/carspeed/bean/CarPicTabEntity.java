/*
 * Holds the tab metadata for a series gallery: name, AR flag, category list, colour list and
 * grouped specs. Lists and the map start empty rather than null. getPicTotalCount derives the
 * picture total from the category counts.
 */
package com.calbedor.main.carspeed.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarPicTabEntity {
    private String seriesname;
    private boolean isShowAR; //是否显示AR实景
    private List<ImgCate> imgCateList = new ArrayList<>(); //图库分类导航
    private List<CarPicColorEntity> colorList = new ArrayList<>(); //车身颜色
    /**
     * The default outer map is a LinkedHashMap, so groups keep insertion order. The inner type is
     * declared as LinkedHashMap, so inner entries keep their order too.
     */
    private Map<String, LinkedHashMap<String, List<ChooseEntity>>> specGroupMap = new LinkedHashMap<>(); //车款分组

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public List<ImgCate> getImgCateList() {
        return imgCateList;
    }

    public void setImgCateList(List<ImgCate> imgCateList) {
        this.imgCateList = imgCateList;
    }

    public List<CarPicColorEntity> getColorList() {
        return colorList;
    }

    public void setColorList(List<CarPicColorEntity> colorList) {
        this.colorList = colorList;
    }

    public Map<String, LinkedHashMap<String, List<ChooseEntity>>> getSpecGroupMap() {
        return specGroupMap;
    }

    /**
     * The parameter type is only Map at the outer level. Passing a HashMap would drop the
     * insertion order the default keeps.
     */
    public void setSpecGroupMap(Map<String, LinkedHashMap<String, List<ChooseEntity>>> specGroupMap) {
        this.specGroupMap = specGroupMap;
    }

    public boolean isShowAR() {
        return isShowAR;
    }

    public void setShowAR(boolean showAR) {
        isShowAR = showAR;
    }

    /**
     * Sums getCount over the category list and skips null entries; a null or empty list gives 0.
     * Example: entries with counts 12, a null, and 30 give 42.
     */
    public int getPicTotalCount(){
        int totalCount = 0;
        if (imgCateList!=null && imgCateList.size()>0){
            for (int i = 0; i < imgCateList.size(); i++) {
                if (imgCateList.get(i)!=null){
                    totalCount+=imgCateList.get(i).getCount();
                }
            }
        }
        return totalCount;
    }

}
