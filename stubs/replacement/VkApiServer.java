// Replacement for the VK API server (api.vk.com "/method/<name>"), VK ID's token endpoint ("/oauth2/auth") and VK's
// photo upload host, for tests and the start command; not the real server. Answers {"response": ...} or
// {"error": {"error_code", "error_msg", "request_params"}} computed from Data and the request; every method needs an
// access_token this server issued (oauth2/auth or issueToken). oauth2/auth takes codes from "/authorize" (user_id,
// code_challenge, state, device_id -> {"code", ...}) and, once each, the VK ID stand-in's "code-<user>-<state>" codes.
// Also serves "/photo/<owner>_<id>.jpg" and "/avatar/<id>.jpg" images.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static replacement.Data.l;
import static replacement.Data.s;
import static replacement.Web.o;

public final class VkApiServer {
    private final Data d;
    private final HttpServer http;
    private final String base;

    VkApiServer(Data d) throws IOException {
        this.d = d;
        http = Web.server(this::handle);
        base = Web.base(http);
    }

    /** "http://127.0.0.1:<port>/": the base of "method/<name>", "oauth2/auth" and "authorize". */
    public String baseUrl() { return base; }

    public void stop() { http.stop(0); }

    /** Issues an authorization code for a user, as VK ID does once the user agrees. */
    public String issueCode(long userId, String codeChallenge, String deviceId, String state) {
        synchronized (d) {
            String code = "code." + Web.rnd();
            Data.obj(Data.obj(d.root, "oauth"), "codes").add(code, o("user_id", userId, "code_challenge", codeChallenge,
                    "device_id", deviceId, "state", state));
            return code;
        }
    }

