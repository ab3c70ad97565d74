/*
 * Gathers the app's fixed values: web service URLs, each made by appending a path to the API host,
 * plus local option lists for province, price, car age, mileage, emission and gearbox filters, and
 * the cache folder name used by ImageUtil.
 */
package com.landeren.androids.utils;

/**
 * Every URL field is computed once, when this class is initialized, so a "landeren.api" or
 * "landeren.pic" property set after Constant is first used has no effect. API must end with a
 * slash because paths are appended without one; the default gives
 * ".../MemberInfo/MemberInfo.asmx/GetPicCode". PIC has no trailing slash, and ImageUtil strips it
 * as a prefix from picture URLs.
 */
public class Constant {
    // The web service's host; the system property "landeren.api" points a run at another server.
    public static final String API = System.getProperty("landeren.api", "https://api3.usedcars.example/");
    // The host of uploaded pictures, set the same way by "landeren.pic".
    public static final String PIC = System.getProperty("landeren.pic", "http://pic.usedcars.example");
    public static final String IMG_TOKEN = "YOUR_API_TOKEN";

    /**
     * The member endpoints that follow all sit under MemberInfo/MemberInfo.asmx and differ only in
     * the method name after the last slash.
     */
    public static final String GET_PIC_CODE = API + "MemberInfo/MemberInfo.asmx/GetPicCode";

    public static final String GET_LOGIN_JSON = API + "MemberInfo/MemberInfo.asmx/GetLoginJson";

    public static final String PHONE_LOGIN =API+"MemberInfo/MemberInfo.asmx/PhoneLogin";

    public static final String GET_SENDCODE_JSON = API+"MemberInfo/MemberInfo.asmx/GetSendCodeJson";

    public static final String CREATE_ORDER = API+"MemberInfo/MemberInfo.asmx/CreateOrder";

    public static final String CHANGE_PASSWORD_BYPHONE = API+"MemberInfo/MemberInfo.asmx/ChangePasswordbyPhone";

    public static final String USER_MONEY_LIST = API+"MemberInfo/MemberInfo.asmx/MoneyDetailList";

    /**
     * Below, service paths split by area: SellCar, BuyCar, CarPort, Search, CarPingGu and Banner.
     * A method named GetCarList exists under SellCar, BuyCar and CarPort, so GET_CAR_LIST,
     * GET_CARLIST_BUY and GET_CARLIST_BYMEMBERID reach three different services. LOAD_CAR_INFO and
     * LOAD_UPDATE_CAR_INFO hold the identical URL.
     */
    public static final String GET_MEMBERINFO_BY_ID= API+"MemberInfo/MemberInfo.asmx/GetMemberInfoByid";


    //获取卖车汽车品牌列表
    public static final String GET_BRAND_LIST = API + "SellCar/CarInfo.asmx/GetCarBrandList";

    //获取卖车汽车常驻品牌
    public static final String GET_CAR_LIST = API + "SellCar/CarInfo.asmx/GetCarList";

    //获取卖车汽车系列产家列表
    public static final String GET_SERIES_LIST = API + "SellCar/CarInfo.asmx/GetCarChangJiaSerList";

    //获取卖车汽车款式列表
    public static final String GET_CARMODEL_LIST = API + "SellCar/CarInfo.asmx/GetCarBrandArcticList";

    //获取卖车汽车类型列表(更多常驻品牌)
    public static final String GET_CARBRAND_BYTYPE = API + "SellCar/CarInfo.asmx/GetCarBrandByType";

    //热门排行
    public static final String HOT_CAR = API + "Search/SellCar.asmx/HottjList";

    //根据品牌牌系获取卖车推荐车源
    public static final String TJ_CAR = API + "SellCar/CarInfo.asmx/TjCar";

    //获取车型详情页推荐车源
    public static final String TJNEW_WINDOWS = API + "SellCar/CarInfo.asmx/TjNewWindows";

    //搜索车源
    public static final String SEARCH_CAR = API + "Search/SellCar.asmx/SearchCar";

    //上传照片
    public static final String SAVA_PIC = API + "SellCar/CarInfo.asmx/SavaPicNew";

    //加载车源
    public static final String LOAD_CAR_INFO = API + "SellCar/CarInfo.asmx/LoadCarInfo";

    //修改认证车源
    public static final String LOAD_UPDATE_CAR_INFO = API + "SellCar/CarInfo.asmx/LoadCarInfo";

    //保存或修改车源认证车源
    public static final String SAVE_CAR = API + "SellCar/CarInfo.asmx/SaveCar";

