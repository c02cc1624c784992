// Stand-in for the app's servers: car data (brands, series, specs) under /openapi/shanliang-car-api of the car hosts.
package stubs.server;

import stubs.server.Store.Brand;
import stubs.server.Store.Series;
import stubs.server.Store.Spec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shapes from the car servants' parsers (main/carspeed/servant): FindCarBaseServant (brandlist: brands by letter),
 * SeriesListServant (serieslistbaseinfo, brandid: series by maker), SeriesSummaryBaseServant (lightseriessummary/
 * carsbaseinfo, seriesid: the series and its specs by year), SeriesSummarySpecListServant (seriessummary/getspeclist,
 * seriesid, yearvalue: that year's specs, or the latest year's), SpecSummaryBaseServant (lightspecsummary/carsbaseinfo,
 * specid); newenergybrandlist/newenergyserieslist (the brands and series with electric cars); litepricedown/options/
 * speclist (the compare picker's specs, as the comm_v1.0.0 spec picker). All made from the stored brands, series and
 * specs; newspeccompare (SpecConfigServant, SpecCompareServant) puts chosen specs side by side, config/arspecconfig
 * (the AR compare) a series' specs; cars/getuserrecommendinfo the compare home's recommended pairs;
 * liteselectcarportal/quickentry (FindCarDynamicServant) the car tab's entry row. Pictures, dealers,
 * prices and the config tabs are in {@link CarShopApi}. Car favourites sync (AppSyncCar, PushSeriesSpecServant) and come back from
 * GetCollectList.ashx (PullFavoritesListServant).
 */
final class CarApi {
    static final String BASE = "/openapi/shanliang-car-api";

    private CarApi() {}

    static void register(AppServer s) {
        Store st = s.store;
        CarShopApi.register(s);
        s.route("/api/user/AppSyncCar", r -> sync(st, r));
        // following a series (UserInterestFeedbackServant: series_id, auth, device_id): the app reads nothing back
        s.route("openapi.carapp.example", "/fastapp/api/user/follow/series", r -> {
            synchronized (st) {
                return st.series.containsKey(r.getInt("series_id", 0)) ? "" : AppServer.Resp.error(404, "no such series");
            }
        });
        // the pickers of mainlib (FindCarBrands/Series/SpecsServant): comm_v1.0.0/ashx
        s.routePrefix("/comm_v1.0.0/ashx/brand", r -> {
            return brandList(st);
        });
        s.routePrefix("/comm_v1.0.0/ashx/series", r -> {
            synchronized (st) {
                Brand b = st.brands.get(r.getInt("b", r.getInt("brandid", 0)));
                if (b == null) return AppServer.Resp.error(404, "no such brand");
                List<Object> list = new ArrayList<>();
                for (Series x : st.series.values()) {
                    if (x.brandId == b.id) list.add(J.obj("id", x.id, "name", x.name, "imgurl", x.picture(),
                            "levelid", levelId(x), "levelname", x.level, "price", priceRange(st, x)));
                }
                return J.obj("fctlist", J.list(J.obj("name", b.name, "serieslist", list)), "otherlist", new ArrayList<>());
            }
        });
        s.routePrefix("/comm_v1.0.0/ashx/spec", r -> specsByEngine(st, r.getInt("ss", r.getInt("seriesid", 0))));
        // the compare picker's spec list (InAndOutSaleSpecServant: seriesid)
        s.route(BASE + "/litepricedown/options/speclist", r -> specsByEngine(st, r.getInt("seriesid", 0)));
        s.route("/User/GetCollectList.ashx", r -> collectList(st, r));
        // the car home's channel tabs (HomeChannelServant): find a car, new energy; resultmd5 tells the app they changed
        s.route(BASE + "/lightselectcarportal/tabchannel", r -> {
            List<Object> tabs = J.list(
                    J.obj("name", "Find a car", "logo", "", "typeid", "28", "scheme", "autosvideo://car/selectcar", "rnscheme", "", "hottype", 0),
                    J.obj("name", "New energy", "logo", "", "typeid", "39", "scheme", "autosvideo://car/newenergy", "rnscheme", "", "hottype", 0));
            Map<String, Object> out = AppServer.Resp.envelope(tabs);
            out.put("resultmd5", md5(AppServer.GSON.toJson(tabs)));
            return AppServer.Resp.json(out);
        });
        // the series page's sales module (SellingSeriesSummaryOperateServant: seriesid, cityid): the lowest dealer
        // price in the city; the server runs no promotions, so the operating slots stay empty
        s.route(BASE + "/liteseriessummary/carsderivative", r -> {
            synchronized (st) {
                Series x = st.series.get(r.getInt("seriesid", 0));
                if (x == null) return AppServer.Resp.error(404, "no such series");
                Double low = null;
                for (Spec p : st.specs.values()) {
                    if (p.seriesId != x.id) continue;
                    Double v = CarShopApi.lowest(st, p, r.getInt("cityid", 0));
                    if (v != null && (low == null || v < low)) low = v;
                }
                // the price areas under the summary: the dealers' lowest price (type 2020506), opening the dealer page
                List<Object> areas = low == null ? new ArrayList<>() : J.list(J.obj("typeid", 2020506, "title", "dealer price",
                        "price", price(low), "pricesuffix", "dealer price",
                        "linkurl", "autosvideo://car/specNewdealer?seriesid=" + x.id + "&brandid=" + x.brandId + "&seriesname=" + x.name));
                return J.obj("price", low == null ? "" : price(low), "hasdownprice", 0, "pricedata", areas);
            }
        });
        // the spec page's sales module (SpecSummaryOperateServant: specid, cityid): as the series one, for one spec
        s.route(BASE + "/litespecsummary/carsderivative", r -> {
            synchronized (st) {
                Spec p = st.specs.get(r.getInt("specid", 0));
                if (p == null) return AppServer.Resp.error(404, "no such spec");
                Double low = CarShopApi.lowest(st, p, r.getInt("cityid", 0));
                return J.obj("price", low == null ? "" : price(low), "hasdownprice", 0);
            }
        });
        // the car tab's quick entries (FindCarDynamicServant: channelid 1 reads group newcar, 2 newenergy): the rank
        // pages of the H5 host in the in-app browser and the compare home, links SchemeActivity opens
        s.route(BASE + "/liteselectcarportal/quickentry", r -> {
            String group = r.getInt("channelid", 1) == 1 ? "newcar" : "newenergy";
            List<Object> items = new ArrayList<>();
            for (String[] e : new String[][]{{"2", "销量榜", "sales"}, {"4", "降价榜", "pricedrop"}, {"6", "车型对比", null}}) {
                String page = "https://h5.app.example/car/rank/" + group + "/" + e[2] + ".html";
                items.add(J.obj("key", e[1], "typeid", e[0], "logo", Media.picture("car/entry/" + e[0] + ".png"), "hinttype", 0,
                        "scheme", e[2] == null ? "autosvideo://carcompare/contrast" : "autosvideo://insidebrowser?url="
                                + java.net.URLEncoder.encode(page, "UTF-8") + "&title=" + java.net.URLEncoder.encode(e[1], "UTF-8")));
            }
            return J.obj("entrylist", J.list(J.obj("type", group, "parametername", "", "items", items)));
        });
        s.route(BASE + "/lightselectcarportal/serieslistderivative", r -> J.obj());
        // used cars of a series (SecondCarQueryServant, SecondCarNolocalServant): the server lists none
        AppServer.Handler usedCars = r -> J.obj("rowcount", 0, "isloadmore", 0, "isshowother", 0, "orderlist", new ArrayList<>(), "list", new ArrayList<>());
        s.route(BASE + "/lightmicrobiz/getseries2sclistinfo", usedCars);
        s.route(BASE + "/litemicrobiz/getseriesother2sclistinfo", usedCars);
        // the compare home's tabs (PkHomeChannelServant): the native PK page only
        s.route(BASE + "/lightcars/getcomprerecomendserieschannel", r -> J.obj("channel",
                J.list(J.obj("typeid", 1, "name", "PK", "linkurl", ""))));
        // the comprehensive compare (SevenContrastServant: specids, comma separated): the specs asked, in that
        // order (unknown ids left out), and its one native tab, the parameter sheet
        s.route(BASE + "/lightcars/getspecinfobyids", r -> {
            synchronized (st) {
                List<Object> specs = new ArrayList<>();
                for (String id : r.get("specids", "").split(",")) {
                    Spec p = st.specs.get(VideoApi.toInt(id.trim()));
                    if (p == null) continue;
                    Series x = st.series.get(p.seriesId);
                    specs.add(J.obj("specid", p.id, "specname", p.name, "seriesid", x.id, "seriesname", x.name,
                            "pricename", "guide price", "price", price(p.price), "image", x.picture()));
                }
                return J.obj("speclist", specs, "newchannellist", J.list(J.obj("name", "Parameters", "value", 1, "typeid", 1,
                        "containertype", 1, "modulename", "", "linkscheme", "")));
            }
        });
        // a series' video manual (CarVideoManualServant: seriesid): its videos, one group per topic
        s.route("/openapi/guide/video", r -> {
            synchronized (st) {
                String sid = r.get("seriesid", "");
                Map<Integer, List<Object>> byTopic = new TreeMap<>();
                for (Store.Video v : st.videos) {
                    if (!v.visible || !VideoApi.showsSeries(v, sid)) continue;
                    byTopic.computeIfAbsent(v.topicId, k -> new ArrayList<>()).add(J.obj("cardtype", "1",
                            "scheme", "autosvideo://video/detail?vid=" + v.id, "data", J.obj("id", String.valueOf(v.id),
                                    "imgurl", v.cover(), "mediatype", "3", "url", Media.video(v.id), "title", v.title,
                                    "secondlevelid", String.valueOf(v.topicId), "secondlevelname", st.topics.get(v.topicId - 1))));
                }
                List<Object> groups = new ArrayList<>();
                for (Map.Entry<Integer, List<Object>> e : byTopic.entrySet()) {
                    groups.add(J.obj("firstlevelid", String.valueOf(e.getKey()), "name", st.topics.get(e.getKey() - 1),
                            "type", "1", "videoshowtype", "1", "videolist", e.getValue()));
                }
                return J.obj("categorylist", groups);
            }
        });
        s.route(BASE + "/cars/getuserrecommendinfo", r -> recommend(st, r.getInt("seriesid", 0)));
        s.route(BASE + "/lightselectcarportal/brandlist", r -> brandList(st));
        // new-energy channel (NewEnergyCarBaseServant, SeriesListServant's energy mode): brands and series with EVs only
        s.route(BASE + "/lightselectcarportal/newenergybrandlist", r -> brandList(st, true));
        s.route(BASE + "/lightselectcarportal/newenergyserieslist", r -> seriesList(st, r, true));
        // the car home's recommended brands (CarHomeIntelServant: channelid 1 all brands, 2 those with an EV)
        s.route(BASE + "/lightselectcarportal/recommendbrands", r -> {
            synchronized (st) {
                List<Object> list = new ArrayList<>();
                for (Brand b : st.brands.values()) {
                    if (r.getInt("channelid", 1) == 2 && st.series.values().stream().noneMatch(x -> x.brandId == b.id && electric(x))) continue;
                    list.add(J.obj("brandid", b.id, "brandname", b.name, "brandlogo", b.logo(),
                            "scheme", "autosvideo://car/seriesbrand?brandid=" + b.id + "&brandname=" + b.name));
                }
                return J.obj("rcmbrandlist", list);
            }
        });
        s.route(BASE + "/lightconfig/newspeccompare", r -> compare(st, r));
        // the AR compare (SpecCompareServant.getCompareDataWithSeriesId: seriesid): the same sheet, all the series' specs
        s.route(BASE + "/config/arspecconfig", r -> compare(st, r));
        s.route(BASE + "/lightselectcarportal/serieslistbaseinfo", r -> seriesList(st, r, false));
        s.route(BASE + "/lightseriessummary/carsbaseinfo", r -> {
            synchronized (st) {
                Series x = st.series.get(r.getInt("seriesid", 0));
                if (x == null) return AppServer.Resp.error(404, "no such series");
                Brand b = st.brands.get(x.brandId);
                return J.obj("seriesbaseinfo", J.obj("logo", x.picture(), "pnglogo", x.picture(), "transparentpic", x.picture(),
                        "realpicnum", 0, "brandid", b.id, "brandname", b.name, "stateinfo", "on sale", "state", 20,
                        "statusdesc", "on sale", "seriesid", x.id, "seriesname", x.name, "fctprice", priceRange(st, x),
                        "fctpricename", "guide price", "levelid", levelId(x), "salestate", 1),
                        // the page's tabs (SellingSeriesTabPagerViewModule builds one per known path): the spec list
                        "tabinfos", J.list(J.obj("tabtitle", "Specs", "taburl", "autosvideo://car/speclist", "typeid", 1)),
                        "specinfo", specInfo(st, x, null));
            }
        });
        s.route(BASE + "/seriessummary/getspeclist", r -> {
            synchronized (st) {
                Series x = st.series.get(r.getInt("seriesid", 0));
                if (x == null) return AppServer.Resp.error(404, "no such series");
                Map<String, Object> info = specInfo(st, x, r.get("yearvalue"));
                List<?> years = (List<?>) info.get("speclist");
                Map<String, Object> one = years.isEmpty() ? J.obj("yearname", "", "yearvalue", "", "yearspeclist", new ArrayList<>())
                        : (Map<String, Object>) years.get(0);
                return J.obj("specinfo", one);
            }
        });
        s.route(BASE + "/lightspecsummary/carsbaseinfo", r -> {
            synchronized (st) {
                Spec p = st.specs.get(r.getInt("specid", 0));
                if (p == null) return AppServer.Resp.error(404, "no such spec");
                Series x = st.series.get(p.seriesId);
                Brand b = st.brands.get(x.brandId);
                return J.obj("specbaseinfo", J.obj("logo", x.picture(), "brandid", b.id, "brandname", b.name,
                        "seriesid", x.id, "seriesname", x.name, "specid", p.id, "specname", p.name,
                        "intminprice", (int) (p.price * 10000), "fctprice", price(p.price), "fctpricename", "guide price",
                        "levelid", levelId(x), "salestate", 1, "statusdesc", "on sale", "piccount", 0, "paramisshow", 1,
                        "energetype", x.level.contains("EV") ? 1 : 0),
                        "newpublicaskprice", new ArrayList<>(),
                        "carparmconfig", J.obj("name", p.engine + ", " + p.gearbox + ", " + p.seats + " seats", "iconurl", ""),
                        // the page's tabs (SpecTabPagerViewModule builds one per known path): the spec's dealers
                        "tabinfos", J.list(J.obj("tabtitle", "Dealers", "taburl", "autosvideo://car/specdealer", "typeid", 2)));
            }
        });
    }

    /**
     * newspeccompare (specids, comma separated; SpecCompareServant): the specs side by side, one row per parameter,
     * one cell (modelexcessids) per spec in the order asked; an unknown id is left out; without specids, a seriesid's specs.
     */
    static Object compare(Store st, Req r) {
        synchronized (st) {
            List<Spec> specs = new ArrayList<>();
            for (String id : r.get("specids", "").split(",")) {
                Spec p = st.specs.get(VideoApi.toInt(id));
                if (p != null) specs.add(p);
            }
            // the series' own sheet (OwnerContrastPageFragment from a series: seriesid, no specids): all its specs
            int seriesId = r.getInt("seriesid", 0);
            if (specs.isEmpty() && seriesId != 0) {
                for (Spec p : st.specs.values()) if (p.seriesId == seriesId) specs.add(p);
            }
            List<Object> items = new ArrayList<>();
            for (Spec p : specs) {
                Series x = st.series.get(p.seriesId);
                Double low = CarShopApi.lowest(st, p, r.getInt("cityid", 0));
                items.add(J.obj("seriesid", x.id, "specid", p.id, "specname", p.name, "seriesname", x.name,
                        "minprice", price(p.price), "dealerprice", low == null ? "" : price(low),
                        "downprice", low == null ? "" : price(p.price - low), "paramisshow", "1", "presell", 0,
                        "askpriceinfo", J.obj("canaskprice", 0, "type", 0, "askpricetitle", "", "askpricesubtitle", "", "askpriceurl", "", "copa", "")));
            }
            String[][] rows = {{"1", "Guide price"}, {"2", "Brand"}, {"3", "Model year"}, {"4", "Engine"}, {"5", "Gearbox"}, {"6", "Seats"}};
            List<Object> params = new ArrayList<>();
            for (String[] row : rows) {
                List<Object> cells = new ArrayList<>();
                for (Spec p : specs) {
                    String v;
                    switch (row[0]) {
                        case "1": v = price(p.price); break;
                        case "2": v = st.brands.get(st.series.get(p.seriesId).brandId).name; break;
                        case "3": v = String.valueOf(p.year); break;
                        case "4": v = p.engine; break;
                        case "5": v = p.gearbox; break;
                        default: v = String.valueOf(p.seats);
                    }
                    cells.add(J.obj("id", p.id, "value", v, "priceinfo", row[0].equals("1") ? v : ""));
                }
                params.add(J.obj("id", row[0], "name", row[1], "subid", 0, "contentid", "", "linkstate", 0, "linkurl", "", "modelexcessids", cells));
            }
            return J.obj("specinfo", J.obj("specitems", items), "paramitems", J.list(J.obj("itemtype", "Basic parameters", "items", params)),
                    "configitems", new ArrayList<>(), "selectconfig", new ArrayList<>(), "conditionlist", new ArrayList<>());
        }
    }

    /**
     * getuserrecommendinfo (RecommendBigDataServant: seriesid, from): pkinfo, pairs of series of one size (the level's
     * first word) from two brands, the series asked in first, each pair opening the comprehensive compare of the two
     * series' first specs; noseriesrecommendinfo (the compare picker, from 2): the paired series but the one asked.
     */
    static Object recommend(Store st, int seriesId) {
        synchronized (st) {
            List<Object> pairs = new ArrayList<>(), mine = new ArrayList<>();
            Map<Integer, Object> others = new java.util.LinkedHashMap<>();
            for (Series x : st.series.values()) {
                String size = x.level.split(" ")[0];
                Series y = st.series.values().stream().filter(o -> o.id > x.id && o.brandId != x.brandId
                        && o.level.split(" ")[0].equals(size)).findFirst().orElse(null);
                if (y == null) continue;
                Map<String, Object> a = recommended(st, x), b = recommended(st, y);
                (x.id == seriesId || y.id == seriesId ? mine : pairs).add(J.obj("title", size, "serieslist", J.list(a, b),
                        "btnlinkurl", "autosvideo://carcompare/comprehensivecontrast?specids=" + a.get("specid") + "," + b.get("specid")));
                for (Series o : new Series[]{x, y}) if (o.id != seriesId) others.put(o.id, o == x ? a : b);
            }
            mine.addAll(pairs);
            return J.obj("pkinfo", J.obj("title", "Popular comparisons", "list", mine),
                    "noseriesrecommendinfo", new ArrayList<>(others.values()));
        }
    }

    /** A recommended series with its first spec. */
    private static Map<String, Object> recommended(Store st, Series x) {
        Spec p = st.specs.values().stream().filter(o -> o.seriesId == x.id).findFirst().orElseThrow(IllegalStateException::new);
        return J.obj("seriesid", String.valueOf(x.id), "seriesname", x.name, "image", x.picture(), "priceinfo", priceRange(st, x),
                "specid", String.valueOf(p.id), "specname", p.name, "specprice", price(p.price), "btntitle", "Add", "tip", x.level,
                "btnlinkurl", "autosvideo://car/seriesmain?seriesid=" + x.id);
    }

    static Object brandList(Store st) {
        return brandList(st, false);
    }

    static boolean electric(Series x) {
        return x.level.contains("EV");
    }

    /** Brands by letter; onlyElectric: the brands that have an electric series. */
    static Object brandList(Store st, boolean onlyElectric) {
        synchronized (st) {
            Map<String, List<Object>> byLetter = new TreeMap<>();
            for (Brand b : st.brands.values()) {
                if (onlyElectric && st.series.values().stream().noneMatch(x -> x.brandId == b.id && electric(x))) continue;
                byLetter.computeIfAbsent(b.letter, k -> new ArrayList<>())
                        .add(J.obj("id", b.id, "name", b.name, "imgurl", b.logo(), "isonsale", 1));
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) list.add(J.obj("letter", e.getKey(), "list", e.getValue()));
            // the compare picker (BrandsServant) keeps the timestamp of the list it has
            return J.obj("brandlist", list, "timestamp", System.currentTimeMillis() / 1000);
        }
    }

    /** serieslistbaseinfo / newenergyserieslist (brandid): the brand's series (only electric ones when asked). */
    static Object seriesList(Store st, Req r, boolean onlyElectric) {
        synchronized (st) {
            Brand b = st.brands.get(r.getInt("brandid", 0));
            if (b == null) return AppServer.Resp.error(404, "no such brand");
            List<Object> series = new ArrayList<>();
            Map<Integer, Object> levels = new java.util.LinkedHashMap<>();
            for (Series x : st.series.values()) {
                if (x.brandId != b.id || (onlyElectric && !electric(x))) continue;
                series.add(J.obj("id", x.id, "name", x.name, "imgurl", x.picture(), "price", priceRange(st, x),
                        "state", 20, "levelid", levelId(x), "levelname", x.level, "energytype", electric(x) ? "1" : "0"));
                levels.put(levelId(x), J.obj("levelid", levelId(x), "levelname", x.level));
            }
            return J.obj("brandname", b.name, "brandicon", b.logo(),
                    "fctlist", J.list(J.obj("id", b.id, "name", b.name, "serieslist", series)),
                    "otherfctlist", new ArrayList<>(), "onsalelevelinfo", new ArrayList<>(levels.values()), "stopsaleinfo", new ArrayList<>(),
                    "onsalenewenergytype", new ArrayList<>(), "stopsalenewenergytype", new ArrayList<>());
        }
    }

    /** A series' specs grouped by engine (the pickers: list on sale, otherlist stopped). */
    static Object specsByEngine(Store st, int seriesId) {
        synchronized (st) {
            Series x = st.series.get(seriesId);
            if (x == null) return AppServer.Resp.error(404, "no such series");
            Map<String, List<Object>> byEngine = new java.util.LinkedHashMap<>();
            for (Spec p : st.specs.values()) {
                if (p.seriesId != x.id) continue;
                byEngine.computeIfAbsent(p.engine, k -> new ArrayList<>()).add(J.obj("id", p.id, "name", p.name,
                        "price", price(p.price), "description", p.gearbox, "structure", p.seats + " seats",
                        "paramisshow", "1", "iselectric", p.engine.startsWith("electric") ? 1 : 0, "ishot", 0));
            }
            List<Object> groups = new ArrayList<>();
            int type = 1;
            for (Map.Entry<String, List<Object>> e : byEngine.entrySet()) {
                groups.add(J.obj("type", String.valueOf(type++), "name", e.getKey(), "speclist", e.getValue()));
            }
            return J.obj("list", groups, "otherlist", new ArrayList<>());
        }
    }

    /** AppSyncCar: seriesStr/specStr, JSON arrays of {id, time, action: 0 add, 1 remove}. */
    private static Object sync(Store st, Req r) {
        synchronized (st) {
            Store.User u = st.userOf(r);
            if (u == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
            apply(u.favouriteSeries, r.get("seriesStr"), st.series.keySet());
            apply(u.favouriteSpecs, r.get("specStr"), st.specs.keySet());
            return "";
        }
    }

    private static void apply(Map<Integer, String> favourites, String json, java.util.Set<Integer> known) {
        if (json == null || json.isEmpty()) return;
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(json).getAsJsonArray()) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            int id = o.get("id").getAsInt();
            if (!known.contains(id)) continue;
            if (o.has("action") && o.get("action").getAsInt() == 1) favourites.remove(id);
            else favourites.put(id, o.has("time") ? o.get("time").getAsString() : J.time(System.currentTimeMillis()));
        }
    }

    /** GetCollectList.ashx: type 3 series, 4 specs; p page, s size. */
    private static Object collectList(Store st, Req r) {
        synchronized (st) {
            Store.User u = st.userOf(r);
            if (u == null) return AppServer.Resp.error(VideoApi.NOT_LOGGED_IN, "please log in");
            boolean specs = r.getInt("type", 3) == 4;
            Map<Integer, String> fav = specs ? u.favouriteSpecs : u.favouriteSeries;
            int page = Math.max(1, r.getInt("p", 1)), size = Math.max(1, r.getInt("s", 20));
            List<Object> list = new ArrayList<>();
            for (Integer id : J.page(new ArrayList<>(fav.keySet()), (page - 1) * size, size)) {
                if (specs) {
                    Spec p = st.specs.get(id);
                    Series x = st.series.get(p.seriesId);
                    list.add(J.obj("id", id, "name", p.name, "price", price(p.price), "seriesname", x.name, "pic", x.picture(), "time", fav.get(id)));
                } else {
                    Series x = st.series.get(id);
                    list.add(J.obj("id", id, "name", x.name, "price", priceRange(st, x), "level", x.level, "pic", x.picture(), "time", fav.get(id)));
                }
            }
            return J.obj(specs ? "speclist" : "serieslist", J.obj("pageindex", page, "rowcount", fav.size(),
                    "pagecount", (fav.size() + size - 1) / size, "list", list));
        }
    }

    /** specinfo: the year filter, the order list and the specs grouped by year (only yearvalue's, when given). */
    static Map<String, Object> specInfo(Store st, Series x, String onlyYear) {
        Map<Integer, List<Object>> byYear = new TreeMap<>((a, b) -> b - a);
        for (Spec p : st.specs.values()) {
            if (p.seriesId != x.id || (onlyYear != null && !onlyYear.isEmpty() && !onlyYear.equals(String.valueOf(p.year)))) continue;
            byYear.computeIfAbsent(p.year, k -> new ArrayList<>()).add(J.obj("id", p.id, "name", p.name,
                    "pricename", "guide price", "price", price(p.price), "minprice", price(p.price),
                    "description", p.engine + " " + p.gearbox, "paramisshow", 1, "state", 20, "canaskprice", 0));
        }
        List<Object> years = new ArrayList<>(), lists = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byYear.entrySet()) {
            String y = String.valueOf(e.getKey());
            years.add(J.obj("yearname", y, "yearvalue", y));
            lists.add(J.obj("yearname", y, "yearvalue", y,
                    "yearspeclist", J.list(J.obj("name", y + " models", "yearname", y, "speclist", e.getValue()))));
        }
        return J.obj("yearlist", years, "orderlist", J.list(J.obj("name", "price", "index", 0)), "speclist", lists);
    }

    static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String priceRange(Store st, Series x) {
        double lo = Double.MAX_VALUE, hi = 0;
        for (Spec p : st.specs.values()) {
            if (p.seriesId != x.id) continue;
            lo = Math.min(lo, p.price);
            hi = Math.max(hi, p.price);
        }
        return hi == 0 ? "" : price(lo).replace("w", "") + "-" + price(hi);
    }

    static String price(double tenThousands) {
        return String.format("%.2fw", tenThousands);
    }

    static int levelId(Series x) {
        return Math.abs(x.level.hashCode() % 20) + 1;
    }
}
