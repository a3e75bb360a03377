/*
 * Turns an Android Location into a JSON string. It reverse-geocodes the position with the platform
 * Geocoder in the default locale to add province, city, street and building fields. The static
 * method forwards to a singleton Companion, which does the work. If geocoding throws or finds
 * nothing, the JSON holds only longitude and latitude. A JSONException escapes unwrapped through
 * sneakyThrow.
 */
package app.location.geo;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationJson {

    public static final Companion companion = new Companion();
    public static final String buildLocationJson (Context context, Location location) {
      return companion.buildLocationJson(context, location);
    }
    public static final class Companion {


        private Companion() {

        }

        public final String buildLocationJson(Context context, Location location) {
            try {
                JSONObject jsonObject = new JSONObject();
                List<Address> addresses = null;

                try {
                    //反地理编码
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    // Asks for at most one result. Any exception is printed and leaves addresses
                    // null, which falls through to the coordinates-only branch.
                    addresses = geocoder.getFromLocation(location.getLatitude(),
                            location.getLongitude(), 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
//            坐标 latitude纬度   longitude经度
                if (addresses != null && addresses.size() > 0) {
                    jsonObject.put("longitude", location.getLongitude());
                    jsonObject.put("latitude", location.getLatitude());
                    // Calling JSONObject.put with a null value removes the key, so address parts
                    // the geocoder lacks are left out of the output rather than written as null.
                    jsonObject.put("province", addresses.get(0).getAdminArea());//省级
                    jsonObject.put("city", addresses.get(0).getLocality());
                    jsonObject.put("district", addresses.get(0).getSubLocality());
                    jsonObject.put("township", addresses.get(0).getSubAdminArea());
                    jsonObject.put("street", addresses.get(0).getThoroughfare());
                    String thoroughfare = addresses.get(0).getThoroughfare();
                    String subThoroughfare = addresses.get(0).getSubThoroughfare();
                    // road joins the street name and number with no separator: thoroughfare "Main
                    // St" and subThoroughfare "12" give "Main St12". If either is null the other
                    // is used alone, and if both are null the key is omitted.
                    jsonObject.put("road", thoroughfare == null ? subThoroughfare
                            : subThoroughfare == null ? thoroughfare : thoroughfare + subThoroughfare);
                    jsonObject.put("building", addresses.get(0).getFeatureName());
                } else {
                    //只返回原始坐标
                    jsonObject.put("longitude", location.getLongitude());
                    jsonObject.put("latitude", location.getLatitude());
                }
                String result = jsonObject.toString();
                return result;
            } catch (JSONException e) {
                // The unchecked cast to T is erased, so the checked JSONException is rethrown as
                // is without being declared. The RuntimeException return type only lets callers
                // write throw.
                throw Companion.<RuntimeException>sneakyThrow(e);
            }
        }

        // 将受检异常原样抛出，不做包装
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    }
