/*
 * The "an" (action numbers) block of a similar-product entry: comma-separated phone numbers of the
 * seller, grouped as toll-free (t), landline (l) and mobile (m). SimilarProductAdapter turns each
 * group into PhoneNumberData entries before placing a call.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import java.io.Serializable;

public class An implements Serializable {

    private String t;
    private String m;
    private String l;

    public String getT() {
        return t;
    }

    public String getM() {
        return m;
    }

    public String getL() {
        return l;
    }
}
