/*
 * Gives out ad unit ID strings by slot. Most getters first call the static isAdDisabled and return
 * an empty string when it is true, otherwise a fixed ID. Many getters only delegate to another
 * getter and so inherit its guard or its lack of one. Several return an empty string in both
 * branches, so an empty result alone does not show that ads are disabled. The getters are instance
 * methods, so callers need an AdUnitIds object, while isAdDisabled is static.
 */
package com.melrilin.punch.app.constant.adunit;

import com.melrilin.punch.app.App;

/**
 * 广告位ID统一管理
 */
public class AdUnitIds {
    
    /**
     * 是否禁用广告功能
     */
    public static boolean isAdDisabled() {
        // The three App checks run in order and stop at the first true one. Any single flag being
        // true disables every guarded getter, and false comes back only when all three are false.
        if (App.isAdBlocked()) {
            return true;
        }
        if (App.isAdPaused()) {
            return true;
        }
        if (App.isAdLimited()) {
            return true;
        }
        return false;
    }


    
    public String getCommonAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_01";
    }

    /**
     * Has no guard, so it returns its ID even while ads are disabled; getDefaultBannerAdUnitId and
     * getDefaultBannerAdUnitIdAlt delegate here and behave the same way.
     */
    public String getBannerAdUnitIdDefault() {
        return "YOUR_AD_UNIT_ID_02";
    }

/**
 * Returns an empty string in both branches; getSplashAdUnitIdAlt, getPreloadAdUnitId,
 * getReservedAdUnitId, getExitAdUnitId, getDrawAdUnitId, getBonusAdUnitId and
 * getPreloadAdUnitIdPlaceholder follow the same pattern.
 */
public String getSplashAdUnitIdDefault() {
    if (isAdDisabled()) return "";
    return "";
}

/**
 * The guard here returns empty when ads are disabled, even though the delegate
 * getNativeAdUnitIdBackup has no guard; getNativeAdUnitIdAlt skips this check and still returns
 * the ID.
 */
