// Stand-in for the real backend (not the real one): its session store and login lock-out.
package com.gartavo.fupin.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Sessions {
    /** Failed logins in a row that lock the account, and for how long. */
    public static final int MAX_FAILURES = 5;
    public static final long LOCK_SECONDS = 2 * 60 * 60;

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> retokens = new HashMap<>();
    private final Map<String, List<String>> tokensOf = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, Long> lockedUntil = new HashMap<>();

    /** A new {token, retoken} pair for the user. */
    public String[] issue(String username) {
        String retoken = UUID.randomUUID().toString().replace("-", "");
        retokens.put(retoken, username);
        tokensOf.put(retoken, new ArrayList<String>());
        return refresh(retoken);
    }

    public String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A new token under this retoken, which stays valid with all its tokens until logout; null for an unknown retoken. */
    public String[] refresh(String retoken) {
        String user = retoken == null ? null : retokens.get(retoken);
        if (user == null) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        tokensOf.get(retoken).add(token);
        return new String[]{token, retoken};
    }

    public void drop(String token, String retoken) {
        if (token != null) tokens.remove(token);
        if (retoken != null) {
            retokens.remove(retoken);
            List<String> issued = tokensOf.remove(retoken);
            if (issued != null) tokens.keySet().removeAll(issued);
        }
    }

    /** Seconds the user stays locked out, 0 when not locked. */
    public long lockLeft(String username) {
        Long until = lockedUntil.get(username);
        return until == null ? 0 : Math.max(0, (until - System.currentTimeMillis() + 999) / 1000);
    }

    /** Counts a failed login; returns the lock-out seconds when this failure locks the account, else 0. */
    public long fail(String username) {
        int n = failures.containsKey(username) ? failures.get(username) + 1 : 1;
        if (n < MAX_FAILURES) {
            failures.put(username, n);
            return 0;
        }
        failures.remove(username);
        lockedUntil.put(username, System.currentTimeMillis() + LOCK_SECONDS * 1000);
        return LOCK_SECONDS;
    }

    public int triesLeft(String username) {
        return MAX_FAILURES - (failures.containsKey(username) ? failures.get(username) : 0);
    }

    public void succeed(String username) {
        failures.remove(username);
        lockedUntil.remove(username);
    }

    public void clear() {
        tokens.clear();
        retokens.clear();
        tokensOf.clear();
        failures.clear();
        lockedUntil.clear();
    }
}
