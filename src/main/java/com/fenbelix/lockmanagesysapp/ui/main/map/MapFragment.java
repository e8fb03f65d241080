/*
 * Displays an AMap map with markers for locks and boxes, and builds a custom info window from
 * whatever object a tapped marker carries. initView sets the SDK privacy flags, creates the map
 * from the saved state, installs the marker-click, map-click and info-window handlers, and hands
 * the map to MapManager. initData then requests one page of locks and one page of boxes and passes
 * each list to MapManager.getMarker with its own icon. The click handlers share
 * curShowWindowMarker and infoWindowShow to decide when a tap on the map closes the open window.
 * setListener dereferences aMap, so it relies on initView having run first.
 */
package com.fenbelix.lockmanagesysapp.ui.main.map;

import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.fenbelix.base.BaseFragment;
import com.fenbelix.lockmanagesysapp.R;
import com.fenbelix.lockmanagesysapp.manager.LocationManager;
import com.fenbelix.lockmanagesysapp.manager.MapManager;
import com.fenbelix.net.HttpFactory;
import com.fenbelix.net.bean.BaseBean;
import com.fenbelix.net.bean.box.BoxItem;
import com.fenbelix.net.bean.lock.LockItem;
import com.fenbelix.net.subscribe.ApiResultSubscriber;
import com.fenbelix.net.subscribe.JfScheduler;

import java.util.List;

