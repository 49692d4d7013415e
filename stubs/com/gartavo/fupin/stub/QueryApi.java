// Stand-in for the real backend (not the real one): poor-people search by ID number and by name, regions by parent.
package com.gartavo.fupin.stub;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.gartavo.fupin.stub.StubServer.list;
import static com.gartavo.fupin.stub.StubServer.ok;
import static com.gartavo.fupin.stub.StubServer.page;
import static com.gartavo.fupin.stub.StubServer.pick;
import static com.gartavo.fupin.stub.StubServer.str;

public class QueryApi {
    /** PoorListSubVO {id, fid, idnumber, fullName, headurl, attention} of a person, attention for the caller. */
    static JsonObject row(Req r, JsonObject p) {
        JsonObject o = pick(p, "id", "fid", "idnumber", "fullName", "headurl");
        o.addProperty("attention", UserApi.follows(r, str(p, "id")));
        return o;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    public static void register(final StubServer s) {
        // PoorListResultVO {content}: the person with exactly this ID number, or none
        s.get("/welfare-server/welfare/searchPoorPeopleByIdnumber/{idno}", r -> {
            JsonObject p = s.find("people", "idnumber", r.param("idno"));
            return ok(Collections.singletonMap("content", p == null ? Collections.emptyList() : Collections.singletonList(row(r, p))));
        });
        // name contains, region covers the family's, age range (years from dateOfBirth), gender 1 男 2 女,
        // status 1 已脱贫 (family status "1"), 0 未脱贫 (any other); paged
        s.get("/welfare-server/welfare/searchPoorPeopleByName", r -> {
            String name = r.param("name"), region = r.param("region"), gender = r.param("gender"), status = r.param("status");
            String from = r.param("startage"), to = r.param("endage");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.table("people")) {
                JsonObject f = s.find("families", "fid", str(p, "fid"));
                int age = Period.between(LocalDate.parse(str(p, "dateOfBirth")), LocalDate.now()).getYears();
                if (!empty(name) && !str(p, "fullName").contains(name)) continue;
                if (!StubServer.covers(region, str(f, "region"))) continue;
                if (!empty(gender) && !str(p, "gender").equals(gender.equals("1") ? "男" : "女")) continue;
                if (!empty(status) && status.equals("1") != "1".equals(str(f, "status"))) continue;
                if (!empty(from) && age < Integer.parseInt(from) || !empty(to) && age > Integer.parseInt(to)) continue;
                rows.add(row(r, p));
            }
            return ok(page(rows, r));
        });
        // AreaListSubVO {id, name}: the direct children of the region
        s.get("/welfare-server/region/getRegionByParentid/{id}", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.children(Long.parseLong(r.param("id")))) l.add(pick(c, "id", "name"));
            return list(l);
        });
    }
}
