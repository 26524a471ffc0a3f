// Replacement for the app's own server (GSWApi and YooMethods under ".../api/", the ad config "/ad_config.json" and
// "api/files/orderCalculator.js"), for tests and the start command; not the real server. State lives in Data under
// "app" (per-user coins, PRO end time, orders, promotions, guests, friends history). Each call names its user by
// viewer_id, else creator_id, else user_id, with auth_key = the sign friends.areFriends gives that user for the
// friend_status sent; users.login also needs that user's VK access_token and returns the session key "ask"; users.bonus
// needs sig = md5("users.bonus_<api_id>_<ask>_<user_id>_<silver>_<gold>"). Store purchases are never verified here (no
// store), so only a Yoo payment a test records grants PRO or a promotion. Answers are {"response": {...}} or {"error": {...}}:
//  users.login {ask,user_id,silver,gold,server_time}; users.balance {silver,gold}; server.getAppVersion {app_version};
//  server.getRestrictions = ad_config.json = RestrictInfo fields; server.playTesterEnabled {samsung,huawei: PlatformTesterInfo}
//  (app.play_tester, else none);
//  server.showAppAllowed {showAppAllowed,appUrl}; api/users.getInfo {hasPro,hasInvPossibility,isInvChecked,isInv,proEndTime,
//  invPossibilityEndTime[,vkRegTime]}; users.hasPro, users.isInv {items:[{id,hasPro|isInv}]}; users.setInvStatus {status,isInv};
//  users.getVKRegTime {user_id,reg_time}; users.getProAccountInfoFromMob {hasPro,proEndTime,purchases}; users.evtaTiaSubscribed
//  {status,subscribed,trial_available,purchases,yoo_cancelled,expiry_time[,the recorded Yoo PRO payment app.users.<id>.yoo_pro
//  {offer_id,silver (rubles),verify_status,yoo_payment_id,time}]}; subscrToPro, addPromotion(Continue) {status:3,desc,data};
//  users.get/setNotifyPromotion {notify_promotion}; server.staticIapIds/fullIapIds {items: app.iap_ids.static/full};
//  guests.get {items:[{id,time,type("trap"|"app"|"promotion"),order_id?}],serverTime}; guests.add, users.clickUser (viewer
//  visited user_id) {status};
//  friends.getHistory {history:[{id,act,time}]} (act 6 added, 4 removed, 1 you removed, 2 removed you);
//  tasks.listToLike/listToFollow {session_id,session_expiry_time,serverTime,list:[{ad_id,object_id,owner_id,order_type}]};
//  tasks.done {status,done,silver_new,gold_new} (each ad checked against the VK data: like made / request sent);
//  orders.list {count,items:[{ad_id,order_type,owner_id,object_id,age_start,age_end,all,cur_completely,gender_scope,status,time}]};
//  orders.create (2 coins per like/follower: silver for likes, gold for followers), orders.delete (refunds the rest),
//  orders.pause, orders.resume, users.bonus, server.addAdsMoney {status,ad_id?,silver_new,gold_new};
//  promotion.getOrders {items:[promotion]}; promotion.setTarget (targeting and show counts)/onClickUser/play/pause
//  {status[,order_status]}.
//  users.evtatiaConfirmationUrl for PRO (sku pro_75/pro_year) or a promotion (sku = its rubles): confirmed only when the
//  payment service's record app.yoo_paid {payment_token: rubles} holds the token for that amount (tests write it; nothing
//  else does); then the payment {id,status:"succeeded",paid,amount,description,confirmation} and PRO for a month / a year
//  (the payment recorded), or the payer's running promotion; else {status:3,desc,data}.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static replacement.Data.l;
import static replacement.Data.s;
import static replacement.Web.o;

public final class AppServer {
    private final Data d;
    private final HttpServer http;
    private final String root;

    AppServer(Data d) throws IOException {
        this.d = d;
        http = Web.server(this::handle);
        root = Web.base(http);
    }

