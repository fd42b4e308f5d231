// Stand-in for the Intsig bank-card recognition engine (camera device): the result of one scan.
package com.intsig.ccrengine;

import java.io.Serializable;

public class CCREngine {

    public static class ResultData implements Serializable {

        private final String cardNumber;

        public ResultData(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        /** The number as printed on the card, in groups separated by spaces. */
        public String getCardNumber() {
            return cardNumber;
        }
    }
}
