package com.velrevan.search;

/**
 * Page, fragment and tracking names that the b2b and marketplace screens share; most are
 * DeepLinkRouter's names, so a sender and the screen that reads the name see one value.
 */
public class Constants2 {

    public static final String bookingConfirmationPage = DeepLinkRouter.bookingConfirmationPage;
    public static final String catalogueFragment = DeepLinkRouter.catalogueFragment;
    public static final String marketplaceOffersTag = DeepLinkRouter.marketplaceOffersTag;
    public static final String PRODUCT_DETAILS_SCREEN = DeepLinkRouter.productDetailTag;
    /** The "from_page" of a marketplace result opening the product detail screen. */
    public static final String MARKETPLACE_FROM_PAGE = DeepLinkRouter.FROM_PAGE_MARKETPLACE;
    /** The lead-tracking source of the marketplace product detail screen. */
    public static final String trackingSource = DeepLinkRouter.MARKET_PLACE_DETAIL;
    /** The section that the b2b intermediate page logs its events under. */
    public static final String EVENT_SECTION = DeepLinkRouter.intermediateTag;
    /** The page source of the b2b video page, as its cards send it. */
    public static final String VIDEO_PAGE_SOURCE = "b2b_videopage";
}