    /** Issues an access token for a user (the oauth endpoint uses this too). */
    public String issueToken(long userId) {
        synchronized (d) {
            String token = "vk1.a." + Web.rnd();
            Data.obj(Data.obj(d.root, "oauth"), "tokens").addProperty(token, userId);
            return token;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = Web.body(ex);
        Map<String, String> p = Web.params(ex, body);
        synchronized (d) {
            if (path.startsWith("/method/")) Web.json(ex, call(path.substring(8), p));
            else if (path.equals("/oauth2/auth")) Web.json(ex, oauth(p));
            else if (path.equals("/authorize")) Web.json(ex, authorize(p));
            else if (path.startsWith("/upload/")) Web.json(ex, upload(ex.getRequestHeaders().getFirst("Content-Type"), body, p));
            else if (path.startsWith("/photo/") || path.startsWith("/avatar/")) image(ex, path);
            else Web.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject call(String method, Map<String, String> p) {
        try {
            Long me = d.userForToken(p.get("access_token"));
            if (me == null) throw new Web.Err(5, "User authorization failed: invalid access_token");
            return o("response", method(method, me, p));
        } catch (Web.Err e) {
            // request_params here lists only the method name, unlike VK, which echoes the
            // request's other parameters as well.
            JsonArray rp = new JsonArray();
            rp.add(o("key", "method", "value", method));
            JsonObject err = Web.error(e);
            err.getAsJsonObject("error").add("request_params", rp);
            return err;
        }
    }

    private JsonElement method(String m, long me, Map<String, String> p) {
        switch (m) {
            case "users.get": {
                List<Long> ids = ids(Web.first(p, "user_ids", "user_id"));
                return users(ids.isEmpty() ? List.of(me) : ids, fields(p), me);
            }
            case "friends.get": {
                long uid = Web.num(p, "user_id", me);
                access(uid, me);
                return page(d.friendsOf(uid), p, 5000, fields(p), me, false);
            }
            case "users.getFollowers": {
                long uid = Web.num(p, "user_id", Web.num(p, "user_ids", me));
                access(uid, me);
                return page(d.followersOf(uid), p, 100, fields(p), me, false);
            }
            case "friends.getRequests":
                return page(Web.truthy(p.get("out")) ? d.subscriptionsOf(me) : d.followersOf(me), p, 100, fields(p), me,
                        Web.truthy(p.get("extended")));
            case "friends.getSuggestions": {
                Set<Long> ids = new LinkedHashSet<>();
                for (long f : d.friendsOf(me)) for (long ff : d.friendsOf(f))
                    if (ff != me && d.friendStatus(me, ff) == 0 && d.user(ff) != null && !d.user(ff).has("deactivated")) ids.add(ff);
                Set<String> f = fields(p);
                f.add("id");
                return page(new ArrayList<>(ids), p, 500, f, me, false);
            }
            case "friends.areFriends": {
                JsonArray out = new JsonArray();
                for (long id : ids(p.get("user_ids"))) {
                    int st = d.friendStatus(me, id);
                    JsonObject x = o("user_id", id, "friend_status", st);
                    if (Web.truthy(p.get("need_sign"))) x.addProperty("sign", d.sign(me, st));
                    out.add(x);
                }
                return out;
            }
            case "friends.add": return friendsAdd(me, Web.num(p, "user_id", 0));
            case "friends.delete": return friendsDelete(me, Web.num(p, "user_id", 0));
            case "photos.getAlbums": {
                long owner = Web.num(p, "owner_id", me);
                access(owner, me);
                JsonArray items = new JsonArray();
                for (JsonObject a : d.each("albums")) {
                    if (l(a, "owner_id", 0) != owner) continue;
                    String privacy = s(a, "privacy_view").isEmpty() ? "all" : s(a, "privacy_view");
                    if (owner != me && (privacy.equals("only_me") || (privacy.equals("friends") && !d.areFriends(owner, me)))) continue;
                    long size = d.each("photos").stream().filter(x -> l(x, "owner_id", 0) == owner && l(x, "album_id", 0) == l(a, "id", 0)).count();
                    items.add(o("id", l(a, "id", 0), "owner_id", owner, "title", s(a, "title"), "size", size,
                            "privacy_view", o("category", privacy)));
                }
                return o("count", items.size(), "items", items);
            }
            case "photos.getAll": {
                long owner = Web.num(p, "owner_id", Web.num(p, "user_id", me));
                access(owner, me);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject x : d.each("photos")) if (l(x, "owner_id", 0) == owner && d.visible("photo", x, me)) list.add(x);
                return objects(list, p, 20, 200, x -> photo(x, me, Web.truthy(p.get("extended"))));
            }
            case "photos.getById": {
                JsonArray out = new JsonArray();
                for (long[] k : refs(p.get("photos"))) {
                    JsonObject x = d.object("photo", k[0], k[1]);
                    if (x != null && d.visible("photo", x, me)) out.add(photo(x, me, true));
                }
                return out;
            }
            case "photos.getWallUploadServer":
                return o("upload_url", base + "upload/wall?user_id=" + me, "album_id", -7, "user_id", me);
            case "photos.saveWallPhoto": return saveWallPhoto(me, p);
            case "likes.getList": {
                String type = p.getOrDefault("type", "");
                long owner = Web.num(p, "owner_id", me), item = Web.num(p, "item_id", 0);
                JsonObject x = d.object(type, owner, item);
                if (x == null || !d.visible(type, x, me)) throw new Web.Err(100, "One of the parameters specified was missing or invalid: object not found");
                List<Long> ids = new ArrayList<>();
                for (JsonObject like : d.likes(type, owner, item))
                    if (!(Web.truthy(p.get("skip_own")) && l(like, "user_id", 0) == me)) ids.add(l(like, "user_id", 0));
                Set<String> f = new LinkedHashSet<>(List.of("sex", "photo_max", "online", "last_seen", "bdate"));
                return page(ids, p, 100, Web.truthy(p.get("extended")) ? f : Set.of(), me, false);
            }
            case "likes.add":
            case "likes.delete": {
                String type = p.getOrDefault("type", "");
                long owner = Web.num(p, "owner_id", me), item = Web.num(p, "item_id", 0);
                JsonObject x = d.object(type, owner, item);
                if (x == null || !d.visible(type, x, me)) throw new Web.Err(100, "One of the parameters specified was missing or invalid: object not found");
                JsonArray all = Data.arr(d.root, "likes");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject like = all.get(i).getAsJsonObject();
                    if (s(like, "type").equals(type) && l(like, "owner_id", 0) == owner && l(like, "item_id", 0) == item && l(like, "user_id", 0) == me) all.remove(i);
                }
                if (m.equals("likes.add")) all.add(o("type", type, "owner_id", owner, "item_id", item, "user_id", me, "date", Data.now()));
                return o("likes", d.likes(type, owner, item).size());
            }
            case "wall.get": {
                long owner = Web.num(p, "owner_id", me);
                access(owner, me);
                String filter = p.getOrDefault("filter", "all");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject x : d.each("posts")) {
                    boolean own = l(x, "from_id", owner) == owner;
                    if (l(x, "owner_id", 0) == owner && d.visible("post", x, me) && (filter.equals("owner") ? own : !filter.equals("others") || !own)) list.add(x);
                }
                return objects(list, p, 20, 100, x -> post(x, me));
            }
            case "wall.getById": {
                JsonArray items = new JsonArray(), profiles = new JsonArray();
                Set<Long> owners = new LinkedHashSet<>();
                for (long[] k : refs(p.get("posts"))) {
                    JsonObject x = d.object("post", k[0], k[1]);
                    if (x != null && d.visible("post", x, me)) { items.add(post(x, me)); owners.add(k[0]); }
                }
                if (!Web.truthy(p.get("extended"))) return items;
                for (long id : owners) if (d.user(id) != null) profiles.add(user(d.user(id), Set.of("photo_max", "sex"), me));
                return o("items", items, "profiles", profiles, "groups", new JsonArray());
            }
            case "wall.post": return wallPost(me, p);
            case "messages.getConversations": return conversations(me, p);
            case "messages.getHistory": {
                long peer = Web.num(p, "peer_id", Web.num(p, "user_id", 0));
                List<JsonObject> list = new ArrayList<>();
                // Peers from 2000000000 up are chats, and this stub always gives them an empty
                // history, unlike VK, which returns the chat's messages.
                if (peer < 2000000000L) for (JsonObject x : d.each("messages")) if (other(x, me) == peer) list.add(x);
                JsonObject out = objects(list, p, 20, 200, x -> message(x, me));
                if (Web.truthy(p.get("extended"))) out.add("profiles", users(List.of(peer), fields(p), me));
                return out;
            }
            case "notifications.get": return notifications(me, p);
            default: throw new Web.Err(3, "Unknown method passed");
        }
    }

