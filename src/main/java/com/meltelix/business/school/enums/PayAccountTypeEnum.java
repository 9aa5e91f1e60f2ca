/*
 * Maps each bank account type to a drawable used as its logo label and a lowercase code string,
 * with a reverse lookup from code to constant.
 */
package com.meltelix.business.school.enums;

import com.meltelix.business.school.R;

/**
 * Title:网银类型
 */

public enum PayAccountTypeEnum implements BaseEnum<String> {
    ICBC(R.drawable.yh_gs, "icbc"),
    BOC(R.drawable.yh_zg, "boc"),
    CCB(R.drawable.yh_js, "ccb"),
    CEB(R.drawable.yh_gd, "ceb"),
    CMB(R.drawable.yh_zs, "cmb"),
    ECI(R.drawable.yh_zx, "eci"),
    GDB(R.drawable.yh_gf, "gdb"),
    PSBC(R.drawable.yh_yz, "psbc"),
    SPDB(R.drawable.yh_pf, "spdb"),
    BC(R.drawable.yh_jt, "bc"),
    ABC(R.drawable.yh_ny, "abc");
    private int label;
    private String value;

    private PayAccountTypeEnum(int label, String value) {
        this.label = label;
        this.value = value;
    }


    public int getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Enum constants are single shared instances, so a setter changes the value for every user in
     * the process, and later lookups match the new value.
     */
    public void setLabel(int label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument; an unknown or null code returns null, and matching is case sensitive, so "ICBC"
     * finds nothing.
     */
    public static PayAccountTypeEnum getPayAccountTypeEnumByValue(String value) {
        PayAccountTypeEnum[] lists = PayAccountTypeEnum.values();
        for (PayAccountTypeEnum pate : lists) {
            if (pate.getValue().equals(value)) {
                return pate;
            }
        }
        return null;
    }
}
