/*
 * Keeps process-wide, in-memory lookups from a String key to the value objects of each data
 * category. There is one static HashMap per category, plus a single shared WarningResultVO.
 * Callers store a result with a putX method and later read it back with the matching getX method
 * under the same key; the class never builds keys or values itself. Every accessor first creates
 * its map if the field is null, so a get before any put returns null instead of throwing. No
 * method removes entries, so one stays until the process ends or its key is put again.
 */
package com.gartavo.fupin.Data;

import com.gartavo.fupin.Data.VO.BuildListVO;
import com.gartavo.fupin.Data.VO.DataForBuildVO;
import com.gartavo.fupin.Data.VO.DataForGongShangVO;
import com.gartavo.fupin.Data.VO.DataForGonganVO;
import com.gartavo.fupin.Data.VO.DataForGuotuVO;
import com.gartavo.fupin.Data.VO.DataForJiaoyuVO;
import com.gartavo.fupin.Data.VO.DataForJiweiVO;
import com.gartavo.fupin.Data.VO.DataForMinZhengVO;
import com.gartavo.fupin.Data.VO.DataForRenSheVO;
import com.gartavo.fupin.Data.VO.DataForYiminVO;
import com.gartavo.fupin.Data.VO.GongShangListVO;
import com.gartavo.fupin.Data.VO.GonganListVO;
import com.gartavo.fupin.Data.VO.GuotuListVO;
import com.gartavo.fupin.Data.VO.JiWeListVO;
import com.gartavo.fupin.Data.VO.JiaoYuListVO;
import com.gartavo.fupin.Data.VO.MinZhengListVO;
import com.gartavo.fupin.Data.VO.RenSheListVO;
import com.gartavo.fupin.Data.VO.WarningPersonResultVO;
import com.gartavo.fupin.Data.VO.WarningResultVO;
import com.gartavo.fupin.Data.VO.YiMinListVO;

import java.util.HashMap;
import java.util.Map;

public class DataCache {

	/**
	 * Left null at declaration, unlike the other maps; putBuildList and getBuildList create it on
	 * first use, so any new code that touches this field must do the same null check first.
	 */
	private static Map<String, BuildListVO> buildListCache;
	/**
	 * Created eagerly, like the maps below. No shown method ever sets these fields back to null,
	 * so their accessors' null checks only matter if such an assignment is added.
	 */
	private static Map<String, DataForBuildVO> dataForBuildCache	= new HashMap<String, DataForBuildVO>();
	private static Map<String, GongShangListVO> gongShangListCache= new HashMap<String, GongShangListVO>();
	private static Map<String, DataForGonganVO> dataForGonganCache= new HashMap<String, DataForGonganVO>();
	private static Map<String, GonganListVO> gonganListCache= new HashMap<String, GonganListVO>();
	private static Map<String, DataForGongShangVO> dataForGongShangCache= new HashMap<String, DataForGongShangVO>();
	private static Map<String, DataForJiweiVO> dataForJiweiCache= new HashMap<String, DataForJiweiVO>();
	private static Map<String, JiWeListVO> jiWeListCache= new HashMap<String, JiWeListVO>();	
	private static Map<String, DataForJiaoyuVO> dataForJiaoyuCache= new HashMap<String, DataForJiaoyuVO>();
	private static Map<String, JiaoYuListVO> jiaoYuListCache= new HashMap<String, JiaoYuListVO>();	
	private static Map<String, DataForGuotuVO> dataForGuotuCache= new HashMap<String, DataForGuotuVO>();
	private static Map<String, GuotuListVO> guotuListCache= new HashMap<String, GuotuListVO>();		
	private static Map<String, DataForMinZhengVO> dataForMinZhengCache= new HashMap<String, DataForMinZhengVO>();
	private static Map<String, MinZhengListVO> minZhengListCache= new HashMap<String, MinZhengListVO>();		
	private static Map<String, DataForYiminVO> dataForYiminCache= new HashMap<String, DataForYiminVO>();
	private static Map<String, YiMinListVO> yiMinListCache= new HashMap<String, YiMinListVO>();
	private static Map<String, DataForRenSheVO>	dataForRenSheCache		= new HashMap<String, DataForRenSheVO>();
	private static Map<String, RenSheListVO>		renSheListCache				= new HashMap<String, RenSheListVO>();
	/**
	 * Keyed the same way as the category maps; a HashMap also accepts a null key, so a null key is
	 * stored and found like any other.
	 */
	private static Map<String, WarningPersonResultVO> warningPersonCache= new HashMap<String, WarningPersonResultVO>();

