// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.view.layout.list.model;

/** One line of an order's details: its label and its value. */
public class OrderInfoItem {

    public final String label;
    public final String value;

    public OrderInfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
