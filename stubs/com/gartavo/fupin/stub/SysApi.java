// Stand-in for the real backend (not the real one): app version, regions, feedback and the terms page.
package com.gartavo.fupin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static com.gartavo.fupin.stub.StubServer.fail;
import static com.gartavo.fupin.stub.StubServer.list;
import static com.gartavo.fupin.stub.StubServer.ok;

public class SysApi {
    static final String DECLARE = "<html><head><meta charset=\"UTF-8\"><title>协议及声明</title></head>"
            + "<body><h3>精准扶贫 协议及声明</h3><p>本应用所载扶贫对象信息仅供扶贫工作人员工作使用，不得外传。</p></body></html>";

    public static void register(final StubServer s) {
        // VersionResultVO {code, lastcode, url}; asked before login
        s.open("GET", "/welfare-server/appversion/getcurrent", r -> ok(s.data.get("appVersion")));
        // AreaAllListSubVO {id, name, parentid}, the whole tree flat; asked before login
        s.open("GET", "/welfare-server/region/getAllRegion", r -> list(s.table("regions")));
        // multipart: text part "suggestion", 0-4 image parts "files"; stored for the user
        s.post("/welfare-server/feedback/suggestion", r -> {
            JsonObject fb = new JsonObject();
            fb.addProperty("username", r.username());
            JsonArray images = new JsonArray();
            String ct = r.contentType();
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + ct.substring(ct.indexOf("boundary=") + 9).split(";")[0])) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0 || !part.contains("name=\"")) continue;
                String head = part.substring(0, h);
                String name = head.substring(head.indexOf("name=\"") + 6).split("\"")[0];
                byte[] value = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (name.equals("files")) images.add(Base64.getEncoder().encodeToString(value));
                else fb.addProperty(name, new String(value, StandardCharsets.UTF_8));
            }
            if (!fb.has("suggestion") || images.size() > 4) return fail(400, "反馈内容有误");
            fb.add("images", images);
            s.insert("feedback", fb);
            return ok("提交成功");
        });
        // the terms page WebActivity shows
        s.open("GET", "/welfare-front/declare.html",
                r -> new StubServer.Reply(200, "text/html;charset=UTF-8", DECLARE.getBytes(StandardCharsets.UTF_8)));
    }
}
