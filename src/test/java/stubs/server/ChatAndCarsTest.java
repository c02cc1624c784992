package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.server.ServerRulesTest.call;
import static stubs.server.ServerRulesTest.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The IM socket relays a message between two signed-in users; the car data hangs together brand to spec. */
public class ChatAndCarsTest {
    @BeforeClass
    public static void start() {
        ServerRulesTest.server = AppServer.start();
    }

    static String imToken(String ticket) throws Exception {
        Store.User u = ServerRulesTest.server.store.userOf(new Req("GET", "", "", java.util.Map.of("uticket", ticket)));
        return result(call("GET", "https://msg.api.imservice.example/api/custom/getImToken",
                "userId", String.valueOf(u.id), "uc_ticket", ticket)).get("token").getAsString();
    }

    @Test
    public void aChatMessageReachesTheOtherUser() throws Exception {
        String a = imToken(ServerRulesTest.login("13600000001"));
        String bTicket = ServerRulesTest.login("13600000002");
        String b = imToken(bTicket);
        int bId = ServerRulesTest.server.store.userOf(new Req("GET", "", "", java.util.Map.of("uticket", bTicket))).id;
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocketClient client = new WebSocketClient(new URI("wss://chat.example/websocket?token=" + b)) {
            public void onOpen(ServerHandshake h) {
                send("type=opening");
            }

            public void onMessage(String m) {
                frames.add(m);
            }

            public void onClose(int code, String reason, boolean remote) {
                frames.add("closed " + code + " " + reason);
            }

            public void onError(Exception e) {
                frames.add("error " + e);
            }
        };
        client.setSocketFactory(javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory());
        boolean connected = client.connectBlocking(30, TimeUnit.SECONDS);
        assertTrue(String.valueOf(frames.peek()), connected);
        String hello = frames.poll(10, TimeUnit.SECONDS);
        assertTrue(hello, hello.startsWith("type=connectResponse&code=0&userId=" + bId));
        result(call("POST", "https://messaging.example/api/user/tokenSendMessage", "token", a, "channelId", "0",
                "userId", String.valueOf(bId), "msgType", "ac_text", "msgContent", "{\"content\":\"still for sale?\"}"));
        String pushed = frames.poll(10, TimeUnit.SECONDS);
        assertTrue(pushed, pushed.startsWith("type=userMessage") && pushed.contains("msgContent=%7B%22content%22%3A%22still+for+sale%3F%22%7D"));
        client.closeBlocking();
        JsonObject history = call("GET", "https://msg.api.imservice.example/api/user/tokenGetHistoryMessage", "token", b,
                "userId", pushed.replaceAll(".*fromUserId=(\\d+).*", "$1"), "firstMsgTimestamp", "0", "size", "20");
        assertEquals(1, history.getAsJsonArray("result").size());
    }

    @Test
    public void brandsLeadToSeriesAndSpecs() throws Exception {
        String base = "https://newvideo.example/openapi/shanliang-car-api";
        JsonArray letters = result(call("GET", base + "/lightselectcarportal/brandlist")).getAsJsonArray("brandlist");
        int brands = 0;
        for (JsonElement l : letters) brands += l.getAsJsonObject().getAsJsonArray("list").size();
        assertEquals(ServerRulesTest.server.store.brands.size(), brands);
        String brand = letters.get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        JsonArray series = result(call("GET", base + "/lightselectcarportal/serieslistbaseinfo", "brandid", brand))
                .getAsJsonArray("fctlist").get(0).getAsJsonObject().getAsJsonArray("serieslist");
        assertFalse(series.isEmpty());
        String seriesId = series.get(0).getAsJsonObject().get("id").getAsString();
        JsonObject summary = result(call("GET", base + "/lightseriessummary/carsbaseinfo", "seriesid", seriesId));
        JsonObject spec = summary.getAsJsonObject("specinfo").getAsJsonArray("speclist").get(0).getAsJsonObject()
                .getAsJsonArray("yearspeclist").get(0).getAsJsonObject().getAsJsonArray("speclist").get(0).getAsJsonObject();
        JsonObject specInfo = result(call("GET", base + "/lightspecsummary/carsbaseinfo", "specid", spec.get("id").getAsString()))
                .getAsJsonObject("specbaseinfo");
        assertEquals(seriesId, specInfo.get("seriesid").getAsString());
        String other = String.valueOf(ServerRulesTest.server.store.specs.keySet().stream().filter(id -> id != spec.get("id").getAsInt())
                .findFirst().get());
        JsonObject compare = result(call("GET", "https://service.example/openapi/shanliang-car-api/lightconfig/newspeccompare",
                "specids", spec.get("id").getAsString() + "," + other));
        assertEquals(2, compare.getAsJsonObject("specinfo").getAsJsonArray("specitems").size());
        assertEquals(2, compare.getAsJsonArray("paramitems").get(0).getAsJsonObject().getAsJsonArray("items").get(0)
                .getAsJsonObject().getAsJsonArray("modelexcessids").size());
        // the pickers' paths carry their parameters
        assertEquals(letters.size(), result(call("GET", "https://comm.app.example/comm_v1.0.0/ashx/brand-pm2-ts0.json"))
                .getAsJsonArray("brandlist").size());
        int specs = 0;
        for (JsonElement g : result(call("GET", "https://comm.app.carsite.example/comm_v1.0.0/ashx/spec-pm2-ss" + seriesId
                + "-t1.json")).getAsJsonArray("list")) specs += g.getAsJsonObject().getAsJsonArray("speclist").size();
        assertEquals(ServerRulesTest.server.store.specs.values().stream().filter(p -> p.seriesId == Integer.parseInt(seriesId)).count(), specs);
        assertEquals(brand, specInfo.get("brandid").getAsString());
    }

