/*
 * Declares a Retrofit service. A Retrofit instance with an RxJava 1 call adapter turns each
 * abstract method into an Observable that runs one HTTP request when it is subscribed. Most
 * methods POST a form-encoded body built from the caller's String map to a path relative to the
 * base URL. They decode the reply into a BaseBean wrapping a bean, list, String or Integer. The
 * rest are two multipart uploads, GET and POST calls whose arguments travel in the query string,
 * and calls whose reply is decoded without the BaseBean wrapper. The interface keeps no state and
 * imposes no order between calls.
 */
package com.dalritor.deliver.moder.http;

import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.HttpUrl;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.bean.BasicInfo;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.CouponBean;
import com.dalritor.deliver.moder.bean.FormBean;
import com.dalritor.deliver.moder.bean.GoodsBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LastNameBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.MessageInfoBean;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.moder.bean.VipBean;
import com.dalritor.deliver.moder.bean.VipMineBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.moder.bean.WeChatInfo;
import com.dalritor.deliver.moder.bean.WechatLoginBean;
import com.dalritor.deliver.moder.bean.areaItemsBean;
import com.dalritor.deliver.moder.bean.cityItemsBean;
import com.dalritor.deliver.search.Contact;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit only builds services from interfaces, and it requires every method to carry exactly one
 * HTTP method annotation. A new endpoint must follow the same pattern, or create() and the first
 * call will fail with IllegalArgumentException.
 */
public interface HomeApis {

    /**
     * Interface fields are implicitly public static final. These four copy the HttpUrl values
     * once, when HomeApis is initialized, and do not follow any later change to those fields. None
     * of the annotations below refers to them; every path is resolved against the base URL of the
     * Retrofit instance that creates the service.
     */
    public static final String HOST = HttpUrl.apiUrl;
    public static final String HOST_WECHAT = HttpUrl.wx_url;

    public static final String HOST_QQ = HttpUrl.qq_url;

    public static final String HOST_IM = HttpUrl.imUrl;

