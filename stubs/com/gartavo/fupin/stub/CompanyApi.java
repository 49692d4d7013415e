// Stand-in for the real backend (not the real one): companies that help villages (万企万村): the lists,
// a company's detail, the people it helps, a family's help records, and the statistics counted from
// data.json's companies (table "1" and "2", each placed by its village's districtCode). A company's
// "helped" are people ids of the registry; "helpedOutside" {name, idnumber} are people it reports
// helping whom the registry does not hold.
package com.gartavo.fupin.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.gartavo.fupin.stub.StubServer.covers;
import static com.gartavo.fupin.stub.StubServer.fail;
import static com.gartavo.fupin.stub.StubServer.list;
import static com.gartavo.fupin.stub.StubServer.ok;
import static com.gartavo.fupin.stub.StubServer.pick;
import static com.gartavo.fupin.stub.StubServer.str;

public class CompanyApi {
    public static void register(final StubServer s) {
        // CompanyListQueryVO {companyName, districtCode, order_by, sort, table, town, village, page, size}
        s.post("/welfare-server/third/companyList", r -> {
            String name = r.param("companyName"), town = r.param("town"), village = r.param("village");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : companies(s, r.param("table"))) {
                long code = Long.parseLong(str(c, "districtCode"));
                if (!covers(r.param("districtCode"), str(c, "districtCode"))) continue;
                if (name != null && !str(c, "companyName").contains(name)) continue;
                if (town != null && !town.equals(s.regionName(code / 1000 * 1000))) continue;
                if (village != null && !village.equals(s.regionName(code))) continue;
                JsonObject row = pick(c, "_id", "companyName", "total");
                row.addProperty("num", helped(s, c).size());
                rows.add(row);
            }
            String key = "total".equals(r.param("order_by")) ? "total" : "num";
            Comparator<JsonObject> by = Comparator.comparingDouble(o -> o.get(key).getAsDouble());
            rows.sort("ASC".equals(r.param("sort")) ? by : by.reversed());
            return ok(StubServer.page(rows, r));
        });
        // TownAndVillageQueryVO {name, table, type_}: "county" -> towns of the county called name,
        // "town" -> its villages; only places where companies of the table help
        s.post("/zm/company/v0.1/group_by_type", r -> {
            boolean town = "town".equals(r.param("type_"));
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject c : companies(s, r.param("table"))) {
                long village = Long.parseLong(str(c, "districtCode")), townCode = village / 1000 * 1000;
                long parent = town ? townCode : village / 1000000 * 1000000;
                if (s.regionName(parent).equals(r.param("name"))) names.add(s.regionName(town ? village : townCode));
            }
            return list(names);
        });
        // VillageGiveInfoVO {table, _id}: the company is looked up by _id in both tables
        s.post("/zm/company/v0.1/village_give_info", r -> {
            JsonObject c = s.find("companies", "_id", r.param("_id"));
            if (c == null) return fail(404, "没有找到该企业");
            JsonObject d = pick(c, "adds", "companyCode", "companyName", "employmentSalaryCnt", "giveMoneyAmountCnt",
                    "otherContent", "trainMoneyCnt", "investRecAmountTotal");
            d.addProperty("num", helped(s, c).size());
            d.addProperty("villageName", s.regionName(Long.parseLong(str(c, "districtCode"))));
            return ok(d);
        });
        // CompanyHelpListVO {companyName, page, size} -> {Count, content:[{name, idnumber, pic}]}
        s.post("/welfare-server/third/company/helpList", r -> {
            JsonObject c = s.find("companies", "companyName", r.param("companyName"));
            List<JsonObject> people = c == null ? new ArrayList<JsonObject>() : helped(s, c);
            Map<String, Object> d = StubServer.page(people, r);
            d.put("Count", people.size());
            return ok(d);
        });
        // BangfuListVO {fid}: the companies that help someone of the family
        s.post("/zm/company/v0.1/bangfu_list", r -> {
            Set<String> members = new HashSet<>();
            for (JsonObject p : s.where("people", "fid", r.param("fid"))) members.add(str(p, "id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.table("companies")) {
                for (JsonElement id : c.getAsJsonArray("helped")) {
                    if (members.contains(id.getAsString())) {
                        rows.add(pick(c, "classification", "companyCode", "companyCodeType", "companyName", "contacts",
                                "foundingTime", "phoneNumber", "registerLocation", "registerdFund"));
                        break;
                    }
                }
            }
            return list(rows);
        });
        // {table} -> [{city, count}] over the province's cities
        s.post("/zm/company/v0.1/group_by_city", r -> counts(s, r, 520000000000L, "city"));
        // {city, table} -> [{county, count}] over the city's counties
        s.post("/zm/company/v0.1/group_by_county", r -> counts(s, r, cityCode(s, r.param("city")), "county"));
        // {table} / {city, table} -> [{type, count}] per help way
        s.post("/zm/company/v0.1/group_by_give", r -> ways(s, r, 520000000000L));
        s.post("/zm/company/v0.1/group_by_give_county", r -> ways(s, r, cityCode(s, r.param("city"))));
        // InfoAggregationVO {city, table, type_} -> [{district, count}] per city (or per county of
        // city), then a 合计 row. type_: 0 companies, 1 projects, 2 funds (万元), 3 villages helped,
        // 4 people helped, 5 poor people of the district
        s.post("/zm/company/v0.1/information_aggregation", r -> {
            String city = r.param("city");
            long parent = city == null || city.isEmpty() ? 520000000000L : cityCode(s, city);
            int type = r.intParam("type_", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            double sum = 0;
            for (JsonObject d : s.children(parent)) {
                long area = d.get("id").getAsLong();
                double v = 0;
                Set<String> seen = new HashSet<>();
                for (JsonObject c : in(s, r.param("table"), area)) {
                    if (type == 0) v++;
                    if (type == 1) v += c.get("projectCount").getAsDouble();
                    if (type == 2) v += c.get("total").getAsDouble();
                    if (type == 3) seen.add(str(c, "districtCode"));
                    if (type == 4) for (JsonObject p : helped(s, c)) seen.add(str(p, "idnumber"));
                }
                if (type == 5) {
                    for (JsonObject f : s.table("families"))
                        if (covers(area, Long.parseLong(str(f, "region")))) v += s.where("people", "fid", str(f, "fid")).size();
                }
                v += seen.size();
                sum += v;
                rows.add(row("district", str(d, "name"), v));
            }
            rows.add(row("district", "合计", sum));
            return list(rows);
        });
    }

    /** CompanyHelpPerson {name, idnumber, pic} of everyone the company helps. */
    private static List<JsonObject> helped(StubServer s, JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : c.getAsJsonArray("helped")) {
            JsonObject p = s.find("people", "id", id.getAsString()), row = new JsonObject();
            row.addProperty("name", str(p, "fullName"));
            row.addProperty("idnumber", str(p, "idnumber"));
            row.addProperty("pic", str(p, "headurl"));
            l.add(row);
        }
        if (c.has("helpedOutside")) for (JsonElement o : c.getAsJsonArray("helpedOutside")) l.add(o.getAsJsonObject());
        return l;
    }

    private static List<JsonObject> companies(StubServer s, String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.table("companies")) if (table == null || table.equals(str(c, "table"))) l.add(c);
        return l;
    }

    /** The table's companies inside the area. */
    private static List<JsonObject> in(StubServer s, String table, long area) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : companies(s, table)) if (covers(area, Long.parseLong(str(c, "districtCode")))) l.add(c);
        return l;
    }

    /** The code of the city called name; -1 for an unknown one. */
    private static long cityCode(StubServer s, String name) {
        for (JsonObject c : s.children(520000000000L)) if (c.get("name").getAsString().equals(name)) return c.get("id").getAsLong();
        return -1;
    }

    private static Map<String, Object> row(String key, String name, Number count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, name);
        m.put("count", count);
        return m;
    }

    /** Company count per child district of parent. */
    private static Object counts(StubServer s, Req r, long parent, String key) {
        if (parent < 0) return fail(404, "没有该市");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject d : s.children(parent))
            rows.add(row(key, str(d, "name"), in(s, r.param("table"), d.get("id").getAsLong()).size()));
        return list(rows);
    }

    /** Company count per help way (every way any company has) inside parent. */
    private static Object ways(StubServer s, Req r, long parent) {
        if (parent < 0) return fail(404, "没有该市");
        Map<String, Integer> n = new LinkedHashMap<>();
        for (JsonObject c : s.table("companies")) n.put(str(c, "give"), 0);
        for (JsonObject c : in(s, r.param("table"), parent)) n.put(str(c, "give"), n.get(str(c, "give")) + 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : n.entrySet()) rows.add(row("type", e.getKey(), e.getValue()));
        return list(rows);
    }
}
