/*
 * Exposes Android location services to JavaScript as a uni-app native module: provider queries,
 * one-shot and continuous location, geocoding through the platform Geocoder or an HTTP service,
 * and raw GNSS satellite status, measurements and navigation messages. Each JS-facing method gets
 * the LocationManager from the instance context, reads optional keys from the options object with
 * fixed defaults, and answers through invokeAndKeepAlive so the same JS callback can be called
 * again. Each subscription method stores its JS callback in a field and then registers a listener
 * object that is itself a field. That listener reads the callback field when each event arrives,
 * and the matching stop or unregister method removes that same listener instance. Private helpers
 * flatten platform objects into JSONObject trees before they cross the bridge.
 */
package com.kj.kjgnss;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;

import dc.squareup.okhttp3.Call;
import dc.squareup.okhttp3.Callback;
import dc.squareup.okhttp3.OkHttpClient;
import dc.squareup.okhttp3.Request;
import dc.squareup.okhttp3.Response;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * One module instance holds one JS callback per subscription kind (location, GNSS status,
 * measurements, navigation messages), so registering again replaces where events go instead of
 * adding a second receiver.
 */
public class GNSSModule extends UniModule {
	
	/**
	 * Written by startUpdatingLocation before its checks run, so even a start that fails redirects
	 * events from an already registered locationListener to the new callback; stopUpdatingLocation
	 * leaves it set.
	 */
	UniJSCallback callback_requestLocationUpdates;
	
