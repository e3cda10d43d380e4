package com.sollano.yinyu.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sollano.yinyu.stubserver.StubServer.Req;
import com.sollano.yinyu.stubserver.StubState.FaceOrder;
import com.sollano.yinyu.stubserver.StubState.Order;
import com.sollano.yinyu.stubserver.StubState.Post;
import com.sollano.yinyu.stubserver.StubState.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app server's API: one answer per path as ApiService writes it, each reading
 * the request's fields and the stand-in's state, replying {"ret","msg","data"}.
 */
final class ApiRoutes {
    /** Posts per getAppointments page, users per searchUsers page. */
    static final int PLAZA_PAGE = 10, SEARCH_PAGE = 3;
    /** Fee (coins) and order type of a publish that must be paid for. */
    static final int PUBLISH_COIN = 10, PUBLISH_ORDER_TYPE = 6;

    static final class Route {
        final boolean needsUser;
        final Function<Req, JSONObject> answer;

        Route(boolean needsUser, Function<Req, JSONObject> answer) {
            this.needsUser = needsUser;
            this.answer = answer;
        }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/h3/wrobcr/upzyf", new Route(false, ApiRoutes::globalConfig));
        ROUTES.put("/h3/byvchuol/cajuhcjuop", new Route(false, ApiRoutes::reportUuid));
        ROUTES.put("/h3/rowup/qobury", new Route(false, ApiRoutes::login));
        ROUTES.put("/h3/ikyl/aypjyl", new Route(true, r -> ok(obj("userInfo", user(r, r.user), "photoList", photos(r, r.user)))));
        ROUTES.put("/h3/cijvypjuacjy/wyj-cijv-xcayuz", new Route(true, ApiRoutes::faceOrder));
        ROUTES.put("cijvypjuacjy/opykyrx-acrrbcas", new Route(true, r -> settleFace(r, false)));
        ROUTES.put("/h3/cijvypjuacjy/cijvypjuacjy-acrrbcas", new Route(true, r -> settleFace(r, true)));
        ROUTES.put("/h3/cijvypjuacjy/cijvypjuacjy-zyjcurk", new Route(true, ApiRoutes::authenticateInfo));
        ROUTES.put("/h3/ikyl/inrocz-lycr-nvojo", new Route(true, ApiRoutes::uploadRealPhoto));
        ROUTES.put("/h3/ikyl/okk-wyjkjk", new Route(true, ApiRoutes::ossInfo));
        ROUTES.put("/h3/nrcdc/zepcqua", new Route(true, ApiRoutes::publish));
        ROUTES.put("/h3/nrcdc/nrcdc-rukj", new Route(true, ApiRoutes::appointments));
        ROUTES.put("/h3/nrcdc/avyas-caaoipj", new Route(true, ApiRoutes::checkAccount));
        ROUTES.put("/h3/nrcdc/rusy", new Route(true, r -> like(r, true)));
        ROUTES.put("/h3/nrcdc/blocz-rusy", new Route(true, r -> like(r, true)));
        ROUTES.put("/h3/nrcdc/lyqohy-rusy", new Route(true, r -> like(r, false)));
        ROUTES.put("/h3/nrcdc/lyqohy-blocz-rusy", new Route(true, r -> like(r, false)));
        ROUTES.put("/h3/nrcdc/aoqqypj", new Route(true, ApiRoutes::comment));
        ROUTES.put("/h3/nrcdc/blocz-aoqqypj", new Route(true, ApiRoutes::comment));
        ROUTES.put("/h3/nrcdc/zyjcur", new Route(true, ApiRoutes::appointmentInfo));
        ROUTES.put("/h3/nrcdc/blocz-zyjcur", new Route(true, ApiRoutes::appointmentInfo));
        ROUTES.put("/h3/nrcdc/zyr", new Route(true, ApiRoutes::deletePost));
        ROUTES.put("/h3/nrcdc/aoqqypj-kyj", new Route(true, ApiRoutes::commentStatus));
        ROUTES.put("/h3/nrcdc/wyj-nonin-aopxuw", new Route(true, r -> ok(obj("desc", obj(
                "dynamicCommentMan", "开通会员后即可评论动态",
                "dynamicCommentVipButton", "开通会员",
                "dynamicCommentVip", "会员可无限评论动态，与心仪的她互动")))));
        ROUTES.put("/h3/voqy/rukj", new Route(true, ApiRoutes::searchUsers));
        ROUTES.put("/h3/ikyl/czz-kvcly-piq", new Route(true, r -> ok(obj("shareCount", ++r.user.shareCount))));
        ROUTES.put("/h3/nceqypj/gf-olzyl", new Route(true, ApiRoutes::createOrder));
    }

