/*
 * Immutable snapshot of device, display, power and network details, which Gson writes under the
 * short keys given in each SerializedName. The constructor rejects null for every string argument
 * and stores each sN parameter in the field annotated sN. toString, hashCode and equals then walk
 * all nineteen fields in key order, so changing one field means updating the constructor, those
 * three methods and the annotation together.
 */
package app.googlepay;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Snapshot of device details sent with a request. The constructor parameters, JSON keys and toString labels
 * are numbered s0 to s20, and no s5 or s11 exists.
 */
public final class DeviceInfoRequest {
    /**
     * Fields are declared alphabetically, not in key order. Gson uses the annotation value as the
     * JSON name, so renaming a field leaves the wire format unchanged, while editing a key changes
     * it.
     */
    @SerializedName("s7")
    public final String appVersion;
    @SerializedName("s17")
    public final String batteryLevel;
    @SerializedName("s19")
    public final String carrier;
    @SerializedName("s10")
    public final int density;
    @SerializedName("s0")
    public final String deviceOs;
    /**
     * equals compares this float with Float.compare and hashCode uses Float.floatToIntBits, which
     * agree with each other, so NaN equals NaN and 0.0f differs from -0.0f.
     */
    @SerializedName("s13")
    public final float fontScale;
    @SerializedName("s16")
    public final boolean isCharging;
    @SerializedName("s1")
    public final boolean isDebugBuild;
    @SerializedName("s12")
    public final boolean isLowRam;
    @SerializedName("s2")
    public final boolean isTablet;
    @SerializedName("s14")
    public final String locale;
    @SerializedName("s3")
    public final String manufacturer;
    @SerializedName("s4")
    public final String model;
    @SerializedName("s18")
    public final String networkName;
    @SerializedName("s6")
    public final String osVersion;
    @SerializedName("s9")
    public final int screenHeight;
    @SerializedName("s8")
    public final int screenWidth;
    @SerializedName("s15")
    public final String timeZone;
    @SerializedName("s20")
    public final String userAgent;

