/*
 * Mutable holder for one product's display and link data: image and link URLs, a link type, names,
 * text, a minimum premium, promotion values and a unit. All twelve fields are Strings that start
 * null, and no setter checks or converts its input.
 */
package com.galravel.insurance.module.main.bean;

public class XueaProduct {

    private String imgUrl;
    private String linkUrl;
    private String productId;
    /**
     * A single String, not a List; any splitting into items is left to the caller.
     */
    private String characterList;
    private String text;
    private String productName;
    /**
     * Kept as text, like promotionRate, so arithmetic or comparison first needs parsing, and null
     * or non-numeric text must be handled there.
     */
    private String minPremium;
    private String linkType;
    private String promotionRate;
    /**
     * Plain text with no tie to minPremium in this class; pairing the two for display is left to
     * callers.
     */
    private String unit;
    private String addPromotion;
    private String shortName;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCharacterList() {
        return characterList;
    }

    public void setCharacterList(String characterList) {
        this.characterList = characterList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMinPremium() {
        return minPremium;
    }

    public void setMinPremium(String minPremium) {
        this.minPremium = minPremium;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getPromotionRate() {
        return promotionRate;
    }

    public void setPromotionRate(String promotionRate) {
        this.promotionRate = promotionRate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAddPromotion() {
        return addPromotion;
    }

    public void setAddPromotion(String addPromotion) {
        this.addPromotion = addPromotion;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
