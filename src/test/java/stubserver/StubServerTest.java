package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** The server stand-in's own rule that the app's tests don't reach: calls need a live token. */
public class StubServerTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String name, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void callsWithoutALiveTokenAreRefused() throws Exception {
        assertEquals("401", post("getCourseList", "pageIndex=0&pageSize=5").get("code").getAsString());
        assertEquals("401", post("getCourseList", "pageIndex=0&pageSize=5&token=made-up").get("code").getAsString());
        assertEquals("1", post("login", "user=stu1&pwd=wrong").get("code").getAsString());
        String token = post("login", "user=stu1&pwd=123456").getAsJsonObject("data").get("token").getAsString();
        assertEquals("0", post("getCourseList", "pageIndex=0&pageSize=5&token=" + token).get("code").getAsString());
    }
}
