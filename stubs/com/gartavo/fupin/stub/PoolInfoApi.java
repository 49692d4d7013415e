// Stand-in for the real backend (not the real one): one household's pages (PoolInfo), read from
// families, people, houses, appliances, transports, livings, productions, incomes, plans, projects,
// cadres and the department records and diffs.
package com.gartavo.fupin.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

import static com.gartavo.fupin.stub.StubServer.fail;
import static com.gartavo.fupin.stub.StubServer.list;
import static com.gartavo.fupin.stub.StubServer.ok;
import static com.gartavo.fupin.stub.StubServer.pick;
import static com.gartavo.fupin.stub.StubServer.str;

public class PoolInfoApi {
    static final String W = "/welfare-server/welfare/", P = "/welfare-server/poorFamilyInfo/", S = "/welfare-server/supportInfo/";
    static final String[] DEPTS = {"jiaoyu", "jianshe", "gongshang", "minzheng", "yimin", "gongan", "guotu", "renshe", "weiji"};
    static final String[] SPENT = {"productiveExpenditure", "birthControlExpenditure", "incomeSecurity", "fiveIncomeSecurity", "pension", "ecologicalSecurityFund"};

    public static void register(final StubServer s) {
        // BaseInfoVO: the person with the family's status and flags
        s.get(W + "getPoorFamilyAllInfo/{id}", r -> {
            JsonObject p = s.find("people", "id", r.param("id"));
            if (p == null) return fail(404, "没有找到相应的数据");
            JsonObject f = s.find("families", "fid", str(p, "fid"));
            JsonObject o = pick(f, "homeAddress", "status", "statusTime", "drinkingWaterSafe", "education", "house", "clothes", "money");
            for (String k : new String[]{"id", "fullName", "gender", "ethnic", "dateOfBirth", "idnumber", "ncms"}) o.add(k, p.get(k));
            return ok(o);
        });
        s.get(W + "getPoorFamilyPeopleNum/{fid}", r -> ok(s.where("people", "fid", r.param("fid")).size()));
        // LifeCountResultVO: appliances and vehicles counted, house area in whole m²
        s.get(P + "getPoorFamilyLivingProduction/{fid}", r -> {
            String fid = r.param("fid");
            JsonObject o = new JsonObject();
            o.addProperty("numappliances", (int) sum(s.find("appliances", "fid", fid), null));
            o.addProperty("numtransportation", (int) sum(s.find("transports", "fid", fid), null));
            JsonObject h = s.find("houses", "fid", fid);
            o.addProperty("houseArea", h == null ? 0 : (int) h.get("area").getAsDouble());
            return ok(o);
        });
        // IncomeVO: total income, the other funds (the six items of getPoorFamilyExpenditure), net income
        s.get(P + "getPoorFamilyIncomeExpenditure/{fid}", r -> {
            JsonObject i = s.find("incomes", "fid", r.param("fid"));
            if (i == null) return ok(null);
            JsonObject o = new JsonObject();
            o.add("income", i.get("annualIncome"));
            o.addProperty("expenditure", sum(i, SPENT));
            o.add("netIncome", i.get("netIncome"));
            return ok(o);
        });
        // DotResultVO: per department null (no record for the family), else the count of differing fields
        s.get("/compare-server/compare/v0.1/status", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject p : s.where("people", "fid", r.param("fid"))) ids.add(str(p, "idnumber"));
            JsonObject o = new JsonObject();
            for (String d : DEPTS) {
                int n = -1;
                for (JsonObject x : s.table("dept_" + d)) if (ids.contains(str(x, "idnumber"))) n = 0;
                for (JsonObject x : s.where("diffs", "dept", d))
                    if (n >= 0 && ids.contains(str(x, "idnumber"))) n += x.getAsJsonArray("diffs").size();
                if (n >= 0) o.addProperty(d, String.valueOf(n));
            }
            int st = 0;
            for (JsonObject x : s.table("students")) if (ids.contains(str(x, "idnumber"))) st++;
            if (st > 0) o.addProperty("student", String.valueOf(st));
            return ok(o);
        });
        // DetailVO: region names from the family's village up, the head of household, bank account
        s.get(W + "getPoorFamilyDetail/{fid}", r -> {
            JsonObject f = s.find("families", "fid", r.param("fid"));
            if (f == null) return fail(404, "没有找到相应的数据");
            JsonObject o = pick(f, "linkPhone", "accountBankname", "accountNumber", "identificationStandard", "standard", "povertyAttribute", "homeAddress");
            String[] levels = {"sheng", "shi", "xian", "xiang", "cun"};
            for (JsonObject g = s.find("regions", "id", str(f, "region")); g != null; g = s.find("regions", "id", str(g, "parentid")))
                o.addProperty(levels[StubServer.level(g.get("id").getAsLong())], str(g, "name"));
            List<JsonObject> members = s.where("people", "fid", str(f, "fid"));
            o.addProperty("population", members.size());
            JsonObject head = head(members);
            if (head != null) o.add("huZhuName", head.get("fullName"));
            return ok(o);
        });
        // FamilyListVO: the head of household and the other members
        s.get(W + "getPoorFamilyMemberApp/{fid}", r -> {
            List<JsonObject> members = s.where("people", "fid", r.param("fid"));
            JsonObject head = head(members);
            members.remove(head);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("huzhu", head);
            o.put("members", members);
            return ok(o);
        });
        s.get(W + "getPoorPeopleDetail/{id}", r -> {
            JsonObject p = s.find("people", "id", r.param("id"));
            return p == null ? fail(404, "没有找到相应的数据") : ok(p);
        });
        s.get(P + "getPoorFamilyPoorCauses/{fid}", r -> record(s, "families", r, f -> {
            JsonObject o = pick(f, "mainCauses", "otherCauses", "povertyAttribute", "identificationStandard", "supportPlanType");
            o.add("id", f.get("fid"));
            return o;
        }));
        // HouseResultVO with the photo's address on this server (fetched with the token)
        s.get(P + "getPoorFamilyHousing/{fid}", r -> record(s, "houses", r, h -> {
            JsonObject o = h.deepCopy();
            o.addProperty("houseImg", "http://" + r.header("Host") + P + "houseImg/" + str(h, "fid"));
            return o;
        }));
        s.get(P + "houseImg/{fid}", r -> {
            BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(r.param("fid").hashCode() & 0xffffff));
            g.fillRect(0, 0, 8, 6);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new StubServer.Reply(200, "image/png", out.toByteArray());
        });
        s.get(P + "getPoorFamilyHouseholdAppliances/{fid}", r -> record(s, "appliances", r, a -> a));
        s.get(P + "getPoorFamilyTransportation/{fid}", r -> record(s, "transports", r, a -> a));
        s.get(P + "getPoorFamilyLiving/{fid}", r -> record(s, "livings", r, a -> a));
        s.get(P + "getPoorFamilyProduction/{fid}", r -> record(s, "productions", r, a -> a));
        s.get(P + "getPoorFamilyIncomeAll/{fid}", r -> record(s, "incomes", r, a -> a));
        s.get(P + "getPoorFamilyExpenditure/{fid}", r -> record(s, "incomes", r, a -> a));
        s.get(P + "getPoorFamilyNetIncome/{fid}", r -> record(s, "incomes", r, a -> a));
        s.get(S + "getPoorFamilySupportPrograms/{fid}", r -> list(s.where("plans", "fid", r.param("fid"))));
        s.get(S + "getPoorFamilySupportProjects/{fid}", r -> list(s.where("projects", "fid", r.param("fid"))));
        s.get(S + "getSupportProgramDetail/{id}", r -> ok(s.find("plans", "id", r.param("id"))));
        s.get(S + "getSupportProjectDetail/{id}", r -> ok(s.find("projects", "id", r.param("id"))));
        // HelpChargeResultVO list: the family's responsible cadres
        s.get(S + "getPoorFamilySupportResponsible/{fid}", r -> {
            JsonObject f = s.find("families", "fid", r.param("fid"));
            List<JsonObject> l = new ArrayList<>();
            if (f != null && f.has("responsible")) for (JsonElement id : f.getAsJsonArray("responsible")) {
                JsonObject c = s.find("cadres", "id", id.getAsString());
                JsonObject o = pick(c, "id", "idnumber", "unitAffiliation", "linkPhone");
                o.add("fullname", c.get("fullName"));
                o.add("supportDepartment", c.get("department"));
                o.add("post", c.get("position"));
                l.add(o);
            }
            return list(l);
        });
    }

    /** The family's record of the table (keyed by fid) shaped by f; data null when there is none. */
    static Object record(StubServer s, String table, Req r, Function<JsonObject, JsonObject> f) {
        JsonObject o = s.find(table, "fid", r.param("fid"));
        return ok(o == null ? null : f.apply(o));
    }

    /** The sum of the named numeric fields (all numeric fields but fid when names is null). */
    static double sum(JsonObject o, String[] names) {
        double t = 0;
        if (o != null) for (String k : o.keySet())
            if ((names == null || Arrays.asList(names).contains(k)) && o.get(k).isJsonPrimitive()
                    && o.get(k).getAsJsonPrimitive().isNumber()) t += o.get(k).getAsDouble();
        return t;
    }

    static JsonObject head(List<JsonObject> members) {
        for (JsonObject p : members) if ("户主".equals(str(p, "relationship"))) return p;
        return null;
    }
}
