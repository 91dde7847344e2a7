package com.velrevan.search.social;

/**
 * A news post handed to the share sheet ({@link ShareAdapter}) and on to
 * {@link SocialShareActivity}, which reads it as a {@link CommentModel} ("NEWS_SHARE_DATA"): there
 * the id is the author name, the title the date, the source the text, the image the author image
 * and the content type the location.
 */
public class ShareData2 extends CommentModel {

    private String id;
    private String title;
    private String desc;
    private String imageUrl;
    private String thumbnailUrl;
    private String type;
    private String name;
    private String category;
    private String publishedDate;
    private String link;
    private String shareText;
    private String ageKey;
    private String chash;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRevId(String revId) {
        setId(revId);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void setDescription(String description) {
        this.desc = description;
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (desc == null) desc = subtitle;
    }

    /** The image, or the thumbnail when no image was set. */
    public String getImageUrl() {
        return imageUrl != null ? imageUrl : thumbnailUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImage(String image) {
        setImageUrl(image);
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /** Content type of the post, e.g. "video". */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContentType(String contentType) {
        setType(contentType);
    }

    public void setMediaType(String mediaType) {
        setType(mediaType);
    }

    /** Name of the source (publisher or author). */
    public String getName() {
        return name;
    }

    public void setSource(String source) {
        this.name = source;
    }

    public void setNewsSource(String newsSource) {
        setSource(newsSource);
    }

    public void setPublisherName(String publisherName) {
        setSource(publisherName);
    }

    public void setAuthor(String author) {
        setSource(author);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTopicName(String topicName) {
        setCategory(topicName);
    }

    @Override
    public void setDate(String date) {
        this.publishedDate = date;
    }

    public void setPublishedDate(String publishedDate) {
        setDate(publishedDate);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setArticleUrl(String articleUrl) {
        setLink(articleUrl);
    }

    public void setShareUrl(String shareUrl) {
        setLink(shareUrl);
    }

    public void setSourceUrl(String sourceUrl) {
        if (link == null) link = sourceUrl;
    }

    public void setAgeKey(String ageKey) {
        this.ageKey = ageKey;
    }

    public void setChash(String chash) {
        this.chash = chash;
    }

    // ---- as SocialShareActivity reads the post ----

    @Override
    public String getAuthorName() {
        return id;
    }

    @Override
    public String getAuthorImage() {
        return getImageUrl();
    }

    @Override
    public String getDate() {
        return title != null ? title : shareText;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getLocation() {
        return type;
    }
}
