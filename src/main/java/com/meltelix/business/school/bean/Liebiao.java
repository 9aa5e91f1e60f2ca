package com.meltelix.business.school.bean;

/**
 * 课程列表项。Only declared as an element type; no field of it is read or written.
 */
public class Liebiao {
}
