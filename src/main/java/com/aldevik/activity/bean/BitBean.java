/*
 * Empty class with no fields and no methods, only the default constructor.
 */
package com.aldevik.activity.bean;

public class BitBean {
}
