/*
 * Serializable display style for a bank card, holding an icon id, a bank name and a background id,
 * each set through the single constructor.
 */
package com.braberia.wbfinance.apage.main_my.setting.bankcard.card;

import java.io.Serializable;

public class BankCardStyle implements Serializable {
    public int mipmapIconId =0;
    public String bankName="";
    public int backgroundId=0;

    public BankCardStyle( int mipmapIconId, String bankName, int backgroundId) {
        this.mipmapIconId = mipmapIconId;
        this.bankName = bankName;
        this.backgroundId = backgroundId;
    }

}