	/**
	 * Public and assigned directly by callers, with no lazy creation, so readers must handle null.
	 * WarningActivity replaces its content list here after an entry's status changes.
	 */
	public static WarningResultVO warningResult;
	
	/**
	 * Returns the value last put under key, or null when the key was never put or null itself was
	 * stored. Example: after putDataForBuild("a", v), this returns v for "a" and null for "b".
	 */
	public static DataForBuildVO getDataForBuild(String key) {
		if (dataForBuildCache == null) {
			dataForBuildCache = new HashMap<String, DataForBuildVO>();
		}
		return dataForBuildCache.get(key);
	}
	/**
	 * A second put under the same key replaces the first, so each key holds one entry. The object
	 * is kept by reference, so later changes the caller makes to it are what getBuildList returns.
	 */
	public static void putBuildList(String key, BuildListVO buildListVO) {
		if (buildListCache == null) {
			buildListCache = new HashMap<String, BuildListVO>();
		}
		buildListCache.put(key, buildListVO);
	}
	/**
	 * Same pattern as putBuildList: the map is created if needed, then the entry is stored or
	 * overwritten.
	 */
	public static void putDataForBuild(String key, DataForBuildVO dataForBuildVO) {
		if (dataForBuildCache == null) {
			dataForBuildCache = new HashMap<String, DataForBuildVO>();
		}
		dataForBuildCache.put(key, dataForBuildVO);
	}
	
	/**
	 * Pairs with getDataForGongShang; an entry written here is only seen by that getter, never by
	 * getGongShangList.
	 */
	public static void putDataForGongShang(String key, DataForGongShangVO dataForGongShangVO) {
		if (dataForGongShangCache == null) {
			dataForGongShangCache = new HashMap<String, DataForGongShangVO>();
		}
		dataForGongShangCache.put(key, dataForGongShangVO);
	}
	/**
	 * Overwrites any earlier DataForGonganVO stored under the same key.
	 */
	public static void putDataForGongan(String key, DataForGonganVO dataForGonganVO) {
		if (dataForGonganCache == null) {
			dataForGonganCache = new HashMap<String, DataForGonganVO>();
		}
		dataForGonganCache.put(key, dataForGonganVO);
	}
	/**
	 * Same lazy-create-then-put pattern as the other put methods.
	 */
	public static void putDataForGuotu(String key, DataForGuotuVO dataForGuotuVO) {
		if (dataForGuotuCache == null) {
			dataForGuotuCache = new HashMap<String, DataForGuotuVO>();
		}
		dataForGuotuCache.put(key, dataForGuotuVO);
	}
	public static void putDataForJiaoyu(String key, DataForJiaoyuVO dataForJiaoyuVO) {
		if (dataForJiaoyuCache == null) {
			dataForJiaoyuCache = new HashMap<String, DataForJiaoyuVO>();
		}
		dataForJiaoyuCache.put(key, dataForJiaoyuVO);
	}
	/**
	 * Pairs with getDataForJiwei; the list form of this category lives in jiWeListCache.
	 */
	public static void putDataForJiwei(String key, DataForJiweiVO dataForJiweiVO) {
		if (dataForJiweiCache == null) {
			dataForJiweiCache = new HashMap<String, DataForJiweiVO>();
		}
		dataForJiweiCache.put(key, dataForJiweiVO);
	}
	public static void putDataForMinZheng(String key, DataForMinZhengVO dataForMinZhengVO) {
		if (dataForMinZhengCache == null) {
			dataForMinZhengCache = new HashMap<String, DataForMinZhengVO>();
		}
		dataForMinZhengCache.put(key, dataForMinZhengVO);
	}
	/**
	 * Pairs with getDataForRenShe; passing null as the value stores a null that the getter returns
	 * just like a missing key.
	 */
	public static void putDataForRenShe(String key, DataForRenSheVO dataForRenSheVO) {
		if (dataForRenSheCache == null) {
			dataForRenSheCache = new HashMap<String, DataForRenSheVO>();
		}
		dataForRenSheCache.put(key, dataForRenSheVO);
	}	
	public static void putDataForYimin(String key, DataForYiminVO dataForYiminVO) {
		if (dataForYiminCache == null) {
			dataForYiminCache = new HashMap<String, DataForYiminVO>();
		}
		dataForYiminCache.put(key, dataForYiminVO);
	}
	/**
	 * List entries live in a map separate from the single-record entries, so the same key can hold
	 * both kinds at once.
	 */
	public static void putGongShangList(String key, GongShangListVO gongShangListVO) {
		if (gongShangListCache == null) {
			gongShangListCache = new HashMap<String, GongShangListVO>();
		}
		gongShangListCache.put(key, gongShangListVO);
	}
	/**
	 * Overwrites any earlier GonganListVO under the same key.
	 */
	public static void putGonganList(String key, GonganListVO gonganListVO) {
		if (gonganListCache == null) {
			gonganListCache = new HashMap<String, GonganListVO>();
		}
		gonganListCache.put(key, gonganListVO);
	}
	
