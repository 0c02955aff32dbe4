/*
 * Shows a map that plots library locations, either handed in by the caller or fetched by location
 * code, and marks the device's own position. onCreate reads the intent extras, sets the map to
 * zoom 15, plots or requests the locations, then centres on the last network fix and draws it.
 * onStart registers a listener on the best enabled provider and arms a 20-second timeout that
 * shows an error toast if no fix has arrived; onStop unregisters the listener. Every fix goes
 * through refreshLocalTap, which keeps one LocalOverlay and moves it instead of adding more.
 */
package com.telrivo.hzopac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.Tool;
import com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr;
import com.telrivo.hzopac.data.domain.LocationBean;
import com.telrivo.hzopac.service.ConnEntrance;
import com.telrivo.hzopac.service.ConnSwitch;
import com.telrivo.hzopac.service.request.reimpl.GetLocInfosByLocalCodesImpl;
import com.telrivo.hzopac.service.request.requestface.GetLocInfosByLocalCodesRe;
import com.telrivo.hzopac.setting.AppSetting;

import java.util.List;

import ly.count.android.api.Countly;

public class LBSActivity extends MapActivity {

	private MapView LBS_mapview;
	private LocationManager mlLocationManager;
	private MapController mController;
	private TextView LBSMessage_text;
	private Button LBSFindLocation;
	private ActionTitleCtr actionTitleCtr;
	private Intent resultIntent;
	// CALLBACK
	private ConnSwitch.ConnCallBack<List<LocationBean>> locInfoCallBack;
	/**
	 * Request object created once on the first lookup with HTTP type 0, then reused by later
	 * getLocal calls.
	 */
	private GetLocInfosByLocalCodesRe getLocInfosByLocalCodesRe;