    // users

    private void access(long id, long me) {
        JsonObject u = d.user(id);
        if (u == null) throw new Web.Err(113, "Invalid user id");
        if (id != me && u.has("deactivated")) throw new Web.Err(18, "User was deleted or banned");
        if (!d.canSee(id, me)) throw new Web.Err(30, "This profile is private");
    }

    private JsonArray users(List<Long> ids, Set<String> fields, long me) {
        JsonArray out = new JsonArray();
        for (long id : ids) { JsonObject u = d.user(id); if (u != null) out.add(user(u, fields, me)); }
        return out;
    }

    private JsonObject user(JsonObject u, Set<String> fields, long me) {
        long id = l(u, "id", 0);
        JsonObject o = o("id", id, "first_name", s(u, "first_name"), "last_name", s(u, "last_name"));
        if (u.has("deactivated")) { o.add("deactivated", u.get("deactivated")); return o; }
        boolean closed = d.closed(id);
        o.addProperty("can_access_closed", d.canSee(id, me));
        o.addProperty("is_closed", closed);
        for (String f : fields) {
            switch (f) {
                case "sex": o.addProperty("sex", l(u, "sex", 0)); break;
                case "online": o.addProperty("online", l(u, "online", 0)); break;
                case "photo_max": o.addProperty("photo_max", u.has("photo_max") ? s(u, "photo_max") : base + "avatar/" + id + ".jpg"); break;
                // The platform is always 4 in this stub, unlike VK, which reports the platform the
                // user was last seen on.
                case "last_seen": if (u.has("last_seen")) o.add("last_seen", o("time", l(u, "last_seen", 0), "platform", 4)); break;
                case "friend_status": o.addProperty("friend_status", d.friendStatus(me, id)); break;
                // blacklisted_by_me is always 0 in this stub, unlike VK, which reports whether the
                // caller has blocked the user.
                case "blacklisted_by_me": o.addProperty("blacklisted_by_me", 0); break;
                case "can_write_private_message": o.addProperty("can_write_private_message", closed && !d.areFriends(id, me) ? 0 : 1); break;
                default: if (u.has(f) && !f.equals("reg_time")) o.add(f, u.get(f).deepCopy());
            }
        }
        return o;
    }

