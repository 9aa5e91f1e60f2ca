/*
 * Six public text fields for one product, with no behaviour; all start as null.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
    public String id;
    public String img;
    public String tv_name;
    public String tv_year;
    public String tv_money;
    public String tv_description;
}
