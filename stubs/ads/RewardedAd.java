package ads;

/**
 * Stand-in for the ad SDK's rewarded ad (an ad service is not rebuilt here). Nothing ever loads
 * one, so an instance of this type is never ready and no reward dialog leads to an ad.
 */
public class RewardedAd {

    /** Whether an ad has been loaded and can be shown; no ad is ever loaded here. */
    public boolean isLoaded() {
        return false;
    }
}
