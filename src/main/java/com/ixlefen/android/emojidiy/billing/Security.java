/*
 * Checks a purchase signature against the app's RSA public key. verify decodes the base64 key and
 * signature, hashes the UTF-8 bytes of the data, and reduces every failure to false, so callers
 * get a plain boolean and never an exception.
 */
package com.ixlefen.android.emojidiy.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Singleton that checks a purchase's signature: the purchase JSON must be signed (SHA1withRSA)
 * with the private key that belongs to the app's base64-encoded X.509 RSA public key.
 */
public final class Security {

    /**
     * The only instance, because the constructor is private.
     */
    public static final Security instance = new Security();

    private Security() {
        super();
    }

    /**
     * False when any argument is empty, when the key or the signature cannot be decoded, or when
     * the signature does not match signedData; only a matching signature gives true.
     */
    public final boolean verify(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)
                || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // Explicit UTF-8 fixes which bytes are hashed, whatever the platform's default charset
            // is.
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            // One catch handles bad base64, a key that is not an X.509 RSA key and unknown
            // algorithm names alike.
            return false;
        }
    }
}
