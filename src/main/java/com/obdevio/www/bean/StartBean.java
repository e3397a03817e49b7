/*
 * Mirrors the startup response. Ads has one field per named slot, filled from snake_case JSON
 * keys, and a slot missing from the response is null. An Ad with no status reads 0, so it is off.
 * The rule in Ad's doc comment is applied by callers, since nothing here checks it.
 */
package com.obdevio.www.bean;

/**
 * Startup data; only its ad slots are read.
 */
public class StartBean {
    private Ads ads;

    public Ads getAds() {
        return ads;
    }

    public static class Ads {
        private Ad first_banner_ad, second_banner_ad, third_banner_ad, fourth_banner_ad, fifth_banner_ad, recommend_ad, home_ad;

        public Ad getFirstBannerAd() {
            return first_banner_ad;
        }

        public Ad getSecondBannerAd() {
            return second_banner_ad;
        }

        public Ad getThirdBannerAd() {
            return third_banner_ad;
        }

        public Ad getFourthBannerAd() {
            return fourth_banner_ad;
        }

        public Ad getFifthBannerAd() {
            return fifth_banner_ad;
        }

        public Ad getRecommendAd() {
            return recommend_ad;
        }

        public Ad getHomeAd() {
            return home_ad;
        }
    }

    /**
     * One ad slot: shown when status is 1 and content (HTML) is not empty.
     */
    public static class Ad {
        private int status;
        private String content;

        public int getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }
    }
}
