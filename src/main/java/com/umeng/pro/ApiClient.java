/*
 * Wraps the app's backend calls. Each method puts its request fields into a TreeMap sorted by key
 * and passes that map with an endpoint path to createHeaders, then calls the matching method on
 * the service from getService with those headers and the same values. buildHeaders adds the token,
 * device, channel and coordinate headers, plus a sign that generateSign computes as an MD5 over
 * the path, the sorted non-null fields, the timestamp and a secret, so the signed map and the
 * values sent must agree. Most calls then turn a nonzero ret into a ForestException, unwrap
 * getData and run on SchedulerProvider.io(). Login, profile and config calls also write the token,
 * uid, user data and settings to InterProcessKv and UserCache. The static loginCityName, latitude,
 * longitude and channel fields are shared state read while headers are built, and methods that go
 * through instance.getService need getInstance to have run first.
 */
package com.umeng.pro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.sollano.yinyu.activity.MainActivity;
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
import com.sollano.yinyu.bean.PhotoInfo;
import com.sollano.yinyu.bean.PlazaPopupConfigBean;
import com.sollano.yinyu.bean.PublishBean;
import com.sollano.yinyu.bean.PushBean;
import com.sollano.yinyu.bean.RequestOrder;
import com.sollano.yinyu.bean.ResponseOrder;
import com.sollano.yinyu.bean.ResultObject;
import com.sollano.yinyu.bean.TaskListBean;
import com.sollano.yinyu.bean.UpdataDataBean;
import com.sollano.yinyu.bean.UserBalanceBean;
import com.sollano.yinyu.bean.UserCenter;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.VisitorBean;
import com.sollano.yinyu.bean.Wallet;
import com.sollano.yinyu.bean.YunInfo;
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
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.fragment.CityFragment;
import com.sollano.yinyu.message.chat.attachment.SystemMessageAttachment;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class ApiClient extends BaseApi {
    /**
     * Computed once when the class is initialised, so every header built afterwards reuses the
     * same user agent and version string for the rest of the process.
     */
    public static final String userAgent = DeviceInfo.getUserAgent();
    public static final String appVersion = DeviceInfo.getAppVersion();
    /**
     * Put into login, register and status requests, and also used by buildHeaders to overwrite any
     * loginCityName entry already in a request map at signing time, with an empty string used when
     * this field is null.
     */
    public static String loginCityName = "未知";
    /**
     * Coordinates are kept as strings. buildHeaders sends them only while
     * CityFragment.locationMode is 0 and turns an empty one into "0", and registerUser copies them
     * into its request map.
     */
    public static String latitude = "0";
    public static String longitude = "0";
    /**
     * Set through setChannel from the constructor. buildHeaders resets it to "android" whenever it
     * is empty, then sends it as both the channel and the channelId header.
     */
    public static String channel = "android";
    /**
     * Set only by getInstance. Every method that calls instance.getService reads this field, so
     * such a call made on a client built with new before getInstance has run throws
     * NullPointerException.
     */
    public static ApiClient instance;

    public ApiClient() {
        // The saved channel is normalised through DeviceUtil, so headers carry whatever channel
        // value InterProcessKv held when the client was constructed.
        setChannel(InterProcessKv.getString("channel"));
    }

    /**
     * Creates the shared client lazily with double-checked locking on the class object. The inner
     * null test keeps two threads that both saw null from each building a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the response on unchanged when ret is 0 and throws a ForestException carrying it
     * otherwise. The check*Result methods below all apply this same rule and are used as method
     * references in map, so callers receive the whole ResultObject rather than its data.
     */
    public static ResultObject checkFeedbackResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Same ret rule, applied by submitReport.
     */
    public static ResultObject checkReportResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Same ret rule, applied by withdraw, so a failed withdrawal reaches the subscriber as a
     * ForestException error.
     */
    public static ResultObject checkWithdrawResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Same ret rule, applied by deletePlaza.
     */
    public static ResultObject checkPlazaResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Same ret rule, applied by the four-argument submitFaceVerify after its token override.
     */
    public static ResultObject checkFaceVerifyResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Same ret rule, applied by replyComment.
     */
    public static ResultObject checkReplyResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Same ret rule, applied by the three-argument submitFaceVerify that keeps the stored token.
     */
    public static ResultObject checkFaceVerifyAltResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Same ret rule, applied by uploadVideo.
     */
    public static ResultObject checkVideoResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Same ret rule, applied by replyToPost.
     */
    public static ResultObject checkPostReplyResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Same ret rule, applied by bindInvite.
     */
    public static ResultObject checkInviteResult(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() != 0) {
            throw new ForestException(resultObject);
        }
        return resultObject;
    }

    /**
     * Signs type and page under their own names and emits the attachment list from getData when
     * ret is 0; any other ret ends the stream with a ForestException.
     */
    public ResultCall<List<SystemMessageAttachment>> getSystemMessages(int type, int page) {
        // String::compareTo orders keys by UTF-16 code unit, the order in which generateSign walks
        // them, so fields appear alphabetically in the signed text with capital letters ahead of
        // lower-case ones.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("page", page);
        return instance.getService()
                .requestSystemMessages(createHeaders("/h3/qkw/rukj", params), type, page)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Runs checkLoginStatus with flag 0, so it inherits that method's token and cache updates and
     * yields true only when the server's oneselfSwitch is 1.
     */
    public ResultCall<Boolean> checkAuthStatus() {
        return checkLoginStatus(0);
    }

    /**
     * Uses the inherited getService directly rather than instance, so it works on whichever client
     * it is called on; the uid is both signed and passed to the service.
     */
    public ResultCall<DetailBean> getUserDetail(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getService()
                .requestUserDetail(createHeaders("/h3/voqy/avcj-zyjcur", params), uid)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * The gender value is signed and sent; the string list in data is emitted as is.
     */
    public ResultCall<List<String>> getSayHelloList(int gender) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("gender", gender);
        return instance.getService()
                .requestSayHelloList(createHeaders("/h3/ikyl/kekjyq-rcbyr", params), gender)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Keeps the whole ResultObject by passing it through checkFeedbackResult instead of unwrapping
     * its data.
     */
    public ResultCall<ResultObject> sendFeedback(int uid, String content) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("content", content);
        return instance.getService()
                .requestFeedback(createHeaders("/h3/voqy/kypz-aopjcaj", params), uid, content)
                .map(ApiClient::checkFeedbackResult)
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<AuthFaceidBean> getFaceIdInfo(String token, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        // createHeaders has already put the stored token into Authorization and computed the sign
        // from the path and type alone.
        HashMap<String, String> headers = createHeaders("/h3/cijvypjuacjy/wyj-cijv-xcayuz", params);
        // Putting Authorization again replaces the stored token with the one passed in; the sign
        // does not include the token, so it stays valid.
        headers.put("Authorization", "token " + token);
        return getService()
                .requestFaceIdInfo(headers, type)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * The content string is signed and sent as is; a null content is left out of the sign by
     * generateSign.
     */
    public ResultCall<UploadRealPhotoBean> uploadRealPhoto(String content) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", content);
        return instance.getService()
                .requestUploadRealPhoto(createHeaders("/h3/ikyl/inrocz-lycr-nvojo", params), content)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Both bigType and type are signed, and checkReportResult keeps the ResultObject rather than
     * its data.
     */
    public ResultCall<ResultObject> submitReport(int bigType, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("bigType", bigType);
        params.put("type", type);
        return getService()
                .requestSubmitReport(createHeaders("/h3/jcks/cgclz", params), bigType, type)
                .map(ApiClient::checkReportResult)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * plazaId is signed and sent, and the list of applications in data is emitted.
     */
    public ResultCall<List<ApplyListResponseBean>> getApplyList(int plazaId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return getService()
                .requestApplyList(createHeaders("/h3/nrcdc/cnnre-rukj", params), plazaId)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Builds the profile map used by registerWithParams. avatar, blurAvatar, age, nickname,
     * signature and tag are always put, even when null, and generateSign then skips any null
     * value. The other optional fields are added only when non-null, so leaving one null removes
     * its key from both the sign and the body.
     */
    public final TreeMap<String, Object> buildUserParams(String avatar, String blurAvatar, String age, String nickname,
                                                         String profession, String meetCity, String weixin, String qq,
                                                         String height, String weight, String signature, String tag,
                                                         String avatarRequestId, String blurAvatarRequestId,
                                                         String backgroundImage, String shape, String character,
                                                         String meetScene) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("avatar", avatar);
        params.put("blurAvatar", blurAvatar);
        params.put("age", age);
        params.put("nickname", nickname);
        if (profession != null) {
            params.put("profession", profession);
        }
        if (meetCity != null) {
            params.put("meetCity", meetCity);
        }
        if (weixin != null) {
            params.put("weixin", weixin);
        }
        if (qq != null) {
            params.put("qq", qq);
        }
        if (height != null) {
            params.put("height", height);
        }
        if (weight != null) {
            params.put("weight", weight);
        }
        params.put("signature", signature);
        // Coordinates here are always the string "0", whatever the static latitude and longitude
        // fields hold.
        params.put("longitude", "0");
        params.put("latitude", "0");
        // Because this key is present, buildHeaders later replaces its value with the current
        // loginCityName, or with "" when that is null, before signing.
        params.put("loginCityName", loginCityName);
        params.put("tag", tag);
        if (avatarRequestId != null) {
            params.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            params.put("blurAvatarRequestId", blurAvatarRequestId);
        }
        if (backgroundImage != null) {
            params.put("backgroundImage", backgroundImage);
        }
        if (shape != null) {
            params.put("shape", shape);
        }
        if (character != null) {
            params.put("character", character);
        }
        if (meetScene != null) {
            params.put("meetScene", meetScene);
        }
        return params;
    }

    /**
     * The whole signed map is sent as the request, so the body carries checkOneself 1 and
     * loginCityName along with the credentials.
     */
    public ResultCall<LoginBean> loginByPassword(String mobile, String passwd) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("passwd", passwd);
        params.put("checkOneself", 1);
        params.put("loginCityName", loginCityName);
        return instance.getService()
                .requestLoginByPassword(createHeaders("/h3/rowup/qobury", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    LoginBean loginData = result.getData();
                    // The token is saved first so any header built afterwards carries it. The uid
                    // is then stored, and the Yun record is stamped with the user's uid before
                    // both records go to UserCache.
                    InterProcessKv.putString("token", loginData.getToken());
                    UserInfo userInfo = loginData.getUserInfo();
                    YunInfo yunInfo = loginData.getYunInfo();
                    yunInfo.setUid(userInfo.getUid());
                    InterProcessKv.putLong("uid", userInfo.getUid());
                    UserCache.getInstance().saveUserInfo(userInfo);
                    UserCache.getInstance().saveYunInfo(yunInfo);
                    // Photos from the login response are cached with flag true, the same as the
                    // other login paths and getUserCenter.
                    UserCache.getInstance().savePhotos(loginData.getPhotoInfos(), true);
                    return loginData;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * isLike 0 selects the set path and any other value the cancel path. Each branch builds its
     * own headers, so the sign covers the path actually used. The raw ResultObject is emitted with
     * no ret check, leaving that to the caller.
     */
    public ResultCall<ResultObject<GiveLikeBean>> setPlazaLike(int plazaId, int isLike) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return (isLike == 0 ?
                instance.getService().requestSetPlazaLike(createHeaders("/h3/nrcdc/lyqohy-rusy", params), plazaId) :
                instance.getService().requestCancelPlazaLike(createHeaders("/h3/nrcdc/lyqohy-blocz-rusy", params), plazaId))
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * doOnNext throws on a nonzero ret but otherwise emits the ResultObject unchanged, unlike map,
     * which would replace it.
     */
    public ResultCall<ResultObject> bindAccount(String account, String accountName) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("account", account);
        params.put("accountName", accountName);
        return instance.getService()
                .requestBindAccount(createHeaders("/h3/ikyl/crunce-caaoipj", params), account, accountName)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Passing null params makes generateSign sign the path followed by "&" alone.
     */
    public ResultCall<List<UserInfo>> getRecommendUsers() {
        return getService()
                .requestRecommendUsers(createHeaders("/h3/ikyl/brcas-rukj", null))
                .map(result -> {
                    if (result.getRet() != 0) {
                        // On failure the io thread sleeps for two seconds before throwing, so the
                        // subscriber sees the ForestException about 2 s after the response
                        // arrives.
                        Thread.sleep(2000);
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Unwraps two levels: the data object first and then its photo info, which is what gets
     * emitted.
     */
    public ResultCall<PhotoInfo> getPhotoInfo2(int uid, int photoId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("photoId", photoId);
        return getService()
                .requestPhotoInfo(createHeaders("/h3/voqy/cnnre-nvojo", params), uid, photoId)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData().getPhotoInfo();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * delay holds the response for 1.5 s before doOnNext runs, so both success and a
     * ForestException reach the subscriber only after that wait.
     */
    public ResultCall<ResultObject> sendRegisterSms(String mobile) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        return instance.getService()
                .requestSmsRegister(createHeaders("/h3/rowup/kypz-rowup-aozy", params), mobile)
                .delay(1500, TimeUnit.MILLISECONDS)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * amount is a float, so the signed text uses its Float string; for example, 10 is signed as
     * "amount=10.0", while the service receives the same float.
     */
    public ResultCall<ResultObject> withdraw(float amount) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("amount", amount);
        return instance.getService()
                .requestWithdraw(createHeaders("/h3/ikyl/kyprupbu-gujvzlcg", params), amount)
                .map(ApiClient::checkWithdrawResult)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Subscribes with no consumer, so neither the result nor a nonzero ret is ever seen by the
     * caller.
     */
    public void followUser(long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        getService()
                .requestFollowUser(createHeaders("/h3/ikyl/kyj-zyrce-avcj-junk", params), uid)
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
    }

    /**
     * The page number is signed and sent; the profit list bean from data is emitted.
     */
    public ResultCall<ShareProfitListBean> getShareProfitList(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return instance.getService()
                .requestShareProfitList(createHeaders("/h3/kvcly/kvcly-nloxuj-rukj", params), page)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * All four fields are signed and passed separately to the service in the same order in which
     * they were put.
     */
    public ResultCall<PublishBean> publishPost(String content, String img, int commentStatus, int genderStatus) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", content);
        params.put("img", img);
        params.put("commentStatus", commentStatus);
        params.put("genderStatus", genderStatus);
        return instance.getService()
                .requestPublishPost(createHeaders("/h3/nrcdc/zepcqua", params), content, img, commentStatus, genderStatus)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * page is a fixed empty string. Being non-null, it still enters the signed text as "page=".
     */
    public ResultCall<Object> fetchPageData() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        String page = "";
        params.put("page", page);
        return instance.getService()
                .requestPageData(createHeaders("/h3/ikyl/caaoipj-row-oij", params), page)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * type only decides how meetCity and the coordinates are filled and is not itself sent. The
     * signed map is also the request body.
     */
    public ResultCall<DetailBean> getUserDetailByType(int uid, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        String city;
        // These locals shadow the static latitude and longitude fields, so only
        // CityFragment.location can supply real coordinates in this method.
        String latitude = "0";
        String longitude = "0";
        params.put("uid", uid);
        // For type -4, the coordinates come from CityFragment.location only when locationEnabled
        // is "1", and meetCity carries the locationEnabled string itself. For example, a
        // locationEnabled of "0" sends meetCity "0" with both coordinates "0", and any other type
        // sends meetCity "0" and zero coordinates.
        if (type == -4) {
            if (CityFragment.locationEnabled.equals("1")) {
                latitude = CityFragment.location.getLatitude();
                longitude = CityFragment.location.getLongitude();
            }
            city = CityFragment.locationEnabled;
        } else {
            city = "0";
        }
        params.put("meetCity", city);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return getService()
                .requestUserDetailByType(createHeaders("/h3/voqy/zyjcur", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * page is signed and sent; the share list in data is emitted.
     */
    public ResultCall<List<ShareListBean>> getShareList(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return instance.getService()
                .requestShareList(createHeaders("/h3/kvcly/kvcly-rukj", params), page)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * uid is signed and sent; the FavoriteBean in data is emitted.
     */
    public ResultCall<FavoriteBean> getFavoriteInfo(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getService()
                .requestFavoriteInfo(createHeaders("/h3/ikyl/xcholujy-zyr", params), uid)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * The city is signed under login_city, not loginCityName, so the rewrite in buildHeaders does
     * not touch it. The static value is read once at call time. Like followUser, the result is
     * discarded.
     */
    public void updateGenderCity(int gender) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("login_city", loginCityName);
        params.put("gender", gender);
        instance.getService()
                .requestUpdateGenderCity(createHeaders("/h3/zyrce/caaoqncpe-avcj", params), loginCityName, gender)
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
    }

    /**
     * doOnNext checks ret and passes the ResultObject through unchanged.
     */
    public ResultCall<ResultObject> blockUser(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getService()
                .requestBlockUser(createHeaders("/h3/ikyl/brcas", params), uid)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Calls buildHeaders with withLocation false, so the longitude and latitude headers are copied
     * from params, and loginCityName in params is not rewritten. The result is discarded.
     */
    public void uploadLog(TreeMap<String, Object> params) {
        instance.getService()
                .requestUploadLog(buildHeaders("/h3/byvchuol/byvchuol", params, false), params)
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
    }

    public ResultCall<UserInfo> registerUser(TreeMap<String, Object> params) {
        // Mutates the caller's map, adding the static coordinates and city before signing; the
        // same map is then the request body.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("loginCityName", loginCityName);
        return getService()
                .requestRegisterUser(createHeaders("/h3/ikyl/aoqnryjy", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    RegisterBean data = result.getData();
                    UserInfo userInfo = data.getUserInfo();
                    // If the response holds no user info, the cache is left untouched and an empty
                    // UserInfo is emitted instead of an error.
                    if (userInfo != null) {
                        UserCache.getInstance().updateUserInfo(userInfo);
                        YunInfo yunInfo = data.getYunInfo();
                        // The Yun record is stamped with the new user's uid before it is saved,
                        // mirroring the login paths.
                        yunInfo.setUid(userInfo.getUid());
                        UserCache.getInstance().saveYunInfo(yunInfo);
                        return userInfo;
                    }
                    return new UserInfo();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Runs synchronously through Retrofit's execute, so it blocks the calling thread and must be
     * called off the main thread. An IOException propagates, body() is null for an unsuccessful
     * HTTP status, and ret is left for the caller to check.
     */
    public ResultObject<OSSInfo> getOssInfo() throws IOException {
        return getService()
                .requestOssInfo(createHeaders("/h3/ikyl/okk-wyjkjk", null))
                .execute()
                .body();
    }

    /**
     * An empty map still reaches generateSign, which then signs only the path followed by "&".
     */
    public ResultCall<Wallet> getWallet() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getService()
                .requestWallet(createHeaders("/h3/ikyl/gcrryj", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Passing null instead of an empty map gives the same signed text: the path plus "&".
     */
    public ResultCall<List<CityForestListBean>> getCityForestList() {
        return getService()
                .requestCityForestList(createHeaders("/h3/ikyl/xcholujy-rukj", null))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * checkPlazaResult keeps the ResultObject so the caller receives the full response after a
     * successful delete.
     */
    public ResultCall<ResultObject> deletePlaza(int plazaId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return getService()
                .requestDeletePlaza(createHeaders("/h3/nrcdc/zyr", params), plazaId)
                .map(ApiClient::checkPlazaResult)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * blocked 0 selects the normal path and any other value the alternate one. Each branch signs
     * its own path, and ret is not checked here.
     */
    public ResultCall<ResultObject<GiveLikeBean>> likePlaza(int plazaId, int blocked) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        return (blocked == 0 ?
                instance.getService().requestLikePlaza(createHeaders("/h3/nrcdc/rusy", params), plazaId) :
                instance.getService().requestLikePlazaBlocked(createHeaders("/h3/nrcdc/blocz-rusy", params), plazaId))
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * status is signed under the key type while the service receives it as a separate argument. No
     * ret check is applied.
     */
    public ResultCall<ResultObject> setPlazaStatus(int plazaId, int status) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        params.put("type", status);
        return instance.getService()
                .requestSetPlazaStatus(createHeaders("/h3/nrcdc/aoqqypj-kyj", params), plazaId, status)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * grade is signed under the key order, so the signed names differ from the Java parameter
     * names.
     */
    public ResultCall<AppointmentRespondBean> getAppointments(int page, int gender, String meetCityName, int grade) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("gender", gender);
        params.put("meetCityName", meetCityName);
        params.put("order", grade);
        return getService()
                .requestAppointments(createHeaders("/h3/nrcdc/nrcdc-rukj", params), page, gender, meetCityName, grade)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResultObject> submitFaceVerify(String token, String faceSign, int verifyStatus, String orderNo) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // An empty or null faceSign is both signed and sent as the four-character string "null";
        // the map itself is the request body.
        params.put("faceSign", TextUtils.isEmpty(faceSign) ? "null" : faceSign);
        params.put("verifyStatus", verifyStatus);
        params.put("orderNo", orderNo);
        // The path has no leading slash and is signed exactly as given. The passed token then
        // replaces the stored one in Authorization, after the sign has been computed.
        HashMap<String, String> headers = createHeaders("cijvypjuacjy/opykyrx-acrrbcas", params);
        headers.put("Authorization", "token " + token);
        return getService()
                .requestSubmitFaceVerify(headers, params)
                .subscribeOn(SchedulerProvider.io())
                .map(ApiClient::checkFaceVerifyResult)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Empty map, so the sign covers the path and "&" only; the Wallet in data is emitted.
     */
    public ResultCall<Wallet> getWalletRecord() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getService()
                .requestWalletRecord(createHeaders("/h3/ikyl/gcrryj-qcp", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Response checking and scheduling are delegated to ResponseTransformer.create, so this method
     * applies no ret check or scheduler of its own.
     */
    public ResultCall<ResultObject> logout() {
        return instance.getService().requestLogout(createHeaders("/h3/rowup/oij", null))
                .compose(ResponseTransformer.create());
    }

    /**
     * Same pattern as getWalletRecord, with a different path; the Wallet in data is emitted on ret
     * 0.
     */
    public ResultCall<Wallet> getWithdrawRecord() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getService()
                .requestWithdrawRecord(createHeaders("/h3/ikyl/gujvzlcg-ncwy", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Null params, so the sign is the path plus "&"; the AuthenticateInfo in data is emitted.
     */
    public ResultCall<AuthenticateInfo> getAuthenticateInfo() {
        return instance.getService()
                .requestAuthenticateInfo(createHeaders("/h3/cijvypjuacjy/cijvypjuacjy-zyjcurk", null))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Uses an empty map, so this profile call signs only the path and "&".
     */
    public ResultCall<DetailBean> getUserProfile() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return getService()
                .requestUserProfile(createHeaders("/h3/voqy/kyrx-zyjcur", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * The returned photo list is cached with flag false, unlike the login paths, before it is
     * emitted.
     */
    public ResultCall<List<PhotoInfo>> getUserAlbum(String content) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("content", content);
        return instance.getService()
                .requestUserAlbum(createHeaders("/h3/ikyl/crbiq", params), content)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    List<PhotoInfo> photos = result.getData().getPhotoList();
                    UserCache.getInstance().savePhotos(photos, false);
                    return photos;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Like uploadLog, it skips the location logic by calling buildHeaders with withLocation false,
     * so any coordinates come from params. The result is discarded.
     */
    public void uploadErrorLog(TreeMap<String, Object> params) {
        instance.getService()
                .requestUploadErrorLog(buildHeaders("/h3/byvchuol/byvchuol-kce-vyrro", params, false), params)
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
    }

    public ResultCall<AuthenticateCallbackBean> authenticateFace(TreeMap<String, Object> params) {
        // Signs a copy of params without userImageString while sending the full map, so the image
        // string is never part of the sign and the caller's map keeps it.
        TreeMap<String, Object> headerParams = new TreeMap<>(String::compareTo);
        headerParams.putAll(params);
        headerParams.remove("userImageString");
        return instance.getService()
                .requestAuthenticateFace(createHeaders("/h3/cijvypjuacjy/cijvypjuacjy-acrrbcas", headerParams), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Empty map; the Wallet from data is emitted on ret 0.
     */
    public ResultCall<Wallet> getWithdrawConfig() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getService()
                .requestWithdrawConfig(createHeaders("/h3/ikyl/upaoqy-ohylhuyg", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * A null img is skipped in the sign but still passed to the service. The ResultObject is
     * emitted without a ret check.
     */
    public ResultCall<ResultObject> updateMessageStatus(int msgId, int type, int status, String img) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("msgId", msgId);
        params.put("type", type);
        params.put("status", status);
        params.put("img", img);
        return instance.getService()
                .requestUpdateMessageStatus(createHeaders("/h3/qkw/avcpwy", params), msgId, type, status, img)
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<Object> sendVideoInvite(TreeMap<String, Object> params) {
        // The caller's map is signed and sent as given. buildHeaders rewrites its loginCityName
        // entry only if that key is present.
        return instance.getService()
                .requestSendVideoInvite(createHeaders("/h3/ikyl/cnnre-xlyy-aozy", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Like sendRegisterSms, it waits 1.5 s before the ret check, so errors also surface after the
     * delay.
     */
    public ResultCall<ResultObject> sendVerifyCode(String mobile) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        return instance.getService()
                .requestSendVerifyCode(createHeaders("/h3/ikyl/kypz-kqk", params), mobile)
                .delay(1500, TimeUnit.MILLISECONDS)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResponseOrder> createPayOrder(RequestOrder order, String paymentId) {
        // Sign and request both come from the same order getters, read twice. A null getter value
        // drops out of the sign while still being passed.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", order.getType());
        params.put("key", order.getKey());
        params.put("buid", order.getBuid());
        params.put("photoId", order.getPhotoId());
        params.put("amount", order.getAmount());
        // paymentId is signed under appid, which is separate from the fixed appid header set in
        // buildHeaders.
        params.put("appid", paymentId);
        params.put("plazaId", order.getPlazaId());
        return instance.getService()
                .requestCreatePayOrder(createHeaders("/h3/nceqypj/gf-olzyl", params), order.getType(), order.getKey(), order.getBuid(), order.getPhotoId(), order.getAmount(), paymentId, order.getPlazaId())
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * uid is signed and sent; FavoriteBean comes from data.
     */
    public ResultCall<FavoriteBean> getFavorites(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getService()
                .requestFavorites(createHeaders("/h3/ikyl/xcholujy", params), uid)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<CheckVipDiscountStatusBean> checkVipDiscount() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // The fixed empty content string is signed as "content=" and sent.
        String content = "";
        params.put("content", content);
        return instance.getService()
                .requestVipDiscount(createHeaders("/h3/ikyl/avyas-hun-zukaoipj-kjcjik", params), content)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Empty map; Wallet from data.
     */
    public ResultCall<Wallet> getRechargeInfo() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getService()
                .requestRechargeInfo(createHeaders("/h3/ikyl/aoup-bcrcpay", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public void setChannel(String channelStr) {
        // channel is static, so normalising it here changes the headers of all later requests from
        // every instance.
        channel = DeviceUtil.normalizeChannel(channelStr);
    }

    /**
     * Empty map; GlobalTabBean from data.
     */
    public ResultCall<GlobalTabBean> getGlobalTab() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getService()
                .requestGlobalTab(createHeaders("/h3/wrobcr/jcb", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Goes to the same endpoint as getFaceIdInfo but keeps the stored token in Authorization.
     */
    public ResultCall<AuthFaceidBean> getAuthFaceid(int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        return getService()
                .requestFaceIdInfo(createHeaders("/h3/cijvypjuacjy/wyj-cijv-xcayuz", params), type)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * smsCode carries the code in the sign while the service receives mobile and code directly.
     */
    public ResultCall<UserInfo> loginBySms(String mobile, String code) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("smsCode", code);
        return instance.getService()
                .requestLoginBySms(createHeaders("/h3/ikyl/bupz-qobury", params), mobile, code)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    // The response data is ignored. On success, the user cached under the stored
                    // uid (default 0) gets mobile as its account and is written back.
                    UserInfo info = UserCache.getInstance().getUserInfo(InterProcessKv.getLong("uid", 0L));
                    info.setAccount(mobile);
                    UserCache.getInstance().updateUserInfo(info);
                    return info;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * All eleven values are signed. A null meetCity, keyword, searchCity, latitude or longitude is
     * left out of the sign while still being passed to the service.
     */
    public ResultCall<CityForestObjectBean> searchUsers(int page, int gender, String meetCity, String keyword, int type, String latitude, String longitude, int isOnline, int isOrde, String searchCity, int isVip) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("gender", gender);
        params.put("meetCity", meetCity);
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("isOnline", isOnline);
        params.put("isOrde", isOrde);
        params.put("searchCity", searchCity);
        params.put("isVip", isVip);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return getService()
                .requestSearchUsers(createHeaders("/h3/voqy/rukj", params), page, gender, meetCity, keyword, type, latitude, longitude, isOnline, isOrde, searchCity, isVip)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<LoginBean> loginByWechat(String code, String referCode, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("code", code);
        // inviteCode starts equal to code and is replaced by referCode, together with an added
        // type, only when referCode is non-empty.
        params.put("inviteCode", code);
        params.put("appid", "YOUR_WECHAT_APP_ID");
        // parentId comes from InterProcessKv with a default of 0, and the whole map is the request
        // body.
        params.put("parentId", InterProcessKv.getInt("parentId", 0));
        params.put("loginCityName", loginCityName);
        params.put("checkOneself", 1);
        if (!TextUtils.isEmpty(referCode)) {
            params.put("inviteCode", referCode);
            params.put("type", type);
        }
        return instance.getService()
                .requestLoginByWechat(createHeaders("/h3/rowup/gyufup", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    LoginBean loginData = result.getData();
                    // Same caching order as loginByPassword: the token first, then the uid, the
                    // user, the Yun record stamped with that uid, and the photos.
                    InterProcessKv.putString("token", loginData.getToken());
                    UserInfo userInfo = loginData.getUserInfo();
                    YunInfo yunInfo = loginData.getYunInfo();
                    yunInfo.setUid(userInfo.getUid());
                    InterProcessKv.putLong("uid", userInfo.getUid());
                    UserCache.getInstance().saveUserInfo(userInfo);
                    UserCache.getInstance().saveYunInfo(yunInfo);
                    UserCache.getInstance().savePhotos(loginData.getPhotoInfos(), true);
                    return loginData;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * page and pageSize are signed and sent; VisitorBean comes from data.
     */
    public ResultCall<VisitorBean> getVisitors(int page, int pageSize) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return instance.getService()
                .requestVisitors(createHeaders("/h3/ikyl/hukujol-rukj", params), page, pageSize)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * All four password fields are signed; doOnNext passes the ResultObject through after the ret
     * check.
     */
    public ResultCall<ResultObject> changePassword(int passwdType, String oldPasswd, String newPasswd, String checkNewPasswd) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("passwdType", passwdType);
        params.put("oldPasswd", oldPasswd);
        params.put("newPasswd", newPasswd);
        params.put("checkNewPasswd", checkNewPasswd);
        return getService()
                .requestChangePassword(createHeaders("/h3/ikyl/avcpwy-nckkgz", params), passwdType, oldPasswd, newPasswd, checkNewPasswd)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * The 1.5 s delay sits before map, so the ret check and any ForestException come only after
     * the wait.
     */
    public ResultCall<DetailBean> getOrderDetail(long uid, int type, String orderId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("type", type);
        params.put("orderId", orderId);
        return getService()
                .requestOrderDetail(createHeaders("/h3/voqy/zyjcur-nce-roos", params), uid, type, orderId)
                .delay(1500, TimeUnit.MILLISECONDS)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public void payByAlipay(Activity activity, HCPayBean.DataBean data) {
        String encodedData;
        // Builds the request XML by concatenating each getter's value between its tags; a null
        // getter becomes the text "null".
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<AggregatePayRequest>\n" +
                "<MerchantNo>" + data.getMerchantNo() + "</MerchantNo>\n" +
                "<MerchantOrderNo>" + data.getMerchantOrderNo() + "</MerchantOrderNo>\n" +
                "<PayType>" + data.getPayType() + "</PayType>\n" +
                "<Amount>" + data.getAmount() + "</Amount>\n" +
                "<Subject>" + data.getSubject() + "</Subject>\n" +
                "<Desc>" + data.getDesc() + "</Desc>\n" +
                "<CompanyNo>" + data.getCompanyNo() + "</CompanyNo>\n" +
                "<RandomStr>" + data.getRandomStr() + "</RandomStr>\n" +
                "<AdviceUrl>" + data.getAdviceUrl() + "</AdviceUrl>\n" +
                "<SubAppid>" + data.getSubAppid() + "</SubAppid>\n" +
                "<UserId>" + data.getUserId() + "</UserId>\n" +
                "<SubMerchantType>" + data.getSubMerchantType() + "</SubMerchantType>\n" +
                "<PayWay>" + data.getPayWay() + "</PayWay>\n" +
                "<SignInfo>" + data.getSignInfo() + "</SignInfo>\n" +
                "</AggregatePayRequest>";
        // On Android getBytes uses UTF-8. NO_WRAP keeps the Base64 on one line so it can be
        // appended to the URL.
        encodedData = Base64.encodeToString(xml.getBytes(), Base64.NO_WRAP);
        // The encoded data is posted to the payment gateway without waiting or reading the reply,
        // and the client is opened straight after.
        instance.getService()
                .requestAlipayPay("https://paygw.yemadai.com/scan/v2/transReq", encodedData)
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
        try {
            // The scheme URL carries the same encoded data. startActivity throws when nothing can
            // handle the scheme, and the catch then shows a dialog.
            String schemeUrl = "alipays://platformapi/startApp?appId=20000067&url=https://paygw.yemadai.com/scan/merchant/dopay?requestDomain=" + encodedData;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schemeUrl));
            activity.startActivity(intent);
        } catch (Exception e) {
            // The positive button opens a download page through a VIEW intent, and the negative
            // button only closes the dialog.
            new AlertDialog.Builder(activity)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", (dialog, which) -> {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("https://d.alipay.com"));
                        activity.startActivity(intent);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * The imei is signed and sent, and the 1.5 s delay applies before the ret check.
     */
    public ResultCall<ResultObject> reportDevice(String imei) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("imei", imei);
        return instance.getService()
                .requestReportDevice(createHeaders("/h3/wrobcr/cajuhy", params), imei)
                .delay(1500, TimeUnit.MILLISECONDS)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Null params; MemberPrice comes from data.
     */
    public ResultCall<MemberPrice> getMemberPrice() {
        return instance.getService()
                .requestMemberPrice(createHeaders("/h3/ikyl/qyqbyl-aypjyl", null))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Null params; the push list comes from data.
     */
    public ResultCall<List<PushBean>> getPushList() {
        return instance.getService()
                .requestPushList(createHeaders("/h3/ikyl/nikv-rukj", null))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * On success, the returned user replaces the cached one before it is emitted.
     */
    public ResultCall<UserInfo> updateAvatar(String avatar, String blurAvatar, String avatarRequestId, String blurAvatarRequestId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("avatar", avatar);
        params.put("blurAvatar", blurAvatar);
        params.put("avatarRequestId", avatarRequestId);
        params.put("blurAvatarRequestId", blurAvatarRequestId);
        return getService()
                .requestUpdateAvatar(createHeaders("/h3/ikyl/inzcjy", params), avatar, blurAvatar, avatarRequestId, blurAvatarRequestId)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    UserInfo userInfo = result.getData().getUserInfo();
                    UserCache.getInstance().updateUserInfo(userInfo);
                    return userInfo;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Empty map; FavoriteBean from data.
     */
    public ResultCall<FavoriteBean> getFollowList() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return getService()
                .requestFollowList(createHeaders("/h3/voqy/wyj-roacjuop-kyclav-nogyl", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResultObject> updatePrivacySettings(int privacyStatus, int money, int locationStatus, int accountStatus, int videoVerifyStatus, int goddessVideoMoney) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // Only in-range values are signed and sent. For example, privacyStatus 5, locationStatus
        // 1, accountStatus 3 and videoVerifyStatus 0 yield a map with locationStatus,
        // videoVerifyStatus and goddessVideoMoney only.
        if (privacyStatus == 1 || privacyStatus == 2 || privacyStatus == 3 || privacyStatus == 4)
            params.put("privacyStatus", privacyStatus);
        // money is included only when privacyStatus is 2.
        if (privacyStatus == 2)
            params.put("money", money);
        if (locationStatus == 0 || locationStatus == 1)
            params.put("locationStatus", locationStatus);
        if (accountStatus == 0 || accountStatus == 1)
            params.put("accountStatus", accountStatus);
        if (videoVerifyStatus == 0 || videoVerifyStatus == 1)
            params.put("videoVerifyStatus", videoVerifyStatus);
        // goddessVideoMoney is always included, even when 0.
        params.put("goddessVideoMoney", goddessVideoMoney);
        return getService()
                .requestUpdatePrivacySettings(createHeaders("/h3/ikyl/nluhcae", params), params)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResultObject> resetPassword(String mobile, String smsCode, String newPasswd) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        // newPasswd is signed under the key passwd.
        params.put("passwd", newPasswd);
        return instance.getService()
                .requestResetPassword(createHeaders("/h3/rowup/lykyj-ngz", params), mobile, smsCode, newPasswd)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * replyId is signed under the key uid, while the service receives it positionally. isBlocked 0
     * selects the normal path, and ret is not checked.
     */
    public ResultCall<ResultObject<GiveLikeBean>> postComment(int plazaId, String content, int replyId, int isBlocked) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        params.put("content", content);
        params.put("uid", replyId);
        return (isBlocked == 0 ?
                instance.getService().requestPostComment(createHeaders("/h3/nrcdc/aoqqypj", params), plazaId, content, replyId) :
                instance.getService().requestPostCommentBlocked(createHeaders("/h3/nrcdc/blocz-aoqqypj", params), plazaId, content, replyId))
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResultObject> replyComment(int pid, int content, String remarks, String imgList) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", pid);
        params.put("content", content);
        // remarks and imgList are dropped when null or empty, so "" never reaches the sign or the
        // body.
        if (!TextUtils.isEmpty(remarks))
            params.put("remarks", remarks);
        if (!TextUtils.isEmpty(imgList))
            params.put("imgList", imgList);
        return instance.getService()
                .requestReplyComment(createHeaders("/h3/lynolj/ikyl-lynolj", params), params)
                .map(ApiClient::checkReplyResult)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Goes to the same endpoint as the four-argument submitFaceVerify but keeps the stored token
     * in Authorization.
     * An empty faceSign again becomes "null".
     */
    public ResultCall<ResultObject> submitFaceVerify(String faceSign, int verifyStatus, String orderNo) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("faceSign", TextUtils.isEmpty(faceSign) ? "null" : faceSign);
        params.put("verifyStatus", verifyStatus);
        params.put("orderNo", orderNo);
        return getService()
                .requestSubmitFaceVerify(createHeaders("cijvypjuacjy/opykyrx-acrrbcas", params), params)
                .map(ApiClient::checkFaceVerifyAltResult)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * page is signed and sent; CoinBillBean comes from data.
     */
    public ResultCall<CoinBillBean> getCoinBill(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return instance.getService()
                .requestCoinBill(createHeaders("/h3/ikyl/aoup-burr", params), page)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Empty map; TaskListBean comes from data.
     */
    public ResultCall<TaskListBean> getTaskList() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return getService()
                .requestTaskList(createHeaders("/h3/jcks/rukj", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * blocked 0 uses the normal path and any other value the alternate one. The ResultObject is
     * returned unchecked.
     */
    public ResultCall<ResultObject> likeComment(int plazaId, int commentId, int blocked) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        params.put("commentId", commentId);
        return (blocked == 0 ?
                instance.getService().requestLikeComment(createHeaders("/h3/nrcdc/aoqqypj-zyr", params), plazaId, commentId) :
                instance.getService().requestLikeCommentBlocked(createHeaders("/h3/nrcdc/blocz-aoqqypj-zyr", params), plazaId, commentId))
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * On success it caches the URLs, switches, OSS target, first service account, upgrade data,
     * tabs and share config in InterProcessKv, then hands the bean on.
     */
    public ResultCall<GlobalBean> getGlobalConfig() {
        // Headers, and so the timestamp and sign, are built once when this is called. retry
        // resubscribes with those same headers up to two more times on any error, a
        // ForestException included. timeout then fails the stream if no result arrives within 3 s,
        // counting all attempts.
        return getService()
                .requestGlobalConfig(createHeaders("/h3/wrobcr/upzyf", null))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    GlobalBean data = result.getData();
                    // Cache URLs
                    InterProcessKv.putString("url", data.getUrl());
                    InterProcessKv.putString("urlPact", data.getUrlPact());
                    InterProcessKv.putString("urlPolicy", data.getUrlPolicy());
                    InterProcessKv.putString("urlMic", data.getUrlMic());
                    InterProcessKv.putString("urlInvite", data.getUrlInvite());
                    InterProcessKv.putInt("micSwitch", data.getMicSwitch());
                    InterProcessKv.putInt("destroySwitchAli", data.getDestroySwitchAli());
                    InterProcessKv.putInt("destroySwitchXm", data.getDestroySwitchXm());
                    InterProcessKv.putInt("onlineShow", data.getOnlineButton());
                    // The key is spelled vsersionName, matching the getter, and readers must use
                    // that exact spelling.
                    InterProcessKv.putString("vsersionName", data.getVsersionName());
                    // Cache OSS info
                    GlobalBean.OssStsBean oss = data.getOssSts();
                    // The OSS endpoint and bucket are written only when present, so earlier stored
                    // values survive a response without them.
                    if (oss != null) {
                        InterProcessKv.putString("endPoint", oss.getEndPoint());
                        InterProcessKv.putString("bucket", oss.getBucket());
                    }
                    // Cache Yunxin service
                    List<GlobalBean.YunXinService> yxList = data.getYunXinService();
                    // Only the first service entry is kept; a null or empty list leaves the
                    // previous serviceId and serviceTitle in place.
                    if (yxList != null && !yxList.isEmpty()) {
                        InterProcessKv.putString("serviceId", yxList.get(0).getAccid());
                        InterProcessKv.putString("serviceTitle", yxList.get(0).getTitle());
                    }
                    // Cache upgrade info
                    InterProcessKv.putString("upgrade", new Gson().toJson(data.getUpgrade()));
                    // Cache index tabs
                    InterProcessKv.putString("indexTab", JSON.toJSONString(data.getIndexTab()));
                    // Cache woman verify WeChat
                    InterProcessKv.putString("womanVerifyWx", data.getWomanVerifyWx());
                    // Cache share config
                    GlobalBean.ShareConfigBean shareConfig = data.getShareConfig();
                    // shareConfig is written only when present, as fastjson text like indexTab,
                    // while upgrade is stored through Gson.
                    if (shareConfig != null) {
                        InterProcessKv.putString("shareConfig", JSON.toJSONString(shareConfig));
                    }
                    return data;
                })
                .retry(2L, e -> true)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Same 1.5 s delay before the ret check as getOrderDetail.
     */
    public ResultCall<DetailBean> getUserDetailWithType(long uid, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("type", type);
        return getService()
                .requestUserDetailWithType(createHeaders("/h3/voqy/zyjcur-hun-roos", params), uid, type)
                .delay(1500, TimeUnit.MILLISECONDS)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<UpdataDataBean> getUpdateData() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        String page = "";
        // The fixed empty page is signed as "page=" and passed to the service.
        params.put("page", page);
        return instance.getService()
                .requestUpdateData(createHeaders("/h3/wrobcr/non-in", params), page)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<UserCenter> getUserCenter() {
        return getService()
                .requestUserCenter(createHeaders("/h3/ikyl/aypjyl", null))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    // The user and photos are cached only when each is present; the UserCenter is
                    // emitted either way.
                    UserCenter center = result.getData();
                    UserInfo userInfo = center.getUserInfo();
                    if (userInfo != null) {
                        UserCache.getInstance().updateUserInfo(userInfo);
                    }
                    if (center.getPhotoList() != null) {
                        UserCache.getInstance().savePhotos(center.getPhotoList(), true);
                    }
                    return center;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public final HashMap<String, String> buildHeaders(String path, TreeMap<String, Object> params, boolean withLocation) {
        // One millisecond timestamp feeds both the timestamp header and the sign.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> headers = new HashMap<>();
        // The token is read on every call, so a token saved by a login is carried by the next
        // request built.
        headers.put("Authorization", "token " + InterProcessKv.getString("token"));
        headers.put("User-Agent", userAgent);
        if (withLocation) {
            // locationMode 0 sends the static coordinates, turning empty ones into "0"; any other
            // mode sends "0" for both.
            if (CityFragment.locationMode == 0) {
                headers.put("longitude", TextUtils.isEmpty(longitude) ? "0" : longitude);
                headers.put("latitude", TextUtils.isEmpty(latitude) ? "0" : latitude);
            } else {
                headers.put("longitude", "0");
                headers.put("latitude", "0");
            }
            // Rewrites the caller's map before signing, so the sign and any body built from the
            // map both see the current city. For example, a map built while loginCityName was null
            // ends up with "".
            if (params != null && params.containsKey("loginCityName")) {
                String city = loginCityName == null ? "" : loginCityName;
                params.put("loginCityName", city);
            }
        } else {
            // Without location, the coordinates come from the request map itself. The cast needs
            // String values, and a missing key puts null in the header map.
            if (params != null) {
                headers.put("longitude", (String) params.get("longitude"));
                headers.put("latitude", (String) params.get("latitude"));
            }
        }
        headers.put("version", appVersion);
        headers.put("union", "CF000001");
        // An empty channel is repaired here and written back to the static field, so later calls
        // see "android" too.
        if (TextUtils.isEmpty(channel)) {
            channel = "android";
        }
        headers.put("channel", channel);
        headers.put("channelId", channel);
        headers.put("phoneType", Build.MODEL);
        headers.put("timestamp", String.valueOf(timestamp));
        headers.put("unique", DeviceUtil.getUniqueId());
        headers.put("idfa", "0");
        headers.put("appid", "5");
        headers.put("shareId", MainActivity.shareId);
        // Signing comes last, after the loginCityName rewrite, so the sign covers the map as it
        // will be sent.
        headers.put("sign", generateSign(path, params, timestamp));
        return headers;
    }

    /**
     * MD5 hex of the percent-encoded "path&key=value..." string followed by the timestamp and the signing secret.
     */
    public final String generateSign(String path, TreeMap<String, Object> params, long timestamp) {
        try {
            StringBuilder builder = new StringBuilder(path);
            // A null or empty map gives the path plus "&". A non-empty map whose values are all
            // null appends nothing and leaves the bare path.
            if (params == null || params.isEmpty()) {
                builder.append("&");
            } else {
                for (Map.Entry<String, Object> item : params.entrySet()) {
                    Object val = item.getValue();
                    // A null value is skipped, so a field put as null never enters the signed
                    // text.
                    if (val == null) continue;
                    builder.append("&")
                            .append(item.getKey())
                            .append("=")
                            .append(val);
                }
            }
            // Uri.encode leaves letters, digits and _-!.~'()* as they are, and the replaces escape
            // the last five too. For example, /h3/qkw/rukj with page 2 and type 1 becomes
            // "%2Fh3%2Fqkw%2Frukj%26page%3D2%26type%3D1", followed by the timestamp digits and the
            // secret, unencoded.
            String signText = Uri.encode(builder.toString())
                    .replace("!", "%21")
                    .replace("'", "%27")
                    .replace("(", "%28")
                    .replace(")", "%29")
                    .replace("*", "%2A")
                    + timestamp
                    + "YOUR_SIGN_SECRET";
            // MD5 gives 16 bytes, which the loop turns into 32 lower-case hex characters.
            byte[] data = MessageDigest.getInstance("MD5").digest(signText.getBytes());
            StringBuilder hexBuilder = new StringBuilder();
            for (byte b : data) {
                // b & 0xFF maps a negative byte into 0-255, so -1 becomes "ff"; a one-digit result
                // such as 0x0a ("a") is padded to "0a".
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                hexBuilder.append(hex);
            }
            return hexBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // null is returned when MD5 is unavailable, and buildHeaders then stores that null as
            // the sign.
            return null;
        }
    }

    /**
     * The sort string is signed and sent; doOnNext keeps the ResultObject.
     */
    public ResultCall<ResultObject> updateSort(String sort) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("sort", sort);
        return instance.getService()
                .requestUpdateSort(createHeaders("/h3/ikyl/nvojo-kolj", params), sort)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Null params; InviteUrlBean comes from data.
     */
    public ResultCall<InviteUrlBean> getInviteUrl() {
        return instance.getService()
                .requestInviteUrl(createHeaders("/h3/ikyl/kvcly-ilr", null))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * uid is a long here and signed by its decimal string.
     */
    public ResultCall<List<String>> getPraiseList(long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return instance.getService()
                .requestPraiseList(createHeaders("/h3/ikyl/ikyl-cnnlcuky-rukj", params), uid)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResultObject> uploadVideo(String weChat, String videoUrl, String videoBgimg) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // WeChat starts with a capital letter, so it sorts before videoBgimg and videoUrl in the
        // signed text. The map is the body.
        params.put("WeChat", weChat);
        params.put("videoUrl", videoUrl);
        params.put("videoBgimg", videoBgimg);
        return instance.getService()
                .requestUploadVideo(createHeaders("/h3/ikyl/cnnre-wozzykk-h2", params), params)
                .map(ApiClient::checkVideoResult)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Null params, so the sign is the path and "&"; the ResultObject passes through after the ret
     * check.
     */
    public ResultCall<ResultObject> deleteAccount() {
        return getService()
                .requestDeleteAccount(createHeaders("/h3/ikyl/arycl-xuly-roos", null))
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<BannerListBean> getBannerList() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        String uid = "";
        // The fixed empty value under key u is non-null, so "&u=" still enters the signed text.
        params.put("u", uid);
        return instance.getService()
                .requestBannerList(createHeaders("/h3/bcppyl/rukj", params), uid)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Empty map; PlazaPopupConfigBean comes from data.
     */
    public ResultCall<PlazaPopupConfigBean> getPlazaPopupConfig() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getService()
                .requestPlazaPopupConfig(createHeaders("/h3/nrcdc/wyj-nonin-aopxuw", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<List<String>> getTabList(int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        return getService()
                .requestTabList(createHeaders("/h3/lynolj/lynolj-rukj", params), type)
                .map(result -> {
                    if (result.getRet() != 0) {
                        // Builds the ForestException from ret and msg instead of passing the whole
                        // ResultObject.
                        throw new ForestException(result.getRet(), result.getMsg());
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Unlike uploadLog, it goes through createHeaders, so the coordinates come from the static
     * fields and loginCityName in params is rewritten. The result is discarded.
     */
    public void uploadPhotos(TreeMap<String, Object> params) {
        instance.getService()
                .requestUploadPhotos(createHeaders("/h3/byvchuol/luks-zyhuay", params), params)
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
    }

    public ResultCall<LoginBean> loginByMobileCode(String mobile, String smsCode) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        // smsCode is signed and sent under the key code; the whole map is the request body.
        params.put("code", smsCode);
        params.put("loginCityName", loginCityName);
        params.put("checkOneself", 1);
        params.put("parentId", InterProcessKv.getInt("parentId", 0));
        return instance.getService()
                .requestLoginByMobileCode(createHeaders("/h3/rowup/kqk", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    LoginBean loginData = result.getData();
                    InterProcessKv.putString("token", loginData.getToken());
                    // Same caching order as the other logins, so later headers carry the new
                    // token.
                    UserInfo userInfo = loginData.getUserInfo();
                    YunInfo yunInfo = loginData.getYunInfo();
                    yunInfo.setUid(userInfo.getUid());
                    InterProcessKv.putLong("uid", userInfo.getUid());
                    UserCache.getInstance().saveUserInfo(userInfo);
                    UserCache.getInstance().saveYunInfo(yunInfo);
                    UserCache.getInstance().savePhotos(loginData.getPhotoInfos(), true);
                    return loginData;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<LoginBean> loginByAuthCode(String authCode, String uuid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // authCode goes under accessCode and uuid under authCode, in both the sign and the body.
        params.put("accessCode", authCode);
        params.put("authCode", uuid);
        params.put("loginCityName", loginCityName);
        params.put("parentId", InterProcessKv.getInt("parentId", 0));
        return instance.getService()
                .requestLoginByAuthCode(createHeaders("/h3/rowup/kyalyj-xlyy", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    LoginBean loginData = result.getData();
                    // The token is saved before the user check below, so a response without user
                    // info still leaves the new token stored.
                    InterProcessKv.putString("token", loginData.getToken());
                    UserInfo userInfo = loginData.getUserInfo();
                    // A missing user info fails the call with ForestException even though ret was
                    // 0.
                    if (userInfo == null) {
                        throw new ForestException(result);
                    }
                    YunInfo yunInfo = loginData.getYunInfo();
                    yunInfo.setUid(userInfo.getUid());
                    InterProcessKv.putLong("uid", userInfo.getUid());
                    UserCache.getInstance().saveUserInfo(userInfo);
                    UserCache.getInstance().saveYunInfo(yunInfo);
                    UserCache.getInstance().savePhotos(loginData.getPhotoInfos(), true);
                    return loginData;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ReceiveFreeCodeBean> getReceiveFreeCode() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        String inviteCode = "";
        // The fixed empty inviteCode is signed as "inviteCode=" and sent.
        params.put("inviteCode", inviteCode);
        return instance.getService()
                .requestReceiveFreeCode(createHeaders("/h3/ikyl/lyayuhy-xlyy-aozy", params), inviteCode)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public final HashMap<String, String> createHeaders(String path, TreeMap<String, Object> params) {
        // Always takes the location branch. uploadLog and uploadErrorLog call buildHeaders
        // directly to skip it.
        return buildHeaders(path, params, true);
    }

    public ResultCall<ResultObject> resendSmsCode(String mobile) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        // No delay here, unlike sendRegisterSms and sendVerifyCode; the ret check runs as soon as
        // the response arrives.
        return instance.getService()
                .requestResendSmsCode(createHeaders("/h3/rowup/kypz-kqk", params), mobile)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<Boolean> checkLoginStatus(int flag) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("loginCityName", loginCityName);
        params.put("flag", flag);
        params.put("checkOneself", 1);
        // The map is both signed and sent, and loginCityName in it is rewritten by buildHeaders.
        return instance.getService().requestCheckLoginStatus(createHeaders("/h3/ikyl/avyas-rowup", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    LoginBean data = result.getData();
                    String token = data.getToken();
                    // The stored token is replaced only when the response carries a non-empty one.
                    if (!TextUtils.isEmpty(token)) {
                        InterProcessKv.putString("token", token);
                    }
                    UserInfo userInfo = data.getUserInfo();
                    UserInfo cachedUserInfo = UserCache.getInstance().getCachedUserInfo();
                    // The cached tag wins over the server's whenever the cache holds a non-null
                    // tag.
                    if (userInfo != null && cachedUserInfo != null && cachedUserInfo.getTag() != null) {
                        userInfo.setTag(cachedUserInfo.getTag());
                    }
                    if (userInfo != null) {
                        UserCache.getInstance().updateUserInfo(userInfo);
                    }
                    YunInfo yunInfo = data.getYunInfo();
                    // The Yun record is updated only when its accid is non-empty; it gets the
                    // user's uid only when user info came back.
                    if (yunInfo != null && !TextUtils.isEmpty(yunInfo.getAccid())) {
                        if (userInfo != null) yunInfo.setUid(userInfo.getUid());
                        UserCache.getInstance().updateYunInfo(yunInfo);
                    }
                    // Emits true only for an oneselfSwitch of exactly 1; any other value gives
                    // false.
                    return data.getOneselfSwitch() == 1;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<FavoriteBean> getCollectionList() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // Empty map; FavoriteBean comes from data.
        return instance.getService()
                .requestCollectionList(createHeaders("/h3/ikyl/bcrcpay-kgujav-aoup", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * The uuid is signed and sent, and the result is discarded.
     */
    public void reportUuid(String uuid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uuid", uuid);
        instance.getService()
                .requestReportUuid(createHeaders("/h3/byvchuol/cajuhcjuop", params), uuid)
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
    }

    public ResultCall<AppointmentInfo> getAppointmentInfo(int plazaId, int blocked) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("plazaId", plazaId);
        // blocked 0 chooses the normal path and any other value the alternate one; both then share
        // one ret check.
        return (blocked == 0 ?
                getService().requestAppointmentInfo(createHeaders("/h3/nrcdc/zyjcur", params), plazaId) :
                getService().requestAppointmentInfoBlocked(createHeaders("/h3/nrcdc/blocz-zyjcur", params), plazaId))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * buid is signed and sent; CheckPopupsBean comes from data.
     */
    public ResultCall<CheckPopupsBean> getCheckPopups(int buid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("buid", buid);
        return instance.getService()
                .requestCheckPopups(createHeaders("/h3/ikyl/wyj-avcj-juqyk", params), buid)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * No ret check: the ResultObject reaches the caller as is.
     */
    public ResultCall<ResultObject> sendMessage(long uid, String content) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("content", content);
        return instance.getService()
                .requestSendMessage(createHeaders("/h3/ikyl/ikyl-cnnlcuky", params), uid, content)
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<RegisterBean> registerWithParams(String avatar, String blurAvatar, String age, String nickname,
                                                       String profession, String meetCity, String weixin, String qq,
                                                       String height, String weight, String signature, String tag,
                                                       String avatarRequestId, String blurAvatarRequestId,
                                                       String backgroundImage, String shape, String character,
                                                       String meetScene) {
        // The request map comes from buildUserParams and is also the body. It is sent to the same
        // path as updateAvatar and uploadVoice.
        TreeMap<String, Object> params = buildUserParams(avatar, blurAvatar, age, nickname,
                profession, meetCity, weixin, qq, height, weight,
                signature, tag, avatarRequestId, blurAvatarRequestId, backgroundImage, shape, character, meetScene);
        return getService()
                .requestRegisterWithParams(createHeaders("/h3/ikyl/inzcjy", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    UserInfo userInfo = result.getData().getUserInfo();
                    // Success needs user info in data; without it, a ForestException is thrown
                    // even though ret was 0.
                    if (userInfo != null) {
                        UserCache.getInstance().updateUserInfo(userInfo);
                        return result.getData();
                    }
                    throw new ForestException(result);
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResultObject> removeFavorite(int pid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", pid);
        return instance.getService()
                .requestRemoveFavorite(createHeaders("/h3/ikyl/nvojo-zyr", params), pid)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    // The cache entry is removed only after a zero ret, because the throw above
                    // stops this line on failure.
                    UserCache.getInstance().removeFavorite(pid);
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResultObject> replyToPost(int pid, int content, String remarks, int plazaId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", pid);
        params.put("content", content);
        // remarks is signed whenever it is non-null, even when empty, unlike replyComment.
        params.put("remarks", remarks);
        params.put("plazaId", plazaId);
        return instance.getService()
                .requestReplyToPost(createHeaders("/h3/lynolj/lczuo-lynolj", params), pid, content, remarks, plazaId)
                .map(ApiClient::checkPostReplyResult)
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * page, uid and type are all signed; the list from data is emitted.
     */
    public ResultCall<List<AppointmentInfo>> getCrrList(int page, int uid, int type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("uid", uid);
        params.put("type", type);
        return getService()
                .requestCrrList(createHeaders("/h3/ikyl/nrcdc-crr-rukj", params), page, uid, type)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Empty map; UserBalanceBean comes from data.
     */
    public ResultCall<UserBalanceBean> getUserBalance() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getService()
                .requestUserBalance(createHeaders("/h3/ikyl/bcrcpay", params))
                .subscribeOn(SchedulerProvider.io())
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * doOnNext passes the ResultObject through after the ret check.
     */
    public ResultCall<ResultObject> removeBlockedUser(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getService()
                .requestRemoveBlockedUser(createHeaders("/h3/ikyl/brcas-zyr", params), uid)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Empty map; PayWaySwitchBean comes from data.
     */
    public ResultCall<PayWaySwitchBean> getPayWaySwitch() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getService()
                .requestPayWaySwitch(createHeaders("/h3/nceqypj/nce-gce-kgujav", params))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Signs only the path and "&", and the result is discarded.
     */
    public void syncContacts() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        getService()
                .requestSyncContacts(createHeaders("/h3/ikyl/czz-kvcly-piq", params))
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
    }

    /**
     * Same pattern as syncContacts, with a different path.
     */
    public void clearNotifications() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        getService()
                .requestClearNotifications(createHeaders("/h3/voqy/iky-roacjuop-kyclav-nogyl", params))
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
    }

    public ResultCall<CheckAccountBean> checkAccount(String path, long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        // The caller supplies the path. An exact match of this one string picks one service
        // method, and any other path picks the other; either way, the given path is signed.
        return ("/h3/ikyl/avyas-caaoipj".equals(path) ?
                instance.getService().requestCheckAccountPrimary(createHeaders(path, params), uid) :
                instance.getService().requestCheckAccount(createHeaders(path, params), uid))
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<HCPayBean> createHCPayOrder(RequestOrder order) {
        // The map is the body. ymdPayType is always "ZFB", and no appid is added, unlike
        // createPayOrder.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", order.getType());
        params.put("key", order.getKey());
        params.put("buid", order.getBuid());
        params.put("photoId", order.getPhotoId());
        params.put("amount", order.getAmount());
        params.put("plazaId", order.getPlazaId());
        params.put("ymdPayType", "ZFB");
        return instance.getService()
                .requestCreateHCPayOrder(createHeaders("/h3/nceqypj/eqz-olzyl", params), params)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * type and status are signed and sent; doOnNext keeps the ResultObject.
     */
    public ResultCall<ResultObject> updateStatus(int type, int status) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("status", status);
        return instance.getService()
                .requestUpdateStatus(createHeaders("/h3/ikyl/nikv-kyj", params), type, status)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<CheckPopupBean> getCheckPopup() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // type and isCheck are always 1, and the service receives the same two constants.
        params.put("type", 1);
        params.put("isCheck", 1);
        return instance.getService()
                .requestCheckPopup(createHeaders("/h3/ikyl/jluwwyl-nonin", params), 1, 1)
                .subscribeOn(SchedulerProvider.io())
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResultObject> setPostFlag(int pid, int type, int fire) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("pid", pid);
        // type and fire are sent only when 0 or 1. For example, type 2 with fire 1 signs and sends
        // only fire and pid.
        if (type == 0 || type == 1)
            params.put("type", type);
        if (fire == 0 || fire == 1)
            params.put("fire", fire);
        return instance.getService()
                .requestSetPostFlag(createHeaders("/h3/ikyl/nvojo-kyj", params), params)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * inviteCode is signed and sent; checkInviteResult keeps the full response.
     */
    public ResultCall<ResultObject> bindInvite(String inviteCode) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("inviteCode", inviteCode);
        return instance.getService()
                .requestBindInvite(createHeaders("/h3/ikyl/hyluxe-xlyy-aozy", params), inviteCode)
                .map(ApiClient::checkInviteResult)
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResponseOrder> createOrder(RequestOrder order) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", order.getType());
        params.put("key", order.getKey());
        params.put("buid", order.getBuid());
        params.put("photoId", order.getPhotoId());
        params.put("amount", order.getAmount());
        params.put("plazaId", order.getPlazaId());
        // videoId is the one field that sets this apart from createOrderV2; a null videoId drops
        // out of the sign.
        params.put("videoId", order.getVideoId());
        return instance.getService()
                .requestCreateOrder(createHeaders("/h3/nceqypj/kyprup-aoup-olzyl", params), order.getType(), order.getKey(), order.getBuid(), order.getPhotoId(), order.getAmount(), order.getPlazaId(), order.getVideoId())
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<UserInfo> uploadVoice(String url, int duration) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // The duration is signed under voice_duration, which sorts after voice because voice is
        // its prefix.
        params.put("voice", url);
        params.put("voice_duration", duration);
        return getService()
                .requestUploadVoice(createHeaders("/h3/ikyl/inzcjy", params), url, duration)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    UserInfo userInfo = result.getData().getUserInfo();
                    // The returned user replaces the cached one before being emitted.
                    UserCache.getInstance().updateUserInfo(userInfo);
                    return userInfo;
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<ResponseOrder> createOrderV2(RequestOrder order) {
        // Same fields as createOrder, minus videoId, sent positionally to a different path.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", order.getType());
        params.put("key", order.getKey());
        params.put("buid", order.getBuid());
        params.put("photoId", order.getPhotoId());
        params.put("amount", order.getAmount());
        params.put("plazaId", order.getPlazaId());
        return instance.getService()
                .requestCreateOrderV2(createHeaders("/h3/nceqypj/crunce-olzyl", params), order.getType(), order.getKey(), order.getBuid(), order.getPhotoId(), order.getAmount(), order.getPlazaId())
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    public ResultCall<CheckPublishBean> checkPublish(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // The fixed empty content is signed as "content=" and sent.
        String content = "";
        params.put("content", content);
        return instance.getService()
                .requestCheckPublish(createHeaders("/h3/nrcdc/ikyl-zepcqua", params), content)
                .map(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                    return result.getData();
                })
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * uid and img are signed and sent; doOnNext keeps the ResultObject after the ret check.
     */
    public ResultCall<ResultObject> addPhoto(int uid, String img) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("img", img);
        return getService()
                .requestAddPhoto(createHeaders("/h3/voqy/zyjcur-cnnre", params), uid, img)
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }

}
