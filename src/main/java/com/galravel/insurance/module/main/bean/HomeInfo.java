/*
 * Holds a home screen's content as eight section beans, each read and replaced through a plain
 * getter and setter on HomeInfo. Every section type repeats the same header fields (name, type,
 * urlType, url and the noneed, page and asyn flags) and differs only in its options payload. That
 * payload is a single title-and-logos object, an untyped Object, or a list of item beans, several
 * of which extend NeedLoginBean. No method checks or transforms data: values go in through setters
 * and come out through getters unchanged, and references, lists included, are stored and returned
 * as they are. The nested classes are static, so each can be created without a HomeInfo instance.
 */
package com.galravel.insurance.module.main.bean;

import java.util.List;

/**
 * Each of the eight section references starts null and stays null until its setter runs, so a
 * caller of any getter here must handle a missing section.
 */
public class HomeInfo{
    private ActivityBean activity;
    private AdvertisingBean advertising;
    private FunctionEntryBean functionEntry;
    private NoticeBean notice;
    private ProductBean product;
    /**
     * Keeps the underscore in the field and in getProduct_more and setProduct_more, unlike the
     * camel-case names of the other seven sections, so callers must use those exact accessor
     * names.
     */
    private ProductMoreBean product_more;
    private PropagandaBean propaganda;
    private RecommendBean recommend;

    public ActivityBean getActivity() {
        return activity;
    }

    public AdvertisingBean getAdvertising() {
        return advertising;
    }

