package com.telrirex.work;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.telrirex.core.BaseActivity;

import com.telrirex.work.util.LocationConverter;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one callback object. Only startLocationUpdates and getEnvironment do any work;
 * getEnvironment always returns "prd".
 */
public class LocationTracker {
  private static volatile LocationTracker instance;
  private LocationCallback locationCallback = new LocationCallback() {
    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onLogin(Context context, String userId) {

    }

    @Override
    public void startLocationUpdates(Context context) {
      Log.e("onLocationUpdated", "-----start");
      // Any listener already running for this context is stopped first. Every fix overwrites
      // WorkState.location, so the latest fix wins.
      SmartLocation.with(context).location().stop();
      SmartLocation.with(context).location().continuous().start(new OnLocationUpdatedListener() {
        @Override
        public void onLocationUpdated(Location location) {
          Log.e("onLocationUpdated", "-----" + location);
          WorkState.location = LocationConverter.toLocationModel(location);
        }
      });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onAuthorized(Context context, String type, String param, String extraData) {

    }

    @Override
    public void onDebugModeChanged(boolean isDebug) {

    }

    @Override
    public void onDetach(Context context) {

    }

    @Override
    public String getEnvironment() {
      return "prd";
    }

    @Override
    public void register(Activity page) {
      if (!pages.contains(page)) {
        pages.add(page);
      }
      if (enabled) {
        startLocationUpdates(page);
      }
    }

    @Override
    public void unregister(Activity page) {
      pages.remove(page);
      SmartLocation.with(page).location().stop();
    }

    @Override
    public void clearAll() {
      for (Activity page : pages) {
        SmartLocation.with(page).location().stop();
      }
      pages.clear();
    }

    @Override
    public void setEnabled(boolean enabled) {
      LocationTracker.this.enabled = enabled;
    }

    @Override
    public void finishWork() {
      for (Activity page : new ArrayList<>(pages)) {
        SmartLocation.with(page).location().stop();
        page.finish();
      }
      pages.clear();
    }

    @Override
    public void finishWorkSimple() {
      finishWork();
    }

    @Override
    public void gotoOrder(BaseActivity activity, String lossSeqNo) {
    }

    @Override
    public String getLossConfig() {
      return getEnvironment();
    }

    @Override
    public void openNews(FragmentActivity activity) {
    }
  };
  /** Open work pages, and whether they may start location updates. */
  private final List<Activity> pages = new ArrayList<>();
  private boolean enabled = true;


  private LocationTracker() {
  }

  /**
   * Creates the single instance lazily, with the class lock taken only while instance is still
   * null.
   */
  public static LocationTracker getInstance() {
    if (instance == null) {
      synchronized (LocationTracker.class) {
        if (instance == null) {
          instance = new LocationTracker();
        }
      }
    }
    return instance;
  }

  public LocationCallback getLocationCallback() {
    return locationCallback;
  }

  public interface LocationCallback {

    void onAttach(Context context);

    void onDetach(Context context);

    void onLogin(Context context, String userName);

    String getEnvironment();

    /**
     * NavConfig calls this with an action type (one of its *Type strings), its parameter and extra
     * data.
     */
    void onAuthorized(Context context, String type, String param, String extraData);

    void onDebugModeChanged(boolean isDebug);

    void onStop();

    void onLogout();

    void startLocationUpdates(Context context);

    /** A work page opened (or asked for the camera): it is tracked and location updates start. */
    void register(Activity page);

    void unregister(Activity page);

    void clearAll();

    void setEnabled(boolean enabled);

    /** The page finished the work: every open work page closes. */
    void finishWork();

    void finishWorkSimple();

    /** The host app opens the order of a loss assessment. */
    void gotoOrder(BaseActivity activity, String lossSeqNo);

    /** The loss module's environment. */
    String getLossConfig();

    /** The host app opens its news. */
    void openNews(FragmentActivity activity);
  }
}