	/**
	 * Locations from the "localBeanArray" extra; when non-empty they are plotted directly and no
	 * request is sent.
	 */
	private List<LocationBean> beanS;
	/**
	 * Location codes from the "local" extra, used for a request only when beanS is null or empty.
	 */
	private String[] localArray;
	/**
	 * Best fix kept by LocalRefreshListener; it stays null until the first update, and the timeout
	 * handler checks exactly that.
	 */
	private Location currentLocation;
	private Criteria criteria;
	private LocalOverlay mapOverlay;
	private LocationListener locationlistener;
	/**
	 * Receives the delayed Handle_OUTOFTIME message from createGpsListener; the toast shows only
	 * if no update has set currentLocation by then.
	 */
	private final Handler localHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Handle_OUTOFTIME
					&& currentLocation == null) {
				Toast.makeText(LBSActivity.this, R.string.GetLocalErr, Toast.LENGTH_LONG)
						.show();
			}
		}};
	private static final int Handle_OUTOFTIME = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lbs_layout);
		AppSetting.getAppsetting().setActivity(this);
		resultIntent = getIntent();
		// Preset so that every exit other than title action 1 reports RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED, resultIntent);
		// Order matters: initDate loads the extras and location manager, findView the widgets,
		// initViewDate and initView use both, and setListener needs actionTitleCtr and the button.
		initDate();
		findView();
		initViewDate();
		setListener();
		initView();
	}



	@Override
	protected void onStart() {
		super.onStart();
		Countly.sharedInstance().onStart();
		// Registered here and removed in onStop, so updates arrive only while the screen is
		// visible.
		createGpsListener();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Countly.sharedInstance().onStop();
		// locationlistener stays null if no enabled provider was found on any start.
		if(mlLocationManager!=null&&locationlistener!=null){
			mlLocationManager.removeUpdates(locationlistener);
		}
	}



	private void initDate() {
		actionTitleCtr = new ActionTitleCtr(this, null);
		// Null when the caller passed no such extra; getLocal then falls back to localArray.
		beanS = (List<LocationBean>) getIntent().getSerializableExtra(
				"localBeanArray");
		localArray = getIntent().getExtras().getStringArray("local");
		mlLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		criteria = getCriteria();

	}

	private void findView() {
		LBS_mapview = (MapView) findViewById(R.id.LBS_mapview);
		LBSMessage_text = (TextView) findViewById(R.id.LBSMessage_text);
		LBSFindLocation = (Button) findViewById(R.id.LBSFindLocation);

	}

	private void initViewDate() {
		mController = LBS_mapview.getController();
		LBS_mapview.setSatellite(false);
		mController.setZoom(15);
		getLocal();
	}

	private void setListener() {
		actionTitleCtr.setListener(new ActionListner());
		LBSFindLocation.setOnClickListener(new BtnClickListener());
	}
	private void initView(){
		// Startup uses only the network provider's cached fix; when it is null the map is not
		// moved and no marker is added, though the map is still redrawn.
		Location loc = mlLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		processLocationUpdated(loc);
		refreshLocalTap(loc);
	}
	private void createGpsListener() {
		// Passing true limits the choice to enabled providers; with none, neither the listener nor
		// the timeout is set up.
		String prpvider = mlLocationManager.getBestProvider(criteria, true);
		if (prpvider != null) {
			locationlistener = new LocalRefreshListener();
			// Asks for updates at most every 10000 ms, with a minimum distance of 0.
			mlLocationManager.requestLocationUpdates(prpvider, 10000, 0,
					locationlistener);
			Message msg = new Message();
			msg.what = Handle_OUTOFTIME;
			// After 20000 ms localHandle checks whether currentLocation has been set.
			localHandle.sendMessageDelayed(msg, 20000);
		}
	}

	private void getLocal() {
		// A non-empty bean list is drawn at once and hides the message; otherwise non-empty codes
		// trigger a request with a loading message; with neither, nothing is plotted.
		if (beanS != null && beanS.size() != 0) {
			LBSMessage_text.setVisibility(View.GONE);
			addLocation(beanS);
		} else if (localArray != null && localArray.length > 0) {
			LBSMessage_text.setVisibility(View.VISIBLE);
			LBSMessage_text.setText(R.string.LBSlocalLoad);
			if (locInfoCallBack == null) {
				locInfoCallBack = new GetLocInfoCallBack();
			}
			if (getLocInfosByLocalCodesRe == null) {
				getLocInfosByLocalCodesRe = new GetLocInfosByLocalCodesImpl();
				getLocInfosByLocalCodesRe.setHttpType(0);
			}
			// The library code is read from the current global selection on each call, so the next
			// request uses whatever is selected then.
			getLocInfosByLocalCodesRe.setGlobalLibraryCode(AppSetting
					.getAppsetting().getSelectGlobalLib().getGlobalLibraryCode());
			getLocInfosByLocalCodesRe.setLocCode(localArray);
			// The result arrives in GetLocInfoCallBack, which hides the message and plots the
			// list.
			ConnEntrance.GetLocInfosByLocalCodes(1,
					getLocInfosByLocalCodesRe, locInfoCallBack);
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Fine accuracy at low power, cost allowed, no altitude or bearing; getBestProvider matches
	 * enabled providers against this.
	 */
	private Criteria getCriteria() {
		Criteria mCriteria = new Criteria();
		mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
		mCriteria.setAltitudeRequired(false);
		mCriteria.setBearingRequired(false);
		mCriteria.setCostAllowed(true);
		mCriteria.setPowerRequirement(Criteria.POWER_LOW);
		return mCriteria;
	}

	private void processLocationUpdated(Location location) {
		if (location != null) {
			// GeoPoint takes integer microdegrees: latitude 30.25 becomes 30250000, and the int
			// cast truncates anything below a millionth of a degree.
			double geoLatitude = location.getLatitude() * 1E6;
			double getLongitude = location.getLongitude() * 1E6;
			GeoPoint gp = new GeoPoint((int) geoLatitude, (int) getLongitude);
			// Only pans the map; the position marker is moved separately by refreshLocalTap.
			refreshMapView(gp);
		}
	}

	private void refreshLocalTap(Location location) {
		if (location != null) {
			// The single overlay is added to the map once; later fixes only replace its Location,
			// so markers do not pile up.
			if (mapOverlay == null) {
				mapOverlay = new LocalOverlay(location);
				List<Overlay> listOfOverlays = LBS_mapview.getOverlays();
				listOfOverlays.add(mapOverlay);
			} else {
				mapOverlay.refleshGeoPoint(location);
			}
		}
		LBS_mapview.invalidate();
	}

	/**
	 * Appends one overlay per bean without removing earlier ones; a null list only triggers a
	 * redraw.
	 */
	private void addLocation(List<LocationBean> beanS) {
		if (beanS != null) {
			List<Overlay> listOfOverlays = LBS_mapview.getOverlays();
			for (LocationBean locationbean : beanS) {
				listOfOverlays.add(new LocationOverlay(locationbean));
			}
		}
		LBS_mapview.invalidate();
	}

	private void refreshMapView(GeoPoint p) {
		LBS_mapview.displayZoomControls(true);
		mController.animateTo(p);
	}

	private class ActionListner implements
			com.telrivo.hzopac.activity.viewctrl.ActionTitleCtr.ActionEventListener {

		@Override
		public void OnClickListener(int event) {
			// Event 0 keeps the canceled result, event 1 sets RESULT_FIRST_USER on the original
			// intent before finishing, and other codes are ignored.
			switch (event) {
			case 0:
				back();
				break;
			case 1:
				LBSActivity.this.setResult(Activity.RESULT_FIRST_USER, resultIntent);
				back();
				break;
			default:
				break;
			}
		}
	}

	private void back() {
		this.finish();
	}

	class BtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == LBSFindLocation) {
				// Recentres on the cached network fix only; it neither moves the marker nor reads
				// currentLocation, and a null fix does nothing.
				Location loc = mlLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				processLocationUpdated(loc);
			}
		}

	}
	class LocalRefreshListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			// The first fix is always taken; later ones only when Tool.isBetterLocation prefers
			// them to the held one. Fixes move the marker but do not pan the map.
			if (currentLocation != null) {
				if (Tool.isBetterLocation(location, currentLocation)) {
					currentLocation = location;
					refreshLocalTap(currentLocation);
				}
			} else {
				currentLocation = location;
				refreshLocalTap(currentLocation);
			}

		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	class LocalOverlay extends Overlay implements refreshPoing {

		Location localtion;

		public LocalOverlay(Location localtion) {
			this.localtion = localtion;
		}

		@Override
		public boolean onTouchEvent(MotionEvent arg0, MapView arg1) {

			return super.onTouchEvent(arg0, arg1);
		}

		/**
		 * Draws a translucent fill (alpha 40 of 255) sized from the fix's accuracy, then an opaque
		 * 5-pixel ring at the centre; with no location nothing is drawn.
		 */
		@Override
		public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
				long when) {
			super.draw(canvas, mapView, shadow);
			if (localtion == null) {
				return false;
			}
			double geoLatitude = localtion.getLatitude() * 1E6;
			double getLongitude = localtion.getLongitude() * 1E6;
			GeoPoint gp = new GeoPoint((int) geoLatitude, (int) getLongitude);
			Point screenPts = new Point();
			mapView.getProjection().toPixels(gp, screenPts);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setARGB(40, 43, 217, 255);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			// The radius is half the reported accuracy in metres, converted with the equator
			// scale: an accuracy of 40 gives a 20-metre radius.
			canvas.drawCircle(screenPts.x, screenPts.y, mapView
					.getProjection().metersToEquatorPixels(
							localtion.getAccuracy() / 2), paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setARGB(255, 27, 113, 194);
			canvas.drawCircle(screenPts.x, screenPts.y, 5, paint);
			return true;
		}

		@Override
		public void refleshGeoPoint(Location localtion) {
			this.localtion = localtion;
		}
	}

	/**
	 * Draws one fixed opaque 7-pixel dot for a LocationBean, converting its degrees to
	 * microdegrees the same way as the position marker.
	 */
	class LocationOverlay extends Overlay {

		private LocationBean locationBean;

		public LocationOverlay(LocationBean locationBean) {
			this.locationBean = locationBean;

		}

		@Override
		public boolean onTouchEvent(MotionEvent arg0, MapView arg1) {
			return super.onTouchEvent(arg0, arg1);
		}

		@Override
		public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
				long when) {
			super.draw(canvas, mapView, shadow);
			Point screenPts = new Point();
			GeoPoint gp = new GeoPoint(
					(int) (locationBean.getLatitude() * 1E6),
					(int) (locationBean.getLongitude() * 1E6));
			mapView.getProjection().toPixels(gp, screenPts);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setARGB(255, 40, 134, 180);
			canvas.drawCircle(screenPts.x, screenPts.y, 7, paint);
			return true;
		}

	}
	/**
	 * Both outcomes hide the loading message; only success plots locations, an error adds nothing,
	 * and the list count is ignored.
	 */
	class GetLocInfoCallBack implements
			ConnSwitch.ConnCallBack<List<LocationBean>> {

		@Override
		public void listcount(int count) {
		}

		@Override
		public void connretrun(List<LocationBean> request) {
			LBSMessage_text.setVisibility(View.GONE);
			LBSActivity.this.addLocation(request);
		}

		@Override
		public void connError(String e) {
			LBSMessage_text.setVisibility(View.GONE);
		}
	}

	/**
	 * Lets an overlay's point be replaced in place; LocalOverlay implements it for the moving
	 * position marker.
	 */
	interface refreshPoing {
		public void refleshGeoPoint(Location localtion);
	}

}
