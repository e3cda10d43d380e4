/*
 * Wraps one MMKV store opened in multi-process mode so typed values can be read and written by
 * key. Every accessor goes through getKv, which opens the store on first use and reuses it
 * afterwards.
 */
package com.umeng.pro;

import com.tencent.mmkv.MMKV;

public class InterProcessKv {

      public static MMKV instance;

      public static MMKV getKv() {
          if (instance == null) {
              // MULTI_PROCESS_MODE lets several processes of the app share the store under this
              // ID.
              instance = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
          }
          return instance;
      }

      /**
       * Only the uid and token keys are removed; all other keys survive.
       */
      public static void clearUserData() {
          MMKV mmkv = getKv();
          mmkv.removeValueForKey("uid");
          mmkv.removeValueForKey("token");
      }

      public static void putString(String key, String value) {
          getKv().encode(key, value);
      }

      public static boolean getBoolean(String key, boolean defaultValue) {
          return getKv().decodeBool(key, defaultValue);
      }

      public static long getLong(String key, long defaultValue) {
          return getKv().decodeLong(key, defaultValue);
      }

      public static int getInt(String key, int defaultValue) {
          return getKv().decodeInt(key, defaultValue);
      }

      public static void putBoolean(String key, boolean value) {
          getKv().encode(key, value);
      }

      public static void putInt(String key, int value) {
          getKv().encode(key, value);
      }

      public static String getString(String key, String defaultValue) {
          return getKv().decodeString(key, defaultValue);
      }

      public static String getString(String key) {
          // A missing key yields an empty string rather than null.
          return getKv().decodeString(key, "");
      }

      public static void putLong(String key, long value) {
          getKv().encode(key, value);
      }

}
