/*
 * Serializable holder for a reply with a success flag, a message and a nested body carrying a uid.
 */
package com.meltelix.business.school.http;

import java.io.Serializable;

public class ShareUserInfo implements Serializable{

    public String success;
    public String message;
    public body body;

    public class body implements Serializable{
        public String uid;
    }
}
