/*
 * Runs a high-accuracy location client that reports every 2000 ms and turns the first successful
 * fix into a City. The fix's province, city and district go to CityDatabase.findCity, and either
 * the match or a failure code goes to LocationCallback. The locating flag gates the lookup, and
 * the received flag makes later fixes return without any callback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qihoo.weather.bean.City;

public class LocationHelper implements AMapLocationListener {
	public Context context;
	public CityDatabase resolver;
	public LocationCallback callback;
	public AMapLocationClient mLocationClient ;
	public boolean locating = false;
	public boolean received = false;
	public AMapLocationClientOption mOption = null;

	public LocationHelper(Context context) {
		this.context = context;
		
	}

	/**
	 * Each call builds a new client and clears received, so a later call can deliver another city.
	 */
	public void startLocating(final CityDatabase resolver, final LocationCallback callback) {
		this.resolver = resolver;
		this.callback = callback;
		received = false;
		setLocating();
		mLocationClient = new AMapLocationClient(context);
		mOption = new AMapLocationClientOption();
		mLocationClient.setLocationListener(this);
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mOption.setInterval(2000);
		mLocationClient.setLocationOption(mOption);
		mLocationClient.startLocation();
	}
	public boolean isLocating() {
		return locating;
	}

	public final void setIdle() {
		locating = false;
	}

	public final void setLocating() {
		locating = true;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		City city = null;
		if (received)
			return;
		// An error code of 0 is treated as success; a null location or any other code skips
		// straight to the failure report.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				//解析定位结果
				Double geoLat = aMapLocation.getLatitude();
				Double geoLng = aMapLocation.getLongitude();
				// Coordinates are stored as strings in preferences before any city lookup.
				AppUtils.putStringPref(context, "weather_geo_lat", String.valueOf(geoLat));
				AppUtils.putStringPref(context, "weather_geo_lng", String.valueOf(geoLng));
				String cityCode = "";
				String desc = "";
				Bundle locBundle = aMapLocation.getExtras();
				if (locBundle != null) {
					cityCode = locBundle.getString("citycode");
					desc = locBundle.getString("desc");
				}
				// This text only feeds the debug log below.
				String locationInfo = "";
				locationInfo += "定位成功:(" + geoLng + "," + geoLat + ")" + "\n";
				locationInfo += "精    度    :" + aMapLocation.getAccuracy() + "米" + "\n";
				locationInfo += "定位方式:" + aMapLocation.getProvider() + "\n";
				locationInfo += "城市编码:" + cityCode + "\n";
				locationInfo += "位置描述:" + desc + "\n";
				locationInfo += "省:"+ aMapLocation.getProvince() + "\n";
				locationInfo += "市:"+ aMapLocation.getCity() + "\n";
				locationInfo += "区(县):" + aMapLocation.getDistrict() + "\n";
				locationInfo += "城市编码:"+ aMapLocation.getCityCode() + "\n";
				locationInfo += "区域编码:"+ aMapLocation.getAdCode();

				Logger2.debug("NewAuto", "city = " + locationInfo);
				received = true;
			Logger2.debug("amap_LOCATE", "net work location province:" + aMapLocation.getProvince() + ",city:" + aMapLocation.getCity() + ",district:" + aMapLocation.getDistrict() + ",street:" + aMapLocation.getStreet());

				// After stopLocating the flag is false, so the lookup is skipped and the fix is
				// reported as failed with 7.
				if (isLocating()) {

					city   = resolver.findCity(aMapLocation.getProvince(), aMapLocation.getCity(),aMapLocation.getDistrict());
				}
			}
		if (city != null) {
			city.setLocate(true);
			callback.onCityLocated(city);
		}
		else{

			// Code 7 covers every failed case here: no fix, an error code, no matching city, or
			// not locating.
			callback.onLocateFailed(7);
		}
		// Marks idle once a fix has been received but does not stop the client.
		if (received)
			setIdle();
	}

	/**
	 * Later calls only reset the flag, since the client reference is cleared here.
	 */
	public void stopLocating() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient = null ;
		}

		setIdle();
	}
}
