/*
 * Holds input-tip results as a list of entries with a name, address and location.
 */
package com.example.adaministrator.smarttrans.Bean;

import java.util.List;

/**
 * 高德输入提示的返回。address 和 location 为空时接口给的是 []，所以用 Object 接收，不是字符串时返回 ""，调用方用 toString()。
 */
public class NaviTip {
    /**
     * This field is null when the response has no tips field, so callers must check it before
     * iterating.
     */
    private List<TipsBean> tips;

    public List<TipsBean> getTips() {
        return tips;
    }

    public static class TipsBean {
        private String name;
        private Object address;
        private Object location;

        public String getName() {
            return name;
        }

        public Object getAddress() {
            // Any non-string value, including null, becomes "", so this getter never returns null.
            return address instanceof String ? address : "";
        }

        public Object getLocation() {
            return location instanceof String ? location : "";
        }
    }
}
