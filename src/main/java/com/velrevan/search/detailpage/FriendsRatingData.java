package com.velrevan.search.detailpage;

import java.io.Serializable;

/**
 * The friends-rating reply of a detail page as DetailsPageFragment parses it: the friends'
 * ratings ("frating") and the user's own rating ("myrating"). Either part stays null when the reply
 * has none.
 */
public class FriendsRatingData implements Serializable {
    private FriendsRating friendsRating;
    private MyRating myRating;

    public FriendsRating getFriendsRating() {
        return friendsRating;
    }

    public void setFriendsRating(FriendsRating friendsRating) {
        this.friendsRating = friendsRating;
    }

    public MyRating getMyRating() {
        return myRating;
    }

    public void setMyRating(MyRating myRating) {
        this.myRating = myRating;
    }

    /** The friends' ratings: two chart links, the counts and one friend's review. */
    public static class FriendsRating implements Serializable {
        private OverallChart overallChart;
        private OverTimeChart overTimeChart;
        private int totalReviews;
        private String total;
        private String totJdReviews;
        private FriendReview friendReview;

        public void setOverallChart(OverallChart overallChart) {
            this.overallChart = overallChart;
        }

        public void setOverTimeChart(OverTimeChart overTimeChart) {
            this.overTimeChart = overTimeChart;
        }

        public void setTotalReviews(int totalReviews) {
            this.totalReviews = totalReviews;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTotJdReviews(String totJdReviews) {
            this.totJdReviews = totJdReviews;
        }

        public void setFriendReview(FriendReview friendReview) {
            this.friendReview = friendReview;
        }

        /** How many friends rated the listing: the reply's "total". */
        public String getFriendsCount() {
            return total;
        }

        /** The "overallRatingsChart" link with its stars and total. */
        public static class OverallChart implements Serializable {
            private String href;
            private String stars;
            private String total;

            public void setHref(String href) {
                this.href = href;
            }

            public void setStars(String stars) {
                this.stars = stars;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }

        /** The "ratingsOverTimeChart" link with its stars and total. */
        public static class OverTimeChart implements Serializable {
            private String href;
            private String stars;
            private String total;

            public void setHref(String href) {
                this.href = href;
            }

            public void setStars(String stars) {
                this.stars = stars;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }

        /** One friend's rating and review ("ratings"). */
        public static class FriendReview implements Serializable {
            private double reviewRate;
            private String reviewerName;
            private String reviewerMobile;
            private String reviewerPhoto;
            private String reviewText;
            private String reviewerEmail;
            private String time;

            public void setReviewRate(double reviewRate) {
                this.reviewRate = reviewRate;
            }

            public void setReviewerName(String reviewerName) {
                this.reviewerName = reviewerName;
            }

            public void setReviewerMobile(String reviewerMobile) {
                this.reviewerMobile = reviewerMobile;
            }

            public void setReviewerPhoto(String reviewerPhoto) {
                this.reviewerPhoto = reviewerPhoto;
            }

            public void setReviewText(String reviewText) {
                this.reviewText = reviewText;
            }

            public void setReviewerEmail(String reviewerEmail) {
                this.reviewerEmail = reviewerEmail;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }

    /** The user's own rating and review. */
    public static class MyRating implements Serializable {
        private String reviewRate;
        private String reviewerName;
        private String reviewerMobile;
        private String reviewerPhoto;
        private String reviewText;
        private String reviewerEmail;
        private String time;

        public void setReviewRate(String reviewRate) {
            this.reviewRate = reviewRate;
        }

        public void setReviewerName(String reviewerName) {
            this.reviewerName = reviewerName;
        }

        public void setReviewerMobile(String reviewerMobile) {
            this.reviewerMobile = reviewerMobile;
        }

        public void setReviewerPhoto(String reviewerPhoto) {
            this.reviewerPhoto = reviewerPhoto;
        }

        public void setReviewText(String reviewText) {
            this.reviewText = reviewText;
        }

        public void setReviewerEmail(String reviewerEmail) {
            this.reviewerEmail = reviewerEmail;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
