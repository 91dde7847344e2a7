/*
 * Builds a colon-joined list of Base64 SHA1 digests of the app's own package signatures. If the
 * package lookup or the digest algorithm fails, it returns an empty string instead of throwing.
 * Each signature is hashed on its own, and the order of the list follows the signature array.
 */
package com.facebook.internal.security

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object CertificateUtil {

    /**
     * Helper function to retrieve the signature hash from the given context.
     *
     * @param ctx The application context.
     * @return The signature hash as a string, or an empty string if the package or the digest algorithm is not found.
     */
    @JvmStatic
    fun getCertificateHash(ctx: Context): String {
        return try {
            // Obtain the package signatures associated with the package name.
            val sigs = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES).signatures
            val signatureHashList = StringBuilder()

            // Compute the SHA1 hash for each signature and append to the list.
            MessageDigest.getInstance("SHA1").apply {
                for (sig in sigs) {
                    update(sig.toByteArray())
                    // digest() resets the MessageDigest, so every entry covers one signature only.
                    // Base64.DEFAULT ends its output with a line break, so each entry carries one
                    // before its colon.
                    signatureHashList.append(Base64.encodeToString(digest(), Base64.DEFAULT)).append(":")
                }
            }

            // Remove the last separator (":") if the list is not empty.
            if (signatureHashList.isNotEmpty()) {
                // For example, "AAA\n:BBB\n:" becomes "AAA\n:BBB\n". An empty signature array
                // skips this step and yields "".
                signatureHashList.setLength(signatureHashList.length - 1)
            }
            signatureHashList.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }


}