    private ApiRoutes() {
    }

    static JSONObject ok(Object data) {
        return obj("ret", 0, "msg", "ok", "data", data);
    }

    static JSONObject fail(int ret, String msg) {
        return obj("ret", ret, "msg", msg);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject user(Req r, User u) {
        return obj("uid", u.uid, "nickname", u.nickname, "avatar", r.base + u.avatar, "gender", u.gender,
                "isVip", u.isVip, "isComplete", u.isComplete, "isVerifyCode", u.isVerifyCode,
                "verifyStatus", u.verifyStatus, "goddessStatus", u.goddessStatus, "isNew", u.isNew);
    }

    static JSONArray photos(Req r, User u) {
        JSONArray list = new JSONArray();
        for (String[] p : u.photos) {
            list.add(obj("host", r.storeHost(), "url", p[0], "imgBlurUrl", p[1]));
        }
        return list;
    }

    static JSONObject globalConfig(Req r) {
        String www = r.base + "www/";
        String version = r.headers.getFirst("version") != null ? r.headers.getFirst("version") : "1.0.0";
        return ok(obj("url", www + "index.html", "urlPact", www + "pact.html", "urlPolicy", www + "policy.html",
                "urlMic", www + "mic.html", "urlInvite", www + "invite.html",
                "vsersionName", version, "womanVerifyWx", "yinyu_service",
                "micSwitch", 0, "destroySwitchAli", 1, "destroySwitchXm", 1, "onlineButton", 1,
                "ossSts", obj("endPoint", r.endPoint(), "bucket", StubServer.BUCKET),
                "yunXinService", List.of(obj("accid", "yx" + StubState.OFFICIAL_UID, "title", "官方客服")),
                // This server has no newer build than the one asking.
                "upgrade", obj("versionName", version, "isUpgrade", 0, "isForce", 0),
                "indexTab", List.of(obj("type", 1, "title", "推荐"), obj("type", 2, "title", "附近")),
                "shareConfig", obj("type", 1, "title", "来Yinyu，认识同城的朋友", "content", "真人认证，放心交友",
                        "url", www + "invite.html", "imgUrl", www + "ad.png"),
                "openConfig", obj("img_url", www + "ad.png", "showTime", 3, "urlX", www + "ad.html")));
    }

    static JSONObject reportUuid(Req r) {
        String uuid = r.str("uuid");
        if (uuid.isEmpty()) {
            return fail(1, "设备号不能为空");
        }
        return ok(obj("uuid", uuid, "reports", r.state.devices.merge(uuid, 1, Integer::sum)));
    }

    static JSONObject login(Req r) {
        User u = r.state.byMobile(r.str("mobile"));
        if (u == null) {
            return fail(1, "该手机号尚未注册");
        }
        if (!u.password.equals(r.str("passwd"))) {
            return fail(1, "账号或密码错误");
        }
        String city = r.str("loginCityName");
        if (!city.isEmpty() && !"未知".equals(city)) {
            u.city = city;
        }
        String token = r.state.newToken(u.uid);
        return ok(obj("token", token, "userInfo", user(r, u),
                "yunInfo", obj("accid", "yx" + u.uid, "token", StubServer.md5(token)),
                "photoInfos", photos(r, u),
                "oneselfSwitch", "1".equals(r.str("checkOneself")) ? u.oneselfSwitch : 0));
    }

    /** Opens a face-check order; type 1 compares against the own photo, so it needs one. */
    static JSONObject faceOrder(Req r) {
        int type = r.num("type");
        if (type == 1 && r.user.selfPhoto == null) {
            return fail(1, "请先上传本人照片");
        }
        FaceOrder o = new FaceOrder();
        o.orderNo = "FACE" + r.user.uid + "-" + (++r.state.seq);
        o.uid = r.user.uid;
        r.state.faceOrders.put(o.orderNo, o);
        String faceId = r.state.randomHex(12), nonce = r.state.randomHex(16), userId = "u" + o.uid;
        return ok(obj("faceId", faceId, "orderNo", o.orderNo, "appId", "IDA_STUB", "appVersion", "1.0.0",
                "nonce", nonce, "userId", userId,
                "sign", StubServer.md5("IDA_STUB" + userId + nonce + o.orderNo + faceId),
                "licence", "stub-licence-" + o.orderNo));
    }

    /**
     * Settles the caller's open face-check order. The login check (submitFaceVerify) answers
     * ret 0 only for verifyStatus 1; the verification (authenticateFace) answers isSuccess and
     * marks the user verified on verifyStatus 1.
     */
    static JSONObject settleFace(Req r, boolean verification) {
        FaceOrder o = r.state.faceOrders.get(r.str("orderNo"));
        if (o == null || o.uid != r.user.uid) {
            return fail(1, "认证订单不存在");
        }
        if (o.settled) {
            return fail(1, "认证订单已结束");
        }
        o.settled = true;
        boolean passed = "1".equals(r.str("verifyStatus"));
        if (!verification) {
            return passed ? ok(obj("orderNo", o.orderNo)) : fail(1, "人脸验证未通过");
        }
        if (passed) {
            r.user.verifyStatus = 1;
        }
        return ok(obj("isSuccess", passed ? 1 : 0));
    }

    /** isGoddess: -1 not eligible (men), 1 a goddess may update, 3 may apply. */
    static JSONObject authenticateInfo(Req r) {
        User u = r.user;
        return ok(obj("host", r.storeHost(), "imgUrl", u.selfPhoto == null ? "" : u.selfPhoto,
                "isSetSelfPhoto", u.selfPhoto == null ? 0 : 1,
                "isGoddess", u.gender == 0 ? -1 : u.goddessStatus == 1 ? 1 : 3,
                "auditContent", u.verifyStatus == 0 ? "请先通过真人认证，再申请女神认证" : "",
                "goddessConfirmTxt", "录制一段本人视频，审核通过后获得女神标识",
                "goddessVideoIntro", r.base + "www/goddess.html"));
    }

    /** Takes the list the client sends ([{originPath, blurPath, ...}]); the first is the own photo. */
    static JSONObject uploadRealPhoto(Req r) {
        List<String[]> added = new ArrayList<>();
        JSONArray out = new JSONArray();
        try {
            JSONArray sent = JSON.parseArray(r.str("content"));
            for (int i = 0; sent != null && i < sent.size(); i++) {
                String origin = sent.getJSONObject(i).getString("originPath");
                String blur = sent.getJSONObject(i).getString("blurPath");
                if (origin == null || origin.isEmpty()) {
                    return fail(1, "照片地址不能为空");
                }
                added.add(new String[]{origin, blur != null ? blur : origin});
                out.add(obj("url", r.storeHost() + origin));
            }
        } catch (RuntimeException e) {
            return fail(1, "照片信息有误");
        }
        if (added.isEmpty()) {
            return fail(1, "请上传本人照片");
        }
        r.user.photos.removeIf(p -> p[0].equals(r.user.selfPhoto));
        r.user.photos.addAll(0, added);
        r.user.selfPhoto = added.get(0)[0];
        return ok(obj("photoList", out));
    }

    /** Credentials of the file store: send securityToken as "x-oss-security-token" with each upload. */
    static JSONObject ossInfo(Req r) {
        String token = r.state.randomHex(16);
        long expiry = System.currentTimeMillis() + 3_600_000L;
        r.state.ossTokens.put(token, expiry);
        return ok(obj("accessKeyId", "STS.stub" + r.user.uid, "accessKeySecret", r.state.randomHex(12),
                "securityToken", token, "expiration", Instant.ofEpochMilli(expiry).toString(),
                "endPoint", r.endPoint(), "bucket", StubServer.BUCKET, "host", r.storeHost()));
    }

    /** A man who is not VIP, or a woman not verified, must pay: the post stays hidden. */
    static JSONObject publish(Req r) {
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            return fail(1, "请输入动态内容");
        }
        User u = r.user;
        Post p = new Post();
        p.plazaId = r.state.nextPlazaId++;
        p.type = 2;
        p.uid = u.uid;
        p.content = content;
        p.meetCityName = u.city;
        p.commentStatus = r.num("commentStatus");
        p.genderStatus = r.num("genderStatus");
        p.createTime = System.currentTimeMillis();
        for (String key : r.str("img").split(",")) {
            if (!key.trim().isEmpty()) {
                p.imgs.add(StubServer.BUCKET + "/" + key.trim());
            }
        }
        boolean mustPay = u.gender == 0 ? u.isVip == 0 : u.verifyStatus == 0;
        p.listed = !mustPay;
        r.state.posts.put(p.plazaId, p);
        if (mustPay) {
            return ok(obj("pay", 1, "plazaId", p.plazaId, "paymentInfo", obj("coin", PUBLISH_COIN, "type", PUBLISH_ORDER_TYPE)));
        }
        return ok(obj("pay", 0, "plazaId", p.plazaId));
    }

