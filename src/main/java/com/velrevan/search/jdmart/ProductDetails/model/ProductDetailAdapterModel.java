/*
 * Gathers the data for a product detail view into one mutable holder: review data, rating
 * sections, price objects and text, media models, document lists, several product and seller
 * lists, category lists, footer data and a few presence flags. Callers fill it through the setters
 * and read it through the getters. Nothing here validates or derives values, and every getter
 * returns the stored reference itself, so a list handed out is the same list held here and changes
 * to it are seen by every other reader. It implements Serializable but not Parcelable, so it moves
 * between components only by Java serialization.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import com.velrevan.search.allreview.AllReviewData;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.jdmart.model.PopularCategoriesList;
import com.velrevan.search.justdialcarousel.BusinessListing;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.SearchPageModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, the JVM computes one from the class shape, so adding or
 * removing a field makes previously serialized instances fail to load. Serialization also throws
 * NotSerializableException at run time if any non-null field holds an object whose class is not
 * serializable, so every type added as a field must be serializable.
 */
public class ProductDetailAdapterModel implements Serializable {
    /**
     * These fields are null until set; nothing here creates empty lists, so every list field may
     * be null and readers must check before iterating.
     */
    private ArrayList<ReviewPhoto> sellerPdfList;
    private ArrayList<ReviewPhoto> productPdfList;
    private BannerModel sellerVideoModel;
    private BannerModel productVideoModel;
    private AllReviewData allReviewDataClass;
    private ArrayList<Review> allReviewList;
    private ResultPageData resultPageListModel;
    private ArrayList<ReviewTab> ratingSectionList;
    private String recoViewAllLink;

    public SellerRatingModel getSellerRatingModel() {
        return sellerRatingModel;
    }

    public void setSellerRatingModel(SellerRatingModel sellerRatingModel) {
        this.sellerRatingModel = sellerRatingModel;
    }

    /**
     * This field is declared after its accessors; its position in the class does not change
     * behaviour, and it starts null like the other object fields.
     */
    private SellerRatingModel sellerRatingModel;
    /**
     * The three price fields have no link between them: setting one never updates the others, so a
     * caller changing the price must set each one it relies on.
     */
    private SearchPageModel priceModel;
    private String priceJSON;
    private String priceText;
    private String productName;
    private String pid;
    private String productCatalogueDownload;
    private String sellerCatalogueDownload;
    private String tagName;
    private String tag_image;
    private String bg_colour;
    private String txt_colour;


    /**
     * Lists of listings and similar products are stored as given; setting one replaces the
     * reference and neither merges with nor copies the earlier list.
     */
    private ArrayList<BusinessListing> carouselModelArrayList;
    private ArrayList<ProductDetailSimilarProductModel> recommendedProducts;
    private ArrayList<ProductDetailSimilarProductModel> moreFromThisSellerProducts;
    private ArrayList<ResultPageData> moreSellerModelArray;
    private ArrayList<RelatedCatModel> relatedCategoreis;
    private ArrayList<PopularCategoriesList> popularCategories;
    private ProductDetailModel productDetailModel;
    /**
     * Starts false and changes only through setRatingRefreshed; nothing in this class resets it.
     */
    private boolean isRatingRefreshed = false;

    private FooterInfo footerInfo;

    public boolean isDescPresent() {
        return isDescPresent;
    }

    public void setDescPresent(boolean descPresent) {
        isDescPresent = descPresent;
    }

    /**
     * Starts false; like the other flags, it is only a stored value and is not worked out from the
     * lists or from productDetailModel.
     */
    private boolean isDescPresent = false;

    public boolean isRatingRefreshed() {
        return isRatingRefreshed;
    }

    public void setRatingRefreshed(boolean ratingRefreshed) {
        isRatingRefreshed = ratingRefreshed;
    }

    /**
     * Returns the flag set by setPricePresent, false until then; nothing checks whether
     * priceModel, priceJSON or priceText actually hold a value.
     */
    public boolean getPricePresent() {
        return isPricePresent;
    }