	public static void putGuotuList(String key, GuotuListVO guotuListVO) {
		if (guotuListCache == null) {
			guotuListCache = new HashMap<String, GuotuListVO>();
		}
		guotuListCache.put(key, guotuListVO);
	}	
	public static void putJiWeList(String key, JiWeListVO jiWeListVO) {
		if (jiWeListCache == null) {
			jiWeListCache = new HashMap<String, JiWeListVO>();
		}
		jiWeListCache.put(key, jiWeListVO);
	}	
	public static void putJiaoYuList(String key, JiaoYuListVO jiaoYuListVO) {
		if (jiaoYuListCache == null) {
			jiaoYuListCache = new HashMap<String, JiaoYuListVO>();
		}
		jiaoYuListCache.put(key, jiaoYuListVO);
	}	
	/**
	 * Stores the list under key in minZhengListCache, read back by getMinZhengList.
	 */
	public static void putMinZhengList(String key, MinZhengListVO minZhenegListVO) {
		if (minZhengListCache == null) {
			minZhengListCache = new HashMap<String, MinZhengListVO>();
		}
		minZhengListCache.put(key, minZhenegListVO);
	}	
	public static void putRenSheList(String key, RenSheListVO renSheListVO) {
		if (renSheListCache == null) {
			renSheListCache = new HashMap<String, RenSheListVO>();
		}
		renSheListCache.put(key, renSheListVO);
	}	
	
	/**
	 * Stores the value under key in warningPersonCache, where getWarningPersonResult reads it.
	 */
	public static void putWarningPersonResult(String key, WarningPersonResultVO warningPersonDetailVO) {
		if (warningPersonCache == null) {
			warningPersonCache = new HashMap<String, WarningPersonResultVO>();
		}
		warningPersonCache.put(key, warningPersonDetailVO);
	}	
	
	/**
	 * Last put method; every put method above follows the same create-if-null then put steps.
	 */
	public static void putYiMinList(String key, YiMinListVO yiminListVO) {
		if (yiMinListCache == null) {
			yiMinListCache = new HashMap<String, YiMinListVO>();
		}
		yiMinListCache.put(key, yiminListVO);
	}
	
	/**
	 * This may be the first access to buildListCache. Creating the map here rather than returning
	 * early means a get before any put leaves an empty map behind and returns null.
	 */
	public static BuildListVO getBuildList(String key){
		if (buildListCache == null) {
			buildListCache = new HashMap<String, BuildListVO>();
		}
		return buildListCache.get(key);
	}
	/**
	 * Returns null both for an unknown key and for a stored null value; HashMap.get does not tell
	 * these apart.
	 */
	public static DataForGonganVO getDataForGongan(String key) {
		if (dataForGonganCache == null) {
			dataForGonganCache = new HashMap<String, DataForGonganVO>();
		}
		return dataForGonganCache.get(key);
	}
	
	/**
	 * Reads only the list map of this category; it never falls back to dataForGonganCache.
	 */
	public static GonganListVO getGonganList(String key) {
		if (gonganListCache == null) {
			gonganListCache = new HashMap<String,GonganListVO>();
		}
		return gonganListCache.get(key);
	}
	
