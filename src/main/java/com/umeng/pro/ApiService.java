/*
 * Declares the Retrofit interface through which client code sends POST requests to one backend,
 * mostly as form-encoded bodies. Each method pairs a path with arguments that Retrofit turns into
 * form fields, a field map or a target URL, and the caller's header map is copied onto the
 * request. Paths that begin with a slash resolve from the host root of the base URL and drop any
 * path the base URL carries; one method uses a relative path and one takes its URL as an argument.
 * Every method but requestOssInfo returns a ResultCall, usually wrapping ResultObject or
 * ResultArray.
 */
package com.umeng.pro;

import com.sollano.yinyu.bean.ApplyListResponseBean;
import com.sollano.yinyu.bean.AppointmentInfo;
import com.sollano.yinyu.bean.AuthenticateInfo;
import com.sollano.yinyu.bean.CheckPopupsBean;
import com.sollano.yinyu.bean.CityForestListBean;
import com.sollano.yinyu.bean.CoinBillBean;
import com.sollano.yinyu.bean.FavoriteBean;
import com.sollano.yinyu.bean.GlobalBean;
import com.sollano.yinyu.bean.GlobalTabBean;
import com.sollano.yinyu.bean.HCPayBean;
import com.sollano.yinyu.bean.InviteUrlBean;
import com.sollano.yinyu.bean.MemberPrice;
import com.sollano.yinyu.bean.OSSInfo;
import com.sollano.yinyu.bean.PayWaySwitchBean;
import com.sollano.yinyu.bean.PlazaPopupConfigBean;
import com.sollano.yinyu.bean.PublishBean;
import com.sollano.yinyu.bean.PushBean;
import com.sollano.yinyu.bean.ReportList;
import com.sollano.yinyu.bean.ResponseOrder;
import com.sollano.yinyu.bean.ResultArray;
import com.sollano.yinyu.bean.ResultObject;
import com.sollano.yinyu.bean.TaskListBean;
import com.sollano.yinyu.bean.UpdataDataBean;
import com.sollano.yinyu.bean.UserBalanceBean;
import com.sollano.yinyu.bean.UserCenter;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.VisitorBean;
import com.sollano.yinyu.bean.Wallet;
import com.sollano.yinyu.bean.respond.ApplyPhotoBean;
import com.sollano.yinyu.bean.respond.AppointmentRespondBean;
import com.sollano.yinyu.bean.respond.AuthFaceidBean;
import com.sollano.yinyu.bean.respond.AuthenticateCallbackBean;
import com.sollano.yinyu.bean.respond.BannerListBean;
import com.sollano.yinyu.bean.respond.CheckAccountBean;
import com.sollano.yinyu.bean.respond.CheckPopupBean;
import com.sollano.yinyu.bean.respond.CheckPublishBean;
import com.sollano.yinyu.bean.respond.CheckVipDiscountStatusBean;
import com.sollano.yinyu.bean.respond.CityForestObjectBean;
import com.sollano.yinyu.bean.respond.DetailBean;
import com.sollano.yinyu.bean.respond.GiveLikeBean;
import com.sollano.yinyu.bean.respond.LoginBean;
import com.sollano.yinyu.bean.respond.ReceiveFreeCodeBean;
import com.sollano.yinyu.bean.respond.RegisterBean;
import com.sollano.yinyu.bean.respond.ShareListBean;
import com.sollano.yinyu.bean.respond.ShareProfitListBean;
import com.sollano.yinyu.bean.respond.UploadRealPhotoBean;
import com.sollano.yinyu.bean.respond.UserAlbumBean;
import com.sollano.yinyu.message.chat.attachment.SystemMessageAttachment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at runtime from these annotations. Method and parameter names
 * never reach the server; only the path strings, the field keys and the headers do. Every method
 * but requestAlipayPay takes a header map, and Retrofit throws IllegalArgumentException when that
 * map, or any of its keys or values, is null.
 */
public interface ApiService {

    /**
     * The three int fields are always encoded, so page, gender and order go out as decimal text
     * even when they are 0. A null meetCityName is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/nrcdc-rukj")
    ResultCall<ResultObject<AppointmentRespondBean>> requestAppointments(@HeaderMap Map<String, String> headerMap,
                                                                             @Field("page") int page,
                                                                             @Field("gender") int gender,
                                                                             @Field("meetCityName") String meetCityName,
                                                                             @Field("order") int order);

    /**
     * Eleven fields go into one body. latitude and longitude are strings, so they are sent exactly
     * as the caller formatted them. A null value in any of the five string fields is omitted,
     * while the six int flags, including the key "isOrde" as written, are always present.
     */
    @FormUrlEncoded
    @POST("/h3/voqy/rukj")
    ResultCall<ResultObject<CityForestObjectBean>> requestSearchUsers(@HeaderMap Map<String, String> headerMap,
                                                                    @Field("page") int page,
                                                                    @Field("gender") int gender,
                                                                    @Field("meetCity") String meetCity,
                                                                    @Field("keyword") String keyword,
                                                                    @Field("type") int type,
                                                                    @Field("latitude") String latitude,
                                                                    @Field("longitude") String longitude,
                                                                    @Field("isOnline") int isOnline,
                                                                    @Field("isOrde") int isOrde,
                                                                    @Field("searchCity") String searchCity,
                                                                    @Field("isVip") int isVip
    );

    @POST("/h3/ikyl/xcholujy-rukj")
    ResultCall<ResultArray<CityForestListBean>> requestCityForestList(@HeaderMap Map<String, String> headerMap);

