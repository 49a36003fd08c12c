/*
 * A parse target for order-number recognition. Each ShippersBean pairs a carrier code with its
 * display name, and a reflective JSON parser fills them because there are no setters.
 */
package com.example.adaministrator.smarttrans.Bean;

import java.util.List;

/**
 * 单号识别的返回：可能的快递公司列表。
 */
public class ExpressDecode {
    private List<ShippersBean> Shippers;

    public List<ShippersBean> getShippers() {
        return Shippers;
    }

    public static class ShippersBean {
        private String ShipperCode;
        private String ShipperName;

        public String getShipperCode() {
            return ShipperCode;
        }

        public String getShipperName() {
            return ShipperName;
        }
    }
}