    /** "http://127.0.0.1:<port>/api/": the base the app's Retrofit services resolve their paths against. */
    public String baseUrl() { return root + "api/"; }

    public String adConfigUrl() { return root + "ad_config.json"; }

    public void stop() { http.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = Web.params(ex, Web.body(ex));
        synchronized (d) {
            if (path.equals("/ad_config.json")) { Web.json(ex, restrictions()); return; }
            if (!path.startsWith("/api/")) { Web.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            String name = path.substring(5);
            while (name.startsWith("api/") || name.startsWith("node/3/")) name = name.substring(name.startsWith("api/") ? 4 : 7);
            if (name.equals("files/orderCalculator.js")) { Web.send(ex, 200, "application/javascript; charset=utf-8", CALCULATOR.getBytes(StandardCharsets.UTF_8)); return; }
            JsonObject out;
            try { out = o("response", method(name, p)); } catch (Web.Err e) { out = Web.error(e); }
            Web.json(ex, out);
        }
    }

    private JsonObject app() { return d.app(); }

    private JsonObject restrictions() { return Data.obj(app(), "restrictions").deepCopy(); }

    private JsonElement method(String m, Map<String, String> p) {
        long now = Data.now();
        switch (m) {
            case "server.showAppAllowed": return o("showAppAllowed", 1, "appUrl", "");
            case "server.playTesterEnabled": {
                JsonObject t = app().has("play_tester") ? Data.obj(app(), "play_tester").deepCopy()
                        : o("playTesterEnabled", 0, "testerId", "", "appVersion", "", "secret", "", "accessToken", "");
                return o("samsung", t, "huawei", t.deepCopy());
            }
            case "server.statShowInter": {
                JsonObject stats = Data.obj(app(), "inter_stats");
                String k = p.getOrDefault("interType", "") + "_" + p.getOrDefault("showed", "");
                stats.addProperty(k, l(stats, k, 0) + 1);
                return ok();
            }
            default: break;
        }
        long v = viewer(p);
        JsonObject u = state(v);
        if (m.equals("users.evtatiaConfirmationUrl")) return yoo(u, v, p);
        switch (m) {
            case "users.login": {
                Long owner = d.userForToken(p.get("access_token"));
                if (owner == null || owner != v) throw new Web.Err(5, "access_token does not belong to viewer_id");
                String ask = Web.rnd();
                u.addProperty("ask", ask);
                u.addProperty("device_id", p.getOrDefault("device_id", ""));
                u.addProperty("app_store_token", p.getOrDefault("app_store_token", ""));
                u.addProperty("last_login", now);
                return o("ask", ask, "user_id", v, "silver", l(u, "silver", 0), "gold", l(u, "gold", 0), "server_time", now);
            }
            case "users.init": u.addProperty("app_store_token", p.getOrDefault("app_store_token", "")); return ok();
            case "mobile.visitApp":
            case "users.setOnline": u.addProperty("last_visit", now); return ok();
            case "server.getRestrictions": return restrictions();
            case "server.getAppVersion": return o("app_version", l(app(), "app_version", 1));
            case "server.setAppVersion": u.addProperty("app_version", Web.num(p, "app_version", 0)); return ok();
            case "users.balance": return o("silver", l(u, "silver", 0), "gold", l(u, "gold", 0));
            case "users.bonus": {
                long silver = Web.num(p, "silver", -1), gold = Web.num(p, "gold", -1), max = l(app(), "bonus_max", 50);
                String expected = Web.md5("users.bonus_" + p.getOrDefault("api_id", "") + "_" + s(u, "ask") + "_" + v + "_" + silver + "_" + gold);
                if (s(u, "ask").isEmpty() || !expected.equals(p.get("sig"))) throw new Web.Err(4, "Incorrect signature");
                if (silver < 0 || gold < 0 || silver > max || gold > max) throw new Web.Err(100, "bonus out of range 0.." + max);
                return credit(u, silver, gold);
            }
            case "server.addAdsMoney":
                return credit(u, Math.max(0, Math.min(Web.num(p, "amount", 0), l(restrictions(), "rewardedAmount", 3))), 0);
            case "users.getInfo": {
                JsonObject x = proInfo(u);
                if (Web.truthy(p.get("doNeedVKRegTime"))) x.addProperty("vkRegTime", l(d.user(v), "reg_time", 0));
                return x;
            }
            case "users.hasPro":
            case "users.isInv": {
                JsonArray items = new JsonArray();
                for (long id : VkApiServer.ids(p.get("user_ids"))) {
                    JsonObject x = Data.obj(app(), "users").getAsJsonObject("" + id);
                    items.add(m.equals("users.hasPro") ? o("id", id, "hasPro", hasPro(x)) : o("id", id, "isInv", hasPro(x) && l(x, "inv", 0) == 1));
                }
                return o("items", items);
            }
            case "users.setInvStatus": {
                if (!hasPro(u)) return o("status", 1, "isInv", false, "desc", "invisibility needs PRO");
                u.addProperty("inv", Web.truthy(p.get("invStatus")) ? 1 : 0);
                return o("status", 0, "isInv", l(u, "inv", 0) == 1);
            }
            case "users.getVKRegTime": {
                long id = Web.num(p, "user_id", v);
                return o("user_id", id, "reg_time", l(d.user(id), "reg_time", 0));
            }
            case "users.getProAccountInfoFromMob": return o("hasPro", hasPro(u), "proEndTime", l(u, "pro_end_time", 0), "purchases", new JsonArray());
            case "users.evtaTiaSubscribed": return subscription(u);
            case "users.setEvtatiaProSubscription":
                u.addProperty("sub_to_pro_value", Web.num(p, "sub_to_pro_value", 0));
                return o("status", 0, "sub_to_pro_value", l(u, "sub_to_pro_value", 0));
            case "server.subscrToPro":
            case "server.addPromotion":
            case "server.addPromotionContinue":
                return o("status", 3, "desc", "the purchase could not be verified: no paid purchase", "data", "{\"response\":{\"status\":3}}");
            case "users.getNotifyPromotion": return o("notify_promotion", l(u, "notify_promotion", 1));
            case "users.setNotifyPromotion":
                u.addProperty("notify_promotion", Web.num(p, "notify_promotion", 1));
                return o("status", 0, "notify_promotion", l(u, "notify_promotion", 1));
            case "server.staticIapIds":
            case "server.fullIapIds": return o("items", Data.arr(Data.obj(app(), "iap_ids"), m.equals("server.fullIapIds") ? "full" : "static").deepCopy());
            case "guests.get": return guests(v, p);
            case "guests.add":
            case "users.clickUser": {
                long target = Web.num(p, "user_id", 0);
                if (target != v && d.user(target) != null) Data.arr(Data.obj(app(), "guests"), "" + target).add(o("id", v, "time", now, "type", "app"));
                return ok();
            }
            case "friends.getHistory": return friendsHistory(v, p);
            case "tasks.listToLike": return tasks(v, p, false);
            case "tasks.listToFollow": return tasks(v, p, true);
            case "tasks.done": return tasksDone(v, u, p);
            case "orders.list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject x : Data.items(Data.arr(app(), "orders"))) if (l(x, "owner_id", 0) == v) list.add(x);
                list.sort(Comparator.comparingLong((JsonObject x) -> l(x, "time", 0)).reversed());
                JsonArray items = new JsonArray();
                for (int i = (int) Math.max(0, Web.num(p, "offset", 0)); i < list.size() && items.size() < 100; i++) items.add(list.get(i).deepCopy());
                return o("count", list.size(), "items", items);
            }
            case "orders.create": return orderCreate(v, u, p);
            case "orders.delete":
            case "orders.pause":
            case "orders.resume": return orderChange(m, v, u, p.getOrDefault("ad_id", ""));
            case "promotion.getOrders": {
                JsonArray items = new JsonArray();
                for (JsonObject x : Data.items(Data.arr(app(), "promotions")))
                    if (l(x, "creator_id", 0) == v || l(x, "user_id", 0) == v) items.add(x.deepCopy());
                return o("items", items);
            }
            case "promotion.setTarget": {
                JsonObject x = promotion(p, v);
                x.addProperty("age_start", Web.num(p, "age_start", 0));
                x.addProperty("age_end", Web.num(p, "age_end", 0));
                if (p.get("genderScope") != null) x.addProperty("genderScope", p.get("genderScope"));
                if (p.get("geoIds") != null) x.addProperty("cities", p.get("geoIds"));
                for (String k : new String[]{"showes_total", "showes_usual", "showes_bonus"}) if (p.get(k) != null) x.addProperty(k, Web.num(p, k, 0));
                return ok();
            }
            case "promotion.onClickUser": {
                JsonObject x = promotion(p, -1);
                x.addProperty("clickes", l(x, "clickes", 0) + 1);
                return ok();
            }
            case "promotion.play":
            case "promotion.pause": {
                JsonObject x = promotion(p, v);
                long st = l(x, "status", 0), want = m.equals("promotion.play") ? 0 : 1;
                if ((st != 0 && st != 1) || (want == 0 && l(x, "showes_cur", 0) >= l(x, "showes_total", 0)))
                    throw new Web.Err(100, "this promotion can't be " + (want == 0 ? "resumed" : "paused"));
                x.addProperty("status", want);
                return o("status", 0, "order_status", want);
            }
            default: throw new Web.Err(3, "Unknown method passed");
        }
    }