    /**
     * A form-encoded POST with FieldMap sends each map entry as one URL-encoded name=value field,
     * and an empty map sends an empty form. A null key or value makes Retrofit throw
     * IllegalArgumentException when the request is built. The path has no leading slash, so it is
     * appended to the base URL. That base must end in "/": for example, a base ending in api/
     * resolves to api/agent/siteinfo/get.
     */
    @FormUrlEncoded
    @POST("agent/siteinfo/get")
    Observable<BaseBean<Siteinfo>> getTest(@FieldMap Map<String, String> maps);
    @FormUrlEncoded
    @POST("user/wangyidun/main")
    Observable<BaseBean<HomeLogisticBean>> wangyidun(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("user/account/getupper")
    Observable<BaseBean<Siteinfo>> getupper(@FieldMap Map<String, String> maps);


    @FormUrlEncoded
    @POST("wechat/wa/acc/reg")
    Observable<BaseBean<Siteinfo>> wechat(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("user/account/signuser")
    Observable<BaseBean<Siteinfo>> signUser(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("wechat/wa/pacc/wabind")
    Observable<BaseBean<Siteinfo>> wabind(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("wechat/wa/acc/mobibind")
    Observable<BaseBean<Siteinfo>> mobibind(@FieldMap Map<String, String> maps);

    /**
     * login and wylogin share the same map-in, Siteinfo-out shape and differ only in the path
     * posted to. Switching login flows means picking the method, not changing the map type.
     */
    @FormUrlEncoded
    @POST("user/account/login")
    Observable<BaseBean<Siteinfo>> login(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("user/account/wylogin")
    Observable<BaseBean<Siteinfo>> wylogin(@FieldMap Map<String, String> map);


    /**
     * Paths are sent with their case exactly as written. "Index" here and "index" in
     * stmprequestaddressinfo1 are therefore different strings when they reach the server.
     */
    @FormUrlEncoded
    @POST("Index/version/get")
    Observable<BaseBean<Siteinfo>> getVersion(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("user/account/alogin")
    Observable<BaseBean<Siteinfo>> alogin(@FieldMap Map<String, String> maps);


    @FormUrlEncoded
    @POST("user/account/bindrelation")
    Observable<BaseBean<Siteinfo>> bindRelation(@FieldMap Map<String, String> map);


    /**
     * The data part of the reply is decoded as a plain String, not as a bean. A caller that needs
     * structured fields must parse that string itself.
     */
    @FormUrlEncoded
    @POST("user/authcode/get")
    Observable<BaseBean<String>> authcode(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("user/account/message")
    Observable<BaseBean<List<MessageInfoBean>>> messageInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/account/unreadmessage")
    Observable<BaseBean<HomeLogisticBean>> unreadmessage(@FieldMap Map<String, String> map);

    /**
     * categoryList, getboxtype and sourseList all decode into List<ConstantBean>. A change to
     * ConstantBean's fields affects all three replies at once.
     */
    @FormUrlEncoded
    @POST("product/category/list")
    Observable<BaseBean<List<ConstantBean>>> categoryList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("product/product/getboxtype")
    Observable<BaseBean<List<ConstantBean>>> getboxtype(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/promote/city")
    Observable<BaseBean<List<LogisticBean>>> cityList(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/promote/areazones")
    Observable<BaseBean<List<LogisticBean>>> areaZones(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("product/product/list")
    Observable<BaseBean<GoodsBean>> productList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("product/product/add")
    Observable<BaseBean<BasicInfo>> productAdd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("product/product/delete")
    Observable<BaseBean<BasicInfo>> goodDelete(@FieldMap Map<String, String> map);

    /**
     * A multipart request built from a ready MultipartBody.Part needs no part name here, because
     * the part carries its own headers. The reply is decoded straight to String with no BaseBean
     * wrapper, so no status field is unpacked for the caller.
     */
    @Multipart
    @POST("z_images/upload")
    Observable<String> upfile(@Part MultipartBody.Part file);


    @FormUrlEncoded
    @POST("user/account/usercoupon")
    Observable<BaseBean<List<CouponBean>>> userCoupon(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("printer/deviceinfo/get")
    Observable<BaseBean<List<LogisticBean>>> getBlueTooth(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("upper/vip/upperprogress")
    Observable<BaseBean<UserInfo>> upperprogress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("printer/deviceinfo/active")
    Observable<BaseBean<ResultStringBean>> active(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("printer/requestinfo/paperapply")
    Observable<BaseBean<ResultStringBean>> paperApply(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("printer/requestinfo/applylist")
    Observable<BaseBean<List<ApplyRecordBean>>> applyList(@FieldMap Map<String, String> map);


    /**
     * The data for this call arrives as a String, unlike the ResultStringBean replies of the
     * printer calls around it.
     */
    @FormUrlEncoded
    @POST("printer/qrcode/src")
    Observable<BaseBean<String>> qrcodeCom(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("printer/requestinfo/deliverfee")
    Observable<BaseBean<ResultStringBean>> deliverFee(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("deliver/company/collect")
    Observable<BaseBean<HomeLogisticBean>> collectCom(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("deliver/company/logisticscollectlist")
    Observable<BaseBean<List<LogisticBean>>> collectComList(@FieldMap Map<String, String> map);

    /**
     * This reply is decoded into the Contact type from the search package, not into one of the
     * bean classes the other routeinfo calls use.
     */
    @FormUrlEncoded
    @POST("deliver/routeinfo/level4")
    Observable<BaseBean<List<Contact>>> level4(@FieldMap Map<String, String> map);


    /**
     * customerAdd, customerDelete, customerEdit and deliverassign all decode a single AddressBean,
     * while customerList decodes a List<AddressBean> of the same type.
     */
    @FormUrlEncoded
    @POST("deliver/customer/add")
    Observable<BaseBean<AddressBean>> customerAdd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/customer/delete")
    Observable<BaseBean<AddressBean>> customerDelete(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/company/opinion")
    Observable<BaseBean<AddressBean>> opinion(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/account/myinvitecode")
    Observable<BaseBean<UserInfo>> myinviteCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/customer/save")
    Observable<BaseBean<AddressBean>> customerEdit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/customer/list")
    Observable<BaseBean<List<AddressBean>>> customerList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/Logisticsinfo/deliverassign")
    Observable<BaseBean<AddressBean>> deliverassign(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/customer/listlastname")
    Observable<BaseBean<LastNameBean>> listlastname(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/freight/freightdetail")
    Observable<BaseBean<ResultStringBean>> freightdetail(@FieldMap Map<String, String> map);

    /**
     * The video list calls decode into Siteinfo, the same type the login calls use. Fields one
     * endpoint does not send are simply left unset by the converter.
     */
    @FormUrlEncoded
    @POST("video/video/totallist")
    Observable<BaseBean<Siteinfo>> videoTotallist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/video/mylist")
    Observable<BaseBean<Siteinfo>> videoList(@FieldMap Map<String, String> map);



    @FormUrlEncoded
    @POST("video/video/add")
    Observable<BaseBean<Siteinfo>> videoAdd(@FieldMap Map<String, String> map);





    @FormUrlEncoded
    @POST("video/video/collect")
    Observable<BaseBean<String>> videoCollect(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/video/delete")
    Observable<BaseBean<String>> videoDelete(@FieldMap Map<String, String> map);


    /**
     * videoplayNum and videoPlaynum further down post to the same path, video/video/playnum. The
     * first decodes data as String and the second as Siteinfo. Choose the one whose type matches
     * the reply shape the caller reads.
     */
    @FormUrlEncoded
    @POST("video/video/playnum")
    Observable<BaseBean<String>> videoplayNum(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/usersysfocus/focus")
    Observable<BaseBean<String>> videoFocus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/usersysvideo/save")
    Observable<BaseBean<String>> usersysvideo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/address/default")
    Observable<BaseBean<AddressBean>> ressDefault(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("video/video/top")
    Observable<BaseBean<String>> videoTop(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/video/downloadnum")
    Observable<BaseBean<String>> videoNum(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/video/vodsts")
    Observable<BaseBean<Siteinfo>> videoSts(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/video/playnum")
    Observable<BaseBean<Siteinfo>> videoPlaynum(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/video/save")
    Observable<BaseBean<String>> videoEdit(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("video/video/indexlist")
    Observable<BaseBean<Siteinfo>> videoIndexList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/uservideoconsult/add")
    Observable<BaseBean<String>> formAdd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/uservideoconsult/call")
    Observable<BaseBean<String>> formCall(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/uservideoconsult/singlelist")
    Observable<BaseBean<FormBean>> singleList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/uservideoconsult/newlist")
    Observable<BaseBean<FormBean>> formList(@FieldMap Map<String, String> map);

    /**
     * packageList is the only call that decodes a List<RedPackageBean>. buyPackage, which follows,
     * gets only a ResultStringBean back.
     */
    @FormUrlEncoded
    @POST("video/uservideoconsult/yixianlist")
    Observable<BaseBean<List<RedPackageBean>>> packageList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/uservideoconsult/buy")
    Observable<BaseBean<ResultStringBean>> buyPackage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/uservideoconsult/save")
    Observable<BaseBean<String>> hasReply(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("upper/vip/buy")
    Observable<BaseBean<ResultStringBean>> buyVip(@FieldMap Map<String, String> map);

    /**
     * vipRight and myinviteMember share the VipMineBean reply type, while vipRightList returns a
     * List<VipBean>. The owned and offered packages therefore use different beans.
     */
    @FormUrlEncoded
    @POST("user/vip/owner")
    Observable<BaseBean<VipMineBean>> vipRight(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/account/myinvitemember")
    Observable<BaseBean<VipMineBean>> myinviteMember(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/vip/vippackage")
    Observable<BaseBean<List<VipBean>>> vipRightList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/video/consult")
    Observable<BaseBean<Siteinfo>> consultNum(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/sourseCate/list")
    Observable<BaseBean<List<ConstantBean>>> sourseList(@FieldMap Map<String, String> map);


    /**
     * Both freight estimate calls decode into AddressBean, so their results are read from that
     * bean's fields, not from a price-specific type.
     */
    @FormUrlEncoded
    @POST("deliver/freight/estimateprice")
    Observable<BaseBean<AddressBean>> estimateprice(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("deliver/freight/estimatefreight")
    Observable<BaseBean<AddressBean>> estimatefreight(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/routeinfo/waybillroute")
    Observable<BaseBean<ResultStringBean>> waybillrouteinfo(@FieldMap Map<String, String> map);


    /**
     * lowercity decodes into List<areaItemsBean> and searchcitylog into List<cityItemsBean>. The
     * two city lookups are not interchangeable at the type level.
     */
    @FormUrlEncoded
    @POST("deliver/company/lowercity")
    Observable<BaseBean<List<areaItemsBean>>> lowercity(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("deliver/routeInfo/routepointsbyaddress")
    Observable<BaseBean<AddressBean>> routepointsbyaddress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/freight/ispointinpolygon")
    Observable<BaseBean<AddressBean>> ispointinpolygon(@FieldMap Map<String, String> map);


    /**
     * This reply nests a ResultBean inside BaseBean, which holds the List<LogisticBean>. Callers
     * unwrap two levels, unlike the flat list replies such as getDetail.
     */
    @FormUrlEncoded
    @POST("tuser/logisticsinfo/list")
    Observable<BaseBean<ResultBean<List<LogisticBean>>>> logisticsList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/logisticsinfo/salelist")
    Observable<BaseBean<HomeLogisticBean>> listindexLogistic(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("deliver/logisticsinfo/selleraddressdetail")
    Observable<BaseBean<HomeLogisticBean>> logsellerDetail(@FieldMap Map<String, String> map);





    @FormUrlEncoded
    @POST("tuser/routes/list")
    Observable<BaseBean<HomeLogisticBean>> routeList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("puser/claimseller/afresh")
    Observable<BaseBean<Siteinfo>> afresh(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("puser/claimseller/chatuser")
    Observable<BaseBean<AddressBean>> chatuser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/account/refresh")
    Observable<BaseBean<UserInfo>> userFresh(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("video/demand/add")
    Observable<BaseBean<NeedBean>> needAdd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/demand/get")
    Observable<BaseBean<List<NeedBean>>> needDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/demand/save")
    Observable<BaseBean<String>> needSave(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/demand/delay")
    Observable<BaseBean<String>> neeDelay(@FieldMap Map<String, String> map);

    /**
     * neeList and neeTotallist below post to the same path, video/demand/totallist. neeList
     * decodes into NeedBean and neeTotallist into HomeLogisticBean.
     */
    @FormUrlEncoded
    @POST("video/demand/totallist")
    Observable<BaseBean<NeedBean>> neeList(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("video/demand/addcontacts")
    Observable<BaseBean<NeedBean>> addcontacts(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/demand/contactlist")
    Observable<BaseBean<NeedBean>> contactsList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/demand/mydrafts")
    Observable<BaseBean<NeedBean>> mydrafts(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/demand/searchlist")
    Observable<BaseBean<NeedBean>> searchlist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/uservideoconsult/newsinglelist")
    Observable<BaseBean<NeedBean>> newsinglelist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/demand/totallist")
    Observable<BaseBean<HomeLogisticBean>> neeTotallist(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/demand/mylist")
    Observable<BaseBean<NeedBean>> mineNeedList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/demand/delete")
    Observable<BaseBean<String>> neeDelete(@FieldMap Map<String, String> map);


    /**
     * The address calls follow one pattern. Add, save, delete and default each return a single
     * AddressBean, and list returns a List<AddressBean>.
     */
    @FormUrlEncoded
    @POST("deliver/address/add")
    Observable<BaseBean<AddressBean>> ressAdd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/address/list")
    Observable<BaseBean<List<AddressBean>>> ressList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/address/save")
    Observable<BaseBean<AddressBean>> ressSave(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("deliver/address/delete")
    Observable<BaseBean<AddressBean>> ressDelete(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/logisticsinfo/get")
    Observable<BaseBean<List<LogisticBean>>> getDetail(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("video/uservideoconsult/callafter")
    Observable<BaseBean<String>> callRecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/uservideoconsult/callshop")
    Observable<BaseBean<String>> callshop(@FieldMap Map<String, String> map);



    /**
     * WaybillAdd below posts to the same tuser/Logisticsinfo/add path. This method decodes the
     * data as ResultStringBean and WaybillAdd decodes it as String.
     */
    @FormUrlEncoded
    @POST("tuser/Logisticsinfo/add")
    Observable<BaseBean<ResultStringBean>> logisticsAdd(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/wallet/listbill")
    Observable<BaseBean<WalletBean>> listbill(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/Logisticsinfo/getservices")
    Observable<BaseBean<List<ServiceBean>>> getServices(@FieldMap Map<String, String> map);



    @FormUrlEncoded
    @POST("tuser/logisticsinfo/defaultchoosecoupon")
    Observable<BaseBean<ResultStringBean>> defaultchooseCoupon(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/logisticsinfo/defaultdeliverinfo")
    Observable<BaseBean<AddressBean>> defaultdeliverinfo(@FieldMap Map<String, String> map);


    /**
     * Although it is a list call, redList decodes its data as one ResultStringBean, not as a List.
     */
    @FormUrlEncoded
    @POST("tuser/wallet/couponlist")
    Observable<BaseBean<ResultStringBean>> redList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/wallet/totalmoney")
    Observable<BaseBean<WalletBean>> totalmoney(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("deliver/company/searchcitylog")
    Observable<BaseBean<List<cityItemsBean>>> searchcitylog(@FieldMap Map<String, String> map);



    @FormUrlEncoded
    @POST("deliver/company/addsearchcity")
    Observable<BaseBean<ResultStringBean>> addSearchcity(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/logisticsinfo/getprintinfo")
    Observable<BaseBean<HomeLogisticBean>> getprintinfo(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/logisticsinfo/billpay")
    Observable<BaseBean<ResultStringBean>> billpay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/logisticsinfo/signing")
    Observable<BaseBean<ResultStringBean>> signIng(@FieldMap Map<String, String> map);



    /**
     * deletRecord and cancelEntrust decode the data as Integer. A JSON number converts cleanly,
     * but a non-numeric value makes the converter fail that subscription with an error.
     */
    @FormUrlEncoded
    @POST("tuser/logisticsinfo/deleterecord")
    Observable<BaseBean<Integer>> deletRecord(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/Logisticsinfo/criticalcoupon")
    Observable<BaseBean<String>> criticalcoupon(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/logisticsinfo/entrust")
    Observable<BaseBean<AddressBean>> fastOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/logisticsinfo/cancelentrust")
    Observable<BaseBean<Integer>> cancelEntrust(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("deliver/usercallinfo/add")
    Observable<BaseBean<Siteinfo>> callAdd(@FieldMap Map<String, String> map);

    /**
     * loadsList and PrintloadsList post to different paths but share LoadListBean. Both screens
     * read the same field layout.
     */
    @FormUrlEncoded
    @POST("tuser/routes/loadslist")
    Observable<BaseBean<LoadListBean>> loadsList(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("deliver/company/wrongs")
    Observable<BaseBean<List<LogisticBean>>> wrongsList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/category/set")
    Observable<BaseBean<String>> categorySet(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("video/usersysvideo/category")
    Observable<BaseBean<Siteinfo>> mineCategory(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("video/usersysvideo/savecategory")
    Observable<BaseBean<String>> saveCategory(@FieldMap Map<String, String> map);


    /**
     * addressResolve and addressResolve1 both post to tuser/address/resolve. The first decodes
     * into LastNameBean and the second into ResultStringBean.
     */
    @FormUrlEncoded
    @POST("tuser/address/resolve")
    Observable<BaseBean<LastNameBean>> addressResolve(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/address/resolve")
    Observable<BaseBean<ResultStringBean>> addressResolve1(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("deliver/company/searchcompany")
    Observable<BaseBean<List<LogisticBean>>> searchCompany(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/logisticsinfo/delete")
    Observable<BaseBean<ResultStringBean>> logDelete(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/address/getuserlocation")
    Observable<BaseBean<String>> getuserLocation(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/promote/logistics")
    Observable<BaseBean<List<LogisticBean>>> routeSearch(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/promote/threesides")
    Observable<BaseBean<List<LogisticBean>>> threeRoute(@FieldMap Map<String, String> map);


    /**
     * visitSearch returns the raw body as String, with no BaseBean wrapper. Any status in the
     * reply has to be read by the caller from that text.
     */
    @FormUrlEncoded
    @POST("tuser/promote/visit")
    Observable<String> visitSearch(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/promote/searchlog")
    Observable<BaseBean<List<LogisticBean>>> listHistory(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/wallet/tixianapply")
    Observable<BaseBean<WalletBean>> tixianApply(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/wallet/addpwd")
    Observable<BaseBean<String>> addpayPwd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/wallet/pwdcheck")
    Observable<BaseBean<String>> pwdCheck(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("user/account/setuserinfo")
    Observable<BaseBean<ResultStringBean>> setuserinfo(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("index/index/stmprequestaddressinfo1")
    Observable<BaseBean<ResultStringBean>> stmprequestaddressinfo1(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tuser/wallet/authcode")
    Observable<BaseBean<String>> ifCode(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("user/account/realauth")
    Observable<BaseBean<String>> realAuth(@FieldMap Map<String, String> map);


    /**
     * pwdset and pwdSet post to user/account/pwdset and puser/account/pwdset respectively. They
     * take the same map and return Siteinfo, so only the path prefix tells them apart.
     */
    @FormUrlEncoded
    @POST("user/account/pwdset")
    Observable<BaseBean<Siteinfo>> pwdset(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("puser/account/pwdset")
    Observable<BaseBean<Siteinfo>> pwdSet(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("user/account/indexallotcoupon")
    Observable<BaseBean<List<LogisticBean>>>  indexallotcoupon(@FieldMap Map<String, String> map);


    /**
     * regIMuser gets its data back as a String, not as a bean.
     */
    @FormUrlEncoded
    @POST("jpush/jmessage/reg1")
    Observable<BaseBean<String>> regIMuser(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/logisticsinfo/entrustrecord")
    Observable<BaseBean<AddressBean>>  entrustrecord(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/Logisticsinfo/add")
    Observable<BaseBean<String>> WaybillAdd(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("tuser/routes/recommendloadslist")
    Observable<BaseBean<LoadListBean>> PrintloadsList(@FieldMap Map<String, String> map);


    /**
     * isBook and getBannerList both decode into BannerBean, though they post to unrelated paths.
     */
    @FormUrlEncoded
    @POST("tuser/logisticsinfo/isbooking")
    Observable<BaseBean<BannerBean>> isBook(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("agent/themeinfo/get")
    Observable<BaseBean<BannerBean>> getBannerList(@FieldMap Map<String, String> map);


    /**
     * getOrderList is the one call decoding into AliBaBean. The following Aliba-prefixed methods
     * use ResultStringBean or ApplyRecordBean instead.
     */
    @FormUrlEncoded
    @POST("ali/odi/orderlist")
    Observable<BaseBean<AliBaBean>> getOrderList(@FieldMap Map<String, String> map);


    /**
     * A GET call puts each argument into the URL as a URL-encoded query parameter, and a null
     * argument is left out of the URL. The reply is decoded straight into WechatLoginBean with no
     * BaseBean wrapper. Because "access_token" is relative, the request goes to whatever base URL
     * the creating Retrofit instance was built with.
     */
    @GET("access_token")
    Observable<WechatLoginBean> wxLogin(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);


    /**
     * The two query parameters are added in declaration order. The reply maps directly onto
     * WeChatInfo, again without the BaseBean wrapper.
     */
    @GET("userinfo")
    Observable<WeChatInfo> getInfo(@Query("access_token") String access_token, @Query("openid") String openid);


    /**
     * This GET sends code and state as query parameters and, unlike the other GETs here, expects
     * the usual BaseBean envelope around a ResultStringBean.
     */
    @GET("ali/odi/wait")
    Observable<BaseBean<ResultStringBean>> getAlibaInfo(@Query("code") String code, @Query("state") String state);

    /**
     * This POST has only Query parameters and no form or body parameter, so every value travels in
     * the URL. Retrofit sends an empty request body because POST requires one. The reply is a bare
     * ResultStringBean.
     */
    @POST("authorize")
    Observable<ResultStringBean> Alibaoauth(@Query("client_id") String appKey, @Query("site") String site, @Query("redirect_uri") String url, @Query("state") String state);


    /**
     * AlibaoauthStatus goes back to the form-encoded FieldMap pattern and the BaseBean envelope,
     * unlike the query-only calls around it.
     */
    @FormUrlEncoded
    @POST("ali/odi/getstate")
    Observable<BaseBean<ResultStringBean>> AlibaoauthStatus(@FieldMap Map<String, String> map);

    /**
     * Each argument becomes a query parameter, and a null String is omitted. The boolean
     * need_refresh_token is written as true or false. The path is appended to the base URL as
     * written, and the reply is a bare ResultStringBean.
     */
    @POST("YOUR_APPKEY")
    Observable<ResultStringBean> AlibagetToken(@Query("grant_type") String grant_type, @Query("need_refresh_token") boolean need_refresh_token, @Query("client_id") String client_id, @Query("client_secret") String client_secret, @Query("redirect_uri") String redirect_uri, @Query("code") String code

    );


    /**
     * The three query parameters are sent in the URL of a body-less POST to the relative path "1".
     * The reply is decoded directly into ResultStringBean.
     */
    @POST("1")
    Observable<ResultStringBean> getMember(@Query("memberId") String memberId, @Query("access_token") String access_token, @Query("_aop_signature") String _aop_signature);


    /**
     * getauth decodes a List<ApplyRecordBean>, the same list type applyList returns for printer
     * requests.
     */
    @FormUrlEncoded
    @POST("ali/odi/getauth")
    Observable<BaseBean<List<ApplyRecordBean>>> getauth(@FieldMap Map<String, String> map);


    /**
     * Retrofit accepts a List of parts for one unnamed Part parameter and adds each part in list
     * order. An empty list leaves the multipart body with no parts, and OkHttp rejects that with
     * IllegalStateException when the body is built. The reply is decoded as a List<String> without
     * the BaseBean wrapper.
     */
    @Multipart
    @POST("z_images/upload")
    Observable<List<String>> upfileList(@Part List<MultipartBody.Part> file);




}