    @Override // java.lang.Object
    public String toString() {
        // Labels use the JSON keys rather than field names, so printed output lines up with the
        // serialized form.
        return "DeviceInfoRequest(s0=" + this.deviceOs + ", s1=" + this.isDebugBuild + ", s2=" + this.isTablet + ", s3=" + this.manufacturer + ", s4=" + this.model + ", s6=" + this.osVersion + ", s7=" + this.appVersion + ", s8=" + this.screenWidth + ", s9=" + this.screenHeight + ", s10=" + this.density + ", s12=" + this.isLowRam + ", s13=" + this.fontScale + ", s14=" + this.locale + ", s15=" + this.timeZone + ", s16=" + this.isCharging + ", s17=" + this.batteryLevel + ", s18=" + this.networkName + ", s19=" + this.carrier + ", s20=" + this.userAgent + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // A standard 31-multiplier chain in key order: strings add their hash or 0, booleans add 1
        // or 0, and ints add their value. For example, deviceOs "a" (hash 97) gives 97*31 = 3007,
        // then isDebugBuild true gives (3007+1)*31 = 93248.
        String str = this.deviceOs;
        int hashCode = 0;
        // Null strings count as 0 here, although the constructor rejects null for every string
        // argument.
        int hashCode2 = (str != null ? str.hashCode() : 0) * 31;
        int i2 = (hashCode2 + (this.isDebugBuild ? 1 : 0)) * 31;
        int i3 = (i2 + (this.isTablet ? 1 : 0)) * 31;
        String str2 = this.manufacturer;
        int hashCode3 = (i3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.model;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.osVersion;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.appVersion;
        // Width, height and density are added as raw ints; overflow wraps as Java int arithmetic
        // does, which only changes the hash value.
        int hashCode6 = ((((hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31 + this.screenWidth) * 31 + this.screenHeight) * 31 + this.density) * 31;
        int i4 = ((hashCode6 + (this.isLowRam ? 1 : 0)) * 31 + Float.floatToIntBits(this.fontScale)) * 31;
        String str6 = this.locale;
        int hashCode7 = (i4 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.timeZone;
        int hashCode8 = (hashCode7 + (str7 != null ? str7.hashCode() : 0)) * 31;
        int i5 = (hashCode8 + (this.isCharging ? 1 : 0)) * 31;
        String str8 = this.batteryLevel;
        int hashCode9 = (i5 + (str8 != null ? str8.hashCode() : 0)) * 31;
        String str9 = this.networkName;
        int hashCode10 = (hashCode9 + (str9 != null ? str9.hashCode() : 0)) * 31;
        String str10 = this.carrier;
        int hashCode11 = (hashCode10 + (str10 != null ? str10.hashCode() : 0)) * 31;
        String str11 = this.userAgent;
        if (str11 != null) {
            hashCode = str11.hashCode();
        }
        return hashCode11 + hashCode;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        // The identity test makes x.equals(x) true without comparing fields. Otherwise fields are
        // compared in key order with &&, so the first mismatch ends the check.
        if (this != other) {
            if (other instanceof DeviceInfoRequest) {
                DeviceInfoRequest deviceInfoRequest = (DeviceInfoRequest) other;
                if (Intrinsics.areEqual(this.deviceOs, deviceInfoRequest.deviceOs) && this.isDebugBuild == deviceInfoRequest.isDebugBuild && this.isTablet == deviceInfoRequest.isTablet && Intrinsics.areEqual(this.manufacturer, deviceInfoRequest.manufacturer) && Intrinsics.areEqual(this.model, deviceInfoRequest.model) && Intrinsics.areEqual(this.osVersion, deviceInfoRequest.osVersion) && Intrinsics.areEqual(this.appVersion, deviceInfoRequest.appVersion) && this.screenWidth == deviceInfoRequest.screenWidth && this.screenHeight == deviceInfoRequest.screenHeight && this.density == deviceInfoRequest.density && this.isLowRam == deviceInfoRequest.isLowRam && Float.compare(this.fontScale, deviceInfoRequest.fontScale) == 0 && Intrinsics.areEqual(this.locale, deviceInfoRequest.locale) && Intrinsics.areEqual(this.timeZone, deviceInfoRequest.timeZone) && this.isCharging == deviceInfoRequest.isCharging && Intrinsics.areEqual(this.batteryLevel, deviceInfoRequest.batteryLevel) && Intrinsics.areEqual(this.networkName, deviceInfoRequest.networkName) && Intrinsics.areEqual(this.carrier, deviceInfoRequest.carrier) && Intrinsics.areEqual(this.userAgent, deviceInfoRequest.userAgent)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Parameters are named after the JSON keys. The primitives s1, s2, s8 to s10, s12, s13 and s16
     * need no check, and any null string argument makes checkParameterIsNotNull throw before any
     * field is set.
     */
    public DeviceInfoRequest(String s0, boolean s1, boolean s2, String s3, String s4, String s6, String s7, int s8, int s9, int s10, boolean s12, float s13, String s14, String s15, boolean s16, String s17, String s18, String s19, String s20) {
        Intrinsics.checkParameterIsNotNull(s0, "s0");
        Intrinsics.checkParameterIsNotNull(s3, "s3");
        Intrinsics.checkParameterIsNotNull(s4, "s4");
        Intrinsics.checkParameterIsNotNull(s6, "s6");
        Intrinsics.checkParameterIsNotNull(s7, "s7");
        Intrinsics.checkParameterIsNotNull(s14, "s14");
        Intrinsics.checkParameterIsNotNull(s15, "s15");
        Intrinsics.checkParameterIsNotNull(s17, "s17");
        Intrinsics.checkParameterIsNotNull(s18, "s18");
        Intrinsics.checkParameterIsNotNull(s19, "s19");
        Intrinsics.checkParameterIsNotNull(s20, "s20");
        // Each sN goes into the field annotated sN, so constructor position and JSON key stay
        // matched.
        this.deviceOs = s0;
        this.isDebugBuild = s1;
        this.isTablet = s2;
        this.manufacturer = s3;
        this.model = s4;
        this.osVersion = s6;
        this.appVersion = s7;
        this.screenWidth = s8;
        this.screenHeight = s9;
        this.density = s10;
        this.isLowRam = s12;
        this.fontScale = s13;
        this.locale = s14;
        this.timeZone = s15;
        this.isCharging = s16;
        this.batteryLevel = s17;
        this.networkName = s18;
        this.carrier = s19;
        this.userAgent = s20;
    }
}
