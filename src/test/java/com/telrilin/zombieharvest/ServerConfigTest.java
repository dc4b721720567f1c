/*
 * Runs the app's start-up config fetch against an HttpServer on loopback, at the port and path
 * taken from the manifest's domain, and then reads what landed in ServerData. serve records each
 * query string it receives and answers every request with one fixed body. restartApp calls
 * onCreate on the same Application again and settles before it reads the config. The tests cover a
 * good JSON body, no server at all, a body that is not JSON, numbers sent as strings, and a null
 * application. The server is stopped after each test so that the next test can bind the same port.
 */
package com.telrilin.zombieharvest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evrimex.base.util.common.ManifestUtil;
import com.evrimex.core.sdk.model.ServerData;
import com.evrimex.dev.Dayz;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad config from the server at the app's start, with a server on this machine at the
 * port the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Queries in the order they arrived; a request with no query string adds null here.
     */
    private final List<String> queries = new ArrayList<>();
    private HttpServer server;

    // Up once the app's own request from its start has ended.
    private void serve(String body) throws Exception {
        Game.settle();
        URI domain = URI.create(ManifestUtil.getDomain(app));
        // Binds loopback only, at the domain's port. A backlog of 0 leaves the queue length to the
        // system default. If the port is still held, create throws.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), domain.getPort()), 0);
        // The context is the domain's path plus the script name, so a domain path of /api/ gives
        // /api/patch_apk_new.php/ as the route.
        server.createContext(domain.getPath() + "patch_apk_new.php/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, so non-ASCII
            // bodies are still framed correctly.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) closes at once, without waiting for open exchanges. server is null when a test
        // never called serve.
        if (server != null) server.stop(0);
    }

    // The app starts again, now that the test's server is up or down.
    private ServerData restartApp() throws Exception {
        // onCreate runs again on the existing Application object. The config is read only after
        // the settle.
        app.onCreate();
        Game.settle();
        return ServerData.getConfig();
    }

    private static void assertDefaults(ServerData config) {
        assertFalse(config.isServerDataOk());
        assertEquals(30, config.getV_time());
        assertEquals(0, config.getAd_switch());
        assertEquals(-1, config.getV_force_first());
    }

    @Test
    public void theServersConfigLandsInServerData() throws Exception {
        serve("{\"V_time\":45,\"ad_switch\":1,\"V_force_first\":25,\"reserve\":\"r1\"}");
        ServerData config = restartApp();
        // Exactly one request is expected, carrying the package name as p; a second fetch would
        // add a second entry.
        assertEquals(asList("p=com.telrilin.zombieharvest"), queries);
        assertTrue(config.isServerDataOk());
        assertEquals(45, config.getV_time());
        assertEquals(1, config.getAd_switch());
        assertEquals(25, config.getV_force_first());
        assertEquals("r1", config.getReserve());
    }

    @Test
    public void noServerOrABodyThatIsNotJsonGivesTheDefaults() throws Exception {
        Game.settle();
        // Non-default values are applied before each restart. Getting 30, 0 and -1 back afterwards
        // proves that a failed fetch replaced them and did not keep them.
        Game.config("{\"V_time\":45,\"ad_switch\":1,\"V_force_first\":25}");
        assertDefaults(restartApp());
        Game.config("{\"V_time\":45,\"ad_switch\":1,\"V_force_first\":25}");
        // A 200 response whose body is HTML must still give the defaults, the same as no server at
        // all.
        serve("<html>busy</html>");
        assertDefaults(restartApp());
    }

    @Test
    public void numbersSentAsStringsAreReadAsInts() throws Exception {
        // V_time and ad_switch arrive as quoted strings, while B_force_first arrives as a number.
        // The text "60" must read as the int 60.
        serve("{\"V_time\":\"60\",\"ad_switch\":\"1\",\"B_force_first\":45}");
        ServerData config = restartApp();
        assertTrue(config.isServerDataOk());
        assertEquals(60, config.getV_time());
        assertEquals(1, config.getAd_switch());
        assertEquals(45, config.getB_force_first());
    }

    @Test
    public void aNullApplicationIsLoggedAndGoesNoFurther() {
        // Only the log line is checked; the call is expected to return without throwing.
        Dayz.getInstance().appInit(null);
        assertTrue(Game.logged("Dayz#appInit application is null."));
    }
}
