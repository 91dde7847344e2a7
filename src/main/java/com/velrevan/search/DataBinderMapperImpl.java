/*
 * Maps Android layout resource ids to binding objects for the app's data-bound layouts, and maps
 * root-view tag strings back to layout ids. INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a
 * small internal id from 1 to 355. getDataBinder reads the root view's tag, picks one of eight
 * helper methods by block of 50 internal ids, and that helper checks the tag against the single
 * string it accepts before it constructs the binding. getLayoutId runs the other way through
 * InnerLayoutIdLookup, convertBrIdToString reads InnerBrLookup, and collectDependencies hands back
 * the base adapters mapper. Every table is filled once in a static initializer and only read
 * afterwards.
 */
package com.velrevan.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The internal ids below must stay unique and above 0, and each must sit in the helper whose block
 * (id-1)/50 selects. getDataBinder treats 0 as unknown and splits 1 to 355 into blocks of 50, with
 * one case per id inside the matching helper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Id 1, the smallest; 0 is never used because SparseIntArray.get returns 0 for a missing key.
   * (1-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds PayReceiptBinding for tag
   * layout/activity_bill_pay_0.
   */
  private static final int LAYOUT_ACTIVITYBILLPAY = 1;

  /**
   * Id 2: (2-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds ShimmerSearchBinding
   * for tag layout/activity_catalogue_product_search_0.
   */
  private static final int LAYOUT_ACTIVITYCATALOGUEPRODUCTSEARCH = 2;

  /**
   * Id 3: (3-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds LoginScreenBinding
   * for tag layout/activity_login_new_0.
   */
  private static final int LAYOUT_ACTIVITYLOGINNEW = 3;

  /**
   * Id 4: (4-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ResultRelativeBinding for tag layout/activity_offer_details_0.
   */
  private static final int LAYOUT_ACTIVITYOFFERDETAILS = 4;

  /**
   * Id 5: (5-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ActivityPaymentSuccessBinding for tag layout/activity_payment_success_0.
   */
  private static final int LAYOUT_ACTIVITYPAYMENTSUCCESS = 5;

  /**
   * Id 6: (6-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ActivityReportReviewBinding for tag layout/activity_report_review_0.
   */
  private static final int LAYOUT_ACTIVITYREPORTREVIEW = 6;

  /**
   * Id 7: (7-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ReviewPanelBindingImpl for tag layout/activity_select_tone_0.
   */
  private static final int LAYOUT_ACTIVITYSELECTTONE = 7;

  /**
   * Id 8: (8-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds ThumbnailCardBinding
   * for tag layout/activity_upload_image_0.
   */
  private static final int LAYOUT_ACTIVITYUPLOADIMAGE = 8;

  /**
   * Id 9: (9-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ActivityVoucherBinding for tag layout/activity_voucher_0.
   */
  private static final int LAYOUT_ACTIVITYVOUCHER = 9;

  /**
   * Id 10: (10-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ResultsListBinding2 for tag layout/aggrigatorbottom_sheet_0.
   */
  private static final int LAYOUT_AGGRIGATORBOTTOMSHEET = 10;

  /**
   * Id 11: (11-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ContentViewBindingImpl for tag layout/ai_review_dialog_0.
   */
  private static final int LAYOUT_AIREVIEWDIALOG = 11;

  /**
   * Id 12: (12-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds TitleItemBinding
   * for tag layout/ai_review_exit_warning_dialog_0.
   */
  private static final int LAYOUT_AIREVIEWEXITWARNINGDIALOG = 12;

  /**
   * Id 13: (13-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * AllReviewTagItemBinding for tag layout/all_review_tag_item_0.
   */
  private static final int LAYOUT_ALLREVIEWTAGITEM = 13;

  /**
   * Id 14: (14-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * RatingRowBindingImpl for tag layout/b2b_filter_list_0.
   */
  private static final int LAYOUT_B2BFILTERLIST = 14;

  /**
   * Id 15: (15-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * SearchFilterBindingImpl for tag layout/best_deal_header_0.
   */
  private static final int LAYOUT_BESTDEALHEADER = 15;

  /**
   * Id 16: (16-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds SearchBarBinding2
   * for tag layout/bestdealdialog_0.
   */
  private static final int LAYOUT_BESTDEALDIALOG = 16;

  /**
   * Id 17: (17-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * RecyclerItemBinding for tag layout/bottom_sheet_online_offer_0.
   */
  private static final int LAYOUT_BOTTOMSHEETONLINEOFFER = 17;

  /**
   * Id 18: (18-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * DealListBindingImpl for tag layout/business_profilelay_0.
   */
  private static final int LAYOUT_BUSINESSPROFILELAY = 18;

  /**
   * Id 19: (19-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * BusinessListDialogBinding for tag layout/businesslistdialog_0.
   */
  private static final int LAYOUT_BUSINESSLISTDIALOG = 19;

  /**
   * Id 20: (20-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds CardItemBinding4
   * for tag layout/call_bottom_sheet_detail_0.
   */
  private static final int LAYOUT_CALLBOTTOMSHEETDETAIL = 20;

  /**
   * Id 21: (21-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * BusinessDetailBinding for tag layout/cartpricelay_0.
   */
  private static final int LAYOUT_CARTPRICELAY = 21;

  /**
   * Id 22: (22-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * CartProductLayBinding for tag layout/cartproductlay_0.
   */
  private static final int LAYOUT_CARTPRODUCTLAY = 22;

  /**
   * Id 23: (23-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * SuggestionListBinding2 for tag layout/common_offer_list_item_0.
   */
  private static final int LAYOUT_COMMONOFFERLISTITEM = 23;

  /**
   * Id 24: (24-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * HeaderTextBindingImpl for tag layout/connectionerrorlay_0.
   */
  private static final int LAYOUT_CONNECTIONERRORLAY = 24;

  /**
   * Id 25: (25-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds ImageLabelBinding
   * for tag layout/ctid_103_type_1_0.
   */
  private static final int LAYOUT_CTID103TYPE1 = 25;

  /**
   * Id 26: (26-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * Ctid280Type1Binding for tag layout/ctid_280_type_1_0.
   */
  private static final int LAYOUT_CTID280TYPE1 = 26;

  /**
   * Id 27: (27-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ImageRowBindingImpl for tag layout/ctid_280_type_2_0.
   */
  private static final int LAYOUT_CTID280TYPE2 = 27;

  /**
   * Id 28: (28-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds ImageBindingImpl
   * for tag layout/ctid_35_type_2_0.
   */
  private static final int LAYOUT_CTID35TYPE2 = 28;

  /**
   * Id 29: (29-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds TitleBarBinding
   * for tag layout/ctid_5_type_11_adapter_0.
   */
  private static final int LAYOUT_CTID5TYPE11ADAPTER = 29;

  /**
   * Id 30: (30-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds CardItemBinding2
   * for tag layout/detail_button_item_layout_0.
   */
  private static final int LAYOUT_DETAILBUTTONITEMLAYOUT = 30;

  /**
   * Id 31: (31-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds ImageBindingImpl2
   * for tag layout/detail_menu_item_0.
   */
  private static final int LAYOUT_DETAILMENUITEM = 31;

  /**
   * Id 32: (32-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * DetailMenuParentRowBinding for tag layout/detail_menu_parent_row_0.
   */
  private static final int LAYOUT_DETAILMENUPARENTROW = 32;

  /**
   * Id 33: (33-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds PlaceItemBinding
   * for tag layout/detail_menu_sub_row_0.
   */
  private static final int LAYOUT_DETAILMENUSUBROW = 33;

  /**
   * Id 34: (34-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * DetailPageNextCommonLayBinding for tag layout/detail_page_next_common_lay_0.
   */
  private static final int LAYOUT_DETAILPAGENEXTCOMMONLAY = 34;

  /**
   * Id 35: (35-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * DetailPropertiesLayBinding for tag layout/detail_properties_lay_0.
   */
  private static final int LAYOUT_DETAILPROPERTIESLAY = 35;

  /**
   * Id 36: (36-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds ViewCardBinding
   * for tag layout/detail_qna_item_0.
   */
  private static final int LAYOUT_DETAILQNAITEM = 36;

  /**
   * Id 37: (37-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ImageListBindingImpl for tag layout/detail_store_item_0.
   */
  private static final int LAYOUT_DETAILSTOREITEM = 37;

  /**
   * Id 38: (38-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ShapeTextGridBinding for tag layout/detailofferitem_offerpage_0.
   */
  private static final int LAYOUT_DETAILOFFERITEMOFFERPAGE = 38;

  /**
   * Id 39: (39-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * DetailOfferItemVerticalOfferPageBinding for tag layout/detailofferitemvertical_offerpage_0.
   */
  private static final int LAYOUT_DETAILOFFERITEMVERTICALOFFERPAGE = 39;

  /**
   * Id 40: (40-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * TripleTextBindingImpl for tag layout/details_about_company_item_0.
   */
  private static final int LAYOUT_DETAILSABOUTCOMPANYITEM = 40;

  /**
   * Id 41: (41-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds ToolbarBindingImpl
   * for tag layout/details_about_company_layout_0.
   */
  private static final int LAYOUT_DETAILSABOUTCOMPANYLAYOUT = 41;

  /**
   * Id 42: (42-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds ContainerBinding
   * for tag layout/details_company_card_item_0.
   */
  private static final int LAYOUT_DETAILSCOMPANYCARDITEM = 42;

  /**
   * Id 43: (43-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds HomeScreenBinding
   * for tag layout/details_new_layout_0.
   */
  private static final int LAYOUT_DETAILSNEWLAYOUT = 43;

  /**
   * Id 44: (44-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * ContainerBindingImpl for tag layout/detailvideofragment_0.
   */
  private static final int LAYOUT_DETAILVIDEOFRAGMENT = 44;

  /**
   * Id 45: (45-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * DetialsQnaDialogPostQuestionBinding for tag layout/detials_qna_dialog_post_question_0.
   */
  private static final int LAYOUT_DETIALSQNADIALOGPOSTQUESTION = 45;

  /**
   * Id 46: (46-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds SearchFormBinding3
   * for tag layout/dialog_gst_details_0.
   */
  private static final int LAYOUT_DIALOGGSTDETAILS = 46;

  /**
   * Id 47: (47-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * DialogPostQuestionBinding for tag layout/dialog_post_question_0.
   */
  private static final int LAYOUT_DIALOGPOSTQUESTION = 47;

  /**
   * Id 48: (48-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * DialogPriceBreakupBinding for tag layout/dialog_price_breakup_0.
   */
  private static final int LAYOUT_DIALOGPRICEBREAKUP = 48;

  /**
   * Id 49: (49-1)/50 = 0 routes it to internalGetViewDataBinding0, which builds
   * SearchResultsBinding2 for tag layout/dialog_price_details_0.
   */
  private static final int LAYOUT_DIALOGPRICEDETAILS = 49;

  /**
   * Id 50, the last of the first block: (50-1)/50 = 49/50 = 0 in integer division, so
   * internalGetViewDataBinding0 builds ContainerBindingImpl2 for tag
   * layout/dialog_product_variant_0.
   */
  private static final int LAYOUT_DIALOGPRODUCTVARIANT = 50;

  /**
   * Id 51, the first of the second block: (51-1)/50 = 1, so internalGetViewDataBinding1 builds
   * SearchBarBinding7 for tag layout/dialog_report_other_issue_0.
   */
  private static final int LAYOUT_DIALOGREPORTOTHERISSUE = 51;

  /**
   * Id 52: (52-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * DialogScheduleDeliveryBinding for tag layout/dialog_schedule_delivery_0.
   */
  private static final int LAYOUT_DIALOGSCHEDULEDELIVERY = 52;

  /**
   * Id 53: (53-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * SearchSuggestionsBinding for tag layout/doctor_fragment_layout_0.
   */
  private static final int LAYOUT_DOCTORFRAGMENTLAYOUT = 53;

  /**
   * Id 54: (54-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds ShimmerBindingImpl
   * for tag layout/featureinstoriesactivity_0.
   */
  private static final int LAYOUT_FEATUREINSTORIESACTIVITY = 54;

  /**
   * Id 55: (55-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds OrderStatusBinding
   * for tag layout/fragment_coupon_expert_0.
   */
  private static final int LAYOUT_FRAGMENTCOUPONEXPERT = 55;

  /**
   * Id 56: (56-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ResultsScreenBinding for tag layout/fragment_delivery_instructions_0.
   */
  private static final int LAYOUT_FRAGMENTDELIVERYINSTRUCTIONS = 56;

  /**
   * Id 57: (57-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * FragmentDetailImageViewerBinding for tag layout/fragment_detail_image_viewer_0.
   */
  private static final int LAYOUT_FRAGMENTDETAILIMAGEVIEWER = 57;

  /**
   * Id 58: (58-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * FragmentDetailMenuBinding for tag layout/fragment_detail_menu_0.
   */
  private static final int LAYOUT_FRAGMENTDETAILMENU = 58;

  /**
   * Id 59: (59-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * RecyclerContainerBinding for tag layout/fragment_detail_over_view_0.
   */
  private static final int LAYOUT_FRAGMENTDETAILOVERVIEW = 59;

  /**
   * Id 60: (60-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * FragmentDetailQuickInfoBinding for tag layout/fragment_detail_quick_info_0.
   */
  private static final int LAYOUT_FRAGMENTDETAILQUICKINFO = 60;

  /**
   * Id 61: (61-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * FragmentDetailReviewBinding for tag layout/fragment_detail_review_0.
   */
  private static final int LAYOUT_FRAGMENTDETAILREVIEW = 61;

  /**
   * Id 62: (62-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds SearchBarBinding4
   * for tag layout/fragment_detail_store_0.
   */
  private static final int LAYOUT_FRAGMENTDETAILSTORE = 62;

  /**
   * Id 63: (63-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ProgressListBindingImpl for tag layout/fragment_details_tab_offer_0.
   */
  private static final int LAYOUT_FRAGMENTDETAILSTABOFFER = 63;

  /**
   * Id 64: (64-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds ResultsBinding for
   * tag layout/fragment_emi_0.
   */
  private static final int LAYOUT_FRAGMENTEMI = 64;

  /**
   * Id 65: (65-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * FragmentIntermediate6ViewAllBinding for tag layout/fragment_intermediate6_view_all_0.
   */
  private static final int LAYOUT_FRAGMENTINTERMEDIATE6VIEWALL = 65;

  /**
   * Id 66: (66-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds MainScreenBinding
   * for tag layout/fragment_marketplace_intermediate_0.
   */
  private static final int LAYOUT_FRAGMENTMARKETPLACEINTERMEDIATE = 66;

  /**
   * Id 67: (67-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * CollapsingHeaderBindingImpl for tag layout/fragment_marketplace_landing_0.
   */
  private static final int LAYOUT_FRAGMENTMARKETPLACELANDING = 67;

  /**
   * Id 68: (68-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * PaymentSummaryBinding for tag layout/fragment_order_summary_0.
   */
  private static final int LAYOUT_FRAGMENTORDERSUMMARY = 68;

  /**
   * Id 69: (69-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ProfileDetailsBinding for tag layout/fragment_select_refund_0.
   */
  private static final int LAYOUT_FRAGMENTSELECTREFUND = 69;

  /**
   * Id 70: (70-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * FragmentUploadImagePreviewBinding for tag layout/fragment_upload_image_preview_0.
   */
  private static final int LAYOUT_FRAGMENTUPLOADIMAGEPREVIEW = 70;

  /**
   * Id 71: (71-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * FragmentUploadImageThankYouBinding for tag layout/fragment_upload_image_thank_you_0.
   */
  private static final int LAYOUT_FRAGMENTUPLOADIMAGETHANKYOU = 71;

  /**
   * Id 72: (72-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds ButtonListBinding
   * for tag layout/fragment_upload_image_viewer_0.
   */
  private static final int LAYOUT_FRAGMENTUPLOADIMAGEVIEWER = 72;

  /**
   * Id 73: (73-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * FragmentViewAllBinding for tag layout/fragment_view_all_0.
   */
  private static final int LAYOUT_FRAGMENTVIEWALL = 73;

  /**
   * Id 74 comes before home_display_type_16 because the ids follow the character order of the
   * resource names, and '1' (code 49) sorts before '_' (code 95). (74-1)/50 = 1, so
   * internalGetViewDataBinding1 builds ImageRecyclerBindingImpl for tag
   * layout/home_display_type17_0.
   */
  private static final int LAYOUT_HOMEDISPLAYTYPE17 = 74;

  /**
   * Id 75: (75-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds FooterElement for
   * tag layout/home_display_type_16_0.
   */
  private static final int LAYOUT_HOMEDISPLAYTYPE16 = 75;

  /**
   * Id 76: (76-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * HomeDisplayType16ItemBinding for tag layout/home_display_type_16_item_0.
   */
  private static final int LAYOUT_HOMEDISPLAYTYPE16ITEM = 76;

  /**
   * Id 77: (77-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds CardBinding5 for
   * tag layout/home_display_type_17_item_0.
   */
  private static final int LAYOUT_HOMEDISPLAYTYPE17ITEM = 77;

  /**
   * Id 78: (78-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * HomeDisplayType18Binding for tag layout/home_display_type_18_0.
   */
  private static final int LAYOUT_HOMEDISPLAYTYPE18 = 78;

  /**
   * Id 79: (79-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds CardItemBinding
   * for tag layout/home_display_type_18_item_0.
   */
  private static final int LAYOUT_HOMEDISPLAYTYPE18ITEM = 79;

  /**
   * Id 80: (80-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds CardBindingImpl
   * for tag layout/home_display_type_19_item_0.
   */
  private static final int LAYOUT_HOMEDISPLAYTYPE19ITEM = 80;

  /**
   * Id 81: (81-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds CardImageBinding
   * for tag layout/home_display_type_20_item_0.
   */
  private static final int LAYOUT_HOMEDISPLAYTYPE20ITEM = 81;

  /**
   * Id 82: (82-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * CollapsibleHeaderBinding for tag layout/home_new_jdmart_0.
   */
  private static final int LAYOUT_HOMENEWJDMART = 82;

  /**
   * Id 83: (83-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * IncludeFooterOrderSummaryBinding for tag layout/include_footer_order_summary_0.
   */
  private static final int LAYOUT_INCLUDEFOOTERORDERSUMMARY = 83;

  /**
   * Id 84: (84-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * IncludeHeaderBinding for tag layout/include_header_0.
   */
  private static final int LAYOUT_INCLUDEHEADER = 84;

  /**
   * Id 85: (85-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds ImageOnlyBinding
   * for tag layout/include_header_cross_arrow_0.
   */
  private static final int LAYOUT_INCLUDEHEADERCROSSARROW = 85;

  /**
   * Id 86: (86-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ItemAddToCartProductDetailsBinding for tag layout/item_add_to_cart_product_details_0.
   */
  private static final int LAYOUT_ITEMADDTOCARTPRODUCTDETAILS = 86;

  /**
   * Id 87: (87-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ItemAdditionalInstructionsBinding for tag layout/item_additional_instructions_0.
   */
  private static final int LAYOUT_ITEMADDITIONALINSTRUCTIONS = 87;

  /**
   * Id 88: (88-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ItemArticleViewHolderBinding for tag layout/item_article_view_holder_0.
   */
  private static final int LAYOUT_ITEMARTICLEVIEWHOLDER = 88;

  /**
   * Id 89: (89-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds TwoTextBindingImpl
   * for tag layout/item_business_summary_layout_0.
   */
  private static final int LAYOUT_ITEMBUSINESSSUMMARYLAYOUT = 89;

  /**
   * Id 90: (90-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds RecyclerBinding
   * for tag layout/item_catalogue_fragment_0.
   */
  private static final int LAYOUT_ITEMCATALOGUEFRAGMENT = 90;

  /**
   * Id 91: (91-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ItemCid6AdapterBinding for tag layout/item_cid6_adapter_0.
   */
  private static final int LAYOUT_ITEMCID6ADAPTER = 91;

  /**
   * Id 92: (92-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds DetailsInfoBinding
   * for tag layout/item_coupon_expert_0.
   */
  private static final int LAYOUT_ITEMCOUPONEXPERT = 92;

  /**
   * Id 93, registered for R.layout.item_ctid_242_type_2 although the constant's name has no 242;
   * (93-1)/50 = 1, so internalGetViewDataBinding1 builds ImageTextItemBinding2 for tag
   * layout/item_ctid_242_type_2_0.
   */
  private static final int LAYOUT_ITEMCTIDTYPE2 = 93;

  /**
   * Id 94: (94-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds ImageTextBinding3
   * for tag layout/item_ctid_28_type_4_0.
   */
  private static final int LAYOUT_ITEMCTID28TYPE4 = 94;

  /**
   * Id 95: (95-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds PhotoCardBinding
   * for tag layout/item_ctid_28_type_5_0.
   */
  private static final int LAYOUT_ITEMCTID28TYPE5 = 95;

  /**
   * Id 96: (96-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ItemCtid5Type8Binding for tag layout/item_ctid_5_type_8_0.
   */
  private static final int LAYOUT_ITEMCTID5TYPE8 = 96;

  /**
   * Id 97: (97-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ItemCtid5Type9Binding for tag layout/item_ctid_5_type_9_0.
   */
  private static final int LAYOUT_ITEMCTID5TYPE9 = 97;

  /**
   * Id 98: (98-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * GuidelineBannerBinding for tag layout/item_ctid_6_type_5_0.
   */
  private static final int LAYOUT_ITEMCTID6TYPE5 = 98;

  /**
   * Id 99: (99-1)/50 = 1 routes it to internalGetViewDataBinding1, which builds
   * ItemDealsOfTheDayBinding for tag layout/item_deals_of_the_day_0.
   */
  private static final int LAYOUT_ITEMDEALSOFTHEDAY = 99;

  /**
   * Id 100, the last of the second block: (100-1)/50 = 99/50 = 1, so internalGetViewDataBinding1
   * builds ItemDeliveryInstructionBinding for tag layout/item_delivery_instruction_0.
   */
  private static final int LAYOUT_ITEMDELIVERYINSTRUCTION = 100;

  /**
   * Id 101, the first of the third block: (101-1)/50 = 2, so internalGetViewDataBinding2 builds
   * ItemDoctorDisplayLayoutBinding for tag layout/item_doctor_display_layout_0.
   */
  private static final int LAYOUT_ITEMDOCTORDISPLAYLAYOUT = 101;

  /**
   * Id 102: (102-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ContentCardBindingImpl for tag layout/item_emi_0.
   */
  private static final int LAYOUT_ITEMEMI = 102;

  /**
   * Id 103: (103-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds MenuItemBinding
   * for tag layout/item_id_242_type_3_0.
   */
  private static final int LAYOUT_ITEMID242TYPE3 = 103;

  /**
   * Id 104: (104-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemId242Type4Binding for tag layout/item_id_242_type_4_0.
   */
  private static final int LAYOUT_ITEMID242TYPE4 = 104;

  /**
   * Id 105: (105-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ImageTextItemBinding for tag layout/item_id_5_type_6_0.
   */
  private static final int LAYOUT_ITEMID5TYPE6 = 105;

  /**
   * Id 106: (106-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * DetailItemBinding for tag layout/item_items_in_cart_0.
   */
  private static final int LAYOUT_ITEMITEMSINCART = 106;

  /**
   * Id 107: (107-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ConstraintItemBinding for tag layout/item_key_insights_child_view_0.
   */
  private static final int LAYOUT_ITEMKEYINSIGHTSCHILDVIEW = 107;

  /**
   * Id 108: (108-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * SearchResultConstraintBinding for tag layout/item_key_insights_header_view_0.
   */
  private static final int LAYOUT_ITEMKEYINSIGHTSHEADERVIEW = 108;

  /**
   * Id 109: (109-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemLayout1013Binding for tag layout/item_layout_101_3_0.
   */
  private static final int LAYOUT_ITEMLAYOUT1013 = 109;

  /**
   * Id 110: (110-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemLayoutNoRatingBinding for tag layout/item_layout_no_rating_0.
   */
  private static final int LAYOUT_ITEMLAYOUTNORATING = 110;

  /**
   * Id 111: (111-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * DetailSectionBinding for tag layout/item_locations_detail_0.
   */
  private static final int LAYOUT_ITEMLOCATIONSDETAIL = 111;

  /**
   * Id 112: (112-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemOrderProductsBinding for tag layout/item_order_products_0.
   */
  private static final int LAYOUT_ITEMORDERPRODUCTS = 112;

  /**
   * Id 113: (113-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemOrderSummaryHeaderBinding for tag layout/item_order_summary_header_0.
   */
  private static final int LAYOUT_ITEMORDERSUMMARYHEADER = 113;

  /**
   * Id 114: (114-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemPincodeLayBinding for tag layout/item_pincodelay_0.
   */
  private static final int LAYOUT_ITEMPINCODELAY = 114;

  /**
   * Id 115: (115-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * SingleTextBindingImpl2 for tag layout/item_pop_up_city_0.
   */
  private static final int LAYOUT_ITEMPOPUPCITY = 115;

  /**
   * Id 116: (116-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ShapeImageBinding for tag layout/item_popular_category_0.
   */
  private static final int LAYOUT_ITEMPOPULARCATEGORY = 116;

  /**
   * Id 117: (117-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemPriceBreakupBinding for tag layout/item_price_breakup_0.
   */
  private static final int LAYOUT_ITEMPRICEBREAKUP = 117;

  /**
   * Id 118: (118-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ListingItemBinding for tag layout/item_prod_compare_0.
   */
  private static final int LAYOUT_ITEMPRODCOMPARE = 118;

  /**
   * Id 119: (119-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * RatingDetailBinding for tag layout/item_recently_viewed_products_0.
   */
  private static final int LAYOUT_ITEMRECENTLYVIEWEDPRODUCTS = 119;

  /**
   * Id 120: (120-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * MandateDetailBinding for tag layout/item_recommended_0.
   */
  private static final int LAYOUT_ITEMRECOMMENDED = 120;

  /**
   * Id 121: (121-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * RelativeImageBinding for tag layout/item_recommended_tab_0.
   */
  private static final int LAYOUT_ITEMRECOMMENDEDTAB = 121;

  /**
   * Id 122: (122-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemReportLayoutBinding for tag layout/item_report_layout_0.
   */
  private static final int LAYOUT_ITEMREPORTLAYOUT = 122;

  /**
   * Id 123: (123-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemRescheduleTimeBinding for tag layout/item_reschedule_time_0.
   */
  private static final int LAYOUT_ITEMRESCHEDULETIME = 123;

  /**
   * Id 124: (124-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ShapeImageItemBindingImpl for tag layout/item_top_categories_0.
   */
  private static final int LAYOUT_ITEMTOPCATEGORIES = 124;

  /**
   * Id 125: (125-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemTrendingOffersBinding for tag layout/item_trending_offers_0.
   */
  private static final int LAYOUT_ITEMTRENDINGOFFERS = 125;

  /**
   * Id 126: (126-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemTypeTrendingBinding for tag layout/item_type_trending_0.
   */
  private static final int LAYOUT_ITEMTYPETRENDING = 126;

  /**
   * Id 127: (127-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ItemUpfrontVariantBinding for tag layout/item_upfront_variant_0.
   */
  private static final int LAYOUT_ITEMUPFRONTVARIANT = 127;

  /**
   * Id 128: (128-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * RelativeImageBindingImpl for tag layout/item_variant_child_0.
   */
  private static final int LAYOUT_ITEMVARIANTCHILD = 128;

  /**
   * Id 129: (129-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ConstraintItemBinding2 for tag layout/item_variant_child_text_0.
   */
  private static final int LAYOUT_ITEMVARIANTCHILDTEXT = 129;

  /**
   * Id 130: (130-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * JdCashAppliedDialogBinding for tag layout/jd_cash_applied_dialog_0.
   */
  private static final int LAYOUT_JDCASHAPPLIEDDIALOG = 130;

  /**
   * Id 131: (131-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * LoadingAnimationBinding for tag layout/jdcash_reward_dialog_0.
   */
  private static final int LAYOUT_JDCASHREWARDDIALOG = 131;

  /**
   * Id 132: (132-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * BestDealTabsBinding for tag layout/jdpay_upi_mandate_0.
   */
  private static final int LAYOUT_JDPAYUPIMANDATE = 132;

  /**
   * Id 133: (133-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * MandateListBinding for tag layout/jdpay_upi_mandate_list_0.
   */
  private static final int LAYOUT_JDPAYUPIMANDATELIST = 133;

  /**
   * Id 134: (134-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * CardResultBinding for tag layout/jdpayreceiptsharelay_0.
   */
  private static final int LAYOUT_JDPAYRECEIPTSHARELAY = 134;

  /**
   * Id 135: (135-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * LayoutBtnMandateBinding for tag layout/layout_btn_mandate_0.
   */
  private static final int LAYOUT_LAYOUTBTNMANDATE = 135;

  /**
   * Id 136: (136-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * LayoutBtnUpiBinding for tag layout/layout_btn_upi_0.
   */
  private static final int LAYOUT_LAYOUTBTNUPI = 136;

  /**
   * Id 137: (137-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * RecyclerContainerBindingImpl for tag layout/layout_no_rating_present_0.
   */
  private static final int LAYOUT_LAYOUTNORATINGPRESENT = 137;

  /**
   * Id 138: (138-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * LayoutReportDialogBinding for tag layout/layout_report_dialog_0.
   */
  private static final int LAYOUT_LAYOUTREPORTDIALOG = 138;

  /**
   * Id 139: (139-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * LayoutSubmitBinding for tag layout/layout_submit_0.
   */
  private static final int LAYOUT_LAYOUTSUBMIT = 139;

  /**
   * Id 140: (140-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * LayoutVoucherSubmitBinding for tag layout/layout_voucher_submit_0.
   */
  private static final int LAYOUT_LAYOUTVOUCHERSUBMIT = 140;

  /**
   * Id 141: (141-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * LinearTwoBindingImpl for tag layout/login_more_screen_0.
   */
  private static final int LAYOUT_LOGINMORESCREEN = 141;

  /**
   * Id 142: (142-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * AutoCompleteBinding for tag layout/login_name_screen_0.
   */
  private static final int LAYOUT_LOGINNAMESCREEN = 142;

  /**
   * Id 143: (143-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * LoginOtpScreenBinding for tag layout/login_otp_screen_0.
   */
  private static final int LAYOUT_LOGINOTPSCREEN = 143;

  /**
   * Id 144: (144-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * SearchFormBindingImpl for tag layout/login_personal_details_screen_0.
   */
  private static final int LAYOUT_LOGINPERSONALDETAILSSCREEN = 144;

  /**
   * Id 145: (145-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * SearchFormBinding2 for tag layout/login_phone_number_0.
   */
  private static final int LAYOUT_LOGINPHONENUMBER = 145;

  /**
   * Id 146: (146-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds EditFormBinding
   * for tag layout/login_phone_number_dialog_0.
   */
  private static final int LAYOUT_LOGINPHONENUMBERDIALOG = 146;

  /**
   * Id 147: (147-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * RoundedImageBinding for tag layout/login_previous_user_0.
   */
  private static final int LAYOUT_LOGINPREVIOUSUSER = 147;

  /**
   * Id 148: (148-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * LoginTermsNConditionsBinding for tag layout/login_terms_n_conditions_0.
   */
  private static final int LAYOUT_LOGINTERMSNCONDITIONS = 148;

  /**
   * Id 149: (149-1)/50 = 2 routes it to internalGetViewDataBinding2, which builds
   * ProgressImageBinding for tag layout/logincustomnew_0.
   */
  private static final int LAYOUT_LOGINCUSTOMNEW = 149;

  /**
   * Id 150, the last of the third block: (150-1)/50 = 149/50 = 2, so internalGetViewDataBinding2
   * builds ShimmerLoadingBindingImpl for tag layout/marketplacecart_0.
   */
  private static final int LAYOUT_MARKETPLACECART = 150;

  /**
   * Id 151, the first of the fourth block: (151-1)/50 = 3, so internalGetViewDataBinding3 builds
   * ResultPageBindingImpl for tag layout/marketplaceoderdetails_0.
   */
  private static final int LAYOUT_MARKETPLACEODERDETAILS = 151;

  /**
   * Id 152: (152-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * MenuPopupFragmentBinding for tag layout/menu_popup_fragment_0.
   */
  private static final int LAYOUT_MENUPOPUPFRAGMENT = 152;

  /**
   * Id 153: (153-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * MenuPopupRowBinding for tag layout/menu_popup_row_0.
   */
  private static final int LAYOUT_MENUPOPUPROW = 153;

  /**
   * Id 154: (154-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ConstraintTextBindingImpl for tag layout/mp_tab_item_0.
   */
  private static final int LAYOUT_MPTABITEM = 154;

  /**
   * Id 155: (155-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds ShopFrontBinding
   * for tag layout/mybusinesstab_0.
   */
  private static final int LAYOUT_MYBUSINESSTAB = 155;

  /**
   * Id 156: (156-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * NetworkRetryBinding for tag layout/network_retry_0.
   */
  private static final int LAYOUT_NETWORKRETRY = 156;

  /**
   * Id 157: (157-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * HomeContentBindingImpl for tag layout/new_catalogue_fragment_0.
   */
  private static final int LAYOUT_NEWCATALOGUEFRAGMENT = 157;

  /**
   * Id 158: (158-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds LocationsBinding
   * for tag layout/new_details_locations_fragment_0.
   */
  private static final int LAYOUT_NEWDETAILSLOCATIONSFRAGMENT = 158;

  /**
   * Id 159: (159-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ScreenMainBinding for tag layout/new_details_qna_fragment_0.
   */
  private static final int LAYOUT_NEWDETAILSQNAFRAGMENT = 159;

  /**
   * Id 160: (160-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * RelativeAppCompatBinding for tag layout/no_resultfound_cart_0.
   */
  private static final int LAYOUT_NORESULTFOUNDCART = 160;

  /**
   * Id 161: (161-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * NotificationTabFragmentBinding for tag layout/notification_tab_fragment_0.
   */
  private static final int LAYOUT_NOTIFICATIONTABFRAGMENT = 161;

  /**
   * Id 162: (162-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ListSectionBinding for tag layout/open_now_new_layout_0.
   */
  private static final int LAYOUT_OPENNOWNEWLAYOUT = 162;

  /**
   * Id 163: (163-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ProfileDetailsBindingImpl for tag layout/order_summary_shimmerlayout_0.
   */
  private static final int LAYOUT_ORDERSUMMARYSHIMMERLAYOUT = 163;

  /**
   * Id 164: (164-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ButtonLayoutBindingImpl for tag layout/otp_dialog_0.
   */
  private static final int LAYOUT_OTPDIALOG = 164;

  /**
   * Id 165: (165-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * PimageItemRowBinding for tag layout/pimage_item_row_0.
   */
  private static final int LAYOUT_PIMAGEITEMROW = 165;

  /**
   * Id 166: (166-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * PimageLayoutBinding for tag layout/pimage_layout_0.
   */
  private static final int LAYOUT_PIMAGELAYOUT = 166;

  /**
   * Id 167: (167-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * RelativeTextBindingImpl for tag layout/plaeorderlay_0.
   */
  private static final int LAYOUT_PLAEORDERLAY = 167;

  /**
   * Id 168: (168-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds ListBinding2 for
   * tag layout/popular_category_header_0.
   */
  private static final int LAYOUT_POPULARCATEGORYHEADER = 168;

  /**
   * Id 169: (169-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * PopularCategoryRowBinding for tag layout/popular_category_row_0.
   */
  private static final int LAYOUT_POPULARCATEGORYROW = 169;

  /**
   * Id 170: (170-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * VideoItemBindingImpl for tag layout/product_detail_video_item_0.
   */
  private static final int LAYOUT_PRODUCTDETAILVIDEOITEM = 170;

  /**
   * Id 171: (171-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * SimpleItemBinding for tag layout/product_search_item_0.
   */
  private static final int LAYOUT_PRODUCTSEARCHITEM = 171;

  /**
   * Id 172: (172-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds ListItemsBinding
   * for tag layout/properties_row_lay_0.
   */
  private static final int LAYOUT_PROPERTIESROWLAY = 172;

  /**
   * Id 173: (173-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * SearchActivityBinding for tag layout/qna_fragment_0.
   */
  private static final int LAYOUT_QNAFRAGMENT = 173;

  /**
   * Id 174: (174-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ThreeTextItemBinding for tag layout/qnarow_0.
   */
  private static final int LAYOUT_QNAROW = 174;

  /**
   * Id 175: (175-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds BadgeBinding for
   * tag layout/ratingandreview_blank_rating_0.
   */
  private static final int LAYOUT_RATINGANDREVIEWBLANKRATING = 175;

  /**
   * Id 176: (176-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * RatingReviewBindingImpl for tag layout/ratingandreviewlay_0.
   */
  private static final int LAYOUT_RATINGANDREVIEWLAY = 176;

  /**
   * Id 177: (177-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ListSectionBindingImpl for tag layout/related_category_header_0.
   */
  private static final int LAYOUT_RELATEDCATEGORYHEADER = 177;

  /**
   * Id 178: (178-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ReportReviewItemBinding for tag layout/report_review_item_0.
   */
  private static final int LAYOUT_REPORTREVIEWITEM = 178;

  /**
   * Id 179: (179-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * RestaurantDigitalMenuBinding for tag layout/restaurant_digital_menu_0.
   */
  private static final int LAYOUT_RESTAURANTDIGITALMENU = 179;

  /**
   * Id 180: (180-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * SwipeRevealBindingImpl for tag layout/result_page_supplier_new_0.
   */
  private static final int LAYOUT_RESULTPAGESUPPLIERNEW = 180;

  /**
   * Id 181: (181-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ResultListBindingImpl for tag layout/result_page_voucher_layout_0.
   */
  private static final int LAYOUT_RESULTPAGEVOUCHERLAYOUT = 181;

  /**
   * Id 182: (182-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ResultLoginDialogBinding for tag layout/resultlogindialog_0.
   */
  private static final int LAYOUT_RESULTLOGINDIALOG = 182;

  /**
   * Id 183: (183-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ProfileMenuBindingImpl for tag layout/resultpagefilterlay_0.
   */
  private static final int LAYOUT_RESULTPAGEFILTERLAY = 183;

  /**
   * Id 184: (184-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * NestedScrollBinding for tag layout/resultpagelisttype_0.
   */
  private static final int LAYOUT_RESULTPAGELISTTYPE = 184;

  /**
   * Id 185: (185-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ResultPageListWithImgCarouselBinding for tag layout/resultpagelistwithimg_carousel_0.
   */
  private static final int LAYOUT_RESULTPAGELISTWITHIMGCAROUSEL = 185;

  /**
   * Id 186: (186-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds RadioItemBinding
   * for tag layout/review_ai_item_0.
   */
  private static final int LAYOUT_REVIEWAIITEM = 186;

  /**
   * Id 187: (187-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ImageTextItemBinding3 for tag layout/review_exit_dialog_0.
   */
  private static final int LAYOUT_REVIEWEXITDIALOG = 187;

  /**
   * Id 188: (188-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds TextItemBinding2
   * for tag layout/review_highlights_item_0.
   */
  private static final int LAYOUT_REVIEWHIGHLIGHTSITEM = 188;

  /**
   * Id 189: (189-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * SingleTextBindingImpl for tag layout/review_highlights_selected_item_0.
   */
  private static final int LAYOUT_REVIEWHIGHLIGHTSSELECTEDITEM = 189;

  /**
   * Id 190: (190-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * SearchBoxBindingImpl for tag layout/review_tag_edit_text_item_0.
   */
  private static final int LAYOUT_REVIEWTAGEDITTEXTITEM = 190;

  /**
   * Id 191: (191-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ReviewTagItemBinding for tag layout/review_tag_item_0.
   */
  private static final int LAYOUT_REVIEWTAGITEM = 191;

  /**
   * Id 192: (192-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ReviewTagSelectedItemBinding for tag layout/review_tag_selected_item_0.
   */
  private static final int LAYOUT_REVIEWTAGSELECTEDITEM = 192;

  /**
   * Id 193: (193-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * TextOnlyBindingImpl for tag layout/review_tag_unselected_item_0.
   */
  private static final int LAYOUT_REVIEWTAGUNSELECTEDITEM = 193;

  /**
   * Id 194: (194-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * FilterFormBindingImpl for tag layout/review_text_item_0.
   */
  private static final int LAYOUT_REVIEWTEXTITEM = 194;

  /**
   * Id 195: (195-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ReviewTipsDialogBinding for tag layout/review_tips_dialog_0.
   */
  private static final int LAYOUT_REVIEWTIPSDIALOG = 195;

  /**
   * Id 196: (196-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * BannerItemBindingImpl for tag layout/review_type_item_0.
   */
  private static final int LAYOUT_REVIEWTYPEITEM = 196;

  /**
   * Id 197: (197-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * ImageTextBinding2 for tag layout/row_rich_content_gutter_0.
   */
  private static final int LAYOUT_ROWRICHCONTENTGUTTER = 197;

  /**
   * Id 198: (198-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * RowRichContentLeftGutterBinding for tag layout/row_rich_content_left_gutter_0.
   */
  private static final int LAYOUT_ROWRICHCONTENTLEFTGUTTER = 198;

  /**
   * Id 199: (199-1)/50 = 3 routes it to internalGetViewDataBinding3, which builds
   * RecyclerListBinding2 for tag layout/row_rich_content_loose_gutter_0.
   */
  private static final int LAYOUT_ROWRICHCONTENTLOOSEGUTTER = 199;

  /**
   * Id 200, the last of the fourth block: (200-1)/50 = 199/50 = 3, so internalGetViewDataBinding3
   * builds RelativeItemBinding for tag layout/row_rich_content_right_gutter_0.
   */
  private static final int LAYOUT_ROWRICHCONTENTRIGHTGUTTER = 200;

  /**
   * Id 201, the first of the fifth and last block: (201-1)/50 = 4, so internalGetViewDataBinding4
   * builds ResultItemBinding for tag layout/saveforlaterproductlay_0.
   */
  private static final int LAYOUT_SAVEFORLATERPRODUCTLAY = 201;

  /**
   * Id 202: (202-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * RadioItemBindingImpl2 for tag layout/select_tone_item_0.
   */
  private static final int LAYOUT_SELECTTONEITEM = 202;

  /**
   * Id 203: (203-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * TextRowBindingImpl for tag layout/seller_rating_item_0.
   */
  private static final int LAYOUT_SELLERRATINGITEM = 203;

  /**
   * Id 204: (204-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * SellerReviewItemBinding for tag layout/seller_review_item_0.
   */
  private static final int LAYOUT_SELLERREVIEWITEM = 204;

  /**
   * Id 205: (205-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ServiceCatChildRowBinding for tag layout/service_cat_child_row_0.
   */
  private static final int LAYOUT_SERVICECATCHILDROW = 205;

  /**
   * Id 206: (206-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * LinearSearchBindingImpl for tag layout/service_cat_search_layout_0.
   */
  private static final int LAYOUT_SERVICECATSEARCHLAYOUT = 206;

  /**
   * Id 207: (207-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ShimmerListBindingImpl for tag layout/service_cataloge_fragement_0.
   */
  private static final int LAYOUT_SERVICECATALOGEFRAGEMENT = 207;

  /**
   * Id 208: (208-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ServiceFilterLayoutRowBinding for tag layout/service_filter_layout_row_0.
   */
  private static final int LAYOUT_SERVICEFILTERLAYOUTROW = 208;

  /**
   * Id 209: (209-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * CardDetailBindingImpl for tag layout/shimmer_locations_detail_0.
   */
  private static final int LAYOUT_SHIMMERLOCATIONSDETAIL = 209;

  /**
   * Id 210: (210-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ResultListBinding for tag layout/showtimingfragment_0.
   */
  private static final int LAYOUT_SHOWTIMINGFRAGMENT = 210;

  /**
   * Id 211: (211-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * SupplierLayBinding for tag layout/supplierlay_0.
   */
  private static final int LAYOUT_SUPPLIERLAY = 211;

  /**
   * Id 212: (212-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds TextItemBinding
   * for tag layout/thankyoub2bdialog_0.
   */
  private static final int LAYOUT_THANKYOUB2BDIALOG = 212;

  /**
   * Id 213: (213-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * RecyclerListBinding3 for tag layout/type_carousel_0.
   */
  private static final int LAYOUT_TYPECAROUSEL = 213;

  /**
   * Id 214: (214-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ListContainerBinding for tag layout/type_trending_0.
   */
  private static final int LAYOUT_TYPETRENDING = 214;

  /**
   * Id 215: (215-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * BusinessCardBinding for tag layout/upi_mandate_active_item_0.
   */
  private static final int LAYOUT_UPIMANDATEACTIVEITEM = 215;

  /**
   * Id 216: (216-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * DetailRowBindingImpl for tag layout/upi_mandate_completed_item_0.
   */
  private static final int LAYOUT_UPIMANDATECOMPLETEDITEM = 216;

  /**
   * Id 217: (217-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * UpiMandateDetailsBinding for tag layout/upi_mandate_details_0.
   */
  private static final int LAYOUT_UPIMANDATEDETAILS = 217;

  /**
   * Id 218: (218-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * UpiMandateListShimmerBinding for tag layout/upi_mandate_list_shimmer_0.
   */
  private static final int LAYOUT_UPIMANDATELISTSHIMMER = 218;

  /**
   * Id 219: (219-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * PaymentOptionsBinding for tag layout/upi_mandate_pending_item_0.
   */
  private static final int LAYOUT_UPIMANDATEPENDINGITEM = 219;

  /**
   * Id 220: (220-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ImageListBindingImpl2 for tag layout/upload_image_menu_dialog_0.
   */
  private static final int LAYOUT_UPLOADIMAGEMENUDIALOG = 220;

  /**
   * Id 221: (221-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * UploadImageMenuDialogHeaderItemBinding for tag layout/upload_image_menu_dialog_header_item_0.
   */
  private static final int LAYOUT_UPLOADIMAGEMENUDIALOGHEADERITEM = 221;

  /**
   * Id 222: (222-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * RadioItemBindingImpl for tag layout/upload_image_menu_dialog_item_0.
   */
  private static final int LAYOUT_UPLOADIMAGEMENUDIALOGITEM = 222;

  /**
   * Id 223: (223-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ProfileEditBinding2 for tag layout/upload_image_preview_item_0.
   */
  private static final int LAYOUT_UPLOADIMAGEPREVIEWITEM = 223;

  /**
   * Id 224: (224-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * UploadImageViewerCameraItemBinding for tag layout/upload_image_viewer_camera_item_0.
   */
  private static final int LAYOUT_UPLOADIMAGEVIEWERCAMERAITEM = 224;

  /**
   * Id 225: (225-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ImageCardBindingImpl for tag layout/upload_image_viewer_item_0.
   */
  private static final int LAYOUT_UPLOADIMAGEVIEWERITEM = 225;

  /**
   * Id 226: (226-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ContainerItemBinding for tag layout/vibe_check_layout_0.
   */
  private static final int LAYOUT_VIBECHECKLAYOUT = 226;

  /**
   * Id 227: (227-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * DetailPageBinding for tag layout/view_detail_service_catlog_0.
   */
  private static final int LAYOUT_VIEWDETAILSERVICECATLOG = 227;

  /**
   * Id 228: (228-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * CategoryChipBinding for tag layout/voice_search_dialog_0.
   */
  private static final int LAYOUT_VOICESEARCHDIALOG = 228;

  /**
   * Id 229: (229-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * CardItemBindingImpl for tag layout/voucher_banner_item_0.
   */
  private static final int LAYOUT_VOUCHERBANNERITEM = 229;

  /**
   * Id 230: (230-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * VoucherDetailsDialogBinding for tag layout/voucher_details_dialog_0.
   */
  private static final int LAYOUT_VOUCHERDETAILSDIALOG = 230;

  /**
   * Id 231: (231-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * RecyclerLayoutBinding for tag layout/voucher_details_item_0.
   */
  private static final int LAYOUT_VOUCHERDETAILSITEM = 231;

  /**
   * Id 232: (232-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ImageTextItemBinding4 for tag layout/voucher_details_text_item_0.
   */
  private static final int LAYOUT_VOUCHERDETAILSTEXTITEM = 232;

  /**
   * Id 233: (233-1)/50 = 232/50 = 4, so internalGetViewDataBinding4 builds
   * DetailCardBindingImpl for tag layout/voucher_item_0.
   */
  private static final int LAYOUT_VOUCHERITEM = 233;

  /**
   * Id 234: (234-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * FooterLayoutBindingImpl for tag layout/footer_layout_0.
   */
  private static final int LAYOUT_FOOTERLAYOUT = 234;

  /**
   * Id 235: (235-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * BaseRecyclerBindingImpl for tag layout/base_recycler_0.
   */
  private static final int LAYOUT_BASERECYCLER = 235;

  /**
   * Id 236: (236-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ProsConsBindingImpl for tag layout/pros_cons_0.
   */
  private static final int LAYOUT_PROSCONS = 236;

  /**
   * Id 237: (237-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ProductCategoryBindingImpl for tag layout/product_category_0.
   */
  private static final int LAYOUT_PRODUCTCATEGORY = 237;

  /**
   * Id 238: (238-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * DetailSectionBindingBaseImpl for tag layout/detail_section_0.
   */
  private static final int LAYOUT_DETAILSECTION = 238;

  /**
   * Id 239: (239-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ServiceItemBindingImpl for tag layout/service_item_0.
   */
  private static final int LAYOUT_SERVICEITEM = 239;

  /**
   * Id 240: (240-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * OfferItemBindingImpl for tag layout/offer_item_0.
   */
  private static final int LAYOUT_OFFERITEM = 240;

  /**
   * Id 241: (241-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ItemBannerBindingImpl for tag layout/item_banner_0.
   */
  private static final int LAYOUT_ITEMBANNER = 241;

  /**
   * Id 242: (242-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ArticleItemBindingImpl for tag layout/article_item_0.
   */
  private static final int LAYOUT_ARTICLEITEM = 242;

  /**
   * Id 243: (243-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * DoctorItemBindingImpl for tag layout/doctor_item_0.
   */
  private static final int LAYOUT_DOCTORITEM = 243;

  /**
   * Id 244: (244-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * BaseInputDialogBindingImpl for tag layout/base_input_dialog_0.
   */
  private static final int LAYOUT_BASEINPUTDIALOG = 244;

  /**
   * Id 245: (245-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * EarnDialogBindingImpl for tag layout/earn_dialog_0.
   */
  private static final int LAYOUT_EARNDIALOG = 245;

  /**
   * Id 246: (246-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * EnquiryDialogBindingImpl for tag layout/enquiry_dialog_0.
   */
  private static final int LAYOUT_ENQUIRYDIALOG = 246;

  /**
   * Id 247: (247-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * BaseTitleBindingImpl for tag layout/popular_category_layout_0.
   */
  private static final int LAYOUT_POPULARCATEGORYLAYOUT = 247;

  /**
   * Id 248: (248-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ImageItemRowBindingImpl for tag layout/image_item_row_0.
   */
  private static final int LAYOUT_IMAGEITEMROW = 248;

  /**
   * Id 249: (249-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * ProductGridItemBindingImpl for tag layout/product_grid_item_0.
   */
  private static final int LAYOUT_PRODUCTGRIDITEM = 249;

  /**
   * Id 250: (250-1)/50 = 4 routes it to internalGetViewDataBinding4, which builds
   * MarketPlaceItemBindingImpl for tag layout/market_place_item_0.
   */
  private static final int LAYOUT_MARKETPLACEITEM = 250;

  /**
   * Id 251: (251-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * DeliveryOptionBindingImpl for tag layout/delivery_option_0.
   */
  private static final int LAYOUT_DELIVERYOPTION = 251;

  /**
   * Id 252: (252-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ResultItemBinding2Impl for tag layout/result_item_2_0.
   */
  private static final int LAYOUT_RESULTITEM2 = 252;

  /**
   * Id 253: (253-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * StoreItemBindingImpl for tag layout/store_item_0.
   */
  private static final int LAYOUT_STOREITEM = 253;

  /**
   * Id 254: (254-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * SectionItemBindingImpl for tag layout/section_item_0.
   */
  private static final int LAYOUT_SECTIONITEM = 254;

  /**
   * Id 255: (255-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ProductItemBinding2Impl for tag layout/product_item_2_0.
   */
  private static final int LAYOUT_PRODUCTITEM2 = 255;

  /**
   * Id 256: (256-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * InfoRowBindingImpl for tag layout/info_row_0.
   */
  private static final int LAYOUT_INFOROW = 256;

  /**
   * Id 257: (257-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * BaseRelativeBindingImpl for tag layout/base_relative_0.
   */
  private static final int LAYOUT_BASERELATIVE = 257;

  /**
   * Id 258: (258-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * BaseFormBindingImpl for tag layout/list_item_hp_tabs_section_0.
   */
  private static final int LAYOUT_LISTITEMHPTABSSECTION = 258;

  /**
   * Id 259: (259-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * AdapterJdmartRecentlyViewedItemBindingImpl for tag layout/adapter_jdmart_recently_viewed_item_0.
   */
  private static final int LAYOUT_ADAPTERJDMARTRECENTLYVIEWEDITEM = 259;

  /**
   * Id 260: (260-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * BaseContentCardBindingImpl for tag layout/base_content_card_0.
   */
  private static final int LAYOUT_BASECONTENTCARD = 260;

  /**
   * Id 261: (261-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ListingItemBindingBaseImpl for tag layout/item_similar_prod_compare_0.
   */
  private static final int LAYOUT_ITEMSIMILARPRODCOMPARE = 261;

  /**
   * Id 262: (262-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * BannerItemBindingImpl2 for tag layout/banner_item_0.
   */
  private static final int LAYOUT_BANNERITEM = 262;

  /**
   * Id 263: (263-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * BaseHeaderBindingImpl for tag layout/base_header_0.
   */
  private static final int LAYOUT_BASEHEADER = 263;

  /**
   * Id 264: (264-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * BaseIconBindingImpl for tag layout/bottom_sheet_dialog_popup_bg_0.
   */
  private static final int LAYOUT_BOTTOMSHEETDIALOGPOPUPBG = 264;

  /**
   * Id 265: (265-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * BaseOtpBindingImpl for tag layout/base_otp_0.
   */
  private static final int LAYOUT_BASEOTP = 265;

  /**
   * Id 266: (266-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * RadioOptionBindingImpl for tag layout/item_selecttone_0.
   */
  private static final int LAYOUT_ITEMSELECTTONE = 266;

  /**
   * Id 267: (267-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * TrendingItemBindingImpl for tag layout/trending_item_0.
   */
  private static final int LAYOUT_TRENDINGITEM = 267;

  /**
   * Id 268: (268-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * MandateActionsBindingImpl for tag layout/mandate_actions_0.
   */
  private static final int LAYOUT_MANDATEACTIONS = 268;

  /**
   * Id 269: (269-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * CollectActionsBindingImpl for tag layout/collect_actions_0.
   */
  private static final int LAYOUT_COLLECTACTIONS = 269;

  /**
   * Id 270: (270-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ItemMandateCompanyBindingImpl for tag layout/item_mandate_company_0.
   */
  private static final int LAYOUT_ITEMMANDATECOMPANY = 270;

  /**
   * Id 271: (271-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * BaseContainerBindingImpl for tag layout/base_container_0.
   */
  private static final int LAYOUT_BASECONTAINER = 271;

  /**
   * Id 272: (272-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * RecyclerListBinding3 for tag layout/abstract_header_list_0.
   */
  private static final int LAYOUT_ABSTRACTHEADERLIST = 272;

  /**
   * Id 273: (273-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ImageBindingImpl2 for tag layout/abstract_image_0.
   */
  private static final int LAYOUT_ABSTRACTIMAGE = 273;

  /**
   * Id 274: (274-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ContainerItemBinding for tag layout/abstract_title_container_0.
   */
  private static final int LAYOUT_ABSTRACTTITLECONTAINER = 274;

  /**
   * Id 275: (275-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ButtonLayoutBindingImpl for tag layout/action_button_0.
   */
  private static final int LAYOUT_ACTIONBUTTON = 275;

  /**
   * Id 276: (276-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ImageTextItemBinding3 for tag layout/bottomsheet_dialog_exit_0.
   */
  private static final int LAYOUT_BOTTOMSHEETDIALOGEXIT = 276;

  /**
   * Id 277: (277-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ImageTextItemBinding3 for tag layout/bottomsheet_dialog_gpt_reviews_0.
   */
  private static final int LAYOUT_BOTTOMSHEETDIALOGGPTREVIEWS = 277;

  /**
   * Id 278: (278-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * CardBindingImpl for tag layout/card_banner_0.
   */
  private static final int LAYOUT_CARDBANNER = 278;

  /**
   * Id 279: (279-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * CardItemBinding3Impl for tag layout/card_item3_0.
   */
  private static final int LAYOUT_CARDITEM3 = 279;

  /**
   * Id 280: (280-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * CardItemBinding5Impl for tag layout/card_item5_0.
   */
  private static final int LAYOUT_CARDITEM5 = 280;

  /**
   * Id 281: (281-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * TitleBarBinding for tag layout/card_row_0.
   */
  private static final int LAYOUT_CARDROW = 281;

  /**
   * Id 282: (282-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ResultPageBindingImpl2 for tag layout/cart_items_page_row_0.
   */
  private static final int LAYOUT_CARTITEMSPAGEROW = 282;

  /**
   * Id 283: (283-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * BusinessDetailBinding for tag layout/cart_items_subtotal_layout_0.
   */
  private static final int LAYOUT_CARTITEMSSUBTOTALLAYOUT = 283;

  /**
   * Id 284: (284-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * RowLayoutBaseImpl for tag layout/cart_row_adrees_0.
   */
  private static final int LAYOUT_CARTROWADREES = 284;

  /**
   * Id 285: (285-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ProductCardBindingImpl for tag layout/cart_subtotal_layout_0.
   */
  private static final int LAYOUT_CARTSUBTOTALLAYOUT = 285;

  /**
   * Id 286: (286-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ConstraintAvatarBindingImpl for tag layout/constraint_avatar_0.
   */
  private static final int LAYOUT_CONSTRAINTAVATAR = 286;

  /**
   * Id 287: (287-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * SearchBarBinding2 for tag layout/content_form_0.
   */
  private static final int LAYOUT_CONTENTFORM = 287;

  /**
   * Id 288: (288-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ResultsScreenBinding for tag layout/delivery_instruction_0.
   */
  private static final int LAYOUT_DELIVERYINSTRUCTION = 288;

  /**
   * Id 289: (289-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ResultPageBindingImpl for tag layout/detail_page_2_0.
   */
  private static final int LAYOUT_DETAILPAGE2 = 289;

  /**
   * Id 290: (290-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * DetailRowBindingImpl for tag layout/detail_row_0.
   */
  private static final int LAYOUT_DETAILROW = 290;

  /**
   * Id 291: (291-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * DividerLabelBindingImpl for tag layout/divider_label_0.
   */
  private static final int LAYOUT_DIVIDERLABEL = 291;

  /**
   * Id 292: (292-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * IconRowBindingImpl for tag layout/doctors_card_type_item_layout_0.
   */
  private static final int LAYOUT_DOCTORSCARDTYPEITEMLAYOUT = 292;

  /**
   * Id 293: (293-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * DualTextBindingImpl for tag layout/dual_text_0.
   */
  private static final int LAYOUT_DUALTEXT = 293;

  /**
   * Id 294: (294-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * EmptyCartBindingImpl for tag layout/fragment_empty_cart_0.
   */
  private static final int LAYOUT_FRAGMENTEMPTYCART = 294;

  /**
   * Id 295: (295-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * DetailPageBinding for tag layout/fragment_service_catlog_0.
   */
  private static final int LAYOUT_FRAGMENTSERVICECATLOG = 295;

  /**
   * Id 296: (296-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * IconListBindingImpl for tag layout/icon_list_0.
   */
  private static final int LAYOUT_ICONLIST = 296;

  /**
   * Id 297: (297-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * IconListItemBindingImpl for tag layout/icon_list_item_0.
   */
  private static final int LAYOUT_ICONLISTITEM = 297;

  /**
   * Id 298: (298-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * IconRowBindingImpl for tag layout/icon_row_0.
   */
  private static final int LAYOUT_ICONROW = 298;

  /**
   * Id 299: (299-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ImageLabelBinding for tag layout/image_relative_text_0.
   */
  private static final int LAYOUT_IMAGERELATIVETEXT = 299;

  /**
   * Id 300: (300-1)/50 = 5 routes it to internalGetViewDataBinding5, which builds
   * ImageBindingImpl for tag layout/image_row_2_0.
   */
  private static final int LAYOUT_IMAGEROW2 = 300;

  /**
   * Id 301: (301-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ImageTextBindingImpl for tag layout/image_text_0.
   */
  private static final int LAYOUT_IMAGETEXT = 301;

  /**
   * Id 302: (302-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ImageTextBinding3 for tag layout/image_title_0.
   */
  private static final int LAYOUT_IMAGETITLE = 302;

  /**
   * Id 303: (303-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ImageLayoutBindingImpl for tag layout/instafeed_circular_layout_0.
   */
  private static final int LAYOUT_INSTAFEEDCIRCULARLAYOUT = 303;

  /**
   * Id 304: (304-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * BusinessCardBinding for tag layout/item_active_mandate_0.
   */
  private static final int LAYOUT_ITEMACTIVEMANDATE = 304;

  /**
   * Id 305: (305-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * CaptionBinding3Impl for tag layout/itemview_caption_0.
   */
  private static final int LAYOUT_ITEMVIEWCAPTION = 305;

  /**
   * Id 306: (306-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * AbstractCardBindingImpl for tag layout/jdmart_search_categories_row_0.
   */
  private static final int LAYOUT_JDMARTSEARCHCATEGORIESROW = 306;

  /**
   * Id 307: (307-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * LabelBindingImpl for tag layout/layout_label_0.
   */
  private static final int LAYOUT_LAYOUTLABEL = 307;

  /**
   * Id 308: (308-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ProfileDetailsBinding for tag layout/layout_refund_request_0.
   */
  private static final int LAYOUT_LAYOUTREFUNDREQUEST = 308;

  /**
   * Id 309: (309-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ImageTextBinding2 for tag layout/list_item_0.
   */
  private static final int LAYOUT_LISTITEM = 309;

  /**
   * Id 310: (310-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * LogoCardBindingImpl for tag layout/logo_card_0.
   */
  private static final int LAYOUT_LOGOCARD = 310;

  /**
   * Id 311: (311-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * PhotoCardBinding for tag layout/mp_offer_item_alt_0.
   */
  private static final int LAYOUT_MPOFFERITEMALT = 311;

  /**
   * Id 312: (312-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * SupplierLayBinding for tag layout/new_cart_store_heading_0.
   */
  private static final int LAYOUT_NEWCARTSTOREHEADING = 312;

  /**
   * Id 313: (313-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * AbstractShimmerListBindingImpl for tag layout/notification_data_fragment_0.
   */
  private static final int LAYOUT_NOTIFICATIONDATAFRAGMENT = 313;

  /**
   * Id 314: (314-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ListSectionBinding for tag layout/open_now_layout_0.
   */
  private static final int LAYOUT_OPENNOWLAYOUT = 314;

  /**
   * Id 315: (315-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * PreviousUserBindingImpl for tag layout/previous_user_0.
   */
  private static final int LAYOUT_PREVIOUSUSER = 315;

  /**
   * Id 316: (316-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * MandateDetailBinding for tag layout/product_card_item_0.
   */
  private static final int LAYOUT_PRODUCTCARDITEM = 316;

  /**
   * Id 317: (317-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ItemCtid5Type8Binding for tag layout/product_item_0.
   */
  private static final int LAYOUT_PRODUCTITEM = 317;

  /**
   * Id 318: (318-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ResultItemBinding for tag layout/product_ratings_0.
   */
  private static final int LAYOUT_PRODUCTRATINGS = 318;

  /**
   * Id 319: (319-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ProfileCardBindingImpl for tag layout/profile_card_0.
   */
  private static final int LAYOUT_PROFILECARD = 319;

  /**
   * Id 320: (320-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ProfileEditBinding2 for tag layout/profile_edit_0.
   */
  private static final int LAYOUT_PROFILEEDIT = 320;

  /**
   * Id 321: (321-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * RatingRowBindingImpl for tag layout/rating_row_0.
   */
  private static final int LAYOUT_RATINGROW = 321;

  /**
   * Id 322: (322-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ListContainerBinding for tag layout/rec_type_trending_0.
   */
  private static final int LAYOUT_RECTYPETRENDING = 322;

  /**
   * Id 323: (323-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * RelativeImageBaseImpl for tag layout/relative_image_0.
   */
  private static final int LAYOUT_RELATIVEIMAGE = 323;

  /**
   * Id 324: (324-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ResultsListBindingImpl for tag layout/results_list_0.
   */
  private static final int LAYOUT_RESULTSLIST = 324;

  /**
   * Id 325: (325-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ResultsPageBindingImpl for tag layout/results_page_0.
   */
  private static final int LAYOUT_RESULTSPAGE = 325;

  /**
   * Id 326: (326-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * SearchBarBinding3Impl for tag layout/search_bar_3_0.
   */
  private static final int LAYOUT_SEARCHBAR3 = 326;

  /**
   * Id 327: (327-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * SearchResultsBinding3Impl for tag layout/search_results_bind_3_0.
   */
  private static final int LAYOUT_SEARCHRESULTSBIND3 = 327;

  /**
   * Id 328: (328-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * SuggestionListBindingImpl for tag layout/search_suggestion_0.
   */
  private static final int LAYOUT_SEARCHSUGGESTION = 328;

  /**
   * Id 329: (329-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * SearchBarBinding5Impl for tag layout/service_search_layout_0.
   */
  private static final int LAYOUT_SERVICESEARCHLAYOUT = 329;

  /**
   * Id 330: (330-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ShapeTextGridBinding for tag layout/shape_image_list_0.
   */
  private static final int LAYOUT_SHAPEIMAGELIST = 330;

  /**
   * Id 331: (331-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ShimmerListBinding4Impl for tag layout/shimmer_list4_0.
   */
  private static final int LAYOUT_SHIMMERLIST4 = 331;

  /**
   * Id 332: (332-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * OrderStatusBinding for tag layout/shimmer_list_2_0.
   */
  private static final int LAYOUT_SHIMMERLIST2 = 332;

  /**
   * Id 333: (333-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * MandateListBinding for tag layout/shimmer_recycler_0.
   */
  private static final int LAYOUT_SHIMMERRECYCLER = 333;

  /**
   * Id 334: (334-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ShopDetailBindingImpl for tag layout/shop_detail_0.
   */
  private static final int LAYOUT_SHOPDETAIL = 334;

  /**
   * Id 335: (335-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ContainerBinding for tag layout/single_layout_0.
   */
  private static final int LAYOUT_SINGLELAYOUT = 335;

  /**
   * Id 336: (336-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * SearchBarBinding7 for tag layout/submit_hint_0.
   */
  private static final int LAYOUT_SUBMITHINT = 336;

  /**
   * Id 337: (337-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * TextRecyclerBindingImpl for tag layout/text_recycler_0.
   */
  private static final int LAYOUT_TEXTRECYCLER = 337;

  /**
   * Id 338: (338-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * TitleBindingImpl for tag layout/title_0.
   */
  private static final int LAYOUT_TITLE = 338;

  /**
   * Id 339: (339-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * TripleTextBindingImpl for tag layout/triple_text_0.
   */
  private static final int LAYOUT_TRIPLETEXT = 339;

  /**
   * Id 340: (340-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * TwoTextRecyclerBindingImpl for tag layout/two_text_recycler_0.
   */
  private static final int LAYOUT_TWOTEXTRECYCLER = 340;

  /**
   * Id 341: (341-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * CardBindingImpl2 for tag layout/card_0.
   */
  private static final int LAYOUT_CARD = 341;

  /**
   * Id 342: (342-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * CaptionBindingImpl for tag layout/caption_0.
   */
  private static final int LAYOUT_CAPTION = 342;

  /**
   * Id 343: (343-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * CouponItemBinding for tag layout/coupon_item_0.
   */
  private static final int LAYOUT_COUPONITEM = 343;

  /**
   * Id 344: (344-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * AbstractIconTextBindingImpl for tag layout/abstract_icon_text_0.
   */
  private static final int LAYOUT_ABSTRACTICONTEXT = 344;

  /**
   * Id 345: (345-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * LabelItemBindingImpl for tag layout/label_item_0.
   */
  private static final int LAYOUT_LABELITEM = 345;

  /**
   * Id 346: (346-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ListBindingImpl for tag layout/layout_recycler_view_0.
   */
  private static final int LAYOUT_LAYOUTRECYCLERVIEW = 346;

  /**
   * Id 347: (347-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * MessageBindingImpl for tag layout/message_0.
   */
  private static final int LAYOUT_MESSAGE = 347;

  /**
   * Id 348: (348-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * MessageBaseImpl for tag layout/message_base_0.
   */
  private static final int LAYOUT_MESSAGEBASE = 348;

  /**
   * Id 349: (349-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ReportBottomSheetDialogBindingImpl for tag layout/report_bottom_sheet_dialog_0.
   */
  private static final int LAYOUT_REPORTBOTTOMSHEETDIALOG = 349;

  /**
   * Id 350: (350-1)/50 = 6 routes it to internalGetViewDataBinding6, which builds
   * ReviewItemBindingImpl for tag layout/review_item_0.
   */
  private static final int LAYOUT_REVIEWITEM = 350;

  /**
   * Id 351: (351-1)/50 = 7 routes it to internalGetViewDataBinding7, which builds
   * RatingCardBindingImpl for tag layout/se_layout_rating_card_0.
   */
  private static final int LAYOUT_SELAYOUTRATINGCARD = 351;

  /**
   * Id 352: (352-1)/50 = 7 routes it to internalGetViewDataBinding7, which builds
   * ShimmerListBinding3Impl for tag layout/se_layout_recycler_text_2_0.
   */
  private static final int LAYOUT_SELAYOUTRECYCLERTEXT2 = 352;

  /**
   * Id 353: (353-1)/50 = 7 routes it to internalGetViewDataBinding7, which builds
   * FooterBindingImpl for tag layout/view_footer_0.
   */
  private static final int LAYOUT_VIEWFOOTER = 353;

  /**
   * Id 354: (354-1)/50 = 7 routes it to internalGetViewDataBinding7, which builds
   * TextOnlyBindingImpl2 for tag layout/text_only_0.
   */
  private static final int LAYOUT_TEXTONLY = 354;

  /**
   * Id 355: (355-1)/50 = 7 routes it to internalGetViewDataBinding7, which builds
   * TabsListBindingImpl for tag layout/se_layout_tabs_list_view_0.
   */
  private static final int LAYOUT_SELAYOUTTABSLISTVIEW = 355;

  /**
   * Maps R.layout ids to the internal ids above. The capacity of 355 equals the number of entries
   * put in the static block. SparseIntArray keys on int without boxing, and its get returns 0 for
   * an absent key, which getDataBinder reads as an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(355);

  static {
    // Filled once when the class loads. Each resource id is put exactly once; a second put for the
    // same key would replace the earlier internal id. A layout missing from this table makes
    // getDataBinder return null for it even when a helper has a case for its internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.activity_bill_pay, LAYOUT_ACTIVITYBILLPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.activity_catalogue_product_search, LAYOUT_ACTIVITYCATALOGUEPRODUCTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.activity_login_new, LAYOUT_ACTIVITYLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.activity_offer_details, LAYOUT_ACTIVITYOFFERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.activity_payment_success, LAYOUT_ACTIVITYPAYMENTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.activity_report_review, LAYOUT_ACTIVITYREPORTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.activity_select_tone, LAYOUT_ACTIVITYSELECTTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.activity_upload_image, LAYOUT_ACTIVITYUPLOADIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.activity_voucher, LAYOUT_ACTIVITYVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.aggrigatorbottom_sheet, LAYOUT_AGGRIGATORBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.ai_review_dialog, LAYOUT_AIREVIEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.ai_review_exit_warning_dialog, LAYOUT_AIREVIEWEXITWARNINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.all_review_tag_item, LAYOUT_ALLREVIEWTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.b2b_filter_list, LAYOUT_B2BFILTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.best_deal_header, LAYOUT_BESTDEALHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.bestdealdialog, LAYOUT_BESTDEALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.bottom_sheet_online_offer, LAYOUT_BOTTOMSHEETONLINEOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.business_profilelay, LAYOUT_BUSINESSPROFILELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.businesslistdialog, LAYOUT_BUSINESSLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.call_bottom_sheet_detail, LAYOUT_CALLBOTTOMSHEETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.cartpricelay, LAYOUT_CARTPRICELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.cartproductlay, LAYOUT_CARTPRODUCTLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.common_offer_list_item, LAYOUT_COMMONOFFERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.connectionerrorlay, LAYOUT_CONNECTIONERRORLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.ctid_103_type_1, LAYOUT_CTID103TYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.ctid_280_type_1, LAYOUT_CTID280TYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.ctid_280_type_2, LAYOUT_CTID280TYPE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.ctid_35_type_2, LAYOUT_CTID35TYPE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.ctid_5_type_11_adapter, LAYOUT_CTID5TYPE11ADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_button_item_layout, LAYOUT_DETAILBUTTONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_menu_item, LAYOUT_DETAILMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_menu_parent_row, LAYOUT_DETAILMENUPARENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_menu_sub_row, LAYOUT_DETAILMENUSUBROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_page_next_common_lay, LAYOUT_DETAILPAGENEXTCOMMONLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_properties_lay, LAYOUT_DETAILPROPERTIESLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_qna_item, LAYOUT_DETAILQNAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_store_item, LAYOUT_DETAILSTOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detailofferitem_offerpage, LAYOUT_DETAILOFFERITEMOFFERPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detailofferitemvertical_offerpage, LAYOUT_DETAILOFFERITEMVERTICALOFFERPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.details_about_company_item, LAYOUT_DETAILSABOUTCOMPANYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.details_about_company_layout, LAYOUT_DETAILSABOUTCOMPANYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.details_company_card_item, LAYOUT_DETAILSCOMPANYCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.details_new_layout, LAYOUT_DETAILSNEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detailvideofragment, LAYOUT_DETAILVIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detials_qna_dialog_post_question, LAYOUT_DETIALSQNADIALOGPOSTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.dialog_gst_details, LAYOUT_DIALOGGSTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.dialog_post_question, LAYOUT_DIALOGPOSTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.dialog_price_breakup, LAYOUT_DIALOGPRICEBREAKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.dialog_price_details, LAYOUT_DIALOGPRICEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.dialog_product_variant, LAYOUT_DIALOGPRODUCTVARIANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.dialog_report_other_issue, LAYOUT_DIALOGREPORTOTHERISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.dialog_schedule_delivery, LAYOUT_DIALOGSCHEDULEDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.doctor_fragment_layout, LAYOUT_DOCTORFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.featureinstoriesactivity, LAYOUT_FEATUREINSTORIESACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_coupon_expert, LAYOUT_FRAGMENTCOUPONEXPERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_delivery_instructions, LAYOUT_FRAGMENTDELIVERYINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_detail_image_viewer, LAYOUT_FRAGMENTDETAILIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_detail_menu, LAYOUT_FRAGMENTDETAILMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_detail_over_view, LAYOUT_FRAGMENTDETAILOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_detail_quick_info, LAYOUT_FRAGMENTDETAILQUICKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_detail_review, LAYOUT_FRAGMENTDETAILREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_detail_store, LAYOUT_FRAGMENTDETAILSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_details_tab_offer, LAYOUT_FRAGMENTDETAILSTABOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_emi, LAYOUT_FRAGMENTEMI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_intermediate6_view_all, LAYOUT_FRAGMENTINTERMEDIATE6VIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_marketplace_intermediate, LAYOUT_FRAGMENTMARKETPLACEINTERMEDIATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_marketplace_landing, LAYOUT_FRAGMENTMARKETPLACELANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_order_summary, LAYOUT_FRAGMENTORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_select_refund, LAYOUT_FRAGMENTSELECTREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_upload_image_preview, LAYOUT_FRAGMENTUPLOADIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_upload_image_thank_you, LAYOUT_FRAGMENTUPLOADIMAGETHANKYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_upload_image_viewer, LAYOUT_FRAGMENTUPLOADIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_view_all, LAYOUT_FRAGMENTVIEWALL);
    // Key order here follows the internal ids, so this entry for 74 comes before
    // home_display_type_16 at 75.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.home_display_type17, LAYOUT_HOMEDISPLAYTYPE17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.home_display_type_16, LAYOUT_HOMEDISPLAYTYPE16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.home_display_type_16_item, LAYOUT_HOMEDISPLAYTYPE16ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.home_display_type_17_item, LAYOUT_HOMEDISPLAYTYPE17ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.home_display_type_18, LAYOUT_HOMEDISPLAYTYPE18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.home_display_type_18_item, LAYOUT_HOMEDISPLAYTYPE18ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.home_display_type_19_item, LAYOUT_HOMEDISPLAYTYPE19ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.home_display_type_20_item, LAYOUT_HOMEDISPLAYTYPE20ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.home_new_jdmart, LAYOUT_HOMENEWJDMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.include_footer_order_summary, LAYOUT_INCLUDEFOOTERORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.include_header, LAYOUT_INCLUDEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.include_header_cross_arrow, LAYOUT_INCLUDEHEADERCROSSARROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_add_to_cart_product_details, LAYOUT_ITEMADDTOCARTPRODUCTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_additional_instructions, LAYOUT_ITEMADDITIONALINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_article_view_holder, LAYOUT_ITEMARTICLEVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_business_summary_layout, LAYOUT_ITEMBUSINESSSUMMARYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_catalogue_fragment, LAYOUT_ITEMCATALOGUEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_cid6_adapter, LAYOUT_ITEMCID6ADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_coupon_expert, LAYOUT_ITEMCOUPONEXPERT);
    // The resource item_ctid_242_type_2 pairs with LAYOUT_ITEMCTIDTYPE2; the constant's name and
    // the resource name differ, but only the int value matters here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_ctid_242_type_2, LAYOUT_ITEMCTIDTYPE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_ctid_28_type_4, LAYOUT_ITEMCTID28TYPE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_ctid_28_type_5, LAYOUT_ITEMCTID28TYPE5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_ctid_5_type_8, LAYOUT_ITEMCTID5TYPE8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_ctid_5_type_9, LAYOUT_ITEMCTID5TYPE9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_ctid_6_type_5, LAYOUT_ITEMCTID6TYPE5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_deals_of_the_day, LAYOUT_ITEMDEALSOFTHEDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_delivery_instruction, LAYOUT_ITEMDELIVERYINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_doctor_display_layout, LAYOUT_ITEMDOCTORDISPLAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_emi, LAYOUT_ITEMEMI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_id_242_type_3, LAYOUT_ITEMID242TYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_id_242_type_4, LAYOUT_ITEMID242TYPE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_id_5_type_6, LAYOUT_ITEMID5TYPE6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_items_in_cart, LAYOUT_ITEMITEMSINCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_key_insights_child_view, LAYOUT_ITEMKEYINSIGHTSCHILDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_key_insights_header_view, LAYOUT_ITEMKEYINSIGHTSHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_layout_101_3, LAYOUT_ITEMLAYOUT1013);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_layout_no_rating, LAYOUT_ITEMLAYOUTNORATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_locations_detail, LAYOUT_ITEMLOCATIONSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_order_products, LAYOUT_ITEMORDERPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_order_summary_header, LAYOUT_ITEMORDERSUMMARYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_pincodelay, LAYOUT_ITEMPINCODELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_pop_up_city, LAYOUT_ITEMPOPUPCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_popular_category, LAYOUT_ITEMPOPULARCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_price_breakup, LAYOUT_ITEMPRICEBREAKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_prod_compare, LAYOUT_ITEMPRODCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_recently_viewed_products, LAYOUT_ITEMRECENTLYVIEWEDPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_recommended, LAYOUT_ITEMRECOMMENDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_recommended_tab, LAYOUT_ITEMRECOMMENDEDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_report_layout, LAYOUT_ITEMREPORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_reschedule_time, LAYOUT_ITEMRESCHEDULETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_top_categories, LAYOUT_ITEMTOPCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_trending_offers, LAYOUT_ITEMTRENDINGOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_type_trending, LAYOUT_ITEMTYPETRENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_upfront_variant, LAYOUT_ITEMUPFRONTVARIANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_variant_child, LAYOUT_ITEMVARIANTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_variant_child_text, LAYOUT_ITEMVARIANTCHILDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.jd_cash_applied_dialog, LAYOUT_JDCASHAPPLIEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.jdcash_reward_dialog, LAYOUT_JDCASHREWARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.jdpay_upi_mandate, LAYOUT_JDPAYUPIMANDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.jdpay_upi_mandate_list, LAYOUT_JDPAYUPIMANDATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.jdpayreceiptsharelay, LAYOUT_JDPAYRECEIPTSHARELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.layout_btn_mandate, LAYOUT_LAYOUTBTNMANDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.layout_btn_upi, LAYOUT_LAYOUTBTNUPI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.layout_no_rating_present, LAYOUT_LAYOUTNORATINGPRESENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.layout_report_dialog, LAYOUT_LAYOUTREPORTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.layout_submit, LAYOUT_LAYOUTSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.layout_voucher_submit, LAYOUT_LAYOUTVOUCHERSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.login_more_screen, LAYOUT_LOGINMORESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.login_name_screen, LAYOUT_LOGINNAMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.login_otp_screen, LAYOUT_LOGINOTPSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.login_personal_details_screen, LAYOUT_LOGINPERSONALDETAILSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.login_phone_number, LAYOUT_LOGINPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.login_phone_number_dialog, LAYOUT_LOGINPHONENUMBERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.login_previous_user, LAYOUT_LOGINPREVIOUSUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.login_terms_n_conditions, LAYOUT_LOGINTERMSNCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.logincustomnew, LAYOUT_LOGINCUSTOMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.marketplacecart, LAYOUT_MARKETPLACECART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.marketplaceoderdetails, LAYOUT_MARKETPLACEODERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.menu_popup_fragment, LAYOUT_MENUPOPUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.menu_popup_row, LAYOUT_MENUPOPUPROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.mp_tab_item, LAYOUT_MPTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.mybusinesstab, LAYOUT_MYBUSINESSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.network_retry, LAYOUT_NETWORKRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.new_catalogue_fragment, LAYOUT_NEWCATALOGUEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.new_details_locations_fragment, LAYOUT_NEWDETAILSLOCATIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.new_details_qna_fragment, LAYOUT_NEWDETAILSQNAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.no_resultfound_cart, LAYOUT_NORESULTFOUNDCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.notification_tab_fragment, LAYOUT_NOTIFICATIONTABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.open_now_new_layout, LAYOUT_OPENNOWNEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.order_summary_shimmerlayout, LAYOUT_ORDERSUMMARYSHIMMERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.otp_dialog, LAYOUT_OTPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.pimage_item_row, LAYOUT_PIMAGEITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.pimage_layout, LAYOUT_PIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.plaeorderlay, LAYOUT_PLAEORDERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.popular_category_header, LAYOUT_POPULARCATEGORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.popular_category_row, LAYOUT_POPULARCATEGORYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.product_detail_video_item, LAYOUT_PRODUCTDETAILVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.product_search_item, LAYOUT_PRODUCTSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.properties_row_lay, LAYOUT_PROPERTIESROWLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.qna_fragment, LAYOUT_QNAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.qnarow, LAYOUT_QNAROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.ratingandreview_blank_rating, LAYOUT_RATINGANDREVIEWBLANKRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.ratingandreviewlay, LAYOUT_RATINGANDREVIEWLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.related_category_header, LAYOUT_RELATEDCATEGORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.report_review_item, LAYOUT_REPORTREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.restaurant_digital_menu, LAYOUT_RESTAURANTDIGITALMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.result_page_supplier_new, LAYOUT_RESULTPAGESUPPLIERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.result_page_voucher_layout, LAYOUT_RESULTPAGEVOUCHERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.resultlogindialog, LAYOUT_RESULTLOGINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.resultpagefilterlay, LAYOUT_RESULTPAGEFILTERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.resultpagelisttype, LAYOUT_RESULTPAGELISTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.resultpagelistwithimg_carousel, LAYOUT_RESULTPAGELISTWITHIMGCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_ai_item, LAYOUT_REVIEWAIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_exit_dialog, LAYOUT_REVIEWEXITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_highlights_item, LAYOUT_REVIEWHIGHLIGHTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_highlights_selected_item, LAYOUT_REVIEWHIGHLIGHTSSELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_tag_edit_text_item, LAYOUT_REVIEWTAGEDITTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_tag_item, LAYOUT_REVIEWTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_tag_selected_item, LAYOUT_REVIEWTAGSELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_tag_unselected_item, LAYOUT_REVIEWTAGUNSELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_text_item, LAYOUT_REVIEWTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_tips_dialog, LAYOUT_REVIEWTIPSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_type_item, LAYOUT_REVIEWTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.row_rich_content_gutter, LAYOUT_ROWRICHCONTENTGUTTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.row_rich_content_left_gutter, LAYOUT_ROWRICHCONTENTLEFTGUTTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.row_rich_content_loose_gutter, LAYOUT_ROWRICHCONTENTLOOSEGUTTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.row_rich_content_right_gutter, LAYOUT_ROWRICHCONTENTRIGHTGUTTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.saveforlaterproductlay, LAYOUT_SAVEFORLATERPRODUCTLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.select_tone_item, LAYOUT_SELECTTONEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.seller_rating_item, LAYOUT_SELLERRATINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.seller_review_item, LAYOUT_SELLERREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.service_cat_child_row, LAYOUT_SERVICECATCHILDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.service_cat_search_layout, LAYOUT_SERVICECATSEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.service_cataloge_fragement, LAYOUT_SERVICECATALOGEFRAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.service_filter_layout_row, LAYOUT_SERVICEFILTERLAYOUTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.shimmer_locations_detail, LAYOUT_SHIMMERLOCATIONSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.showtimingfragment, LAYOUT_SHOWTIMINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.supplierlay, LAYOUT_SUPPLIERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.thankyoub2bdialog, LAYOUT_THANKYOUB2BDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.type_carousel, LAYOUT_TYPECAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.type_trending, LAYOUT_TYPETRENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upi_mandate_active_item, LAYOUT_UPIMANDATEACTIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upi_mandate_completed_item, LAYOUT_UPIMANDATECOMPLETEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upi_mandate_details, LAYOUT_UPIMANDATEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upi_mandate_list_shimmer, LAYOUT_UPIMANDATELISTSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upi_mandate_pending_item, LAYOUT_UPIMANDATEPENDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upload_image_menu_dialog, LAYOUT_UPLOADIMAGEMENUDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upload_image_menu_dialog_header_item, LAYOUT_UPLOADIMAGEMENUDIALOGHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upload_image_menu_dialog_item, LAYOUT_UPLOADIMAGEMENUDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upload_image_preview_item, LAYOUT_UPLOADIMAGEPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upload_image_viewer_camera_item, LAYOUT_UPLOADIMAGEVIEWERCAMERAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.upload_image_viewer_item, LAYOUT_UPLOADIMAGEVIEWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.vibe_check_layout, LAYOUT_VIBECHECKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.view_detail_service_catlog, LAYOUT_VIEWDETAILSERVICECATLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.voice_search_dialog, LAYOUT_VOICESEARCHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.voucher_banner_item, LAYOUT_VOUCHERBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.voucher_details_dialog, LAYOUT_VOUCHERDETAILSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.voucher_details_item, LAYOUT_VOUCHERDETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.voucher_details_text_item, LAYOUT_VOUCHERDETAILSTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.voucher_item, LAYOUT_VOUCHERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.footer_layout, LAYOUT_FOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.base_recycler, LAYOUT_BASERECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.pros_cons, LAYOUT_PROSCONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.product_category, LAYOUT_PRODUCTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_section, LAYOUT_DETAILSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.service_item, LAYOUT_SERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.offer_item, LAYOUT_OFFERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.article_item, LAYOUT_ARTICLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.doctor_item, LAYOUT_DOCTORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.base_input_dialog, LAYOUT_BASEINPUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.earn_dialog, LAYOUT_EARNDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.enquiry_dialog, LAYOUT_ENQUIRYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.popular_category_layout, LAYOUT_POPULARCATEGORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.image_item_row, LAYOUT_IMAGEITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.product_grid_item, LAYOUT_PRODUCTGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.market_place_item, LAYOUT_MARKETPLACEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.delivery_option, LAYOUT_DELIVERYOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.result_item_2, LAYOUT_RESULTITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.store_item, LAYOUT_STOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.section_item, LAYOUT_SECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.product_item_2, LAYOUT_PRODUCTITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.info_row, LAYOUT_INFOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.base_relative, LAYOUT_BASERELATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.list_item_hp_tabs_section, LAYOUT_LISTITEMHPTABSSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.adapter_jdmart_recently_viewed_item, LAYOUT_ADAPTERJDMARTRECENTLYVIEWEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.base_content_card, LAYOUT_BASECONTENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_similar_prod_compare, LAYOUT_ITEMSIMILARPRODCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.banner_item, LAYOUT_BANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.base_header, LAYOUT_BASEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.bottom_sheet_dialog_popup_bg, LAYOUT_BOTTOMSHEETDIALOGPOPUPBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.base_otp, LAYOUT_BASEOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_selecttone, LAYOUT_ITEMSELECTTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.trending_item, LAYOUT_TRENDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.mandate_actions, LAYOUT_MANDATEACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.collect_actions, LAYOUT_COLLECTACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_mandate_company, LAYOUT_ITEMMANDATECOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.base_container, LAYOUT_BASECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.abstract_header_list, LAYOUT_ABSTRACTHEADERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.abstract_image, LAYOUT_ABSTRACTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.abstract_title_container, LAYOUT_ABSTRACTTITLECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.action_button, LAYOUT_ACTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.bottomsheet_dialog_exit, LAYOUT_BOTTOMSHEETDIALOGEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.bottomsheet_dialog_gpt_reviews, LAYOUT_BOTTOMSHEETDIALOGGPTREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.card_banner, LAYOUT_CARDBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.card_item3, LAYOUT_CARDITEM3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.card_item5, LAYOUT_CARDITEM5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.card_row, LAYOUT_CARDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.cart_items_page_row, LAYOUT_CARTITEMSPAGEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.cart_items_subtotal_layout, LAYOUT_CARTITEMSSUBTOTALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.cart_row_adrees, LAYOUT_CARTROWADREES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.cart_subtotal_layout, LAYOUT_CARTSUBTOTALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.constraint_avatar, LAYOUT_CONSTRAINTAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.content_form, LAYOUT_CONTENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.delivery_instruction, LAYOUT_DELIVERYINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_page_2, LAYOUT_DETAILPAGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.detail_row, LAYOUT_DETAILROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.divider_label, LAYOUT_DIVIDERLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.doctors_card_type_item_layout, LAYOUT_DOCTORSCARDTYPEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.dual_text, LAYOUT_DUALTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_empty_cart, LAYOUT_FRAGMENTEMPTYCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.fragment_service_catlog, LAYOUT_FRAGMENTSERVICECATLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.icon_list, LAYOUT_ICONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.icon_list_item, LAYOUT_ICONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.icon_row, LAYOUT_ICONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.image_relative_text, LAYOUT_IMAGERELATIVETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.image_row_2, LAYOUT_IMAGEROW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.image_text, LAYOUT_IMAGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.image_title, LAYOUT_IMAGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.instafeed_circular_layout, LAYOUT_INSTAFEEDCIRCULARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.item_active_mandate, LAYOUT_ITEMACTIVEMANDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.itemview_caption, LAYOUT_ITEMVIEWCAPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.jdmart_search_categories_row, LAYOUT_JDMARTSEARCHCATEGORIESROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.layout_label, LAYOUT_LAYOUTLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.layout_refund_request, LAYOUT_LAYOUTREFUNDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.list_item, LAYOUT_LISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.logo_card, LAYOUT_LOGOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.mp_offer_item_alt, LAYOUT_MPOFFERITEMALT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.new_cart_store_heading, LAYOUT_NEWCARTSTOREHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.notification_data_fragment, LAYOUT_NOTIFICATIONDATAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.open_now_layout, LAYOUT_OPENNOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.previous_user, LAYOUT_PREVIOUSUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.product_card_item, LAYOUT_PRODUCTCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.product_item, LAYOUT_PRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.product_ratings, LAYOUT_PRODUCTRATINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.profile_card, LAYOUT_PROFILECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.profile_edit, LAYOUT_PROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.rating_row, LAYOUT_RATINGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.rec_type_trending, LAYOUT_RECTYPETRENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.relative_image, LAYOUT_RELATIVEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.results_list, LAYOUT_RESULTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.results_page, LAYOUT_RESULTSPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.search_bar_3, LAYOUT_SEARCHBAR3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.search_results_bind_3, LAYOUT_SEARCHRESULTSBIND3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.search_suggestion, LAYOUT_SEARCHSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.service_search_layout, LAYOUT_SERVICESEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.shape_image_list, LAYOUT_SHAPEIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.shimmer_list4, LAYOUT_SHIMMERLIST4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.shimmer_list_2, LAYOUT_SHIMMERLIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.shimmer_recycler, LAYOUT_SHIMMERRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.shop_detail, LAYOUT_SHOPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.single_layout, LAYOUT_SINGLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.submit_hint, LAYOUT_SUBMITHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.text_recycler, LAYOUT_TEXTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.title, LAYOUT_TITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.triple_text, LAYOUT_TRIPLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.two_text_recycler, LAYOUT_TWOTEXTRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.card, LAYOUT_CARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.caption, LAYOUT_CAPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.coupon_item, LAYOUT_COUPONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.abstract_icon_text, LAYOUT_ABSTRACTICONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.label_item, LAYOUT_LABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.layout_recycler_view, LAYOUT_LAYOUTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.message, LAYOUT_MESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.message_base, LAYOUT_MESSAGEBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.report_bottom_sheet_dialog, LAYOUT_REPORTBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.review_item, LAYOUT_REVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.se_layout_rating_card, LAYOUT_SELAYOUTRATINGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.se_layout_recycler_text_2, LAYOUT_SELAYOUTRECYCLERTEXT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.view_footer, LAYOUT_VIEWFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.text_only, LAYOUT_TEXTONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrevan.search.R.layout.se_layout_tabs_list_view, LAYOUT_SELAYOUTTABSLISTVIEW);
  }

  /**
   * Handles internal ids 1 to 50, the ones getDataBinder sends here because (id-1)/50 is 0. Every
   * case follows one pattern: the tag must equal one fixed string, then a new binding is
   * constructed over the given view with the given component; any other tag throws. Calling equals
   * on the literal means a tag of another type, such as an Integer, simply fails the test instead
   * of throwing ClassCastException. The caller has already rejected a null tag.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYBILLPAY: {
        // Exact match only: a tag with another suffix, such as layout/activity_bill_pay_1, or with
        // different letter case, fails and reaches the throw below.
        if ("layout/activity_bill_pay_0".equals(tag)) {
          return new com.velrevan.search.databinding.PayReceiptBinding(component, view);
        }
        // The message appends the tag through string concatenation, so a non-String tag appears
        // through its toString.
        throw new IllegalArgumentException("The tag for activity_bill_pay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCATALOGUEPRODUCTSEARCH: {
        if ("layout/activity_catalogue_product_search_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShimmerSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_catalogue_product_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINNEW: {
        if ("layout/activity_login_new_0".equals(tag)) {
          return new com.velrevan.search.databinding.LoginScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOFFERDETAILS: {
        if ("layout/activity_offer_details_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultRelativeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_offer_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYMENTSUCCESS: {
        if ("layout/activity_payment_success_0".equals(tag)) {
          return new com.velrevan.search.databinding.ActivityPaymentSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTREVIEW: {
        if ("layout/activity_report_review_0".equals(tag)) {
          return new com.velrevan.search.databinding.ActivityReportReviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_review is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTTONE: {
        if ("layout/activity_select_tone_0".equals(tag)) {
          return new com.velrevan.search.databinding.ReviewPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_tone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPLOADIMAGE: {
        if ("layout/activity_upload_image_0".equals(tag)) {
          return new com.velrevan.search.databinding.ThumbnailCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOUCHER: {
        if ("layout/activity_voucher_0".equals(tag)) {
          return new com.velrevan.search.databinding.ActivityVoucherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voucher is invalid. Received: " + tag);
      }
      case  LAYOUT_AGGRIGATORBOTTOMSHEET: {
        if ("layout/aggrigatorbottom_sheet_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultsListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for aggrigatorbottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_AIREVIEWDIALOG: {
        if ("layout/ai_review_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.ContentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ai_review_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_AIREVIEWEXITWARNINGDIALOG: {
        if ("layout/ai_review_exit_warning_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.TitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ai_review_exit_warning_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ALLREVIEWTAGITEM: {
        if ("layout/all_review_tag_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.AllReviewTagItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for all_review_tag_item is invalid. Received: " + tag);
      }
      case  LAYOUT_B2BFILTERLIST: {
        if ("layout/b2b_filter_list_0".equals(tag)) {
          return new com.velrevan.search.databinding.RatingRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for b2b_filter_list is invalid. Received: " + tag);
      }
      case  LAYOUT_BESTDEALHEADER: {
        if ("layout/best_deal_header_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for best_deal_header is invalid. Received: " + tag);
      }
      case  LAYOUT_BESTDEALDIALOG: {
        if ("layout/bestdealdialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for bestdealdialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETONLINEOFFER: {
        if ("layout/bottom_sheet_online_offer_0".equals(tag)) {
          return new com.velrevan.search.databinding.RecyclerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_online_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_BUSINESSPROFILELAY: {
        if ("layout/business_profilelay_0".equals(tag)) {
          return new com.velrevan.search.databinding.DealListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for business_profilelay is invalid. Received: " + tag);
      }
      case  LAYOUT_BUSINESSLISTDIALOG: {
        if ("layout/businesslistdialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.BusinessListDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for businesslistdialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CALLBOTTOMSHEETDETAIL: {
        if ("layout/call_bottom_sheet_detail_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for call_bottom_sheet_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTPRICELAY: {
        if ("layout/cartpricelay_0".equals(tag)) {
          return new com.velrevan.search.databinding.BusinessDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cartpricelay is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTPRODUCTLAY: {
        if ("layout/cartproductlay_0".equals(tag)) {
          return new com.velrevan.search.databinding.CartProductLayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cartproductlay is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONOFFERLISTITEM: {
        if ("layout/common_offer_list_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.SuggestionListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for common_offer_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONNECTIONERRORLAY: {
        if ("layout/connectionerrorlay_0".equals(tag)) {
          return new com.velrevan.search.databinding.HeaderTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for connectionerrorlay is invalid. Received: " + tag);
      }
      case  LAYOUT_CTID103TYPE1: {
        if ("layout/ctid_103_type_1_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ctid_103_type_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_CTID280TYPE1: {
        if ("layout/ctid_280_type_1_0".equals(tag)) {
          return new com.velrevan.search.databinding.Ctid280Type1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for ctid_280_type_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_CTID280TYPE2: {
        if ("layout/ctid_280_type_2_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ctid_280_type_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_CTID35TYPE2: {
        if ("layout/ctid_35_type_2_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ctid_35_type_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_CTID5TYPE11ADAPTER: {
        if ("layout/ctid_5_type_11_adapter_0".equals(tag)) {
          return new com.velrevan.search.databinding.TitleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ctid_5_type_11_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILBUTTONITEMLAYOUT: {
        if ("layout/detail_button_item_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_button_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILMENUITEM: {
        if ("layout/detail_menu_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILMENUPARENTROW: {
        if ("layout/detail_menu_parent_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailMenuParentRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_menu_parent_row is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILMENUSUBROW: {
        if ("layout/detail_menu_sub_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.PlaceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_menu_sub_row is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILPAGENEXTCOMMONLAY: {
        if ("layout/detail_page_next_common_lay_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailPageNextCommonLayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_page_next_common_lay is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILPROPERTIESLAY: {
        if ("layout/detail_properties_lay_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailPropertiesLayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_properties_lay is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILQNAITEM: {
        if ("layout/detail_qna_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ViewCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_qna_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSTOREITEM: {
        if ("layout/detail_store_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_store_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILOFFERITEMOFFERPAGE: {
        if ("layout/detailofferitem_offerpage_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShapeTextGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for detailofferitem_offerpage is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILOFFERITEMVERTICALOFFERPAGE: {
        if ("layout/detailofferitemvertical_offerpage_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailOfferItemVerticalOfferPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for detailofferitemvertical_offerpage is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSABOUTCOMPANYITEM: {
        if ("layout/details_about_company_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.TripleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for details_about_company_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSABOUTCOMPANYLAYOUT: {
        if ("layout/details_about_company_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for details_about_company_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSCOMPANYCARDITEM: {
        if ("layout/details_company_card_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for details_company_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSNEWLAYOUT: {
        if ("layout/details_new_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.HomeScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for details_new_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILVIDEOFRAGMENT: {
        if ("layout/detailvideofragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.ContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for detailvideofragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DETIALSQNADIALOGPOSTQUESTION: {
        if ("layout/detials_qna_dialog_post_question_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetialsQnaDialogPostQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for detials_qna_dialog_post_question is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGSTDETAILS: {
        if ("layout/dialog_gst_details_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchFormBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gst_details is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPOSTQUESTION: {
        if ("layout/dialog_post_question_0".equals(tag)) {
          return new com.velrevan.search.databinding.DialogPostQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_post_question is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRICEBREAKUP: {
        if ("layout/dialog_price_breakup_0".equals(tag)) {
          return new com.velrevan.search.databinding.DialogPriceBreakupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_price_breakup is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRICEDETAILS: {
        if ("layout/dialog_price_details_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchResultsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_price_details is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRODUCTVARIANT: {
        if ("layout/dialog_product_variant_0".equals(tag)) {
          return new com.velrevan.search.databinding.ContainerBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_product_variant is invalid. Received: " + tag);
      }
    }
    // getDataBinder passes only ids 1 to 50 here, and each of them has a case that returns or
    // throws, so from that caller this line is not reached.
    return null;
  }

  /**
   * Handles internal ids 51 to 100; for example id 51 gives (51-1)/50 = 1 and id 100 gives 99/50 =
   * 1. Each case applies the same exact tag check as internalGetViewDataBinding0 before
   * constructing its binding, and a tag mismatch throws IllegalArgumentException.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_DIALOGREPORTOTHERISSUE: {
        if ("layout/dialog_report_other_issue_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchBarBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_report_other_issue is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSCHEDULEDELIVERY: {
        if ("layout/dialog_schedule_delivery_0".equals(tag)) {
          return new com.velrevan.search.databinding.DialogScheduleDeliveryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_schedule_delivery is invalid. Received: " + tag);
      }
      case  LAYOUT_DOCTORFRAGMENTLAYOUT: {
        if ("layout/doctor_fragment_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchSuggestionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for doctor_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FEATUREINSTORIESACTIVITY: {
        if ("layout/featureinstoriesactivity_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for featureinstoriesactivity is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONEXPERT: {
        if ("layout/fragment_coupon_expert_0".equals(tag)) {
          return new com.velrevan.search.databinding.OrderStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_expert is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDELIVERYINSTRUCTIONS: {
        if ("layout/fragment_delivery_instructions_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultsScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delivery_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILIMAGEVIEWER: {
        if ("layout/fragment_detail_image_viewer_0".equals(tag)) {
          return new com.velrevan.search.databinding.FragmentDetailImageViewerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_image_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILMENU: {
        if ("layout/fragment_detail_menu_0".equals(tag)) {
          return new com.velrevan.search.databinding.FragmentDetailMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILOVERVIEW: {
        if ("layout/fragment_detail_over_view_0".equals(tag)) {
          return new com.velrevan.search.databinding.RecyclerContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_over_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILQUICKINFO: {
        if ("layout/fragment_detail_quick_info_0".equals(tag)) {
          return new com.velrevan.search.databinding.FragmentDetailQuickInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_quick_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILREVIEW: {
        if ("layout/fragment_detail_review_0".equals(tag)) {
          return new com.velrevan.search.databinding.FragmentDetailReviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILSTORE: {
        if ("layout/fragment_detail_store_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchBarBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_store is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILSTABOFFER: {
        if ("layout/fragment_details_tab_offer_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProgressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_details_tab_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMI: {
        if ("layout/fragment_emi_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emi is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINTERMEDIATE6VIEWALL: {
        if ("layout/fragment_intermediate6_view_all_0".equals(tag)) {
          return new com.velrevan.search.databinding.FragmentIntermediate6ViewAllBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intermediate6_view_all is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETPLACEINTERMEDIATE: {
        if ("layout/fragment_marketplace_intermediate_0".equals(tag)) {
          return new com.velrevan.search.databinding.MainScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_marketplace_intermediate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETPLACELANDING: {
        if ("layout/fragment_marketplace_landing_0".equals(tag)) {
          return new com.velrevan.search.databinding.CollapsingHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_marketplace_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERSUMMARY: {
        if ("layout/fragment_order_summary_0".equals(tag)) {
          return new com.velrevan.search.databinding.PaymentSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTREFUND: {
        if ("layout/fragment_select_refund_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProfileDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_refund is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADIMAGEPREVIEW: {
        if ("layout/fragment_upload_image_preview_0".equals(tag)) {
          return new com.velrevan.search.databinding.FragmentUploadImagePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_image_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADIMAGETHANKYOU: {
        if ("layout/fragment_upload_image_thank_you_0".equals(tag)) {
          return new com.velrevan.search.databinding.FragmentUploadImageThankYouBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_image_thank_you is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADIMAGEVIEWER: {
        if ("layout/fragment_upload_image_viewer_0".equals(tag)) {
          return new com.velrevan.search.databinding.ButtonListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_image_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIEWALL: {
        if ("layout/fragment_view_all_0".equals(tag)) {
          return new com.velrevan.search.databinding.FragmentViewAllBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_view_all is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDISPLAYTYPE17: {
        if ("layout/home_display_type17_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_display_type17 is invalid. Received: " + tag);
      }
      // This case constructs FooterElement, whose name lacks the Binding suffix; it is still
      // returned as a ViewDataBinding like the rest.
      case  LAYOUT_HOMEDISPLAYTYPE16: {
        if ("layout/home_display_type_16_0".equals(tag)) {
          return new com.velrevan.search.databinding.FooterElement(component, view);
        }
        throw new IllegalArgumentException("The tag for home_display_type_16 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDISPLAYTYPE16ITEM: {
        if ("layout/home_display_type_16_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.HomeDisplayType16ItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_display_type_16_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDISPLAYTYPE17ITEM: {
        if ("layout/home_display_type_17_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for home_display_type_17_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDISPLAYTYPE18: {
        if ("layout/home_display_type_18_0".equals(tag)) {
          return new com.velrevan.search.databinding.HomeDisplayType18Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_display_type_18 is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDISPLAYTYPE18ITEM: {
        if ("layout/home_display_type_18_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_display_type_18_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDISPLAYTYPE19ITEM: {
        if ("layout/home_display_type_19_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_display_type_19_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEDISPLAYTYPE20ITEM: {
        if ("layout/home_display_type_20_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_display_type_20_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMENEWJDMART: {
        if ("layout/home_new_jdmart_0".equals(tag)) {
          return new com.velrevan.search.databinding.CollapsibleHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_new_jdmart is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEFOOTERORDERSUMMARY: {
        if ("layout/include_footer_order_summary_0".equals(tag)) {
          return new com.velrevan.search.databinding.IncludeFooterOrderSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_footer_order_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEHEADER: {
        if ("layout/include_header_0".equals(tag)) {
          return new com.velrevan.search.databinding.IncludeHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_header is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEHEADERCROSSARROW: {
        if ("layout/include_header_cross_arrow_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_header_cross_arrow is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDTOCARTPRODUCTDETAILS: {
        if ("layout/item_add_to_cart_product_details_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemAddToCartProductDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_to_cart_product_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDITIONALINSTRUCTIONS: {
        if ("layout/item_additional_instructions_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemAdditionalInstructionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_additional_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARTICLEVIEWHOLDER: {
        if ("layout/item_article_view_holder_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemArticleViewHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_article_view_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBUSINESSSUMMARYLAYOUT: {
        if ("layout/item_business_summary_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.TwoTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_business_summary_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATALOGUEFRAGMENT: {
        if ("layout/item_catalogue_fragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.RecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_catalogue_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCID6ADAPTER: {
        if ("layout/item_cid6_adapter_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemCid6AdapterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cid6_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPONEXPERT: {
        if ("layout/item_coupon_expert_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailsInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_expert is invalid. Received: " + tag);
      }
      // The constant LAYOUT_ITEMCTIDTYPE2 is the one tied to the item_ctid_242_type_2 layout and
      // its tag.
      case  LAYOUT_ITEMCTIDTYPE2: {
        if ("layout/item_ctid_242_type_2_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ctid_242_type_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCTID28TYPE4: {
        if ("layout/item_ctid_28_type_4_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ctid_28_type_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCTID28TYPE5: {
        if ("layout/item_ctid_28_type_5_0".equals(tag)) {
          return new com.velrevan.search.databinding.PhotoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ctid_28_type_5 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCTID5TYPE8: {
        if ("layout/item_ctid_5_type_8_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemCtid5Type8Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ctid_5_type_8 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCTID5TYPE9: {
        if ("layout/item_ctid_5_type_9_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemCtid5Type9Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ctid_5_type_9 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCTID6TYPE5: {
        if ("layout/item_ctid_6_type_5_0".equals(tag)) {
          return new com.velrevan.search.databinding.GuidelineBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ctid_6_type_5 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEALSOFTHEDAY: {
        if ("layout/item_deals_of_the_day_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemDealsOfTheDayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_deals_of_the_day is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDELIVERYINSTRUCTION: {
        if ("layout/item_delivery_instruction_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemDeliveryInstructionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_delivery_instruction is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 51 to 100 here, and each has a case, so this return is not
    // reached from that caller.
    return null;
  }

  /**
   * Handles internal ids 101 to 150; id 101 gives (101-1)/50 = 2 and id 150 gives 149/50 = 2. Same
   * tag-then-construct pattern: a matching tag yields a new binding, any other tag throws
   * IllegalArgumentException naming the tag it received.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ITEMDOCTORDISPLAYLAYOUT: {
        if ("layout/item_doctor_display_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemDoctorDisplayLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_doctor_display_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMI: {
        if ("layout/item_emi_0".equals(tag)) {
          return new com.velrevan.search.databinding.ContentCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_emi is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMID242TYPE3: {
        if ("layout/item_id_242_type_3_0".equals(tag)) {
          return new com.velrevan.search.databinding.MenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_id_242_type_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMID242TYPE4: {
        if ("layout/item_id_242_type_4_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemId242Type4Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_id_242_type_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMID5TYPE6: {
        if ("layout/item_id_5_type_6_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_id_5_type_6 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMITEMSINCART: {
        if ("layout/item_items_in_cart_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_items_in_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMKEYINSIGHTSCHILDVIEW: {
        if ("layout/item_key_insights_child_view_0".equals(tag)) {
          return new com.velrevan.search.databinding.ConstraintItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_key_insights_child_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMKEYINSIGHTSHEADERVIEW: {
        if ("layout/item_key_insights_header_view_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchResultConstraintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_key_insights_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUT1013: {
        if ("layout/item_layout_101_3_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemLayout1013Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_101_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTNORATING: {
        if ("layout/item_layout_no_rating_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemLayoutNoRatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_no_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCATIONSDETAIL: {
        if ("layout/item_locations_detail_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_locations_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERPRODUCTS: {
        if ("layout/item_order_products_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemOrderProductsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_products is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERSUMMARYHEADER: {
        if ("layout/item_order_summary_header_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemOrderSummaryHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_summary_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPINCODELAY: {
        if ("layout/item_pincodelay_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemPincodeLayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pincodelay is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOPUPCITY: {
        if ("layout/item_pop_up_city_0".equals(tag)) {
          return new com.velrevan.search.databinding.SingleTextBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pop_up_city is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOPULARCATEGORY: {
        if ("layout/item_popular_category_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShapeImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_popular_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRICEBREAKUP: {
        if ("layout/item_price_breakup_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemPriceBreakupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_price_breakup is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODCOMPARE: {
        if ("layout/item_prod_compare_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prod_compare is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECENTLYVIEWEDPRODUCTS: {
        if ("layout/item_recently_viewed_products_0".equals(tag)) {
          return new com.velrevan.search.databinding.RatingDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recently_viewed_products is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMMENDED: {
        if ("layout/item_recommended_0".equals(tag)) {
          return new com.velrevan.search.databinding.MandateDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommended is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMMENDEDTAB: {
        if ("layout/item_recommended_tab_0".equals(tag)) {
          return new com.velrevan.search.databinding.RelativeImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommended_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORTLAYOUT: {
        if ("layout/item_report_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemReportLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESCHEDULETIME: {
        if ("layout/item_reschedule_time_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemRescheduleTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reschedule_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOPCATEGORIES: {
        if ("layout/item_top_categories_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShapeImageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRENDINGOFFERS: {
        if ("layout/item_trending_offers_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemTrendingOffersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trending_offers is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTYPETRENDING: {
        if ("layout/item_type_trending_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemTypeTrendingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_type_trending is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUPFRONTVARIANT: {
        if ("layout/item_upfront_variant_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemUpfrontVariantBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upfront_variant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVARIANTCHILD: {
        if ("layout/item_variant_child_0".equals(tag)) {
          return new com.velrevan.search.databinding.RelativeImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_variant_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVARIANTCHILDTEXT: {
        if ("layout/item_variant_child_text_0".equals(tag)) {
          return new com.velrevan.search.databinding.ConstraintItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_variant_child_text is invalid. Received: " + tag);
      }
      case  LAYOUT_JDCASHAPPLIEDDIALOG: {
        if ("layout/jd_cash_applied_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.JdCashAppliedDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jd_cash_applied_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_JDCASHREWARDDIALOG: {
        if ("layout/jdcash_reward_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.LoadingAnimationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jdcash_reward_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_JDPAYUPIMANDATE: {
        if ("layout/jdpay_upi_mandate_0".equals(tag)) {
          return new com.velrevan.search.databinding.BestDealTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jdpay_upi_mandate is invalid. Received: " + tag);
      }
      case  LAYOUT_JDPAYUPIMANDATELIST: {
        if ("layout/jdpay_upi_mandate_list_0".equals(tag)) {
          return new com.velrevan.search.databinding.MandateListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jdpay_upi_mandate_list is invalid. Received: " + tag);
      }
      case  LAYOUT_JDPAYRECEIPTSHARELAY: {
        if ("layout/jdpayreceiptsharelay_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jdpayreceiptsharelay is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBTNMANDATE: {
        if ("layout/layout_btn_mandate_0".equals(tag)) {
          return new com.velrevan.search.databinding.LayoutBtnMandateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_btn_mandate is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBTNUPI: {
        if ("layout/layout_btn_upi_0".equals(tag)) {
          return new com.velrevan.search.databinding.LayoutBtnUpiBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_btn_upi is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNORATINGPRESENT: {
        if ("layout/layout_no_rating_present_0".equals(tag)) {
          return new com.velrevan.search.databinding.RecyclerContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_rating_present is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREPORTDIALOG: {
        if ("layout/layout_report_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.LayoutReportDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_report_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUBMIT: {
        if ("layout/layout_submit_0".equals(tag)) {
          return new com.velrevan.search.databinding.LayoutSubmitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_submit is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVOUCHERSUBMIT: {
        if ("layout/layout_voucher_submit_0".equals(tag)) {
          return new com.velrevan.search.databinding.LayoutVoucherSubmitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_voucher_submit is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINMORESCREEN: {
        if ("layout/login_more_screen_0".equals(tag)) {
          return new com.velrevan.search.databinding.LinearTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_more_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINNAMESCREEN: {
        if ("layout/login_name_screen_0".equals(tag)) {
          return new com.velrevan.search.databinding.AutoCompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_name_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINOTPSCREEN: {
        if ("layout/login_otp_screen_0".equals(tag)) {
          return new com.velrevan.search.databinding.LoginOtpScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_otp_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINPERSONALDETAILSSCREEN: {
        if ("layout/login_personal_details_screen_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_personal_details_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINPHONENUMBER: {
        if ("layout/login_phone_number_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchFormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for login_phone_number is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINPHONENUMBERDIALOG: {
        if ("layout/login_phone_number_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.EditFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_phone_number_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINPREVIOUSUSER: {
        if ("layout/login_previous_user_0".equals(tag)) {
          return new com.velrevan.search.databinding.RoundedImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_previous_user is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINTERMSNCONDITIONS: {
        if ("layout/login_terms_n_conditions_0".equals(tag)) {
          return new com.velrevan.search.databinding.LoginTermsNConditionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_terms_n_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINCUSTOMNEW: {
        if ("layout/logincustomnew_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProgressImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for logincustomnew is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKETPLACECART: {
        if ("layout/marketplacecart_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShimmerLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for marketplacecart is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 101 to 150 here, each with a case, so this return is not
    // reached from that caller.
    return null;
  }

  /**
   * Handles internal ids 151 to 200; id 151 gives 150/50 = 3 and id 200 gives 199/50 = 3. Each
   * case checks the tag against its one accepted string before constructing the binding, and
   * throws IllegalArgumentException otherwise.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_MARKETPLACEODERDETAILS: {
        if ("layout/marketplaceoderdetails_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for marketplaceoderdetails is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUPOPUPFRAGMENT: {
        if ("layout/menu_popup_fragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.MenuPopupFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_popup_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUPOPUPROW: {
        if ("layout/menu_popup_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.MenuPopupRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_popup_row is invalid. Received: " + tag);
      }
      case  LAYOUT_MPTABITEM: {
        if ("layout/mp_tab_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ConstraintTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mp_tab_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYBUSINESSTAB: {
        if ("layout/mybusinesstab_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShopFrontBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mybusinesstab is invalid. Received: " + tag);
      }
      case  LAYOUT_NETWORKRETRY: {
        if ("layout/network_retry_0".equals(tag)) {
          return new com.velrevan.search.databinding.NetworkRetryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for network_retry is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCATALOGUEFRAGMENT: {
        if ("layout/new_catalogue_fragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.HomeContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_catalogue_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWDETAILSLOCATIONSFRAGMENT: {
        if ("layout/new_details_locations_fragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.LocationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_details_locations_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWDETAILSQNAFRAGMENT: {
        if ("layout/new_details_qna_fragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.ScreenMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_details_qna_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NORESULTFOUNDCART: {
        if ("layout/no_resultfound_cart_0".equals(tag)) {
          return new com.velrevan.search.databinding.RelativeAppCompatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for no_resultfound_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONTABFRAGMENT: {
        if ("layout/notification_tab_fragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.NotificationTabFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_tab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_OPENNOWNEWLAYOUT: {
        if ("layout/open_now_new_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for open_now_new_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERSUMMARYSHIMMERLAYOUT: {
        if ("layout/order_summary_shimmerlayout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProfileDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_shimmerlayout is invalid. Received: " + tag);
      }
      case  LAYOUT_OTPDIALOG: {
        if ("layout/otp_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.ButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for otp_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PIMAGEITEMROW: {
        if ("layout/pimage_item_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.PimageItemRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pimage_item_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PIMAGELAYOUT: {
        if ("layout/pimage_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.PimageLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pimage_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAEORDERLAY: {
        if ("layout/plaeorderlay_0".equals(tag)) {
          return new com.velrevan.search.databinding.RelativeTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for plaeorderlay is invalid. Received: " + tag);
      }
      case  LAYOUT_POPULARCATEGORYHEADER: {
        if ("layout/popular_category_header_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for popular_category_header is invalid. Received: " + tag);
      }
      case  LAYOUT_POPULARCATEGORYROW: {
        if ("layout/popular_category_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.PopularCategoryRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popular_category_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTDETAILVIDEOITEM: {
        if ("layout/product_detail_video_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.VideoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTSEARCHITEM: {
        if ("layout/product_search_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.SimpleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_search_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROPERTIESROWLAY: {
        if ("layout/properties_row_lay_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListItemsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for properties_row_lay is invalid. Received: " + tag);
      }
      case  LAYOUT_QNAFRAGMENT: {
        if ("layout/qna_fragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for qna_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QNAROW: {
        if ("layout/qnarow_0".equals(tag)) {
          return new com.velrevan.search.databinding.ThreeTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for qnarow is invalid. Received: " + tag);
      }
      case  LAYOUT_RATINGANDREVIEWBLANKRATING: {
        if ("layout/ratingandreview_blank_rating_0".equals(tag)) {
          return new com.velrevan.search.databinding.BadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ratingandreview_blank_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_RATINGANDREVIEWLAY: {
        if ("layout/ratingandreviewlay_0".equals(tag)) {
          return new com.velrevan.search.databinding.RatingReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ratingandreviewlay is invalid. Received: " + tag);
      }
      case  LAYOUT_RELATEDCATEGORYHEADER: {
        if ("layout/related_category_header_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for related_category_header is invalid. Received: " + tag);
      }
      case  LAYOUT_REPORTREVIEWITEM: {
        if ("layout/report_review_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ReportReviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for report_review_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RESTAURANTDIGITALMENU: {
        if ("layout/restaurant_digital_menu_0".equals(tag)) {
          return new com.velrevan.search.databinding.RestaurantDigitalMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for restaurant_digital_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTPAGESUPPLIERNEW: {
        if ("layout/result_page_supplier_new_0".equals(tag)) {
          return new com.velrevan.search.databinding.SwipeRevealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for result_page_supplier_new is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTPAGEVOUCHERLAYOUT: {
        if ("layout/result_page_voucher_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for result_page_voucher_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTLOGINDIALOG: {
        if ("layout/resultlogindialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultLoginDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for resultlogindialog is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTPAGEFILTERLAY: {
        if ("layout/resultpagefilterlay_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProfileMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for resultpagefilterlay is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTPAGELISTTYPE: {
        if ("layout/resultpagelisttype_0".equals(tag)) {
          return new com.velrevan.search.databinding.NestedScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for resultpagelisttype is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTPAGELISTWITHIMGCAROUSEL: {
        if ("layout/resultpagelistwithimg_carousel_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultPageListWithImgCarouselBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for resultpagelistwithimg_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWAIITEM: {
        if ("layout/review_ai_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.RadioItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_ai_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWEXITDIALOG: {
        if ("layout/review_exit_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for review_exit_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWHIGHLIGHTSITEM: {
        if ("layout/review_highlights_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.TextItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for review_highlights_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWHIGHLIGHTSSELECTEDITEM: {
        if ("layout/review_highlights_selected_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.SingleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_highlights_selected_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWTAGEDITTEXTITEM: {
        if ("layout/review_tag_edit_text_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_tag_edit_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWTAGITEM: {
        if ("layout/review_tag_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ReviewTagItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_tag_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWTAGSELECTEDITEM: {
        if ("layout/review_tag_selected_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ReviewTagSelectedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_tag_selected_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWTAGUNSELECTEDITEM: {
        if ("layout/review_tag_unselected_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.TextOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_tag_unselected_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWTEXTITEM: {
        if ("layout/review_text_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.FilterFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWTIPSDIALOG: {
        if ("layout/review_tips_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.ReviewTipsDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_tips_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWTYPEITEM: {
        if ("layout/review_type_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.BannerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_type_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRICHCONTENTGUTTER: {
        if ("layout/row_rich_content_gutter_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for row_rich_content_gutter is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRICHCONTENTLEFTGUTTER: {
        if ("layout/row_rich_content_left_gutter_0".equals(tag)) {
          return new com.velrevan.search.databinding.RowRichContentLeftGutterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_rich_content_left_gutter is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRICHCONTENTLOOSEGUTTER: {
        if ("layout/row_rich_content_loose_gutter_0".equals(tag)) {
          return new com.velrevan.search.databinding.RecyclerListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for row_rich_content_loose_gutter is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRICHCONTENTRIGHTGUTTER: {
        if ("layout/row_rich_content_right_gutter_0".equals(tag)) {
          return new com.velrevan.search.databinding.RelativeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_rich_content_right_gutter is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 151 to 200 here, each with a case, so this return is not
    // reached from that caller.
    return null;
  }

  /**
   * Handles internal ids 201 to 250; id 201 gives 200/50 = 4 and id 250 gives 249/50 = 4. Same
   * exact tag check as the other helpers.
   */
  private ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_SAVEFORLATERPRODUCTLAY: {
        if ("layout/saveforlaterproductlay_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for saveforlaterproductlay is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTTONEITEM: {
        if ("layout/select_tone_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.RadioItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for select_tone_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SELLERRATINGITEM: {
        if ("layout/seller_rating_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.TextRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for seller_rating_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SELLERREVIEWITEM: {
        if ("layout/seller_review_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.SellerReviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for seller_review_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICECATCHILDROW: {
        if ("layout/service_cat_child_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.ServiceCatChildRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for service_cat_child_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICECATSEARCHLAYOUT: {
        if ("layout/service_cat_search_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.LinearSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_cat_search_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICECATALOGEFRAGEMENT: {
        if ("layout/service_cataloge_fragement_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShimmerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_cataloge_fragement is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEFILTERLAYOUTROW: {
        if ("layout/service_filter_layout_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.ServiceFilterLayoutRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for service_filter_layout_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERLOCATIONSDETAIL: {
        if ("layout/shimmer_locations_detail_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_locations_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOWTIMINGFRAGMENT: {
        if ("layout/showtimingfragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for showtimingfragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SUPPLIERLAY: {
        if ("layout/supplierlay_0".equals(tag)) {
          return new com.velrevan.search.databinding.SupplierLayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for supplierlay is invalid. Received: " + tag);
      }
      case  LAYOUT_THANKYOUB2BDIALOG: {
        if ("layout/thankyoub2bdialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for thankyoub2bdialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TYPECAROUSEL: {
        if ("layout/type_carousel_0".equals(tag)) {
          return new com.velrevan.search.databinding.RecyclerListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for type_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_TYPETRENDING: {
        if ("layout/type_trending_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for type_trending is invalid. Received: " + tag);
      }
      case  LAYOUT_UPIMANDATEACTIVEITEM: {
        if ("layout/upi_mandate_active_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.BusinessCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upi_mandate_active_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPIMANDATECOMPLETEDITEM: {
        if ("layout/upi_mandate_completed_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for upi_mandate_completed_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPIMANDATEDETAILS: {
        if ("layout/upi_mandate_details_0".equals(tag)) {
          return new com.velrevan.search.databinding.UpiMandateDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upi_mandate_details is invalid. Received: " + tag);
      }
      case  LAYOUT_UPIMANDATELISTSHIMMER: {
        if ("layout/upi_mandate_list_shimmer_0".equals(tag)) {
          return new com.velrevan.search.databinding.UpiMandateListShimmerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upi_mandate_list_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_UPIMANDATEPENDINGITEM: {
        if ("layout/upi_mandate_pending_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.PaymentOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upi_mandate_pending_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADIMAGEMENUDIALOG: {
        if ("layout/upload_image_menu_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageListBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for upload_image_menu_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADIMAGEMENUDIALOGHEADERITEM: {
        if ("layout/upload_image_menu_dialog_header_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.UploadImageMenuDialogHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upload_image_menu_dialog_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADIMAGEMENUDIALOGITEM: {
        if ("layout/upload_image_menu_dialog_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.RadioItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for upload_image_menu_dialog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADIMAGEPREVIEWITEM: {
        if ("layout/upload_image_preview_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProfileEditBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for upload_image_preview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADIMAGEVIEWERCAMERAITEM: {
        if ("layout/upload_image_viewer_camera_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.UploadImageViewerCameraItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upload_image_viewer_camera_item is invalid. Received: " + tag);
      }
      case  LAYOUT_UPLOADIMAGEVIEWERITEM: {
        if ("layout/upload_image_viewer_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for upload_image_viewer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIBECHECKLAYOUT: {
        if ("layout/vibe_check_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ContainerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vibe_check_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDETAILSERVICECATLOG: {
        if ("layout/view_detail_service_catlog_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_detail_service_catlog is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICESEARCHDIALOG: {
        if ("layout/voice_search_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.CategoryChipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_search_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VOUCHERBANNERITEM: {
        if ("layout/voucher_banner_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voucher_banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VOUCHERDETAILSDIALOG: {
        if ("layout/voucher_details_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.VoucherDetailsDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for voucher_details_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VOUCHERDETAILSITEM: {
        if ("layout/voucher_details_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.RecyclerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for voucher_details_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VOUCHERDETAILSTEXTITEM: {
        if ("layout/voucher_details_text_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for voucher_details_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VOUCHERITEM: {
        if ("layout/voucher_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voucher_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FOOTERLAYOUT: {
        if ("layout/footer_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.FooterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BASERECYCLER: {
        if ("layout/base_recycler_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_PROSCONS: {
        if ("layout/pros_cons_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProsConsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pros_cons is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTCATEGORY: {
        if ("layout/product_category_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProductCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_category is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILSECTION: {
        if ("layout/detail_section_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailSectionBindingBaseImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_section is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEITEM: {
        if ("layout/service_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ServiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_item is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFERITEM: {
        if ("layout/offer_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.OfferItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANNER: {
        if ("layout/item_banner_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ARTICLEITEM: {
        if ("layout/article_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ArticleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DOCTORITEM: {
        if ("layout/doctor_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.DoctorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doctor_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEINPUTDIALOG: {
        if ("layout/base_input_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseInputDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_input_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_EARNDIALOG: {
        if ("layout/earn_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.EarnDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for earn_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ENQUIRYDIALOG: {
        if ("layout/enquiry_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.EnquiryDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for enquiry_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_POPULARCATEGORYLAYOUT: {
        if ("layout/popular_category_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popular_category_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEITEMROW: {
        if ("layout/image_item_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageItemRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_item_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTGRIDITEM: {
        if ("layout/product_grid_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProductGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKETPLACEITEM: {
        if ("layout/market_place_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.MarketPlaceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for market_place_item is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 201 to 250 here, each with a case, so this return is not
    // reached from that caller.
    return null;
  }

  /**
   * Handles internal ids 251 to 300, the ones getDataBinder sends here because (id-1)/50 is 5; each
   * case follows the pattern of the helpers above.
   */
  private ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_DELIVERYOPTION: {
        if ("layout/delivery_option_0".equals(tag)) {
          return new com.velrevan.search.databinding.DeliveryOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delivery_option is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTITEM2: {
        if ("layout/result_item_2_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultItemBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for result_item_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREITEM: {
        if ("layout/store_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.StoreItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONITEM: {
        if ("layout/section_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.SectionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTITEM2: {
        if ("layout/product_item_2_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProductItemBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for product_item_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOROW: {
        if ("layout/info_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.InfoRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_row is invalid. Received: " + tag);
      }
      case  LAYOUT_BASERELATIVE: {
        if ("layout/base_relative_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseRelativeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_relative is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHPTABSSECTION: {
        if ("layout/list_item_hp_tabs_section_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_hp_tabs_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERJDMARTRECENTLYVIEWEDITEM: {
        if ("layout/adapter_jdmart_recently_viewed_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.AdapterJdmartRecentlyViewedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_jdmart_recently_viewed_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BASECONTENTCARD: {
        if ("layout/base_content_card_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseContentCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_content_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIMILARPRODCOMPARE: {
        if ("layout/item_similar_prod_compare_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListingItemBindingBaseImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_similar_prod_compare is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERITEM: {
        if ("layout/banner_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.BannerItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEHEADER: {
        if ("layout/base_header_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_header is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETDIALOGPOPUPBG: {
        if ("layout/bottom_sheet_dialog_popup_bg_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dialog_popup_bg is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEOTP: {
        if ("layout/base_otp_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTTONE: {
        if ("layout/item_selecttone_0".equals(tag)) {
          return new com.velrevan.search.databinding.RadioOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selecttone is invalid. Received: " + tag);
      }
      case  LAYOUT_TRENDINGITEM: {
        if ("layout/trending_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.TrendingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trending_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MANDATEACTIONS: {
        if ("layout/mandate_actions_0".equals(tag)) {
          return new com.velrevan.search.databinding.MandateActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mandate_actions is invalid. Received: " + tag);
      }
      case  LAYOUT_COLLECTACTIONS: {
        if ("layout/collect_actions_0".equals(tag)) {
          return new com.velrevan.search.databinding.CollectActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collect_actions is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMANDATECOMPANY: {
        if ("layout/item_mandate_company_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemMandateCompanyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mandate_company is invalid. Received: " + tag);
      }
      case  LAYOUT_BASECONTAINER: {
        if ("layout/base_container_0".equals(tag)) {
          return new com.velrevan.search.databinding.BaseContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ABSTRACTHEADERLIST: {
        if ("layout/abstract_header_list_0".equals(tag)) {
          return new com.velrevan.search.databinding.RecyclerListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for abstract_header_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ABSTRACTIMAGE: {
        if ("layout/abstract_image_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for abstract_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ABSTRACTTITLECONTAINER: {
        if ("layout/abstract_title_container_0".equals(tag)) {
          return new com.velrevan.search.databinding.ContainerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for abstract_title_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIONBUTTON: {
        if ("layout/action_button_0".equals(tag)) {
          return new com.velrevan.search.databinding.ButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for action_button is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETDIALOGEXIT: {
        if ("layout/bottomsheet_dialog_exit_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_dialog_exit is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETDIALOGGPTREVIEWS: {
        if ("layout/bottomsheet_dialog_gpt_reviews_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_dialog_gpt_reviews is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDBANNER: {
        if ("layout/card_banner_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDITEM3: {
        if ("layout/card_item3_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardItemBinding3Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_item3 is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDITEM5: {
        if ("layout/card_item5_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardItemBinding5Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_item5 is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDROW: {
        if ("layout/card_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.TitleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for card_row is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTITEMSPAGEROW: {
        if ("layout/cart_items_page_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultPageBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for cart_items_page_row is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTITEMSSUBTOTALLAYOUT: {
        if ("layout/cart_items_subtotal_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.BusinessDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cart_items_subtotal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTROWADREES: {
        if ("layout/cart_row_adrees_0".equals(tag)) {
          return new com.velrevan.search.databinding.RowLayoutBaseImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cart_row_adrees is invalid. Received: " + tag);
      }
      case  LAYOUT_CARTSUBTOTALLAYOUT: {
        if ("layout/cart_subtotal_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProductCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cart_subtotal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONSTRAINTAVATAR: {
        if ("layout/constraint_avatar_0".equals(tag)) {
          return new com.velrevan.search.databinding.ConstraintAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for constraint_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTFORM: {
        if ("layout/content_form_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for content_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DELIVERYINSTRUCTION: {
        if ("layout/delivery_instruction_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultsScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for delivery_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILPAGE2: {
        if ("layout/detail_page_2_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_page_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_DETAILROW: {
        if ("layout/detail_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for detail_row is invalid. Received: " + tag);
      }
      case  LAYOUT_DIVIDERLABEL: {
        if ("layout/divider_label_0".equals(tag)) {
          return new com.velrevan.search.databinding.DividerLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for divider_label is invalid. Received: " + tag);
      }
      case  LAYOUT_DOCTORSCARDTYPEITEMLAYOUT: {
        if ("layout/doctors_card_type_item_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.IconRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for doctors_card_type_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DUALTEXT: {
        if ("layout/dual_text_0".equals(tag)) {
          return new com.velrevan.search.databinding.DualTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dual_text is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMPTYCART: {
        if ("layout/fragment_empty_cart_0".equals(tag)) {
          return new com.velrevan.search.databinding.EmptyCartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_empty_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERVICECATLOG: {
        if ("layout/fragment_service_catlog_0".equals(tag)) {
          return new com.velrevan.search.databinding.DetailPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_catlog is invalid. Received: " + tag);
      }
      case  LAYOUT_ICONLIST: {
        if ("layout/icon_list_0".equals(tag)) {
          return new com.velrevan.search.databinding.IconListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ICONLISTITEM: {
        if ("layout/icon_list_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.IconListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ICONROW: {
        if ("layout/icon_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.IconRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for icon_row is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGERELATIVETEXT: {
        if ("layout/image_relative_text_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for image_relative_text is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEROW2: {
        if ("layout/image_row_2_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_row_2 is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Handles internal ids 301 to 350, the ones getDataBinder sends here because (id-1)/50 is 6; each
   * case follows the pattern of the helpers above.
   */
  private ViewDataBinding internalGetViewDataBinding6(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_IMAGETEXT: {
        if ("layout/image_text_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_text is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGETITLE: {
        if ("layout/image_title_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for image_title is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTAFEEDCIRCULARLAYOUT: {
        if ("layout/instafeed_circular_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for instafeed_circular_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACTIVEMANDATE: {
        if ("layout/item_active_mandate_0".equals(tag)) {
          return new com.velrevan.search.databinding.BusinessCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_active_mandate is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWCAPTION: {
        if ("layout/itemview_caption_0".equals(tag)) {
          return new com.velrevan.search.databinding.CaptionBinding3Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for itemview_caption is invalid. Received: " + tag);
      }
      case  LAYOUT_JDMARTSEARCHCATEGORIESROW: {
        if ("layout/jdmart_search_categories_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.AbstractCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for jdmart_search_categories_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLABEL: {
        if ("layout/layout_label_0".equals(tag)) {
          return new com.velrevan.search.databinding.LabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_label is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREFUNDREQUEST: {
        if ("layout/layout_refund_request_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProfileDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_refund_request is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEM: {
        if ("layout/list_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ImageTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGOCARD: {
        if ("layout/logo_card_0".equals(tag)) {
          return new com.velrevan.search.databinding.LogoCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for logo_card is invalid. Received: " + tag);
      }
      case  LAYOUT_MPOFFERITEMALT: {
        if ("layout/mp_offer_item_alt_0".equals(tag)) {
          return new com.velrevan.search.databinding.PhotoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mp_offer_item_alt is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCARTSTOREHEADING: {
        if ("layout/new_cart_store_heading_0".equals(tag)) {
          return new com.velrevan.search.databinding.SupplierLayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_cart_store_heading is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONDATAFRAGMENT: {
        if ("layout/notification_data_fragment_0".equals(tag)) {
          return new com.velrevan.search.databinding.AbstractShimmerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_data_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_OPENNOWLAYOUT: {
        if ("layout/open_now_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for open_now_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIOUSUSER: {
        if ("layout/previous_user_0".equals(tag)) {
          return new com.velrevan.search.databinding.PreviousUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for previous_user is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTCARDITEM: {
        if ("layout/product_card_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.MandateDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTITEM: {
        if ("layout/product_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ItemCtid5Type8Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRODUCTRATINGS: {
        if ("layout/product_ratings_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_ratings is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILECARD: {
        if ("layout/profile_card_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProfileCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_card is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEEDIT: {
        if ("layout/profile_edit_0".equals(tag)) {
          return new com.velrevan.search.databinding.ProfileEditBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_RATINGROW: {
        if ("layout/rating_row_0".equals(tag)) {
          return new com.velrevan.search.databinding.RatingRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rating_row is invalid. Received: " + tag);
      }
      case  LAYOUT_RECTYPETRENDING: {
        if ("layout/rec_type_trending_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rec_type_trending is invalid. Received: " + tag);
      }
      case  LAYOUT_RELATIVEIMAGE: {
        if ("layout/relative_image_0".equals(tag)) {
          return new com.velrevan.search.databinding.RelativeImageBaseImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for relative_image is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTSLIST: {
        if ("layout/results_list_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for results_list is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTSPAGE: {
        if ("layout/results_page_0".equals(tag)) {
          return new com.velrevan.search.databinding.ResultsPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for results_page is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHBAR3: {
        if ("layout/search_bar_3_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchBarBinding3Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_bar_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHRESULTSBIND3: {
        if ("layout/search_results_bind_3_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchResultsBinding3Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_results_bind_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHSUGGESTION: {
        if ("layout/search_suggestion_0".equals(tag)) {
          return new com.velrevan.search.databinding.SuggestionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_suggestion is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICESEARCHLAYOUT: {
        if ("layout/service_search_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchBarBinding5Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_search_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHAPEIMAGELIST: {
        if ("layout/shape_image_list_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShapeTextGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shape_image_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERLIST4: {
        if ("layout/shimmer_list4_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShimmerListBinding4Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_list4 is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERLIST2: {
        if ("layout/shimmer_list_2_0".equals(tag)) {
          return new com.velrevan.search.databinding.OrderStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_list_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERRECYCLER: {
        if ("layout/shimmer_recycler_0".equals(tag)) {
          return new com.velrevan.search.databinding.MandateListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPDETAIL: {
        if ("layout/shop_detail_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShopDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_SINGLELAYOUT: {
        if ("layout/single_layout_0".equals(tag)) {
          return new com.velrevan.search.databinding.ContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for single_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBMITHINT: {
        if ("layout/submit_hint_0".equals(tag)) {
          return new com.velrevan.search.databinding.SearchBarBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for submit_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTRECYCLER: {
        if ("layout/text_recycler_0".equals(tag)) {
          return new com.velrevan.search.databinding.TextRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLE: {
        if ("layout/title_0".equals(tag)) {
          return new com.velrevan.search.databinding.TitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPLETEXT: {
        if ("layout/triple_text_0".equals(tag)) {
          return new com.velrevan.search.databinding.TripleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for triple_text is invalid. Received: " + tag);
      }
      case  LAYOUT_TWOTEXTRECYCLER: {
        if ("layout/two_text_recycler_0".equals(tag)) {
          return new com.velrevan.search.databinding.TwoTextRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for two_text_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_CARD: {
        if ("layout/card_0".equals(tag)) {
          return new com.velrevan.search.databinding.CardBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for card is invalid. Received: " + tag);
      }
      case  LAYOUT_CAPTION: {
        if ("layout/caption_0".equals(tag)) {
          return new com.velrevan.search.databinding.CaptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for caption is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONITEM: {
        if ("layout/coupon_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.CouponItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ABSTRACTICONTEXT: {
        if ("layout/abstract_icon_text_0".equals(tag)) {
          return new com.velrevan.search.databinding.AbstractIconTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for abstract_icon_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LABELITEM: {
        if ("layout/label_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.LabelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for label_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECYCLERVIEW: {
        if ("layout/layout_recycler_view_0".equals(tag)) {
          return new com.velrevan.search.databinding.ListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recycler_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGE: {
        if ("layout/message_0".equals(tag)) {
          return new com.velrevan.search.databinding.MessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEBASE: {
        if ("layout/message_base_0".equals(tag)) {
          return new com.velrevan.search.databinding.MessageBaseImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_base is invalid. Received: " + tag);
      }
      case  LAYOUT_REPORTBOTTOMSHEETDIALOG: {
        if ("layout/report_bottom_sheet_dialog_0".equals(tag)) {
          return new com.velrevan.search.databinding.ReportBottomSheetDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for report_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWITEM: {
        if ("layout/review_item_0".equals(tag)) {
          return new com.velrevan.search.databinding.ReviewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_item is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Handles internal ids 351 to 400, the ones getDataBinder sends here because (id-1)/50 is 7; each
   * case follows the pattern of the helpers above.
   */
  private ViewDataBinding internalGetViewDataBinding7(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_SELAYOUTRATINGCARD: {
        if ("layout/se_layout_rating_card_0".equals(tag)) {
          return new com.velrevan.search.databinding.RatingCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for se_layout_rating_card is invalid. Received: " + tag);
      }
      case  LAYOUT_SELAYOUTRECYCLERTEXT2: {
        if ("layout/se_layout_recycler_text_2_0".equals(tag)) {
          return new com.velrevan.search.databinding.ShimmerListBinding3Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for se_layout_recycler_text_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFOOTER: {
        if ("layout/view_footer_0".equals(tag)) {
          return new com.velrevan.search.databinding.FooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTONLY: {
        if ("layout/text_only_0".equals(tag)) {
          return new com.velrevan.search.databinding.TextOnlyBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for text_only is invalid. Received: " + tag);
      }
      case  LAYOUT_SELAYOUTTABSLISTVIEW: {
        if ("layout/se_layout_tabs_list_view_0".equals(tag)) {
          return new com.velrevan.search.databinding.TabsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for se_layout_tabs_list_view is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Turns a layout resource id into a binding for a single-root view. The resource id is first
   * mapped to an internal id; an unknown id returns null without touching the view. For a known id
   * the root view's tag is required, and the internal id selects both the helper and, inside it,
   * the case that checks the tag and constructs the binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id not in the table, which is why no layout uses
    // internal id 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only registered layouts go further; any other id ends at the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an unregistered layout with an untagged
      // view returns null rather than throwing.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so this fails at once
      // with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each helper method handles a block of 50 internal layout ids.
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50, for example id 50 gives 49/50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100, for example id 51 gives 50/50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150, for example id 150 gives 149/50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200, for example id 200 gives 199/50 = 3.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Ids 201 to 250.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
        // Ids 251 to 300.
        case 5: {
          return internalGetViewDataBinding5(component, view, localizedLayoutId, tag);
        }
        // Ids 301 to 350.
        case 6: {
          return internalGetViewDataBinding6(component, view, localizedLayoutId, tag);
        }
        // Ids 351 to 400.
        case 7: {
          return internalGetViewDataBinding7(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered layout ids; for every registered id a branch above has already
    // returned or thrown.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. It returns null for a null or empty
   * array and on every path that does not throw; it constructs no binding itself.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so views[0] below cannot fail on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the helpers' tag check: given a root-view tag string, returns the R.layout id
   * registered for it, or 0 for a null or unknown tag. For example layout/voucher_item_0 returns
   * R.layout.voucher_item, while layout/voucher_item_1 is not a key and returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, but returning 0 up front gives the same answer as for an
    // unknown tag without a lookup.
    if (tag == null) {
      return 0;
    }
    // get returns null for a missing key; the check below returns 0 instead of unboxing that null
    // into a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a binding-resource id in InnerBrLookup. Only id 0 has an entry, so any
   * other id yields the null that SparseArray.get returns for a missing key, and callers must
   * allow for null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new single-element list on every call, holding a new instance of the androidx base
   * adapters mapper, so the caller has that library's mapper as well for layouts this class does
   * not register.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so Java class initialization builds its table the first time sKeys is
   * read, not when the outer mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 for the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only binding-resource id named; convertBrIdToString returns this string
      // unchanged for it.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Same lazy holder: the tag table is built only when getLayoutId first reads sKeys. Its keys
   * must match, character for character, the strings the helper methods compare against, or
   * getLayoutId and getDataBinder would disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Requested capacity 355 rounds up to a table of 512 with threshold 512 x 0.75 = 384, so the
     * 355 puts need no resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(355);

    static {
      // Keys take the form layout/ plus the resource name plus _0, the same literals the helpers
      // test; values are the R.layout ids that INTERNAL_LAYOUT_ID_LOOKUP uses as keys.
      sKeys.put("layout/activity_bill_pay_0", com.velrevan.search.R.layout.activity_bill_pay);
      sKeys.put("layout/activity_catalogue_product_search_0", com.velrevan.search.R.layout.activity_catalogue_product_search);
      sKeys.put("layout/activity_login_new_0", com.velrevan.search.R.layout.activity_login_new);
      sKeys.put("layout/activity_offer_details_0", com.velrevan.search.R.layout.activity_offer_details);
      sKeys.put("layout/activity_payment_success_0", com.velrevan.search.R.layout.activity_payment_success);
      sKeys.put("layout/activity_report_review_0", com.velrevan.search.R.layout.activity_report_review);
      sKeys.put("layout/activity_select_tone_0", com.velrevan.search.R.layout.activity_select_tone);
      sKeys.put("layout/activity_upload_image_0", com.velrevan.search.R.layout.activity_upload_image);
      sKeys.put("layout/activity_voucher_0", com.velrevan.search.R.layout.activity_voucher);
      sKeys.put("layout/aggrigatorbottom_sheet_0", com.velrevan.search.R.layout.aggrigatorbottom_sheet);
      sKeys.put("layout/ai_review_dialog_0", com.velrevan.search.R.layout.ai_review_dialog);
      sKeys.put("layout/ai_review_exit_warning_dialog_0", com.velrevan.search.R.layout.ai_review_exit_warning_dialog);
      sKeys.put("layout/all_review_tag_item_0", com.velrevan.search.R.layout.all_review_tag_item);
      sKeys.put("layout/b2b_filter_list_0", com.velrevan.search.R.layout.b2b_filter_list);
      sKeys.put("layout/best_deal_header_0", com.velrevan.search.R.layout.best_deal_header);
      sKeys.put("layout/bestdealdialog_0", com.velrevan.search.R.layout.bestdealdialog);
      sKeys.put("layout/bottom_sheet_online_offer_0", com.velrevan.search.R.layout.bottom_sheet_online_offer);
      sKeys.put("layout/business_profilelay_0", com.velrevan.search.R.layout.business_profilelay);
      sKeys.put("layout/businesslistdialog_0", com.velrevan.search.R.layout.businesslistdialog);
      sKeys.put("layout/call_bottom_sheet_detail_0", com.velrevan.search.R.layout.call_bottom_sheet_detail);
      sKeys.put("layout/cartpricelay_0", com.velrevan.search.R.layout.cartpricelay);
      sKeys.put("layout/cartproductlay_0", com.velrevan.search.R.layout.cartproductlay);
      sKeys.put("layout/common_offer_list_item_0", com.velrevan.search.R.layout.common_offer_list_item);
      sKeys.put("layout/connectionerrorlay_0", com.velrevan.search.R.layout.connectionerrorlay);
      sKeys.put("layout/ctid_103_type_1_0", com.velrevan.search.R.layout.ctid_103_type_1);
      sKeys.put("layout/ctid_280_type_1_0", com.velrevan.search.R.layout.ctid_280_type_1);
      sKeys.put("layout/ctid_280_type_2_0", com.velrevan.search.R.layout.ctid_280_type_2);
      sKeys.put("layout/ctid_35_type_2_0", com.velrevan.search.R.layout.ctid_35_type_2);
      sKeys.put("layout/ctid_5_type_11_adapter_0", com.velrevan.search.R.layout.ctid_5_type_11_adapter);
      sKeys.put("layout/detail_button_item_layout_0", com.velrevan.search.R.layout.detail_button_item_layout);
      sKeys.put("layout/detail_menu_item_0", com.velrevan.search.R.layout.detail_menu_item);
      sKeys.put("layout/detail_menu_parent_row_0", com.velrevan.search.R.layout.detail_menu_parent_row);
      sKeys.put("layout/detail_menu_sub_row_0", com.velrevan.search.R.layout.detail_menu_sub_row);
      sKeys.put("layout/detail_page_next_common_lay_0", com.velrevan.search.R.layout.detail_page_next_common_lay);
      sKeys.put("layout/detail_properties_lay_0", com.velrevan.search.R.layout.detail_properties_lay);
      sKeys.put("layout/detail_qna_item_0", com.velrevan.search.R.layout.detail_qna_item);
      sKeys.put("layout/detail_store_item_0", com.velrevan.search.R.layout.detail_store_item);
      sKeys.put("layout/detailofferitem_offerpage_0", com.velrevan.search.R.layout.detailofferitem_offerpage);
      sKeys.put("layout/detailofferitemvertical_offerpage_0", com.velrevan.search.R.layout.detailofferitemvertical_offerpage);
      sKeys.put("layout/details_about_company_item_0", com.velrevan.search.R.layout.details_about_company_item);
      sKeys.put("layout/details_about_company_layout_0", com.velrevan.search.R.layout.details_about_company_layout);
      sKeys.put("layout/details_company_card_item_0", com.velrevan.search.R.layout.details_company_card_item);
      sKeys.put("layout/details_new_layout_0", com.velrevan.search.R.layout.details_new_layout);
      sKeys.put("layout/detailvideofragment_0", com.velrevan.search.R.layout.detailvideofragment);
      sKeys.put("layout/detials_qna_dialog_post_question_0", com.velrevan.search.R.layout.detials_qna_dialog_post_question);
      sKeys.put("layout/dialog_gst_details_0", com.velrevan.search.R.layout.dialog_gst_details);
      sKeys.put("layout/dialog_post_question_0", com.velrevan.search.R.layout.dialog_post_question);
      sKeys.put("layout/dialog_price_breakup_0", com.velrevan.search.R.layout.dialog_price_breakup);
      sKeys.put("layout/dialog_price_details_0", com.velrevan.search.R.layout.dialog_price_details);
      sKeys.put("layout/dialog_product_variant_0", com.velrevan.search.R.layout.dialog_product_variant);
      sKeys.put("layout/dialog_report_other_issue_0", com.velrevan.search.R.layout.dialog_report_other_issue);
      sKeys.put("layout/dialog_schedule_delivery_0", com.velrevan.search.R.layout.dialog_schedule_delivery);
      sKeys.put("layout/doctor_fragment_layout_0", com.velrevan.search.R.layout.doctor_fragment_layout);
      sKeys.put("layout/featureinstoriesactivity_0", com.velrevan.search.R.layout.featureinstoriesactivity);
      sKeys.put("layout/fragment_coupon_expert_0", com.velrevan.search.R.layout.fragment_coupon_expert);
      sKeys.put("layout/fragment_delivery_instructions_0", com.velrevan.search.R.layout.fragment_delivery_instructions);
      sKeys.put("layout/fragment_detail_image_viewer_0", com.velrevan.search.R.layout.fragment_detail_image_viewer);
      sKeys.put("layout/fragment_detail_menu_0", com.velrevan.search.R.layout.fragment_detail_menu);
      sKeys.put("layout/fragment_detail_over_view_0", com.velrevan.search.R.layout.fragment_detail_over_view);
      sKeys.put("layout/fragment_detail_quick_info_0", com.velrevan.search.R.layout.fragment_detail_quick_info);
      sKeys.put("layout/fragment_detail_review_0", com.velrevan.search.R.layout.fragment_detail_review);
      sKeys.put("layout/fragment_detail_store_0", com.velrevan.search.R.layout.fragment_detail_store);
      sKeys.put("layout/fragment_details_tab_offer_0", com.velrevan.search.R.layout.fragment_details_tab_offer);
      sKeys.put("layout/fragment_emi_0", com.velrevan.search.R.layout.fragment_emi);
      sKeys.put("layout/fragment_intermediate6_view_all_0", com.velrevan.search.R.layout.fragment_intermediate6_view_all);
      sKeys.put("layout/fragment_marketplace_intermediate_0", com.velrevan.search.R.layout.fragment_marketplace_intermediate);
      sKeys.put("layout/fragment_marketplace_landing_0", com.velrevan.search.R.layout.fragment_marketplace_landing);
      sKeys.put("layout/fragment_order_summary_0", com.velrevan.search.R.layout.fragment_order_summary);
      sKeys.put("layout/fragment_select_refund_0", com.velrevan.search.R.layout.fragment_select_refund);
      sKeys.put("layout/fragment_upload_image_preview_0", com.velrevan.search.R.layout.fragment_upload_image_preview);
      sKeys.put("layout/fragment_upload_image_thank_you_0", com.velrevan.search.R.layout.fragment_upload_image_thank_you);
      sKeys.put("layout/fragment_upload_image_viewer_0", com.velrevan.search.R.layout.fragment_upload_image_viewer);
      sKeys.put("layout/fragment_view_all_0", com.velrevan.search.R.layout.fragment_view_all);
      // The tag for home_display_type17 has no underscore before 17, unlike
      // home_display_type_17_item below, and must match the helper literal exactly.
      sKeys.put("layout/home_display_type17_0", com.velrevan.search.R.layout.home_display_type17);
      sKeys.put("layout/home_display_type_16_0", com.velrevan.search.R.layout.home_display_type_16);
      sKeys.put("layout/home_display_type_16_item_0", com.velrevan.search.R.layout.home_display_type_16_item);
      sKeys.put("layout/home_display_type_17_item_0", com.velrevan.search.R.layout.home_display_type_17_item);
      sKeys.put("layout/home_display_type_18_0", com.velrevan.search.R.layout.home_display_type_18);
      sKeys.put("layout/home_display_type_18_item_0", com.velrevan.search.R.layout.home_display_type_18_item);
      sKeys.put("layout/home_display_type_19_item_0", com.velrevan.search.R.layout.home_display_type_19_item);
      sKeys.put("layout/home_display_type_20_item_0", com.velrevan.search.R.layout.home_display_type_20_item);
      sKeys.put("layout/home_new_jdmart_0", com.velrevan.search.R.layout.home_new_jdmart);
      sKeys.put("layout/include_footer_order_summary_0", com.velrevan.search.R.layout.include_footer_order_summary);
      sKeys.put("layout/include_header_0", com.velrevan.search.R.layout.include_header);
      sKeys.put("layout/include_header_cross_arrow_0", com.velrevan.search.R.layout.include_header_cross_arrow);
      sKeys.put("layout/item_add_to_cart_product_details_0", com.velrevan.search.R.layout.item_add_to_cart_product_details);
      sKeys.put("layout/item_additional_instructions_0", com.velrevan.search.R.layout.item_additional_instructions);
      sKeys.put("layout/item_article_view_holder_0", com.velrevan.search.R.layout.item_article_view_holder);
      sKeys.put("layout/item_business_summary_layout_0", com.velrevan.search.R.layout.item_business_summary_layout);
      sKeys.put("layout/item_catalogue_fragment_0", com.velrevan.search.R.layout.item_catalogue_fragment);
      sKeys.put("layout/item_cid6_adapter_0", com.velrevan.search.R.layout.item_cid6_adapter);
      sKeys.put("layout/item_coupon_expert_0", com.velrevan.search.R.layout.item_coupon_expert);
      // The key for item_ctid_242_type_2 maps to the resource whose internal constant is
      // LAYOUT_ITEMCTIDTYPE2.
      sKeys.put("layout/item_ctid_242_type_2_0", com.velrevan.search.R.layout.item_ctid_242_type_2);
      sKeys.put("layout/item_ctid_28_type_4_0", com.velrevan.search.R.layout.item_ctid_28_type_4);
      sKeys.put("layout/item_ctid_28_type_5_0", com.velrevan.search.R.layout.item_ctid_28_type_5);
      sKeys.put("layout/item_ctid_5_type_8_0", com.velrevan.search.R.layout.item_ctid_5_type_8);
      sKeys.put("layout/item_ctid_5_type_9_0", com.velrevan.search.R.layout.item_ctid_5_type_9);
      sKeys.put("layout/item_ctid_6_type_5_0", com.velrevan.search.R.layout.item_ctid_6_type_5);
      sKeys.put("layout/item_deals_of_the_day_0", com.velrevan.search.R.layout.item_deals_of_the_day);
      sKeys.put("layout/item_delivery_instruction_0", com.velrevan.search.R.layout.item_delivery_instruction);
      sKeys.put("layout/item_doctor_display_layout_0", com.velrevan.search.R.layout.item_doctor_display_layout);
      sKeys.put("layout/item_emi_0", com.velrevan.search.R.layout.item_emi);
      sKeys.put("layout/item_id_242_type_3_0", com.velrevan.search.R.layout.item_id_242_type_3);
      sKeys.put("layout/item_id_242_type_4_0", com.velrevan.search.R.layout.item_id_242_type_4);
      sKeys.put("layout/item_id_5_type_6_0", com.velrevan.search.R.layout.item_id_5_type_6);
      sKeys.put("layout/item_items_in_cart_0", com.velrevan.search.R.layout.item_items_in_cart);
      sKeys.put("layout/item_key_insights_child_view_0", com.velrevan.search.R.layout.item_key_insights_child_view);
      sKeys.put("layout/item_key_insights_header_view_0", com.velrevan.search.R.layout.item_key_insights_header_view);
      sKeys.put("layout/item_layout_101_3_0", com.velrevan.search.R.layout.item_layout_101_3);
      sKeys.put("layout/item_layout_no_rating_0", com.velrevan.search.R.layout.item_layout_no_rating);
      sKeys.put("layout/item_locations_detail_0", com.velrevan.search.R.layout.item_locations_detail);
      sKeys.put("layout/item_order_products_0", com.velrevan.search.R.layout.item_order_products);
      sKeys.put("layout/item_order_summary_header_0", com.velrevan.search.R.layout.item_order_summary_header);
      sKeys.put("layout/item_pincodelay_0", com.velrevan.search.R.layout.item_pincodelay);
      sKeys.put("layout/item_pop_up_city_0", com.velrevan.search.R.layout.item_pop_up_city);
      sKeys.put("layout/item_popular_category_0", com.velrevan.search.R.layout.item_popular_category);
      sKeys.put("layout/item_price_breakup_0", com.velrevan.search.R.layout.item_price_breakup);
      sKeys.put("layout/item_prod_compare_0", com.velrevan.search.R.layout.item_prod_compare);
      sKeys.put("layout/item_recently_viewed_products_0", com.velrevan.search.R.layout.item_recently_viewed_products);
      sKeys.put("layout/item_recommended_0", com.velrevan.search.R.layout.item_recommended);
      sKeys.put("layout/item_recommended_tab_0", com.velrevan.search.R.layout.item_recommended_tab);
      sKeys.put("layout/item_report_layout_0", com.velrevan.search.R.layout.item_report_layout);
      sKeys.put("layout/item_reschedule_time_0", com.velrevan.search.R.layout.item_reschedule_time);
      sKeys.put("layout/item_top_categories_0", com.velrevan.search.R.layout.item_top_categories);
      sKeys.put("layout/item_trending_offers_0", com.velrevan.search.R.layout.item_trending_offers);
      sKeys.put("layout/item_type_trending_0", com.velrevan.search.R.layout.item_type_trending);
      sKeys.put("layout/item_upfront_variant_0", com.velrevan.search.R.layout.item_upfront_variant);
      sKeys.put("layout/item_variant_child_0", com.velrevan.search.R.layout.item_variant_child);
      sKeys.put("layout/item_variant_child_text_0", com.velrevan.search.R.layout.item_variant_child_text);
      sKeys.put("layout/jd_cash_applied_dialog_0", com.velrevan.search.R.layout.jd_cash_applied_dialog);
      sKeys.put("layout/jdcash_reward_dialog_0", com.velrevan.search.R.layout.jdcash_reward_dialog);
      sKeys.put("layout/jdpay_upi_mandate_0", com.velrevan.search.R.layout.jdpay_upi_mandate);
      sKeys.put("layout/jdpay_upi_mandate_list_0", com.velrevan.search.R.layout.jdpay_upi_mandate_list);
      sKeys.put("layout/jdpayreceiptsharelay_0", com.velrevan.search.R.layout.jdpayreceiptsharelay);
      sKeys.put("layout/layout_btn_mandate_0", com.velrevan.search.R.layout.layout_btn_mandate);
      sKeys.put("layout/layout_btn_upi_0", com.velrevan.search.R.layout.layout_btn_upi);
      sKeys.put("layout/layout_no_rating_present_0", com.velrevan.search.R.layout.layout_no_rating_present);
      sKeys.put("layout/layout_report_dialog_0", com.velrevan.search.R.layout.layout_report_dialog);
      sKeys.put("layout/layout_submit_0", com.velrevan.search.R.layout.layout_submit);
      sKeys.put("layout/layout_voucher_submit_0", com.velrevan.search.R.layout.layout_voucher_submit);
      sKeys.put("layout/login_more_screen_0", com.velrevan.search.R.layout.login_more_screen);
      sKeys.put("layout/login_name_screen_0", com.velrevan.search.R.layout.login_name_screen);
      sKeys.put("layout/login_otp_screen_0", com.velrevan.search.R.layout.login_otp_screen);
      sKeys.put("layout/login_personal_details_screen_0", com.velrevan.search.R.layout.login_personal_details_screen);
      sKeys.put("layout/login_phone_number_0", com.velrevan.search.R.layout.login_phone_number);
      sKeys.put("layout/login_phone_number_dialog_0", com.velrevan.search.R.layout.login_phone_number_dialog);
      sKeys.put("layout/login_previous_user_0", com.velrevan.search.R.layout.login_previous_user);
      sKeys.put("layout/login_terms_n_conditions_0", com.velrevan.search.R.layout.login_terms_n_conditions);
      sKeys.put("layout/logincustomnew_0", com.velrevan.search.R.layout.logincustomnew);
      sKeys.put("layout/marketplacecart_0", com.velrevan.search.R.layout.marketplacecart);
      sKeys.put("layout/marketplaceoderdetails_0", com.velrevan.search.R.layout.marketplaceoderdetails);
      sKeys.put("layout/menu_popup_fragment_0", com.velrevan.search.R.layout.menu_popup_fragment);
      sKeys.put("layout/menu_popup_row_0", com.velrevan.search.R.layout.menu_popup_row);
      sKeys.put("layout/mp_tab_item_0", com.velrevan.search.R.layout.mp_tab_item);
      sKeys.put("layout/mybusinesstab_0", com.velrevan.search.R.layout.mybusinesstab);
      sKeys.put("layout/network_retry_0", com.velrevan.search.R.layout.network_retry);
      sKeys.put("layout/new_catalogue_fragment_0", com.velrevan.search.R.layout.new_catalogue_fragment);
      sKeys.put("layout/new_details_locations_fragment_0", com.velrevan.search.R.layout.new_details_locations_fragment);
      sKeys.put("layout/new_details_qna_fragment_0", com.velrevan.search.R.layout.new_details_qna_fragment);
      sKeys.put("layout/no_resultfound_cart_0", com.velrevan.search.R.layout.no_resultfound_cart);
      sKeys.put("layout/notification_tab_fragment_0", com.velrevan.search.R.layout.notification_tab_fragment);
      sKeys.put("layout/open_now_new_layout_0", com.velrevan.search.R.layout.open_now_new_layout);
      sKeys.put("layout/order_summary_shimmerlayout_0", com.velrevan.search.R.layout.order_summary_shimmerlayout);
      sKeys.put("layout/otp_dialog_0", com.velrevan.search.R.layout.otp_dialog);
      sKeys.put("layout/pimage_item_row_0", com.velrevan.search.R.layout.pimage_item_row);
      sKeys.put("layout/pimage_layout_0", com.velrevan.search.R.layout.pimage_layout);
      sKeys.put("layout/plaeorderlay_0", com.velrevan.search.R.layout.plaeorderlay);
      sKeys.put("layout/popular_category_header_0", com.velrevan.search.R.layout.popular_category_header);
      sKeys.put("layout/popular_category_row_0", com.velrevan.search.R.layout.popular_category_row);
      sKeys.put("layout/product_detail_video_item_0", com.velrevan.search.R.layout.product_detail_video_item);
      sKeys.put("layout/product_search_item_0", com.velrevan.search.R.layout.product_search_item);
      sKeys.put("layout/properties_row_lay_0", com.velrevan.search.R.layout.properties_row_lay);
      sKeys.put("layout/qna_fragment_0", com.velrevan.search.R.layout.qna_fragment);
      sKeys.put("layout/qnarow_0", com.velrevan.search.R.layout.qnarow);
      sKeys.put("layout/ratingandreview_blank_rating_0", com.velrevan.search.R.layout.ratingandreview_blank_rating);
      sKeys.put("layout/ratingandreviewlay_0", com.velrevan.search.R.layout.ratingandreviewlay);
      sKeys.put("layout/related_category_header_0", com.velrevan.search.R.layout.related_category_header);
      sKeys.put("layout/report_review_item_0", com.velrevan.search.R.layout.report_review_item);
      sKeys.put("layout/restaurant_digital_menu_0", com.velrevan.search.R.layout.restaurant_digital_menu);
      sKeys.put("layout/result_page_supplier_new_0", com.velrevan.search.R.layout.result_page_supplier_new);
      sKeys.put("layout/result_page_voucher_layout_0", com.velrevan.search.R.layout.result_page_voucher_layout);
      sKeys.put("layout/resultlogindialog_0", com.velrevan.search.R.layout.resultlogindialog);
      sKeys.put("layout/resultpagefilterlay_0", com.velrevan.search.R.layout.resultpagefilterlay);
      sKeys.put("layout/resultpagelisttype_0", com.velrevan.search.R.layout.resultpagelisttype);
      sKeys.put("layout/resultpagelistwithimg_carousel_0", com.velrevan.search.R.layout.resultpagelistwithimg_carousel);
      sKeys.put("layout/review_ai_item_0", com.velrevan.search.R.layout.review_ai_item);
      sKeys.put("layout/review_exit_dialog_0", com.velrevan.search.R.layout.review_exit_dialog);
      sKeys.put("layout/review_highlights_item_0", com.velrevan.search.R.layout.review_highlights_item);
      sKeys.put("layout/review_highlights_selected_item_0", com.velrevan.search.R.layout.review_highlights_selected_item);
      sKeys.put("layout/review_tag_edit_text_item_0", com.velrevan.search.R.layout.review_tag_edit_text_item);
      sKeys.put("layout/review_tag_item_0", com.velrevan.search.R.layout.review_tag_item);
      sKeys.put("layout/review_tag_selected_item_0", com.velrevan.search.R.layout.review_tag_selected_item);
      sKeys.put("layout/review_tag_unselected_item_0", com.velrevan.search.R.layout.review_tag_unselected_item);
      sKeys.put("layout/review_text_item_0", com.velrevan.search.R.layout.review_text_item);
      sKeys.put("layout/review_tips_dialog_0", com.velrevan.search.R.layout.review_tips_dialog);
      sKeys.put("layout/review_type_item_0", com.velrevan.search.R.layout.review_type_item);
      sKeys.put("layout/row_rich_content_gutter_0", com.velrevan.search.R.layout.row_rich_content_gutter);
      sKeys.put("layout/row_rich_content_left_gutter_0", com.velrevan.search.R.layout.row_rich_content_left_gutter);
      sKeys.put("layout/row_rich_content_loose_gutter_0", com.velrevan.search.R.layout.row_rich_content_loose_gutter);
      sKeys.put("layout/row_rich_content_right_gutter_0", com.velrevan.search.R.layout.row_rich_content_right_gutter);
      sKeys.put("layout/saveforlaterproductlay_0", com.velrevan.search.R.layout.saveforlaterproductlay);
      sKeys.put("layout/select_tone_item_0", com.velrevan.search.R.layout.select_tone_item);
      sKeys.put("layout/seller_rating_item_0", com.velrevan.search.R.layout.seller_rating_item);
      sKeys.put("layout/seller_review_item_0", com.velrevan.search.R.layout.seller_review_item);
      sKeys.put("layout/service_cat_child_row_0", com.velrevan.search.R.layout.service_cat_child_row);
      sKeys.put("layout/service_cat_search_layout_0", com.velrevan.search.R.layout.service_cat_search_layout);
      sKeys.put("layout/service_cataloge_fragement_0", com.velrevan.search.R.layout.service_cataloge_fragement);
      sKeys.put("layout/service_filter_layout_row_0", com.velrevan.search.R.layout.service_filter_layout_row);
      sKeys.put("layout/shimmer_locations_detail_0", com.velrevan.search.R.layout.shimmer_locations_detail);
      sKeys.put("layout/showtimingfragment_0", com.velrevan.search.R.layout.showtimingfragment);
      sKeys.put("layout/supplierlay_0", com.velrevan.search.R.layout.supplierlay);
      sKeys.put("layout/thankyoub2bdialog_0", com.velrevan.search.R.layout.thankyoub2bdialog);
      sKeys.put("layout/type_carousel_0", com.velrevan.search.R.layout.type_carousel);
      sKeys.put("layout/type_trending_0", com.velrevan.search.R.layout.type_trending);
      sKeys.put("layout/upi_mandate_active_item_0", com.velrevan.search.R.layout.upi_mandate_active_item);
      sKeys.put("layout/upi_mandate_completed_item_0", com.velrevan.search.R.layout.upi_mandate_completed_item);
      sKeys.put("layout/upi_mandate_details_0", com.velrevan.search.R.layout.upi_mandate_details);
      sKeys.put("layout/upi_mandate_list_shimmer_0", com.velrevan.search.R.layout.upi_mandate_list_shimmer);
      sKeys.put("layout/upi_mandate_pending_item_0", com.velrevan.search.R.layout.upi_mandate_pending_item);
      sKeys.put("layout/upload_image_menu_dialog_0", com.velrevan.search.R.layout.upload_image_menu_dialog);
      sKeys.put("layout/upload_image_menu_dialog_header_item_0", com.velrevan.search.R.layout.upload_image_menu_dialog_header_item);
      sKeys.put("layout/upload_image_menu_dialog_item_0", com.velrevan.search.R.layout.upload_image_menu_dialog_item);
      sKeys.put("layout/upload_image_preview_item_0", com.velrevan.search.R.layout.upload_image_preview_item);
      sKeys.put("layout/upload_image_viewer_camera_item_0", com.velrevan.search.R.layout.upload_image_viewer_camera_item);
      sKeys.put("layout/upload_image_viewer_item_0", com.velrevan.search.R.layout.upload_image_viewer_item);
      sKeys.put("layout/vibe_check_layout_0", com.velrevan.search.R.layout.vibe_check_layout);
      sKeys.put("layout/view_detail_service_catlog_0", com.velrevan.search.R.layout.view_detail_service_catlog);
      sKeys.put("layout/voice_search_dialog_0", com.velrevan.search.R.layout.voice_search_dialog);
      sKeys.put("layout/voucher_banner_item_0", com.velrevan.search.R.layout.voucher_banner_item);
      sKeys.put("layout/voucher_details_dialog_0", com.velrevan.search.R.layout.voucher_details_dialog);
      sKeys.put("layout/voucher_details_item_0", com.velrevan.search.R.layout.voucher_details_item);
      sKeys.put("layout/voucher_details_text_item_0", com.velrevan.search.R.layout.voucher_details_text_item);
      // Each key in this table corresponds to exactly one case across the eight helpers.
      sKeys.put("layout/voucher_item_0", com.velrevan.search.R.layout.voucher_item);
      sKeys.put("layout/footer_layout_0", com.velrevan.search.R.layout.footer_layout);
      sKeys.put("layout/base_recycler_0", com.velrevan.search.R.layout.base_recycler);
      sKeys.put("layout/pros_cons_0", com.velrevan.search.R.layout.pros_cons);
      sKeys.put("layout/product_category_0", com.velrevan.search.R.layout.product_category);
      sKeys.put("layout/detail_section_0", com.velrevan.search.R.layout.detail_section);
      sKeys.put("layout/service_item_0", com.velrevan.search.R.layout.service_item);
      sKeys.put("layout/offer_item_0", com.velrevan.search.R.layout.offer_item);
      sKeys.put("layout/item_banner_0", com.velrevan.search.R.layout.item_banner);
      sKeys.put("layout/article_item_0", com.velrevan.search.R.layout.article_item);
      sKeys.put("layout/doctor_item_0", com.velrevan.search.R.layout.doctor_item);
      sKeys.put("layout/base_input_dialog_0", com.velrevan.search.R.layout.base_input_dialog);
      sKeys.put("layout/earn_dialog_0", com.velrevan.search.R.layout.earn_dialog);
      sKeys.put("layout/enquiry_dialog_0", com.velrevan.search.R.layout.enquiry_dialog);
      sKeys.put("layout/popular_category_layout_0", com.velrevan.search.R.layout.popular_category_layout);
      sKeys.put("layout/image_item_row_0", com.velrevan.search.R.layout.image_item_row);
      sKeys.put("layout/product_grid_item_0", com.velrevan.search.R.layout.product_grid_item);
      sKeys.put("layout/market_place_item_0", com.velrevan.search.R.layout.market_place_item);
      sKeys.put("layout/delivery_option_0", com.velrevan.search.R.layout.delivery_option);
      sKeys.put("layout/result_item_2_0", com.velrevan.search.R.layout.result_item_2);
      sKeys.put("layout/store_item_0", com.velrevan.search.R.layout.store_item);
      sKeys.put("layout/section_item_0", com.velrevan.search.R.layout.section_item);
      sKeys.put("layout/product_item_2_0", com.velrevan.search.R.layout.product_item_2);
      sKeys.put("layout/info_row_0", com.velrevan.search.R.layout.info_row);
      sKeys.put("layout/base_relative_0", com.velrevan.search.R.layout.base_relative);
      sKeys.put("layout/list_item_hp_tabs_section_0", com.velrevan.search.R.layout.list_item_hp_tabs_section);
      sKeys.put("layout/adapter_jdmart_recently_viewed_item_0", com.velrevan.search.R.layout.adapter_jdmart_recently_viewed_item);
      sKeys.put("layout/base_content_card_0", com.velrevan.search.R.layout.base_content_card);
      sKeys.put("layout/item_similar_prod_compare_0", com.velrevan.search.R.layout.item_similar_prod_compare);
      sKeys.put("layout/banner_item_0", com.velrevan.search.R.layout.banner_item);
      sKeys.put("layout/base_header_0", com.velrevan.search.R.layout.base_header);
      sKeys.put("layout/bottom_sheet_dialog_popup_bg_0", com.velrevan.search.R.layout.bottom_sheet_dialog_popup_bg);
      sKeys.put("layout/base_otp_0", com.velrevan.search.R.layout.base_otp);
      sKeys.put("layout/item_selecttone_0", com.velrevan.search.R.layout.item_selecttone);
      sKeys.put("layout/trending_item_0", com.velrevan.search.R.layout.trending_item);
      sKeys.put("layout/mandate_actions_0", com.velrevan.search.R.layout.mandate_actions);
      sKeys.put("layout/collect_actions_0", com.velrevan.search.R.layout.collect_actions);
      sKeys.put("layout/item_mandate_company_0", com.velrevan.search.R.layout.item_mandate_company);
      sKeys.put("layout/base_container_0", com.velrevan.search.R.layout.base_container);
      sKeys.put("layout/abstract_header_list_0", com.velrevan.search.R.layout.abstract_header_list);
      sKeys.put("layout/abstract_image_0", com.velrevan.search.R.layout.abstract_image);
      sKeys.put("layout/abstract_title_container_0", com.velrevan.search.R.layout.abstract_title_container);
      sKeys.put("layout/action_button_0", com.velrevan.search.R.layout.action_button);
      sKeys.put("layout/bottomsheet_dialog_exit_0", com.velrevan.search.R.layout.bottomsheet_dialog_exit);
      sKeys.put("layout/bottomsheet_dialog_gpt_reviews_0", com.velrevan.search.R.layout.bottomsheet_dialog_gpt_reviews);
      sKeys.put("layout/card_banner_0", com.velrevan.search.R.layout.card_banner);
      sKeys.put("layout/card_item3_0", com.velrevan.search.R.layout.card_item3);
      sKeys.put("layout/card_item5_0", com.velrevan.search.R.layout.card_item5);
      sKeys.put("layout/card_row_0", com.velrevan.search.R.layout.card_row);
      sKeys.put("layout/cart_items_page_row_0", com.velrevan.search.R.layout.cart_items_page_row);
      sKeys.put("layout/cart_items_subtotal_layout_0", com.velrevan.search.R.layout.cart_items_subtotal_layout);
      sKeys.put("layout/cart_row_adrees_0", com.velrevan.search.R.layout.cart_row_adrees);
      sKeys.put("layout/cart_subtotal_layout_0", com.velrevan.search.R.layout.cart_subtotal_layout);
      sKeys.put("layout/constraint_avatar_0", com.velrevan.search.R.layout.constraint_avatar);
      sKeys.put("layout/content_form_0", com.velrevan.search.R.layout.content_form);
      sKeys.put("layout/delivery_instruction_0", com.velrevan.search.R.layout.delivery_instruction);
      sKeys.put("layout/detail_page_2_0", com.velrevan.search.R.layout.detail_page_2);
      sKeys.put("layout/detail_row_0", com.velrevan.search.R.layout.detail_row);
      sKeys.put("layout/divider_label_0", com.velrevan.search.R.layout.divider_label);
      sKeys.put("layout/doctors_card_type_item_layout_0", com.velrevan.search.R.layout.doctors_card_type_item_layout);
      sKeys.put("layout/dual_text_0", com.velrevan.search.R.layout.dual_text);
      sKeys.put("layout/fragment_empty_cart_0", com.velrevan.search.R.layout.fragment_empty_cart);
      sKeys.put("layout/fragment_service_catlog_0", com.velrevan.search.R.layout.fragment_service_catlog);
      sKeys.put("layout/icon_list_0", com.velrevan.search.R.layout.icon_list);
      sKeys.put("layout/icon_list_item_0", com.velrevan.search.R.layout.icon_list_item);
      sKeys.put("layout/icon_row_0", com.velrevan.search.R.layout.icon_row);
      sKeys.put("layout/image_relative_text_0", com.velrevan.search.R.layout.image_relative_text);
      sKeys.put("layout/image_row_2_0", com.velrevan.search.R.layout.image_row_2);
      sKeys.put("layout/image_text_0", com.velrevan.search.R.layout.image_text);
      sKeys.put("layout/image_title_0", com.velrevan.search.R.layout.image_title);
      sKeys.put("layout/instafeed_circular_layout_0", com.velrevan.search.R.layout.instafeed_circular_layout);
      sKeys.put("layout/item_active_mandate_0", com.velrevan.search.R.layout.item_active_mandate);
      sKeys.put("layout/itemview_caption_0", com.velrevan.search.R.layout.itemview_caption);
      sKeys.put("layout/jdmart_search_categories_row_0", com.velrevan.search.R.layout.jdmart_search_categories_row);
      sKeys.put("layout/layout_label_0", com.velrevan.search.R.layout.layout_label);
      sKeys.put("layout/layout_refund_request_0", com.velrevan.search.R.layout.layout_refund_request);
      sKeys.put("layout/list_item_0", com.velrevan.search.R.layout.list_item);
      sKeys.put("layout/logo_card_0", com.velrevan.search.R.layout.logo_card);
      sKeys.put("layout/mp_offer_item_alt_0", com.velrevan.search.R.layout.mp_offer_item_alt);
      sKeys.put("layout/new_cart_store_heading_0", com.velrevan.search.R.layout.new_cart_store_heading);
      sKeys.put("layout/notification_data_fragment_0", com.velrevan.search.R.layout.notification_data_fragment);
      sKeys.put("layout/open_now_layout_0", com.velrevan.search.R.layout.open_now_layout);
      sKeys.put("layout/previous_user_0", com.velrevan.search.R.layout.previous_user);
      sKeys.put("layout/product_card_item_0", com.velrevan.search.R.layout.product_card_item);
      sKeys.put("layout/product_item_0", com.velrevan.search.R.layout.product_item);
      sKeys.put("layout/product_ratings_0", com.velrevan.search.R.layout.product_ratings);
      sKeys.put("layout/profile_card_0", com.velrevan.search.R.layout.profile_card);
      sKeys.put("layout/profile_edit_0", com.velrevan.search.R.layout.profile_edit);
      sKeys.put("layout/rating_row_0", com.velrevan.search.R.layout.rating_row);
      sKeys.put("layout/rec_type_trending_0", com.velrevan.search.R.layout.rec_type_trending);
      sKeys.put("layout/relative_image_0", com.velrevan.search.R.layout.relative_image);
      sKeys.put("layout/results_list_0", com.velrevan.search.R.layout.results_list);
      sKeys.put("layout/results_page_0", com.velrevan.search.R.layout.results_page);
      sKeys.put("layout/search_bar_3_0", com.velrevan.search.R.layout.search_bar_3);
      sKeys.put("layout/search_results_bind_3_0", com.velrevan.search.R.layout.search_results_bind_3);
      sKeys.put("layout/search_suggestion_0", com.velrevan.search.R.layout.search_suggestion);
      sKeys.put("layout/service_search_layout_0", com.velrevan.search.R.layout.service_search_layout);
      sKeys.put("layout/shape_image_list_0", com.velrevan.search.R.layout.shape_image_list);
      sKeys.put("layout/shimmer_list4_0", com.velrevan.search.R.layout.shimmer_list4);
      sKeys.put("layout/shimmer_list_2_0", com.velrevan.search.R.layout.shimmer_list_2);
      sKeys.put("layout/shimmer_recycler_0", com.velrevan.search.R.layout.shimmer_recycler);
      sKeys.put("layout/shop_detail_0", com.velrevan.search.R.layout.shop_detail);
      sKeys.put("layout/single_layout_0", com.velrevan.search.R.layout.single_layout);
      sKeys.put("layout/submit_hint_0", com.velrevan.search.R.layout.submit_hint);
      sKeys.put("layout/text_recycler_0", com.velrevan.search.R.layout.text_recycler);
      sKeys.put("layout/title_0", com.velrevan.search.R.layout.title);
      sKeys.put("layout/triple_text_0", com.velrevan.search.R.layout.triple_text);
      sKeys.put("layout/two_text_recycler_0", com.velrevan.search.R.layout.two_text_recycler);
      sKeys.put("layout/card_0", com.velrevan.search.R.layout.card);
      sKeys.put("layout/caption_0", com.velrevan.search.R.layout.caption);
      sKeys.put("layout/coupon_item_0", com.velrevan.search.R.layout.coupon_item);
      sKeys.put("layout/abstract_icon_text_0", com.velrevan.search.R.layout.abstract_icon_text);
      sKeys.put("layout/label_item_0", com.velrevan.search.R.layout.label_item);
      sKeys.put("layout/layout_recycler_view_0", com.velrevan.search.R.layout.layout_recycler_view);
      sKeys.put("layout/message_0", com.velrevan.search.R.layout.message);
      sKeys.put("layout/message_base_0", com.velrevan.search.R.layout.message_base);
      sKeys.put("layout/report_bottom_sheet_dialog_0", com.velrevan.search.R.layout.report_bottom_sheet_dialog);
      sKeys.put("layout/review_item_0", com.velrevan.search.R.layout.review_item);
      sKeys.put("layout/se_layout_rating_card_0", com.velrevan.search.R.layout.se_layout_rating_card);
      sKeys.put("layout/se_layout_recycler_text_2_0", com.velrevan.search.R.layout.se_layout_recycler_text_2);
      sKeys.put("layout/view_footer_0", com.velrevan.search.R.layout.view_footer);
      sKeys.put("layout/text_only_0", com.velrevan.search.R.layout.text_only);
      sKeys.put("layout/se_layout_tabs_list_view_0", com.velrevan.search.R.layout.se_layout_tabs_list_view);
    }
  }
}