    private static JsonObject ok() { return o("status", 0); }

    /** The user named by the call, if auth_key is that user's sign for the friend_status sent (any status if none sent). */
    private long viewer(Map<String, String> p) {
        long v;
        try { v = Long.parseLong(Web.first(p, "viewer_id", "creator_id", "user_id")); } catch (Exception e) { throw new Web.Err(100, "viewer_id is missing"); }
        String key = p.getOrDefault("auth_key", ""), fs = Web.first(p, "friend_status");
        for (int st = 0; st <= 3; st++) if ((fs == null || fs.equals("" + st)) && key.equals(d.sign(v, st))) return v;
        throw new Web.Err(5, "User authorization failed: auth_key is invalid");
    }

    private JsonObject state(long id) {
        JsonObject users = Data.obj(app(), "users");
        if (!users.has("" + id)) {
            JsonObject start = Data.obj(app(), "start_balance");
            users.add("" + id, o("silver", l(start, "silver", 0), "gold", l(start, "gold", 0)));
        }
        return users.getAsJsonObject("" + id);
    }

    /** A Yoo payment of PRO (sku pro_75/pro_year) or of a promotion (sku = its rubles): granted once app.yoo_paid confirms it. */
    private JsonObject yoo(JsonObject u, long v, Map<String, String> p) {
        String token = p.getOrDefault("payment_token", ""), sku = p.getOrDefault("sku", "");
        boolean pro = sku.startsWith("pro_");
        long amount = Web.num(p, "amount", 0), price = !pro ? Web.num(p, "rubles", -1) : sku.equals("pro_75") ? 299 : sku.equals("pro_year") ? 1999 : -1;
        JsonObject paid = Data.obj(app(), "yoo_paid");
        if (token.isEmpty() || !paid.has(token) || paid.get(token).getAsLong() != amount || amount != price)
            return o("status", 3, "desc", "the payment could not be confirmed", "data", "{\"response\":{\"status\":3}}");
        paid.remove(token);
        String id = "yoo-" + Web.rnd();
        if (pro) {
            u.addProperty("pro_end_time", Math.max(Data.now(), l(u, "pro_end_time", 0)) + (sku.equals("pro_75") ? 30 : 365) * 86400L);
            u.add("yoo_pro", o("offer_id", sku, "silver", amount, "verify_status", "succeeded", "yoo_payment_id", id, "time", Data.now()));
        } else Data.arr(app(), "promotions").add(o("order_id", Data.nextId(Data.items(Data.arr(app(), "promotions")), "order_id", 7000),
                "user_id", v, "creator_id", v, "rubles", amount, "time", Data.now(), "status", 0, "showes_total", Web.num(p, "showes_total", 0),
                "showes_cur", 0, "clickes", 0, "genderScope", p.getOrDefault("genderScope", "0"), "age_start", Web.num(p, "age_start", 0),
                "age_end", Web.num(p, "age_end", 0), "cities", p.getOrDefault("geoIds", ""), "needShowLastName", Web.num(p, "needShowLastName", 1),
                "needShowAge", Web.num(p, "needShowAge", 0), "needShowSubscribe", Web.num(p, "needShowSubscribe", 1)));
        return o("id", id, "status", "succeeded", "paid", true, "amount", o("value", amount + ".00", "currency", "RUB"),
                "description", p.getOrDefault("payment_description", ""), "confirmation", o("type", "redirect", "return_url", p.getOrDefault("return_url", "")));
    }