    public void setPricePresent(boolean pricePresent) {
        isPricePresent = pricePresent;
    }

    private boolean isPricePresent = false;
    /**
     * Holds whatever int the caller passes to setIsSpecsCount, zero by default; it is neither
     * bounded nor checked against any list here.
     */
    private int isSpecsCount = 0;
    /**
     * Stored as the caller's raw string; no date parsing or format check happens here.
     */
    private String shipping_date;

    public String getShipping_date() {
        return shipping_date;
    }

    public void setShipping_date(String shipping_date) {
        this.shipping_date = shipping_date;
    }

    public String getShipping_preference() {
        return shipping_preference;
    }

    public void setShipping_preference(String shipping_preference) {
        this.shipping_preference = shipping_preference;
    }

    private String shipping_preference;

    public ProductDetailModel getProductDetailModel() {
        return productDetailModel;
    }

    public void setProductDetailModel(ProductDetailModel productDetailModel) {
        this.productDetailModel = productDetailModel;
    }

    public BannerModel getSellerVideoModel() {
        return sellerVideoModel;
    }

    public void setSellerVideoModel(BannerModel sellerVideoModel) {
        this.sellerVideoModel = sellerVideoModel;
    }

    public BannerModel getProductVideoModel() {
        return productVideoModel;
    }

    public void setProductVideoModel(BannerModel productVideoModel) {
        this.productVideoModel = productVideoModel;
    }

    public ArrayList<ReviewPhoto> getSellerPdfList() {
        return sellerPdfList;
    }

    public void setSellerPdfList(ArrayList<ReviewPhoto> sellerPdfList) {
        this.sellerPdfList = sellerPdfList;
    }

    public ArrayList<ReviewPhoto> getProductPdfList() {
        return productPdfList;
    }

    public void setProductPdfList(ArrayList<ReviewPhoto> productPdfList) {
        this.productPdfList = productPdfList;
    }

    public String getSellerCatalogueDownload() {
        return sellerCatalogueDownload;
    }

    public void setSellerCatalogueDownload(String sellerCatalogueDownload) {
        this.sellerCatalogueDownload = sellerCatalogueDownload;
    }

    public String getProductCatalogueDownload() {
        return productCatalogueDownload;
    }

    public void setProductCatalogueDownload(String productCatalogueDownload) {
        this.productCatalogueDownload = productCatalogueDownload;
    }

    public ArrayList<ProductDetailSimilarProductModel> getMoreFromThisSellerProducts() {
        return moreFromThisSellerProducts;
    }

    public void setMoreFromThisSellerProducts(ArrayList<ProductDetailSimilarProductModel> moreFromThisSellerProducts) {
        this.moreFromThisSellerProducts = moreFromThisSellerProducts;
    }


    /**
     * A single ResultPageData, separate from the moreSellerModelArray list of the same type;
     * setting one does not touch the other.
     */
    public ResultPageData getResultPageListModel() {
        return resultPageListModel;
    }

    public void setResultPageListModel(ResultPageData resultPageListModel) {
        this.resultPageListModel = resultPageListModel;
    }

    /**
     * Review data is kept in two forms, the AllReviewData object and the allReviewList list, which
     * are set independently; nothing keeps them consistent.
     */
    public AllReviewData getAllReviewDataClass() {
        return allReviewDataClass;
    }

    public void setAllReviewDataClass(AllReviewData allReviewDataClass) {
        this.allReviewDataClass = allReviewDataClass;
    }

    public ArrayList<Review> getAllReviewList() {
        return allReviewList;
    }

    public void setAllReviewList(ArrayList<Review> allReviewList) {
        this.allReviewList = allReviewList;
    }

    public ArrayList<PopularCategoriesList> getPopularCategories() {
        return popularCategories;
    }

    public void setPopularCategories(ArrayList<PopularCategoriesList> popularCategories) {
        this.popularCategories = popularCategories;
    }

