/*
 * Lombok data holder with two string amounts and a boolean isRefer flag.
 */
package com.module.fission.bean;

import lombok.Data;

@Data
public class RewardBean {

    private String afcc;
    private String balance;
    private boolean isRefer;
}
