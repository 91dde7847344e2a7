package com.velrevan.search.upi

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.net.Uri

class UpiPayment {

    /**
     * The name parameter is not stored. icon must be non-null, because the !! in the initializer
     * throws NullPointerException when it is null.
     */
    class AppList(name : String, icon: Drawable?, val packages : String) {
        val icon: Drawable = icon!!
    }

    companion object {

        /**
         * Package names are joined by commas into one string rather than a list. The lookup in
         * getExistingUpiApps matches with String.contains, so this string can be passed directly
         * as its intentArray argument.
         */
        val upiApps = "com.google.android.apps.nbu.paisa.user" +","+ "com.phonepe.app" +","+
                "in.org.npci.upiapp"+","+ "com.dreamplug.androidapp" +","+ "net.one97.paytm" +"," +
                "in.amazon.mshop.android.shopping" +","+ "com.snapwork.hdfc" +","+
                "com.upi.axispay" +","+"com.sbi.upi" +","+ "com.csam.icici.bank.imobile" +"," +
                "com.yesbank" +","+"com.whatsapp" +","+"com.mobikwik_new" +","+ "com.ubercab" +","+
                "com.chillar" +","+ "com.bankofbaroda.upi" +","+ "in.bajajfinservmarkets.app" +","+
                "in.cointab.app" +","+"com.makemytrip" +","+ "com.samsung.android.spay"

        /**
         * Tests the FLAG_SYSTEM bit of the owning application's flags, so apps installed as part
         * of the system image return true. It filters only the launcher pass.
         */
        fun isSystemPackage(pkgInfo: ResolveInfo): Boolean {
            return pkgInfo.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
        }

        fun getExistingUpiApps(context : Context,intentArray:String) : ArrayList<ResolveInfo> {

            val uri = Uri.parse("upi://pay")
            val uriBuilder = uri.buildUpon ()
            val intent = Intent (Intent.ACTION_MAIN)
            intent.action = Intent.ACTION_VIEW
            intent.data = uriBuilder.build()
            val upiPaymentIntentApps : ArrayList<ResolveInfo>
            upiPaymentIntentApps = ArrayList()
            val toExclude = HashMap<String, String>()
            // System apps are kept in this pass; flags 0 adds no extra match filter.
            val pkgAppsList = context.packageManager.queryIntentActivities(intent, 0)
            for (app in pkgAppsList) {
                upiPaymentIntentApps.add(app)
                toExclude[app.activityInfo.packageName] = app.activityInfo.name
            }
            // Launcher apps that do not handle upi://pay but are named in intentArray are added too
            val allAppsMain = Intent (Intent.ACTION_MAIN, null)
            allAppsMain.addCategory (Intent.CATEGORY_LAUNCHER)
            val allAppsList = context.packageManager.queryIntentActivities(allAppsMain, 0)
            if (allAppsList.size > 0) {
                for (app in allAppsList) {
                    if (!isSystemPackage(app)) {
                        val label = app.loadLabel(context.packageManager).toString()
                        val icon = app.loadIcon(context.packageManager)
                        val packageName = app.activityInfo.packageName
                        if (!toExclude.containsKey(packageName)) {
                            // This is a substring test on the whole string. With intentArray
                            // "a.b,c.d", package c.d matches, and so does a shorter name such as
                            // a, because it occurs inside a.b. A blank or whitespace-only
                            // intentArray adds nothing.
                            if (intentArray != null && intentArray.trim().length > 0
                                && intentArray.contains(packageName)
                            ) {
                                upiPaymentIntentApps.add(app)
                            }
                        }
                    }
                }
            }
            return upiPaymentIntentApps
        }
    }

}
