// Stand-in for the maker's pay/login library's FufeiCommonPlanBean (not published; Kotlin data classes there):
// the VIP plans, read with Gson from the "plans" array of the config. Prices are in cents.
package com.jk.fufeicommon.bean;

import java.io.Serializable;
import java.util.List;

public class FufeiCommonPlanBean {
    private List<PlanData> plans;

    public List<PlanData> getPlans() {
        return plans;
    }

    public static class PlanData implements Serializable {
        private String name;
        private String slogan;
        private String deschand;
        private String description;
        private int price;
        private int trial_price;
        private int first_month_price;
        private int is_default;

        public String getName() {
            return name;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getDeschand() {
            return deschand;
        }

        public String getDescription() {
            return description;
        }

        public int getPrice() {
            return price;
        }

        public int getTrial_price() {
            return trial_price;
        }

        public int getFirst_month_price() {
            return first_month_price;
        }

        public int is_default() {
            return is_default;
        }

        public void set_default(int isDefault) {
            is_default = isDefault;
        }
    }
}