    /**
     * Listed posts the viewer may see, newest first: gender 0/1 keeps that gender's posts, a
     * meetCityName keeps that city's (the official broadcast always stays), and a post published
     * with genderStatus 0 (the publish screen's hide switch on) is hidden from the author's own gender.
     */
    static JSONObject appointments(Req r) {
        int page = Math.max(1, r.num("page")), gender = r.num("gender");
        String city = r.str("meetCityName");
        List<Post> seen = new ArrayList<>();
        for (Post p : r.state.posts.values()) {
            User author = r.state.users.get(p.uid);
            boolean official = p.type == 3;
            if (!p.listed
                    || (!official && (gender == 0 || gender == 1) && author.gender != gender)
                    || (!official && !city.isEmpty() && !city.equals(p.meetCityName))
                    || (!official && p.genderStatus == 0 && author.gender == r.user.gender && author.uid != r.user.uid)) {
                continue;
            }
            seen.add(p);
        }
        seen.sort(Comparator.comparingLong((Post p) -> p.createTime).thenComparingInt(p -> p.plazaId).reversed());
        JSONArray list = new JSONArray();
        int from = (page - 1) * PLAZA_PAGE;
        for (int i = from; i < Math.min(seen.size(), from + PLAZA_PAGE); i++) {
            list.add(appointment(r, seen.get(i)));
        }
        return ok(obj("list", list, "next", seen.size() > from + PLAZA_PAGE ? 1 : 0, "page", page));
    }