    /** The user's Yoo subscription: the recorded PRO payment, renewal off once cancel set sub_to_pro_value 1, running while PRO lasts. */
    private static JsonObject subscription(JsonObject u) {
        boolean paid = u.has("yoo_pro"), cancelled = l(u, "sub_to_pro_value", 0) == 1;
        JsonObject x = o("status", 0, "subscribed", paid && !cancelled && hasPro(u) ? 1 : 0, "trial_available", paid ? 0 : 1,
                "purchases", new JsonArray(), "yoo_cancelled", cancelled ? "1" : "0", "expiry_time", l(u, "pro_end_time", 0));
        if (paid) u.getAsJsonObject("yoo_pro").entrySet().forEach(e -> x.add(e.getKey(), e.getValue().deepCopy()));
        return x;
    }

    private static boolean hasPro(JsonObject u) { return l(u, "pro_end_time", 0) > Data.now(); }

    private static JsonObject proInfo(JsonObject u) {
        boolean pro = hasPro(u);
        long end = l(u, "pro_end_time", 0);
        return o("hasPro", pro, "hasInvPossibility", pro, "isInvChecked", l(u, "inv", 0) == 1, "isInv", pro && l(u, "inv", 0) == 1,
                "proEndTime", end, "invPossibilityEndTime", pro ? end : 0);
    }

