/*
 * Serializable holder for detail-page data, split into a section part and an info part that are
 * attached with setters and read back with getters. The section carries a heading, an int rating
 * and one nested item holding a double price and three string values. The info part carries a
 * title. No setter validates its input, so unset references stay null and an unset rating stays 0.
 * The nested classes are static, so each can be built on its own and then attached to its parent.
 */
package com.velrevan.search.detailpage;

import java.io.Serializable;

public class DetailPageData implements Serializable {
    private DetailContent section;
    private DetailInfo info;

    public DetailContent getSection() {
        return this.section;
    }

    public DetailInfo getInfo() {
        return this.info;
    }

    public void setSection(DetailContent section) {
        this.section = section;
    }

    public void setInfo(DetailInfo info) {
        this.info = info;
    }

    /**
     * Section part: one ContentItem, a heading string and an int rating that stays 0 until
     * setRating is called.
     */
    public static class DetailContent implements Serializable {
        private ContentItem detailItem;
        private String heading;
        private int rating;


        public ContentItem getDetailItem() {
            return this.detailItem;
        }


        public String getHeading() {
            return this.heading;
        }


        public void setDetailItem(ContentItem detailItem) {
            this.detailItem = detailItem;
        }


        public void setHeading(String heading) {
            this.heading = heading;
        }


        public void setRating(int rating) {
            this.rating = rating;
        }

        /** The section's count (the friends' review count for "frating"). */
        public int getRating() {
            return this.rating;
        }


        public void setNote(String ifpt) {
        }

        public void setExtra(DetailExtra extra) {
        }


        public void setMeta(DetailMeta meta) {
        }


        /**
         * Each accessor pair shares one field whose name differs from the accessor. The price is
         * stored in code, the unit in name, the name in price and the code in unit. A value
         * written by setX comes back from getX, so callers should follow the accessor names, not
         * the field names.
         */
        public static class ContentItem implements Serializable {
            private String name;
            private double code;
            private String price;
            private String unit;


            public double getPrice() {
                return this.code;
            }


            public String getUnit() {
                return this.name;
            }


            public String getName() {
                return this.price;
            }


            public String getCode() {
                return this.unit;
            }


            public void setPrice(double v) {
                this.code = v;
            }


            public void setUnit(String v) {
                this.name = v;
            }


            public void setName(String v) {
                this.price = v;
            }


            public void setCode(String v) {
                this.unit = v;
            }


            public void setBrand(String brand) {
            }


            public void setStock(String stock) {
            }


            public void setWeight(String weight) {
            }

        }


        /**
         * Three untyped slots filled by setFirst, setSecond and setThird; unlike the other nested
         * classes it does not implement Serializable.
         */
        public static class DetailExtra {
            private Object first;
            private Object second;
            private Object third;


            public void setFirst(Object first) {
                this.first = first;
            }


            public void setSecond(Object second) {
                this.second = second;
            }


            public void setThird(Object third) {
                this.third = third;
            }

        }

        /**
         * Same three-slot shape as DetailExtra, and also not Serializable.
         */
        public static class DetailMeta {
            private Object first;
            private Object second;
            private Object third;


            public void setFirst(Object first) {
                this.first = first;
            }


            public void setSecond(Object second) {
                this.second = second;
            }


            public void setThird(Object third) {
                this.third = third;
            }

        }

    }


    /**
     * Info part; the title is the one value it stores and returns.
     */
    public static class DetailInfo implements Serializable {
        private String title;


        public String getTitle() {
            return this.title;
        }


        public void setTitle(String title) {
            this.title = title;
        }


        public void setDescription(String description) {
        }


        public void setHours(String hours) {
        }


        public void setWebsite(String website) {
        }


        public void setEmail(String email) {
        }


        public void setAddress(String address) {
        }


        public void setPhone(String phone) {
        }

    }

}
