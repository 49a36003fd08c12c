/*
 * A parse target for a weather query: a return code plus a list of city results, each with today's
 * conditions and a list of forecast days. Every field is a string with a getter only, so values
 * come from JSON parsing and stay as text. Temperatures, dates and sunrise and sunset times are
 * not converted to numbers here.
 */
package com.example.adaministrator.smarttrans.Bean;

import java.util.List;

/**
 * 天气查询的返回，retCode 为 "200" 时 result 才有内容。
 */
public class Weather {
    private String retCode;
    /**
     * This field is null when the response omits it, so callers should check it as well as the
     * return code.
     */
    private List<ResultBean> result;

    public String getRetCode() {
        return retCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String city;
        private String date;         //yyyy-MM-dd
        private String weather;
        private String temperature;
        private String airCondition;
        private String sunrise;
        private String sunset;
        /**
         * Forecast days for this city. This is null if the response leaves it out, the same as
         * every other list here.
         */
        private List<FutureBean> future;

        public String getCity() {
            return city;
        }

        public String getDate() {
            return date;
        }

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getAirCondition() {
            return airCondition;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public List<FutureBean> getFuture() {
            return future;
        }

        /**
         * One forecast day. The day and night descriptions are stored separately, and splitting
         * the temperature string into high and low is left to callers.
         */
        public static class FutureBean {
            private String week;
            private String date;
            private String dayTime;
            private String night;
            private String temperature;   //如 "28°C / 21°C"

            public String getWeek() {
                return week;
            }

            public String getDate() {
                return date;
            }

            public String getDayTime() {
                return dayTime;
            }

            public String getNight() {
                return night;
            }

            public String getTemperature() {
                return temperature;
            }
        }
    }
}