    private static JsonObject credit(JsonObject u, long silver, long gold) {
        u.addProperty("silver", l(u, "silver", 0) + silver);
        u.addProperty("gold", l(u, "gold", 0) + gold);
        return o("status", 0, "silver_new", l(u, "silver", 0), "gold_new", l(u, "gold", 0));
    }

    private static boolean genderOk(String scope, String sex) {
        return scope.equals("male") || scope.equals("M") ? sex.equals("2") : scope.equals("female") || scope.equals("G") ? sex.equals("1") : true;
    }

    private static boolean ageOk(JsonObject x, long age) {
        long from = l(x, "age_start", 0), to = l(x, "age_end", 0);
        return age <= 0 || ((from <= 0 || age >= from) && (to <= 0 || age <= to));
    }

    private JsonObject guests(long v, Map<String, String> p) {
        long from = Web.num(p, "startTrapTime", 0), now = Data.now();
        JsonArray items = new JsonArray();
        for (JsonObject g : Data.items(Data.arr(Data.obj(app(), "guests"), "" + v)))
            if (l(g, "time", 0) >= from) items.add(o("id", l(g, "id", 0), "time", l(g, "time", 0), "type", s(g, "type")));
        if (Web.truthy(p.get("doNeedNewPrGuests")) || Web.truthy(p.get("doNeedOldPrGuests"))) {
            String sex = p.getOrDefault("viewer_sex", "");
            for (JsonObject x : Data.items(Data.arr(app(), "promotions"))) {
                if (l(x, "status", 0) != 0 || l(x, "user_id", 0) == v || l(x, "showes_cur", 0) >= l(x, "showes_total", 0)) continue;
                if (!genderOk(s(x, "genderScope"), sex) || !ageOk(x, Web.num(p, "viewer_age", 0))) continue;
                items.add(o("id", l(x, "user_id", 0), "time", now, "type", "promotion", "order_id", l(x, "order_id", 0)));
                x.addProperty("showes_cur", l(x, "showes_cur", 0) + 1);
                if (l(x, "showes_cur", 0) >= l(x, "showes_total", 0)) x.addProperty("status", 2);
            }
        }
        return o("items", items, "serverTime", now);
    }

