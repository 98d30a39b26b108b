/*
 * Drives the signature pages over HTTP against a running server, acting as a logged-in browser
 * would. One HttpClient with a cookie store carries the session from login to the later requests.
 * Helpers build urlencoded and multipart posts in GBK, and pull row ids from the list page's
 * checkboxes. The tests cover login and logout, paging and searching, saving with repeated names
 * or refused types, deleting checked rows, and updating with or without a new image. Names carry
 * the run's own suffix, so rows left by earlier runs do not disturb the counts.
 */
package com.ijipin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The pages through HTTP, in the Jetty that the build starts, as a browser uses them. */
class SignatureIT {

    static final Charset GBK = Charset.forName("GBK");
    /**
     * The port comes from the it.port system property, or 8080 when it is not set.
     */
    static final String SITE = "http://localhost:" + System.getProperty("it.port", "8080");
    static final String DIR = SITE + "/doc/signature/";
    // each run saves names of its own
    static final String RUN = Long.toString(System.currentTimeMillis(), 36);

    /**
     * The cookie store keeps the session cookie between calls. The client does not follow
     * redirects by default, which is why the tests can see 302 responses and their Location
     * headers.
     */
    final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    HttpResponse<byte[]> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    String text(HttpResponse<byte[]> response) {
        return new String(response.body(), GBK);
    }

    String get(String url) throws Exception {
        return text(send(HttpRequest.newBuilder(URI.create(url))));
    }