    @UniJSMethod(uiThread = true)
    public void isProviderEnabled(JSONObject options, UniJSCallback callback) {
        // Falls back to the GPS provider name when no provider key is given. The options object
        // must not be null, because containsKey is called on it directly, and a non-string
        // provider value fails the String cast with a ClassCastException.
        String provider = "gps";
        if (options.containsKey("provider")) {
            provider = (String) options.get("provider");
        }

        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        // The answer is wrapped as {"result": true|false} rather than passed bare.
        boolean result = locationManager.isProviderEnabled(provider);
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("result", result);
            callback.invokeAndKeepAlive(data);
        }
    }

    @JSMethod(uiThread = true)
    public void gotoLocationSetting() {
        // The instance context must be an Activity for this cast to succeed; the request code
        // passed here is the one onActivityResult later receives.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((Activity)mUniSDKInstance.getContext()).startActivityForResult(intent, 0x64);
    }

    @JSMethod(uiThread = true)
    public void getProviders(JSONObject options, UniJSCallback callback) {
        // By default only providers that are currently switched on are listed; a non-Boolean
        // enabledOnly value fails the cast.
        boolean enabledOnly = true;
        if (options.containsKey("enabledOnly")) {
            enabledOnly = (boolean) options.get("enabledOnly");
        }
        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(enabledOnly);
        if (callback != null) {
            // Unlike isProviderEnabled, the callback receives the bare list of provider names, not
            // an object with a result key.
            callback.invokeAndKeepAlive(providers);
        }
    }

    @JSMethod(uiThread = true)
    public void getBestProvider(JSONObject options, UniJSCallback callback) {
        // Each Criteria setting starts from a default and is overridden only when its key is
        // present; the Integer casts need whole JSON numbers, so a value such as 1.5 throws
        // instead of being rounded.
        boolean enabledOnly = true;
        if (options.containsKey("enabledOnly")) {
            enabledOnly = (boolean) options.get("enabledOnly");
        }

        // Overall accuracy uses the COARSE/FINE constants, while the bearing, horizontal, speed
        // and vertical defaults use the LOW/MEDIUM/HIGH scale, so JS must pass values from the
        // matching scale for each key.
        int accuracy = Criteria.ACCURACY_COARSE;
        if (options.containsKey("accuracy")) {
            accuracy = (Integer) options.get("accuracy");
        }

        int bearingAccuracy = Criteria.ACCURACY_MEDIUM;
        if (options.containsKey("bearingAccuracy")) {
            bearingAccuracy = (Integer) options.get("bearingAccuracy");
        }

        int horizontalAccuracy = Criteria.ACCURACY_MEDIUM;
        if (options.containsKey("horizontalAccuracy")) {
            horizontalAccuracy = (Integer) options.get("horizontalAccuracy");
        }

        int speedAccuracy = Criteria.ACCURACY_MEDIUM;
        if (options.containsKey("speedAccuracy")) {
            speedAccuracy = (Integer) options.get("speedAccuracy");
        }

        int verticalAccuracy = Criteria.ACCURACY_MEDIUM;
        if (options.containsKey("verticalAccuracy")) {
            verticalAccuracy = (Integer) options.get("verticalAccuracy");
        }

        int powerRequirement = Criteria.POWER_LOW;
        if (options.containsKey("powerRequirement")) {
            powerRequirement = (Integer) options.get("powerRequirement");
        }

        boolean altitudeRequired = false;
        if (options.containsKey("altitudeRequired")) {
            altitudeRequired = (boolean) options.get("altitudeRequired");
        }

        boolean bearingRequired = false;
        if (options.containsKey("bearingRequired")) {
            bearingRequired = (boolean) options.get("bearingRequired");
        }

        boolean costAllowed = false;
        if (options.containsKey("costAllowed")) {
            costAllowed = (boolean) options.get("costAllowed");
        }

        boolean speedRequired = false;
        if (options.containsKey("speedRequired")) {
            speedRequired = (boolean) options.get("speedRequired");
        }

        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        // Criteria setters reject values outside their allowed constants with an
        // IllegalArgumentException, which is not caught here, so the callback is never called in
        // that case.
        criteria.setAccuracy(accuracy);
        criteria.setAltitudeRequired(altitudeRequired);
        criteria.setBearingAccuracy(bearingAccuracy);
        criteria.setBearingRequired(bearingRequired);
        criteria.setCostAllowed(costAllowed);
        criteria.setHorizontalAccuracy(horizontalAccuracy);
        criteria.setPowerRequirement(powerRequirement);
        criteria.setSpeedAccuracy(speedAccuracy);
        criteria.setSpeedRequired(speedRequired);
        criteria.setVerticalAccuracy(verticalAccuracy);

        // Returns null when no provider satisfies the criteria, which reaches JS as {"result":
        // null}; with enabledOnly false the chosen provider may currently be switched off.
        String provider = locationManager.getBestProvider(criteria, enabledOnly);

        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("result", provider);
            callback.invokeAndKeepAlive(data);
        }
    }

    /**
     * Lists every provider the device knows, whether or not it is enabled.
     */
    @JSMethod(uiThread = true)
    public void getAllProviders(UniJSCallback callback) {
    	LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getAllProviders();
        if (callback != null) {
            callback.invokeAndKeepAlive(providers);
        }
    }

    @JSMethod(uiThread = true)
    public void getLastKnownLocation(JSONObject options, UniJSCallback callback) {
        // Same provider default as isProviderEnabled.
        String provider = "gps";
        if (options.containsKey("provider")) {
            provider = (String) options.get("provider");
        }

        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);

        // The enabled check applies only when the GPS provider is requested; other providers go
        // straight to the permission check. Because this check runs first, a device with GPS off
        // and no permission reports the GPS error, not the permission error.
        if (provider.equals(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有GPS权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }

        // Only fine location permission is accepted; an app holding just coarse permission gets
        // this error even for the network provider.
        if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有ACCESS_FINE_LOCATION权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }

        // Null when the provider has no cached fix yet; JS then sees {"result": null}, which
        // differs from the {"result": false, "error": ...} shape of the failed checks above.
        Location location = locationManager.getLastKnownLocation(provider);
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("result", location == null ? null : locationToJSONObject(location));
            callback.invokeAndKeepAlive(data);
        }
    }

    /**
     * 开始获取位置信息
     *
     * @Params: options, callback
     */
    @UniJSMethod(uiThread = true)
    public void startUpdatingLocation(JSONObject options, UniJSCallback callback) {
        // Stored before any validation, so the listener's target changes even when this call later
        // returns with an error.
        callback_requestLocationUpdates = callback;
        // Defaults to both GPS and network. A providers option replaces this list entirely, so
        // ["network"] asks for network only and also skips the GPS enabled check below; the value
        // must be a JSONArray or the cast throws.
        JSONArray providers = new JSONArray();
        providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (options.containsKey("providers")) {
            providers = (JSONArray) options.get("providers");
        }
        // Thresholds handed to the platform: updates come no more often than minTime milliseconds
        // and only after moving at least minDistance metres. Both casts unbox through Integer, so
        // 500 works but 500.0 throws.
        int minTime = 1000;
        int minDistance = 1;
        if (options.containsKey("minTime")) {
            minTime = (int) options.get("minTime");
        }
        if (options.containsKey("minDistance")) {
            minDistance = (int) options.get("minDistance");
        }
        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
		
        // The GPS enabled check is made only when the chosen list names the GPS provider.
        if (providers.contains(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有GPS权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }

        if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有ACCESS_FINE_LOCATION权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }

        // The same listener is registered for every provider, so JS tells sources apart by the
        // provider field inside each location. A provider name the device does not know throws
        // from requestLocationUpdates; any providers earlier in the list stay registered.
        for (int i = 0; i < providers.size(); i++) {
            locationManager.requestLocationUpdates((String) providers.get(i), minTime, minDistance, locationListener);
        }
    }

    /**
     * location接口协议回调
     */
    private LocationListener locationListener = new LocationListener() {
        // Every event is tagged with a method name so a single JS callback can dispatch on it.
        @Override
        public void onLocationChanged(Location location) {
            if (callback_requestLocationUpdates != null) {
                JSONObject object = new JSONObject();
                object.put("method", "onLocationChanged");
                object.put("result", locationToJSONObject(location));
                callback_requestLocationUpdates.invokeAndKeepAlive(object);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (callback_requestLocationUpdates != null) {
                JSONObject object = new JSONObject();
                object.put("method", "onStatusChanged");
                object.put("provider", provider);
                object.put("status", status);
                callback_requestLocationUpdates.invokeAndKeepAlive(object);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (callback_requestLocationUpdates != null) {
                JSONObject object = new JSONObject();
                object.put("method", "onProviderEnabled");
                object.put("provider", provider);
                callback_requestLocationUpdates.invokeAndKeepAlive(object);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (callback_requestLocationUpdates != null) {
                JSONObject object = new JSONObject();
                object.put("method", "onProviderDisabled");
                object.put("provider", provider);
                callback_requestLocationUpdates.invokeAndKeepAlive(object);
            }
        }
    };

    /**
     * location转成JSONObject
     *
     * @Params: location
     */
    private JSONObject locationToJSONObject(Location location) {
        // The has* flags are copied alongside the values because accuracy, altitude, bearing and
        // speed read as 0 when the fix carries no such value, so JS needs the flag to tell "zero"
        // from "absent".
        JSONObject object = new JSONObject();
        object.put("latitude", location.getLatitude());
        object.put("longitude", location.getLongitude());
        object.put("accuracy", location.getAccuracy());
        object.put("altitude", location.getAltitude());
        object.put("bearing", location.getBearing());
        // elapsedRealtimeNanos counts from device boot and suits comparing fix ages; time is
        // wall-clock milliseconds and can jump when the system clock changes.
        object.put("elapsedRealtimeNanos", location.getElapsedRealtimeNanos());
        object.put("provider", location.getProvider());
        object.put("speed", location.getSpeed());
        object.put("time", location.getTime());
        object.put("hasAccuracy", location.hasAccuracy());
        object.put("hasAltitude", location.hasAltitude());
        object.put("hasBearing", location.hasBearing());
        object.put("hasSpeed", location.hasSpeed());
        // Lets JS detect fixes injected by a mock location provider.
        object.put("isFromMockProvider", location.isFromMockProvider());
        return object;
    }

    /**
     * 停止获取位置信息
     */
    @UniJSMethod(uiThread = true)
    public void stopUpdatingLocation() {
        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Since one listener served every provider in startUpdatingLocation, this single call
        // stops all of them; the stored JS callback is not cleared.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * 逆地理编码
     *
     * @Params: options, callback ( latitude longitude maxResults)
     */
    @UniJSMethod(uiThread = true)
    public void reverseGeocode(JSONObject options, UniJSCallback callback) {
        // Any exception in parsing, geocoding or conversion ends in {"error": message} with no
        // result key. Missing latitude or longitude default to 0.0, so an empty options object
        // looks up the point (0, 0).
        try {
            double latitude = 0.0;
            if (options.containsKey("latitude")) {
                latitude = options.getDoubleValue("latitude");
            }

            double longitude = 0.0;
            if (options.containsKey("longitude")) {
                longitude = options.getDoubleValue("longitude");
            }

            int maxResults = 1;
            if (options.containsKey("maxResults")) {
                // Defaults to one address; the value must arrive as an Integer or the cast throws
                // into the catch below.
                maxResults = (int) options.get("maxResults");
            }
            Geocoder geocoder = new Geocoder(mUniSDKInstance.getContext());
            // The lookup is synchronous, so the calling thread waits for it. A latitude outside
            // -90..90 or a longitude outside -180..180 raises IllegalArgumentException, and an
            // unavailable backend raises IOException; both land in the catch.
            List<Address> lst = geocoder.getFromLocation(latitude, longitude, maxResults);

            JSONObject data = new JSONObject();
            JSONArray array = new JSONArray();

            // An empty match list gives {"result": []}, which is not an error.
            for (Address addr : lst) {
                array.add(addressToJSONObject(addr));
            }
            data.put("result", array);
            if (callback != null) {
                callback.invokeAndKeepAlive(data);
            }
        } catch (Exception e) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("error", e.getLocalizedMessage());
                callback.invokeAndKeepAlive(data);
            }
        }
    }

    /**
     * 逆地理编码
     *
     * @Params: options, callback ( latitude longitude)
     */
    @UniJSMethod(uiThread = true)
    public void reverseGeocodeV2(JSONObject options, UniJSCallback callback) {
        try {
            double latitude = 0.0;
            if (options.containsKey("latitude")) {
                latitude = options.getDoubleValue("latitude");
            }

            double longitude = 0.0;
            if (options.containsKey("longitude")) {
                longitude = options.getDoubleValue("longitude");
            }

            // The base address comes from the system property kjgnss.regeo.base, else the built-in
            // default. Coordinates are appended with Double's own string form, so 31.23 becomes
            // lat=31.23 but 0.0001 becomes lat=1.0E-4.
            String url = System.getProperty("kjgnss.regeo.base", "http://api.cellocation.com:83") + "/regeo/?output=json&lat=" + latitude + "&lon=" + longitude;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call mCall = client.newCall(request);
            // enqueue returns at once and the reply arrives later on an OkHttp worker thread, not
            // the UI thread, so the outer catch sees only failures while building the request,
            // such as a malformed base address.
            mCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The numbered error strings mark the failing stage: 1 here for a transport
                    // failure, 2 for a non-200 status, 3 for a nonzero errcode, 4 for an
                    // unreadable body.
                    Log.e("", "");
                    if (callback != null) {
                        JSONObject data = new JSONObject();
                        data.put("error", "失败1");
                        callback.invokeAndKeepAlive(data);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only HTTP 200 is parsed; every other status produces the stage 2 error
                    // without reading the body.
                    if (response.code() == 200) {
                        if (callback != null) {
                            JSONObject data = new JSONObject();
                            try {
                                // The whole body is read into memory and decoded as UTF-8 before
                                // JSON parsing.
                                String responseStr = new String(response.body().bytes(), "utf-8");
                                JSONObject object = JSONObject.parseObject(responseStr);
                                // errcode must be the integer 0. A body of
                                // {"errcode":0,"address":"X"} yields {"result":"X"}; errcode 1
                                // yields the stage 3 error; a missing errcode gives a null
                                // unboxing exception, caught as stage 4.
                                if ((Integer) object.get("errcode") == 0) {
                                    Object address = object.get("address");
                                    data.put("result", address);
                                } else {
                                    data.put("error", "失败3");
                                }
                            } catch (Exception e) {
                                data.put("error", "失败4");
                            }
                            callback.invokeAndKeepAlive(data);
                        }
                    } else {
                        if (callback != null) {
                            JSONObject data = new JSONObject();
                            data.put("error", "失败2");
                            callback.invokeAndKeepAlive(data);
                        }
                    }
                    // Closing releases the connection on both status branches, including when no
                    // callback was given and the body was never read.
                    response.close();
                }
            });
        } catch (Exception e) {
            // Reached only for errors thrown before the request is enqueued.
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("error", e.getLocalizedMessage());
                callback.invokeAndKeepAlive(data);
            }
        }
    }

    /**
     * 地理编码
     *
     * @Params: options, callback
     */
    @UniJSMethod(uiThread = true)
    public void geocode(JSONObject options, UniJSCallback callback) {
        try {
            // Stays null without an address key; getFromLocationName rejects a null name with
            // IllegalArgumentException, which the catch turns into an error reply.
            String address = null;
            if (options.containsKey("address")) {
                address = (String) options.get("address");
            }

            int maxResults = 1;
            if (options.containsKey("maxResults")) {
                maxResults = (int) options.get("maxResults");
            }
            Geocoder geocoder = new Geocoder(mUniSDKInstance.getContext());
            // Like reverseGeocode, this blocks until the Geocoder answers and returns at most
            // maxResults matches.
            List<Address> lst = geocoder.getFromLocationName(address, maxResults);

            JSONObject data = new JSONObject();
            JSONArray array = new JSONArray();
            for (Address addr : lst) {
                array.add(addressToJSONObject(addr));
            }
            data.put("result", array);
            if (callback != null) {
                callback.invokeAndKeepAlive(data);
            }
        } catch (Exception e) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("error", e.getLocalizedMessage());
                callback.invokeAndKeepAlive(data);
            }
        }
    }

    /**
     * Shared by reverseGeocode and geocode so both return the same address shape.
     */
    private JSONObject addressToJSONObject(Address addr) {
        JSONObject address = new JSONObject();
        JSONArray addressLines = new JSONArray();
        // Returns -1 when the address has no lines, which the guard turns into an empty array; a
        // value of 2 copies three lines, indexes 0 to 2.
        int maxLineIndex = addr.getMaxAddressLineIndex();
        if (maxLineIndex >= 0) {
            for (int i = 0; i <= maxLineIndex; i++) {
                addressLines.add(addr.getAddressLine(i));
            }
        }
        address.put("addressLines", addressLines);
        address.put("adminArea", addr.getAdminArea());
        address.put("countryCode", addr.getCountryCode());
        address.put("countryName", addr.getCountryName());
        // JS callers must read the feature name under exactly this key.
        address.put("fetFeatureName", addr.getFeatureName());
        address.put("locality", addr.getLocality());
        // Any getter here that returns null is stored as a null value rather than omitted.
        address.put("latitude", addr.getLatitude());
        address.put("longitude", addr.getLongitude());
        address.put("phone", addr.getPhone());
        address.put("postalCode", addr.getPostalCode());
        address.put("premises", addr.getPremises());
        address.put("subAdminArea", addr.getSubAdminArea());
        address.put("subLocality", addr.getSubLocality());
        address.put("subThoroughfare", addr.getSubThoroughfare());
        address.put("thoroughfare", addr.getThoroughfare());
        // The has* flags let JS tell a real coordinate from an unset one.
        address.put("hasLatitude", addr.hasLatitude());
        address.put("hasLongitude", addr.hasLongitude());
        return address;
    }

    /**
     * Target of gnssStatusCallback; replaced on every registerGnssStatus call, even one that fails
     * its checks.
     */
    UniJSCallback callback_registerGnssStatus;
    /*--------------------------------------GnssStatus---------------------------------------*/
    @UniJSMethod(uiThread = true)
    public void registerGnssStatus(UniJSCallback callback) {
        // Stored before the checks, as in startUpdatingLocation.
        callback_registerGnssStatus = callback;
        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        // There is no provider option here: GPS must be switched on, then fine permission is
        // checked, in that order.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有GPS权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }

        if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有ACCESS_FINE_LOCATION权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }
        // Registers the shared field instance so unregisterGnssStatus can remove the same object
        // later.
        locationManager.registerGnssStatusCallback(gnssStatusCallback);

    }

    /**
     * Public field; it forwards platform GNSS status events to the stored JS callback while one is
     * set.
     */
    public GnssStatus.Callback gnssStatusCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            if (callback_registerGnssStatus != null) {
                JSONObject object = new JSONObject();
                // Satellite updates reach JS tagged with the method name onLocationChanged, so JS
                // code must dispatch on that name, not on a satellite-specific one.
                object.put("method", "onLocationChanged");
                object.put("result", gnssStatusToJSONObject(status));
                callback_registerGnssStatus.invokeAndKeepAlive(object);
            }
        }

        @Override
        public void onStarted() {
            super.onStarted();
            if (callback_registerGnssStatus != null) {
                JSONObject object = new JSONObject();
                object.put("method", "onStarted");
                callback_registerGnssStatus.invokeAndKeepAlive(object);
            }
        }

        @Override
        public void onStopped() {
            super.onStopped();
            if (callback_registerGnssStatus != null) {
                JSONObject object = new JSONObject();
                object.put("method", "onStopped");
                callback_registerGnssStatus.invokeAndKeepAlive(object);
            }
        }
    };

    @UniJSMethod(uiThread = true)
    public void unregisterGnssStatus() {
        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Removing by the same instance is what matches the earlier registration; the stored
        // callback stays set.
        locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
    }

    /**
     * The getters take a satellite index, so the loop walks 0 to satelliteCount-1 and builds one
     * object per satellite; a count of 0 gives "values": [].
     */
    private JSONObject gnssStatusToJSONObject(GnssStatus status) {
        JSONObject map = new JSONObject();
        int satelliteCount = status.getSatelliteCount();
        map.put("satelliteCount", satelliteCount);
        JSONArray array = new JSONArray();
        for (int i = 0; i < satelliteCount; i++) {
            int constellationType = status.getConstellationType(i);
            float azimuthDegrees = status.getAzimuthDegrees(i);
            float cn0DbHz = status.getCn0DbHz(i);
            float elevationDegrees = status.getElevationDegrees(i);
            // The satellite id is held as a float here, so it crosses the bridge as a
            // floating-point number.
            float svid = status.getSvid(i);
            boolean hasAlmanacData = status.hasAlmanacData(i);
            boolean hasEphemerisData = status.hasEphemerisData(i);
            boolean usedInFix = status.usedInFix(i);
            JSONObject item = new JSONObject();
            item.put("constellationType", constellationType);
            item.put("azimuthDegrees", azimuthDegrees);
            item.put("cn0DbHz", cn0DbHz);
            item.put("elevationDegrees", elevationDegrees);
            item.put("svid", svid);
            item.put("hasAlmanacData", hasAlmanacData);
            item.put("hasEphemerisData", hasEphemerisData);
            item.put("usedInFix", usedInFix);
            array.add(item);
        }
        map.put("values", array);

        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; the result of the settings screen opened by
        // gotoLocationSetting is not forwarded to JS.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*--------------------------------------GnssMeasurements---------------------------------------*/

    UniJSCallback callback_registerGnssMeasurements;

    @UniJSMethod(uiThread = true)
    public void registerGnssMeasurements(UniJSCallback callback) {
        // Stored before the checks, so a failed call still redirects events from an earlier
        // registration.
        callback_registerGnssMeasurements = callback;
        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有GPS权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }

        if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有ACCESS_FINE_LOCATION权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }

        // Success or lack of device support is not reported here; JS learns the measurement status
        // through onStatusChanged events.
        locationManager.registerGnssMeasurementsCallback(gnssMeasurementsEventCallback);
    }

    /**
     * Each measurement batch is converted as a whole, with its clock and every satellite
     * measurement, before the JS callback is invoked.
     */
    private GnssMeasurementsEvent.Callback gnssMeasurementsEventCallback = new GnssMeasurementsEvent.Callback() {
        @Override
        public void onGnssMeasurementsReceived(GnssMeasurementsEvent eventArgs) {
            super.onGnssMeasurementsReceived(eventArgs);
            if (callback_registerGnssMeasurements != null) {
                JSONObject data = new JSONObject();
                data.put("method", "onGnssMeasurementsReceived");
                data.put("result", gnssMeasurementsEventToJSONObject(eventArgs));
                callback_registerGnssMeasurements.invokeAndKeepAlive(data);
            }
        }

        @Override
        public void onStatusChanged(int status) {
            super.onStatusChanged(status);
            if (callback_registerGnssMeasurements != null) {
                JSONObject data = new JSONObject();
                data.put("method", "onStatusChanged");
                // The integer status is passed on unchanged so JS can compare it with the platform
                // status constants.
                data.put("status", status);
                callback_registerGnssMeasurements.invokeAndKeepAlive(data);
            }
        }
    };

    /**
     * Builds a nested tree: the event's clock under gnssClock and one object per measurement under
     * measurements, so JS can match every measurement in a batch to the clock it was taken
     * against.
     */
    private JSONObject gnssMeasurementsEventToJSONObject(GnssMeasurementsEvent gnssMeasurementsEvent) {
        JSONObject map = new JSONObject();
        int describeContents = gnssMeasurementsEvent.describeContents();
        map.put("describeContents", describeContents);
        GnssClock gnssClock = gnssMeasurementsEvent.getClock();
        map.put("gnssClock", gnssClockToJSONObject(gnssClock));
        Collection<GnssMeasurement> gnssMeasurements = gnssMeasurementsEvent.getMeasurements();
        JSONArray array = new JSONArray();
        for (GnssMeasurement gnssMeasurement : gnssMeasurements) {
            array.add(gnssMeasurementToJSONObject(gnssMeasurement));
        }
        map.put("measurements", array);
        return map;
    }

    /**
     * Values are copied together with their has* flags, because an unset clock value carries no
     * meaning and JS must check the flag before using it. A change in
     * hardwareClockDiscontinuityCount between events means the receiver clock was reset.
     */
    private JSONObject gnssClockToJSONObject(GnssClock gnssClock) {
        JSONObject map = new JSONObject();
        map.put("describeContents", gnssClock.describeContents());
        map.put("biasNanos", gnssClock.getBiasNanos());
        map.put("biasUncertaintyNanos", gnssClock.getBiasUncertaintyNanos());
        map.put("driftNanosPerSecond", gnssClock.getDriftNanosPerSecond());
        map.put("driftUncertaintyNanosPerSecond", gnssClock.getDriftUncertaintyNanosPerSecond());
        map.put("fullBiasNanos", gnssClock.getFullBiasNanos());
        map.put("hardwareClockDiscontinuityCount", gnssClock.getHardwareClockDiscontinuityCount());
        map.put("leapSecond", gnssClock.getLeapSecond());
        map.put("timeNanos", gnssClock.getTimeNanos());
        map.put("timeUncertaintyNanos", gnssClock.getTimeUncertaintyNanos());
        map.put("hasBiasNanos", gnssClock.hasBiasNanos());
        map.put("hasBiasUncertaintyNanos", gnssClock.hasBiasUncertaintyNanos());
        map.put("hasDriftNanosPerSecond", gnssClock.hasDriftNanosPerSecond());
        map.put("hasDriftUncertaintyNanosPerSecond", gnssClock.hasDriftUncertaintyNanosPerSecond());
        map.put("hasFullBiasNanos", gnssClock.hasFullBiasNanos());
        map.put("hasLeapSecond", gnssClock.hasLeapSecond());
        map.put("hasTimeUncertaintyNanos", gnssClock.hasTimeUncertaintyNanos());
        return map;
    }

    /**
     * Copies every raw measurement field; carrier and SNR values come with has* flags, and JS
     * should read them only when the flag is true.
     */
    private JSONObject gnssMeasurementToJSONObject(GnssMeasurement measurement) {
        JSONObject map = new JSONObject();
        map.put("describeContents", measurement.describeContents());
        map.put("accumulatedDeltaRangeMeters", measurement.getAccumulatedDeltaRangeMeters());
        map.put("accumulatedDeltaRangeState", measurement.getAccumulatedDeltaRangeState());
        map.put("accumulatedDeltaRangeUncertaintyMeters", measurement.getAccumulatedDeltaRangeUncertaintyMeters());
        map.put("carrierCycles", measurement.getCarrierCycles());
        map.put("carrierFrequencyHz", measurement.getCarrierFrequencyHz());
        map.put("carrierPhase", measurement.getCarrierPhase());
        map.put("carrierPhaseUncertainty", measurement.getCarrierPhaseUncertainty());
        map.put("cn0DbHz", measurement.getCn0DbHz());
        map.put("constellationType", measurement.getConstellationType());
        map.put("multipathIndicator", measurement.getMultipathIndicator());
        map.put("pseudorangeRateMetersPerSecond", measurement.getPseudorangeRateMetersPerSecond());
        map.put("pseudorangeRateUncertaintyMetersPerSecond", measurement.getPseudorangeRateUncertaintyMetersPerSecond());
        map.put("receivedSvTimeNanos", measurement.getReceivedSvTimeNanos());
        map.put("receivedSvTimeUncertaintyNanos", measurement.getReceivedSvTimeUncertaintyNanos());
        map.put("snrInDb", measurement.getSnrInDb());
        // state is a bit field of tracking flags, passed as one integer for JS to decode.
        map.put("state", measurement.getState());
        map.put("svid", measurement.getSvid());
        map.put("timeOffsetNanos", measurement.getTimeOffsetNanos());
        map.put("hasCarrierCycles", measurement.hasCarrierCycles());
        map.put("hasCarrierFrequencyHz", measurement.hasCarrierFrequencyHz());
        map.put("hasCarrierPhase", measurement.hasCarrierPhase());
        map.put("hasCarrierPhaseUncertainty", measurement.hasCarrierPhaseUncertainty());
        map.put("hasSnrInDb", measurement.hasSnrInDb());

        return map;
    }

    @UniJSMethod(uiThread = true)
    public void unregisterGnssMeasurements() {
        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Removes the shared measurements listener; the stored JS callback is kept.
        locationManager.unregisterGnssMeasurementsCallback(gnssMeasurementsEventCallback);
    }

    /*--------------------------------------GnssNavigationMessage---------------------------------------*/

    UniJSCallback callback_registerGnssNavigationMessage;

    @UniJSMethod(uiThread = true)
    public void registerGnssNavigationMessage(UniJSCallback callback) {
        // Stored before the checks, so the latest call always owns navigation message events.
        callback_registerGnssNavigationMessage = callback;
        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有GPS权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }

        if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("result", false);
                data.put("error", "没有ACCESS_FINE_LOCATION权限");
                callback.invokeAndKeepAlive(data);
            }
            return;
        }

        // Same GPS enabled and fine permission checks as the other GNSS registrations come first.
        locationManager.registerGnssNavigationMessageCallback(gnssNavigationMessageCallback);
    }

    /**
     * Forwards each navigation message and each status change to the stored JS callback, tagged
     * with a method name.
     */
    private GnssNavigationMessage.Callback gnssNavigationMessageCallback = new GnssNavigationMessage.Callback() {
        @Override
        public void onGnssNavigationMessageReceived(GnssNavigationMessage event) {
            super.onGnssNavigationMessageReceived(event);
            if (callback_registerGnssNavigationMessage != null) {
                JSONObject data = new JSONObject();
                data.put("method", "onGnssNavigationMessageReceived");
                data.put("result", gnssNavigationMessageToJSONObject(event));
                callback_registerGnssNavigationMessage.invokeAndKeepAlive(data);
            }
        }

        @Override
        public void onStatusChanged(int status) {
            super.onStatusChanged(status);
            if (callback_registerGnssNavigationMessage != null) {
                JSONObject data = new JSONObject();
                data.put("method", "onStatusChanged");
                data.put("status", status);
                callback_registerGnssNavigationMessage.invokeAndKeepAlive(data);
            }
        }
    };

    /**
     * Identifies the message by type, satellite and message and submessage ids, and places its raw
     * data bytes unchanged under data.
     */
    private JSONObject gnssNavigationMessageToJSONObject(GnssNavigationMessage message) {
        JSONObject map = new JSONObject();
        map.put("type", message.getType());
        map.put("svid", message.getSvid());
        map.put("messageId", message.getMessageId());
        map.put("submessageId", message.getSubmessageId());
        map.put("status", message.getStatus());
        map.put("data", message.getData());
        return map;
    }

    @UniJSMethod(uiThread = true)
    public void unregisterGnssNavigationMessage() {
        LocationManager locationManager = (LocationManager) mUniSDKInstance.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Removes the same instance registered in registerGnssNavigationMessage; the callback
        // field is left set.
        locationManager.unregisterGnssNavigationMessageCallback(gnssNavigationMessageCallback);
    }
}