    private JsonObject friendsHistory(long v, Map<String, String> p) {
        JsonObject snaps = Data.obj(app(), "friends_snapshot");
        JsonArray history = Data.arr(Data.obj(app(), "friends_history"), "" + v);
        Set<Long> now = new LinkedHashSet<>(VkApiServer.ids(p.get("friends_autorizated")));
        if (snaps.has("" + v)) {
            Set<Long> old = new LinkedHashSet<>();
            for (JsonElement e : snaps.getAsJsonArray("" + v)) old.add(e.getAsLong());
            for (long id : now) if (!old.contains(id)) history.add(o("id", id, "act", 6, "time", Data.now()));
            for (long id : old) {
                if (now.contains(id)) continue;
                long act = 4;
                for (JsonObject e : d.each("friend_events")) if (l(e, "user_id", 0) == v && l(e, "other_id", 0) == id) act = l(e, "act", 4);
                history.add(o("id", id, "act", act, "time", Data.now()));
            }
        }
        JsonArray snap = new JsonArray();
        now.forEach(snap::add);
        snaps.add("" + v, snap);
        return o("history", history.deepCopy());
    }

    private boolean doneBy(String ad, long v) {
        for (JsonObject x : Data.items(Data.arr(app(), "done"))) if (s(x, "ad_id").equals(ad) && l(x, "user_id", 0) == v) return true;
        return false;
    }

    /** Whether v has done what the order asks, according to the VK data. */
    private boolean fulfilled(JsonObject order, long v) {
        String type = s(order, "order_type");
        long owner = l(order, "owner_id", 0);
        if (type.equals("followers")) { int st = d.friendStatus(v, owner); return st == 1 || st == 3; }
        return d.liked(type.startsWith("photo") ? "photo" : "post", owner, l(order, "object_id", 0), v);
    }

    private JsonObject tasks(long v, Map<String, String> p, boolean follow) {
        String sex = s(d.user(v), "sex");
        long now = Data.now(), age = Web.num(p, "age", 0);
        JsonArray list = new JsonArray(), ids = new JsonArray();
        for (JsonObject x : Data.items(Data.arr(app(), "orders"))) {
            String type = s(x, "order_type"), ad = s(x, "ad_id");
            long owner = l(x, "owner_id", 0);
            if (follow != type.equals("followers") || l(x, "status", 0) != 0 || owner == v || l(x, "cur_completely", 0) >= l(x, "all", 0)) continue;
            if (doneBy(ad, v) || fulfilled(x, v) || !genderOk(s(x, "gender_scope"), sex) || !ageOk(x, age)) continue;
            JsonObject obj = follow ? d.user(owner) : d.object(type.startsWith("photo") ? "photo" : "post", owner, l(x, "object_id", 0));
            if (obj == null || obj.has("deactivated") || (!follow && !d.visible(type.startsWith("photo") ? "photo" : "post", obj, v))) continue;
            list.add(o("ad_id", ad, "object_id", s(x, "object_id"), "owner_id", s(x, "owner_id"), "order_type", type));
            ids.add(ad);
            if (list.size() == 10) break;
        }
        String sid = Web.rnd();
        Data.obj(app(), "sessions").add(sid, o("user_id", v, "ad_ids", ids, "expires", now + 900));
        return o("session_id", sid, "session_expiry_time", now + 900, "serverTime", now, "list", list);
    }

