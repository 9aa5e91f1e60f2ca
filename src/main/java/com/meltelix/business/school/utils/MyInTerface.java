package com.meltelix.business.school.utils;

/**
 * Lets an adapter ask its screen to load its data again.
 */
public interface MyInTerface {

    void getData();
}
