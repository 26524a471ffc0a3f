// Data of the replacement servers (VK users, friends, requests, albums, photos, posts, likes, messages, issued tokens,
// and the app server's part under "app"), loaded from a JSON file and held in memory; for tests and the start command,
// not a real server's store. Keys ending in "_ago" hold seconds before loading and become absolute times without it
// ("last_seen_ago": 600 -> "last_seen": now - 600). Both servers lock this object while they answer; tests that read
// or change root do the same: synchronized (replacements.data) { ... }.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Data {
    public final JsonObject root;
    /** Uploaded photo bytes: "up:<key>" until saved, then "<owner>_<id>". */
    final Map<String, byte[]> files = new HashMap<>();

    Data(JsonObject root) {
        this.root = root;
        absolutize(root, now());
    }

    static Data load(String path) throws IOException {
        return new Data(JsonParser.parseString(Files.readString(Path.of(path))).getAsJsonObject());
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    private static void absolutize(JsonElement e, long t) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) absolutize(x, t);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (String k : new ArrayList<>(o.keySet())) {
            JsonElement v = o.get(k);
            if (k.endsWith("_ago") && v.isJsonPrimitive()) {
                o.remove(k);
                o.addProperty(k.substring(0, k.length() - 4), t - v.getAsLong());
            } else absolutize(v, t);
        }
    }

    // JSON access

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonObject obj(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    static long l(JsonObject o, String k, long def) {
        JsonElement e = o == null ? null : o.get(k);
        try { return e == null || e.isJsonNull() ? def : e.getAsLong(); } catch (Exception ex) { return def; }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<JsonObject> items(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    List<JsonObject> each(String k) { return items(arr(root, k)); }

    JsonObject app() { return obj(root, "app"); }

    long me() { return l(root, "me", 1); }

    /**
     * Without a "secret" key in the data, signatures use this fixed string, where VK uses the
     * app's own secret key.
     */
    String secret() { return root.has("secret") ? s(root, "secret") : "replacement-secret"; }

    // VK side

    JsonObject user(long id) {
        for (JsonObject u : each("users")) if (l(u, "id", -1) == id) return u;
        return null;
    }

    boolean closed(long id) { JsonObject u = user(id); return u != null && u.has("is_closed") && u.get("is_closed").getAsBoolean(); }

    /** Friendships are pairs [a, b] in "friends"; friend requests are pairs [from, to] in "requests". */
    private List<Long> pairs(String k, long id, int side) {
        List<Long> out = new ArrayList<>();
        for (JsonElement e : arr(root, k)) {
            JsonArray p = e.getAsJsonArray();
            long a = p.get(0).getAsLong(), b = p.get(1).getAsLong();
            if (side != 1 && a == id) out.add(b);
            else if (side != 0 && b == id) out.add(a);
        }
        return out;
    }

    List<Long> friendsOf(long id) { return pairs("friends", id, 2); }
    List<Long> followersOf(long id) { return pairs("requests", id, 1); }
    List<Long> subscriptionsOf(long id) { return pairs("requests", id, 0); }

    boolean areFriends(long a, long b) { return friendsOf(a).contains(b); }

    /** VK's friend_status of b for a: 0 none, 1 request a -> b sent, 2 request b -> a received, 3 friends. */
    int friendStatus(long a, long b) {
        if (areFriends(a, b)) return 3;
        if (subscriptionsOf(a).contains(b)) return 1;
        return followersOf(a).contains(b) ? 2 : 0;
    }

    void removePair(String k, long a, long b) {
        JsonArray list = arr(root, k);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonArray p = list.get(i).getAsJsonArray();
            long x = p.get(0).getAsLong(), y = p.get(1).getAsLong();
            if ((x == a && y == b) || (k.equals("friends") && x == b && y == a)) list.remove(i);
        }
    }

    void addPair(String k, long a, long b) { JsonArray p = new JsonArray(); p.add(a); p.add(b); arr(root, k).add(p); }

    /** The signature friends.areFriends gives (need_sign=1) and the app server checks as auth_key. */
    String sign(long viewer, int friendStatus) { return Web.md5(viewer + "_" + friendStatus + "_" + secret()); }

    Long userForToken(String token) {
        JsonObject tokens = obj(obj(root, "oauth"), "tokens");
        return token == null || !tokens.has(token) ? null : tokens.get(token).getAsLong();
    }

    JsonObject find(String k, long owner, long id) {
        for (JsonObject o : each(k)) if (l(o, "owner_id", 0) == owner && l(o, "id", 0) == id) return o;
        return null;
    }

    /** A photo ("photo") or post ("post") by owner and id. */
    JsonObject object(String type, long owner, long id) {
        return find(type.equals("photo") ? "photos" : type.equals("post") ? "posts" : "", owner, id);
    }

    boolean canSee(long owner, long me) { return owner == me || !closed(owner) || areFriends(owner, me); }

    boolean visible(String type, JsonObject o, long me) {
        long owner = l(o, "owner_id", 0);
        if (owner == me) return true;
        if (!canSee(owner, me)) return false;
        if (type.equals("post")) return l(o, "friends_only", 0) != 1 || areFriends(owner, me);
        String privacy = s(find("albums", owner, l(o, "album_id", 0)), "privacy_view");
        // Only "only_me" and "friends" restrict a photo here. Any other privacy_view, such as
        // "friends_of_friends", lets everyone who can see the owner see the photo, unlike VK,
        // which limits that value to friends of friends.
        return !privacy.equals("only_me") && (!privacy.equals("friends") || areFriends(owner, me));
    }

    List<JsonObject> likes(String type, long owner, long id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : each("likes"))
            if (s(x, "type").equals(type) && l(x, "owner_id", 0) == owner && l(x, "item_id", 0) == id) out.add(x);
        out.sort(Comparator.comparingLong((JsonObject x) -> l(x, "date", 0)).reversed());
        return out;
    }

    boolean liked(String type, long owner, long id, long user) {
        for (JsonObject x : likes(type, owner, id)) if (l(x, "user_id", 0) == user) return true;
        return false;
    }

    static long nextId(List<JsonObject> list, String k, long start) {
        long max = start;
        for (JsonObject o : list) max = Math.max(max, l(o, k, 0));
        return max + 1;
    }
}
