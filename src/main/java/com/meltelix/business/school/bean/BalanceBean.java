package com.meltelix.business.school.bean;

/**
 * 账户余额（getbalance.jspx 的 body）。The server may send a number; it is kept as text.
 */
public class BalanceBean {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