public String getNativeAdUnitIdMain() {
    if (isAdDisabled()) return "";
    return getNativeAdUnitIdBackup();
}
    
    
    public String getSplashAdUnitIdAlt() {
        if (isAdDisabled()) return "";
        return "";
    }
    
    public String getSplashAdUnitIdBackup() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_03";
    }
    
    /**
     * getCommonAdUnitId runs the same check again, so this outer check does not change the result.
     */
    public  String getCommonAdUnitIdMain() {
        if (isAdDisabled()) return "";
        return getCommonAdUnitId();
    }
    
    public String getNativeAdUnitIdAlt() {
        return getNativeAdUnitIdBackup();
    }
    
    /**
     * Has no guard and is the common target for both native variants.
     */
    public  String getNativeAdUnitIdBackup() {
        return "YOUR_AD_UNIT_ID_04";
    }
    
    public String getTopAdUnitIdAlt() {
        if (isAdDisabled()) return "";
        return getTopAdUnitId();
    }
    
    public  String getTopAdUnitIdLegacy() {
        if (isAdDisabled()) return "";
        return getTopAdUnitId();
    }
    
    public String getBottomAdUnitIdAlt() {
        if (isAdDisabled()) return "";
        return getBottomAdUnitId();
    }

    public String getAppOpenAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_05";
    }
    
    /**
     * Fullscreen reuses the top slot's ID; getFullscreenAdUnitIdAlt delegates here and is
     * therefore still guarded.
     */
    public String getFullscreenAdUnitId() {
        if (isAdDisabled()) return "";
        return getTopAdUnitId();
    }

    public String getFullscreenAdUnitIdAlt() {
        return getFullscreenAdUnitId();
    }

    
    public String getWallAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_06";
    }
    
    public String getUnlockAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_07";
    }
    
    public String getCoinAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_08";
    }
    
    /**
     * Empty in every case, so no disabled check is needed.
     */
    public  String getPlaceholderAdUnitId() {
        return "";
    }
    
    public  String getPlaceholderAdUnitIdAlt() {
        return "";
    }
    
    
    public  String getPreloadAdUnitId() {
        if (isAdDisabled()) return "";
        return "";
    }

    /**
     * getSplashAdUnitId and getSplashAdUnitIdMain return the same string and skip the disabled
     * check, unlike getSplashAdUnitIdBackup.
     */
    public String getSplashAdUnitId() {
        return "YOUR_AD_UNIT_ID_09";
    }

    public String getSplashAdUnitIdMain() {
        return "YOUR_AD_UNIT_ID_09";
    }

    /**
     * getBannerAdUnitIdAlt and getBannerFallbackAdUnitId reach this string behind a guard, while
     * getBannerAdUnitIdSecondary returns the same string with no check.
     */
    public  String getBannerBackupAdUnitId() {
        return "YOUR_AD_UNIT_ID_10";
    }

    public String getBannerAdUnitIdMain() {
        return "YOUR_AD_UNIT_ID_11";
    }

    public String getBannerAdUnitIdSecondary() {
        return "YOUR_AD_UNIT_ID_10";
    }



    public String getVideoAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_12";
    }

    /**
     * Base for the bottom Alt, Main and Secondary getters, getCardAdUnitId and
     * getFeedFallbackAdUnitId. Because this method checks isAdDisabled, all of them end up empty
     * when ads are disabled.
     */
    public String getBottomAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_13";
    }

    /**
     * Base for the top Alt, Legacy and Main getters and both fullscreen getters, all of which
     * inherit this guard.
     */
    public String getTopAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_14";
    }

    public String getTopAdUnitIdMain() {
        return getTopAdUnitId();
    }

    public String getBottomAdUnitIdMain() {
        return getBottomAdUnitId();
    }

    /**
     * Returns the same string as getBannerAdUnitIdDefault, but behind the guard;
     * getRewardAdUnitIdAlt delegates here.
     */
    public String getRewardAdUnitIdBackup() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_02";
    }

    public String getFallbackAdUnitId() {
        return getCommonAdUnitId();
    }

    public String getSplashFallbackAdUnitId() {
        return getSplashAdUnitIdBackup();
    }

    public String getDefaultBannerAdUnitIdAlt() {
        return getBannerAdUnitIdDefault();
    }

    public String getInterstitialAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_15";
    }

    public String getInterstitialAdUnitIdAlt() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_16";
    }

    public String getCoinAdUnitIdAlt() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_17";
    }

    public String getRewardAdUnitIdAlt() {
        if (isAdDisabled()) return "";
        return getRewardAdUnitIdBackup();
    }

    public String getPopupAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_18";
    }

    /**
     * Has no guard, unlike getPopupAdUnitId.
     */
    public String getPopupAdUnitIdMain() {
        return "YOUR_AD_UNIT_ID_19";
    }

    public String getReservedAdUnitId() {
        if (isAdDisabled()) return "";
        return "";
    }

    public String getDefaultBannerAdUnitId() {
        return getBannerAdUnitIdDefault();
    }

    public String getBannerAdUnitIdAlt() {
        if (isAdDisabled()) return "";
        return getBannerBackupAdUnitId();
    }

    public String getRewardFallbackAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_22";
    }

    public String getBannerFallbackAdUnitId() {
        if (isAdDisabled()) return "";
        return getBannerBackupAdUnitId();
    }

    public String getCardAdUnitId() {
        if (isAdDisabled()) return "";
        return getBottomAdUnitId();
    }

    public String getFeedFallbackAdUnitId() {
        if (isAdDisabled()) return "";
        return getBottomAdUnitId();
    }

    public String getNativeExpressAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_20";
    }

    public String getExitAdUnitId() {
        if (isAdDisabled()) return "";
        return "";
    }

    public String getDrawAdUnitId() {
        if (isAdDisabled()) return "";
        return "";
    }

    /**
     * Returns an ID with no guard, while getDrawAdUnitId returns empty in both branches.
     */
    public String getDrawAdUnitIdMain() {
        return "YOUR_AD_UNIT_ID_21";
    }

    public String getInterstitialVideoAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_22";
    }

    public String getCommonAdUnitIdFallback() {
        if (isAdDisabled()) return "";
        return getCommonAdUnitId();
    }

    public String getRewardVideoAdUnitId() {
        if (isAdDisabled()) return "";
        return "YOUR_AD_UNIT_ID_24";
    }

    public String getBonusAdUnitId() {
        if (isAdDisabled()) return "";
        return "";
    }

    /**
     * Has no guard, so it returns the ID even while ads are disabled.
     */
    public String getFeedAdUnitIdMain() {
        return "YOUR_AD_UNIT_ID_23";
    }

    public String getPreloadAdUnitIdPlaceholder() {
        if (isAdDisabled()) return "";
        return "";
    }

    public String getBottomAdUnitIdSecondary() {
        return getBottomAdUnitId();
    }
}
