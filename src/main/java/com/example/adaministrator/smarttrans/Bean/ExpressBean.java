/*
 * A parse target for a parcel trace response. Traces lists stations with their accept times. The
 * fields have no setters, so a reflective JSON parser fills them.
 */
package com.example.adaministrator.smarttrans.Bean;

import java.util.List;

/**
 * 快递轨迹查询的返回，字段名与接口的 JSON 一致。
 */
public class ExpressBean {
    private List<TracesBean> Traces;

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public static class TracesBean {
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }
    }
}
