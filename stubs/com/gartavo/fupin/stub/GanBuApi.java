// Stand-in for the real backend (not the real one): help cadres and the people they help.
package com.gartavo.fupin.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static com.gartavo.fupin.stub.StubServer.covers;
import static com.gartavo.fupin.stub.StubServer.ok;
import static com.gartavo.fupin.stub.StubServer.page;
import static com.gartavo.fupin.stub.StubServer.pick;
import static com.gartavo.fupin.stub.StubServer.str;

public class GanBuApi {
    public static void register(final StubServer s) {
        // GanBuListQueryVO page, size, code, name? -> {content: [GanBuListSubVO]}: cadres within the region, name contains
        s.get("/welfare-user/sysuser/pageHelpManager", r -> {
            String name = r.param("name");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.table("cadres")) {
                if (covers(r.param("code"), str(c, "region")) && (name == null || str(c, "fullName").contains(name))) {
                    l.add(pick(c, "id", "fullName", "position", "address", "linkPhone", "department"));
                }
            }
            return ok(page(l, r));
        });
        // GanBuDetailQueryVO page, size, pid -> {content: [GanBuDetailListSubVO]}: people of the families cadre pid is responsible for
        s.get("/welfare-server/people/getSomeonePageSupportResponsible", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : s.table("families")) {
                if (!f.has("responsible") || !f.getAsJsonArray("responsible").contains(new JsonPrimitive(r.param("pid")))) continue;
                for (JsonObject p : s.where("people", "fid", str(f, "fid"))) {
                    JsonObject o = pick(p, "id", "fid", "fullName", "idnumber", "gender", "headurl");
                    o.add("homeAddress", f.get("homeAddress"));
                    o.add("povertyAttribute", f.get("povertyAttribute"));
                    o.add("status", f.get("status"));
                    o.addProperty("attention", UserApi.follows(r, str(p, "id")));
                    l.add(o);
                }
            }
            return ok(page(l, r));
        });
    }
}
