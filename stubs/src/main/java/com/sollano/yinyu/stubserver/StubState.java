package com.sollano.yinyu.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app server's data: users, sessions, plaza posts, face-check orders,
 * the file store and reported devices, all in memory and seeded afresh on each start.
 */
final class StubState {
    /** The official account: it owns the broadcast post, can't sign in and is never searched. */
    static final long OFFICIAL_UID = 10000;

    static final class User {
        long uid;
        String mobile, password, nickname, avatar;
        int gender, isVip, isComplete, isVerifyCode, verifyStatus, goddessStatus, isNew, oneselfSwitch;
        /** Why the user may not enter the plaza; null when allowed. */
        String barredReason;
        /** Last login city ("" until a real one is sent). */
        String city = "";
        /** File-store key of the user's own (real-person) photo; null until uploaded. */
        String selfPhoto;
        /** Album: {key, blurKey} pairs in the file store, own photo first. */
        final List<String[]> photos = new ArrayList<>();
        int shareCount;
    }

    static final class Comment {
        final long uid;

        Comment(long uid) {
            this.uid = uid;
        }
    }

    static final class Post {
        int plazaId, type, commentStatus, genderStatus;
        long uid, createTime;
        String content, meetCityName;
        /** Image paths relative to the base URL (www/... or the bucket's keys). */
        List<String> imgs = new ArrayList<>();
        /** False while the post waits for its publishing fee. */
        boolean listed;
        final Set<Long> likers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class FaceOrder {
        String orderNo;
        long uid;
        boolean settled;
    }

    static final class Order {
        String tradeNo;
        int type, payType;
        String amount;
    }

    static final class StoredFile {
        final byte[] data;
        final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<String, FaceOrder> faceOrders = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** File-store security token -> expiry (epoch millis). */
    final Map<String, Long> ossTokens = new HashMap<>();
    /** Reported device uuid -> number of reports. */
    final Map<String, Integer> devices = new LinkedHashMap<>();
    int nextPlazaId = 1;
    int seq;
    private final SecureRandom random = new SecureRandom();

    StubState(byte[] photoPng) {
        user(OFFICIAL_UID, null, "官方广播", 1, "www/official.png", 0, 1, 1, 1);
        User man = user(10001, "13800000001", "阿杰", 0, "www/avatar_man.png", 0, 1, 1, 1);
        user(10002, "13800000002", "小雨", 1, "www/avatar_woman.png", 0, 1, 1, 0);
        user(10003, "13800000003", "新用户", 0, "www/avatar_man.png", 0, 0, 0, 0).isNew = 1;
        User lock = user(10004, "13800000004", "安然", 1, "www/avatar_woman.png", 0, 1, 1, 1);
        lock.oneselfSwitch = 1;
        user(10005, "13800000005", "老王", 0, "www/avatar_man.png", 1, 1, 1, 1).barredReason =
                "您因多次违规发言，已被禁止进入广场";
        user(10006, "13800000006", "大卫", 0, "www/avatar_man.png", 1, 1, 1, 1);
        for (User u : new User[]{man, lock}) {
            String key = "album/" + u.uid + "/self.png";
            files.put(key, new StoredFile(photoPng, "image/png"));
            files.put("blur/" + key, new StoredFile(photoPng, "image/png"));
            u.selfPhoto = key;
            u.photos.add(new String[]{key, "blur/" + key});
        }
        Post broadcast = new Post();
        broadcast.plazaId = nextPlazaId++;
        broadcast.type = 3;
        broadcast.uid = OFFICIAL_UID;
        broadcast.content = "欢迎来到广场！请文明交友，违规内容会被删除。";
        broadcast.meetCityName = "";
        broadcast.imgs.add("www/ad.png");
        broadcast.commentStatus = 1;
        broadcast.listed = true;
        broadcast.createTime = System.currentTimeMillis() - 3_600_000L;
        posts.put(broadcast.plazaId, broadcast);
    }

    private User user(long uid, String mobile, String nickname, int gender, String avatar, int isVip,
                      int isComplete, int isVerifyCode, int verifyStatus) {
        User u = new User();
        u.uid = uid;
        u.mobile = mobile;
        u.password = mobile == null ? null : "123456";
        u.nickname = nickname;
        u.gender = gender;
        u.avatar = avatar;
        u.isVip = isVip;
        u.isComplete = isComplete;
        u.isVerifyCode = isVerifyCode;
        u.verifyStatus = verifyStatus;
        users.put(uid, u);
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile != null && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User byToken(String token) {
        Long uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    String newToken(long uid) {
        String token = randomHex(16);
        tokens.put(token, uid);
        return token;
    }

    boolean validOssToken(String token) {
        Long expiry = token == null ? null : ossTokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