    static JSONObject appointment(Req r, Post p) {
        long viewer = r.user.uid;
        JSONArray imgs = new JSONArray();
        p.imgs.forEach(img -> imgs.add(r.base + img));
        return obj("type", p.type, "userInfo", user(r, r.state.users.get(p.uid)), "plazaInfo", obj(
                "plazaId", p.plazaId, "type", p.type, "meetCityName", p.meetCityName, "createTime", p.createTime,
                "content", p.content, "imgList", imgs,
                "likeStatus", p.likers.contains(viewer) ? 1 : 0, "likeNum", p.likers.size(),
                "commentStatus", p.commentStatus, "commentNum", p.comments.size(),
                "isComment", p.comments.stream().anyMatch(c -> c.uid == viewer) ? 1 : 0));
    }

    /** One listed post, as a row of getAppointments. */
    static JSONObject appointmentInfo(Req r) {
        Post p = r.state.posts.get(r.num("plazaId"));
        if (p == null || !p.listed) {
            return fail(1, "动态不存在或已删除");
        }
        return ok(appointment(r, p));
    }

    static JSONObject checkAccount(Req r) {
        if (r.user.barredReason != null) {
            return fail(13021, r.user.barredReason);
        }
        return ok(obj("uid", r.user.uid, "status", 0));
    }

    static JSONObject like(Req r, boolean add) {
        Post p = r.state.posts.get(r.num("plazaId"));
        if (p == null) {
            return fail(1, "动态不存在或已删除");
        }
        if (add ? !p.likers.add(r.user.uid) : !p.likers.remove(r.user.uid)) {
            return fail(1, add ? "您已经赞过了" : "您还没有赞过");
        }
        return ok(obj("like_num", p.likers.size(), "comment_num", p.comments.size()));
    }

