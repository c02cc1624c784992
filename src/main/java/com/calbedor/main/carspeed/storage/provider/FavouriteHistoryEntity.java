/*
 * Serializable holder for a favourites or history list and its type, filled by Gson from the
 * result object in ProviderUtil.getFavoriteHistoryData.
 */
package com.calbedor.main.carspeed.storage.provider;

import java.io.Serializable;
import java.util.List;

public class FavouriteHistoryEntity implements Serializable {
    public List<FavouriteHistoryItemEntity> list;

    public int type;

    public static class FavouriteHistoryItemEntity implements Serializable {
        public int id;
        public String imgurl;

        public String name;
        public String price;
    }
}
