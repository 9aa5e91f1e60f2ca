/*
 * Holds one news or course item. It is filled either by the 25-argument constructor or by setters
 * after the empty one. id is the only private field and is reached only through getId and setId.
 * Nothing is validated or computed, and every accessor passes its value straight through.
 */
package com.meltelix.business.school.bean;

public class NewsBean {
    /**
     * A boxed Long, so it can be null. The no-argument constructor leaves it null, and unboxing
     * that null to a long throws NullPointerException.
     */
    private Long id;
    public String itemMoney;
    public String price;
    //新闻点击数量
    public String newsNum;
    public String cid;
    public String newsTitle;
    public String newsContent;
    public String newsIconUrl;
    /**
     * type (String), types (int), coursetype (int) and Courstype (String) are four separate
     * fields; setting one never changes another.
     */
    public String type;
    /**
     * A capitalised field name. setHelp and setCourstype assign their fields without this because
     * the parameters differ in case and so do not shadow them.
     */
    public String Help;
    public String newcoursescid;
    public String newcoursesMoney;
    public String newcoursesimgIcon;
    public String newcoursestitle;
    public int newcoursestype;

    public String proprice;
    public String newsViews;
    public String states;
    public String Courstype;
    public int types;
    public String courseConunts;
    public int coursetype;
    public String ismoudle;
    public String isfree;
    public String promotionid;


    public String getHelp() {
        return Help;
    }

    /**
     * The parameters run in a different order from the fields: id, itemMoney, proprice, price,
     * newsNum, cid, newsViews, states, courstype, types, coursetype, courseConunts, then the news
     * and newcourses values, ismoudle, isfree, promotionid, type. Adjacent Strings and the int
     * pair types and coursetype accept swapped arguments without error. For example, the ninth
     * argument lands in Courstype, the tenth in types and the eleventh in coursetype.
     */
    public NewsBean(Long id, String itemMoney, String proprice, String price, String newsNum, String cid, String newsViews, String states, String courstype, int types, int coursetype, String courseConunts, String newsTitle, String newsContent, String newsIconUrl, String help, String newcoursescid, String newcoursesMoney, String newcoursesimgIcon, String newcoursestitle, int newcoursestype, String ismoudle,String isfree, String promotionid, String type) {
        this.id = id;
        this.itemMoney = itemMoney;
        this.proprice = proprice;
        this.price = price;
        this.newsNum = newsNum;
        this.cid = cid;
        this.newsViews = newsViews;
        this.states = states;
        this.Courstype = courstype;
        this.types = types;
        this.coursetype = coursetype;
        this.courseConunts = courseConunts;
        this.newsTitle = newsTitle;
        this.newsContent = newsContent;
        this.newsIconUrl = newsIconUrl;
        // Writes the parameter help into the field Help. All 25 fields are assigned here, so none
        // is left at its default.
        this.Help=help;
        this.newcoursescid = newcoursescid;
        this.newcoursesMoney = newcoursesMoney;
        this.newcoursesimgIcon = newcoursesimgIcon;
        this.newcoursestitle = newcoursestitle;
        this.newcoursestype = newcoursestype;
        this.ismoudle = ismoudle;
        this.isfree = isfree;
        this.promotionid = promotionid;
        this.type = type;
    }

    /**
     * Leaves every String and id null and the three ints at 0. Values are then filled through
     * setters or the public fields.
     */
    public NewsBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemMoney() {
        return itemMoney;
    }

    public void setItemMoney(String itemMoney) {
        this.itemMoney = itemMoney;
    }

    public String getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(String newsNum) {
        this.newsNum = newsNum;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsIconUrl() {
        return newsIconUrl;
    }

    public void setNewsIconUrl(String newsIconUrl) {
        this.newsIconUrl = newsIconUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNewcoursescid() {
        return newcoursescid;
    }

    public void setNewcoursescid(String newcoursescid) {
        this.newcoursescid = newcoursescid;
    }

    public String getNewcoursesMoney() {
        return newcoursesMoney;
    }

    public void setNewcoursesMoney(String newcoursesMoney) {
        this.newcoursesMoney = newcoursesMoney;
    }

    public String getNewcoursesimgIcon() {
        return newcoursesimgIcon;
    }

    public void setNewcoursesimgIcon(String newcoursesimgIcon) {
        this.newcoursesimgIcon = newcoursesimgIcon;
    }

    public String getNewcoursestitle() {
        return newcoursestitle;
    }

    public void setNewcoursestitle(String newcoursestitle) {
        this.newcoursestitle = newcoursestitle;
    }

    public int getNewcoursestype() {
        return newcoursestype;
    }

    public void setNewcoursestype(int newcoursestype) {
        this.newcoursestype = newcoursestype;
    }

    /**
     * The bare assignment works because the parameter is help, not Help. Renaming the parameter to
     * Help would make this assign the parameter to itself and leave the field unchanged.
     */
    public void setHelp(String help) {
        Help = help;
    }

    public String getProprice() {
        return proprice;
    }

    public void setProprice(String proprice) {
        this.proprice = proprice;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNewsViews() {
        return newsViews;
    }

    public void setNewsViews(String newsViews) {
        this.newsViews = newsViews;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getCourstype() {
        return Courstype;
    }

    /**
     * Uses the same case-based naming as setHelp: the field is Courstype and the parameter is
     * courstype.
     */
    public void setCourstype(String courstype) {
        Courstype = courstype;
    }

    /**
     * types is an int kept apart from the String type, so getTypes and getType read unrelated
     * values.
     */
    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public String getCourseConunts() {
        return courseConunts;
    }

    public void setCourseConunts(String courseConunts) {
        this.courseConunts = courseConunts;
    }

    /**
     * Returns the int coursetype, whereas getCourstype returns the String Courstype; the two
     * getters differ only in the case of one letter.
     */
    public int getCoursetype() {
        return coursetype;
    }

    public void setCoursetype(int coursetype) {
        this.coursetype = coursetype;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getPromotionid() {
        return promotionid;
    }

    public void setPromotionid(String promotionid) {
        this.promotionid = promotionid;
    }

    public String getIsmoudle() {
        return ismoudle;
    }

    public void setIsmoudle(String ismoudle) {
        this.ismoudle = ismoudle;
    }
}
