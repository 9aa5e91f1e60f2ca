package cn.com.zalrivik.venvy.data.model;

import cn.com.zalrivik.venvy.model.card.AdResource;

import java.util.List;

/**
 * What a card kind shows beyond title, description and images: a subtitle and action (card
 * collecting), a code to copy and a button text (red packet), or the shop texts of a coupon.
 */
public class CardExtra {
    private String subtitle;
    private String actionText;
    private String action;
    private List<AdResource> cardImages;
    private String copyText;
    private String buttonText;
    private String name;
    private String downloadText;
    private String activityText;
    private String privilegeText;
    private String shopDesc;
    private List<ImageInfo> images;

    public String getSubtitle() {
        return subtitle;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAction() {
        return action;
    }

    public List<AdResource> getCardImages() {
        return cardImages;
    }

    public String getCopyText() {
        return copyText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getName() {
        return name;
    }

    public String getDownloadText() {
        return downloadText;
    }

    public String getActivityText() {
        return activityText;
    }

    public String getPrivilegeText() {
        return privilegeText;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public List<ImageInfo> getImages() {
        return images;
    }
}
