package com.calbedor.main.carspeed.storage;

/**
 * The built-in brand list of the car home, used while no cached brand list exists. It is one JSON
 * document in the brand-list reply's layout, kept in three parts that are joined in the order
 * ONE, TWO, THREE.
 */
public class CarInitDataContants {

    public static final String FINDCARBASESERVANT_ONE =
            "{\"returncode\":0,\"message\":\"\",\"result\":{\"brandlist\":[";

    public static final String FINDCARBASESERVANT_TWO =
            "{\"letter\":\"B\",\"list\":[{\"id\":15,\"name\":\"宝马\",\"imgurl\":\"\",\"isonsale\":1},{\"id\":75,\"name\":\"比亚迪\",\"imgurl\":\"\",\"isonsale\":1}]},"
            + "{\"letter\":\"D\",\"list\":[{\"id\":1,\"name\":\"大众\",\"imgurl\":\"\",\"isonsale\":1}]},"
            + "{\"letter\":\"J\",\"list\":[{\"id\":25,\"name\":\"吉利汽车\",\"imgurl\":\"\",\"isonsale\":1}]},"
            + "{\"letter\":\"K\",\"list\":[{\"id\":47,\"name\":\"凯迪拉克\",\"imgurl\":\"\",\"isonsale\":1}]},";

    public static final String FINDCARBASESERVANT_THREE =
            "{\"letter\":\"L\",\"list\":[{\"id\":52,\"name\":\"雷克萨斯\",\"imgurl\":\"\",\"isonsale\":1}]},"
            + "{\"letter\":\"M\",\"list\":[{\"id\":58,\"name\":\"马自达\",\"imgurl\":\"\",\"isonsale\":1}]},"
            + "{\"letter\":\"Q\",\"list\":[{\"id\":26,\"name\":\"奇瑞\",\"imgurl\":\"\",\"isonsale\":1}]}"
            + "]}}";
}
