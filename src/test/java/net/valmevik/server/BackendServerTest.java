package net.valmevik.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The backend replacement's rules, checked over HTTP the way the app's OkHttp layer calls it. */
public class BackendServerTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void loginNeedsTheSentCodeAndSetsASessionCookie() throws IOException {
        assertEquals(400, call(null, "GET", "Login/sendSms/12912345678", null).status);
        assertEquals("true", call(null, "GET", "Login/sendSms/13900000001", null).body);
        assertEquals("false", call(null, "GET", "Login/existPhone?sessionId=null&userId=null&phone=13900000001", null).body);
        String code = server.smsCode("13900000001");
        Response wrong = call(null, "POST", "Login/loginByPhone.js", "phone=13900000001&register=true&code=" + (code.equals("0000") ? "1111" : "0000"));
        assertEquals(400, wrong.status);

        Response ok = call(null, "POST", "Login/loginByPhone.js", "sessionId=null&userId=null&phone=13900000001&register=true&code=" + code);
        assertEquals(200, ok.status);
        assertTrue(ok.cookie.startsWith("sid="));
        JsonObject user = ok.json().getAsJsonObject();
        assertFalse(user.get("sid").getAsString().isEmpty());
        assertFalse(user.get("clientPw").getAsString().isEmpty());
        assertEquals(0, user.get("groupList").getAsJsonArray().size());
        assertEquals("true", call(null, "GET", "Login/existPhone?phone=13900000001", null).body);
        assertEquals(400, call(null, "POST", "Login/loginByPhone.js", "phone=13900000001&register=true&code=" + code).status);

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0};
        String name = upload(ok.cookie, "Images/putUserImage", png);
        String imageUrl = call(null, "GET", "Users/" + user.get("sid").getAsString() + ".js", null).json().getAsJsonObject().get("imageUrl").getAsString();
        assertEquals(server.baseUrl() + "Images/getPostImage/" + name, imageUrl);
        assertArrayEquals(png, call(null, "GET", "Images/getPostImage/" + name, null).bytes);
    }

    @Test
    public void votesCountOncePerUserAndOnlyTheAuthorDeletes() throws IOException {
        String author = login("13900000002"), reader = login("13900000003");
        assertEquals(400, call(author, "POST", "Posts/add.js", "content=hi&imageName=&groupId=1&type=0&privilege=0&mood=").status);
        call(author, "POST", "Groups/addMember", "groupId=1");
        String sid = call(author, "POST", "Posts/add.js", "content=hi&imageName=&groupId=1&type=0&privilege=0&mood=")
                .json().getAsJsonObject().get("sid").getAsString();

        call(reader, "POST", "Posts/addThumb", "postId=" + sid + "&voteType=0");
        call(reader, "POST", "Posts/addThumb", "postId=" + sid + "&voteType=0");
        JsonObject seen = call(reader, "GET", "Posts/" + sid + ".js", null).json().getAsJsonObject();
        assertEquals("1", seen.get("love").getAsString());
        assertEquals(1, seen.get("voteLove").getAsInt());
        assertEquals(0, call(author, "GET", "Posts/" + sid + ".js", null).json().getAsJsonObject().get("voteLove").getAsInt());
        call(reader, "POST", "Posts/cancelThumb", "postId=" + sid + "&voteType=0");
        assertEquals("0", call(reader, "GET", "Posts/" + sid + ".js", null).json().getAsJsonObject().get("love").getAsString());

        assertEquals(403, call(reader, "POST", "Posts/delete/" + sid, "sessionId=null&userId=null").status);
        assertEquals(200, call(author, "POST", "Posts/delete/" + sid, "sessionId=null&userId=null").status);
        assertEquals(404, call(author, "GET", "Posts/" + sid + ".js", null).status);
    }

    @Test
    public void onlyMePostsStayWithTheirAuthorAndPagingEndsWithAnEmptyArray() throws IOException {
        String author = login("13900000004"), other = login("13900000005");
        call(author, "POST", "Groups/addMember", "groupId=2");
        String sid = call(author, "POST", "Posts/add.js", "content=secret&imageName=&groupId=2&type=1&privilege=1&mood=")
                .json().getAsJsonObject().get("sid").getAsString();

        assertEquals(200, call(author, "GET", "Posts/" + sid + ".js", null).status);
        assertTrue(call(author, "GET", "Posts/listByPoints.js?page=0", null).body.contains("\"sid\":\"" + sid + "\""));
        assertEquals(404, call(other, "GET", "Posts/" + sid + ".js", null).status);
        assertFalse(call(other, "GET", "Posts/listByPoints.js?page=0", null).body.contains("\"sid\":\"" + sid + "\""));
        assertEquals("[]", call(other, "GET", "Posts/listByGroups/2.js", null).body);

        assertEquals("[]", call(author, "GET", "Posts/listByPoints.js?page=99", null).body);
        assertEquals("[]", call(author, "GET", "Posts.js?page=99", null).body);
    }

    // ---- a small client: the cookie is passed by hand where the app's cookie jar would ----

    static class Response {
        int status;
        byte[] bytes;
        String body;
        String cookie;

        JsonElement json() {
            return new JsonParser().parse(body);
        }
    }

    private static String login(String phone) throws IOException {
        call(null, "GET", "Login/sendSms/" + phone, null);
        return call(null, "POST", "Login/loginByPhone.js", "phone=" + phone + "&register=true&code=" + server.smsCode(phone)).cookie;
    }

    private static String upload(String cookie, String path, byte[] file) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--b0undary\r\nContent-Disposition: form-data; name=\"sessionId\"\r\n\r\nnull\r\n"
                + "--b0undary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file);
        body.write("\r\n--b0undary--\r\n".getBytes(StandardCharsets.UTF_8));
        return send(cookie, "POST", path, "multipart/form-data; boundary=b0undary", body.toByteArray()).body;
    }

    private static Response call(String cookie, String method, String path, String form) throws IOException {
        return send(cookie, method, path, "application/x-www-form-urlencoded",
                form == null ? null : form.getBytes(StandardCharsets.UTF_8));
    }

    private static Response send(String cookie, String method, String path, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) c.setRequestProperty("Cookie", cookie.split(";")[0]);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        Response r = new Response();
        r.status = c.getResponseCode();
        r.cookie = c.getHeaderField("Set-Cookie");
        InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) all.write(buf, 0, n);
        r.bytes = all.toByteArray();
        r.body = new String(r.bytes, StandardCharsets.UTF_8);
        return r;
    }
}
