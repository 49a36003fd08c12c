/*
 * Callback contract that hands a single int to whoever implements it.
 */
package com.example.adaministrator.smarttrans.Interface;

public interface onClickShopListner {
    void setOnClickShopListner(int i);
}
