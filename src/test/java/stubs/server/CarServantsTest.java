/*
 * Checks the car servants against AppServer's car data: each test calls a servant and rebuilds the
 * expected answer from the same Store. No JUnit runner invokes AppRequestsTest's @Before here, so
 * start() calls it directly, then keeps that server's Store in st. Answer implements both listener
 * interfaces the servants use, so one class captures replies from either callback style. It relies
 * on AppRequestsTest.await to spin the main looper until an answer arrives. Several expectations
 * call CarShopApi, CarApi and VideoApi, the server's own helpers, so price formatting and
 * filtering match what the server sends.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.BrandSeriesEntity;
import com.calbedor.main.carspeed.bean.CarPicMixedEntity;
import com.calbedor.main.carspeed.bean.CarPriceEntity;
import com.calbedor.main.carspeed.bean.CarVideoManualGroupBean;
import com.calbedor.main.carspeed.bean.ConfigChannelEntity;
import com.calbedor.main.carspeed.bean.ConfigEntity;
import com.calbedor.main.carspeed.bean.ImageEntity;
import com.calbedor.main.carspeed.bean.ImgCate;
import com.calbedor.main.carspeed.bean.SaleDealerEntity;
import com.calbedor.main.carspeed.bean.SeriesEntity;
import com.calbedor.main.carspeed.bean.SpecConfigEntity;
import com.calbedor.main.carspeed.bean.SpecEntity;
import com.calbedor.main.carspeed.bean.SpecGroupBean;
import com.calbedor.main.carspeed.bean.SpecInquiryPriceResult;
import com.calbedor.main.carspeed.bean.TabinfoEntity;
import com.calbedor.main.carspeed.bean.seriessummary.SeriesOperateEntity;
import com.calbedor.main.carspeed.common.bean.ListDataResult;
import com.calbedor.main.carspeed.servant.CarPicImageServant;
import com.calbedor.main.carspeed.servant.CarPicTabAndSpecServant;
import com.calbedor.main.carspeed.servant.CarVideoManualServant;
import com.calbedor.main.carspeed.servant.ConfigChannelServant;
import com.calbedor.main.carspeed.servant.DealerListServant;
import com.calbedor.main.carspeed.servant.FindCarBaseServant;
import com.calbedor.main.carspeed.servant.HomeChannelServant;
import com.calbedor.main.carspeed.servant.NewsPicServant;
import com.calbedor.main.carspeed.servant.PriceCarQueryServant;
import com.calbedor.main.carspeed.servant.SellingSeriesSummaryOperateServant;
import com.calbedor.main.carspeed.servant.SeriesListServant;
import com.calbedor.main.carspeed.servant.SeriesSummarySpecListServant;
import com.calbedor.main.carspeed.servant.SpecConfigServant;
import com.calbedor.main.carspeed.servant.SpecInquiryPriceServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.mainlib.common.bean.MultiMapEntity;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.carscontrastspeed.bean.CarSpecsForContrastEntity;
import com.calbedor.plugin.carscontrastspeed.servant.InAndOutSaleSpecServant;
import com.calbedor.plugin.carscontrastspeed.servant.PkHomeChannelServant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The car servants (main/carspeed/servant, plugin/carscontrastspeed/servant) against the stand-in's car data. Their requests are signed by mainlib's
 * native BlackBox, which {@link ShadowBlackBox} stands in for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowBlackBox.class)
public class CarServantsTest {
    /**
     * An ordinary instance used only for its start(), server() and login setup; it is not run as a
     * test here.
     */
    private final AppRequestsTest app = new AppRequestsTest();
    /**
     * The same Store the server answers from, so expected values follow whatever data it was
     * seeded with.
     */
    private Store st;

    @Before
    public void start() {
        app.start();
        // Only valid after app.start(), because each start() replaces the server and so its Store.
        st = app.server().store;
    }

    /** What a car servant answers: its parsed result, or its error (as a failure). */
    static final class Answer<T> extends ResponseListener<T> implements NetResponseListener<T> {
        final AtomicReference<Object> ref = new AtomicReference<>();

        public void onResponse(int key, T response, EDataFrom from, Object tag) {
            // A null response is stored as the string "no result" so that await stops waiting
            // instead of timing out.
            ref.set(response == null ? "no result" : response);
        }

        public void onFailed(int key, AHError error, Object tag) {
            ref.set(error);
        }

        public void onReceiveData(T data, EDataFrom from, Object tag) {
            ref.set(data == null ? "no result" : data);
        }

        public void onFailure(AHError error, Object tag) {
            ref.set(error);
        }

        /**
         * Nothing is recorded on start, so only the final reply or error ends the wait.
         */
        public void onStart(Object tag) {
        }

        @SuppressWarnings("unchecked")
        T get() throws InterruptedException {
            Object o = AppRequestsTest.await(ref);
            // A servant error is turned into an assertion failure here, so each test only has to
            // handle successful values.
            if (o instanceof AHError) throw new AssertionError("servant failed: " + o);
            return (T) o;
        }
    }

    @Test
    public void brandsLeadToTheirSeriesAndASeriesListsItsSpecsByYear() throws Exception {
        Answer<Map<String, List<BrandBean>>> brands = new Answer<>();
        new FindCarBaseServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, false).getFindCarBrandsData(brands);
        int count = 0;
        // Brands arrive grouped in a map of lists. The total across all groups must equal the
        // number of Store brands.
        for (List<BrandBean> l : brands.get().values()) count += l.size();
        assertEquals(st.brands.size(), count);

        Store.Brand b = st.brands.get(2);
        Answer<BrandSeriesEntity> series = new Answer<>();
        // Asks for the series of the third Store brand, with 110100 as the city.
        new SeriesListServant(String.valueOf(b.id), "110100", AHBaseServant.ReadCachePolicy.ReadNetOnly, false, 0, "k").getSeriesData(series);
        Set<String> names = new HashSet<>();
        // Names are collected into sets, so group order and repeats across groups do not affect
        // the comparison with the Store.
        for (List<?> l : series.get().getFctSeriesMap().values()) {
            for (Object e : l) names.add(((SeriesEntity) e).getName());
        }
        Set<String> expected = new HashSet<>();
        for (Store.Series x : st.series.values()) if (x.brandId == b.id) expected.add(x.name);
        assertEquals(expected, names);

        Store.Series x = st.series.values().iterator().next();
        SeriesSummarySpecListServant specs = new SeriesSummarySpecListServant();
        // Asks for the first series' specs of year "2023"; the answer must be a single group.
        specs.setParams(x.id, 110100, "2023", x.name, "20");
        Answer<List<SpecGroupBean>> byYear = new Answer<>();
        specs.getSpecList(byYear);
        List<SpecGroupBean> groups = byYear.get();
        assertEquals(1, groups.size());
        long of2023 = st.specs.values().stream().filter(p -> p.seriesId == x.id && p.year == 2023).count();
        assertEquals(of2023, groups.get(0).getSpeclist().size());
        // Each returned spec is looked up by id in the Store, so an id the Store lacks fails here
        // with a NullPointerException.
        for (SpecEntity e : groups.get(0).getSpeclist()) assertEquals(2023, st.specs.get(e.getId()).year);
    }

    @Test
    public void specConfigSheetAndItsTabs() throws Exception {
        Store.Spec p = st.specs.values().iterator().next();
        Answer<SpecConfigEntity> sheet = new Answer<>();
        new SpecConfigServant(RuntimeEnvironment.getApplication(), String.valueOf(p.id), "110100", "1").getSpecConfigData(sheet);
        SpecConfigEntity e = sheet.get();
        assertEquals(p.name, e.getSpecname());
        String gearbox = null;
        for (List<ConfigEntity> section : e.getConfigEntityMap().values()) {
            // Searches every section for the item named "Gearbox"; if several match, the last one
            // wins. If none is found the value stays null.
            for (ConfigEntity c : section) if (c.getName().equals("Gearbox")) gearbox = c.getParams().name;
        }
        assertEquals(p.gearbox, gearbox);

        Answer<ConfigChannelEntity> tabs = new Answer<>();
        new ConfigChannelServant().getChannel(p.id, 1, tabs);
        // The first config channel for this spec is expected to have type 2.
        assertEquals(2, tabs.get().getSpecconfigchannel().get(0).type);
    }

    @Test
    public void picturesCountAndPageByCategory() throws Exception {
        Store.Series x = st.series.values().iterator().next();
        CarPicTabAndSpecServant tabs = new CarPicTabAndSpecServant(false);
        tabs.setParam(x.id, 0, 0, 0);
        Answer<CarPicMixedEntity> tabAnswer = new Answer<>();
        tabs.getCarPicTabSpecData(tabAnswer);
        ImgCate exterior = tabAnswer.get().getTabEntity().getImgCateList().get(0);
        // The expected count uses the server's own picture filter for this series and the first
        // category, with the other filters at 0.
        int expected = CarShopApi.pictures(st, x.id, 0, exterior.getId(), 0).size();
        assertEquals(expected, exterior.getCount());

        Set<Integer> seen = new HashSet<>();
        for (int page = 1; page <= 3; page++) {
            CarPicImageServant list = new CarPicImageServant(false);
            // Page size is 5, and the offset for page n is (n-1)*5, so pages 1 to 3 start at 0, 5
            // and 10.
            list.setParam(x.id, 0, exterior.getId(), 0, page, 5, (page - 1) * 5, 0);
            Answer<CarPicMixedEntity> a = new Answer<>();
            list.getCarPicImageData(a);
            for (ImageEntity i : a.get().getImageEntity().getPicList()) {
                assertEquals(exterior.getId(), st.pictures.get(i.getId()).categoryId);
                // Set.add returns false for an id already seen, so a picture shown on two pages
                // fails the test.
                assertTrue(seen.add(i.getId()));
            }
        }
        // Three pages of five cover at most 15 pictures: with 12 in the category all 12 must
        // appear, and with 30 exactly 15.
        assertEquals(Math.min(15, expected), seen.size());

        // the photo browser opened on one interior picture gets the page of its category holding it
        Store.Picture pic = CarShopApi.pictures(st, x.id, 0, 10, 0).get(3);
        NewsPicServant browser = new NewsPicServant();
        browser.setParam(String.valueOf(x.id), "0", String.valueOf(pic.id), 0, 1, 2, 0, 0, null, 0, 0, 0);
        Answer<CarPicMixedEntity> photos = new Answer<>();
        browser.getNewsPic(photos);
        CarPicMixedEntity page = photos.get();
        assertEquals(10, page.getImageEntity().getTypeid());
        assertEquals(2, page.getImageEntity().getPageindex());
        assertEquals(pic.id, page.getImageEntity().getPicList().get(1).getId());
    }
    @Test
    public void carHomeTabsAndTheSeriesPageModules() throws Exception {
        Answer<List<TabinfoEntity>> tabs = new Answer<>();
        HomeChannelServant home =
                new HomeChannelServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, false);
        home.getHomeChannelData("110100", "110000", tabs);
        // The first home tab must have typeid "28".
        assertEquals("28", tabs.get().get(0).getTypeid());
        // 32 characters is the length of an MD5 digest written in hex, which is what the servant
        // keeps for the reply.
        assertEquals(32, home.getResultMd5().length());

        Store.Series x = st.series.values().iterator().next();
        SellingSeriesSummaryOperateServant operate =
                new SellingSeriesSummaryOperateServant();
        operate.setParams(x.id, 310100);
        Answer<SeriesOperateEntity> ops = new Answer<>();
        operate.getSeriesSummaryOperate(ops);
        // Takes the lowest price in city 310100 over all specs of the series. Specs for which
        // CarShopApi.lowest returns null are skipped.
        double lowest = Double.MAX_VALUE;
        for (Store.Spec p : st.specs.values()) {
            Double v = p.seriesId == x.id ? CarShopApi.lowest(st, p, 310100) : null;
            if (v != null) lowest = Math.min(lowest, v);
        }
        // Both sides go through CarApi.price, so the check compares the formatted strings rather
        // than raw numbers.
        assertEquals(CarApi.price(lowest), ops.get().getPrice());

        CarVideoManualServant manual = new CarVideoManualServant();
        manual.setParams(x.id);
        Answer<List<CarVideoManualGroupBean>> groups = new Answer<>();
        manual.getCarVideoManualList(groups);
        int videos = 0;
        for (CarVideoManualGroupBean g : groups.get()) videos += g.videolist.size();
        // The videos are counted across all groups and must match the Store videos that
        // VideoApi.showsSeries ties to this series.
        assertEquals(st.videos.stream().filter(v -> VideoApi.showsSeries(v, String.valueOf(x.id))).count(), videos);
    }
    @Test
    public void comparePickerListsTheSeriesSpecsAndThePkHomeHasItsTab() throws Exception {
        Store.Series x = st.series.values().iterator().next();
        Answer<MultiMapEntity<CarSpecsForContrastEntity>> specs = new Answer<>();
        new InAndOutSaleSpecServant().getRequestParams(String.valueOf(x.brandId), "1", String.valueOf(x.id), 0, specs);
        Set<Integer> ids = new HashSet<>();
        // Only the on-sale map is read, yet it must hold every Store spec of the series.
        for (List<CarSpecsForContrastEntity> l : specs.get().getIsOnSaleMap().values()) for (CarSpecsForContrastEntity e : l) ids.add(e.getId());
        Set<Integer> expected = new HashSet<>();
        for (Store.Spec p : st.specs.values()) if (p.seriesId == x.id) expected.add(p.id);
        assertEquals(expected, ids);

        Answer<List<com.calbedor.plugin.carscontrastspeed.bean.ConfigChannelEntity.ChannelItem>> tabs = new Answer<>();
        new PkHomeChannelServant().getChannel(String.valueOf(x.id), tabs);
        // The first compare-page tab must have type 1.
        assertEquals(1, tabs.get().get(0).type);
    }
    @Test
    public void dealersAndPricesOfASpecInACity() throws Exception {
        Store.Spec p = st.specs.values().iterator().next();
        Store.Series x = st.series.get(p.seriesId);
        DealerListServant dealers = new DealerListServant();
        dealers.setParams(8, p.id, x.id, x.brandId, 310100, 310000, "0", 1, "0", "0", 1, 20, false, 0);
        Answer<ListDataResult<SaleDealerEntity>> list = new Answer<>();
        dealers.getSeriesDealerData(list);
        List<SaleDealerEntity> found = list.get().getResourceList();
        // The expected count is every Store dealer with the spec's brand in city 310100, and the
        // servant is queried with that same city id.
        assertEquals(st.dealers.values().stream().filter(d -> d.brandId == x.brandId && d.cityId == 310100).count(), found.size());
        // lowest price first: the first dealer's price is the lowest the ask-price bar quotes
        for (int i = 1; i < found.size(); i++) {
            // Prices come back with a trailing "w", which is stripped before parsing: "12.5w"
            // becomes 12.5. Each price must be no higher than the next.
            assertTrue(Double.parseDouble(found.get(i - 1).getDealerPrice().replace("w", ""))
                    <= Double.parseDouble(found.get(i).getDealerPrice().replace("w", "")));
        }
        Answer<SpecInquiryPriceResult> ask = new Answer<>();
        new SpecInquiryPriceServant().getSpecInquiryPriceData(x.id, p.id, "310100", ask);
        // found.get(0) assumes the list is not empty. The ask-price bar must quote exactly the
        // first dealer's price string.
        assertEquals(found.get(0).getDealerPrice(), ask.get().getInquiryPriceBean().getPriceinfo());

        Answer<java.util.ArrayList<CarPriceEntity>> owners = new Answer<>();
        new PriceCarQueryServant().getCarPriceRequest(true, String.valueOf(x.id), String.valueOf(p.id), owners);
        assertEquals(String.valueOf(p.id), owners.get().get(0).specid);
        // The guide price is formatted with the server's CarApi.price, so it matches the string
        // the servant parsed.
        assertEquals(CarApi.price(p.price), owners.get().get(0).guidprice);
    }
}
