package app.di;

import com.solnoza.xfxsjsb.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Forwards the two stored ints (tab index, interval) to the activity's tab-interstitial skip check (handleAction) and returns its reason.
 */
public final class ActivityCallback implements Function0 {
  public final MainActivity activity;
  public final int first;
  public final int second;

  public ActivityCallback(MainActivity activity, int first, int second) {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    int initTrigger = MainActivity.$stable;
    return this.activity.getTabInterstitialSkipReason(this.first, this.second);
  }
}