    private JsonObject page(List<Long> ids, Map<String, String> p, int max, Set<String> fields, long me, boolean userIdItems) {
        int offset = (int) Web.num(p, "offset", 0), count = (int) Math.min(Web.num(p, "count", max), max);
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, offset); i < ids.size() && items.size() < count; i++) {
            JsonObject u = d.user(ids.get(i));
            if (userIdItems) {
                JsonObject x = u == null || fields.isEmpty() ? new JsonObject() : user(u, fields, me);
                x.addProperty("user_id", ids.get(i));
                items.add(x);
            } else if (fields.isEmpty()) items.add(ids.get(i));
            else if (u != null) items.add(user(u, fields, me));
        }
        return o("count", ids.size(), "items", items);
    }

    private JsonElement friendsAdd(long me, long id) {
        JsonObject u = d.user(id);
        if (id == me) throw new Web.Err(174, "Cannot add user himself as friend");
        if (u == null || u.has("deactivated")) throw new Web.Err(177, "Cannot add this user to friends as user not found");
        int st = d.friendStatus(me, id);
        if (st == 2) {
            d.removePair("requests", id, me);
            d.addPair("friends", me, id);
        } else if (st == 0) d.addPair("requests", me, id);
        return new JsonPrimitive(st == 2 || st == 3 ? 2 : st == 1 ? 4 : 1);
    }

    private JsonObject friendsDelete(long me, long id) {
        int st = d.friendStatus(me, id);
        if (st == 3) {
            d.removePair("friends", me, id);
            d.addPair("requests", id, me);
            Data.arr(d.root, "friend_events").add(o("user_id", me, "other_id", id, "act", 1, "time", Data.now()));
            Data.arr(d.root, "friend_events").add(o("user_id", id, "other_id", me, "act", 2, "time", Data.now()));
            return o("success", 1, "friend_deleted", 1);
        }
        if (st == 1) { d.removePair("requests", me, id); return o("success", 1, "out_request_deleted", 1); }
        if (st == 2) { d.removePair("requests", id, me); return o("success", 1, "in_request_deleted", 1); }
        return o("success", 0);
    }

    // photos, posts, messages

    private interface Render { JsonObject render(JsonObject x); }

    private JsonObject objects(List<JsonObject> list, Map<String, String> p, int def, int max, Render r) {
        list.sort(Comparator.comparingLong((JsonObject x) -> l(x, "date", 0)).reversed().thenComparing(x -> -l(x, "id", 0)));
        if (Web.truthy(p.get("rev"))) java.util.Collections.reverse(list);
        int offset = (int) Web.num(p, "offset", 0), count = (int) Math.min(Web.num(p, "count", def), max);
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && items.size() < count; i++) items.add(r.render(list.get(i)));
        return o("count", list.size(), "items", items);
    }

    private JsonObject photo(JsonObject x, long me, boolean extended) {
        long owner = l(x, "owner_id", 0), id = l(x, "id", 0);
        String url = x.has("url") ? s(x, "url") : base + "photo/" + owner + "_" + id + ".jpg";
        JsonArray sizes = new JsonArray();
        // Only two sizes ("m" and "x") with fixed dimensions are given, unlike VK, which lists
        // more sizes with the image's real width and height.
        sizes.add(o("type", "m", "url", url + "?w=130", "width", 130, "height", 98));
        sizes.add(o("type", "x", "url", url, "width", 604, "height", 453));
        JsonObject o = o("id", id, "owner_id", owner, "album_id", l(x, "album_id", 0), "date", l(x, "date", 0),
                "text", s(x, "text"), "sizes", sizes);
        if (extended) o.add("likes", o("count", d.likes("photo", owner, id).size(), "user_likes", d.liked("photo", owner, id, me) ? 1 : 0));
        return o;
    }

    private JsonObject post(JsonObject x, long me) {
        long owner = l(x, "owner_id", 0), id = l(x, "id", 0);
        JsonArray att = new JsonArray();
        for (JsonElement a : Data.arr(x, "attachments")) {
            long[] k = ref(a.getAsString().replaceFirst("^photo", ""));
            JsonObject ph = k == null ? null : d.object("photo", k[0], k[1]);
            if (ph != null) att.add(o("type", "photo", "photo", photo(ph, me, false)));
        }
        // comments and reposts always count 0 in this stub, unlike VK, which reports the real
        // counts.
        JsonObject o = o("id", id, "owner_id", owner, "from_id", l(x, "from_id", owner), "date", l(x, "date", 0),
                "post_type", "post", "text", s(x, "text"), "attachments", att,
                "likes", o("count", d.likes("post", owner, id).size(), "user_likes", d.liked("post", owner, id, me) ? 1 : 0, "can_like", 1),
                "comments", o("count", 0), "reposts", o("count", 0));
        if (l(x, "friends_only", 0) == 1) o.addProperty("friends_only", 1);
        return o;
    }

    private JsonObject wallPost(long me, Map<String, String> p) {
        long owner = Web.num(p, "owner_id", me);
        if (owner != me) throw new Web.Err(214, "Access to adding post denied");
        JsonArray att = new JsonArray();
        for (String a : p.getOrDefault("attachments", "").split(",")) {
            if (a.isBlank()) continue;
            long[] k = ref(a.trim().replaceFirst("^photo", ""));
            if (k == null || d.object("photo", k[0], k[1]) == null) throw new Web.Err(100, "One of the parameters specified was missing or invalid: attachments");
            att.add(a.trim());
        }
        String text = p.getOrDefault("message", "");
        if (text.isEmpty() && att.size() == 0) throw new Web.Err(100, "One of the parameters specified was missing or invalid: message is empty");
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject x : d.each("posts")) if (l(x, "owner_id", 0) == me) own.add(x);
        long id = Data.nextId(own, "id", 0);
        Data.arr(d.root, "posts").add(o("id", id, "owner_id", me, "from_id", me, "date", Data.now(), "text", text,
                "attachments", att, "friends_only", Web.truthy(p.get("friends_only")) ? 1 : 0));
        return o("post_id", id);
    }

    private JsonObject upload(String contentType, byte[] body, Map<String, String> p) {
        Map<String, byte[]> parts = Web.multipart(contentType, body);
        byte[] file = parts.getOrDefault("photo", parts.getOrDefault("file", parts.get("file1")));
        long user = Web.num(p, "user_id", 0);
        if (file == null || file.length == 0) return o("error", "ERR_UPLOAD_FILE_NOT_UPLOADED: no file in field \"photo\"");
        String key = Web.rnd();
        d.files.put("up:" + key, file);
        JsonArray photo = new JsonArray();
        photo.add(o("photo", key, "sizes", new JsonArray()));
        return o("server", 1, "photo", photo.toString(), "hash", Web.md5(key + "_" + user + "_" + d.secret()));
    }

    private JsonArray saveWallPhoto(long me, Map<String, String> p) {
        String key;
        try { key = JsonParser.parseString(p.getOrDefault("photo", "")).getAsJsonArray().get(0).getAsJsonObject().get("photo").getAsString(); }
        catch (Exception e) { throw new Web.Err(100, "One of the parameters specified was missing or invalid: photo"); }
        if (!Web.md5(key + "_" + me + "_" + d.secret()).equals(p.get("hash"))) throw new Web.Err(121, "Invalid hash");
        byte[] bytes = d.files.remove("up:" + key);
        if (bytes == null) throw new Web.Err(100, "One of the parameters specified was missing or invalid: photo is already saved");
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject x : d.each("photos")) if (l(x, "owner_id", 0) == me) own.add(x);
        long id = Data.nextId(own, "id", 0);
        JsonObject x = o("id", id, "owner_id", me, "album_id", -7, "date", Data.now(), "text", "");
        Data.arr(d.root, "photos").add(x);
        d.files.put(me + "_" + id, bytes);
        JsonArray out = new JsonArray();
        out.add(photo(x, me, false));
        return out;
    }

    private long other(JsonObject msg, long me) {
        long from = l(msg, "from_id", 0), to = l(msg, "to_id", 0);
        return from == me ? to : to == me ? from : -1;
    }

    private JsonObject message(JsonObject x, long me) {
        long from = l(x, "from_id", 0);
        // attachments and fwd_messages are always empty here, unlike VK, which returns a message's
        // attachments and forwarded messages.
        return o("id", l(x, "id", 0), "date", l(x, "date", 0), "from_id", from, "peer_id", other(x, me), "out", from == me ? 1 : 0,
                "text", s(x, "text"), "attachments", new JsonArray(), "fwd_messages", new JsonArray());
    }

    private JsonObject conversations(long me, Map<String, String> p) {
        Map<Long, JsonObject> last = new LinkedHashMap<>();
        Map<Long, Integer> unread = new LinkedHashMap<>();
        for (JsonObject x : d.each("messages")) {
            long peer = other(x, me);
            if (peer < 0) continue;
            JsonObject cur = last.get(peer);
            if (cur == null || l(x, "date", 0) > l(cur, "date", 0) || (l(x, "date", 0) == l(cur, "date", 0) && l(x, "id", 0) > l(cur, "id", 0))) last.put(peer, x);
            if (l(x, "from_id", 0) == peer && l(x, "read", 0) == 0) unread.merge(peer, 1, Integer::sum);
        }
        List<JsonObject> list = new ArrayList<>(last.values());
        JsonObject out = objects(list, p, 20, 200, x -> {
            long peer = other(x, me);
            // can_write is always allowed in this stub, unlike VK, which refuses it, for example,
            // to users who cannot be messaged.
            JsonObject conv = o("peer", o("id", peer, "type", "user", "local_id", peer), "can_write", o("allowed", true));
            if (unread.containsKey(peer)) conv.addProperty("unread_count", unread.get(peer));
            return o("conversation", conv, "last_message", message(x, me));
        });
        if (Web.truthy(p.get("extended"))) out.add("profiles", users(new ArrayList<>(last.keySet()), fields(p), me));
        return out;
    }

    private JsonObject notifications(long me, Map<String, String> p) {
        long from = Web.num(p, "start_time", 0), to = Web.num(p, "end_time", Long.MAX_VALUE);
        List<JsonObject> list = new ArrayList<>();
        Set<Long> who = new LinkedHashSet<>();
        // Only likes become notifications in this stub, unlike VK, which also reports comments,
        // replies and other kinds of feedback.
        for (JsonObject like : d.each("likes")) {
            long user = l(like, "user_id", 0), date = l(like, "date", 0);
            if (l(like, "owner_id", 0) != me || user == me || date < from || date > to) continue;
            String type = s(like, "type");
            JsonObject x = d.object(type, me, l(like, "item_id", 0));
            if (x == null) continue;
            JsonArray fb = new JsonArray();
            fb.add(o("from_id", user));
            list.add(o("type", "like_" + type, "date", date, "parent", type.equals("photo") ? photo(x, me, false) : post(x, me),
                    "feedback", o("count", 1, "items", fb)));
            who.add(user);
        }
        JsonObject out = objects(list, Map.of("count", p.getOrDefault("count", "30")), 30, 100, x -> x);
        out.add("profiles", users(new ArrayList<>(who), fields(p), me));
        out.add("groups", new JsonArray());
        out.addProperty("last_viewed", Data.now());
        return out;
    }

    // oauth

    private JsonObject oauth(Map<String, String> p) {
        String grant = p.getOrDefault("grant_type", ""), state = p.getOrDefault("state", "");
        JsonObject oa = Data.obj(d.root, "oauth");
        long uid;
        if (grant.equals("authorization_code")) {
            JsonObject codes = Data.obj(oa, "codes");
            String code = p.getOrDefault("code", "");
            java.util.regex.Matcher sc = java.util.regex.Pattern.compile("code-(\\d+)-(.*)").matcher(code);
            JsonObject used = Data.obj(oa, "used_codes");
            if (!codes.has(code) && sc.matches() && !used.has(code) && d.user(Long.parseLong(sc.group(1))) != null
                    && !d.user(Long.parseLong(sc.group(1))).has("deactivated")) { // the VK ID stand-in's codes ("code-<user>-<state>")
                used.addProperty(code, true);
                codes.add(code, o("user_id", Long.parseLong(sc.group(1)), "state", sc.group(2)));
            }
            if (!codes.has(code)) return oauthError("invalid_grant", "code is unknown or already used");
            JsonObject c = codes.remove(code).getAsJsonObject();
            String challenge = s(c, "code_challenge"), device = s(c, "device_id");
            if (!challenge.isEmpty() && !challenge.equals(s256(p.getOrDefault("code_verifier", ""))))
                return oauthError("invalid_grant", "code_verifier does not match code_challenge");
            if (!device.isEmpty() && !device.equals(p.get("device_id"))) return oauthError("invalid_request", "device_id does not match");
            uid = l(c, "user_id", 0);
            if (state.isEmpty()) state = s(c, "state");
        } else if (grant.equals("refresh_token")) {
            JsonObject refresh = Data.obj(oa, "refresh");
            String rt = p.getOrDefault("refresh_token", "");
            if (!refresh.has(rt)) return oauthError("invalid_grant", "refresh_token is unknown or revoked");
            uid = refresh.remove(rt).getAsLong();
        } else return oauthError("unsupported_grant_type", "grant_type must be authorization_code or refresh_token");
        String rt = "vk1.r." + Web.rnd();
        Data.obj(oa, "refresh").addProperty(rt, uid);
        return o("access_token", issueToken(uid), "refresh_token", rt, "id_token", "", "token_type", "Bearer",
                "expires_in", 3600, "user_id", uid, "state", state, "scope", "vkid.personal_info friends photos wall messages notifications");
    }

    private static JsonObject oauthError(String error, String description) { return o("error", error, "error_description", description); }

    private static String s256(String verifier) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(Web.digest("SHA-256", verifier.getBytes(StandardCharsets.US_ASCII)));
    }

    private JsonObject authorize(Map<String, String> p) {
        long uid = Web.num(p, "user_id", d.me());
        JsonObject u = d.user(uid);
        if (u == null || u.has("deactivated")) return oauthError("invalid_request", "no such user");
        String state = p.getOrDefault("state", ""), device = p.getOrDefault("device_id", "");
        return o("code", issueCode(uid, p.getOrDefault("code_challenge", ""), device, state), "state", state,
                "device_id", device, "user_id", uid, "type", "code_v2");
    }

    private void image(HttpExchange ex, String path) throws IOException {
        String key = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.jpg$", "");
        byte[] b = d.files.get(key);
        if (b == null) {
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 200, 200);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            b = out.toByteArray();
        }
        Web.send(ex, 200, "image/jpeg", b);
    }

    // parameters

    static List<Long> ids(String s) {
        List<Long> out = new ArrayList<>();
        if (s == null) return out;
        for (String x : s.split("[,\\s]+")) try { out.add(Long.parseLong(x)); } catch (NumberFormatException ignored) { }
        return out;
    }

    private static Set<String> fields(Map<String, String> p) {
        Set<String> out = new LinkedHashSet<>();
        for (String f : p.getOrDefault("fields", "").split(",")) if (!f.isBlank()) out.add(f.trim());
        return out;
    }

    private static long[] ref(String s) {
        String[] a = s.trim().split("_");
        try { return a.length == 2 ? new long[]{Long.parseLong(a[0]), Long.parseLong(a[1])} : null; } catch (NumberFormatException e) { return null; }
    }

    private static List<long[]> refs(String s) {
        List<long[]> out = new ArrayList<>();
        for (String x : (s == null ? "" : s).split(",")) { long[] k = ref(x); if (k != null) out.add(k); }
        return out;
    }
}
