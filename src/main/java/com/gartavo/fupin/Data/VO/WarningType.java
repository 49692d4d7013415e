/*
 * Lists nine department kinds, and gives each a code string through toString and a Chinese label
 * through toZHString.
 */
package com.gartavo.fupin.Data.VO;

public enum WarningType {
    gongan, jiaoyu, yimin, minzheng, renshe, weiji, zhujian, guotu, gongshang;

    @Override
    public String toString() {
        // Each constant returns its own name except zhujian, which returns "jianshe".
        // WarningPersonQueryVO puts this code into deptCode. The default branch is never reached
        // while the switch covers every constant.
        switch (this) {
            case gongan:
                return "gongan";
            case jiaoyu:
                return "jiaoyu";
            case yimin:
                return "yimin";
            case minzheng:
                return "minzheng";
            case renshe:
                return "renshe";
            case weiji:
                return "weiji";
            case zhujian:
                return "jianshe";
            case guotu:
                return "guotu";
            case gongshang:
                return "gongshang";
            default:
                return "gongan";
        }
    }

    /**
     * Gives a Chinese display label for each constant; for example, weiji gives "卫计".
     */
    public String toZHString() {
        switch (this) {
            case gongan:
                return "公安";
            case jiaoyu:
                return "教育";
            case yimin:
                return "移民";
            case minzheng:
                return "民政";
            case renshe:
                return "人社";
            case weiji:
                return "卫计";
            case zhujian:
                return "住建";
            case guotu:
                return "国土";
            case gongshang:
                return "工商";
            default:
                return "公安";
        }
    }
}
