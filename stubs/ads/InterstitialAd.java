package ads;

/**
 * Stand-in for the ad SDK's interstitial ad (an ad service is not rebuilt here). Nothing loads one,
 * so the fields of this type stay null and every ad branch is skipped.
 */
public class InterstitialAd {
}
