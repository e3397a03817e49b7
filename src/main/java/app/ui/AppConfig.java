/*
 * Process-wide mutable configuration held in static fields with plain getters and setters: keys,
 * server and image hosts, theme name and colour, layout style, live flag, download path and API
 * version. Nothing is validated or synchronised, so the last setter call wins for every reader. It
 * also derives constant strings from ENCODED_TEXT by Base64 decoding when the class loads.
 */
package app.ui;

import android.util.Base64;

public class AppConfig {
    public static String appKey = "placeholder";
    public static String appSecret = "placeholder";
    public static String serverUrl = "https://tv-host.example:4488";
    public static String imageHost = "placeholder";
    public static String playerKey = "placeholder";
    public static String apiVersion = "1";
    /**
     * The default theme name is the Chinese word for blue; it pairs with the hex colour string
     * held in themeColor.
     */
    public static String themeName = "蓝色";
    public static String adKey = "placeholder";
    public static String liveFlag = "1";
    public static String layoutStyle = "1";
    public static String deviceKey = "placeholder";
    public static String authKey = "placeholder";
    public static String extraValue = "";
    /**
     * Kept as a "#RRGGBB" string, not as a parsed colour int.
     */
    public static String themeColor = "#0eec99";
    public static String downloadPath = "";
    public static String vipKey = "placeholder";
    public static final String ENCODED_TEXT="YUhSMGNEb3ZMek01TGpFd01DNDVOeTQyTXpvNE1Ea3g";
    public static final String LOGIN_PATH = "/video_api.php/v1.auth/login";
    /**
     * This decode runs during class initialisation, so a Base64 error here would make the whole
     * class fail to load, not just this one field.
     */
    public final static String DECODED_ONCE = new String(Base64.decode(ENCODED_TEXT.getBytes(),Base64.DEFAULT));
    /**
     * Same input and same decode as the field above, so the two fields always hold equal text.
     */
    public final static String DECODED_ONCE_COPY = new String(Base64.decode(ENCODED_TEXT.getBytes(),Base64.DEFAULT));
    // decodes the already decoded value a second time
    public final static String DECODED_TWICE = new String(Base64.decode(DECODED_ONCE.getBytes(),Base64.DEFAULT));

    /**
     * Each getter returns the current static value; for example, getServerUrl returns the default
     * host until setServerUrl replaces it.
     */
    public static String getApiVersion() {return apiVersion;}

    public static String getAppKey() {return appKey;}

    public static String getAppSecret() {return appSecret;}

    public static String getServerUrl() {return serverUrl;}

    public static String getImageHost() {return imageHost;}

    public static String getPlayerKey() {return playerKey;}

    public static String getDeviceKey() {return deviceKey;}

    public static String getLayoutStyle() {return layoutStyle;}

    public static String getDownloadPath() {return downloadPath;}
    public static String getAdKey() {return adKey;}

    public static String getThemeName() {return themeName;}
    public static String getAuthKey() {return authKey;}

    public static String getLiveFlag() {return liveFlag;}

    public static String getVipKey() {return vipKey;}
    public static String getThemeColor() {return themeColor;}
    public static void setAppKey(String _appKey) { appKey = _appKey;}

    public static void setAppSecret(String _appSecret) {
        appSecret = _appSecret;}

    public static void setServerUrl(String _serverUrl) {serverUrl = _serverUrl;}

    public static void setImageHost(String _imageUrl) {imageHost = _imageUrl;}

    public static void setPlayerKey(String _playerKey) {
        playerKey = _playerKey;}

    public static void setDownloadPath(String _downloadFolder) {downloadPath = _downloadFolder;}

    public static void setDeviceKey(String _deviceKey) {deviceKey = _deviceKey;}
    public static void setLayoutStyle(String _layoutStyle) {layoutStyle = _layoutStyle;}

    public static void setApiVersion(String _apiVersion) { apiVersion = _apiVersion ;}

    public static void setAdKey(String _adKey) { adKey = _adKey ;}
    public static void setThemeName(String _themeName) { themeName = _themeName;}
    public static void setAuthKey(String _authKey) { authKey = _authKey;}

    public static void setLiveFlag(String _liveFlag) { liveFlag = _liveFlag;}

    public static void setVipKey(String _vipKey) { vipKey = _vipKey ;}
    public static void setThemeColor(String _color) { themeColor = _color ;}

}
