/*
 * Holds the filters for a name search and turns them, together with the inherited page and size,
 * into a URL query string through toString. Name and region are URL-encoded as UTF-8. Start age,
 * end age, gender and status are appended unencoded, and only when they are non-empty.
 * SearchByNameTask puts this string after a "?" in its request URL, so each field maps directly to
 * one query parameter.
 */
package com.gartavo.fupin.Query.VO;

import com.gartavo.fupin.util.Pager;

import java.net.URLEncoder;

public class PoorListQueryByNameVO extends Pager {
    private String endage;
    private String gender;
    /**
     * Name and region start as "" rather than null, so toString can encode them when no setter was
     * called.
     */
    private String name = "";
    private String region = "";
    private String startage;
    private String status;

    public String getEndage() {
        return endage;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getStartage() {
        return startage;
    }

    public String getStatus() {
        return status;
    }

    public void setEndage(String endage) {
        this.endage = endage;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStartage(String startage) {
        this.startage = startage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {

        // template1 collects the optional filters in a fixed order, each with a leading "&" so it
        // can follow name or region directly; for example, startage "20" and gender "1" give
        // "&startage=20&gender=1".
        String template1 = "";
        if (startage != null && !startage.isEmpty())
            template1 = "&startage=" + startage;
        if (endage != null && !endage.isEmpty())
            template1 += "&endage=" + endage;
        if (gender != null && !gender.isEmpty())
            template1 += "&gender=" + gender;
        if (status != null && !status.isEmpty())
            template1 += "&status=" + status;

        String template = "";

        try {
            // Worked example: page 1, size 10, name "a b" and an empty region give
            // "page=1&size=10&name=a+b", followed by template1.
            String qName = URLEncoder.encode(name, "UTF-8");

            if (region != null && !region.isEmpty())
                template = String.format("page=%d&size=%d&name=%s&region=%s%s", page, size, qName, URLEncoder.encode(region, "UTF-8"), template1);
            else
                template = String.format("page=%d&size=%d&name=%s%s", page, size, qName, template1);

        } catch (Exception e) {
            // If encoding throws, the name is sent as the literal "1" and the region is sent
            // unencoded; without a region, the optional filters in template1 are dropped.
            if (region != null && !region.isEmpty())
                template = String.format("page=%d&size=%d&name=1&region=%s%s", page, size, region, template1);
            else
                template = String.format("page=%d&size=%d&name=1", page, size);
        }

        return template;
    }
}