	public static DataForGongShangVO getDataForGongShang(String key) {
		if (dataForGongShangCache == null) {
			dataForGongShangCache = new HashMap<String, DataForGongShangVO>();
		}
		return dataForGongShangCache.get(key);
	}
	
	/**
	 * A miss returns null, so callers must null-check before using the list.
	 */
	public static GongShangListVO getGongShangList(String key) {
		if (gongShangListCache == null) {
			gongShangListCache = new HashMap<String,GongShangListVO>();
		}
		return gongShangListCache.get(key);
	}
	
	public static DataForJiweiVO getDataForJiwei(String key) {
		if (dataForJiweiCache == null) {
			dataForJiweiCache = new HashMap<String, DataForJiweiVO>();
		}
		return dataForJiweiCache.get(key);
	}
	
	public static JiWeListVO getJiWeList(String key) {
		if (jiWeListCache == null) {
			jiWeListCache = new HashMap<String,JiWeListVO>();
		}
		return jiWeListCache.get(key);
	}
	
	/**
	 * Same create-if-null then get steps as every getter here.
	 */
	public static DataForJiaoyuVO getDataForJiaoyu(String key) {
		if (dataForJiaoyuCache == null) {
			dataForJiaoyuCache = new HashMap<String, DataForJiaoyuVO>();
		}
		return dataForJiaoyuCache.get(key);
	}
	
	public static JiaoYuListVO getJiaoYuList(String key) {
		if (jiaoYuListCache == null) {
			jiaoYuListCache = new HashMap<String,JiaoYuListVO>();
		}
		return jiaoYuListCache.get(key);
	}
	
	public static DataForGuotuVO getDataForGuotu(String key) {
		if (dataForGuotuCache == null) {
			dataForGuotuCache = new HashMap<String, DataForGuotuVO>();
		}
		return dataForGuotuCache.get(key);
	}
	
	/**
	 * Returns the GuotuListVO last put under key, or null.
	 */
	public static GuotuListVO getGuotuList(String key) {
		if (guotuListCache == null) {
			guotuListCache = new HashMap<String, GuotuListVO>();
		}
		return guotuListCache.get(key);
	}
	
	public static DataForMinZhengVO getDataForMinZheng(String key) {
		if (dataForMinZhengCache == null) {
			dataForMinZhengCache = new HashMap<String, DataForMinZhengVO>();
		}
		return dataForMinZhengCache.get(key);
	}
	
	public static MinZhengListVO getMinZhengList(String key) {
		if (minZhengListCache == null) {
			minZhengListCache = new HashMap<String, MinZhengListVO>();
		}
		return minZhengListCache.get(key);
	}
	/**
	 * Returns the DataForYiminVO last put under key, or null when there is none.
	 */
	public static DataForYiminVO getDataForYimin(String key) {
		if (dataForYiminCache == null) {
			dataForYiminCache = new HashMap<String, DataForYiminVO>();
		}
		return dataForYiminCache.get(key);
	}
	
	public static YiMinListVO getYiMinList(String key) {
		if (yiMinListCache == null) {
			yiMinListCache = new HashMap<String, YiMinListVO>();
		}
		return yiMinListCache.get(key);
	}
	public static DataForRenSheVO getDataForRenShe(String key) {
		if (dataForRenSheCache == null) {
			dataForRenSheCache = new HashMap<String, DataForRenSheVO>();
		}
		return dataForRenSheCache.get(key);
	}
	
	/**
	 * Returns the RenSheListVO last put under key, or null when there is none.
	 */
	public static RenSheListVO getRenSheList(String key) {
		if (renSheListCache == null) {
			renSheListCache = new HashMap<String, RenSheListVO>();
		}
		return renSheListCache.get(key);
	}
	
	/**
	 * Last getter; like the others it never throws on a missing key, it returns null.
	 */
	public static WarningPersonResultVO getWarningPersonResult(String key) {
		if (warningPersonCache == null) {
			warningPersonCache = new HashMap<String, WarningPersonResultVO>();
		}
		return warningPersonCache.get(key);
	}
}
