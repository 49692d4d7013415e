// Stand-in for the real backend (not the real one): follows, the user centre, password, push and feedback.
package com.gartavo.fupin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.gartavo.fupin.stub.StubServer.fail;
import static com.gartavo.fupin.stub.StubServer.ok;
import static com.gartavo.fupin.stub.StubServer.page;
import static com.gartavo.fupin.stub.StubServer.pick;
import static com.gartavo.fupin.stub.StubServer.str;
import static com.gartavo.fupin.stub.StubServer.strings;

public class UserApi {
    /** True when the request's user follows the person id (other areas show it as `attention`). */
    public static boolean follows(Req r, String personId) {
        JsonObject u = r.user();
        return u != null && u.has("attentions") && u.getAsJsonArray("attentions").contains(new JsonPrimitive(personId));
    }

    private static JsonArray attentions(Req r) {
        JsonObject u = r.user();
        if (!u.has("attentions")) u.add("attentions", new JsonArray());
        return u.getAsJsonArray("attentions");
    }

    /** A row of the two lists: {id, fid, idnumber, fullName, headurl, attention}. */
    private static JsonObject row(Req r, JsonObject person) {
        JsonObject o = pick(person, "id", "fid", "idnumber", "fullName", "headurl");
        o.addProperty("attention", follows(r, str(person, "id")));
        return o;
    }

    public static void register(final StubServer s) {
        // CareCommitVO "id=…": follow the person
        s.get("/welfare-server/people/attentionPeople", r -> {
            if (!follows(r, r.param("id"))) attentions(r).add(r.param("id"));
            return ok("关注成功");
        });
        // UnCareCommitVO "id=…": unfollow
        s.get("/welfare-server/people/attentionPeople/cancel", r -> {
            attentions(r).remove(new JsonPrimitive(r.param("id")));
            return ok("取消关注成功");
        });
        // PoorObjResultVO: the people the user follows, paged
        s.get("/welfare-server/people/getPageAttentionPeople", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : strings(attentions(r))) l.add(row(r, s.find("people", "id", id)));
            return ok(page(l, r));
        });
        // MyHelpListResultVO: the people of the families whose responsible cadre is the user, paged
        s.get("/welfare-server/people/getPageSupportResponsible", r -> {
            String cadre = str(s.find("cadres", "username", r.username()), "id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : s.table("families")) {
                if (cadre == null || !f.has("responsible") || !strings(f.getAsJsonArray("responsible")).contains(cadre)) continue;
                for (JsonObject p : s.where("people", "fid", str(f, "fid"))) l.add(row(r, p));
            }
            return ok(page(l, r));
        });
        // OldPwdCommitVO "pwd=…": status 200 only for the user's current password
        s.get("/welfare-user/password/oldpassword", r ->
                str(r.user(), "password").equals(r.param("pwd")) ? ok("原密码正确") : fail(400, "原密码错误"));
        // ChangePwdCommitVO {password, repassword} (sent as text/plain) -> LoginUserVO {token, retoken}
        s.put("/welfare-user/password/passwordChange", r -> {
            String pwd = r.param("password");
            if (pwd == null || pwd.isEmpty() || !pwd.equals(r.param("repassword"))) return fail(400, "两次密码不相等");
            String name = r.username();
            r.user().addProperty("password", pwd);
            s.sessions.drop(r.token(), r.header("retoken"));
            String[] t = s.sessions.issue(name);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("token", t[0]);
            d.put("retoken", t[1]);
            return ok(d);
        });
        // PushCommitVO "true"/"false" as the path segment -> PushCommitResultVO {need}
        s.put("/welfare-server/message/setMessage/{flag}", r -> {
            boolean push = Boolean.parseBoolean(r.param("flag"));
            r.user().addProperty("push", push);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("need", push);
            return ok(d);
        });
    }
}