public class MapFragment extends BaseFragment {
    private MapView mapView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_sliding_pane;
    }

    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * False right after a marker tap. The first map click that finds the window still shown sets
     * it to true, and the next such click hides the window.
     */
    private boolean infoWindowShow = false;
    /**
     * The last tapped marker. It stays set after its window is hidden, so isInfoWindowShown() is
     * checked before acting on it.
     */
    private Marker curShowWindowMarker;
    private MapManager mapManager;
    private ImageView ivPosition, ivZoomOut, ivZoomIn, ivBlueTooth, ivScan;

    @Override
    public void bindView(View view) {
        mapView = view.findViewById(R.id.map);
        ivPosition = view.findViewById(R.id.iv_position);
        ivZoomOut = view.findViewById(R.id.iv_zoom_out);
        ivZoomIn = view.findViewById(R.id.iv_zoom_in);
        ivBlueTooth = view.findViewById(R.id.iv_bluetooth);
        ivScan = view.findViewById(R.id.iv_sacn);
    }

    @Override
    protected void initView(Bundle savedInstance) {
        super.initView(savedInstance);
        // Both privacy calls come before mapView.onCreate because the AMap SDK expects privacy
        // display and consent to be set before a map is created.
        MapsInitializer.updatePrivacyShow(getContext(), true, true);
        MapsInitializer.updatePrivacyAgree(getContext(), true);


        // Passes the saved state so the map can restore what onSaveInstanceState stored. It must
        // run before getMap() and every other map call below.
        mapView.onCreate(savedInstance);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                curShowWindowMarker = marker;
                infoWindowShow = false;
                // Returning false leaves the tap to the map's default handling, which opens the
                // marker's info window through the adapter below.
                return false;
            }
        });

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {


            /**
             * 当用户点击高德地图的时候回调
             * @param latLng 经纬度信息
             */
            @Override
            public void onMapClick(LatLng latLng) {
                // Example: tap marker A (the flag is false and the window opens), tap the map once
                // (the flag becomes true and the window stays), then tap the map again (the window
                // hides). Hiding does not reset the flag; only the next marker tap does.
                if (curShowWindowMarker != null
                        && curShowWindowMarker.isInfoWindowShown()
                        && !infoWindowShow) {
                    infoWindowShow = true;
                    return;
                }
                if (curShowWindowMarker != null
                        && curShowWindowMarker.isInfoWindowShown()
                        && infoWindowShow) {
                    curShowWindowMarker.hideInfoWindow();
                }

            }
        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The attached object picks the layout. A LockItem fills five fields, a BoxItem
                // fills nine, and anything else gets an unfilled lock layout, so a view is
                // returned in every case.
                Object object = marker.getObject();
                View inflate = null;
                if (object instanceof LockItem) {
                    LockItem lockItem = (LockItem) object;
                    inflate = View.inflate(getContext(), R.layout.view_lock_infowindow, null);
                    TextView tvData1 = inflate.findViewById(R.id.tv_data1);
                    TextView tvData2 = inflate.findViewById(R.id.tv_data2);
                    TextView tvData3 = inflate.findViewById(R.id.tv_data3);
                    TextView tvData4 = inflate.findViewById(R.id.tv_data4);
                    TextView tvData5 = inflate.findViewById(R.id.tv_data5);
                    // Expects the lock to carry a model and a department, since their names are
                    // read without checks. The third field shows the active or disabled label.
                    tvData1.setText(lockItem.getLockId());
                    tvData2.setText(lockItem.getModel().getName());
                    tvData3.setText(lockItem.isActive() ? "激活" : "禁用");
                    tvData4.setText(lockItem.getDepartment().getName());
                    tvData5.setText(lockItem.getPosition());


                } else if (object instanceof BoxItem) {
                    BoxItem boxItem = (BoxItem) object;
                    inflate = View.inflate(getContext(), R.layout.view_box_infowindow, null);
                    TextView tvData1 = inflate.findViewById(R.id.tv_data1);
                    TextView tvData2 = inflate.findViewById(R.id.tv_data2);
                    TextView tvData3 = inflate.findViewById(R.id.tv_data3);
                    TextView tvData4 = inflate.findViewById(R.id.tv_data4);
                    TextView tvData5 = inflate.findViewById(R.id.tv_data5);
                    TextView tvData6 = inflate.findViewById(R.id.tv_data6);
                    TextView tvData7 = inflate.findViewById(R.id.tv_data7);
                    TextView tvData8 = inflate.findViewById(R.id.tv_data8);
                    TextView tvData9 = inflate.findViewById(R.id.tv_data9);

                    // Concatenation makes these values text, so setText never receives an int,
                    // which it would treat as a string resource id.
                    tvData1.setText(boxItem.getId() + "");
                    tvData2.setText(boxItem.getControllerId() + "");
                    tvData3.setText(boxItem.getSimId() + "");
                    // Each status is an object whose getValue() supplies the text, so all six must
                    // be non-null.
                    tvData4.setText(boxItem.getLockStatus().getValue());
                    tvData5.setText(boxItem.getOnlineStatus().getValue());
                    tvData6.setText(boxItem.getBoxStatus().getValue());
                    tvData7.setText(boxItem.getDoorStatus().getValue());
                    tvData8.setText(boxItem.getPowerStatus().getValue());
                    tvData9.setText(boxItem.getWaterStatus().getValue());

                } else {
                    inflate = View.inflate(getContext(), R.layout.view_lock_infowindow, null);
                }

                return inflate;
            }

            @Override
            public View getInfoContents(Marker marker) {
                Object object = marker.getObject();
                if (object instanceof LockItem) {
                    LockItem lockItem = (LockItem) object;
                    View inflate = View.inflate(getContext(), R.layout.view_lock_infowindow, null);
                    TextView tvData1 = inflate.findViewById(R.id.tv_data1);
                    TextView tvData2 = inflate.findViewById(R.id.tv_data2);
                    TextView tvData3 = inflate.findViewById(R.id.tv_data3);
                    TextView tvData4 = inflate.findViewById(R.id.tv_data4);
                    TextView tvData5 = inflate.findViewById(R.id.tv_data5);
                    tvData1.setText(lockItem.getLockId());
                    tvData2.setText(lockItem.getModel().getName());
                    tvData3.setText(lockItem.isActive() ? "激活" : "禁用");
                    tvData4.setText(lockItem.getDepartment().getName());
                    tvData5.setText(lockItem.getPosition());

                    return inflate;
                }
                return View.inflate(getContext(), R.layout.view_lock_infowindow, null);
            }
        });
        mapManager = MapManager.getInstance(getContext());
        // Gives the map to the instance from getInstance before initData's query callbacks call
        // getMarker on it.
        mapManager.setAMap(aMap);
        mUiSettings = aMap.getUiSettings();
        // The built-in zoom and my-location buttons are turned off; ivZoomIn, ivZoomOut and
        // ivPosition take their place in setListener.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setZoomPosition(Gravity.START);//设置缩放控件位置
        mUiSettings.setMyLocationButtonEnabled(false);//关闭定位键
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);


        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置

        // Location setup is delegated to LocationManager, whose stored location the position
        // button reads later.
        setUpMap();
    }


    @Override
    protected void initData() {
        super.initData();
        // Each request adds its own markers from its own success callback, so neither waits for
        // the other.
        queryLockData();
        queryBoxData();
    }


    // The MapView follows the fragment's lifecycle.
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map's state in outState so that mapView.onCreate in initView can restore it
        // after recreation.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before the base class tears down the view, while the view still
        // exists.
        mapView.onDestroy();
        super.onDestroyView();
    }

    private void setUpMap() {
        LocationManager.getInstance(getActivity()).initMap();
    }


    @Override
    protected void setListener() {
        super.setListener();

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

            }
        });

        ivPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the location stored by LocationManager, so a location must already have
                // been obtained. changeLatLng recenters the map without changing the zoom, and
                // moveCamera jumps there without animation.
                AMapLocation mLocation = LocationManager.getInstance(getContext()).getLocation();
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
            }
        });

        ivZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap animates a one-level zoom change; the button below does the opposite.
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
            }
        });

        ivZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
            }
        });

        ivBlueTooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(IndexActivity.class);
            }
        });

        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integrator is built from getActivity(), so the scan result goes to the host
                // activity and not to this fragment. CameraActivity replaces the default capture
                // screen, and rotation is left free.
                IntentIntegrator intentIntegrator   = new IntentIntegrator(getActivity())
                        .setOrientationLocked(false)
                        .setCaptureActivity(CameraActivity.class);
                intentIntegrator.initiateScan();
            }
        });

    }


    private void queryBoxData() {
        ApiResultSubscriber<BaseBean<BoxItem>> disposable = HttpFactory.getApiService().getGjxDevice(20, 1, "", "", "")
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<BaseBean<BoxItem>>() {
                    @Override
                    public void onApiSuccess(BaseBean<BoxItem> data) {
                        // Only the list in this one response's page info is used. No further pages
                        // are requested, so items outside this response get no markers.
                        List<BoxItem> list = data.getPageInfo().getList();
                        // Boxes get the cabinet icon, and locks get a different one, which keeps
                        // the two kinds apart on the map.
                        MapManager.getInstance(getContext()).getMarker(list, R.mipmap.ic_cabinet);
                    }

                });
        // Hands the subscription to BaseFragment's addDisposable so it is tracked with the
        // fragment's other subscriptions.
        addDisposable(disposable);
    }



    private void queryLockData() {
        ApiResultSubscriber<BaseBean<LockItem>> disposable = HttpFactory.getApiService().getElockDevice(1, 20)
                .compose(JfScheduler.getScheduler())
                .subscribeWith(new ApiResultSubscriber<BaseBean<LockItem>>() {
                    @Override
                    public void onApiSuccess(BaseBean<LockItem> data) {
                        List<LockItem> list = data.getPageInfo().getList();
                        // Same path as the box query, with the lock icon; the info-window adapter
                        // later reads these LockItems back from the markers.
                        MapManager.getInstance(getContext()).getMarker(list, R.mipmap.ic_block);
                    }

                });
        addDisposable(disposable);
    }


}