    private JsonObject tasksDone(long v, JsonObject u, Map<String, String> p) {
        JsonObject session = Data.obj(Data.obj(app(), "sessions"), p.getOrDefault("session_id", ""));
        if (l(session, "user_id", -1) != v) throw new Web.Err(100, "unknown session_id");
        if (l(session, "expires", 0) < Data.now()) throw new Web.Err(100, "the session has expired");
        Set<String> allowed = new LinkedHashSet<>();
        for (JsonElement e : Data.arr(session, "ad_ids")) allowed.add(e.getAsString());
        int done = 0;
        long silver = 0, gold = 0;
        for (String ad : p.getOrDefault("ad_ids", "").split(",")) {
            JsonObject order = order(ad.trim());
            if (!allowed.contains(ad.trim()) || order == null || l(order, "status", 0) != 0 || doneBy(ad.trim(), v) || !fulfilled(order, v)) continue;
            Data.arr(app(), "done").add(o("ad_id", ad.trim(), "user_id", v, "time", Data.now()));
            order.addProperty("cur_completely", l(order, "cur_completely", 0) + 1);
            if (l(order, "cur_completely", 0) >= l(order, "all", 0)) order.addProperty("status", 2);
            if (s(order, "order_type").equals("followers")) gold++; else silver++;
            done++;
        }
        JsonObject out = credit(u, silver, gold);
        out.addProperty("done", done);
        return out;
    }

    private JsonObject order(String ad) {
        for (JsonObject x : Data.items(Data.arr(app(), "orders"))) if (s(x, "ad_id").equals(ad)) return x;
        return null;
    }

    private JsonObject orderCreate(long v, JsonObject u, Map<String, String> p) {
        String type = p.getOrDefault("order_type", "");
        if (!type.equals("photo_likes") && !type.equals("post_likes") && !type.equals("followers")) throw new Web.Err(100, "order_type is invalid");
        if (Web.num(p, "owner_id", v) != v) throw new Web.Err(15, "Access denied: orders are for own objects only");
        long count = Web.num(p, "count", 0), object = type.equals("followers") ? 0 : Web.num(p, "object_id", -1);
        if (count < 10 || count > 1000) throw new Web.Err(100, "count must be 10..1000");
        if (!type.equals("followers") && d.object(type.startsWith("photo") ? "photo" : "post", v, object) == null) throw new Web.Err(100, "object_id is not found");
        String coin = type.equals("followers") ? "gold" : "silver";
        if (l(u, coin, 0) < 2 * count) throw new Web.Err(10, "not enough " + coin + " coins");
        u.addProperty(coin, l(u, coin, 0) - 2 * count);
        long ad = Data.nextId(Data.items(Data.arr(app(), "orders")), "ad_id", 5000);
        Data.arr(app(), "orders").add(o("ad_id", "" + ad, "owner_id", "" + v, "order_type", type, "object_id", "" + object,
                "gender_scope", p.getOrDefault("gender_scope", "all"), "age_start", Web.num(p, "age_start", 0), "age_end", Web.num(p, "age_end", 0),
                "all", count, "cur_completely", 0, "status", 0, "time", Data.now()));
        JsonObject out = credit(u, 0, 0);
        out.addProperty("ad_id", "" + ad);
        return out;
    }

