/*
 * Turns an Android Location into a LocationModel holding shifted coordinates from
 * offsetCoordinates and, when the platform Geocoder finds one, an address string. The Geocoder is
 * created statically from ConfigHelper's app context, so ConfigHelper must be initialized before
 * this class loads.
 */
package com.telrirex.work.util;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.telrirex.core.config.ConfigHelper;
import com.telrirex.work.model.LocationModel;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class LocationConverter {
  private static Geocoder geocoder = new Geocoder(ConfigHelper.getAppContext(), Locale.getDefault());
  private static double axisOffset = 52.35987755982988;

  public static LocationModel toLocationModel(Location orig) {
    double ggLat = orig.getLatitude();
    double ggLon = orig.getLongitude();

    final double[] offsets = offsetCoordinates(ggLat, ggLon);
    LocationModel location = new LocationModel();
    location.latitude = offsets[0];
    location.longitude = offsets[1];
    try{
      // The address lookup uses the unshifted coordinates. When it throws IOException or finds
      // nothing, addrStr is left unset.
      List<Address> addrList = geocoder.getFromLocation(ggLat, ggLon, 1);
      if(addrList != null && addrList.size() > 0) {
        Address addr = addrList.get(0);
        // Null parts become empty strings, so the result joins the present parts in the order
        // admin area, locality, sub-locality, feature name.
        location.addrStr = orEmpty(addr.getAdminArea()) + orEmpty(addr.getLocality()) + orEmpty(addr.getSubLocality()) + orEmpty(addr.getFeatureName());
      }
    } catch(IOException ex) {
      ex.printStackTrace();
    }
    return location;
  }

  private static String orEmpty(String part) {
    return part == null ? "" : part;
  }

  static double roundToSixDecimals(int scale, double number) {
    // Rounds half-up to six decimal places; for example, 116.40417462 becomes 116.404175.
    return new BigDecimal(number).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  public static double[] offsetCoordinates(final double ggLat, final double ggLon) {

    final double x = ggLon;
    final double y = ggLat;
    // Works in polar form: the radius and the angle each get a small sinusoidal nudge, then the
    // result is shifted by fixed longitude and latitude offsets and rounded.
    final double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * axisOffset);
    final double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * axisOffset);
    double bdLon = roundToSixDecimals(6, (z * Math.cos(theta) + 0.0065));
    double bdLat = roundToSixDecimals(6, (z * Math.sin(theta) + 0.006));
    return new double[]{bdLat, bdLon};
  }
}
