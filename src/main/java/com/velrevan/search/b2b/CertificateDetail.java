package com.velrevan.search.b2b;

import java.util.List;

/**
 * The certificates of a B2B detail page result (the "certifications" object): the image URLs under
 * "value".
 */
public class CertificateDetail extends StringListResponse {

    public List<String> getCertificateList() {
        return getValue();
    }
}
