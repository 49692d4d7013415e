/*
 * Keeps the login session in the "TokenInfo" preferences file: access and refresh tokens,
 * username, a manager's region names and scope, and an absolute expiry time. A separate "push"
 * file holds one on/off flag. Each save method builds one editor, applies all its changes, then
 * calls commit(), which writes synchronously, so a read that follows sees them. Readers return
 * defaults when a key is absent: empty strings for tokens and username, null region names, and
 * zero for scope and expiry. Login results write tokens plus user and region data, while refresh
 * results write only the two tokens.
 */
package com.gartavo.fupin.Remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartavo.fupin.User.VO.LoginResultVO;
import com.gartavo.fupin.User.VO.LoginUserVO;
import com.gartavo.fupin.User.VO.ManagerVO;
import com.gartavo.fupin.User.VO.ReTokenVO;
import com.gartavo.fupin.util.ViewUtils;

public class TokenStorage {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_RE_TOKEN = "retoken";
    private static final String KEY_USER_NAME = "username";

    private static final String KEY_SHENG = "sheng";
    private static final String KEY_SHI = "shi";
    private static final String KEY_XIAN = "xian";
    private static final String KEY_XIANG = "xiang";
    private static final String KEY_CUN = "cun";
    private static final String KEY_SCOPE = "scope";

    public static String getToken(Context context) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "TokenInfo");
        return sp.getString(KEY_TOKEN, "");
    }

    /**
     * Rebuilds a ManagerVO from the stored keys; with no saved login the region names come back
     * null and scope comes back 0.
     */
    public static ManagerVO getManager(Context context) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "TokenInfo");
        ManagerVO manager = new ManagerVO();
        manager.setSheng(sp.getString(KEY_SHENG, null));
        manager.setShi(sp.getString(KEY_SHI, null));
        manager.setXian(sp.getString(KEY_XIAN, null));
        manager.setXiang(sp.getString(KEY_XIANG, null));
        manager.setCun(sp.getString(KEY_CUN, null));
        manager.setScope(sp.getLong(KEY_SCOPE, 0));
        return manager;
    }

    public static String getRetoken(Context context) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "TokenInfo");
        return sp.getString(KEY_RE_TOKEN, "");
    }

    public static String getUsername(Context context) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "TokenInfo");
        return sp.getString(KEY_USER_NAME, "");
    }

    /**
     * Holds an absolute epoch-millisecond deadline, not a duration; 0 means no expiry is known.
     */
    private static final String KEY_EXPIRY = "next";

    public static void saveExpiry(Context context, long expiresIn) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "TokenInfo");
        SharedPreferences.Editor editor = sp.edit();
        // expiresIn is in seconds: 3600 saved at time T stores T + 3,600,000 ms, and zero or
        // negative input stores 0.
        if (expiresIn > 0) {
            editor.putLong(KEY_EXPIRY, System.currentTimeMillis() + expiresIn * 1000);
        } else {
            editor.putLong(KEY_EXPIRY, 0);
        }
        editor.commit();
    }

    /**
     * Gives the minutes until the stored deadline, rounded down, except that any positive time
     * under a minute reports 1: 150 s left gives 2, 30 s gives 1, and a passed or unset deadline
     * gives 0.
     */
    public static int getRemainingMinutes(Context context) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "TokenInfo");
        long expiry = sp.getLong(KEY_EXPIRY, 0);
        if (expiry == 0) return 0;
        long remainingInSeconds = (expiry - System.currentTimeMillis()) / 1000;
        if (remainingInSeconds <= 0) return 0;
        if (remainingInSeconds < 60) return 1;
        return (int) (remainingInSeconds / 60);
    }

    /**
     * A null result clears the tokens, username and region names. Otherwise the tokens are always
     * written, while username and region fields change only when the result carries a user or
     * manager, so earlier values otherwise stay.
     */
    public static void saveLoginResult(Context context, LoginResultVO result) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "TokenInfo");
        SharedPreferences.Editor editor = sp.edit();
        if (result == null) {
            editor.remove(KEY_TOKEN);
            editor.remove(KEY_RE_TOKEN);
            editor.remove(KEY_USER_NAME);
            editor.remove(KEY_SHENG);
            editor.remove(KEY_SHI);
            editor.remove(KEY_XIAN);
            editor.remove(KEY_XIANG);
            editor.remove(KEY_CUN);
        } else {
            editor.putString(KEY_TOKEN, result.getToken());
            editor.putString(KEY_RE_TOKEN, result.getRetoken());
            if (result.getUser() != null) {
                editor.putString(KEY_USER_NAME, result.getUser().getUsername());
            }
            if (result.getManager() != null) {
                ManagerVO manager = result.getManager();
                editor.putString(KEY_SHENG, manager.getSheng());
                editor.putString(KEY_SHI, manager.getShi());
                editor.putString(KEY_XIAN, manager.getXian());
                editor.putString(KEY_XIANG, manager.getXiang());
                editor.putString(KEY_CUN, manager.getCun());
                editor.putLong(KEY_SCOPE, manager.getScope());
            }
        }
        editor.commit();
    }

    /**
     * Writes only the two tokens and leaves username and region data as they were.
     */
    public static void saveLoginUser(Context context, LoginUserVO result) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "TokenInfo");
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_TOKEN, result.getToken());
        editor.putString(KEY_RE_TOKEN, result.getRetoken());
        editor.commit();
    }

    public static void saveReToken(Context context, ReTokenVO vo) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "TokenInfo");
        SharedPreferences.Editor editor = sp.edit();
        // A missing or expired refresh response drops both tokens instead of saving them.
        if (vo == null || vo.isExpired()) {
            editor.remove(KEY_TOKEN);
            editor.remove(KEY_RE_TOKEN);
        } else {
            editor.putString(KEY_TOKEN, vo.getToken());
            editor.putString(KEY_RE_TOKEN, vo.getRetoken());
        }
        editor.commit();
    }

    public static void setPushEnabled(Context context, boolean flag) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "push");
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("flag", flag);
        editor.commit();
    }

    /**
     * Defaults to true, so push counts as enabled until setPushEnabled(false) is called.
     */
    public static boolean isPushEnabled(Context context) {
        SharedPreferences sp = ViewUtils.getPreferences(context, "push");
        return sp.getBoolean("flag", true);
    }
}
