package com.meltelix.business.school.http;

/**
 * The reply of the upload calls (FileService); nothing reads its fields.
 */
public class Response {
}
