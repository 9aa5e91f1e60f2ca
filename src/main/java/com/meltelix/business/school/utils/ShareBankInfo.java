/*
 * Stores per-bank limits, a rank value and a day value, as strings in a private preferences file
 * reached through a lazily created singleton. addBank writes both values under keys made of a
 * prefix plus the full bank name. The getters read those keys and, when a key is absent, fall back
 * to the prefix plus the bank's first two characters and finally to "0". clearData removes every
 * entry, the two-character keys included.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareBankInfo {
    public static final String SHARE_LOCAL_USER = "share_bank_limit";
    public String BANK_NAME = "bank";
    public String BANK_RANK = "rank";
    public String BANK_DAY = "day";

    /**
     * The first Context passed is kept for the life of the process; later arguments are ignored.
     */
    public static ShareBankInfo getInstance(Context context) {
        if (thisShare == null) {
            thisShare = new ShareBankInfo(context);
        }
        return thisShare;
    }

    private ShareBankInfo(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SHARE_LOCAL_USER, Context.MODE_PRIVATE);
    }

    static public ShareBankInfo thisShare;

    private Context context;
    private SharedPreferences preferences;

    public void addBank(String bank, String rank, String day) {
        // Keys use the whole bank name, so each bank keeps its own limits.
        String BANK_RANK_KEY = BANK_RANK + bank;
        String BANK_DAY_KEY = BANK_DAY + bank;
        preferences.edit().putString(BANK_RANK_KEY, rank).apply();
        preferences.edit().putString(BANK_DAY_KEY, day).apply();
    }

    //limitRank限额
    public String getBANK_RANK(String bank) {
        String BANK_RANK_KEY = BANK_RANK + bank;
        // Example: bank "abcd" reads "rankabcd", then "rankab"; the fallback lookup runs on every
        // call, even when the full key exists.
        return preferences.getString(BANK_RANK_KEY, legacyValue(BANK_RANK, bank));
    }

    //limitDay限额
    public String getBANK_DAY(String bank) {
        String BANK_DAY_KEY = BANK_DAY + bank;
        return preferences.getString(BANK_DAY_KEY, legacyValue(BANK_DAY, bank));
    }

    // Reads a value saved under the older two-character key, or "0" when there is none.
    private String legacyValue(String prefix, String bank) {
        return bank.length() < 2 ? "0" : preferences.getString(prefix + bank.subSequence(0, 2), "0");
    }

    public void clearData() {
        preferences.edit().clear().apply();
    }
}
