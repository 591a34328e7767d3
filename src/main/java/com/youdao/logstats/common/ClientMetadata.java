/*
 * Collects device, app, telephony and network facts for logging through one lazily built shared
 * instance. The constructor runs once, from getInstance(Context), and caches the build fields, app
 * version, package name, operator data, Android ID and screen size. Orientation, network type,
 * density and IMEI are read from the application context on each call. getInstance() without a
 * context only returns an existing instance and gives null if none has been built. The nested
 * YouDaoNetworkType maps Android connectivity type numbers onto four ids, and its string form is
 * the id number itself.
 */
package com.youdao.logstats.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.youdao.logstats.util.Logcat;

/**
 * ClientMetadata provides accessors for metadata related to the device and client application
 * such as screen density, app package, and telephony information. Static metadata
 * is cached, while dynamic data (active network info, screen density)
 * is retrieved at runtime when needed.
 */

public class ClientMetadata {
    public static final String TAG = ClientMetadata.class.getSimpleName();
	
	/**
	 * One-letter codes returned by getOrientationString.
	 */
	private static final String DEVICE_ORIENTATION_UNKNOWN = "u";
    private static final String DEVICE_ORIENTATION_LANDSCAPE = "l";
    private static final String DEVICE_ORIENTATION_PORTRAIT = "p";
    private static final String DEVICE_ORIENTATION_SQUARE = "s";

    private static final String IFA_PREFIX = "ifa:";
    private static final String SHA_PREFIX = "sha:";

    /**
     * Used when the network-state permission is missing or no network is active; it maps to
     * YouDaoNetworkType.UNKNOWN.
     */
    private static final int UNKNOWN_NETWORK = -1;
    private static final int TYPE_ETHERNET = 9;

    private final Context mContext;
    private final String mDeviceManufacturer;
    private final String mDeviceModel;
    private final String mDeviceProduct;
    private final String mSdkVersion;
    private final String mAppVersion;
    private final ConnectivityManager mConnectivityManager;
    private String mNetworkOperator;
    private String mIsoCountryCode;
    private String mNetworkOperatorName;
    private String androidSdk;
    private String mAUid;
    private String mScreen;
    private final String packageName;

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ClientMetadata sInstance;

