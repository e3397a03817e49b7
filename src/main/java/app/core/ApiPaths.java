/*
 * Holds the API host addresses, the current auth token and the relative endpoint paths used for
 * server requests, all as statics. The host and token fields are mutable and shared across the
 * whole process, while the endpoint paths are constants that all start with '/'. It also keeps a
 * small random number that is drawn on demand by initRandomSeed.
 */
package app.core;

import java.util.Random;

public class ApiPaths {
    /**
     * Starts empty. Whatever value any code assigns is immediately seen by every other reader of
     * this class, with no synchronisation around the read or write.
     */
    public static String authToken = "";
    /**
     * apiHost and baseUrl start with the same text but are separate fields, so assigning one at
     * runtime leaves the other unchanged.
     */
    public static String apiHost = "https://api-host.example:8022";
    /**
     * Unlike apiHost and baseUrl this value ends with '/', while every path below already starts
     * with one, so code that switches to it has to account for the slash when joining a host and a
     * path.
     */
    public static final String BACKUP_BASE_URL = "https://backup-host.example:2357/";
    public static String baseUrl = "https://api-host.example:8022";

    public static final String APP_CODE = "1008";
    public static final String LOGIN = "/mmdapi.php/v2.auth/login";
    public static final String REGISTER = "/mmdapi.php/v2.auth/register";
    public static final String FIND_PASS = "/mmdapi.php/v2.auth/findpass";
    public static final String CATEGORY = "/mmdapi.php/v2.main/category";
    /**
     * VOD, VOD_PATH and VOD_ROOT hold the identical string; each can be used in place of the
     * others, but editing one constant does not change the rest.
     */
    public static final String VOD = "/mmdapi.php/v2.vod";
    public static final String VOD_DETAIL = "/mmdapi.php/v2.vod/detail";
    public static final String COMMENT = "/mmdapi.php/v2.comment";
    public static final String VOD_AD = "/mmdapi.php/v2.Vodad";
    public static final String VOD_RANKING = "/mmdapi.php/v2.vod/vodphb";
    public static final String DANMU = "/mmdapi.php/v2.danmu";
    public static final String DANMU_INDEX = "/mmdapi.php/v2.danmu/index";
    public static final String SHARE_SCORE = "/mmdapi.php/v2.user/shareScore";
    public static final String USER_GROUP = "/mmdapi.php/v2.user/group";
    public static final String CHANGE_AGENTS = "/mmdapi.php/v2.user/changeAgents";
    /**
     * USER_ORDER and ORDER are the same path under two names.
     */
    public static final String USER_ORDER = "/mmdapi.php/v2.user/order";
    public static final String USER = "/mmdapi.php/v2.user";
    public static final String PHONE_REG = "/mmdapi.php/v2.user/phoneReg";
    public static final String SIGN = "/mmdapi.php/v2.sign";
    public static final String GROUP_CHAT = "/mmdapi.php/v2.groupchat";
    public static final String USER_BUY = "/mmdapi.php/v2.user/buy";
    public static final String USER_GROUPS = "/mmdapi.php/v2.user/groups";
    public static final String AGENTS_SCORE = "/mmdapi.php/v2.user/agentsScore";
    public static final String UPLOAD_USER = "/mmdapi.php/v2.upload/user";
    public static final String GOLD_WITHDRAW_APPLY = "/mmdapi.php/v2.user/goldWithdrawApply";
    public static final String PAY_TIP = "/mmdapi.php/v2.user/payTip";
    public static final String GOLD_TIP = "/mmdapi.php/v2.user/goldTip";
    public static final String ADD_VIEW_LOG = "/mmdapi.php/v2.main/AddViewLog";
    public static final String GBOOK = "/mmdapi.php/v2.gbook";
    public static final String STARTUP = "/mmdapi.php/v2.main/startup";
    public static final String SUB_USERS = "/mmdapi.php/v2.user/subUsers";
    public static final String VOD_TYPES = "/mmdapi.php/v2.vod/types";
    public static final String FAVS = "/mmdapi.php/v2.user/favs";
    public static final String USER_DETAIL = "/mmdapi.php/v2.user/detail";
    public static final String TOPIC_LIST = "/mmdapi.php/v2.topic/topicList";
    public static final String TOPIC_DETAIL = "/mmdapi.php/v2.topic/topicDetail";
    public static final String SHARE_INFO = "/mmdapi.php/v2.user/shareInfo";
    public static final String VERSION = "/mmdapi.php/v2.main/version";
    public static final String ORDER = "/mmdapi.php/v2.user/order";
    public static final String MESSAGE_INDEX = "/mmdapi.php/v2.message/index";
    public static final String MESSAGE_DETAIL = "/mmdapi.php/v2.message/detail";
    public static final String PAY = "/mmdapi.php/v2.user/pay";
    public static final String BUY_POPEDOM = "/mmdapi.php/v2.user/buypopedom";
    public static final String LIVE = "/mmdapi.php/v2.zhibo";
    public static final String LIVE_THIRD_UI_NAME = "/mmdapi.php/v2.zhibo/thirdUiName";
    public static final String VIEW_LOG = "/mmdapi.php/v2.user/viewLog";
    public static final String DEL_VIEW_LOG = "/mmdapi.php/v2.user/delVlog";
    public static final String VOD_RANKING_ALL = "/mmdapi.php/v2.vod/vodPhbAll";
    public static final String VIEW_SECONDS = "/mmdapi.php/v2.user/viewSeconds";
    public static final String APP_CONFIG = "/mmdapi.php/v2.user/appConfig";
    /**
     * FIND_PASS_SMS and FIND_PASS_SMS_ALT are identical, as are GAME_INDEX and GAME_INDEX_ALT
     * further down.
     */
    public static final String FIND_PASS_SMS = "/mmdapi.php/v2.auth/findpasssms";
    public static final String VIDEO_PROGRESS = "/mmdapi.php/v2.vod/videoProgress";
    public static final String GAME_INDEX = "/mmdapi.php/v2.youxi/index";
    public static final String VIDEO_VIEW_RECORD = "/mmdapi.php/v2.vod/videoViewRecode";
    /**
     * Stays 0 until initRandomSeed runs; each later call replaces it with a new value.
     */
    public static int randomSeed = 0;
    public static final String USER_ADD_VIEW_LOG = "/mmdapi.php/v2.user/addViewLog";
    public static final String USER_LOG = "/mmdapi.php/v2.user/ulog";
    public static final String VOD_TYPE = "/mmdapi.php/v2.vod/type";
    public static final String VOD_PATH = "/mmdapi.php/v2.vod";
    public static final String USER_LEVEL_CONFIG = "/mmdapi.php/v2.user/userLevelConfig";
    public static final String VOD_SCORE = "/mmdapi.php/v2.vod/score";
    public static final String VOD_ROOT = "/mmdapi.php/v2.vod";
    public static final String FIND_PASS_SMS_ALT = "/mmdapi.php/v2.auth/findpasssms";
    public static final String REGISTER_SMS = "/mmdapi.php/v2.auth/registerSms";
    public static final String LOGOUT = "/mmdapi.php/v2.auth/logout";
    public static final String GAME_INDEX_ALT = "/mmdapi.php/v2.youxi/index";
    public static final String LIVE_DETAIL = "/mmdapi.php/v2.zhibo/detail";
    public static final String CHECK_VOD_TRY_SEE = "/mmdapi.php/v2.user/checkVodTrySee";
    public static final String TASK = "/mmdapi.php/v2.user/task";

    /**
     * nextInt(0x20) returns a value from 0 to 31 inclusive, never 32. A new Random is created on
     * every call, seeded by the JDK default.
     */
    public static void initRandomSeed() {
        Random random = new Random();
        randomSeed = random.nextInt(0x20);
    }

    public static void init() {}

}