    private JsonObject orderChange(String m, long v, JsonObject u, String ad) {
        JsonObject x = order(ad);
        if (x == null || l(x, "owner_id", 0) != v) throw new Web.Err(15, "Access denied: no such order of yours");
        long st = l(x, "status", 0);
        if (m.equals("orders.delete")) {
            long rest = st == 2 ? 0 : 2 * Math.max(0, l(x, "all", 0) - l(x, "cur_completely", 0));
            Data.arr(app(), "orders").remove(x);
            return s(x, "order_type").equals("followers") ? credit(u, 0, rest) : credit(u, rest, 0);
        }
        long want = m.equals("orders.pause") ? 1 : 0;
        if (st != 0 && st != 1) throw new Web.Err(100, "this order is finished or blocked");
        x.addProperty("status", want);
        return credit(u, 0, 0);
    }

    private JsonObject promotion(Map<String, String> p, long creator) {
        long id = Web.num(p, "order_id", -1);
        for (JsonObject x : Data.items(Data.arr(app(), "promotions")))
            if (l(x, "order_id", 0) == id && (creator < 0 || l(x, "creator_id", 0) == creator)) return x;
        throw new Web.Err(15, "Access denied: no such promotion order");
    }

    /** The price calculator the app loads into a WebView: orderCalculator.curPrVerNum, .calcPrShowes(package), .geoLib. */
    private static final String CALCULATOR = """
            var orderCalculator = (function () {
              var geoLib = {
                countryByCountryId: {"1": {id: 1, name: "Россия"}, "3": {id: 3, name: "Беларусь"}, "4": {id: 4, name: "Казахстан"}},
                cityByCityId: {
                  "-1": {id: -1, countryId: 1, name: "Россия"}, "1": {id: 1, countryId: 1, name: "Москва"},
                  "2": {id: 2, countryId: 1, name: "Санкт-Петербург"}, "99": {id: 99, countryId: 1, name: "Новосибирск"},
                  "-3": {id: -3, countryId: 3, name: "Беларусь"}, "282": {id: 282, countryId: 3, name: "Минск"},
                  "-4": {id: -4, countryId: 4, name: "Казахстан"}, "1526384": {id: 1526384, countryId: 4, name: "Алматы"}
                }
              };
              var AUDIENCE = 1000000, SHOWES_PER_RUBLE = {1: 8, 2: 10, 3: 12};
              function calcPrShowes(p) {
                p = p || {};
                var perRuble = SHOWES_PER_RUBLE[p.prVerNum] || SHOWES_PER_RUBLE[3];
                var rubles = Math.max(0, Number(p.rubles) || 0), reach = AUDIENCE, targeted = false;
                if (p.genderScope === "M" || p.genderScope === "G" || p.genderScope === "male" || p.genderScope === "female") { reach *= 0.5; targeted = true; }
                var a0 = Number(p.age_start) || 0, a1 = Number(p.age_end) || 0;
                if (a0 > 0 || a1 > 0) { reach *= Math.min(1, Math.max(1, (a1 || 80) - (a0 || 14) + 1) / 67); targeted = true; }
                var geo = p.geoIds || [];
                if (geo.length) {
                  var share = 0;
                  for (var i = 0; i < geo.length; i++) share += geo[i] < 0 ? 0.5 : 0.05;
                  reach *= Math.min(1, share); targeted = true;
                }
                var usual = Math.round(rubles * perRuble * (targeted ? 0.8 : 1));
                var bonusPercent = rubles >= 1000 ? 30 : rubles >= 500 ? 20 : rubles >= 200 ? 10 : 0;
                var bonus = Math.round(usual * bonusPercent / 100), total = usual + bonus;
                return {showes_usual: usual, showes_bonus: bonus, showes_total: total, bonusPercent: bonusPercent,
                        covPercent: Math.min(100, total * 100 / Math.max(1, reach)),
                        apprShowesPerHour: Math.max(1, Math.round(reach / 2000)),
                        apprMinExpectedGuestCount: Math.floor(total * 0.02), apprMaxExpectedGuestCount: Math.ceil(total * 0.05)};
              }
              return {curPrVerNum: 3, geoLib: geoLib, calcPrShowes: calcPrShowes};
            })();
            """;
}