    /**
     * Five methods return Wallet: this one, requestWithdrawConfig, requestWalletRecord,
     * requestWallet and requestWithdrawRecord. They share the response class and differ only in
     * path.
     */
    @POST("/h3/ikyl/aoup-bcrcpay")
    ResultCall<ResultObject<Wallet>> requestRechargeInfo(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless POST decoded as FavoriteBean, the same class returned by requestCollectionList,
     * requestFavorites and requestFavoriteInfo.
     */
    @POST("/h3/voqy/wyj-roacjuop-kyclav-nogyl")
    ResultCall<ResultObject<FavoriteBean>> requestFollowList(@HeaderMap Map<String, String> headerMap);

    /**
     * Declared with the raw ResultObject type, so no payload class is named for the converter.
     * Every call below that returns a plain ResultObject follows the same pattern.
     */
    @POST("/h3/voqy/iky-roacjuop-kyclav-nogyl")
    ResultCall<ResultObject> requestClearNotifications(@HeaderMap Map<String, String> headerMap);

    /**
     * Empty-body POST whose response is a ResultArray of UserInfo, not a single wrapped object.
     */
    @POST("/h3/ikyl/brcas-rukj")
    ResultCall<ResultArray<UserInfo>> requestRecommendUsers(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless POST decoded into PayWaySwitchBean. It shares the "/h3/nceqypj/" prefix with the
     * order-creation methods below.
     */
    @POST("/h3/nceqypj/nce-gce-kgujav")
    ResultCall<ResultObject<PayWaySwitchBean>> requestPayWaySwitch(@HeaderMap Map<String, String> headerMap);

    /**
     * No field is sent, so the header map is the only request-specific input.
     */
    @POST("/h3/rowup/oij")
    ResultCall<ResultObject> requestLogout(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless POST returning Wallet. Only its path separates it from the other Wallet calls.
     */
    @POST("/h3/ikyl/upaoqy-ohylhuyg")
    ResultCall<ResultObject<Wallet>> requestWithdrawConfig(@HeaderMap Map<String, String> headerMap);

    /**
     * Takes no page argument, so unlike requestCoinBill this path cannot be asked for a later
     * page.
     */
    @POST("/h3/ikyl/gcrryj-qcp")
    ResultCall<ResultObject<Wallet>> requestWalletRecord(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless and decoded as FavoriteBean, like requestFollowList.
     */
    @POST("/h3/ikyl/bcrcpay-kgujav-aoup")
    ResultCall<ResultObject<FavoriteBean>> requestCollectionList(@HeaderMap Map<String, String> headerMap);

    /**
     * Only the header map varies between calls.
     */
    @POST("/h3/ikyl/gcrryj")
    ResultCall<ResultObject<Wallet>> requestWallet(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless and unpaged. Withdrawal records come back inside the same Wallet class that the
     * balance calls use.
     */
    @POST("/h3/ikyl/gujvzlcg-ncwy")
    ResultCall<ResultObject<Wallet>> requestWithdrawRecord(@HeaderMap Map<String, String> headerMap);

    /**
     * Empty-body POST decoded as a ResultArray of PushBean.
     */
    @POST("/h3/ikyl/nikv-rukj")
    ResultCall<ResultArray<PushBean>> requestPushList(@HeaderMap Map<String, String> headerMap);

    @POST("/h3/nceqypj/gf-olzyl")
    @FormUrlEncoded
    ResultCall<ResultObject<ResponseOrder>> requestCreatePayOrder(@HeaderMap Map<String, String> headerMap,
                                                        @Field("type") int type,
                                                        @Field("key") String key,
                                                        @Field("buid") int buid,
                                                        @Field("photoId") int photoId,
                                                        @Field("amount") float amount,
                                                        @Field("appid") String appid,
                                                        @Field("plazaId") int plazaId
    );

    /**
     * Sends the same fields as requestCreatePayOrder except appid, and the Java parameter id goes
     * out under "plazaId". Of the six fields, only key can be omitted, when it is null.
     */
    @POST("/h3/nceqypj/crunce-olzyl")
    @FormUrlEncoded
    ResultCall<ResultObject<ResponseOrder>> requestCreateOrderV2(@HeaderMap Map<String, String> headerMap,
                                                              @Field("type") int type,
                                                              @Field("key") String key,
                                                              @Field("buid") int buid,
                                                              @Field("photoId") int photoId,
                                                              @Field("amount") float amount,
                                                              @Field("plazaId") int id
    );

    /**
     * This is the same field set as requestCreateOrderV2 plus videoId. Again, the id parameter goes
     * out as "plazaId".
     */
    @POST("/h3/nceqypj/kyprup-aoup-olzyl")
    @FormUrlEncoded
    ResultCall<ResultObject<ResponseOrder>> requestCreateOrder(@HeaderMap Map<String, String> headerMap,
                                                              @Field("type") int type,
                                                              @Field("key") String key,
                                                              @Field("buid") int buid,
                                                              @Field("photoId") int photoId,
                                                              @Field("amount") float amount,
                                                              @Field("plazaId") int id,
                                                              @Field("videoId") int videoId
    );

    /**
     * Bodiless POST decoded as InviteUrlBean.
     */
    @POST("/h3/ikyl/kvcly-ilr")
    ResultCall<ResultObject<InviteUrlBean>> requestInviteUrl(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless POST returning UserCenter. Only the headers change between calls.
     */
    @POST("/h3/ikyl/aypjyl")
    ResultCall<ResultObject<UserCenter>> requestUserCenter(@HeaderMap Map<String, String> headerMap);

    /**
     * Sends no fields at all, so whatever the request carries must already be in the header map.
     */
    @POST("/h3/ikyl/czz-kvcly-piq")
    ResultCall<ResultObject> requestSyncContacts(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless POST returning AuthenticateInfo. It shares the "/h3/cijvypjuacjy/" prefix with
     * requestFaceIdInfo and requestAuthenticateFace; requestSubmitFaceVerify uses the same first
     * segment but without the leading slash.
     */
    @POST("/h3/cijvypjuacjy/cijvypjuacjy-zyjcurk")
    ResultCall<ResultObject<AuthenticateInfo>> requestAuthenticateInfo(@HeaderMap Map<String, String> headerMap);

    /**
     * The single int is always sent, so type 0 still produces the body "type=0".
     */
    @FormUrlEncoded
    @POST("/h3/cijvypjuacjy/wyj-cijv-xcayuz")
    ResultCall<ResultObject<AuthFaceidBean>> requestFaceIdInfo(@HeaderMap Map<String, String> headerMap,
                                                            @Field("type") int type);

    /**
     * A TreeMap iterates its keys in ascending order, so the fields leave sorted: entries put as
     * c=3, a=1, b=2 encode as "a=1&b=2&c=3". A null value throws IllegalArgumentException when the
     * request is built, and the TreeMap itself rejects a null key on put.
     */
    @FormUrlEncoded
    @POST("/h3/cijvypjuacjy/cijvypjuacjy-acrrbcas")
    ResultCall<ResultObject<AuthenticateCallbackBean>> requestAuthenticateFace(@HeaderMap Map<String, String> headerMap,
                                                                                  @FieldMap TreeMap<String, Object> map);

    // Relative path: resolved against the Retrofit base URL
    @FormUrlEncoded
    @POST("cijvypjuacjy/opykyrx-acrrbcas")
    ResultCall<ResultObject> requestSubmitFaceVerify(@HeaderMap Map<String, String> headerMap,
                                                    @FieldMap Map<String, Object> map);

    /**
     * No fields are sent, so, as with requestLogout, only the header map identifies the request.
     */
    @POST("/h3/ikyl/arycl-xuly-roos")
    ResultCall<ResultObject> requestDeleteAccount(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless POST returning GlobalBean. It shares the "/h3/wrobcr/" prefix with
     * requestGlobalTab, requestUpdateData and requestReportDevice.
     */
    @POST("/h3/wrobcr/upzyf")
    ResultCall<ResultObject<GlobalBean>> requestGlobalConfig(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless POST decoded as GlobalTabBean.
     */
    @POST("/h3/wrobcr/jcb")
    ResultCall<ResultObject<GlobalTabBean>> requestGlobalTab(@HeaderMap Map<String, String> headerMap);

    /**
     * Here page is a String, unlike the int page fields elsewhere. A null page drops the only
     * field, and Retrofit then sends an empty form body.
     */
    @FormUrlEncoded
    @POST("/h3/wrobcr/non-in")
    ResultCall<ResultObject<UpdataDataBean>> requestUpdateData(@HeaderMap Map<String, String> headerMap,
                                                             @Field("page") String page);

    /**
     * The whole target comes from url: an absolute URL replaces the base URL, while a relative one
     * is resolved against it. A null url makes Retrofit throw. There is no header map, so no
     * caller headers are attached, and the response is decoded directly into DomainInfo with no
     * ResultObject wrapper.
     */
    @FormUrlEncoded
    @POST
    ResultCall<DomainInfo> requestAlipayPay(@Url String url,
                                             @Field("requestDomain") String requestDomain);

    /**
     * Fields leave in sorted key order because the map is a TreeMap. A null value aborts the call
     * with IllegalArgumentException while the request is built, before anything reaches the
     * network.
     */
    @FormUrlEncoded
    @POST("/h3/byvchuol/byvchuol")
    ResultCall<ResultObject> requestUploadLog(@HeaderMap Map<String, String> headerMap,@FieldMap TreeMap<String, Object> map);

    /**
     * Same sorted-key body as requestUploadLog, but sent to its own path with the same header and
     * field map types.
     */
    @FormUrlEncoded
    @POST("/h3/byvchuol/byvchuol-kce-vyrro")
    ResultCall<ResultObject> requestUploadErrorLog(@HeaderMap Map<String, String> headerMap,@FieldMap TreeMap<String, Object> map);

    /**
     * Takes any Map, so the field order follows that map's iteration. A LinkedHashMap keeps
     * insertion order, while a HashMap has no fixed order. A null key or value throws when the
     * request is built.
     */
    @FormUrlEncoded
    @POST("/h3/byvchuol/luks-zyhuay")
    ResultCall<ResultObject> requestUploadPhotos(@HeaderMap Map<String, String> headerMap,
                                        @FieldMap Map<String, Object> map);

    /**
     * A null uuid leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("/h3/byvchuol/cajuhcjuop")
    ResultCall<ResultObject> requestReportUuid(@HeaderMap Map<String, String> headerMap,
                                              @Field("uuid") String uuid);

    /**
     * uid is a long here, while requestFavorites, requestBlockUser and several others take an int.
     * A value such as 3000000000 is sent intact, which an int parameter cannot hold.
     */
    @POST("/h3/ikyl/kyj-zyrce-avcj-junk")
    @FormUrlEncoded
    ResultCall<ResultObject> requestFollowUser(@HeaderMap Map<String, String> headerMap,
                                          @Field("uid") long uid);

    /**
     * Both ints are always encoded in parameter order, so type 2 with status 0 gives
     * "type=2&status=0".
     */
    @POST("/h3/ikyl/nikv-kyj")
    @FormUrlEncoded
    ResultCall<ResultObject> requestUpdateStatus(@HeaderMap Map<String, String> headerMap,
                                              @Field("type") int type,
                                              @Field("status") int status);

    /**
     * The content string is the entire payload. If it is null, the body is empty.
     */
    @POST("/h3/ikyl/crbiq")
    @FormUrlEncoded
    ResultCall<ResultObject<UserAlbumBean>> requestUserAlbum(@HeaderMap Map<String, String> headerMap,
                                                           @Field("content") String content);

    /**
     * Returns CheckPopupsBean for one buid. requestCheckPopup further down uses another path,
     * sends type and isCheck, and decodes CheckPopupBean.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/wyj-avcj-juqyk")
    ResultCall<ResultObject<CheckPopupsBean>> requestCheckPopups(@HeaderMap Map<String, String> headerMap,
                                                          @Field("buid") int buid);

    /**
     * uid is an int and is always sent. content is percent-encoded by the form body, so spaces and
     * non-ASCII text arrive escaped.
     */
    @POST("/h3/voqy/kypz-aopjcaj")
    @FormUrlEncoded
    ResultCall<ResultObject> requestFeedback(@HeaderMap Map<String, String> headerMap,
                                               @Field("uid") int uid,
                                               @Field("content") String content);

    /**
     * Paged by an int page. The caller keeps track of which page to ask for next.
     */
    @POST("/h3/ikyl/aoup-burr")
    @FormUrlEncoded
    ResultCall<ResultObject<CoinBillBean>> requestCoinBill(@HeaderMap Map<String, String> headerMap, @Field("page") int page);

    /**
     * Bodiless POST decoded as UserBalanceBean, not Wallet.
     */
    @POST("/h3/ikyl/bcrcpay")
    ResultCall<ResultObject<UserBalanceBean>> requestUserBalance(@HeaderMap Map<String, String> headerMap);

    /**
     * Bodiless POST decoded as MemberPrice.
     */
    @POST("/h3/ikyl/qyqbyl-aypjyl")
    ResultCall<ResultObject<MemberPrice>> requestMemberPrice(@HeaderMap Map<String, String> headerMap);

    /**
     * This is the only method that returns a plain retrofit2 Call. The caller runs it with
     * execute() or enqueue() and handles the Response directly, where body() is null for non-2xx
     * statuses. A Call can run only once, so a retry needs clone().
     */
    @POST("/h3/ikyl/okk-wyjkjk")
    Call<ResultObject<OSSInfo>> requestOssInfo(@HeaderMap Map<String, String> headerMap);

    /**
     * Both paging values are always sent, so page 1 with pageSize 20 encodes as
     * "page=1&pageSize=20". Nothing here checks bounds, so 0 or negative values go out unchanged.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/hukujol-rukj")
    ResultCall<ResultObject<VisitorBean>> requestVisitors(@HeaderMap Map<String, String> headerMap,
                                                           @Field("page") int page,
                                                           @Field("pageSize") int pageSize);

    /**
     * The three password strings are sent as given, and nothing on this side compares newPasswd
     * with checkNewPasswd. A null one is dropped from the body, while passwdType is always sent.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/avcpwy-nckkgz")
    ResultCall<ResultObject> requestChangePassword(@HeaderMap Map<String, String> headerMap,
                                            @Field("passwdType") int passwdType,
                                            @Field("oldPasswd") String oldPasswd,
                                            @Field("newPasswd") String newPasswd,
                                            @Field("checkNewPasswd") String checkNewPasswd);

    /**
     * Returns ResultObject<Object>, which leaves the payload shape to the converter's default for
     * Object. page is a String and is omitted when null.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/caaoipj-row-oij")
    ResultCall<ResultObject<Object>> requestPageData(@HeaderMap Map<String, String> headerMap,
                                                     @Field("page") String page);

    /**
     * The payload is decoded as a List<String>. gender is always sent.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/kekjyq-rcbyr")
    ResultCall<ResultObject<List<String>>> requestSayHelloList(@HeaderMap Map<String, String> headerMap,
                                                                   @Field("gender") int gender);

    /**
     * Sends mobile and then smsCode. It returns a raw ResultObject, unlike the map-based login
     * methods, which decode LoginBean.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/bupz-qobury")
    ResultCall<ResultObject> requestLoginBySms(@HeaderMap Map<String, String> headerMap,
                                                 @Field("mobile") String mobile,
                                                 @Field("smsCode") String smsCode);

    /**
     * uid is a long and always present. A null content leaves uid as the only field.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/ikyl-cnnlcuky")
    ResultCall<ResultObject> requestSendMessage(@HeaderMap Map<String, String> headerMap,
                                            @Field("uid") long uid,
                                            @Field("content") String content);

    /**
     * Returns a list of strings for one long uid. The path extends the one used by
     * requestSendMessage.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/ikyl-cnnlcuky-rukj")
    ResultCall<ResultObject<List<String>>> requestPraiseList(@HeaderMap Map<String, String> headerMap,
                                                             @Field("uid") long uid);

    /**
     * Three methods share the path "/h3/ikyl/inzcjy": requestUpdateAvatar, requestUploadVoice and
     * requestRegisterWithParams. The server only sees which form fields arrive. This one sends avatar,
     * blurAvatar and both request ids. Any of them that is null is left out of the body.
     */
    @POST("/h3/ikyl/inzcjy")
    @FormUrlEncoded
    ResultCall<ResultObject<LoginBean>> requestUpdateAvatar(@HeaderMap Map<String, String> headerMap,
                                                      @Field("avatar") String avatar,
                                                      @Field("blurAvatar") String blurAvatar,
                                                      @Field("avatarRequestId") String avatarRequestId,
                                                      @Field("blurAvatarRequestId") String blurAvatarRequestId);

    /**
     * Every field comes from the caller's map, and each value is sent as its toString text, so an
     * Integer 5 becomes "5". A null key or value throws IllegalArgumentException.
     */
    @POST("/h3/rowup/kyalyj-xlyy")
    @FormUrlEncoded
    ResultCall<ResultObject<LoginBean>> requestLoginByAuthCode(@HeaderMap Map<String, String> headerMap,
                                                      @FieldMap Map<String, Object> map);

    /**
     * Same field map rules as requestLoginByAuthCode: no null keys or values, and values are sent as their
     * toString text.
     */
    @POST("/h3/rowup/qobury")
    @FormUrlEncoded
    ResultCall<ResultObject<LoginBean>> requestLoginByPassword(@HeaderMap Map<String, String> headerMap,
                                                    @FieldMap Map<String, Object> map);

    /**
     * A free-form map like the other login calls, decoded into the same LoginBean class.
     */
    @POST("/h3/rowup/gyufup")
    @FormUrlEncoded
    ResultCall<ResultObject<LoginBean>> requestLoginByWechat(@HeaderMap Map<String, String> headerMap,
                                                    @FieldMap Map<String, Object> map);

    /**
     * Decoded as LoginBean. Compare requestLoginBySms, which sends two fixed fields and returns a
     * raw ResultObject.
     */
    @POST("/h3/rowup/kqk")
    @FormUrlEncoded
    ResultCall<ResultObject<LoginBean>> requestLoginByMobileCode(@HeaderMap Map<String, String> headerMap,
                                                   @FieldMap Map<String, Object> map);

    /**
     * A null mobile leaves the form empty. requestSendVerifyCode and requestSmsRegister also send
     * only mobile, each on its own path.
     */
    @FormUrlEncoded
    @POST("/h3/rowup/kypz-kqk")
    ResultCall<ResultObject> requestResendSmsCode(@HeaderMap Map<String, String> headerMap,
                                          @Field("mobile") String mobile);

    /**
     * mobile, smsCode and passwd are encoded in that order, and any null one is skipped.
     */
    @FormUrlEncoded
    @POST("/h3/rowup/lykyj-ngz")
    ResultCall<ResultObject> requestResetPassword(@HeaderMap Map<String, String> headerMap,
                                                 @Field("mobile") String mobile,
                                                 @Field("smsCode") String smsCode,
                                                 @Field("passwd") String passwd);

    /**
     * A field-map call decoded as LoginBean, the same type the login calls return.
     */
    @POST("/h3/ikyl/avyas-rowup")
    @FormUrlEncoded
    ResultCall<ResultObject<LoginBean>> requestCheckLoginStatus(@HeaderMap Map<String, String> headerMap,
                                                        @FieldMap Map<String, Object> map);

    /**
     * This uses the same path as requestUpdateAvatar and requestRegisterWithParams, but sends only voice and
     * voice_duration. voice_duration is a primitive and is always sent, 0 included. A null voice
     * is dropped.
     */
    @POST("/h3/ikyl/inzcjy")
    @FormUrlEncoded
    ResultCall<ResultObject<LoginBean>> requestUploadVoice(@HeaderMap Map<String, String> headerMap,
                                                    @Field("voice") String voice,
                                                    @Field("voice_duration") int voice_duration);

    /**
     * int uid is sent as decimal text. An id above 2147483647 cannot be passed here, unlike in the
     * calls that take a long uid.
     */
    @POST("/h3/ikyl/xcholujy")
    @FormUrlEncoded
    ResultCall<ResultObject<FavoriteBean>> requestFavorites(@HeaderMap Map<String, String> headerMap, @Field("uid") int uid);

    /**
     * Same single int uid field as requestRemoveBlockedUser, but a different path.
     */
    @POST("/h3/ikyl/brcas")
    @FormUrlEncoded
    ResultCall<ResultObject> requestBlockUser(@HeaderMap Map<String, String> headerMap, @Field("uid") int uid);

    /**
     * Sends only uid. The path differs from requestBlockUser's by its final segment.
     */
    @POST("/h3/ikyl/brcas-zyr")
    @FormUrlEncoded
    ResultCall<ResultObject> requestRemoveBlockedUser(@HeaderMap Map<String, String> headerMap, @Field("uid") int uid);

    /**
     * Returns FavoriteBean for one uid, like requestFavorites on a nearby path.
     */
    @POST("/h3/ikyl/xcholujy-zyr")
    @FormUrlEncoded
    ResultCall<ResultObject<FavoriteBean>> requestFavoriteInfo(@HeaderMap Map<String, String> headerMap, @Field("uid") int uid);

    /**
     * The field keys are login_city and gender, exactly as annotated. A null login_city leaves
     * gender as the only field.
     */
    @FormUrlEncoded
    @POST("/h3/zyrce/caaoqncpe-avcj")
    ResultCall<ResultObject> requestUpdateGenderCity(@HeaderMap Map<String, String> headerMap,
                                             @Field("login_city") String login_city,
                                             @Field("gender") int gender);

    /**
     * Bodiless POST decoded as DetailBean, the class that four other methods below also return
     * after sending fields.
     */
    @POST("/h3/voqy/kyrx-zyjcur")
    ResultCall<ResultObject<DetailBean>> requestUserProfile(@HeaderMap Map<String, String> headerMap);

    /**
     * Both ids are ints and are always encoded, uid first.
     */
    @FormUrlEncoded
    @POST("/h3/voqy/cnnre-nvojo")
    ResultCall<ResultObject<ApplyPhotoBean>> requestPhotoInfo(@HeaderMap Map<String, String> headerMap,
                                                        @Field("uid") int uid,
                                                        @Field("photoId") int photoId);

    /**
     * Same plazaId field and AppointmentInfo response as requestAppointmentInfo, on a different
     * path. The caller chooses which one to call.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/blocz-zyjcur")
    ResultCall<ResultObject<AppointmentInfo>> requestAppointmentInfoBlocked(@HeaderMap Map<String, String> headerMap,
                                                                   @Field("plazaId") int id);

    /**
     * The Java parameter id goes out under "plazaId".
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/zyjcur")
    ResultCall<ResultObject<AppointmentInfo>> requestAppointmentInfo(@HeaderMap Map<String, String> headerMap,
                                                                      @Field("plazaId") int id);

    /**
     * The list comes back in a ResultArray rather than a ResultObject.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/cnnre-rukj")
    ResultCall<ResultArray<ApplyListResponseBean>> requestApplyList(@HeaderMap Map<String, String> headerMap,
                                                                  @Field("plazaId") int plazaId);

    /**
     * Same GiveLikeBean response and plazaId field as requestLikePlaza, on a different path.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/blocz-rusy")
    ResultCall<ResultObject<GiveLikeBean>> requestLikePlazaBlocked(@HeaderMap Map<String, String> headerMap,
                                                                @Field("plazaId") int plazaId);

    /**
     * Sends plazaId and then type, and both are always present.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/aoqqypj-kyj")
    ResultCall<ResultObject> requestSetPlazaStatus(@HeaderMap Map<String, String> headerMap,
                                            @Field("plazaId") int plazaId,
                                            @Field("type") int type);

    /**
     * This has the same field and response type as requestCheckAccountPrimary, but a different path
     * segment. The two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/avyas-caaoipj")
    ResultCall<ResultObject<CheckAccountBean>> requestCheckAccount(@HeaderMap Map<String, String> headerMap,
                                                            @Field("uid") long uid);

    /**
     * The "/h3/ikyl/" counterpart of requestCheckAccount. It sends a long uid and returns the same
     * CheckAccountBean.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/avyas-caaoipj")
    ResultCall<ResultObject<CheckAccountBean>> requestCheckAccountPrimary(@HeaderMap Map<String, String> headerMap,
                                                                 @Field("uid") long uid);

    /**
     * Sends only mobile. A null value leaves the body empty.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/kypz-kqk")
    ResultCall<ResultObject> requestSendVerifyCode(@HeaderMap Map<String, String> headerMap, @Field("mobile") String mobile);

    /**
     * Sends the imei string the caller passes in. Nothing in this interface reads it from the
     * device.
     */
    @FormUrlEncoded
    @POST("/h3/wrobcr/cajuhy")
    ResultCall<ResultObject> requestReportDevice(@HeaderMap Map<String, String> headerMap,
                                          @Field("imei") String imei);

    /**
     * content is sent exactly as given. Any encoding of what it refers to is done by the caller.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/inrocz-lycr-nvojo")
    ResultCall<ResultObject<UploadRealPhotoBean>> requestUploadRealPhoto(@HeaderMap Map<String, String> headerMap,
                                                                  @Field("content") String content);

    /**
     * The parameter named id is sent under the key "plazaId". Only the annotation strings reach
     * the server.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/aoqqypj-zyr")
    ResultCall<ResultObject> requestLikeComment(@HeaderMap Map<String, String> headerMap,
                                       @Field("plazaId") int id,
                                       @Field("commentId") int commentId);

    /**
     * Same plazaId and commentId fields as requestLikeComment, on a different path. Both return a
     * raw ResultObject.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/blocz-aoqqypj-zyr")
    ResultCall<ResultObject> requestLikeCommentBlocked(@HeaderMap Map<String, String> headerMap,
                                                   @Field("plazaId") int plazaId,
                                                   @Field("commentId") int commentId);

    /**
     * Sends one field, plazaId, taken from the id parameter.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/zyr")
    ResultCall<ResultObject> requestDeletePlaza(@HeaderMap Map<String, String> headerMap,
                                          @Field("plazaId") int id);

    /**
     * Returns GiveLikeBean, the class also used by requestLikePlazaBlocked, the two
     * comment-posting calls, requestCancelPlazaLike and requestSetPlazaLike.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/rusy")
    ResultCall<ResultObject<GiveLikeBean>> requestLikePlaza(@HeaderMap Map<String, String> headerMap,
                                                     @Field("plazaId") int id);

    /**
     * Keys differ from the Java names here, since id goes out as "pid". content is an int and is
     * always sent, and remarks is dropped when null.
     */
    @FormUrlEncoded
    @POST("/h3/lynolj/lczuo-lynolj")
    ResultCall<ResultObject> requestReplyToPost(@HeaderMap Map<String, String> headerMap,
                                             @Field("pid") int id,
                                             @Field("content") int content,
                                             @Field("remarks") String remarks,
                                             @Field("plazaId") int plazaId);

    /**
     * Every field comes from the map, unlike the fixed fields of requestReplyToPost.
     */
    @FormUrlEncoded
    @POST("/h3/lynolj/ikyl-lynolj")
    ResultCall<ResultObject> requestReplyComment(@HeaderMap Map<String, String> headerMap,
                                              @FieldMap Map<String, Object> map);

    /**
     * The response type is ReportList itself, with no ResultObject or ResultArray wrapper, so that
     * class has to match the whole response body.
     */
    @FormUrlEncoded
    @POST("/h3/lynolj/lynolj-rukj")
    ResultCall<ReportList> requestTabList(@HeaderMap Map<String, String> headerMap,
                                           @Field("type") int type);

    /**
     * The three ints are always sent and img is dropped when null. For example, msgId 7, type 1,
     * status 2 and a null img give "msgId=7&type=1&status=2".
     */
    @FormUrlEncoded
    @POST("/h3/qkw/avcpwy")
    ResultCall<ResultObject> requestUpdateMessageStatus(@HeaderMap Map<String, String> headerMap,
                                             @Field("msgId") int msgId,
                                             @Field("type") int type,
                                             @Field("status") int status,
                                             @Field("img") String img);

    /**
     * Returns a ResultArray of SystemMessageAttachment for the given type and page.
     */
    @FormUrlEncoded
    @POST("/h3/qkw/rukj")
    ResultCall<ResultArray<SystemMessageAttachment>> requestSystemMessages(@HeaderMap Map<String, String> headerMap,
                                                                         @Field("type") int type,
                                                                         @Field("page") int page);

    /**
     * Fields go out as page, uid and type, in parameter order, and all three are always present.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/nrcdc-crr-rukj")
    ResultCall<ResultArray<AppointmentInfo>> requestCrrList(@HeaderMap Map<String, String> headerMap,
                                                               @Field("page") int page, @Field("uid") int uid,
                                                               @Field("type") int type);

    /**
     * Fields are sorted by key because the map is a TreeMap, as in requestAuthenticateFace. The
     * payload is typed as Object.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/cnnre-xlyy-aozy")
    ResultCall<ResultObject<Object>> requestSendVideoInvite(@HeaderMap Map<String, String> headerMap,
                                                     @FieldMap TreeMap<String, Object> map);

    /**
     * Takes a plain Map, so the field order is whatever the caller's map iterates.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/cnnre-wozzykk-h2")
    ResultCall<ResultObject> requestUploadVideo(@HeaderMap Map<String, String> headerMap,
                                              @FieldMap Map<String, Object> map);

    /**
     * The whole ordering travels in the single sort string, in a format the caller builds.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/nvojo-kolj")
    ResultCall<ResultObject> requestUpdateSort(@HeaderMap Map<String, String> headerMap,
                                             @Field("sort") String sort);

    /**
     * pid is the only field and is always sent.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/nvojo-zyr")
    ResultCall<ResultObject> requestRemoveFavorite(@HeaderMap Map<String, String> headerMap,
                                            @Field("pid") int pid);

    /**
     * A free-form map. Null keys or values throw when the request is built.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/nvojo-kyj")
    ResultCall<ResultObject> requestSetPostFlag(@HeaderMap Map<String, String> headerMap,
                                            @FieldMap Map<String, Object> map);

    /**
     * inviteCode is dropped when null, which leaves an empty form.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/lyayuhy-xlyy-aozy")
    ResultCall<ResultObject<ReceiveFreeCodeBean>> requestReceiveFreeCode(@HeaderMap Map<String, String> headerMap,
                                                                @Field("inviteCode") String inviteCode);

    /**
     * Same inviteCode field as requestReceiveFreeCode, but a different path, and the payload is
     * typed as Object.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/hyluxe-xlyy-aozy")
    ResultCall<ResultObject<Object>> requestBindInvite(@HeaderMap Map<String, String> headerMap,
                                                      @Field("inviteCode") String inviteCode);

    /**
     * amount is a float converted with toString, so 50f goes out as "50.0" and 0.1f as "0.1".
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/kyprupbu-gujvzlcg")
    ResultCall<ResultObject> requestWithdraw(@HeaderMap Map<String, String> headerMap,
                                                @Field("amount") float amount);

    /**
     * A map-driven variant of the calls that decode DetailBean.
     */
    @POST("/h3/voqy/zyjcur")
    @FormUrlEncoded
    ResultCall<ResultObject<DetailBean>> requestUserDetailByType(@HeaderMap Map<String, String> headerMap,
                                                     @FieldMap Map<String, Object> map);


    /**
     * Sends an int uid and an img string. A null img leaves uid as the only field.
     */
    @POST("/h3/voqy/zyjcur-cnnre")
    @FormUrlEncoded
    ResultCall<ResultObject> requestAddPhoto(@HeaderMap Map<String, String> headerMap,
                                               @Field("uid") int uid,
                                               @Field("img") String img);

    /**
     * uid is a long and type an int, and both are always sent. orderId is a String and is dropped
     * when null.
     */
    @POST("/h3/voqy/zyjcur-nce-roos")
    @FormUrlEncoded
    ResultCall<ResultObject<DetailBean>> requestOrderDetail(@HeaderMap Map<String, String> headerMap,
                                                            @Field("uid") long uid,
                                                            @Field("type") int type,
                                                            @Field("orderId") String orderId);

    /**
     * Takes a single int uid. requestUserDetailWithType takes a long uid plus type, on another
     * path.
     */
    @POST("/h3/voqy/avcj-zyjcur")
    @FormUrlEncoded
    ResultCall<ResultObject<DetailBean>> requestUserDetail(@HeaderMap Map<String, String> headerMap,
                                                          @Field("uid") int uid);

    /**
     * Both parameters are primitives, so both fields are always present.
     */
    @POST("/h3/voqy/zyjcur-hun-roos")
    @FormUrlEncoded
    ResultCall<ResultObject<DetailBean>> requestUserDetailWithType(@HeaderMap Map<String, String> headerMap,
                                                     @Field("uid") long uid,
                                                     @Field("type") int type);

    /**
     * The only order call built from a free-form map. It decodes HCPayBean instead of
     * ResponseOrder.
     */
    @POST("/h3/nceqypj/eqz-olzyl")
    @FormUrlEncoded
    ResultCall<ResultObject<HCPayBean>> requestCreateHCPayOrder(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> map);

    /**
     * Sends only mobile, on a path under the same "/h3/rowup/" prefix as the login calls.
     */
    @POST("/h3/rowup/kypz-rowup-aozy")
    @FormUrlEncoded
    ResultCall<ResultObject> requestSmsRegister(@HeaderMap Map<String, String> headerMap,
                                          @Field("mobile") String mobile);

    /**
     * This uses the same path as requestUpdateAvatar and requestUploadVoice, but decodes the response as
     * RegisterBean instead of LoginBean. Which fields go in the map decides what the server
     * receives.
     */
    @POST("/h3/ikyl/inzcjy")
    @FormUrlEncoded
    ResultCall<ResultObject<RegisterBean>> requestRegisterWithParams(@HeaderMap Map<String, String> headerMap,
                                                            @FieldMap Map<String, Object> map);

    /**
     * Same RegisterBean response as requestRegisterWithParams, but on a different path. Both take free-form
     * field maps.
     */
    @POST("/h3/ikyl/aoqnryjy")
    @FormUrlEncoded
    ResultCall<ResultObject<RegisterBean>> requestRegisterUser(@HeaderMap Map<String, String> headerMap,
                                                           @FieldMap Map<String, Object> map);

    /**
     * The one field key is "u", as written. A null value drops it and leaves an empty form.
     */
    @POST("/h3/bcppyl/rukj")
    @FormUrlEncoded
    ResultCall<ResultObject<BannerListBean>> requestBannerList(@HeaderMap Map<String, String> headerMap,
                                                             @Field("u") String u);

    /**
     * Encodes plazaId, content and uid in that order, with the Java id becoming plazaId. A null
     * content is omitted.
     */
    @POST("/h3/nrcdc/aoqqypj")
    @FormUrlEncoded
    ResultCall<ResultObject<GiveLikeBean>> requestPostComment(@HeaderMap Map<String, String> headerMap,
                                                                   @Field("plazaId") int id,
                                                                   @Field("content") String content,
                                                                   @Field("uid") int uid);

    /**
     * Same three fields and GiveLikeBean response as requestPostComment, on a different path.
     */
    @POST("/h3/nrcdc/blocz-aoqqypj")
    @FormUrlEncoded
    ResultCall<ResultObject<GiveLikeBean>> requestPostCommentBlocked(@HeaderMap Map<String, String> headerMap,
                                                                   @Field("plazaId") int id,
                                                                   @Field("content") String content,
                                                                   @Field("uid") int uid);

    /**
     * content and img are dropped when null. The two status ints are always sent, 0 included.
     */
    @POST("/h3/nrcdc/zepcqua")
    @FormUrlEncoded
    ResultCall<ResultObject<PublishBean>> requestPublishPost(@HeaderMap Map<String, String> headerMap,
                                                      @Field("content") String content,
                                                      @Field("img") String img,
                                                      @Field("commentStatus") int commentStatus,
                                                      @Field("genderStatus") int genderStatus);

    /**
     * Sends only content and returns CheckPublishBean. It shares the "/h3/nrcdc/" prefix with
     * requestPublishPost.
     */
    @POST("/h3/nrcdc/ikyl-zepcqua")
    @FormUrlEncoded
    ResultCall<ResultObject<CheckPublishBean>> requestCheckPublish(@HeaderMap Map<String, String> headerMap,@Field("content") String content);

    /**
     * A single content field, decoded as CheckVipDiscountStatusBean.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/avyas-hun-zukaoipj-kjcjik")
    ResultCall<ResultObject<CheckVipDiscountStatusBean>> requestVipDiscount(@HeaderMap Map<String, String> headerMap,
                                                                                @Field("content") String content);

    /**
     * type and isCheck are ints and are always encoded, type first.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/jluwwyl-nonin")
    ResultCall<ResultObject<CheckPopupBean>> requestCheckPopup(@HeaderMap Map<String, String> headerMap,
                                                        @Field("type") int type,
                                                        @Field("isCheck") int isCheck);

    /**
     * The settings arrive as a map, and its iteration order sets the field order. A null key or
     * value throws.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/nluhcae")
    ResultCall<ResultObject> requestUpdatePrivacySettings(@HeaderMap Map<String, String> headerMap,
                                           @FieldMap Map<String, Object> map);

    /**
     * Paged by an int page and returns one ShareProfitListBean.
     */
    @FormUrlEncoded
    @POST("/h3/kvcly/kvcly-nloxuj-rukj")
    ResultCall<ResultObject<ShareProfitListBean>> requestShareProfitList(@HeaderMap Map<String, String> headerMap,
                                                                       @Field("page") int page);

    /**
     * The payload is a List<ShareListBean> inside ResultObject, not a ResultArray.
     */
    @FormUrlEncoded
    @POST("/h3/kvcly/kvcly-rukj")
    ResultCall<ResultObject<List<ShareListBean>>> requestShareList(@HeaderMap Map<String, String> headerMap,
                                                                 @Field("page") int page);

    /**
     * Uses the same plazaId field and GiveLikeBean response as requestSetPlazaLike. Only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/lyqohy-blocz-rusy")
    ResultCall<ResultObject<GiveLikeBean>> requestCancelPlazaLike(@HeaderMap Map<String, String> headerMap,
                                                           @Field("plazaId") int id);

    /**
     * The id parameter goes out under "plazaId".
     */
    @FormUrlEncoded
    @POST("/h3/nrcdc/lyqohy-rusy")
    ResultCall<ResultObject<GiveLikeBean>> requestSetPlazaLike(@HeaderMap Map<String, String> headerMap,
                                                        @Field("plazaId") int id);

    /**
     * account and accountName are each dropped when null. The blank line between the parameters
     * has no effect.
     */
    @FormUrlEncoded
    @POST("/h3/ikyl/crunce-caaoipj")
    ResultCall<ResultObject> requestBindAccount(@HeaderMap Map<String, String> headerMap,
                                         @Field("account") String account,

                                         @Field("accountName") String accountName);

    /**
     * Bodiless POST decoded as TaskListBean.
     */
    @POST("/h3/jcks/rukj")
    ResultCall<ResultObject<TaskListBean>> requestTaskList(@HeaderMap Map<String, String> headerMap);

    /**
     * Sends bigType and then type, both always present.
     */
    @FormUrlEncoded
    @POST("/h3/jcks/cgclz")
    ResultCall<ResultObject> requestSubmitReport(@HeaderMap Map<String, String> headerMap,
                                         @Field("bigType") int bigType,
                                         @Field("type") int type);

    /**
     * Bodiless POST. Its header map is the same Map<String, String> as elsewhere, only written
     * without a space.
     */
    @POST("/h3/nrcdc/wyj-nonin-aopxuw")
    ResultCall<ResultObject<PlazaPopupConfigBean>> requestPlazaPopupConfig(@HeaderMap Map<String,String> headerMap);
}
