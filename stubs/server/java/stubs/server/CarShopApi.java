// Stand-in for the app's servers: car pictures, dealers and prices, and the spec config tabs (car hosts' shanliang-car-api).
package stubs.server;

import stubs.server.Store.Colour;
import stubs.server.Store.Dealer;
import stubs.server.Store.Picture;
import stubs.server.Store.Series;
import stubs.server.Store.Spec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shapes from the servants' parsers (main/carspeed/servant):
 * <ul>
 * <li>lightpic/getpicchannel (CarPicTabAndSpecServant: seriesid, specid, colorid, isinner): the picture categories
 * with their counts, the series' colours (exterior and interior groups) and its specs by year, each count of the
 * pictures that match the spec and colour chosen.</li>
 * <li>lightpic/getpiclist (CarPicImageServant: seriesid, specid, categoryid, colorid, pageindex from 1, pagesize):
 * the matching pictures, paged (0 means any spec, category or colour).</li>
 * <li>pic/carspicdutu (NewsPicServant, the photo browser: seriesid, specid, colorid, typeid, imageid, pageindex,
 * pagesize): one page of a category's pictures; with an imageid, the page of that picture's category holding it
 * (index: its place in the category), with the categories, specs and colours as getpicchannel gives them.</li>
 * <li>lightdealerlist (DealerListServant: series, specid, city, orderby, pageindex from 1, pagesize, lat, lon): the
 * dealers of the series' brand in the city (0: all cities) that sell the spec (0: any of the series), with their
 * price; orderby 0 by dealer, 1 lowest price first, 14 biggest drop off the guide price first, 2 nearest to lat/lon.</li>
 * <li>lightseriessummary/speclist (DealerPageSpecsServant: seriesid, cityid): the series' specs by year, with the
 * lowest dealer price in the city.</li>
 * <li>jiageruhe/getinfo (PriceCarQueryServant: seriesid, specid): what buyers pay per spec (average and lowest of
 * the dealers' prices).</li>
 * <li>lightpicaskprice (SpecInquiryPriceServant: seriesid, specid, cityid): the lowest price in the city and the
 * series' specs to ask a price for.</li>
 * <li>litecfg/getconfigchannel (both ConfigChannelServants): the config sheet's tabs.</li>
 * </ul>
 * Prices are in units of 10,000, written as CarApi writes them.
 */
final class CarShopApi {
    private CarShopApi() {}

    static void register(AppServer s) {
        Store st = s.store;
        String base = CarApi.BASE;
        s.route(base + "/lightpic/getpicchannel", r -> pictureChannels(st, r));
        s.route(base + "/lightpic/getpiclist", r -> pictureList(st, r));
        s.route(base + "/pic/carspicdutu", r -> photoPage(st, r));
        s.route(base + "/lightdealerlist", r -> dealerList(st, r));
        s.route(base + "/lightseriessummary/speclist", r -> dealerSpecs(st, r));
        s.route(base + "/jiageruhe/getinfo", r -> ownerPrices(st, r));
        s.route(base + "/lightpicaskprice", r -> askPrice(st, r));
        // the native parameter sheet's type: 2 on the spec page (SpecConfigWrapFragment), 5 on the series' (OwnerContrastGoListActivity)
        s.route(base + "/litecfg/getconfigchannel", r -> J.obj(
                "specconfigchannel", J.list(J.obj("name", "Parameters", "type", 2, "scheme", "")),
                "seriesconfigchannel", J.list(J.obj("name", "Parameters", "type", 5, "scheme", ""))));
    }

    /** The pictures of a series matching the spec, category and colour asked (0 or absent: any). */
    static List<Picture> pictures(Store st, int seriesId, int specId, int categoryId, int colourId) {
        List<Picture> out = new ArrayList<>();
        for (Picture p : st.pictures.values()) {
            Spec spec = st.specs.get(p.specId);
            if (spec.seriesId != seriesId) continue;
            if (specId != 0 && p.specId != specId) continue;
            if (categoryId != 0 && p.categoryId != categoryId) continue;
            if (colourId != 0 && p.colourId != colourId) continue;
            out.add(p);
        }
        return out;
    }

    private static Object pictureChannels(Store st, Req r) {
        synchronized (st) {
            Series x = st.series.get(r.getInt("seriesid", 0));
            if (x == null) return AppServer.Resp.error(404, "no such series");
            int spec = r.getInt("specid", 0), colour = r.getInt("colorid", 0);
            List<Object> categories = new ArrayList<>();
            for (String[] c : Store.PICTURE_CATEGORIES) {
                categories.add(J.obj("id", Integer.parseInt(c[0]), "name", c[1], "short_name", c[2], "linkurl", "",
                        "piccount", pictures(st, x.id, spec, Integer.parseInt(c[0]), colour).size()));
            }
            // the group names are the ones the app's parser tells exterior and interior colour groups by
            List<Object> outer = new ArrayList<>(), inner = new ArrayList<>();
            for (Colour c : st.colours.values()) {
                if (c.seriesId != x.id) continue;
                (c.inner ? inner : outer).add(J.obj("id", c.id, "name", c.name, "value", c.value, "vrvalue", "",
                        "piccount", pictures(st, x.id, spec, 0, c.id).size()));
            }
            List<Object> colours = J.list(
                    J.obj("id", 0, "name", "外观颜色", "piccount", outer.size(), "specsalestatus", 1, "onsalelist", outer, "stopsalelist", new ArrayList<>()),
                    J.obj("id", 0, "name", "内饰颜色", "piccount", inner.size(), "specsalestatus", 1, "onsalelist", inner, "stopsalelist", new ArrayList<>()));
            Map<Integer, Map<String, List<Object>>> years = new TreeMap<>(Comparator.reverseOrder());
            for (Spec p : st.specs.values()) {
                if (p.seriesId != x.id) continue;
                years.computeIfAbsent(p.year, k -> new java.util.LinkedHashMap<>()).computeIfAbsent(p.engine, k -> new ArrayList<>())
                        .add(J.obj("id", p.id, "name", p.name, "description", p.gearbox, "price", CarApi.price(p.price),
                                "piccount", pictures(st, x.id, p.id, 0, colour).size()));
            }
            List<Object> specs = new ArrayList<>();
            for (Map.Entry<Integer, Map<String, List<Object>>> y : years.entrySet()) {
                List<Object> groups = new ArrayList<>();
                for (Map.Entry<String, List<Object>> g : y.getValue().entrySet()) groups.add(J.obj("name", g.getKey(), "list", g.getValue()));
                specs.add(J.obj("yearname", y.getKey() + " models", "grouplist", groups));
            }
            return J.obj("seriesinfo", J.obj("seriesid", x.id, "seriesname", x.name), "isshowar", 0,
                    "categorylist", categories, "colorlist", colours, "speclist", specs);
        }
    }

    private static Object pictureList(Store st, Req r) {
        synchronized (st) {
            Series x = st.series.get(r.getInt("seriesid", 0));
            if (x == null) return AppServer.Resp.error(404, "no such series");
            List<Picture> all = pictures(st, x.id, r.getInt("specid", 0), r.getInt("categoryid", 0), r.getInt("colorid", 0));
            int page = Math.max(1, r.getInt("pageindex", 1)), size = Math.max(1, r.getInt("pagesize", 60));
            List<Object> list = new ArrayList<>();
            for (Picture p : J.page(all, (page - 1) * size, size)) {
                Spec spec = st.specs.get(p.specId);
                list.add(J.obj("id", p.id, "smallpic", p.url("320x240"), "bigpic", p.url("640x480"), "highpic", p.url("640x480"),
                        "originalpic", p.url("640x480"), "nowebppic", p.url("640x480"), "width", 640, "height", 480,
                        "specid", spec.id, "specname", spec.name, "membername", p.author, "shareurl", "", "dealerid", 0, "dealername", ""));
            }
            return J.obj("rowcount", all.size(), "pagecount", (all.size() + size - 1) / size, "pageindex", page, "piclist", list);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object photoPage(Store st, Req r) {
        synchronized (st) {
            Object channels = pictureChannels(st, r);
            if (!(channels instanceof Map)) return channels;
            Map<String, Object> c = (Map<String, Object>) channels;
            Series x = st.series.get(r.getInt("seriesid", 0));
            int spec = r.getInt("specid", 0), colour = r.getInt("colorid", 0);
            Picture at = st.pictures.get(r.getInt("imageid", 0));
            if (at != null && st.specs.get(at.specId).seriesId != x.id) at = null;
            int type = at != null ? at.categoryId : r.getInt("typeid", 0);
            if (type == 0) type = Integer.parseInt(Store.PICTURE_CATEGORIES[0][0]);
            List<Picture> all = pictures(st, x.id, spec, type, colour);
            int size = Math.max(1, r.getInt("pagesize", 20));
            int place = at == null ? -1 : all.indexOf(at);
            int page = place >= 0 ? place / size + 1 : Math.max(1, r.getInt("pageindex", 1));
            List<Object> list = new ArrayList<>();
            for (Picture p : J.page(all, (page - 1) * size, size)) {
                Spec sp = st.specs.get(p.specId);
                list.add(J.obj("id", p.id, "imgurl", p.url("640x480"), "seriesname", x.name, "specid", sp.id,
                        "specname", sp.name, "shareurl", ""));
            }
            List<Object> categories = new ArrayList<>();
            for (Object o : (List<Object>) c.get("categorylist")) {
                Map<String, Object> m = (Map<String, Object>) o;
                categories.add(J.obj("id", m.get("id"), "name", m.get("name"), "piccount", m.get("piccount")));
            }
            return J.obj("pageindex", page, "index", Math.max(place, 0), "typeid", type, "rowcount", all.size(),
                    "categorys", categories, "list", list, "speclist", c.get("speclist"), "colorlist", c.get("colorlist"));
        }
    }

    /** A dealer's price for the spec, or (spec 0) its lowest over the series; null when it sells none of them. */
    static Double dealerPrice(Store st, Dealer d, Series x, int specId) {
        Double best = null;
        for (Map.Entry<Integer, Double> e : d.prices.entrySet()) {
            if (specId != 0 ? e.getKey() != specId : st.specs.get(e.getKey()).seriesId != x.id) continue;
            if (best == null || e.getValue() < best) best = e.getValue();
        }
        return best;
    }

    /** The guide price the dealer's price is compared with: the spec's, or the series' lowest. */
    private static double guide(Store st, Series x, int specId) {
        if (specId != 0) return st.specs.get(specId).price;
        double lo = Double.MAX_VALUE;
        for (Spec p : st.specs.values()) if (p.seriesId == x.id) lo = Math.min(lo, p.price);
        return lo;
    }

    /** Dealers of the series' brand in the city (0: any) selling the spec (0: any of the series), in the order asked. */
    static List<Dealer> dealers(Store st, Series x, int specId, int cityId, int order, double lat, double lon) {
        List<Dealer> out = new ArrayList<>();
        for (Dealer d : st.dealers.values()) {
            if (d.brandId != x.brandId || (cityId != 0 && d.cityId != cityId)) continue;
            if (dealerPrice(st, d, x, specId) != null) out.add(d);
        }
        double g = guide(st, x, specId);
        switch (order) {
            case 1:
                out.sort(Comparator.comparingDouble(d -> dealerPrice(st, d, x, specId)));
                break;
            case 14:
                out.sort(Comparator.comparingDouble(d -> dealerPrice(st, d, x, specId) - g));
                break;
            case 2:
                out.sort(Comparator.comparingDouble(d -> (d.lat - lat) * (d.lat - lat) + (d.lon - lon) * (d.lon - lon)));
                break;
            default:
                break;
        }
        return out;
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Object dealerList(Store st, Req r) {
        synchronized (st) {
            Series x = st.series.get(r.getInt("series", r.getInt("seriesid", 0)));
            int specId = r.getInt("specid", 0);
            if (x == null && st.specs.containsKey(specId)) x = st.series.get(st.specs.get(specId).seriesId);
            if (x == null) return AppServer.Resp.error(404, "no such series");
            if (specId != 0 && (!st.specs.containsKey(specId) || st.specs.get(specId).seriesId != x.id)) specId = 0;
            int order = r.getInt("orderby", 0);
            List<Dealer> all = dealers(st, x, specId, r.getInt("city", r.getInt("cityid", 0)), order,
                    parse(r.get("lat")), parse(r.get("lon")));
            int page = Math.max(1, r.getInt("pageindex", 1)), size = Math.max(1, r.getInt("pagesize", 20));
            double g = guide(st, x, specId);
            List<Object> list = new ArrayList<>();
            for (Dealer d : J.page(all, (page - 1) * size, size)) {
                double price = dealerPrice(st, d, x, specId);
                list.add(J.obj("id", String.valueOf(d.id), "name", d.name, "shortname", d.name.replace(" Motors", ""),
                        "city", d.city, "address", d.address, "phone", d.phone, "phonestyled", d.phone, "teltext", d.phone,
                        "lat", String.valueOf(d.lat), "lon", String.valueOf(d.lon), "price", CarApi.price(price),
                        "dealerdownpirce", CarApi.price(g - price), "dealerpricelabel", "dealer price",
                        "scopestatus", "1", "scopename", "4S", "reporturl", "", "discountdesc", "",
                        "ishavelowprice", 1, "isauth", 1, "is24hour", 0, "ispromotion", price < g * 0.95 ? 1 : 0,
                        "orderrange", d.city, "canaskprice", 0, "typeid", String.valueOf(d.brandId)));
            }
            List<Object> filters = J.list(J.obj("id", "0", "name", "Default"), J.obj("id", "1", "name", "Lowest price"),
                    J.obj("id", "14", "name", "Biggest drop"), J.obj("id", "2", "name", "Nearest"));
            return J.obj("rowcount", all.size(), "pagecount", (all.size() + size - 1) / size, "pageindex", page,
                    "dealerlist", list, "filterlist", filters, "curfilterid", String.valueOf(order), "showcarchange", 2, "modules", 0);
        }
    }

    /** The lowest dealer price of a spec in the city (0: anywhere), or null. */
    static Double lowest(Store st, Spec p, int cityId) {
        Double best = null;
        for (Dealer d : st.dealers.values()) {
            Double v = d.prices.get(p.id);
            if (v == null || (cityId != 0 && d.cityId != cityId)) continue;
            if (best == null || v < best) best = v;
        }
        return best;
    }

    private static Object dealerSpecs(Store st, Req r) {
        synchronized (st) {
            Series x = st.series.get(r.getInt("seriesid", 0));
            if (x == null) return AppServer.Resp.error(404, "no such series");
            int city = r.getInt("cityid", 0);
            Map<Integer, List<Object>> years = new TreeMap<>(Comparator.reverseOrder());
            for (Spec p : st.specs.values()) {
                if (p.seriesId != x.id) continue;
                Double low = lowest(st, p, city);
                years.computeIfAbsent(p.year, k -> new ArrayList<>()).add(J.obj("id", p.id, "name", p.name,
                        "pricename", "guide price", "price", CarApi.price(p.price),
                        "minprice", low == null ? "" : CarApi.price(low), "downprice", low == null ? "" : CarApi.price(p.price - low),
                        "description", p.engine + " " + p.gearbox, "paramisshow", 1, "state", 20, "canaskprice", 0));
            }
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<Integer, List<Object>> e : years.entrySet()) {
                groups.add(J.obj("name", e.getKey() + " models", "yearname", String.valueOf(e.getKey()), "speclist", e.getValue()));
            }
            return J.obj("specinfo", groups);
        }
    }

    private static Object ownerPrices(Store st, Req r) {
        synchronized (st) {
            int seriesId = r.getInt("seriesid", 0), specId = r.getInt("specid", 0);
            List<Object> carts = new ArrayList<>();
            for (Spec p : st.specs.values()) {
                if (p.seriesId != seriesId || (specId != 0 && p.id != specId)) continue;
                double sum = 0;
                int n = 0;
                for (Dealer d : st.dealers.values()) {
                    Double v = d.prices.get(p.id);
                    if (v == null) continue;
                    sum += v;
                    n++;
                }
                Double low = lowest(st, p, 0);
                carts.add(J.obj("specid", String.valueOf(p.id), "specname", p.name, "guidprice", CarApi.price(p.price),
                        "fullpayavgprice", n == 0 ? "" : CarApi.price(sum / n), "notheravgprice", low == null ? "" : CarApi.price(low),
                        "year1costprice", "", "year3ratio", "", "gotourl", ""));
            }
            return J.obj("cartlist", carts);
        }
    }

    private static Object askPrice(Store st, Req r) {
        synchronized (st) {
            Series x = st.series.get(r.getInt("seriesid", 0));
            if (x == null) return AppServer.Resp.error(404, "no such series");
            int city = r.getInt("cityid", 0), specId = r.getInt("specid", 0);
            List<Object> asks = new ArrayList<>();
            Spec best = null;
            Double bestPrice = null;
            for (Spec p : st.specs.values()) {
                if (p.seriesId != x.id) continue;
                Double low = lowest(st, p, city);
                asks.add(J.obj("specid", p.id, "title", p.name, "type", 0, "url", "", "copa", "", "price", CarApi.price(p.price),
                        "minprice", low == null ? "" : CarApi.price(low), "pricetitle", "guide price",
                        "showprice", low == null ? CarApi.price(p.price) : CarApi.price(low)));
                if (low != null && (specId == 0 || specId == p.id) && (bestPrice == null || low < bestPrice)) {
                    best = p;
                    bestPrice = low;
                }
            }
            Map<String, Object> series = best == null ? J.obj() : J.obj("seriesid", String.valueOf(x.id), "specid", String.valueOf(best.id),
                    "pricetip", "lowest price", "priceinfo", CarApi.price(bestPrice), "downprice", CarApi.price(best.price - bestPrice),
                    "btnttile", "Ask for price", "btnurl", "");
            return J.obj("seriesaskprice", series, "askpricelist", asks);
        }
    }
}