    //保存整点认证车源
    public static final String ZD_SAVE = API + "SellCar/CarInfo.asmx/ZDCarSave";


    //修改车辆状态(卖出等)
    public static final String UPDATE_CAR_STATE = API + "SellCar/CarInfo.asmx/UpdateCarSelledCar";

    //修改车辆状态后续时间并刷新
    public static final String UPDATE_CAR_SENDTIME = API + "SellCar/CarInfo.asmx/CarStateCarSendTime";

    //会员添加或者修改个人资料
    public static final String UPDATE_MEMBERINFO = API + "MemberInfo/MemberInfo.asmx/UpdateMemberInfo";

    //获取帖子所属车辆信息
    public static final String GET_NEWS_LIST = API + "CarPort/carport.asmx/GetNewsList";

    //	根据汽车ID获取汽车四维详情
    public static final String GET_CARLIST_FOURBY_CAR_ID = API + "SellCar/CarInfo.asmx/GetCarListFourByCarId";

    //根据汽车ID推荐车源
    public static final String GET_CARLIST_BUY = API + "BuyCar/CarInfo.asmx/GetCarList";

    //获取热门二手车列表
    public static final String GET_BUYCAR_LIST = API + "BuyCar/CarInfo.asmx/GetBuyCarList";

    //添加求购车源
    public static final String SAVE_BUYCAR = API + "BuyCar/CarInfo.asmx/SavebuyCar";

    //加载求购车源
    public static final String LOAD_BUYCAR = API + "BuyCar/CarInfo.asmx/LoadbuyCar";

    //获取求购车源详情
    public static final String GET_BUYCAR_DETAIL = API + "BuyCar/BuyCarInfo.asmx/GetCarDetailed";

    //获取车港湾所有车辆信息
    public static final String GET_CARLIST_BYMEMBERID = API + "CarPort/carport.asmx/GetCarList";

    //删除车源
    public static final String DELETE_CARINFO = API + "BuyCar/CarInfo.asmx/DeleteCarInfo";

    //获取车港湾信息
    public static final String GET_CARPORT_INFO = API + "CarPort/carport.asmx/GetCarPortInfo";

    //保存评估结果
    public static final String INSERT_PINGGU_MESSAGE = API + "CarPingGu/CarPingGu.asmx/InsertPingguMessage";

