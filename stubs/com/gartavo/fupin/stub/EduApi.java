// Stand-in for the real backend (not the real one): education aid, students by category.
package com.gartavo.fupin.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.gartavo.fupin.stub.StubServer.covers;
import static com.gartavo.fupin.stub.StubServer.list;
import static com.gartavo.fupin.stub.StubServer.ok;
import static com.gartavo.fupin.stub.StubServer.page;
import static com.gartavo.fupin.stub.StubServer.pick;
import static com.gartavo.fupin.stub.StubServer.str;

/** A student's poorStatus "1" = 已脱贫 (the left tab, poor_status 1), "0" = 未脱贫. */
public class EduApi {
    public static void register(final StubServer s) {
        // EduQueryVO {districtCode, years} -> [EducationContent {category, count, is_poor, is_subsidy, not_poor}] + a 合计 row
        s.post("/welfare-server/third/education/educationLevel", r -> {
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            JsonObject total = row("合计");
            for (JsonObject st : s.table("students")) {
                if (!str(st, "years").equals(r.param("years")) || !covers(r.param("districtCode"), str(st, "districtCode"))) continue;
                String cat = str(st, "category");
                if (!rows.containsKey(cat)) rows.put(cat, row(cat));
                for (JsonObject o : new JsonObject[]{rows.get(cat), total}) {
                    add(o, "count");
                    add(o, "1".equals(str(st, "poorStatus")) ? "not_poor" : "is_poor");
                    if (st.get("subsidy").getAsBoolean()) add(o, "is_subsidy");
                }
            }
            List<JsonObject> l = new ArrayList<>(rows.values());
            l.add(total);
            return list(l);
        });
        // SearchEduQueryVO {category, districtCode, name?, school?, poor_status, years, page, size} -> {content: [SearchEduContent], count}
        s.post("/welfare-server/third/education/studentsList", r -> {
            String name = r.param("name"), school = r.param("school");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject st : s.table("students")) {
                if (str(st, "category").equals(r.param("category")) && str(st, "years").equals(r.param("years"))
                        && covers(r.param("districtCode"), str(st, "districtCode")) && str(st, "poorStatus").equals(r.param("poor_status"))
                        && (name == null || str(st, "name").contains(name))
                        && (school == null || str(st, "institution_name").contains(school))) {
                    l.add(pick(st, "category", "idnumber", "institution_name", "name", "pic", "poorStatus", "profession_name"));
                }
            }
            return ok(page(l, r));
        });
    }

    private static JsonObject row(String category) {
        JsonObject o = new JsonObject();
        o.addProperty("category", category);
        for (String f : new String[]{"count", "is_poor", "is_subsidy", "not_poor"}) o.addProperty(f, 0);
        return o;
    }

    private static void add(JsonObject o, String field) {
        o.addProperty(field, o.get(field).getAsInt() + 1);
    }
}
