// Stand-in for the real backend (not the real one): app version and regions.
package com.gartavo.fupin.stub;

import static com.gartavo.fupin.stub.StubServer.list;
import static com.gartavo.fupin.stub.StubServer.ok;

public class SysApi {
    public static void register(final StubServer s) {
        // VersionResultVO {code, lastcode, url}; asked before login
        s.open("GET", "/welfare-server/appversion/getcurrent", r -> ok(s.data.get("appVersion")));
        // AreaAllListSubVO {id, name, parentid}, the whole tree flat
        s.get("/welfare-server/region/getAllRegion", r -> list(s.table("regions")));
    }
}