    public FunctionEntryBean getFunctionEntry() {
        return functionEntry;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public ProductBean getProduct() {
        return product;
    }

    public ProductMoreBean getProduct_more() {
        return product_more;
    }

    public PropagandaBean getPropaganda() {
        return propaganda;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    /**
     * Setters assign with no check, so passing null removes a section that was set earlier.
     */
    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setAdvertising(AdvertisingBean advertising) {
        this.advertising = advertising;
    }

    public void setFunctionEntry(FunctionEntryBean functionEntry) {
        this.functionEntry = functionEntry;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public void setProduct_more(ProductMoreBean product_more) {
        this.product_more = product_more;
    }

    public void setPropaganda(PropagandaBean propaganda) {
        this.propaganda = propaganda;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    /**
     * Prints the sections in an order different from the field declarations, with notice first and
     * propaganda last. A null section prints as null. ProductBean and ProductMoreBean override
     * toString and print their fields. ActivityBean, AdvertisingBean, NoticeBean, RecommendBean
     * and PropagandaBean extend Object directly with no override, so they print only as class name
     * and hash code.
     */
    @Override
    public String toString() {
        return "HomeInfo{" +
                "notice=" + notice +
                ", functionEntry=" + functionEntry +
                ", advertising=" + advertising +
                ", recommend=" + recommend +
                ", activity=" + activity +
                ", product=" + product +
                ", product_more=" + product_more +
                ", propaganda=" + propaganda +
                '}';
    }

    /**
     * Its options is a single ProductDataX rather than a list, so a propaganda section carries one
     * title with its logos instead of a row of items.
     */
    public static class PropagandaBean {
        private String name;
        private String type;
        private String urlType;
        private String url;
        /**
         * Boolean fields default to false, so a section whose flags were never set reads noneed,
         * page and asyn all as false.
         */
        private boolean noneed;
        private ProductDataX options;
        private boolean page;
        private boolean asyn;

        public String getName() {
            return name;
        }

        public ProductDataX getOptions() {
            return options;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlType() {
            return urlType;
        }

        public boolean isAsyn() {
            return asyn;
        }

        public boolean isNoneed() {
            return noneed;
        }

        public boolean isPage() {
            return page;
        }

        public void setAsyn(boolean asyn) {
            this.asyn = asyn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoneed(boolean noneed) {
            this.noneed = noneed;
        }

        public void setOptions(ProductDataX options) {
            this.options = options;
        }

        public void setPage(boolean page) {
            this.page = page;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

        /**
         * Pairs one title with a list of logo strings. getLogo returns the stored list itself, so
         * adding or removing through it changes this object, and it is null if setLogo never ran.
         */
        public static class ProductDataX {
            private String title;
            /**
             * Here logo is a list of strings, while ProductBean, ActivityBean and RecommendBean
             * each hold a single logo String.
             */
            private List<String> logo;

            public List<String> getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public void setLogo(List<String> logo) {
                this.logo = logo;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Adds nextlogo and color to the shared header fields and types options as a bare Object.
     */
    public static class ProductMoreBean {
        private String name;
        private String type;
        private String urlType;
        private String url;
        private String nextlogo;
        private String color;
        private boolean noneed;
        /**
         * Declared as Object, so a caller must test and cast whatever was stored before using it
         * as any specific type.
         */
        private Object options;
        private boolean page;
        private boolean asyn;

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public String getNextlogo() {
            return nextlogo;
        }

        public Object getOptions() {
            return options;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlType() {
            return urlType;
        }

        public boolean isAsyn() {
            return asyn;
        }

        public boolean isNoneed() {
            return noneed;
        }

        public boolean isPage() {
            return page;
        }

        public void setAsyn(boolean asyn) {
            this.asyn = asyn;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNextlogo(String nextlogo) {
            this.nextlogo = nextlogo;
        }

        public void setNoneed(boolean noneed) {
            this.noneed = noneed;
        }

        public void setOptions(Object options) {
            this.options = options;
        }

        public void setPage(boolean page) {
            this.page = page;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

        /**
         * Prints every own field in declaration order and wraps each string in single quotes, so a
         * null name prints as name='null'. options prints through its own toString, or as null.
         */
        @Override
        public String toString() {
            return "ProductMoreBean{" +
                    "name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", urlType='" + urlType + '\'' +
                    ", url='" + url + '\'' +
                    ", nextlogo='" + nextlogo + '\'' +
                    ", color='" + color + '\'' +
                    ", noneed=" + noneed +
                    ", options=" + options +
                    ", page=" + page +
                    ", asyn=" + asyn +
                    '}';
        }
    }

    /**
     * The only section that carries a ProductEyeBean in addition to a list of ProductData items.
     */
    public static class ProductBean {
        private String name;
        private String logo;
        private String type;
        private String urlType;
        private String url;
        /**
         * Printed by ProductBean.toString through string concatenation, which shows its toString
         * result or null when unset.
         */
        private ProductEyeBean eye;
        private boolean noneed;
        private boolean page;
        private boolean asyn;
        private List<ProductData> options;

        public ProductEyeBean getEye() {
            return eye;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the stored list, not a copy; changes made through it affect this bean. It is
         * null if setOptions never ran.
         */
        public List<ProductData> getOptions() {
            return options;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlType() {
            return urlType;
        }

        public boolean isAsyn() {
            return asyn;
        }

        public boolean isNoneed() {
            return noneed;
        }

        public boolean isPage() {
            return page;
        }

        public void setAsyn(boolean asyn) {
            this.asyn = asyn;
        }

        public void setEye(ProductEyeBean eye) {
            this.eye = eye;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoneed(boolean noneed) {
            this.noneed = noneed;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show through getOptions.
         */
        public void setOptions(List<ProductData> options) {
            this.options = options;
        }

        public void setPage(boolean page) {
            this.page = page;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

        /**
         * Puts options last, and the list prints each element through ProductData.toString, giving
         * for example options=[ProductData{addPromotion='null', ...}]. A null list prints as
         * options=null.
         */
        @Override
        public String toString() {
            return "ProductBean{" +
                    "name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", type='" + type + '\'' +
                    ", urlType='" + urlType + '\'' +
                    ", url='" + url + '\'' +
                    ", eye=" + eye +
                    ", noneed=" + noneed +
                    ", page=" + page +
                    ", asyn=" + asyn +
                    ", options=" + options +
                    '}';
        }

        /**
         * A product item that extends NeedLoginBean; every field it declares itself is a String,
         * so unset fields read as null.
         */
        public static class ProductData extends NeedLoginBean {
            private String title;
            private String imgurl;
            private String link;
            private String linkType;
            private String productId;
            private String promotion;
            private String addPromotion;
            /**
             * Price is held as text, so any arithmetic on it needs parsing by the caller, and the
             * null default must be handled first.
             */
            private String price;
            private String unit;
            private String desc;
            private String hotImage;

            public String getAddPromotion() {
                return addPromotion;
            }

            public String getDesc() {
                return desc;
            }

            public String getHotImage() {
                return hotImage;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getLink() {
                return link;
            }

            public String getLinkType() {
                return linkType;
            }

            public String getPrice() {
                return price;
            }

            public String getProductId() {
                return productId;
            }

            public String getPromotion() {
                return promotion;
            }

            public String getTitle() {
                return title;
            }

            public String getUnit() {
                return unit;
            }

            public void setAddPromotion(String addPromotion) {
                this.addPromotion = addPromotion;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setHotImage(String hotImage) {
                this.hotImage = hotImage;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setPromotion(String promotion) {
                this.promotion = promotion;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            @Override
            public String toString() {
                // Prints the fields in its own order, which differs from the declaration order
                // above, with each string in single quotes.
                return "ProductData{" +
                        "addPromotion='" + addPromotion + '\'' +
                        ", imgurl='" + imgurl + '\'' +
                        ", hotImage='" + hotImage + '\'' +
                        ", link='" + link + '\'' +
                        ", linkType='" + linkType + '\'' +
                        ", price='" + price + '\'' +
                        ", productId='" + productId + '\'' +
                        ", promotion='" + promotion + '\'' +
                        ", title='" + title + '\'' +
                        ", unit='" + unit + '\'' +
                        '}';
            }
        }
    }

    /**
     * Carries one logo string and a list of ChoiceData options. With no toString override,
     * printing it shows only class name and hash code.
     */
    public static class ActivityBean {
        private String name;
        private String logo;
        private String type;
        private String urlType;
        private String url;
        private boolean noneed;
        private boolean page;
        private boolean asyn;
        private List<ChoiceData> options;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public List<ChoiceData> getOptions() {
            return options;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlType() {
            return urlType;
        }

        public boolean isAsyn() {
            return asyn;
        }

        public boolean isNoneed() {
            return noneed;
        }

        public boolean isPage() {
            return page;
        }

        public void setAsyn(boolean asyn) {
            this.asyn = asyn;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoneed(boolean noneed) {
            this.noneed = noneed;
        }

        public void setOptions(List<ChoiceData> options) {
            this.options = options;
        }

        public void setPage(boolean page) {
            this.page = page;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

        /**
         * Each item repeats link, url, urlType and noneed at item level, apart from the header
         * fields of its ActivityBean. It extends NeedLoginBean.
         */
        public static class ChoiceData extends NeedLoginBean {
            private String title;
            private String link;
            private String url;
            private String urlType;
            private boolean noneed;

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getUrlType() {
                return urlType;
            }

            public boolean isNoneed() {
                return noneed;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setNoneed(boolean noneed) {
                this.noneed = noneed;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrlType(String urlType) {
                this.urlType = urlType;
            }
        }
    }

    /**
     * Unlike the other sections, its five String fields start as empty strings. So getLogo,
     * getName, getType, getUrlType and getUrl return an empty string rather than null until a
     * setter stores another value, which may itself be null.
     */
    public static class RecommendBean {
        private String logo = "";
        private String name = "";
        private String type = "";
        private String urlType = "";
        private String url = "";
        private boolean noneed;
        private boolean page;
        private boolean asyn;
        private List<RecommendData> options;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns null, not an empty list, when no options were set, even though the strings in
         * this class default to empty.
         */
        public List<RecommendData> getOptions() {
            return options;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlType() {
            return urlType;
        }

        public boolean isAsyn() {
            return asyn;
        }

        public boolean isNoneed() {
            return noneed;
        }

        public boolean isPage() {
            return page;
        }

        public void setAsyn(boolean asyn) {
            this.asyn = asyn;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoneed(boolean noneed) {
            this.noneed = noneed;
        }

        public void setOptions(List<RecommendData> options) {
            this.options = options;
        }

        public void setPage(boolean page) {
            this.page = page;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

        /**
         * Declares url and urlType after its accessors. Java allows fields anywhere in a class
         * body, so the getters and setters above still read and write those fields.
         */
        public static class RecommendData extends NeedLoginBean {
            private String link;
            private String title;
            private boolean noneed;

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getUrlType() {
                return urlType;
            }

            public boolean isNoneed() {
                return noneed;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setNoneed(boolean noneed) {
                this.noneed = noneed;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrlType(String urlType) {
                this.urlType = urlType;
            }

            private String url;
            private String urlType;
        }
    }

    /**
     * Has no logo field, unlike ActivityBean and RecommendBean; options holds BannerBean items.
     */
    public static class AdvertisingBean {
        private String name;
        private String type;
        private String urlType;
        private String url;
        private boolean noneed;
        private boolean page;
        private boolean asyn;
        private List<BannerBean> options;


        public String getName() {
            return name;
        }

        public List<BannerBean> getOptions() {
            return options;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlType() {
            return urlType;
        }

        public boolean isAsyn() {
            return asyn;
        }

        public boolean isNoneed() {
            return noneed;
        }

        public boolean isPage() {
            return page;
        }

        public void setAsyn(boolean asyn) {
            this.asyn = asyn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoneed(boolean noneed) {
            this.noneed = noneed;
        }

        public void setOptions(List<BannerBean> options) {
            this.options = options;
        }

        public void setPage(boolean page) {
            this.page = page;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

        /**
         * Has the same five fields and accessors as ChoiceData but is a separate class. A
         * List<BannerBean> therefore cannot be passed where a List<ChoiceData> is expected, or the
         * other way round.
         */
        public static class BannerBean extends NeedLoginBean {
            private String title;
            private String url;
            private String link;
            private String urlType;
            private boolean noneed;

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getUrlType() {
                return urlType;
            }

            public boolean isNoneed() {
                return noneed;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setNoneed(boolean noneed) {
                this.noneed = noneed;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUrlType(String urlType) {
                this.urlType = urlType;
            }
        }
    }

    /**
     * Declares its three flags before its strings, but its accessors match the other sections;
     * options holds NoticeData items.
     */
    public static class NoticeBean {
        private boolean noneed;
        private boolean page;
        private boolean asyn;
        private String name;
        private String type;
        private String urlType;
        private String url;
        private List<NoticeData> options;


        public String getName() {
            return name;
        }

        public List<NoticeData> getOptions() {
            return options;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlType() {
            return urlType;
        }

        public boolean isAsyn() {
            return asyn;
        }

        public boolean isNoneed() {
            return noneed;
        }

        public boolean isPage() {
            return page;
        }

        public void setAsyn(boolean asyn) {
            this.asyn = asyn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoneed(boolean noneed) {
            this.noneed = noneed;
        }

        public void setOptions(List<NoticeData> options) {
            this.options = options;
        }

        public void setPage(boolean page) {
            this.page = page;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }


        /**
         * Unlike the other item types, it holds id and userId as int and gmtCreate as long, so
         * unset values read as 0 rather than null.
         */
        public static class NoticeData extends NeedLoginBean {
            private int id;
            private int userId;
            private String title;
            private String content;
            private String businessType;
            private String orderNo;
            /**
             * isRead is a String, not a boolean, so getIsRead returns whatever text was stored, or
             * null when unset.
             */
            private String isRead;
            private long gmtCreate;

            public String getBusinessType() {
                return businessType;
            }

            public String getContent() {
                return content;
            }

            /**
             * Returns 0 when never set, because long fields default to zero.
             */
            public long getGmtCreate() {
                return gmtCreate;
            }

            public int getId() {
                return id;
            }

            public String getIsRead() {
                return isRead;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getTitle() {
                return title;
            }

            /**
             * Reads the type field declared at the bottom of this class. It belongs to the item
             * and is separate from the enclosing NoticeBean's own type.
             */
            public String getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public void setBusinessType(String businessType) {
                this.businessType = businessType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            private String type;
        }
    }
}
