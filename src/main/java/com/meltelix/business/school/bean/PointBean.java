/*
 * Two point values held as text, each starting as "0" rather than null.
 */
package com.meltelix.business.school.bean;

import java.io.Serializable;

public class PointBean implements Serializable {
    public String profitpoint = "0";
    public String withdrawpoint = "0";
}