    public ArrayList<RelatedCatModel> getRelatedCategoreis() {
        return relatedCategoreis;
    }

    public void setRelatedCategoreis(ArrayList<RelatedCatModel> relatedCategoreis) {
        this.relatedCategoreis = relatedCategoreis;
    }

    public ArrayList<ProductDetailSimilarProductModel> getRecommendedProducts() {
        return recommendedProducts;
    }

    public void setRecommendedProducts(ArrayList<ProductDetailSimilarProductModel> recommendedProducts) {
        this.recommendedProducts = recommendedProducts;
    }

    public ArrayList<ResultPageData> getMoreSellerModelArray() {
        return moreSellerModelArray;
    }

    public void setMoreSellerModelArray(ArrayList<ResultPageData> moreSellerModelArray) {
        this.moreSellerModelArray = moreSellerModelArray;
    }

    public ArrayList<BusinessListing> getCarouselModelArrayList() {
        return carouselModelArrayList;
    }

    public void setCarouselModelArrayList(ArrayList<BusinessListing> carouselModelArrayList) {
        this.carouselModelArrayList = carouselModelArrayList;
    }

    public FooterInfo getFooterInfo() {
        return footerInfo;
    }

    public void setFooterInfo(FooterInfo footerInfo) {
        this.footerInfo = footerInfo;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPriceJSON() {
        return priceJSON;
    }

    public void setPriceJSON(String priceJSON) {
        this.priceJSON = priceJSON;
    }

    public SearchPageModel getPriceModel() {
        return priceModel;
    }

    public void setPriceModel(SearchPageModel priceModel) {
        this.priceModel = priceModel;
    }

    public ArrayList<ReviewTab> getRatingSectionList() {
        return ratingSectionList;
    }

    public void setRatingSectionList(ArrayList<ReviewTab> ratingSectionList) {
        this.ratingSectionList = ratingSectionList;
    }

    public int getIsSpecsCount() {
        return isSpecsCount;
    }

    public void setIsSpecsCount(int isSpecsCount) {
        this.isSpecsCount = isSpecsCount;
    }

    public String getRecoViewAllLink() {
        return recoViewAllLink;
    }

    public void setRecoViewAllLink(String recoViewAllLink) {
        this.recoViewAllLink = recoViewAllLink;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTag_image() {
        return tag_image;
    }

    public void setTag_image(String tag_image) {
        this.tag_image = tag_image;
    }

    public String getBg_colour() {
        return bg_colour;
    }

    public void setBg_colour(String bg_colour) {
        this.bg_colour = bg_colour;
    }

    public String getTxt_colour() {
        return txt_colour;
    }

    public void setTxt_colour(String txt_colour) {
        this.txt_colour = txt_colour;
    }

    @Override
    public String toString() {
        // Builds a debug string from only some of the fields. Review data, rating lists, media
        // models, document lists, category lists, the carousel list, the seller rating, catalogue
        // links, tag fields and isRatingRefreshed are left out. Null fields print as null, and
        // list fields print each element through its own toString, so long lists produce long
        // output.
        return "ProductDetailAdapterModel{" +
                "recoViewAllLink='" + recoViewAllLink + '\'' +
                ", priceModel=" + priceModel +
                ", priceJSON='" + priceJSON + '\'' +
                ", priceText='" + priceText + '\'' +
                ", productName='" + productName + '\'' +
                ", pid='" + pid + '\'' +
                ", footerInfo=" + footerInfo +
                ", recommendedProducts=" + recommendedProducts +
                ", moreFromThisSellerProducts=" + moreFromThisSellerProducts +
                ", moreSellerModelArray=" + moreSellerModelArray +
                ", resultPageListModel=" + resultPageListModel +
                ", productDetailModel=" + productDetailModel +
                ", isPricePresent=" + isPricePresent +
                ", isDescPresent=" + isDescPresent +
                ", isSpecsCount=" + isSpecsCount +
                ", shipping_date=" + shipping_date +
                ", shipping_preference=" + shipping_preference +
                '}';
    }
}
