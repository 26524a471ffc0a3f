// Starts the replacement VK API server and the replacement app server on free localhost ports (for tests and the start
// command; not the real servers) and points the app at them through system properties.
package replacement;

import com.google.gson.JsonObject;

import java.io.IOException;

public final class Replacements {
    /** The shared data; lock it while reading or changing root: synchronized (r.data) { ... }. */
    public final Data data;
    public final VkApiServer vk;
    public final AppServer app;

    private Replacements(Data data) throws IOException {
        this.data = data;
        this.vk = new VkApiServer(data);
        this.app = new AppServer(data);
    }

    public static Replacements start(String dataJsonPath) throws IOException { return new Replacements(Data.load(dataJsonPath)); }

    /** Base of "method/<name>" (VK API) and "oauth2/auth" (VK ID token exchange), e.g. "http://127.0.0.1:40001/". */
    public String vkApiUrl() { return vk.baseUrl(); }

    /** Base of the app server's Retrofit services (GSM, GSW, ServerApiGoogle), e.g. "http://127.0.0.1:40002/api/". */
    public String appServerUrl() { return app.baseUrl(); }

    public String adConfigUrl() { return app.adConfigUrl(); }

    public JsonObject data() { return data.root; }

    /** The signed-in user of the data file ("me"). */
    public long me() { return data.me(); }

    /** Sets the properties the app reads beside its given addresses. */
    public Replacements useInApp() {
        System.setProperty("vk.api.url", vkApiUrl());
        System.setProperty("vkauth.url", vkApiUrl());
        System.setProperty("gsm.url", appServerUrl());
        System.setProperty("gsw.url", appServerUrl());
        System.setProperty("adconfig.url", adConfigUrl());
        return this;
    }

    public void stop() {
        vk.stop();
        app.stop();
    }

    public static void main(String[] args) throws Exception {
        Replacements r = start(args.length > 0 ? args[0] : "stubs/replacement/sample-data.json").useInApp();
        System.out.println("vk.api.url=" + r.vkApiUrl() + "\ngsm.url=" + r.appServerUrl() + "\nadconfig.url=" + r.adConfigUrl());
        Thread.currentThread().join();
    }
}
