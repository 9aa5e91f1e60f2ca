/*
 * Holds a reward response as nested public-field classes, with success at the top and a body
 * wrapping a list of entries. There are no accessors, so fields are read and written directly, and
 * all values are strings.
 */
package com.meltelix.business.school.bean;

import java.util.List;

public class AreaRewardBean {

    public BodyBean body;
    public String success;

    public static class BodyBean {
        /**
         * Stays null until it is assigned, so readers must check it before they iterate.
         */
        public List<GpListBean> gpList;

        public static class GpListBean {

            public String beginTime;
            public String endTime;
            public String totalPoint;
            public String rewardPersons;
            public String rewardId;
            public String degreeTotal;
            public String withdrawPonit;
            public String porfitPonit;
            public String rewardquarter;

            /**
             * Lists seven of the nine fields in its own order and leaves out rewardId and
             * rewardquarter, so those two values never show in this text.
             */
            @Override
            public String toString() {
                return "GpListBean{" +
                        "totalPoint='" + totalPoint + '\'' +
                        ", rewardPersons='" + rewardPersons + '\'' +
                        ", beginTime='" + beginTime + '\'' +
                        ", withdrawPonit='" + withdrawPonit + '\'' +
                        ", endTime='" + endTime + '\'' +
                        ", degreeTotal='" + degreeTotal + '\'' +
                        ", porfitPonit='" + porfitPonit + '\'' +
                        '}';
            }
        }
    }
}
