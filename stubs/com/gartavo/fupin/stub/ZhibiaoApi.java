// Stand-in for the real backend (not the real one): key indicators (重点指标) from the district
// statistics rows and the identification, relocation and guarantee records in data.json.
package com.gartavo.fupin.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.gartavo.fupin.stub.StubServer.covers;
import static com.gartavo.fupin.stub.StubServer.level;
import static com.gartavo.fupin.stub.StubServer.list;
import static com.gartavo.fupin.stub.StubServer.ok;
import static com.gartavo.fupin.stub.StubServer.page;
import static com.gartavo.fupin.stub.StubServer.str;

public class ZhibiaoApi {
    private static final String BASE = "/welfare-server/app/";
    private static final String[] LEVELS = {null, "city", "county", "town", "village"};

    private static boolean year(JsonObject o, Req r) {
        return r.param("year") == null || r.param("year").equals(str(o, "year"));
    }

    /** The table's rows of the districts right under the request's district_code, in the year. */
    private static List<JsonObject> childRows(StubServer s, Req r, String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.children(Long.parseLong(r.param("district_code")))) {
            for (JsonObject o : s.table(table)) if (str(c, "id").equals(str(o, "district_code")) && year(o, r)) l.add(o);
        }
        return l;
    }

    /** A person row of the people lists: name, ID number, picture, follow flag, family status. */
    private static JsonObject person(StubServer s, Req r, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("peopleid", str(p, "id"));
        o.addProperty("full_name", str(p, "fullName"));
        o.addProperty("idnumber", str(p, "idnumber"));
        o.addProperty("pic", str(p, "headurl"));
        o.addProperty("attention", UserApi.follows(r, str(p, "id")));
        o.addProperty("poor_status", "1".equals(str(s.find("families", "fid", str(p, "fid")), "status")) ? "已脱贫" : "未脱贫");
        return o;
    }

    /** The people of a per-person table in the year whose family lives in the request's district. */
    private static List<JsonObject> people(StubServer s, Req r, String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.table(table)) {
            JsonObject p = s.find("people", "id", str(o, "peopleid"));
            String region = str(s.find("families", "fid", str(p, "fid")), "region");
            if (!year(o, r) || !covers(r.param("district_code"), region)) continue;
            JsonObject row = person(s, r, p);
            for (String k : o.keySet()) if (!row.has(k)) row.add(k, o.get(k));
            l.add(row);
        }
        return l;
    }

    private static double num(JsonObject o, String k) {
        return o.get(k).getAsDouble();
    }

    /** The region called name under parent, or null. */
    private static JsonObject byName(StubServer s, long parent, String name) {
        for (JsonObject c : s.children(parent)) if (name.equals(str(c, "name"))) return c;
        return null;
    }

    public static void register(final StubServer s) {
        // ZhongLanListSubVO: the statistics rows of the districts under district_code
        s.post(BASE + "statistics_area_list", r -> list(childRows(s, r, "zhonglan")));
        // JingZhunAreaListSubVO: the identification counts of the districts under district_code
        s.post(BASE + "identification_area_list", r -> list(childRows(s, r, "jingzhun")));
        // JiChuMainListSubVO: the guarantee rates of the districts under district_code
        s.post(BASE + "guarantee_area_list", r -> list(childRows(s, r, "jichu")));

        // {data: JingZhunPersonListSubVO}: identified people; type_ is_house / is_vehicle / is_company,
        // none = the people found in error; paged
        s.post(BASE + "identification_people_list", r -> {
            String type = r.param("type_");
            String field = type == null ? "is_error" : type.equals("is_vehicle") ? "car_count" : type.equals("is_company") ? "company_count" : type;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : people(s, r, "identification")) if (o.has(field) && num(o, field) > 0) l.add(o);
            return ok(page(l, r, "data"));
        });
        // {data: JiChuSubListSubVO}: the people lacking the guarantee type_; paged
        s.post(BASE + "guarantee_people_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : people(s, r, "guarantee")) if (str(o, "type_").equals(r.param("type_"))) l.add(o);
            return ok(page(l, r, "data"));
        });

        // BanQianAreaListSubVO per district under district_code: its sites, households and people
        // summed, rates and income averaged over the households
        s.post(BASE + "relocation_area_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.children(Long.parseLong(r.param("district_code")))) {
                int sites = 0, families = 0, moved = 0;
                double place = 0, checkIn = 0, employment = 0, income = 0;
                for (JsonObject o : s.table("relocationSites")) {
                    if (!year(o, r) || !covers(str(c, "id"), str(o, "district_code"))) continue;
                    int n = o.get("count_fid").getAsInt();
                    sites++;
                    families += n;
                    moved += o.get("count").getAsInt();
                    place += n * num(o, "place_rate");
                    checkIn += n * num(o, "check_in_rate");
                    employment += n * num(o, "employment_rate");
                    income += n * num(o, "family_income");
                }
                JsonObject row = new JsonObject();
                row.addProperty("district_code", c.get("id").getAsLong());
                row.addProperty("location_count", sites);
                row.addProperty("family_count", families);
                row.addProperty("move_count", moved);
                int d = Math.max(families, 1);
                row.addProperty("place_rate", place / d);
                row.addProperty("check_in_rate", checkIn / d);
                row.addProperty("employment_rate", employment / d);
                row.addProperty("family_income", income / d);
                l.add(row);
            }
            return list(l);
        });
        // BanQianAreaListSubVO: the placement sites in the county
        s.post(BASE + "relocation_county_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : s.table("relocationSites")) {
                if (year(o, r) && covers(r.param("district_code"), str(o, "district_code"))) l.add(o);
            }
            return list(l);
        });
        // {data: BanQianHuListSubVO}: the heads of the households relocated to place_location; paged
        s.post(BASE + "relocation_people_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : s.table("relocation")) {
                if (!year(o, r) || !covers(r.param("district_code"), str(o, "district_code"))
                        || !str(o, "place_location").equals(r.param("place_location"))) continue;
                for (JsonObject p : s.where("people", "fid", str(o, "fid"))) {
                    if (!"户主".equals(str(p, "relationship"))) continue;
                    JsonObject row = person(s, r, p);
                    for (String k : new String[]{"place_location", "out_address", "house_number", "family_income"}) {
                        if (o.has(k)) row.add(k, o.get(k));
                    }
                    l.add(row);
                }
            }
            return ok(page(l, r, "data"));
        });

        // XiaoYiListResultVO {content}: the industry shares of the districts one level below the
        // deepest name given (city, county, town); with a village, that village's own row
        s.post("/pww/zhongdianzhibiao/v0.1/xiaoyi", r -> {
            JsonObject area = null;
            long code = 520000000000L;
            for (int i = 1; i < LEVELS.length; i++) {
                String name = r.param(LEVELS[i]);
                if (name == null || name.isEmpty()) break;
                area = byName(s, code, name);
                if (area == null) return ok(Collections.singletonMap("content", Collections.emptyList()));
                code = area.get("id").getAsLong();
            }
            List<JsonObject> districts = level(code) == 4 ? Collections.singletonList(area) : s.children(code);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : districts) {
                for (JsonObject o : s.table("zhonglan")) {
                    if (!str(c, "id").equals(str(o, "district_code")) || !year(o, r)) continue;
                    JsonObject row = StubServer.pick(o, "zz", "yz", "ncpjg", "ncplt", "qtcy");
                    for (long a = c.get("id").getAsLong(); level(a) > 0; a = Long.parseLong(str(s.find("regions", "id", String.valueOf(a)), "parentid"))) {
                        row.addProperty(LEVELS[level(a)], s.regionName(a));
                    }
                    l.add(row);
                }
            }
            return ok(Collections.singletonMap("content", l));
        });
    }
}
