/*
 * An immutable stop in a planned route. The constructor sets all six strings, and compareTo makes
 * the stops sortable.
 */
package com.example.adaministrator.smarttrans.Bean;

/**
 * 路线规划结果中的一站：result为访问顺序编号，按其数值递增排序。
 */
public class ResultOfWay implements Comparable<ResultOfWay> {
    private String id;
    private String address;
    private String tel;
    private String order;
    private String result;
    private String latin;

    public ResultOfWay(String id, String address, String tel, String order, String result, String latin) {
        this.id = id;
        this.address = address;
        this.tel = tel;
        this.order = order;
        this.result = result;
        this.latin = latin;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getOrder() {
        return order;
    }

    public String getResult() {
        return result;
    }

    public String getLatin() {
        return latin;
    }

    //按编号的数值比较，"2"排在"10"前面
    @Override
    public int compareTo(ResultOfWay o) {
        // Both result values must be decimal integer strings; null or text such as "a" throws
        // NumberFormatException. For example, "10" against "2" gives 1 here, while comparing them
        // as strings would give -1. Integer.compare also avoids the overflow that subtracting the
        // two values could cause.
        return Integer.compare(Integer.parseInt(result), Integer.parseInt(o.result));
    }
}