    private ClientMetadata(final Context context) {
        // Keeps the application context rather than the caller's, so the cached instance holds no
        // reference to a short-lived context such as an activity.
        mContext = context.getApplicationContext();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mDeviceManufacturer = Build.MANUFACTURER;
        mDeviceModel = Build.MODEL;
        mDeviceProduct = Build.PRODUCT;
        // A fixed string, not a value read from the device.
        mSdkVersion = "1.0";
        mAppVersion = getAppVersionFromContext(mContext);
        packageName = getAppPackageNameFromContext(mContext);
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mNetworkOperator = tm.getNetworkOperator();
        // On CDMA phones with a ready SIM, the SIM operator code replaces the network operator
        // code.
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            mNetworkOperator = tm.getSimOperator();
        }
        mIsoCountryCode = tm.getNetworkCountryIso();
        // A SecurityException leaves the operator name null.
        try {
            mNetworkOperatorName = tm.getNetworkOperatorName();
        } catch (SecurityException e) {
            mNetworkOperatorName = null;
        }
        // Gives for example "Android 23,6.0": the API level, then the release name.
        androidSdk = "Android " + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
        mAUid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm != null) {
            // Width then height in pixels, e.g. "1080,1920"; the field stays null if no metrics
            // are returned.
            mScreen = dm.widthPixels + "," + dm.heightPixels;
        }
    }

    public static ClientMetadata getInstance(final Context context) {
        // The unlocked test skips the lock once the instance exists, and the second test inside
        // the lock stops two threads from both creating one. After the first creation, the context
        // passed in is ignored.
        if (sInstance == null) {
            synchronized (ClientMetadata.class) {
                if (sInstance == null) {
                    sInstance = new ClientMetadata(context);
                }
            }
        }

        return sInstance;
    }
    
    public static String getMetaValue(Context context, String key) {
    	// This is returned when the package is not found or has no meta-data. A key missing from
    	// existing meta-data gives null instead, as Bundle.getString does.
    	String value = "unknowned";
    	try {
    		String packageName = getAppPackageNameFromContext(context);
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					packageName, PackageManager.GET_META_DATA); 
			if (ai.metaData == null)
				return value;
			// For this key the meta-data value goes through SharedPreferencesHelper, and the
			// result is whatever getVendor then returns.
			if (key.equals("YDSTATS_VENDOR")) {
				SharedPreferencesHelper.setVendor(ai.metaData.getString(key)); 
				value = SharedPreferencesHelper.getVendor();
			} else
				value = ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {			
		}
		return value;
    }
    
    public static String getMetaValue(Context context, String packageName, String key) {
    	String value = "unknowned";
    	try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					packageName, PackageManager.GET_META_DATA); 
			if (ai.metaData != null)
				value = ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {			
		}
		return value;
    }

    /**
     * Never creates the instance; re-reading sInstance inside the lock picks up an instance
     * another thread has just created.
     */
    public static ClientMetadata getInstance() {
        ClientMetadata instance = sInstance;
        if (instance == null) {
            synchronized (ClientMetadata.class) {
                instance = sInstance;
            }
        }

        return instance;
    }

    private static String getAppPackageNameFromContext(final Context context) {
        String name;
        try { name = context.getPackageName(); }
        catch (Exception e) {
            Logcat.d(TAG, "Failed to retrieve PackageInfo#versionName.");
            name = null;
        }
        
        return name;
    }
    
    /**
     * Any failure, including a missing package, yields null instead of an exception.
     */
    private static String getAppVersionFromContext(final Context context) {
        String versionName;
        try {
            String name = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(name, 0).versionName;
        }
        catch (Exception e) {
            Logcat.d(TAG, "Failed to retrieve PackageInfo#versionName.");
            versionName = null;
        }
        
        return versionName;
    }

    public String getOrientationString() {
        String orientation = DEVICE_ORIENTATION_UNKNOWN;
        // Read on each call so the result follows rotation; any other value, such as undefined,
        // leaves "u".
        switch (mContext.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                orientation = DEVICE_ORIENTATION_LANDSCAPE;
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                orientation = DEVICE_ORIENTATION_PORTRAIT;
                break;
            }
            case Configuration.ORIENTATION_SQUARE: {
                orientation = DEVICE_ORIENTATION_SQUARE;
                break;
            }
        }
        return orientation;
    }

    public YouDaoNetworkType getActiveNetworkType() {
        boolean hasPermission = true;
        int networkType;
        // A non-zero result means the permission is not granted, since PERMISSION_GRANTED is 0.
        if (mContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
            hasPermission = false;
        }
        
        networkType = UNKNOWN_NETWORK;
        if (hasPermission) {
            NetworkInfo activeNetworkInfo = this.mConnectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                networkType = activeNetworkInfo.getType();
            }
        }
        
        return YouDaoNetworkType.fromAndroidNetworkType(networkType);
    }
    
    /**
     * Returns null when the manager gives no device id, and "" when there is no telephony service
     * or the call throws SecurityException.
     */
    public String getImei(){
		try {
			TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
	        if(tm!=null){
	        	String phoneId = tm.getDeviceId();
	        	return phoneId;
	        }
		} catch (SecurityException e) {
		}
        return "";
    }

    /**
     * Returns the subtype of the active network when it is a mobile type, and -1 when the
     * permission is missing or the active network is not mobile.
     */
    public int getActiveDetailNetworkType() {
        boolean isMobile = true;
        boolean hasPermission;
        int subtype;
        if (mContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
            hasPermission = false;
        }
        else {
            hasPermission = true;
        }
        
        subtype = UNKNOWN_NETWORK;
        if (hasPermission) {
            NetworkInfo activeNetworkInfo = this.mConnectivityManager.getActiveNetworkInfo();
            int networkType;
            if (activeNetworkInfo != null) {
                networkType = activeNetworkInfo.getType();
            }
            else {
                networkType = UNKNOWN_NETWORK;
            }
            
            if (YouDaoNetworkType.fromAndroidNetworkType(networkType) != YouDaoNetworkType.MOBILE) {
                isMobile = false;
            }
            
            // isMobile can stay true only when activeNetworkInfo was non-null, because -1 maps to
            // UNKNOWN, so getSubtype here never runs on null.
            if (isMobile) {
                subtype = activeNetworkInfo.getSubtype();
            }
        }
        
        return subtype;
    }

    /**
     * 返回屏幕的逻辑密度
     * @return
     */
    public float getDensity() {
        // Read on each call, e.g. 2.0 where one density-independent pixel spans two physical
        // pixels.
        return mContext.getResources().getDisplayMetrics().density;
    }

    public String getNetworkOperator() {
        return mNetworkOperator;
    }

    public String getIsoCountryCode() {
        return mIsoCountryCode;
    }

    public String getNetworkOperatorName() {
        return mNetworkOperatorName;
    }

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getAuid() {
        return mAUid;
    }

    public String getScreen() {
        return mScreen;
    }

    public String getDeviceManufacturer() {
        return mDeviceManufacturer;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceProduct() {
        return mDeviceProduct;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * After this, the next getInstance(Context) builds a new instance from the context it
     * receives.
     */
    public static synchronized void clearForTesting() {
        sInstance = null;
    }

    /**
     * 移动
     * YouDaoNetworkType.MOBILE:ConnectivityManager.TYPE_MOBILE (0)
     * 有线
     * YouDaoNetworkType.ETHERNET:9
     * 无线
     * YouDaoNetworkType.WIFI:ConnectivityManager.TYPE_WIFI (1)
     */
    public enum YouDaoNetworkType {
        /**
         * The numbers in parentheses are the ids that toString returns, not Android type
         * constants.
         */
        UNKNOWN(0),
        ETHERNET(1),
        WIFI(2),
        MOBILE(3);

        private final int mId;

        private YouDaoNetworkType(int id) {
            mId = id;
        }

        /**
         * For example, TYPE_WIFI (1) becomes WIFI, whose toString is "2"; -1 and any unlisted type
         * become UNKNOWN, or "0".
         */
        private static YouDaoNetworkType fromAndroidNetworkType(int androidType) {
            YouDaoNetworkType type;
            switch (androidType) {
                case TYPE_ETHERNET: {
                    type = ETHERNET;
                    break;
                }
                // Every listed mobile variant collapses to MOBILE.
                case ConnectivityManager.TYPE_MOBILE: // 0
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI: {
                    type = MOBILE;
                    break;
                }
                case ConnectivityManager.TYPE_WIFI: {
                    type = WIFI;
                    break;
                }
                default: {
                    type = UNKNOWN;
                }
            }
            return type;
        }

        @Override
        public String toString() {
            return Integer.toString(mId);
        }
    }
}