    /** Counts the caller's comment; the form's uid (the user replied to, 0 for none) is not kept. */
    static JSONObject comment(Req r) {
        Post p = r.state.posts.get(r.num("plazaId"));
        if (p == null) {
            return fail(1, "动态不存在或已删除");
        }
        if (p.commentStatus == 0) {
            return fail(1, "该动态已关闭评论");
        }
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            return fail(1, "评论内容不能为空");
        }
        p.comments.add(new StubState.Comment(r.user.uid));
        return ok(obj("comment_num", p.comments.size(), "like_num", p.likers.size()));
    }

    static JSONObject deletePost(Req r) {
        Post p = r.state.posts.get(r.num("plazaId"));
        if (p == null) {
            return fail(1, "动态不存在或已删除");
        }
        if (p.uid != r.user.uid) {
            return fail(1, "只能删除自己发布的动态");
        }
        r.state.posts.remove(p.plazaId);
        return ok(obj("plazaId", p.plazaId));
    }

    /** type is the new comment status: 1 open, 0 closed. */
    static JSONObject commentStatus(Req r) {
        Post p = r.state.posts.get(r.num("plazaId"));
        int status = r.num("type");
        if (p == null) {
            return fail(1, "动态不存在或已删除");
        }
        if (p.uid != r.user.uid) {
            return fail(1, "只能设置自己发布的动态");
        }
        if (status != 0 && status != 1) {
            return fail(1, "评论状态有误");
        }
        p.commentStatus = status;
        return ok(obj("plazaId", p.plazaId, "commentStatus", status));
    }

    /** Pages over the other users (the keyword matches nicknames); next is 1 while more remain. */
    static JSONObject searchUsers(Req r) {
        int page = Math.max(1, r.num("page"));
        String keyword = r.str("keyword").trim();
        List<User> found = new ArrayList<>();
        for (User u : r.state.users.values()) {
            if (u.uid != r.user.uid && u.uid != StubState.OFFICIAL_UID
                    && (keyword.isEmpty() || u.nickname.contains(keyword))) {
                found.add(u);
            }
        }
        JSONArray list = new JSONArray();
        int from = (page - 1) * SEARCH_PAGE;
        for (int i = from; i < Math.min(found.size(), from + SEARCH_PAGE); i++) {
            list.add(obj("id", (int) found.get(i).uid, "userInfo", user(r, found.get(i))));
        }
        JSONObject data = obj("list", list, "next", found.size() > from + SEARCH_PAGE ? 1 : 0, "search_show", 1);
        if (page == 1) {
            // The first page brings the activity banner and the floating icon; the nearby list (type
            // 5) has the card icon (h5type 5), the newcomers' list (6) the holiday one, the others an
            // image.
            int type = r.num("type");
            JSONObject param = obj("uid", (int) StubState.OFFICIAL_UID);
            data.put("homeTab", obj("internal_url", "activity", "img_url", r.base + "www/ad.png",
                    "url", r.base + "www/index.html", "param", param));
            data.put("homeIcon", obj("img_url", r.base + "www/official.png", "h5type", type == 5 ? 5 : 1,
                    "title", type == 6 ? "双旦活动" : "活动", "internal_url", "activity",
                    "url", r.base + "www/index.html", "param", param));
        }
        return ok(data);
    }

    /**
     * Creates a pay order (unpaid; paying is the billing stand-in's). appid "2" asks for WeChat
     * (type 2, payStr the WeChat request as JSON), anything else Alipay (type 1, payStr the order
     * string). An order for a post must be the caller's post still waiting for its fee.
     */
    static JSONObject createOrder(Req r) {
        float amount;
        try {
            amount = Float.parseFloat(r.str("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        int plazaId = r.num("plazaId");
        if (amount <= 0) {
            return fail(1, "订单金额有误");
        }
        if (plazaId != 0) {
            Post p = r.state.posts.get(plazaId);
            if (p == null || p.uid != r.user.uid || p.listed) {
                return fail(1, "该动态无需支付");
            }
            if (amount != PUBLISH_COIN) {
                return fail(1, "订单金额有误");
            }
        }
        Order o = new Order();
        o.tradeNo = "YY" + System.currentTimeMillis() + (++r.state.seq);
        o.type = r.num("type");
        o.amount = r.str("amount");
        o.payType = "2".equals(r.str("appid")) ? 2 : 1;
        String nonce = r.state.randomHex(16), appId;
        String payStr;
        if (o.payType == 2) {
            appId = "wx_stub_app";
            JSONObject req = obj("appid", appId, "partnerid", "1900000109", "prepayid", "wx" + o.tradeNo,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", StubServer.md5(req.toJSONString()).toUpperCase());
            payStr = req.toJSONString();
        } else {
            appId = "2021000000000000";
            String biz = obj("out_trade_no", o.tradeNo, "total_amount", o.amount, "subject", "订单" + o.tradeNo).toJSONString();
            payStr = "app_id=" + appId + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&method=alipay.trade.app.pay&sign=" + StubServer.md5(biz + nonce);
        }
        return ok(obj("tradeNo", o.tradeNo, "type", o.payType, "payContent", o.type, "payStr", payStr, "appId", appId));
    }
}
