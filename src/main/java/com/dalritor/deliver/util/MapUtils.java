/*
 * Starts driving navigation in an external map app through that app's URI scheme. guide checks for
 * installed packages in a fixed order and passes startGuide a type code. openBaiDuNavi targets a
 * third app directly and takes both an origin and a destination. Every entry point finishes with
 * startActivity on an ACTION_VIEW intent pinned to one package.
 */
package com.dalritor.deliver.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

/**
 * 调用外部地图App导航(高德/百度/腾讯), 坐标均为高德(gcj02)坐标
 */
public class MapUtils {
    private static MapUtils mapUtils;

    /**
     * Creates the instance on first call; every other member is static and does not use it.
     */
    public static MapUtils getInstance() {
        if (mapUtils == null) {
            mapUtils = new MapUtils();
        }
        return mapUtils;
    }

    /**
     * 是否安装了包名为packageName的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Scans the full installed package list on each call and compares names exactly.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void showInstallAppTip(Context context) {
        Toast.makeText(context, "请先安装高德地图、百度地图或腾讯地图", Toast.LENGTH_SHORT).show();
    }

    /**
     * 有坐标时用已安装的高德或腾讯地图导航到终点, 都没装时提示安装
     */
    public static void guide(Context context, String lat, String lon, String address) {
        // Empty or null coordinates return silently, without the install tip.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return;
        }
        // The order decides preference: when both apps are installed, the first package checked
        // wins.
        if (isAvilible(context, "com.autonavi.minimap")) {
            startGuide(context, lat, lon, 0, address);
        } else if (isAvilible(context, "com.tencent.map")) {
            startGuide(context, lat, lon, 2, address);
        } else {
            showInstallAppTip(context);
        }
    }

    /**
     * 驾车导航到终点
     *
     * @param type 0 高德地图, 2 腾讯地图
     */
    public static void startGuide(Context context, String lat, String lon, int type, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // guide only ever passes 0 or 2.
        if (type == 0) {
            intent.setPackage("com.autonavi.minimap");
            // address is URI-encoded, while lat and lon go in as raw text, so they must already be
            // plain numeric strings.
            intent.setData(Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName()
                    + "&poiname=" + Uri.encode(address) + "&lat=" + lat + "&lon=" + lon + "&dev=0&style=2"));
        } else if (type == 2) {
            intent.setPackage("com.tencent.map");
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&to=" + Uri.encode(address)
                    + "&tocoord=" + lat + "," + lon + "&referer=" + context.getPackageName()));
        }
        // startActivity throws ActivityNotFoundException if the pinned package is missing; guide
        // checks first, but direct callers must check themselves.
        context.startActivity(intent);
    }

    /**
     * 百度地图驾车路线(起点到终点)
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.baidu.BaiduMap");
        // No install check is made here. The doubles are written with Java's default toString, and
        // coord_type tells the target app which coordinate system they use.
        intent.setData(Uri.parse("baidumap://map/direction?origin=latlng:" + slat + "," + slon + "|name:" + sname
                + "&destination=latlng:" + dlat + "," + dlon + "|name:" + Uri.encode(dname)
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName()));
        context.startActivity(intent);
    }
}