    /**
     * fields alternate name and value; only the values are URL-encoded, and they are encoded in
     * GBK.
     */
    HttpResponse<byte[]> post(String url, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], GBK));
        }
        return send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())));
    }

    // a multipart post as the add form sends it: the text fields in GBK, then the file (none when fileName is empty)
    String upload(String page, String fileName, String... fields) throws Exception {
        // The boundary carries the run suffix, so it cannot match the text of any field sent in
        // the same run.
        String boundary = "----oa" + RUN;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes(GBK));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"MarkFile\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(GBK));
        // A non-empty fileName sends five fixed bytes as the file body; an empty one sends a file
        // part with no bytes.
        body.write(fileName.isEmpty() ? new byte[0] : new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // The closing boundary ends with "--", which marks the end of the multipart body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(GBK));
        return text(send(HttpRequest.newBuilder(URI.create(DIR + page)).header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))));
    }

    String save(String markName, String fileName) throws Exception {
        return upload("doc_signature_addok.jsp", fileName, "UserName", "张三", "PassWord", "pw", "MarkName", markName);
    }

    HttpResponse<byte[]> login(String password) throws Exception {
        return post(SITE + "/login.jsp", "YGXM", "管理员", "YGMM", password);
    }

    /**
     * The page number travels in the query string, while the search field and key go in the form
     * body.
     */
    String search(String key, int page) throws Exception {
        return text(post(DIR + "doc_signature_list.jsp?page=" + page, "searchFieldName", "MarkName", "searchKey", key));
    }

    /**
     * Each row on the list page has a C_id checkbox whose value is the row's id, so the matches
     * list the ids in page order.
     */
    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile("name=\"C_id\" value=\"(\\d+)\"").matcher(list);
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    @Test
    void loginSendsStrangersAwayAndLetsTheSeededEmployeeIn() throws Exception {
        // With no session yet, the list page answers with a redirect to logout.jsp instead of
        // content.
        HttpResponse<byte[]> list = send(HttpRequest.newBuilder(URI.create(DIR + "doc_signature_list.jsp")));
        assertEquals(302, list.statusCode());
        assertTrue(list.headers().firstValue("Location").get().endsWith("/logout.jsp"));
        assertTrue(get(SITE + "/logout.jsp").contains("name=\"YGMM\""));

        HttpResponse<byte[]> refused = login("wrong");
        assertEquals(200, refused.statusCode());
        assertTrue(text(refused).contains("用户名称或密码错误"));
        // A failed login stores no employee in the session, so the add page still redirects.
        assertEquals(302, send(HttpRequest.newBuilder(URI.create(DIR + "doc_signature_add.jsp"))).statusCode());

        // The seeded employee logs in, and the redirect target names section 2.
        HttpResponse<byte[]> in = login("123456");
        assertTrue(in.headers().firstValue("Location").get().endsWith("/doc/signature/doc_signature_list.jsp?second_barid=2"));
        assertTrue(get(DIR + "doc_signature_list.jsp?second_barid=2").contains("<b>公文管理</b>--><b>印章管理</b>"));

        get(SITE + "/logout.jsp");
        assertEquals(302, send(HttpRequest.newBuilder(URI.create(DIR + "doc_signature_list.jsp"))).statusCode());
    }

    @Test
    void listPagesAndSearches() throws Exception {
        login("123456");
        // 28 rows match "L"+RUN and one row does not. The first page shows 27 of them, which
        // leaves row 27 alone on page 2.
        for (int i = 0; i < 28; i++) {
            save("L" + RUN + "-" + i, "mark.jpg");
        }
        save("X" + RUN, "mark.jpg");

        String first = search("L" + RUN, 1);
        assertEquals(27, ids(first).size());
        assertTrue(first.contains("第1页/共2页"));
        assertTrue(first.contains("<td>张三&nbsp;</td>") && first.contains("<td>L" + RUN + "-0&nbsp;</td>") && first.contains("<td>.jpg&nbsp;</td>"));
        assertFalse(first.contains("X" + RUN));

        // the page asked for is held to the pages there are
        for (int page : new int[] {2, 9}) {
            String last = search("L" + RUN, page);
            assertEquals(1, ids(last).size());
            assertTrue(last.contains("L" + RUN + "-27") && last.contains("第2页/共2页"));
        }

        // A lone quote in the key must not break the query; it simply matches nothing.
        assertTrue(search("'", 1).contains("没有任何记录"));
        // An unknown search field makes the list page show its error text.
        assertTrue(text(post(DIR + "doc_signature_list.jsp", "searchFieldName", "NoSuchField", "searchKey", "x")).contains("错误信息"));
    }

    @Test
    void addFormShowsTheEmployeesName() throws Exception {
        login("123456");
        // The add form fills UserName with the logged-in employee's name.
        assertTrue(get(DIR + "doc_signature_add.jsp").contains("name=\"UserName\" class=\"tex3\" size=\"50\" maxlength=\"32\" value=\"管理员\""));
    }

    @Test
    void saveStoresAJpgAndRefusesARepeatedNameOrAnotherType() throws Exception {
        login("123456");
        String saved = save("公章" + RUN, "mark.jpg");
        assertTrue(saved.contains("document.location.href=\"doc_signature_list.jsp\"") && !saved.contains("doc_signature_add.jsp"));
        String listed = search("公章" + RUN, 1);
        assertEquals(1, ids(listed).size());
        assertTrue(listed.contains("<td>.jpg&nbsp;</td>"));

        String repeated = save("公章" + RUN, "mark.jpg");
        assertTrue(repeated.contains("印签名称已经存在") && !repeated.contains("doc_signature_add.jsp"));
        // A .png file is not on the allowed list, so the save ends in the error text and no P row
        // exists afterwards.
        assertTrue(save("P" + RUN, "mark.png").contains("发生错误"));
        assertEquals(1, ids(search("公章" + RUN, 1)).size());
        assertTrue(ids(search("P" + RUN, 1)).isEmpty());
    }

    @Test
    void deleteRemovesTheCheckedRows() throws Exception {
        login("123456");
        for (int i = 0; i < 3; i++) {
            save("D" + RUN + "-" + i, "mark.jpg");
        }
        List<String> saved = ids(search("D" + RUN, 1));
        // Two C_id values in one post delete two rows, and the redirect keeps page=1.
        HttpResponse<byte[]> deleted = post(DIR + "doc_signature_delete.jsp?page=1", "C_id", saved.get(0), "C_id", saved.get(1));
        assertTrue(deleted.headers().firstValue("Location").get().endsWith("/doc_signature_list.jsp?page=1"));
        assertEquals(List.of(saved.get(2)), ids(search("D" + RUN, 1)));
    }

    @Test
    void updateRenamesAndReplacesTheImageOnlyWhenOneIsSent() throws Exception {
        login("123456");
        save("U" + RUN, "mark.jpg");
        save("V" + RUN, "mark.jpg");
        String id = ids(search("U" + RUN, 1)).get(0);
        String form = get(DIR + "doc_signature_update.jsp?SignatureID=" + id);
        assertTrue(form.contains("name=\"SignatureID\" value=\"" + id + "\"") && form.contains("value=\"U" + RUN + "\""));

        String update = "doc_signature_updateok.jsp";
        // An empty file part renames the row and changes the user name, while the stored type
        // stays .jpg.
        assertTrue(upload(update, "", "SignatureID", id, "UserName", "李四", "PassWord", "pw", "MarkName", "W" + RUN)
                .contains("document.location.href=\"doc_signature_list.jsp\""));
        String renamed = search("W" + RUN, 1);
        assertEquals(List.of(id), ids(renamed));
        assertTrue(renamed.contains("<td>李四&nbsp;</td>") && renamed.contains("<td>.jpg&nbsp;</td>"));

        upload(update, "new.bmp", "SignatureID", id, "UserName", "李四", "PassWord", "pw", "MarkName", "W" + RUN);
        assertTrue(search("W" + RUN, 1).contains("<td>.bmp&nbsp;</td>"));

        // The name held by row V is refused for row U.
        assertTrue(upload(update, "", "SignatureID", id, "UserName", "李四", "PassWord", "pw", "MarkName", "V" + RUN).contains("印签名称已经存在"));
        // A .png replacement is refused, so the type stays .bmp, as the next line checks.
        assertTrue(upload(update, "new.png", "SignatureID", id, "UserName", "李四", "PassWord", "pw", "MarkName", "W" + RUN).contains("发生错误"));
        assertTrue(search("W" + RUN, 1).contains("<td>.bmp&nbsp;</td>"));
    }
}
