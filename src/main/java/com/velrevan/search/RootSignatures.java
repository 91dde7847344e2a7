/*
 * The known signs of a rooted device that RootDetector looks for: the folders where su and busybox
 * are installed, the mounts that must stay read-only, and the packages of root-management and
 * superuser apps.
 */
package com.velrevan.search;

public class RootSignatures {

    /** Folders, each ending in "/", that RootDetector.hasSuBinaryIn searches for su and busybox. */
    public static final String[] SU_PATHS = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/",
            "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"};

    /** Mount points that are read-only on an unmodified device. */
    public static final String[] WRITE_PROTECTED_PATHS = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"};

    /** Root managers and one-click rooting apps. */
    public static final String[] ROOT_MANAGEMENT_PACKAGES = {
            "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root", "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global", "com.alephzain.framaroot"};

    /** Superuser apps that grant su to other apps. */
    public static final String[] SUPERUSER_PACKAGES = {
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su"};
}
