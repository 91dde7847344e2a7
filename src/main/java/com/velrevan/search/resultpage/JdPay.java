package com.velrevan.search.resultpage;

/**
 * The "jdpay" badge of a result row as the B2B and shop-front lists parse it: the same image and
 * redirection link that ResultPageFragment reads into an ImageBanner.
 */
public class JdPay extends ImageBanner {
    private static final long serialVersionUID = 1L;
}