    @Test
    public void carFavouritesSyncAndComeBack() throws Exception {
        String ticket = ServerRulesTest.login("13600000003");
        int series = ServerRulesTest.server.store.series.keySet().iterator().next();
        ServerRulesTest.ok(call("POST", "https://club.api.calbedor.com.cn/api/user/AppSyncCar", "uc_ticket", ticket,
                "seriesStr", "[{\"id\":" + series + ",\"time\":\"2024-01-01 10:00:00\",\"action\":0}]"));
        JsonObject list = result(call("GET", "https://mobile.app.calbedor.com.cn/User/GetCollectList.ashx", "type", "3",
                "au", ticket, "p", "1", "s", "20")).getAsJsonObject("serieslist");
        assertEquals(series, list.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt());
        ServerRulesTest.ok(call("POST", "https://club.api.calbedor.com.cn/api/user/AppSyncCar", "uc_ticket", ticket,
                "seriesStr", "[{\"id\":" + series + ",\"time\":\"2024-01-02 10:00:00\",\"action\":1}]"));
        assertEquals(0, result(call("GET", "https://mobile.app.calbedor.com.cn/User/GetCollectList.ashx", "type", "3",
                "au", ticket)).getAsJsonObject("serieslist").get("rowcount").getAsInt());
    }
    @Test
    public void dealersFilterSortAndPageAndThePricesFollowThem() throws Exception {
        Store st = ServerRulesTest.server.store;
        Store.Spec spec = st.specs.values().iterator().next();
        int series = spec.seriesId, brand = st.series.get(series).brandId;
        String base = "https://newvideo.calbedor.com.cn/openapi/shanliang-car-api";
        long inCity = st.dealers.values().stream().filter(d -> d.brandId == brand && d.cityId == 110100).count();
        JsonObject page1 = result(call("GET", base + "/lightdealerlist", "series", String.valueOf(series), "specid",
                String.valueOf(spec.id), "city", "110100", "orderby", "1", "pageindex", "1", "pagesize", "1"));
        assertEquals(inCity, page1.get("rowcount").getAsLong());
        JsonObject page2 = result(call("GET", base + "/lightdealerlist", "series", String.valueOf(series), "specid",
                String.valueOf(spec.id), "city", "110100", "orderby", "1", "pageindex", "2", "pagesize", "1"));
        JsonObject first = page1.getAsJsonArray("dealerlist").get(0).getAsJsonObject();
        JsonObject second = page2.getAsJsonArray("dealerlist").get(0).getAsJsonObject();
        assertFalse(first.get("id").equals(second.get("id")));
        double cheapest = Double.parseDouble(first.get("price").getAsString().replace("w", ""));
        assertTrue(cheapest <= Double.parseDouble(second.get("price").getAsString().replace("w", "")));
        assertEquals("Beijing", first.get("city").getAsString());
        // everywhere: all the brand's dealers; the lowest price over the city is the one the price pages quote
        assertEquals(st.dealers.values().stream().filter(d -> d.brandId == brand).count(),
                result(call("GET", base + "/lightdealerlist", "series", String.valueOf(series), "city", "0")).get("rowcount").getAsLong());
        JsonObject ask = result(call("GET", base + "/lightpicaskprice", "seriesid", String.valueOf(series), "specid",
                String.valueOf(spec.id), "cityid", "110100")).getAsJsonObject("seriesask" + "price");
        assertEquals(first.get("price").getAsString(), ask.get("priceinfo").getAsString());
        JsonArray carts = result(call("GET", base + "/jiageruhe/getinfo", "seriesid", String.valueOf(series), "specid", ""))
                .getAsJsonArray("cartlist");
        assertEquals(st.specs.values().stream().filter(p -> p.seriesId == series).count(), carts.size());
    }
}
