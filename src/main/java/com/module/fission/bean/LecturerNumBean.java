/*
 * Lombok data holder for a single count, which is carried as a string.
 */
package com.module.fission.bean;

import lombok.Data;

@Data
public class LecturerNumBean {

    private String num;
}
