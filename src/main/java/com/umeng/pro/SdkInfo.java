/*
 * Describes an SDK registration: app key, app id, product name, mode and package list. Most of
 * these have an EncryptUtils-encrypted copy in the SdkField-annotated fields. The Builder gathers
 * the values, build refuses to go on without packages, and the builder constructor fills the plain
 * fields and encrypts them. Getters fall back to decrypting the encrypted copy when the plain
 * field is empty and cache the result, so an instance holding only encrypted fields still yields
 * readable values.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.loc.j;

@SdkEntity(name = "a")
public final class SdkInfo {

	public String appKey;

	public String appId;

	public String productName;

	public String sdkVersion;
	/**
	 * Holds 1 or 0; isType and setType map it to a boolean.
	 */
	@SdkField(name = "a6", type = 2)
	public int type = 1;

	public String mode;

	public String[] packages = null;

	@SdkField(name = "a2", type = 6)
	public String encryptedAppId;

	@SdkField(name = "a1", type = 6)
	public String encryptedProductName;

	@SdkField(name = "a4", type = 6)
	public String encryptedPackages;

	@SdkField(name = "a5", type = 6)
	public String encryptedMode;

	public SdkInfo() {
	}

	public SdkInfo(Builder builder) {
		this.appKey = Builder.getAppKey(builder);
		// The id comes from the builder's encryptedAppId, which equals the appId passed to the
		// builder unless setEncryptedAppId replaced it.
		this.appId = Builder.getEncryptedAppId(builder);
		this.productName = Builder.getProductName(builder);
		this.sdkVersion = Builder.getProductName(builder);
		// 1 when the builder's encrypted flag is set, which is its default, else 0.
		this.type = Builder.isEncrypted(builder) ? 1 : 0;
		this.mode = Builder.getMode(builder);
		this.packages = Builder.getPackages(builder);
		this.encryptedAppId = EncryptUtils.encrypt(this.appId);
		this.encryptedProductName = EncryptUtils.encrypt(this.productName);
		EncryptUtils.encrypt(this.sdkVersion);
		// Packages are joined with semicolons before encryption; a null array passes null to
		// encrypt.
		this.encryptedPackages = EncryptUtils.encrypt(joinPackages(this.packages));
		this.encryptedMode = EncryptUtils.encrypt(this.mode);
	}

	/**
	 * Delegates unchanged; the byte only tells this overload apart, and build calls it.
	 */
	public SdkInfo(Builder builder, byte marker) {
		this(builder);
	}

	public static final class Builder {

		/**
		 * A new builder starts with encryption on and mode standard.
		 */
		public boolean encrypted  = true;

		public String mode = "standard";

		public String[] packages = null;

		public String productName;

		public String appKey;

		public String appId;

		public String encryptedAppId;

		public Builder(String appKey, String appId, String productName) {
			this.appId = appId;
			this.encryptedAppId = appId;
			this.productName = productName;
			this.appKey = appKey;
		}

		public static String getAppId(Builder builder) {
			return builder.appId;
		}

		public static String getEncryptedAppId(Builder builder) {
			return builder.encryptedAppId;
		}

		public static String getAppKey(Builder builder) {
			return builder.appKey;
		}

		public static String getProductName(Builder builder) {
			return builder.productName;
		}

		public static boolean isEncrypted(Builder builder) {
			return builder.encrypted;
		}

		public static String[] getPackages(Builder builder) {
			return builder.packages;
		}

        public static String getMode(Builder builder) {
            return builder.mode;
        }

		public final Builder setEncryptedAppId(String encryptedAppId) {
			this.encryptedAppId = encryptedAppId;
			return this;
		}

		public final Builder setPackages(String[] packages) {
			if (packages != null) {
				// Cloning keeps later edits to the caller's array from reaching the builder; a
				// null argument leaves the current value.
				this.packages = packages.clone();
			}

			return this;
		}

		public final SdkInfo build() throws j {
			// Packages are the one required value, so building without setPackages throws j.
			if (this.packages == null) {
				throw new j("sdk packages is null");
			} else {
				return new SdkInfo(this, (byte) 0);
			}
		}
	}

	/**
	 * Appends a semicolon after every entry, so {"a","b"} becomes "a;b;" and an empty array
	 * becomes an empty string.
	 */
	public static String joinPackages(String[] pkgs) {
		if (pkgs == null) {
			return null;
		} else {
			try {
				StringBuilder s = new StringBuilder();

				for (String pkg : pkgs) {
					s.append(pkg);
					s.append(";");
				}

				return s.toString();
			} catch (Throwable t) {
				t.printStackTrace();
				return null;
			}
		}
	}

	public static String[] splitPackages(String pkgsValue) {
		try {
			// String.split drops trailing empty strings, so "a;b;" splits back to {"a","b"}; a
			// null input throws inside the try and yields null.
			return pkgsValue.split(";");
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}

	public final String getAppKey() {
		return this.appKey;
	}

	public final String getAppId() {
		// Decrypts only when the plain id is empty and an encrypted copy exists, then keeps the
		// result so later calls skip decryption.
		if ((TextUtils.isEmpty(this.appId)) && (!TextUtils.isEmpty(this.encryptedAppId))) {
			this.appId = EncryptUtils.decrypt(this.encryptedAppId);
		}

		return this.appId;
	}

	public final String getProductName() {
		if ((TextUtils.isEmpty(this.productName)) && (!TextUtils.isEmpty(this.encryptedProductName))) {
			this.productName = EncryptUtils.decrypt(this.encryptedProductName);
		}

		return this.productName;
	}

	public final boolean isType() {
		return this.type == 1;
	}

	public final String getMode() {
		if (TextUtils.isEmpty(this.mode) && !TextUtils.isEmpty(this.encryptedMode)) {
			this.mode = EncryptUtils.decrypt(this.encryptedMode);
		}

		// Falls back to standard when both the plain and the decrypted mode are empty.
		if (TextUtils.isEmpty(this.mode)) {
			this.mode = "standard";
		}

		return this.mode;
	}

	public final String[] getPackages() {
		// A null or empty array triggers decryption from the encrypted copy when one exists.
		if ((this.packages == null || this.packages.length == 0) && !TextUtils.isEmpty(this.encryptedPackages)) {
			this.packages = splitPackages(EncryptUtils.decrypt(this.encryptedPackages));
		}

		// Returns a copy so callers cannot alter the stored array.
		return this.packages.clone();
	}

	public final void setType(boolean type) {
		this.type = type ? 1 : 0;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj == this) {
			return true;
		} else if (obj.getClass() != SdkInfo.class) {
			return false;
		} else {
			try {
				SdkInfo other = (SdkInfo) obj;
				// Compares the plain fields directly rather than through the decrypting getters; a
				// null among them raises an exception that the catch turns into false.
				return this.productName.equals(other.productName) && this.appKey.equals(other.appKey) && this.appId.equals(other.appId);
			} catch (Throwable t) {
				return false;
			}
		}
	}
}
