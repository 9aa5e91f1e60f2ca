package com.meltelix.business.school.enums;

import java.io.Serializable;

/**
 * Description: 枚举obs接口
 */
public interface BaseEnum<T> extends Serializable{
    /**
     * 获取枚举显示的结果
     */
    T getValue();

    /**
     * 获取枚举显示图片的标签
     */
    int getLabel();

}