    /**
     * The JSON holds a "data" array of 32 provinces, each with region_id, region_name and a
     * one-letter Pb. Entries are not sorted by Pb, and letters repeat; S, for example, occurs five
     * times. The distinct Pb letters are exactly those in ARR_CHAR_PROVINCE, so the two must
     * change together. Each filter array that follows starts with 不限 at index 0 as the
     * unrestricted choice, and they have 11, 11, 5, 5 and 7 entries. Because they are public
     * arrays, any caller can still reassign their elements.
     */
    public static final String PROVINCE_JSON_STRING = "{\"data\":[{\"region_id\":\"227\", \"region_name\": \"福建\",\"Pb\":\"F\"},{\"region_id\":\"1\", \"region_name\": \"北京\",\"Pb\":\"B\"},{\"region_id\":\"21\", \"region_name\": \"上海\",\"Pb\":\"S\"},{\"region_id\":\"42\", \"region_name\": \"天津\",\"Pb\":\"T\"},{\"region_id\":\"423\", \"region_name\": \"广东\",\"Pb\":\"G\"},{\"region_id\":\"1763\", \"region_name\": \"江西\",\"Pb\":\"J\"},{\"region_id\":\"3133\", \"region_name\": \"浙江\",\"Pb\":\"Z\"},{\"region_id\":\"1874\", \"region_name\": \"辽宁\",\"Pb\":\"L\"},{\"region_id\":\"1436\", \"region_name\": \"湖南\",\"Pb\":\"H\"},{\"region_id\":\"62\", \"region_name\": \"重庆\",\"Pb\":\"C\"},{\"region_id\":\"2182\", \"region_name\": \"山东\",\"Pb\":\"S\"},{\"region_id\":\"1643\", \"region_name\": \"江苏\",\"Pb\":\"J\"},{\"region_id\":\"104\", \"region_name\": \"安徽\",\"Pb\":\"A\"},{\"region_id\":\"566\", \"region_name\": \"广西\",\"Pb\":\"G\"},{\"region_id\":\"2340\", \"region_name\": \"山西\",\"Pb\":\"S\"},{\"region_id\":\"998\", \"region_name\": \"河南\",\"Pb\":\"H\"},{\"region_id\":\"814\", \"region_name\": \"河北\",\"Pb\":\"H\"},{\"region_id\":\"1176\", \"region_name\": \"黑龙江\",\"Pb\":\"H\"},{\"region_id\":\"1320\", \"region_name\": \"湖北\",\"Pb\":\"H\"},{\"region_id\":\"1573\", \"region_name\": \"吉林\",\"Pb\":\"J\"},{\"region_id\":\"2589\", \"region_name\": \"四川\",\"Pb\":\"S\"},{\"region_id\":\"2987\", \"region_name\": \"云南\",\"Pb\":\"Y\"},{\"region_id\":\"322\", \"region_name\": \"甘肃\",\"Pb\":\"G\"},{\"region_id\":\"690\", \"region_name\": \"贵州\",\"Pb\":\"G\"},{\"region_id\":\"788\", \"region_name\": \"海南\",\"Pb\":\"H\"},{\"region_id\":\"1989\", \"region_name\": \"内蒙古\",\"Pb\":\"N\"},{\"region_id\":\"2103\", \"region_name\": \"宁夏\",\"Pb\":\"N\"},{\"region_id\":\"2130\", \"region_name\": \"青海\",\"Pb\":\"Q\"},{\"region_id\":\"2471\", \"region_name\": \"陕西\",\"Pb\":\"S\"},{\"region_id\":\"2792\", \"region_name\": \"西藏\",\"Pb\":\"X\"},{\"region_id\":\"2873\", \"region_name\": \"新疆\",\"Pb\":\"X\"},{\"region_id\":\"3242\", \"region_name\": \"台湾\",\"Pb\":\"T\"}]}";
    //价格
    public static final String[] ARR_PRICE_STRING = new String[]
            {"不限",
                    "3万以下",
                    "3-5万",
                    "5-8万",
                    "8-12万",
                    "12-18万",
                    "18-24万",
                    "24-35万",
                    "35-60万",
                    "60-100万",
                    "100万以上"
            };
    //车龄
    public static final String[] ARR_CARYEAR_STRING = new String[]
            {"不限",
                    "1年以内",
                    "1-2年",
                    "2-3年",
                    "3-4年",
                    "4-5年",
                    "5-6年",
                    "6-7年",
                    "7-8年",
                    "8-9年",
                    "10年上"
            };
    //公里
    public static final String[] ARR_CAR_COURSE = new String[]
            {"不限",
                    "1万公里以下",
                    "1-3万公里",
                    "3-5万公里",
                    "5-10万公里"
            };
    //排放标准
    public static final String[] ARR_EMISSION_BZ = new String[]
            {"不限", "国3（含欧3）", "国4（含欧4）",
                    "国5（含欧5）", "其它"};
    //变速箱
    public static final String[] ARR_BSC = new String[]
            {"不限", "自动", "手动", "手自一体",
                    "无级变速/CVT", "双离合/DSG", "半自动"};
    /**
     * Name of the folder under external storage where ImageUtil.getFileByName places cached ".jpg"
     * pictures.
     */
    public static final String CACHE = "xmgCache";
    public static final String TOKEN = "YOUR_API_TOKEN";
    /**
     * The 15 distinct Pb letters from PROVINCE_JSON_STRING, in alphabetical order.
     */
    public static final String[] ARR_CHAR_PROVINCE = {"A", "B", "C", "F",
            "G", "H", "J", "L", "N", "Q", "S",
            "T", "X", "Y", "Z"};
    //评估师
    public static final String PING_GU_SHI = "http://www.usedcars.example/pinggushi.html";

    //车程通
    public static final String CHE_CHEN_TONG = "http://chechengtong.usedcars.example";
    //加盟
    public static final String JIA_MENG = "http://jiameng.usedcars.example";

    //新闻
    public static final String NEWS_INFO = API + "CarPort/newsinfo.aspx?id=";

    /**
     * Unlike the .asmx method URLs, THIRD_PAGE and NEWS_INFO are page addresses on the same host.
     * NEWS_INFO ends in "id=", so a caller appends the id value.
     */
    public static final String THIRD_PAGE = API + "Apphtml.html";

    /**
     * GETHOME and GET_HTML are both methods of Banner/Banner.asmx.
     */
    public static final String GETHOME = API+"Banner/Banner.asmx/GetHome";

    public static final String GET_HTML = API+"Banner/Banner.asmx/GetHtml";
}
