/*
 * Builds the header list for the contrast screen from one HomeContrastEntity by taking its ten
 * section entities in a fixed order: dealer, parameter group, single, article list, koubei, follow
 * city, hedge, more tab, recommended series and last single. One list builder first sets isEnabled
 * to false on each entity, and the other adds the entities untouched. A third method creates a
 * fresh SpecEntity with id -1. Callers that index into the list depend on this order, so both list
 * builders must keep it the same.
 */
package com.calbedor.plugin.carscontrastspeed.rn.util;

import com.calbedor.plugin.carscontrastspeed.bean.SpecEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ArticleListInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.BaseContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.FollowCityInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HedgeInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.HomeContrastEntity;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.KoubeiInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.ParamGroupInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.RecommSeriesInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.SingleInfo;
import com.calbedor.plugin.carscontrastspeed.bean.contrast.TabGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class SevenContrastUtils {
    /**
     * Sets the flag on the objects the getters return and then adds them. If any getter returns
     * null, the field write throws NullPointerException, so data must have all ten sections.
     */
    public static List<BaseContrastEntity> getHeaderEmptyData(HomeContrastEntity data) {
        List<BaseContrastEntity> headerEntities = new ArrayList<>();

        data.getDealerInfo().isEnabled = false;
        headerEntities.add(data.getDealerInfo());

        ParamGroupInfo paraminfo = data.getParamGroupInfo();
        paraminfo.isEnabled = false;
        headerEntities.add(paraminfo);

        SingleInfo singleinfo = data.getSingleInfo();
        singleinfo.isEnabled = false;
        headerEntities.add(singleinfo);

        ArticleListInfo articleList = data.getArticleListInfo();
        articleList.isEnabled = false;
        headerEntities.add(articleList);

        KoubeiInfo koubeiInfo = data.getKoubeiInfo();
        koubeiInfo.isEnabled = false;
        headerEntities.add(koubeiInfo);

        FollowCityInfo followCityInfo = data.getFollowCityInfo();
        followCityInfo.isEnabled = false;
        headerEntities.add(followCityInfo);

        HedgeInfo hedgeInfo = data.getHedgeInfo();
        hedgeInfo.isEnabled = false;
        headerEntities.add(hedgeInfo);

        TabGroupInfo moretabinfo = data.getMoretabinfo();
        moretabinfo.isEnabled = false;
        headerEntities.add(moretabinfo);

        RecommSeriesInfo recommSeriesInfo = data.getRecommSeriesInfo();
        recommSeriesInfo.isEnabled = false;
        headerEntities.add(recommSeriesInfo);

        SingleInfo lastSingleInfo = data.getLastSingleInfo();
        lastSingleInfo.isEnabled = false;
        headerEntities.add(lastSingleInfo);

        return headerEntities;
    }

    /**
     * Adds the same ten entries in the same order as getHeaderEmptyData but leaves isEnabled
     * unchanged. A null section is added to the list as null instead of throwing.
     */
    public static List<BaseContrastEntity> getHeaderEntityList(HomeContrastEntity data) {
        List<BaseContrastEntity> headerEntities = new ArrayList<>();

        headerEntities.add(data.getDealerInfo());

        headerEntities.add(data.getParamGroupInfo());

        headerEntities.add(data.getSingleInfo());

        headerEntities.add(data.getArticleListInfo());

        headerEntities.add(data.getKoubeiInfo());

        headerEntities.add(data.getFollowCityInfo());

        headerEntities.add(data.getHedgeInfo());

        headerEntities.add(data.getMoretabinfo());

        headerEntities.add(data.getRecommSeriesInfo());

        headerEntities.add(data.getLastSingleInfo());

        return headerEntities;
    }

    /**
     * Each call returns a new SpecEntity with its id set to -1, so callers can modify it without
     * affecting other lists.
     */
    public static SpecEntity getHeaderEntityLastItem() {

        SpecEntity specEntity = new SpecEntity();
        specEntity.setId(-1);

        return specEntity;
    }
}
