package com.braberia.wbfinance.apage.main.event;

/**
 * Posted on EventBus to tell the main screen's fragments what state the customer's credit is in
 * (1 apply, 2 guest, 3 view limit, 4 activate, 5 bind card, 6 amounts refreshed, 7 logged in,
 * 8 bank cards ready, 9 under review, 10 loan uses ready, 11 loan terms ready, 12 frozen with its
 * reason as msg, 13 borrow).
 */
public class MainEvent {

    private int type;
    private String msg;

    public MainEvent(int type) {
        this.type = type;
    }

    public MainEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
