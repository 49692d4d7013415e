// Stand-in for the real backend (not the real one): anomaly messages, department comparisons and
// the statistics of the poor population.
package com.gartavo.fupin.stub;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.gartavo.fupin.stub.StubServer.covers;
import static com.gartavo.fupin.stub.StubServer.fail;
import static com.gartavo.fupin.stub.StubServer.list;
import static com.gartavo.fupin.stub.StubServer.ok;
import static com.gartavo.fupin.stub.StubServer.page;
import static com.gartavo.fupin.stub.StubServer.pick;
import static com.gartavo.fupin.stub.StubServer.str;

public class DataApi {
    static final String[] BANDS = {"16岁以下", "16-30岁", "31-45岁", "46-60岁", "60岁以上"};
    static final Map<String, String> STATUS = new LinkedHashMap<>();

    static {
        STATUS.put("1", "脱贫");
        STATUS.put("0", "未脱贫");
        STATUS.put("2", "预脱贫");
        STATUS.put("3", "返贫");
    }

    public static void register(final StubServer s) {
        // WarningResultVO {content:[WarningListSubVO]}: the user's messages, newest first
        s.get("/welfare-server/message/v1/getPageUserMessage", r -> {
            List<JsonObject> l = s.where("messages", "username", r.username());
            l.sort((a, b) -> Long.compare(b.get("insert_time").getAsLong(), a.get("insert_time").getAsLong()));
            return ok(page(l, r));
        });
        // marks one of the user's messages read; data 1
        s.get("/welfare-server/message/v1/readUserMessage/{id}", r -> {
            for (JsonObject m : s.where("messages", "_id", r.param("id"))) {
                if (r.username().equals(str(m, "username"))) {
                    m.addProperty("status", 1);
                    return ok(1);
                }
            }
            return fail(404, "消息不存在");
        });
        // WarningPersonResultVO: the family's members (fid) or one person (idnumber) the department holds, with their diffs
        s.get("/compare-server/compare/v0.1/diffs", r -> {
            List<JsonObject> people = r.param("fid") != null ? s.where("people", "fid", r.param("fid"))
                    : s.where("people", "idnumber", r.param("idnumber"));
            List<JsonObject> content = new ArrayList<>();
            for (JsonObject p : people) {
                for (JsonObject d : s.where("diffs", "idnumber", str(p, "idnumber"))) {
                    if (!str(d, "dept").equals(r.param("deptCode"))) continue;
                    JsonObject o = pick(p, "idnumber");
                    o.addProperty("full_name", str(p, "fullName"));
                    o.addProperty("peopleid", str(p, "id"));
                    o.add("diffs", d.get("diffs").deepCopy());
                    o.addProperty("data_status", d.getAsJsonArray("diffs").size() > 0 ? 1 : 0);
                    content.add(o);
                }
            }
            return ok(Collections.singletonMap("content", content));
        });
        // DataForXxxVO: the poverty office's own record of the person (one shape serves every department)
        s.get("/welfare-server/dataComparison/getData", r -> {
            JsonObject p = s.find("people", "idnumber", r.param("idnumber"));
            return ok(p == null ? null : office(s, p));
        });
        // XxxListVO: the department's record; shuili: the water projects covering the person's area
        s.get("/welfare-server/dataComparison/getThiredDetail", r -> {
            String dept = r.param("department");
            if ("shuili".equals(dept)) {
                JsonObject p = s.find("people", "idnumber", r.param("idnumber"));
                List<JsonObject> l = new ArrayList<>();
                if (p != null) {
                    String region = str(s.find("families", "fid", str(p, "fid")), "region");
                    for (JsonObject w : s.table("shuili")) if (covers(str(w, "district_code"), region)) l.add(w);
                }
                if (!l.isEmpty()) return ok(Collections.singletonMap("content", l));
            } else if (s.data.has("dept_" + dept)) {
                JsonObject d = s.find("dept_" + dept, "idnumber", r.param("idnumber"));
                if (d != null) return ok(d);
            }
            return fail(500, "没有找到第三方数据");
        });
        // [FenxiListSubVO {name, value}]: people of the region (any level) grouped; empty when it has none
        for (String what : new String[]{"getPoorCauses", "getAgeRatio", "getGenderRatio", "getPoorPeopleStatus"}) {
            s.get("/welfare-server/dataStatistics/" + what, r -> {
                Map<String, Integer> n = new LinkedHashMap<>();
                if (what.equals("getAgeRatio")) for (String b : BANDS) n.put(b, 0);
                if (what.equals("getPoorPeopleStatus")) for (String v : STATUS.values()) n.put(v, 0);
                boolean any = false;
                for (JsonObject f : s.table("families")) {
                    if (!covers(r.param("region"), str(f, "region"))) continue;
                    for (JsonObject p : s.where("people", "fid", str(f, "fid"))) {
                        any = true;
                        String key = what.equals("getPoorCauses") ? str(f, "mainCauses")
                                : what.equals("getGenderRatio") ? str(p, "gender")
                                : what.equals("getAgeRatio") ? band(str(p, "dateOfBirth"))
                                : STATUS.get(str(f, "status"));
                        n.merge(key, 1, Integer::sum);
                    }
                }
                List<Map<String, Object>> l = new ArrayList<>();
                if (any) {
                    for (Map.Entry<String, Integer> e : n.entrySet()) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("name", e.getKey());
                        m.put("value", e.getValue());
                        l.add(m);
                    }
                }
                return list(l);
            });
        }
    }

    static String band(String birth) {
        int age = Period.between(LocalDate.parse(birth), LocalDate.now()).getYears();
        return BANDS[age < 16 ? 0 : age <= 30 ? 1 : age <= 45 ? 2 : age <= 60 ? 3 : 4];
    }

    static boolean flag(JsonObject o, String field) {
        return o != null && o.has(field) && o.get(field).getAsBoolean();
    }

    /** The person with the family's, house's, living and relocation fields, under the DataForXxxVO names. */
    static JsonObject office(StubServer s, JsonObject p) {
        String fid = str(p, "fid");
        JsonObject f = s.find("families", "fid", fid);
        JsonObject h = s.find("houses", "fid", fid);
        JsonObject m = s.find("relocation", "fid", fid);
        JsonObject o = pick(p, "idnumber", "gender", "ethnic", "relationship", "dateOfBirth", "schoolSituation",
                "workTime", "workSituation", "laborAbility", "residentPensionNum", "ncms");
        o.addProperty("full_name", str(p, "fullName"));
        o.addProperty("resident_pension", flag(p, "residentPension"));
        o.addProperty("activeSoldier", flag(p, "activeSoldier") ? "是" : "否");
        for (String k : new String[]{"homeAddress", "mainCauses", "otherCauses", "povertyAttribute", "martyr", "doubleDaughter", "onlyChild"})
            if (f.has(k)) o.add(k, f.get(k).deepCopy());
        o.addProperty("population", s.where("people", "fid", fid).size());
        // sheng … cun: the names of the family's region and its parents
        List<String> names = new ArrayList<>();
        for (JsonObject g = s.find("regions", "id", str(f, "region")); g != null; g = s.find("regions", "id", str(g, "parentid")))
            names.add(0, str(g, "name"));
        String[] levels = {"sheng", "shi", "xian", "xiang", "cun"};
        for (int i = 0; i < names.size() && i < levels.length; i++) o.addProperty(levels[i], names.get(i));
        if (h != null) {
            o.addProperty("area", str(h, "area"));
            o.addProperty("dangerous", flag(h, "dangerous"));
            if (h.has("dangerType")) o.addProperty("dangerType", str(h, "dangerType"));
        }
        o.addProperty("farmersCooperative", flag(s.find("livings", "fid", fid), "farmersCooperative"));
        if (m != null) {
            o.addProperty("placeLocation", str(m, "place_location"));
            o.addProperty("originalLocation", str(m, "originalLocation"));
            o.addProperty("purposeLocation", str(m, "purposeLocation"));
        }
        return o;
    }
}
