// Stand-in for the real backend (not the real one): login, token refresh and logout.
package com.gartavo.fupin.stub;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.gartavo.fupin.stub.StubServer.fail;
import static com.gartavo.fupin.stub.StubServer.ok;
import static com.gartavo.fupin.stub.StubServer.pick;
import static com.gartavo.fupin.stub.StubServer.str;

public class SessionApi {
    public static void register(final StubServer s) {
        // LoginCommitVO {username, password} -> LoginResultVO {user, manager, token, retoken}
        s.open("POST", "/welfare-user/security/token", r -> {
            String name = str(r.json(), "username");
            long left = s.sessions.lockLeft(name);
            if (left > 0) return fail(423, "帐号已锁定，请" + (left + 59) / 60 + "分钟后重试", left);
            JsonObject u = s.user(name);
            if (u == null || !str(u, "password").equals(str(r.json(), "password"))) {
                long lock = s.sessions.fail(name);
                if (lock > 0) return fail(423, "密码错误次数过多，帐号锁定" + lock / 60 + "分钟", lock);
                return fail(400, "用户名或密码错误，还可尝试" + s.sessions.triesLeft(name) + "次");
            }
            s.sessions.succeed(name);
            String[] t = s.sessions.issue(name);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("user", pick(u, "username"));
            d.put("manager", pick(u, "sheng", "shi", "xian", "xiang", "cun", "scope", "fullName", "linkPhone"));
            d.put("token", t[0]);
            d.put("retoken", t[1]);
            return ok(d);
        });
        // {"retoken": …} -> ReTokenVO {token, retoken, expired}; a bad retoken is a business error
        s.open("POST", "/welfare-user/security/retoken", r -> {
            String[] t = s.sessions.refresh(str(r.json(), "retoken"));
            if (t == null) return fail(401, "登录已过期，请重新登录");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("token", t[0]);
            d.put("retoken", t[1]);
            d.put("expired", false);
            return ok(d);
        });
        s.delete("/welfare-user/security/clear", r -> {
            s.sessions.drop(r.token(), r.header("retoken"));
            return ok("退出成功");
        });
    }
}
