package com.velrevan.search.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds every view the item layouts may contain. The lookups run once, when the holder is created,
 * so binding does not search the tree again. findViewById returns null for an id that is absent
 * from the inflated layout, so any field here may be null and must be checked before use.
 */
public class SocialItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields without final, such as headerText and listLayout, can be replaced after construction.
     * The final ones always keep the view found here.
     */
    public final CardView cardContainer;
    public TextView headerText;
    public final ImageView firstImage;
    public final TextView firstTitleText;
    public final TextView firstSubtitleText;
    public final TextView firstDescriptionText;
    public final AppCompatImageView firstIcon;
    public final RelativeLayout firstIconLayout;
    public final TextView firstNameText;
    public final TextView firstLabelText;
    public final ImageView firstAvatarImage;
    public final TextView firstAvatarText;
    public final LinearLayout firstAvatarLayout;
    public final LinearLayout firstInfoLayout;
    public final LinearLayout firstDetailsLayout;
    public final RelativeLayout firstContentLayout;
    public final RelativeLayout firstHeaderLayout;
    public final TextView firstCountText;
    public final TextView firstStatusText;
    public final LinearLayout firstActionsLayout;
    public final LinearLayout firstFooterLayout;
    public final ImageView secondImage;
    public final TextView secondTitleText;
    public final TextView secondSubtitleText;
    public final TextView secondDescriptionText;
    public final AppCompatImageView secondIcon;
    public final RelativeLayout secondIconLayout;
    public final TextView secondNameText;
    public final TextView secondLabelText;
    public final ImageView secondAvatarImage;
    public final TextView secondAvatarText;
    public final LinearLayout secondAvatarLayout;
    public final LinearLayout secondInfoLayout;
    public final LinearLayout secondDetailsLayout;
    public final RelativeLayout secondContentLayout;
    public final RelativeLayout secondHeaderLayout;
    public final TextView secondCountText;
    public final TextView secondStatusText;
    public final LinearLayout secondActionsLayout;
    public final LinearLayout secondFooterLayout;
    public final TextView sectionTitleText;
    public final RelativeLayout promoLayout;
    public final ImageView promoImage;
    public final TextView promoTitleText;
    public final TextView promoSubtitleText;
    public final TextView promoDescriptionText;
    public final LinearLayout ratingLayout;
    public final RelativeLayout photosLayout;
    public final AppCompatImageView cardIcon;
    public LinearLayout listLayout;
    public final RelativeLayout infoLayout;
    public TextView infoText;
    public final RelativeLayout bannerLayout;
    public final ImageView bannerImage;
    public TextView bannerTitleText;
    public TextView bannerSubtitleText;
    public TextView bannerDescriptionText;
    public final LinearLayout itemsLayout;
    public final RelativeLayout cardHeaderLayout;
    public TextView cardHeaderText;
    /**
     * Package-private, unlike the other fields, so only classes in this package can read it.
     */
    ImageView cardThumbnailImage;
    public TextView cardHeadingText;
    public TextView cardTitleText;
    public TextView cardTimeText;
    public TextView cardSocialHeadingText;
    public TextView likeCountText;
    public TextView ratingText;
    public final AppCompatImageView ratingIcon;
    public final AppCompatImageView bannerIcon;
    public final AppCompatImageView moreIcon;
    public TextView viewCountText;
    public TextView likeText;
    public final AppCompatImageView promoIcon;
    public TextView infoSubtitleText;
    public final LinearLayout photosGridLayout;
    public final TextView commentCountText;
    public final AppCompatImageView commentIcon;
    public final LinearLayout actionBarLayout;
    public final TextView likeLabelText;
    public final AppCompatImageView menuIcon;
    public TextView buttonText;
    public LinearLayout buttonLayout;
    public final LinearLayout viewCountLayout;
    public final LinearLayout commentLayout;

    /**
     * itemView must not be null, because the RecyclerView.ViewHolder constructor rejects null.
     */
    public SocialItemViewHolder(View itemView) {
        super(itemView);
        this.cardContainer = itemView.findViewById(2131363771);
        // this.itemView is the view passed in, stored by super(), so this lookup searches the same
        // tree as the others.
        this.headerText = this.itemView.findViewById(2131367343);

        // First item of the pair
        RelativeLayout firstItemLayout = itemView.findViewById(2131366454);
        this.firstImage = itemView.findViewById(2131366551);
        this.firstTitleText = itemView.findViewById(2131366549);
        this.firstSubtitleText = itemView.findViewById(2131366557);
        this.firstDescriptionText = itemView.findViewById(2131366559);
        this.firstIcon = itemView.findViewById(2131366555);
        this.firstIconLayout = itemView.findViewById(2131366561);
        this.firstNameText = itemView.findViewById(2131366495);
        this.firstLabelText = itemView.findViewById(2131366493);
        this.firstAvatarImage = itemView.findViewById(2131366465);
        this.firstAvatarText = itemView.findViewById(2131366467);
        this.firstAvatarLayout = itemView.findViewById(2131366463);
        this.firstInfoLayout = itemView.findViewById(2131366459);
        this.firstDetailsLayout = itemView.findViewById(2131366469);
        this.firstContentLayout = itemView.findViewById(2131366524);
        this.firstHeaderLayout = itemView.findViewById(2131366521);
        this.firstCountText = itemView.findViewById(2131366536);
        this.firstStatusText = itemView.findViewById(2131366537);
        this.firstActionsLayout = itemView.findViewById(2131365953);
        this.firstFooterLayout = itemView.findViewById(2131361921);

        // Second item of the pair
        RelativeLayout secondItemLayout = itemView.findViewById(2131366455);
        this.secondImage = itemView.findViewById(2131366553);
        this.secondTitleText = itemView.findViewById(2131366550);
        this.secondSubtitleText = itemView.findViewById(2131366558);
        this.secondDescriptionText = itemView.findViewById(2131366560);
        this.secondIcon = itemView.findViewById(2131366556);
        this.secondIconLayout = itemView.findViewById(2131366562);
        this.secondNameText = itemView.findViewById(2131366496);
        this.secondLabelText = itemView.findViewById(2131366494);
        this.secondAvatarImage = itemView.findViewById(2131366466);
        this.secondAvatarText = itemView.findViewById(2131366468);
        this.secondAvatarLayout = itemView.findViewById(2131366464);
        this.secondInfoLayout = itemView.findViewById(2131366460);
        this.secondDetailsLayout = itemView.findViewById(2131366470);
        this.secondContentLayout = itemView.findViewById(2131366525);
        this.secondHeaderLayout = itemView.findViewById(2131366522);
        this.secondCountText = itemView.findViewById(2131366538);
        this.secondStatusText = itemView.findViewById(2131366539);
        this.secondActionsLayout = itemView.findViewById(2131365954);
        this.secondFooterLayout = itemView.findViewById(2131361922);

        this.sectionTitleText = itemView.findViewById(2131367622);
        this.promoLayout = itemView.findViewById(2131366528);
        this.promoImage = itemView.findViewById(2131366530);
        this.promoTitleText = itemView.findViewById(2131366529);
        this.promoSubtitleText = itemView.findViewById(2131366534);
        this.promoDescriptionText = itemView.findViewById(2131366535);
        this.ratingLayout = itemView.findViewById(2131364424);
        this.photosLayout = itemView.findViewById(2131365951);

        // Photo views looked up but not kept in fields
        ImageView photoImage1 = itemView.findViewById(2131365942);
        ImageView photoImage2 = itemView.findViewById(2131365943);
        ImageView photoImage3 = itemView.findViewById(2131365944);
        ImageView photoImage4 = itemView.findViewById(2131365945);
        ImageView photoImage5 = itemView.findViewById(2131365946);
        ImageView photoImage6 = itemView.findViewById(2131365947);

        this.cardIcon = itemView.findViewById(2131363783);
        this.listLayout = itemView.findViewById(2131365236);
        this.infoLayout = itemView.findViewById(2131363980);
        this.infoText = itemView.findViewById(2131367433);
        this.bannerLayout = itemView.findViewById(2131362737);
        this.bannerImage = itemView.findViewById(2131362730);
        this.bannerTitleText = itemView.findViewById(2131362734);
        this.bannerSubtitleText = itemView.findViewById(2131362729);
        this.bannerDescriptionText = itemView.findViewById(2131362728);
        this.itemsLayout = itemView.findViewById(2131366453);
        this.cardHeaderLayout = itemView.findViewById(2131363776);
        this.cardHeaderText = itemView.findViewById(2131363775);
        // These four ids are the same ones SocialFeedViewHolder reads into locals, so a subclass
        // can reach those views through these fields.
        this.cardThumbnailImage = itemView.findViewById(2131363790);
        this.cardHeadingText = itemView.findViewById(2131363768);
        this.cardTitleText = itemView.findViewById(2131367489);
        this.cardTimeText = itemView.findViewById(2131363803);
        this.cardSocialHeadingText = itemView.findViewById(2131363801);
        this.likeCountText = itemView.findViewById(2131365305);
        this.ratingText = itemView.findViewById(2131364428);
        // Kept in locals only, so callers cannot reach these two views through the holder.
        TextView bannerLabelText = itemView.findViewById(2131362723);
        TextView moreText = itemView.findViewById(2131366508);
        this.ratingIcon = itemView.findViewById(2131364427);
        this.bannerIcon = itemView.findViewById(2131362721);
        this.moreIcon = itemView.findViewById(2131366485);
        this.viewCountText = itemView.findViewById(2131367619);
        this.likeText = itemView.findViewById(2131365303);
        this.promoIcon = itemView.findViewById(2131366533);
        this.infoSubtitleText = itemView.findViewById(2131363982);
        this.photosGridLayout = itemView.findViewById(2131365952);
        this.commentCountText = itemView.findViewById(2131363672);
        this.commentIcon = itemView.findViewById(2131363662);
        this.actionBarLayout = itemView.findViewById(2131361937);
        this.likeLabelText = itemView.findViewById(2131365307);
        this.menuIcon = itemView.findViewById(2131366276);
        this.buttonText = itemView.findViewById(2131362475);
        this.buttonLayout = itemView.findViewById(2131362476);
        this.viewCountLayout = itemView.findViewById(2131367630);
        this.commentLayout = itemView.findViewById(2131363656);
    }
}
