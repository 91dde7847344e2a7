/*
 * Keeps a list of TransactionDetails entries with a page number and a total page count; toString
 * shows only the two numbers.
 */
package com.velrevan.search.jdpayupi;

import java.util.ArrayList;

public class PassbookStoreModel
{
    ArrayList<TransactionDetails> entries;
    int pageNum;
    int totalPageNo;

    @Override
    public String toString() {
        return "JdPayPassbookStoreModel{" +
                "pageNum=" + pageNum +
                ", totalPageNo=" + totalPageNo +
                '}';
    }
}
