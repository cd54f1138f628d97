package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The replacement backend's own rules, over plain HTTP. */
public class BackendTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private JSONObject call(String name, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.apiBaseUrl() + name).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void signInChecksThePhoneThePasswordAndTheBusiness() throws Exception {
        assertEquals("001", call("login", "phone", "13900000000", "password", "123456").getString("code"));
        assertEquals("005", call("login", "phone", "13800000002", "password", "123457").getString("code"));
        assertEquals("003", call("login", "phone", "13800000002", "password", "654321", "businessId", "1002").getString("code"));
        assertEquals("005", call("login", "phone", "13800000001", "password", "x", "businessId", "1002").getString("code"));
        JSONObject data = call("login", "phone", "13800000001", "password", "123456", "businessId", "1003").getJSONObject("data");
        assertEquals(701, data.getIntValue("guiderId"));
        assertEquals(3, data.getIntValue("businessCount"));
        assertFalse(data.containsKey("password"));
        assertFalse(call("getGuiderInfo", "guiderId", "701").getJSONObject("data").containsKey("password"));
    }

    @Test
    public void businessListPagesByIndexAndSize() throws Exception {
        JSONObject first = call("getBusinessList", "guiderId", "601", "phone", "", "pageIndex", "1", "pageSize", "2").getJSONObject("data");
        assertEquals(3, first.getIntValue("total"));
        assertEquals("1001", first.getJSONArray("businessList").getJSONObject(0).getString("tmallShopId"));
        assertEquals(2, first.getJSONArray("businessList").size());
        JSONObject second = call("getBusinessList", "phone", "13800000001", "pageIndex", "2", "pageSize", "2").getJSONObject("data");
        assertEquals("1003", second.getJSONArray("businessList").getJSONObject(0).getString("tmallShopId"));
        assertEquals(1, second.getJSONArray("businessList").size());
        assertEquals("002", call("getBusinessList", "phone", "13800000001", "pageIndex", "0", "pageSize", "2").getString("code"));
    }
}
